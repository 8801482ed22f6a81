/*
 * All three record types share one row layout; type decides the title, the sign of the amount and
 * the time line.
 */
package com.brataza.ui.igo.main_my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemExchangeListBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.bean.ExchangeRecordsBean;

import java.util.List;

/**
 * Points records. type 0 (default): exchanges of lucky codes; 1: transfers (status 1 out, 2 in);
 * 2: points details, whose integral is signed.
 */
public class ExchangeListAdapter extends MVPBaseRecyclerViewAdapter<ExchangeRecordsBean> {
    private int type = 0;

    public ExchangeListAdapter(List<ExchangeRecordsBean> list, Context context) {
        super(list, context);
    }

    /**
     * Does not refresh the rows, so set it before the list is shown.
     */
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemExchangeListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemExchangeListBinding binding = ((BindingHolder<ItemExchangeListBinding>) holder).binding;
        ExchangeRecordsBean item = mList.get(position);
        // createTime is a digit string parsed as a long; an empty value leaves the time blank.
        String time = TextUtils.isEmpty(item.getCreateTime()) ? "" : AccountUtils.LongToString(Long.parseLong(item.getCreateTime()), "yyyy-MM-dd HH:mm");
        if (type == 1) {
            // Any status other than 1 counts as incoming, so status 2 and unknown values both show
            // 来自 and a plus sign.
            boolean out = item.getStatus() == 1;
            binding.tvTitle.setText((out ? "转赠给 " : "来自 ") + item.getAccount());
            binding.tvNum.setText((out ? "-" : "+") + item.getIntegral());
        } else if (type == 2) {
            binding.tvTitle.setText(item.getGoodsName());
            // A positive value gets a plus; a negative one already carries its minus, and 0 shows
            // as 0. For example, 20 shows +20 and -15 shows -15.
            binding.tvNum.setText((item.getIntegral() > 0 ? "+" : "") + item.getIntegral());
        } else {
            binding.tvTitle.setText(item.getGoodsName());
            // For example, num 3 puts 幸运码 ×3 before the time, and the amount always shows with a
            // minus.
            time = "幸运码 ×" + item.getNum() + "  " + time;
            binding.tvNum.setText("-" + item.getIntegral());
        }
        binding.tvTime.setText(time);
        binding.getRoot().setOnClickListener(v -> onItemClicked(position, item));
    }
}
