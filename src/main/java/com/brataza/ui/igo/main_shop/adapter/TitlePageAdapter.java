/*
 * Renders each title on the item's root TextView, adds a sort arrow and colours the text by
 * selection. The colours are resource ids, main_red and black by default, and can be replaced
 * through setXzColor and setWxzColor; a new colour appears only on rows bound after the change.
 * Clicks report the position and item through onItemClicked, and the adapter itself never changes
 * selection or pxType in the beans.
 */
package com.brataza.ui.igo.main_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemTitlePageBinding;
import com.brataza.zwyt.bean.NewsTitleBean;

import java.util.List;

/**
 * Title tabs: the selected one in the selected colour, and the sort state pxType as an arrow
 * (1 ↑, 2 ↓, 0 none).
 */
public class TitlePageAdapter extends MVPBaseRecyclerViewAdapter<NewsTitleBean> {
    /**
     * Colour resource for the selected title.
     */
    private int xzColor = R.color.main_red;
    /**
     * Colour resource for unselected titles.
     */
    private int wxzColor = android.R.color.black;

    public TitlePageAdapter(List<NewsTitleBean> list, Context context) {
        super(list, context);
    }

    /**
     * Takes a colour resource id, not a colour value, because it is resolved through
     * getResources().getColor when a row is bound.
     */
    public void setXzColor(int colorRes) {
        xzColor = colorRes;
    }

    public void setWxzColor(int colorRes) {
        wxzColor = colorRes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BindingHolder<>(ItemTitlePageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsTitleBean item = mList.get(position);
        TextView tv = (TextView) holder.itemView;
        // Any pxType other than 1 or 2 gets no arrow; e.g. subject "Price" with pxType 2 shows
        // "Price ↓".
        String arrow = item.getPxType() == 1 ? " ↑" : item.getPxType() == 2 ? " ↓" : "";
        tv.setText(item.getSubject() + arrow);
        // The text colour is chosen anew on every bind, so a recycled row never keeps the previous
        // item's colour.
        tv.setTextColor(mContext.getResources().getColor(item.isSelect() ? xzColor : wxzColor));
        tv.setOnClickListener(v -> onItemClicked(position, item));
    }
}
