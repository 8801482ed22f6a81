/*
 * Binds each GameBean to a row whose only content is its title text. The click listener sits on
 * the title view rather than the whole item and reports the bound position and bean through
 * onItemClicked.
 */
package com.brataza.ui.igo.main_zjf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemZjfTitleContentBinding;
import com.brataza.ui.bean.GameBean;

import java.util.List;

/**
 * The community's category titles, one row that scrolls sideways.
 */
public class ZJFTitleContentAdapter extends MVPBaseRecyclerViewAdapter<GameBean> {

    public ZJFTitleContentAdapter(List<GameBean> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the view itself.
        return new BindingHolder<>(ItemZjfTitleContentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders come only from onCreateViewHolder, so this unchecked cast always matches.
        ItemZjfTitleContentBinding binding = ((BindingHolder<ItemZjfTitleContentBinding>) holder).binding;
        GameBean item = mList.get(position);
        binding.tvTitle.setText(item.getTitle());
        binding.tvTitle.setOnClickListener(v -> onItemClicked(position, item));
    }
}
