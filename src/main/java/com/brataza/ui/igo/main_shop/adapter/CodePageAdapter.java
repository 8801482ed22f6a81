/*
 * Binds each code bean to one cell by setting its code as the text of the item's root view. The
 * list starts as the one given to the constructor and is replaced through setList, as
 * IgoShopDetailsActivity does on every reply; no click listener is attached.
 */
package com.brataza.ui.igo.main_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemCodePageBinding;
import com.brataza.ui.igo.main_shop.bean.ShopDetailsListCodeBean;

import java.util.List;

/**
 * The caller's lucky codes, one cell each (a tap does nothing).
 */
public class CodePageAdapter extends MVPBaseRecyclerViewAdapter<ShopDetailsListCodeBean> {

    public CodePageAdapter(List<ShopDetailsListCodeBean> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the view itself.
        return new BindingHolder<>(ItemCodePageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * The root of the cell layout must be a TextView, or this cast throws.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).getCode());
    }
}
