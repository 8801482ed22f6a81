/*
 * Login screen that signs in with a phone number plus a text entered in edCode, or through WeChat
 * authorization. Every entry point first checks the agreement flag isRead. Text changes reach
 * onFieldTextChanged through MyTextWatcher, which shows or hides the clear buttons and sets the
 * isLogin gate. The button handlers then call the presenter, whose sendLoginSms callback starts
 * the SMS countdown driven by a repeating RxTimer. WeChat login sends a SendAuth request and
 * continues in EventBusListen when a "WxLogin" MessageEventBus event arrives, so the activity
 * registers with EventBus in onViewBound and unregisters in onDestroy.
 */
package com.brataza.zwyt.login;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brataza.R;
import com.brataza.base.MVPViewBindingBaseActivity;
import com.brataza.databinding.ActivityPhoneLoginBinding;
import com.brataza.ui.AccountUtils;
import com.brataza.ui.MessageEventBus;
import com.brataza.ui.callback.CustomAdapterCallback;
import com.brataza.ui.util.MyTextWatcher;
import com.brataza.utils.RxTimer;
import com.brataza.utils.runtimepermissions.PermissionsManager;
import com.brataza.utils.runtimepermissions.PermissionsResultAction;
import com.brataza.zwyt.login.request.PhoneLoginContract;
import com.brataza.zwyt.login.request.PhoneLoginPresenter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class PhoneLoginActivity extends MVPViewBindingBaseActivity<ActivityPhoneLoginBinding, PhoneLoginPresenter> implements PhoneLoginContract.View, CustomAdapterCallback {
    private static final String TAG = "PhoneLoginActivity";
    private boolean isPwdVisible = false;

    /**
     * Agreement acceptance, checked first by the login button, the WeChat button and the code
     * button. onViewBound overwrites it from the intent extra, so this default of true holds only
     * until then.
     */
    private boolean isRead = true;
    private IWXAPI wxApi;
    /**
     * Countdown value. It is decremented before each label update runs, so the first run displays
     * 60 down to 0. Later runs restart from the reset value of 60 and display 59 down to 0.
     */
    private long codeNum = 61;
    /**
     * True from a successful SMS send until the countdown reaches zero. It blocks repeated code
     * requests and is the only condition under which timer ticks do anything.
     */
    private boolean codeStart = false;

    @Override
    protected PhoneLoginPresenter createPresenter() {
        return new PhoneLoginPresenter(this, this, this);
    }

    @Override
    protected ActivityPhoneLoginBinding bindView() {
        return ActivityPhoneLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onViewBound() {
        getContentView(this).setFitsSystemWindows(false);

        setTextHit(mBinding.tvAgreementUser);

        // A non-empty WxLogin extra relabels the screen for binding a phone number; the same
        // button and the same presenter call are used.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("WxLogin"))) {
            mBinding.tvLoginHint.setText("绑定手机号");
            mBinding.etUsername.setText("确认绑定");
        }
        mBinding.ivSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current state, so setCheck inverts it: unchecked becomes checked and
                // triggers the permission request, checked becomes unchecked.
                setCheck(isRead);
            }
        });
        mBinding.clLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRead) {
                    showAgreement();
                    return;
                }
                // isLogin is true only while edCode has text, as tracked in onFieldTextChanged.
                if (!isLogin) {
                    return;
                }
                if (TextUtils.isEmpty(mBinding.edPhone.getText().toString())) {
                    toast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(mBinding.edCode.getText().toString())) {
                    toast("请输入密码");
                    return;
                }
                // Arguments are the phone text, the edCodeYq text and the edCode text; edCodeYq is
                // not checked and may be empty.
                mPresenter.loginByMobile(mBinding.edPhone.getText().toString(),
                        mBinding.edCodeYq.getText().toString(), mBinding.edCode.getText().toString());
            }
        });
        mBinding.llWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRead) {
                    // The API object is created and registered on the first tap only and reused
                    // for later taps.
                    if (wxApi == null) {
                        wxApi = WXAPIFactory.createWXAPI(PhoneLoginActivity.this, "YOUR_WECHAT_APP_ID", false);
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    }
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "com.doumi.igo";
                    // No result comes back here; EventBusListen continues the flow when a WxLogin
                    // event carries a code.
                    wxApi.sendReq(req);
                } else {
                    showAgreement();
                }


            }
        });
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.ivCleanPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.edPhone.setText("");
            }
        });
        mBinding.ivCleanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.edCode.setText("");
            }
        });
        mBinding.ivCleanCodeYq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.edCodeYq.setText("");
            }
        });
        mBinding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRead) {
                    showAgreement();
                    return;
                }
                if (TextUtils.isEmpty(mBinding.edPhone.getText().toString())) {
                    toast("请输入手机号码");
                    return;
                }
                // Ignored while a countdown runs, so only one SMS request goes out per countdown.
                if (codeStart) {
                    return;
                }
                mPresenter.smsSend(mBinding.edPhone.getText().toString());
            }
        });
        // All three watchers report to onFieldTextChanged, which tells the fields apart by view
        // id.
        MyTextWatcher phone = new MyTextWatcher(mBinding.edPhone, this);
        mBinding.edPhone.addTextChangedListener(phone);
        phone.setCallback(this);

        MyTextWatcher code = new MyTextWatcher(mBinding.edCode, this);
        mBinding.edCode.addTextChangedListener(code);
        code.setCallback(this);

        MyTextWatcher codeYq = new MyTextWatcher(mBinding.edCodeYq, this);
        mBinding.edCodeYq.addTextChangedListener(codeYq);
        codeYq.setCallback(this);


        // The caller supplies the initial agreement state, which is false when the extra is
        // absent; the icon is set directly here rather than through setCheck.
        isRead = getIntent().getBooleanExtra("isRead", false);
        if (isRead) {
            mBinding.ivSelected.setBackground(getResources().getDrawable(R.mipmap.ic_order_check));
            managePermission();
        } else {
            mBinding.ivSelected.setBackground(getResources().getDrawable(R.mipmap.login_unchecked));
        }

        // Registration is needed before the WeChat round trip so that the WxLogin event reaches
        // EventBusListen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The timer runs for the whole life of the activity but acts only while codeStart is true.
        startCodeCountdown();
    }

    @Override
    public String getUsername() {
        return mBinding.edPhone.getText().toString();
    }

    @Override
    public String getPassword() {
        return mBinding.edCode.getText().toString();
    }

    /**
     * Returns null when READ_PHONE_STATE is not granted, when no telephony service is returned, or
     * when getDeviceId throws SecurityException, so callers get a possibly null id.
     */
    public static String getMeid(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//检查权限
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            try {
                return telephonyManager.getDeviceId();
            } catch (SecurityException e) {
            }
        }
        return null;
    }

    /**
     * Handled on the main thread; any message type other than "WxLogin" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus event) {
        switch (event.getMessageType()) {
            case "WxLogin":
                String code = (String) event.getMessage();
                mPresenter.wxLogin(code, getMeid(this));
                break;
        }
    }

    @Override
    public void sendLoginSms(String msg) {
        // Starts the countdown from the next timer tick; the message is shown only when it is
        // non-empty.
        codeStart = true;
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    private RxTimer rxTimer;
    /**
     * Created with the activity on the main thread, so postDelayed runs label updates there;
     * handleMessage adds nothing of its own.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void startCodeCountdown() {
        rxTimer = new RxTimer();
        rxTimer.interval(1000, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                if (codeStart) {
                    // At zero, the counter resets to 60, codeStart clears, and the label asks for
                    // a new code, which lets the code button work again.
                    if (codeNum == 0) {
                        codeNum = 60;
                        codeStart = false;
                        mBinding.tvGetCode.setText("重新获取验证码");
                    } else {
                        // The runnable reads codeNum when it runs, which is after the decrement
                        // below. Example: on a tick with codeNum 61, the value drops to 60 and the
                        // label then reads 剩余60s.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.tvGetCode.setText("剩余" + codeNum + "s");
                            }
                        }, 20);
                        codeNum--;
                    }
                }
            }
        });
    }

    private void managePermission() {
        // Nothing is requested when every manifest permission is already granted.
        if (PermissionsManager.getInstance().hasAllManifestPermisssions(this, this)) {
            return;
        }
        final String[] requestPermission = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.INTERNET,
                Manifest.permission.SYSTEM_ALERT_WINDOW
        };
        // onGranted returns false and onDenied is empty, so neither outcome changes anything on
        // this screen.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, requestPermission, new PermissionsResultAction() {
            @Override
            public boolean onGranted() {
                return false;
            }

            @Override
            public void onDenied(String permission) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rxTimer is assigned in onViewBound; the null check covers destruction before that ran.
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);




        Log.i(TAG, "onConfigurationChanged: "+newConfig.orientation);
    }

    /**
     * Login gate: set true only while edCode is non-empty, and checked by the login button.
     */
    private boolean isLogin = false;

    @Override
    public void onFieldTextChanged(EditText et) {
        // For ed_code, toggles the login button background, isLogin and its clear button; the
        // other two fields only show or hide their own clear buttons.
        if (et.getId() == R.id.ed_code) {

            if (et != null && et.getText().toString().length() > 0) {
                mBinding.clLogin.setBackgroundResource(R.drawable.shape_skin_bg);
                mBinding.etUsername.setTextColor(getResources().getColor(R.color.white));
                isLogin = true;
                mBinding.ivCleanCode.setVisibility(View.VISIBLE);
            } else {
                mBinding.clLogin.setBackgroundResource(R.drawable.shape_login_btn_bg);
                mBinding.etUsername.setTextColor(getResources().getColor(R.color.white));
                isLogin = false;
                mBinding.ivCleanCode.setVisibility(View.GONE);
            }
        } else if (et.getId() == R.id.ed_phone) {

            if (et != null && et.getText().toString().length() > 0) {
                mBinding.ivCleanPhone.setVisibility(View.VISIBLE);
            } else {
                mBinding.ivCleanPhone.setVisibility(View.GONE);
            }
        } else if (et.getId() == R.id.ed_code_yq) {

            if (et != null && et.getText().toString().length() > 0) {
                mBinding.ivCleanCodeYq.setVisibility(View.VISIBLE);
            } else {
                mBinding.ivCleanCodeYq.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shown when an action is attempted before agreement. Confirming calls setCheck(false), which
     * marks the box checked and sets isRead true; cancelling leaves isRead false.
     */
    private void showAgreement() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cy_mine_ranking_give, null);
        RelativeLayout cl_ok = view.findViewById(R.id.cl_ok);
        RelativeLayout cl_cancel = view.findViewById(R.id.cl_cancel);
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        setTextHit(tv_hint);
        cl_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(false);
                dialog.dismiss();
            }
        });
        cl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Used for both the on-screen agreement line and the dialog hint, so both carry the same two
     * clickable links.
     */
    private void setTextHit(TextView tv) {
        String agreementText = "我已阅读并同意《平台免责声明》 《用户及隐私协议》，未注册的手机号将自动创建账号。手机号无需输入0或8等长途区号，以免注册失败。";
        SpannableString spannableString = new SpannableString(agreementText);
        //设置下划线文字
        ClickableSpan clickableSpanDisclaimer = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AccountUtils.toWebView(PhoneLoginActivity.this, "userAgreement", "平台免责声明");
            }
        };
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AccountUtils.toWebView(PhoneLoginActivity.this, "privacyAgreement", "用户及隐私协议");
            }
        };


        // Offsets are character positions in agreementText, with exclusive ends. 我已阅读并同意 has 7
        // characters, so 《平台免责声明》 covers 7 to 15; after the space at 15, 《用户及隐私协议》 covers 16 to
        // 25. Changing the text means updating all four ranges.
        spannableString.setSpan(clickableSpanDisclaimer, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPrivacy, 16, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans reuse the same ranges, so each link appears in main_green.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_green)), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_green)), 16, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //设置文字
        tv.setText(spannableString);
        //必不可少，否则点击不会有反应
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Inverts the passed state. false marks the box checked, requests permissions and sets isRead
     * true; true unchecks the box and sets isRead false.
     */
    private void setCheck(boolean isChecked) {
        if (!isChecked) {
            mBinding.ivSelected.setBackground(getResources().getDrawable(R.mipmap.ic_order_check));
            managePermission();
        } else {
            mBinding.ivSelected.setBackground(getResources().getDrawable(R.mipmap.login_unchecked));
        }
        isRead = !isChecked;
    }
}
