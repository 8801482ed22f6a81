/*
 * Binds participation rows into the goods item layout. typeId chooses the info line, and taps on
 * clContent go to the base click listener.
 */
package com.brataza.ui.igo.main_my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemGoodsListBinding;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The user's participations. typeId is the tab: 2 我参与的 shows codes, progress and the draw
 * result; 1 我的奖品 shows the prize's round.
 */
public class MyParticipateListAdapter extends MVPBaseRecyclerViewAdapter<MainShopKillListBean> {
    /**
     * Defaults to 2, so rows show participation details until setTypeId changes it.
     */
    private int typeId = 2;

    public MyParticipateListAdapter(List<MainShopKillListBean> list, Context context) {
        super(list, context);
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
        // Redraws the existing rows so a tab switch relabels them without a new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemGoodsListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemGoodsListBinding binding = ((BindingHolder<ItemGoodsListBinding>) holder).binding;
        MainShopKillListBean item = mList.get(position);
        binding.tvName.setText(item.getGoodsName());
        if (typeId == 1) {
            binding.tvInfo.setText("第" + item.getTurnsNum() + "期 已中奖");
        } else {
            // Status 0 shows 待开奖, 1 shows 已中奖, and anything else shows 未中奖. For example, turns 5,
            // addText 3, rate 60 and status 0 give 第5期  幸运码3个  进度60%  待开奖.
            binding.tvInfo.setText("第" + item.getTurnsNum() + "期  幸运码" + item.getAddText() + "个  进度" + item.getRate() + "%  "
                    + (item.getStatus() == 0 ? "待开奖" : item.getStatus() == 1 ? "已中奖" : "未中奖"));
        }
        Glide.with(mContext).load(item.getImageUrl()).centerCrop().into(binding.ivLogo);
        binding.clContent.setOnClickListener(v -> onItemClicked(position, item));
    }
}
