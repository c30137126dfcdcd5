/*
 * Screen for signing in with a phone number and password, with links to IWXAPI authorization, SMS
 * login, password reset and the user protocol. Clicks from every bound view arrive in
 * onViewClicked, which dispatches on the view id. Password login checks the input, calls the login
 * API on an io thread and handles the reply on the main thread. On success it stores session
 * values, then dealLoginSuccess closes the collected activities and opens MainActivity. The
 * EventBus registration in onCreate, undone in onDestroy, lets a posted Integer close the screen.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.ActivityCollectorUtlis;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SharedPreferencesUtils;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByPwdActivity extends AppCompatActivity {

    @Bind(R.id.et_view_login_by_pwd_phone)
    EditText etViewLoginByPwdPhone;
    @Bind(R.id.et_view_login_by_pwd_psw)
    EditText etViewLoginByPwdPsw;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.im_log_wx)
    ImageView imLogWx;

    /**
     * Created lazily by showProgressDialog and reused for every later show.
     */
    private LoadingDialog mLoadingDialog;
    private String registerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_pwd);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // The registration id is read once at creation, and every password login request from this
        // screen sends this same value.
        registerId = JPushInterface.getRegistrationID(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void logByWx() {
        showProgressDialog();

        // The API object is created with a null app id and registered with AppConfig.app_id in the
        // next step.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(AppConfig.app_id);
        // When the app is installed, imLogWx is made unclickable so repeated taps cannot send more
        // auth requests. onRestart makes it clickable again when the user comes back to this
        // screen.
        if (api.isWXAppInstalled()) {
            imLogWx.setClickable(false);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            api.sendReq(req);
        } else {
            imLogWx.setClickable(true);
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed as soon as sendReq returns, so it covers only the request setup
        // and not the wait for an auth reply.
        discussProgressDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This restores the imLogWx click that logByWx disabled before handing off to the other
        // app.
        imLogWx.setClickable(true);
    }

    private void showProgressDialog() {

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The message is set on every show, not only when the dialog is first created.
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.show();
    }

    private void discussProgressDialog() {
        // The null and isShowing checks make this a no-op when the dialog was never created or is
        // already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_login, R.id.ic_back, R.id.tv_forget_pwd, R.id.tv_log_sms, R.id.im_log_wx, R.id.tv_activity_login_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                Log.d("loginlogin", "------LoginByPwdA");
                // Disabling the button before the request blocks duplicate submissions.
                // loginByPassword makes it clickable again on a validation failure, on success or
                // in onFailure.
                btnLogin.setClickable(false);
                loginByPassword();
                break;
            case R.id.ic_back:
                this.finish();
                break;
            case R.id.tv_forget_pwd:
                Intent passWd = new Intent(this, ForgetPasswordActivity.class);
                // The reset screen is started for a result with request code 2.
                startActivityForResult(passWd, 2);
                break;
            case R.id.tv_log_sms:
                Intent innetPhone = new Intent(this, LoginByPhoneActivity.class);
                startActivity(innetPhone);
                // SMS login replaces this screen: finishing right after startActivity keeps Back
                // from returning here.
                finish();
                break;
            case R.id.im_log_wx:
                logByWx();
                break;
            case R.id.tv_activity_login_protocol:
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
        }
    }

    private void loginByPassword() {
        // Both inputs are trimmed before they are checked and sent. The phone is checked first, so
        // only one error toast shows, for example for a bad phone with a bad password.
        if (!StringUtils.isMobile(etViewLoginByPwdPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            btnLogin.setClickable(true);
        } else if (!StringUtils.isPassword(etViewLoginByPwdPsw.getText().toString().trim())) {
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
            btnLogin.setClickable(true);
        } else {
            // subscribeOn(io) runs the request off the UI thread, and observeOn(mainThread) lets
            // the callbacks touch btnLogin and show UI.
            RetrofitFactory.getInstence().API().loginByPassword(etViewLoginByPwdPhone.getText().toString().trim(), etViewLoginByPwdPsw.getText().toString().trim(), registerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<UserEntity>(this) {
                        @Override
                        protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
//                            记录上次使用的登录方式为密码
                            SharedPreferencesUtils.setParam(LoginByPwdActivity.this, "LoginType", Constants.LOGIN_TYPE_PWD);
                            // Each session value from the response is saved under its own
                            // Constants key for later screens to read.
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, t.getData().getRelationId());
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, t.getData().getSpecialId());
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.TOKEN, t.getData().getToken());
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.CUSTOMER_VIP, t.getData().getCustomerVip());
                            // The boolean is stored as text, so true is saved as "true".
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.VIP, t.getData().isViped() + "");

                            SharedPreUtil.getInstance(mContext).saveParam(Constants.MOBILE, t.getData().getMobile());
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.BANKNUM, t.getData().getBankNum());

                            Log.e("nihaoma", "登录信息=relationId=" + t.getData().getRelationId() + " specialId=" + t.getData().getSpecialId() + " vip=" + t.getData().getCustomerVip() + " vip=" + t.getData().getCustomer_vip());
                            btnLogin.setClickable(true);
                            // The button is re-enabled before dealLoginSuccess closes this screen
                            // and moves on.
                            dealLoginSuccess(t);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            Log.d("TAG", "onFailure: sssssssssssssssssssssss");
                            // On failure the user stays on this screen with the button usable
                            // again.
                            btnLogin.setClickable(true);
                        }
                    });
        }
    }


    /**
     * Order matters here: the dialog is dismissed and user info saved first.
     * ActivityCollectorUtlis.finishAll runs before MainActivity starts so the new screen is not
     * among those closed, and finish() then closes this screen explicitly.
     */
    private void dealLoginSuccess(BaseEntity<UserEntity> t) {
        discussProgressDialog();
        ToastUtils.showShort(this, "登录成功");
        UserInfoUtils.saveUserInfo(t.getData(), this);
        ActivityCollectorUtlis.finishAll();
        startActivity(new Intent(LoginByPwdActivity.this, MainActivity.class));
        finish();
    }

    /**
     * The event is delivered on the main thread for every Integer posted to the default bus. Only
     * a value equal to EventBusType.loginType finishes this screen, and any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == EventBusType.loginType) {
            this.finish();
        }

    }
}
