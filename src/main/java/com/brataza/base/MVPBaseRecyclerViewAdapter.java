/*
 * Base RecyclerView adapter over a list of items. Its optional item-click listener is fired by
 * subclasses through onItemClicked. BindingHolder keeps a row's ViewBinding, so binding code
 * reaches the row's views through that binding.
 */
package com.brataza.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class MVPBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mList;
    protected Context mContext;
    protected OnItemClickedListener<T> mOnItemClickedListener;

    public MVPBaseRecyclerViewAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Replaces any earlier listener; null turns clicks off, because onItemClicked checks for it.
     */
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

    /**
     * Hands a click on the item at position to the listener, if one is set.
     */
    protected void onItemClicked(int position, T item) {
        if (mOnItemClickedListener != null) {
            mOnItemClickedListener.onItemClicked(position, item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built before data arrives shows no rows.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickedListener<T> {
        void onItemClicked(int position, T item);
    }

    public static class BindingHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        public BindingHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
