package com.brataza.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MVPBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mList;
    protected Context mContext;
    protected OnItemClickedListener<T> mOnItemClickedListener;

    public MVPBaseRecyclerViewAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnItemViewClickedListenr(OnItemClickedListener<T> listener) {
        mOnItemClickedListener = listener;
    }

    /**
     * Keeps the caller's list (no copy) and redraws every row.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickedListener<T> {
        void onItemClicked(int position, T item);
    }
}
