/*
 * Shows a paged list of transfer records, reusing the exchange-list layout, adapter and presenter
 * with the title set to "转增记录". getContentList asks the presenter's getGiveContentList for the
 * requested page with a fixed type of 1. initSimpleSmartRefreshLayout receives the refresh layout,
 * the adapter and recordList, the same list the adapter shows. Every resume queues an automatic
 * refresh 400 ms later, but only if the layout is idle. showComfirnDialog collects a reason and
 * submits it on confirm before queuing that refresh.
 */
package com.brataza.ui.igo.main_my.activity;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brataza.base.MVPBaseRecyclerViewAdapter;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.FragmentExchangeListBinding;
import com.brataza.ui.bean.ExchangeRecordsBean;
import com.brataza.ui.igo.main_my.adapter.ExchangeListAdapter;
import com.brataza.ui.igo.main_my.request.MyExchangeListContract;
import com.brataza.ui.igo.main_my.request.MyExchangeListPresenter;
import com.brataza.utils.ScreenUtil;
import com.brataza.zwyt.GridDecoration;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.bean.PostOrderBean;
import com.brataza.zwyt.dialog.EditTextBtnDialog;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class GiveListActivity extends MVPViewBindingBaseActivity<FragmentExchangeListBinding, MyExchangeListPresenter> implements MyExchangeListContract.View  {

    /**
     * basepresenter 用于直接生成相应的presenter
     */
    @Override
    protected MyExchangeListPresenter createPresenter() {
        return new MyExchangeListPresenter(this,this,this);
    }

    /**
     * binding 用于生成相应的dataBinding.View
     */
    @Override
    protected FragmentExchangeListBinding bindView() {
        return FragmentExchangeListBinding.inflate(getLayoutInflater());
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public Observable<List> getContentList(int mPageNo, int mPageSize) {
        // Without a presenter, the method returns an Observable that never signals its observers,
        // so no page and no completion arrive.
        if (mPresenter!=null){
            // Unlike the exchange list, this calls getGiveContentList, so transfer records come
            // from a different presenter request.
            return mPresenter.getGiveContentList(mPageNo,mPageSize,1);
        }else {
            return new Observable<List>() {
                @Override
                protected void subscribeActual(Observer<? super List> observer) {

                }
            };
        }

    }
    private ExchangeListAdapter myListAdapter;
    @Override
    protected void onViewBound() {

        getContentView(this).setFitsSystemWindows(false);

        // Overrides the shared layout's title so this screen reads as transfer records.
        mBinding.ttvTitle.setTitle("转增记录");

        myListAdapter = new ExchangeListAdapter(recordList, this);
        // Type 1 is passed to the shared ExchangeListAdapter, which may use it to choose how
        // records are shown on this screen.
        myListAdapter.setType(1);
        myListAdapter.setOnItemViewClickedListenr(new MVPBaseRecyclerViewAdapter.OnItemClickedListener<ExchangeRecordsBean>() {
            @Override
            public void onItemClicked(int position, ExchangeRecordsBean item) {

            }
        });
        // The layout manager gets its context from InnerManager instead of this activity.
        mBinding.rvContentList.setLayoutManager(new LinearLayoutManager(InnerManager.getContext()));
        mBinding.rvContentList.setItemAnimator(null);
        mBinding.rvContentList.addItemDecoration(new GridDecoration(ScreenUtil.dip2px(this, 0), ScreenUtil.dip2px(this, 16)));
        mBinding.rvContentList.setAdapter(myListAdapter);

        // recordList is the same instance given to the adapter above, so both refer to one list.
        initSimpleSmartRefreshLayout(mBinding.srl, myListAdapter,recordList);
    }
    private List<ExchangeRecordsBean> recordList =new ArrayList<ExchangeRecordsBean>();



    @Override
    public void setData(CYLoginBean loginBean) {

    }

    private void showComfirnDialog(String title, String cType,String id) {

        EditTextBtnDialog.showDialog(GiveListActivity.this, title, "请说明理由", "取消", "确定", new EditTextBtnDialog.OnButtonClicked() {
            @Override
            public void onClicked(boolean isRightButton, EditTextBtnDialog dialog) {
                // The bean is filled from the dialog input whichever button is pressed. Only the
                // right button sends it to junior_submit.
                PostOrderBean bean=new PostOrderBean();
                bean.setApply_status(cType);
                bean.setReasonType(dialog.getInputText());
                bean.setId(id);
                if (isRightButton) {
                    mPresenter.junior_submit(bean);
                    // Queues a delayed reload after the submit call returns, provided the refresh
                    // layout is idle.
                    refresh();
                }
                dialog.dismiss();
            }
        });

    }

    private void refresh() {

        // A state other than None means a pull, refresh or load is under way, so the method
        // returns without queuing another autoRefresh.
        if (mBinding.srl.getState() != RefreshState.None) {
            return;
        }
        // The Handler uses the current thread's looper. autoRefresh runs 400 ms later on that
        // thread without rechecking the state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.srl.autoRefresh();
            }
        }, 400);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the transfer list reloads whenever the screen comes back to the
        // front.
        refresh();
    }
}
