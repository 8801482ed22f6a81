/*
 * Shows HHTitleBean names in single-TextView rows and colours the row at select red, the rest
 * black. select starts at -1, so no row is highlighted until setSelect is called, and setSelect
 * rebinds every row so the old highlight clears.
 */
package com.brataza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemTitlePageBinding;
import com.brataza.ui.igo.main_haohuo.bean.HHTitleBean;

import java.util.List;

/**
 * Goods categories by name; the chosen one (setSelect) in red.
 */
public class HHContentItemListAdapter extends MVPBaseRecyclerViewAdapter<HHTitleBean> {
    private int select = -1;

    public HHContentItemListAdapter(List<HHTitleBean> list, Context context) {
        super(list, context);
    }

    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemTitlePageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HHTitleBean item = mList.get(position);
        // The cast holds because ItemTitlePageBinding's root, created in onCreateViewHolder, is a
        // TextView.
        TextView tv = (TextView) holder.itemView;
        tv.setText(item.getName());
        tv.setTextColor(mContext.getResources().getColor(position == select ? R.color.main_red : android.R.color.black));
        tv.setOnClickListener(v -> onItemClicked(position, item));
    }
}
