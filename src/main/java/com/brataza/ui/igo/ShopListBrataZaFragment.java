/*
 * The goods list is filled through IntegralListPresenter, which answers through the inner HomeView
 * rather than through the fragment itself. HomeView hands the list to the adapter and routes
 * toasts, loading, finish and the lifecycle back to the fragment. initData wires the views and
 * adds the child points fragment once. onResume asks for the first page every time the fragment
 * resumes, so setList can run many times against the same adapter.
 */
package com.brataza.ui.igo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.R;
import com.brataza.base.BaseBindingFragment;
import com.brataza.base.CommonBaseActivity;
import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.databinding.FragmentShopListBratazaBinding;
import com.brataza.ui.adapter.ShopContentListAdapter;
import com.brataza.ui.igo.main_shop.IntegralListFragment1;
import com.brataza.ui.igo.main_shop.activity.DHOrderActivity;
import com.brataza.ui.igo.main_shop.activity.IgoShopDetailsActivity;
import com.brataza.ui.igo.main_shop.bean.HaoHuoBean;
import com.brataza.ui.igo.main_shop.bean.MainShopKillListBean;
import com.brataza.ui.request.IntegralListContract;
import com.brataza.ui.request.IntegralListPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 (欧气): the home goods, an entry to all goods, and the points goods below them.
 */
public class ShopListBrataZaFragment extends BaseBindingFragment<FragmentShopListBratazaBinding, IntegralListPresenter> {

    /**
     * Backing list given to the adapter when it is built; later rows arrive through
     * myListAdapter.setList.
     */
    private final List<MainShopKillListBean> shopList = new ArrayList<>();
    private ShopContentListAdapter myListAdapter;

    @Override
    public FragmentShopListBratazaBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentShopListBratazaBinding.inflate(inflater, container, false);
    }

    @Override
    protected IntegralListPresenter createPresenter() {
        // The cast requires the host activity to be a CommonBaseActivity. The presenter's view is
        // a new HomeView, not this fragment.
        return new IntegralListPresenter(getContext(), new HomeView(), (CommonBaseActivity) getActivity());
    }

    @Override
    protected void initData() {
        mBinding.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStartIntent().putExtra("title", "全部商品"), DHOrderActivity.class);
            }
        });
        myListAdapter = new ShopContentListAdapter(shopList, getActivity());
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<MainShopKillListBean>() {
            @Override
            public void onItemClicked(int position, MainShopKillListBean item) {
                // Only the tapped goods' id travels to the details screen, as the id extra.
                startActivity(getStartIntent().putExtra("id", item.getId()), IgoShopDetailsActivity.class);
            }
        });
        mBinding.rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvHome.setAdapter(myListAdapter);
        // Both decoration arguments are dp values, 0 and 8, converted to pixels for the current
        // screen density.
        mBinding.rvHome.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(getContext(), 0), ScreenUtil.dip2px(getContext(), 8)));
        // The child fragment manager restores its fragments after recreation, so adding only when
        // fl_integral is empty keeps a single IntegralListFragment1 there.
        if (getChildFragmentManager().findFragmentById(R.id.fl_integral) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_integral, new IntegralListFragment1()).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 of 10, no sort, type 0 (home_page takes them in this order). Reloads on every
        // return, so the progress of an enrolled goods is current.
        mPresenter.home_page(1, 10, 0, 0, 0);
    }

    /**
     * The presenter's view. Fragment.getId() is final (an int id), so the contract's String getId()
     * cannot be the fragment's own.
     */
    private class HomeView implements IntegralListContract.View {
        @Override
        public void setList(List<MainShopKillListBean> list) {
            // Each home_page reply is handed to the adapter as a whole list.
            myListAdapter.setList(list);
        }

        /**
         * Not used on this screen; a HaoHuoBean result is ignored.
         */
        @Override
        public void setDate(HaoHuoBean data) {
        }

        @Override
        public String getId() {
            return null;
        }

        @Override
        public void toast(String msg) {
            // The qualified this reaches the fragment's own toast; a bare toast(msg) here would
            // resolve to this method and call itself. The same holds for the other forwarding
            // methods.
            ShopListBrataZaFragment.this.toast(msg);
        }

        @Override
        public void showLoading(String msg) {
            ShopListBrataZaFragment.this.showLoading(msg);
        }

        @Override
        public void hideLoading() {
            ShopListBrataZaFragment.this.hideLoading();
        }

        @Override
        public LifecycleOwner getLifecycleBinder() {
            // Ties the presenter's work to the fragment's lifecycle, since HomeView has none of
            // its own.
            return ShopListBrataZaFragment.this;
        }

        @Override
        public void finish() {
            ShopListBrataZaFragment.this.finish();
        }
    }
}
