/*
 * Fragment fed by HaoHuoPresenter, with a horizontal row of categories, a four-column grid of
 * child categories and a strip of special links built as views. initData wires both adapters and
 * then calls getData, and the presenter answers through setList, setContentList and setDate.
 * Tapping a category highlights it and asks the presenter for its children, which then replace the
 * grid. Tapping a child or a special opens a list activity, passing the id and name as extras.
 */
package com.brataza.ui.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.R;
import com.brataza.base.BaseBindingFragment;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.FragmentMainHaohuoBinding;
import com.brataza.databinding.ItemTitlePageBinding;
import com.brataza.ui.adapter.HHContentItemListAdapter;
import com.brataza.ui.igo.main_haohuo.activity.HHListActivity;
import com.brataza.ui.igo.main_haohuo.activity.HHTitleListActivity;
import com.brataza.ui.igo.main_haohuo.bean.HHTitleBean;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.brataza.ui.request.HaoHuoContract;
import com.brataza.ui.request.HaoHuoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 1 (好货): categories (a tap loads their children), child categories (a tap opens their goods)
 * and the specials (a tap opens the special).
 */
public class MainHaoHuoFragment extends BaseBindingFragment<FragmentMainHaohuoBinding, HaoHuoPresenter> implements HaoHuoContract.View {

    /**
     * Highlights the chosen category, while childAdapter is never given a selection, so every grid
     * row stays black.
     */
    private HHContentItemListAdapter titleAdapter;
    private HHContentItemListAdapter childAdapter;

    @Override
    public FragmentMainHaohuoBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMainHaohuoBinding.inflate(inflater, container, false);
    }

    @Override
    protected HaoHuoPresenter createPresenter() {
        return new HaoHuoPresenter(getContext(), this);
    }

    @Override
    protected void initData() {
        // Starts with an empty list that setList fills later.
        titleAdapter = new HHContentItemListAdapter(new ArrayList<>(), getActivity());
        titleAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<HHTitleBean>() {
            @Override
            public void onItemClicked(int position, HHTitleBean item) {
                // Highlights before the request, so the old children stay in the grid until
                // setContentList replaces them.
                titleAdapter.setSelect(position);
                mPresenter.getChildCategory(item.getId());
            }
        });
        mBinding.rvTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.rvTitle.setAdapter(titleAdapter);

        childAdapter = new HHContentItemListAdapter(new ArrayList<>(), getActivity());
        childAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<HHTitleBean>() {
            @Override
            public void onItemClicked(int position, HHTitleBean item) {
                // Sends the extras categoryId and title.
                startActivity(getStartIntent().putExtra("categoryId", item.getId()).putExtra("title", item.getName()), HHListActivity.class);
            }
        });
        // Four child categories per grid row.
        mBinding.rvContent.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBinding.rvContent.setAdapter(childAdapter);
        // Asks for the first data once, after both adapters are attached, so the answers have
        // views to fill.
        mPresenter.getData();
    }

    @Override
    public void setList(List<HHTitleBean> data) {
        titleAdapter.setList(data);
        // The presenter goes on to load the children of the first category.
        titleAdapter.setSelect(0);
    }

    @Override
    public void setContentList(List<HHTitleBean> data) {
        // Replaces the whole grid with the children of the category just chosen.
        childAdapter.setList(data);
    }

    @Override
    public void setDate(List<HaoHuoBean> specials) {
        // Clearing first makes a repeat setDate replace the specials rather than append to them.
        mBinding.llSpecial.removeAllViews();
        for (HaoHuoBean special : specials) {
            // Inflating with attach set to true adds the row to llSpecial, and getRoot is that
            // row's TextView.
            TextView tv = ItemTitlePageBinding.inflate(getLayoutInflater(), mBinding.llSpecial, true).getRoot();
            tv.setText(special.getName());
            tv.setTextColor(getResources().getColor(R.color.main_red));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the extras id and title, where categories send categoryId.
                    startActivity(getStartIntent().putExtra("id", special.getId()).putExtra("title", special.getName()), HHTitleListActivity.class);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "";
    }
}
