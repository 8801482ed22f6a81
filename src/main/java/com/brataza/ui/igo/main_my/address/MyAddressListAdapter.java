/*
 * Binds each MyAddressListBean to a row and reports taps through onItemClicked. A row tap reports
 * the row's position and the delete control reports -1, so one listener in MyAddressActivity can
 * tell deleting from choosing.
 */
package com.brataza.ui.igo.main_my.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemMyAddressListBinding;
import com.brataza.ui.igo.main_my.address.bean.MyAddressListBean;

import java.util.List;

/**
 * Delivery addresses. A tap on a row reports its position; the delete control, when shown,
 * reports position -1.
 */
public class MyAddressListAdapter extends MVPBaseRecyclerViewAdapter<MyAddressListBean> {
    /**
     * Defaults to true. A change applies only to rows bound after it, since the flag is read only
     * in onBindViewHolder.
     */
    private boolean showDelete = true;

    public MyAddressListAdapter(List<MyAddressListBean> list, Context context) {
        super(list, context);
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemMyAddressListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemMyAddressListBinding binding = ((BindingHolder<ItemMyAddressListBinding>) holder).binding;
        MyAddressListBean item = mList.get(position);
        // Name and mobile are joined by two spaces, and "默认" is appended only for status 1; for
        // example, status 0 shows just the name and the mobile.
        binding.tvName.setText(item.getUserName() + "  " + item.getMobile() + (item.getStatus() == 1 ? "  默认" : ""));
        binding.tvAddress.setText(item.getArea() + " " + item.getAddress());
        binding.tvDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        binding.tvDelete.setOnClickListener(v -> onItemClicked(-1, item));
        // The position is captured at bind time. The activity's listener only checks whether it is
        // -1.
        binding.clContent.setOnClickListener(v -> onItemClicked(position, item));
    }
}
