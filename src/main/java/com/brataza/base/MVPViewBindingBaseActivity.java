/*
 * Base screen for MVP with a ViewBinding: onCreate binds and shows the view, builds the presenter,
 * then calls init, and onDestroy ends the presenter. It also serves IBaseView for presenters:
 * toasts, a progress dialog built lazily, and itself as lifecycle owner. On top of that it offers
 * list paging through ListPager, intent helpers and logout.
 */
package com.brataza.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.brataza.ui.AccountUtils;
import com.brataza.ui.MainBrataZaActivity;
import com.brataza.ui.MessageEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds the view, creates the presenter and calls its create(), then init(). The base does not
 * register with EventBus: the screens that listen register themselves.
 */
public abstract class MVPViewBindingBaseActivity<B extends ViewBinding, P extends BasePresenter<?>> extends CommonBaseActivity implements IBaseView {
    protected P mPresenter;
    protected B mBinding;
    protected SmartRefreshLayout baseSrl;
    protected Dialog tipDialog;

    protected abstract P createPresenter();

    protected abstract B bindView();

    protected abstract void onViewBound();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is bound and set as content first, so createPresenter, create() and init all
        // run with mBinding on screen.
        mBinding = bindView();
        setContentView(mBinding.getRoot());
        mPresenter = createPresenter();
        mPresenter.create();
        init();
    }

    /**
     * Runs after the base's setContentView, so a content view set here is the final one.
     */
    protected void init() {
        onViewBound();
    }

    @Override
    protected void onDestroy() {
        // createPresenter must never return null: both onCreate and onDestroy call into the result
        // directly.
        mPresenter.destroy();
        super.onDestroy();
    }

    /**
     * The page source of initSimpleSmartRefreshLayout; screens with a paged list override it.
     */
    public Observable<List> getContentList(int page, int pageSize) {
        return Observable.just(new ArrayList());
    }

    protected <T> void initSimpleSmartRefreshLayout(SmartRefreshLayout srl, MVPBaseRecyclerViewAdapter<T> adapter, List<T> list) {
        baseSrl = srl;
        ListPager.bind(srl, adapter, list, this::getContentList);
    }

    public View getContentView(Activity activity) {
        // Returns the first child of the window's content frame, which is the view passed to
        // setContentView. getChildAt gives null when the frame has no child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(0);
    }

    public Intent getStartIntent() {
        return new Intent();
    }

    public void startActivity(Intent intent, Class<?> target) {
        startActivity(intent.setClass(this, target));
    }

    /**
     * Logout: forgets the stored account and returns to the main screen, logged out.
     */
    public void exit() {
        AccountUtils.clear();
        // Posted after the account is cleared, so subscribers reacting to the Refresh event see
        // the logged-out state.
        EventBus.getDefault().post(new MessageEventBus("Refresh", true));
        // CLEAR_TOP finishes the activities above an existing main screen in the task instead of
        // stacking a new one; finish() then closes this screen as well.
        startActivity(new Intent(this, MainBrataZaActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is built once and reused; each call only changes its message, so repeated
        // calls do not stack dialogs.
        if (tipDialog == null) {
            tipDialog = new ProgressDialog(this);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        ((ProgressDialog) tipDialog).setMessage(msg);
        tipDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public LifecycleOwner getLifecycleBinder() {
        return this;
    }
}
