/*
 * Shows a list of HeadIteamBean avatars in a RecyclerView. Each row shows either a local drawable
 * or an image loaded with Glide from a URL, plus a frame that reflects selection. A tap flips the
 * bean's selected flag and passes the position and bean to the listener set through
 * setOnItemViewClickedListenr. setList swaps the whole backing list and redraws every row.
 */
package com.brataza.zwyt.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brataza.R;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.ItemHeadContentListBinding;
import com.brataza.zwyt.bean.HeadIteamBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class HeadContentAdapter  extends RecyclerView.Adapter<HeadContentAdapter.MyViewholder> {

    /**
     * Backing data read directly by position; setList replaces the reference rather than merging
     * into it.
     */
    List<HeadIteamBean> list;
    Context context;
    /**
     * Null until setOnItemViewClickedListenr is called; while null, tapping an avatar does
     * nothing, and the bean's selection is not toggled either.
     */
    private MVPBaseRecyclerViewAdapter.OnItemClickedListener<HeadIteamBean> onItemViewClickedListener;

    public HeadContentAdapter(List<HeadIteamBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHeadContentListBinding binding = ItemHeadContentListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewholder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder viewholder, @SuppressLint("RecyclerView") final int position) {
        ItemHeadContentListBinding binding = viewholder.binding;
        // The position is the one passed at bind time; the click listener below captures it
        // together with this bean.
        HeadIteamBean bean = list.get(position);
        //移动设备头像
        if(-1!=bean.getSrc()){
            // A network load still pending for this recycled holder would overwrite it.
            Glide.with(context).clear(binding.ivLogo);
            // Any getSrc value other than -1 is used directly as a drawable resource id; -1 sends
            // the row to the Glide URL branch instead.
            binding.ivLogo.setImageResource(bean.getSrc());
        }else{//网络头像
            // Network avatar for getSrc == -1; centerInside scales the image to fit within the
            // view without cropping.
            Glide.with(context)
                    .load(bean.getHeadUrl())
                    .centerInside()
                    .into(binding.ivLogo);
        }

        // The frame is chosen only when the row is bound, so a toggled bean changes its look only
        // after this row is bound again.
        if(bean.isSelected()){
            binding.ivLogoSelect.setBackground(context.getResources().getDrawable(R.drawable.selector_dialog_diagnosis_item_cancel));
        }else{
            binding.ivLogoSelect.setBackground(context.getResources().getDrawable(R.drawable.selector_grey_text_tab));
        }

        binding.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemViewClickedListener) {
                    // The bean is changed in place before the callback runs, so the listener sees
                    // the new state; the adapter itself does not request a redraw here.
                    bean.setSelected(!bean.isSelected());
                    onItemViewClickedListener.onItemClicked(position, bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        public ItemHeadContentListBinding binding;

        public MyViewholder(ItemHeadContentListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnItemViewClickedListenr(MVPBaseRecyclerViewAdapter.OnItemClickedListener<HeadIteamBean> onItemViewClickedListener) {
        this.onItemViewClickedListener = onItemViewClickedListener;
    }

    /**
     * Redraws every row through notifyDataSetChanged, so there are no per-item animations.
     */
    public void setList(List<HeadIteamBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }
}
