/*
 * Binds GameBean rows into ItemSqContentList1Binding views, switching each row between an ad
 * layout and a post layout by the bean's go flag. The list is held by reference, and setList swaps
 * it wholesale and then redraws every row. A tap on a row's clContent container goes to a single
 * listener set through setOnItemViewClickedListenr, along with the position and item captured when
 * that row was bound.
 */
package com.brataza.ui.igo.main_shequ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemSqContentList1Binding;
import com.brataza.ui.bean.GameBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class SQContentList1Adapter extends RecyclerView.Adapter<SQContentList1Adapter.MyViewholder> {

    List<GameBean> list;
    Context myCon;
    int selectType = 2;
    int level = 2;

    private MVPBaseRecyclerViewAdapter.OnItemClickedListener<GameBean> onItemViewClickedListener;

    public SQContentList1Adapter(List<GameBean> list, Context context) {
        this.list = list;
        this.myCon = context;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToParent lets RecyclerView attach the root itself, while layout
        // params are still taken from parent.
        ItemSqContentList1Binding binding = ItemSqContentList1Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewholder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int position) {
        ItemSqContentList1Binding binding = holder.binding;
        GameBean item = list.get(position);
        // Both branches set the visibility of the same four views, because a recycled holder keeps
        // whatever state the previous row left. Ad rows hide the post content, subject and tvZxgg,
        // show tvGg, and load the second image.
        if (item.isGo()) {
            binding.llCon1.setVisibility(View.GONE);
            binding.tvSubject.setVisibility(View.GONE);
            binding.tvGg.setVisibility(View.VISIBLE);
            Glide.with(myCon).load(R.mipmap.main_sq_list_img2).centerInside().into(binding.ivLogo);
            binding.tvZxgg.setVisibility(View.GONE);
        } else {
            binding.tvZxgg.setVisibility(View.VISIBLE);
            binding.llCon1.setVisibility(View.VISIBLE);
            binding.tvSubject.setVisibility(View.VISIBLE);
            binding.tvGg.setVisibility(View.GONE);
            Glide.with(myCon).load(R.mipmap.main_sq_list_img1).centerInside().into(binding.ivLogo);

            // Position 3 overrides the logo just loaded, and Glide replaces the earlier request on
            // the same ImageView; with the fragment's four rows this is the last content row.
            if (position == 3) {
                Glide.with(myCon).load(R.mipmap.main_sq_list_img4).centerInside().into(binding.ivLogo);
            }
        }

        // position and item are fixed at bind time, so a row that moved without being rebound
        // would report its old position; setList avoids this by rebinding every row.
        binding.clContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickedListener != null) {
                    onItemViewClickedListener.onItemClicked(position, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemViewClickedListenr(MVPBaseRecyclerViewAdapter.OnItemClickedListener<GameBean> onItemViewClickedListener) {
        this.onItemViewClickedListener = onItemViewClickedListener;
    }

    /**
     * Takes the caller's list itself rather than a copy, so later changes to that list show up
     * after the next notify.
     */
    public void setList(List<GameBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    class MyViewholder extends RecyclerView.ViewHolder {

        public ItemSqContentList1Binding binding;

        public MyViewholder(ItemSqContentList1Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }


}
