/*
 * Fills an ItemShopContentListBinding row from a MainShopKillListBean and, when the whole row is
 * tapped, hands its position and item to the base class's listener. Glide loads the picture
 * asynchronously into the recycled view, and the text fields are set fresh on every bind, so a
 * reused row keeps nothing from its previous item.
 */
package com.brataza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemShopContentListBinding;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A goods row: picture, name, points per lucky code, and the draw progress with the codes left.
 */
public class ShopContentListAdapter extends MVPBaseRecyclerViewAdapter<MainShopKillListBean> {

    public ShopContentListAdapter(List<MainShopKillListBean> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemShopContentListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemShopContentListBinding binding = ((BindingHolder<ItemShopContentListBinding>) holder).binding;
        MainShopKillListBean item = mList.get(position);
        // centerInside scales the whole picture down to fit, without cropping it.
        Glide.with(mContext).load(item.getImageUrl()).centerInside().into(binding.ivLogo);
        binding.tvSubject.setText(item.getGoodsName());
        binding.tvIntegral.setText(item.getIntegral() + "积分/幸运码");
        // The rate goes straight into the bar, so it must use the same scale as the bar's maximum.
        binding.pbRate.setProgress(item.getRate());
        // Example: rate 40 and residueNum 12 give "开奖进度 40%   剩余名额 12".
        binding.tvRate.setText("开奖进度 " + item.getRate() + "%   剩余名额 " + item.getResidueNum());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(position, item);
            }
        });
    }
}
