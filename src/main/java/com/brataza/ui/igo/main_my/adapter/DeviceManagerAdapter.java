/*
 * Binds each logged-in device row with its name, login time and IP. The row is marked 本机 when its
 * login id equals the current one, and taps go to the base click listener.
 */
package com.brataza.ui.igo.main_my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemDeviceManagerBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.bean.DeviceManagerBean;

import java.util.List;

/**
 * 已登录设备，本机标“（本机）”
 */
public class DeviceManagerAdapter extends MVPBaseRecyclerViewAdapter<DeviceManagerBean> {

    public DeviceManagerAdapter(List<DeviceManagerBean> list, Context context) {
        super(list, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemDeviceManagerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemDeviceManagerBinding binding = ((BindingHolder<ItemDeviceManagerBinding>) holder).binding;
        DeviceManagerBean item = mList.get(position);
        binding.tvDeviceName.setText(item.getDeviceName() + (item.getLoginId() == AccountUtils.getLoginId() ? "（本机）" : ""));
        // loginTime is a digit string, parsed as a long for AccountUtils.LongToString; an empty
        // value shows no time.
        String time = TextUtils.isEmpty(item.getLoginTime()) ? "" : AccountUtils.LongToString(Long.parseLong(item.getLoginTime()), "yyyy-MM-dd HH:mm");
        binding.tvLoginInfo.setText("登录时间：" + time + "  IP：" + item.getIp());
        // The click reports the position captured when the row was bound.
        binding.llContent.setOnClickListener(v -> onItemClicked(position, item));
    }
}
