/*
 * Binds each DJXDrama to a row and reads its public title and total fields directly rather than
 * through getters. A tap on the row's content area reports the position and the drama through
 * onItemClicked.
 */
package com.brataza.ui.igo.main_zjf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemZjfContentList1Binding;
import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.List;

/**
 * The dramas of the drama SDK: title and number of episodes.
 */
public class ZJFContentList1Adapter extends MVPBaseRecyclerViewAdapter<DJXDrama> {

    public ZJFContentList1Adapter(List<DJXDrama> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the view itself.
        return new BindingHolder<>(ItemZjfContentList1Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, so this unchecked cast always matches.
        ItemZjfContentList1Binding binding = ((BindingHolder<ItemZjfContentList1Binding>) holder).binding;
        DJXDrama item = mList.get(position);
        binding.tvTitle.setText(item.title);
        // total 12 shows as 共12集; a total of 0 shows 共0集 rather than hiding the count.
        binding.tvNum.setText("共" + item.total + "集");
        binding.clContent.setOnClickListener(v -> onItemClicked(position, item));
    }
}
