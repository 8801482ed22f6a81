/*
 * Shows one agreement as HTML: the "title" extra fills the title when the view is bound, and when
 * setConfigs receives the login configs, the field named by the "key" extra is taken from them and
 * loaded into the web view.
 */
package com.brataza.zwyt.login;

import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.ActivityUserInformationBinding;
import com.brataza.ui.igo.main_my.request.MineWebViewPresenter;
import com.brataza.zwyt.bean.CYLoginBean;
import com.brataza.zwyt.login.request.UserInformationContract;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 协议页面：extras "key"（getAdService 答复中的字段）和 "title"
 */
public class UserInformationActivity extends MVPViewBindingBaseActivity<ActivityUserInformationBinding, MineWebViewPresenter> implements UserInformationContract.View {

    @Override
    protected MineWebViewPresenter createPresenter() {
        return new MineWebViewPresenter(this, this, this);
    }

    @Override
    protected ActivityUserInformationBinding bindView() {
        return ActivityUserInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        getContentView(this).setFitsSystemWindows(false);
        mBinding.tvTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void setConfigs(CYLoginBean configs) {
        // Gson turns the bean into a JSON object so the field can be chosen by name at run time;
        // get returns null when the bean has no such field, and the web view then stays empty.
        JsonElement text = new Gson().toJsonTree(configs).getAsJsonObject().get(getIntent().getStringExtra("key"));
        if (text != null) {
            mBinding.webView.loadDataWithBaseURL(null, text.getAsString(), "text/html", "utf-8", null);
        }
    }
}
