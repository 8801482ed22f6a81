/*
 * Binds each exchange record to a goods row with its name, a status line with two possible texts
 * and a centre-cropped picture loaded through Glide. Tapping the row's content area reports the
 * position and record through the base adapter's onItemClicked.
 */
package com.brataza.ui.igo.main_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemGoodsListBinding;
import com.brataza.ui.bean.ExchangeRecordsBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Prize orders: goods, picture and whether a delivery address was chosen.
 */
public class IGOrderListAdapter extends MVPBaseRecyclerViewAdapter<ExchangeRecordsBean> {

    public IGOrderListAdapter(List<ExchangeRecordsBean> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the view itself.
        return new BindingHolder<>(ItemGoodsListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder above, so the unchecked cast to an
        // ItemGoodsListBinding holder always matches.
        ItemGoodsListBinding binding = ((BindingHolder<ItemGoodsListBinding>) holder).binding;
        ExchangeRecordsBean item = mList.get(position);
        binding.tvName.setText(item.getGoodsName());
        // Status 0 reads as won and waiting for an address; every other value, not only 1, reads
        // as address chosen and waiting for shipment.
        binding.tvInfo.setText(item.getStatus() == 0 ? "已中奖，待选收货地址" : "已选地址，待发货");
        Glide.with(mContext).load(item.getImageUrl()).centerCrop().into(binding.ivLogo);
        // The listener captures the position at bind time, so a row that moves without being
        // rebound reports its old position.
        binding.clContent.setOnClickListener(v -> onItemClicked(position, item));
    }
}
