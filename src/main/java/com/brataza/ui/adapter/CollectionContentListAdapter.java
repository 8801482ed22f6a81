/*
 * Binds each collected MainShopKillListBean into an ItemGoodsListBinding row showing the name,
 * points per code with progress, and a center-cropped picture. Both click paths go through the
 * base class's onItemClicked, and -1 separates delete from open, so a listener must check the
 * position before using it as an index.
 */
package com.brataza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemGoodsListBinding;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Collected goods. A tap on a row reports its position; the delete control reports position -1.
 */
public class CollectionContentListAdapter extends MVPBaseRecyclerViewAdapter<MainShopKillListBean> {

    public CollectionContentListAdapter(List<MainShopKillListBean> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemGoodsListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always creates a BindingHolder of this binding
        // type.
        ItemGoodsListBinding binding = ((BindingHolder<ItemGoodsListBinding>) holder).binding;
        MainShopKillListBean item = mList.get(position);
        binding.tvName.setText(item.getGoodsName());
        // Example: integral 10 and rate 35 give "10积分/码  进度35%".
        binding.tvInfo.setText(item.getIntegral() + "积分/码  进度" + item.getRate() + "%");
        Glide.with(mContext).load(item.getImageUrl()).centerCrop().into(binding.ivLogo);
        binding.tvDelete.setVisibility(View.VISIBLE);
        binding.tvDelete.setOnClickListener(v -> onItemClicked(-1, item));
        // Reports the position held at bind time.
        binding.clContent.setOnClickListener(v -> onItemClicked(position, item));
    }
}
