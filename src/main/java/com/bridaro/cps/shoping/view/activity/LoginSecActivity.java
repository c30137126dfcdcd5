/*
 * Drives a phone login screen with two modes, SMS code or password, plus a third-party sign-in
 * through the IWXAPI SDK. Clicks on the bound views funnel into onViewClicked, which validates the
 * phone field and hands requests to LoginPresenter. The presenter answers through the
 * LoginContract.View callbacks: setCode, the two success methods and onError. A success stores the
 * returned user data, closes the collected activities and opens MainActivity, while the current
 * mode lives only in the text of passwordLogin and a 60-second countdown gates repeat code
 * requests.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.LoginContract;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.presenter.LoginPresenter;
import com.bridaro.cps.shoping.utils.ActivityCollectorUtlis;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SharedPreferencesUtils;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the countdown's listener, so both call back into this
 * instance and its bound fields.
 */
public class LoginSecActivity extends BaseActivity implements LoginContract.View , TimeCountUtils.CountDownListener{


    /**
     * Created in initView with this as both context and view; every code and login request goes
     * through it.
     */
    private LoginPresenter presenter;
    /**
     * Registration id read once in initView and sent with both kinds of login request.
     */
    private String registerId;

    /**
     * Created on the first successful code request and reused after that; it is null until then,
     * which onDestroy checks.
     */
    private TimeCountUtils mTimeCountButton;
    @Bind(R.id.authCode)
    EditText authCode;
    @Bind(R.id.btn_log_wx)
    LinearLayout btn_log_wx;
    @Bind(R.id.forgetPassword)
    TextView forgetPassword;
    @Bind(R.id.getCode)
    TextView getCode;
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.passwordLogin)
    TextView passwordLogin;
    @Bind(R.id.phoneNumber)
    EditText phoneNumber;
    @Bind(R.id.phoneRegistered)
    LinearLayout phoneRegistered;
    @Bind(R.id.textDelete)
    ImageView textDelete;
    @Bind(R.id.rlhead)
    RelativeLayout rlhead;
    @Bind(R.id.tv_activity_login_protocol)
    TextView mLoginProtocol;

    @Bind(R.id.privacyPolicy)
    TextView privacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        setTranslucentStatus();
        initView();
        initListener();


    }

    private void initListener() {
        // One watcher serves both fields because its logic rereads both fields on every change
        // instead of using the changed text.
        TextChange tc = new TextChange();// 注册文本更新事件监听
        phoneNumber.addTextChangedListener(tc);
        authCode.addTextChangedListener(tc);
    }

    private void initView() {
        presenter = new LoginPresenter(this,this);
        // Registering here pairs with the unregister in onDestroy; without it onMessageEvent would
        // never receive the login event.
        registerId = JPushInterface.getRegistrationID(this);
        EventBus.getDefault().register(this);

        getIntent().getStringExtra("logout");

        // Padding the header by the status bar height keeps it below the bar, which the
        // translucent status set in onCreate lets content draw under.
        rlhead.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be switched back on by the next line.
        mLoginProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLoginProtocol.getPaint().setAntiAlias(true);

        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setAntiAlias(true);
    }

    /**
     * Runs from the back arrow after finish(). When the main screen's current index is
     * MINE_FRAGMENT and no login is stored, it closes the collected activities and opens
     * MainActivity; otherwise finishing alone returns to the previous screen.
     */
    public void backToLoginActivity(){
        if(MainActivity.mCurrentIndex == "MINE_FRAGMENT"){
            if(!UserInfoUtils.isSharedLogin(this)){
                ActivityCollectorUtlis.finishAll();
                Intent intent = new Intent(LoginSecActivity.this, MainActivity.class);
            startActivity(intent);
            }
        }
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_login_sec2;
    }

    /**
     * The single handler for the ten ids the binder wires; view.getId() picks the case.
     */
    @OnClick({R.id.getCode, R.id.ic_back, R.id.login, R.id.forgetPassword, R.id.passwordLogin, R.id.phoneRegistered,
            R.id.btn_log_wx,R.id.textDelete,R.id.tv_activity_login_protocol,R.id.privacyPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_login_protocol:
                Intent intent = new Intent(LoginSecActivity.this, UserProtocolActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "file:///android_asset/protocol.html");
                startActivity(intent);
                break;
            case R.id.privacyPolicy:
                Intent intent1 = new Intent(LoginSecActivity.this, UserProtocolActivity.class);
                intent1.putExtra("title", "隐私政策");
                intent1.putExtra("url", AppConfig.BASE_URL + "privacyPolicy.html");
                startActivity(intent1);
                break;
            // Clears only the code or password field, which fires the watcher, so the delete icon
            // hides and login is disabled.
            case R.id.textDelete:
                authCode.setText("");
                break;
            // The progress dialog is shown and dismissed within this case, since sendReq returns
            // before any reply arrives.
            case R.id.btn_log_wx:
                showProgressDialog();
                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                api.registerApp(AppConfig.app_id);
                if (api.isWXAppInstalled()) {
                    // Stays unclickable until onRestart, which runs on returning from the other
                    // app; until then a second tap cannot send another request.
                    btn_log_wx.setClickable(false);
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    Random random = new SecureRandom();
                    // SecureRandom.nextInt(9999999) yields 0 to 9999998, so state is the fixed
                    // prefix followed by up to seven digits.
                    req.state = "wechat_sdk_demo_test_neng" + random.nextInt(9999999);
                    api.sendReq(req);
                } else {
                    btn_log_wx.setClickable(true);
                    Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
                }
                discussProgressDialog();
                break;

            // The trimmed phone must pass StringUtils.isMobile before a code is requested; the
            // dialog shown here is closed by setCode or onError.
            case R.id.getCode:
                if (StringUtils.isMobile(phoneNumber.getText().toString().trim())) {
                    showProgressDialog();
                    presenter.geCode(phoneNumber.getText().toString().trim());
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ic_back:
                finish();
                backToLoginActivity();

                break;
            case R.id.login:
                // The enabled state comes from TextChange, so this is false unless both fields
                // hold text.
                if(login.isEnabled()){
                    if (StringUtils.isMobile(phoneNumber.getText().toString().trim())) {
                        // The label names the other mode: while it reads 密码登录 (password login) the
                        // screen is in SMS mode and the second field holds a code. Any other label
                        // means password mode, and that field must pass StringUtils.isPassword.
                        if (passwordLogin.getText().toString().equals("密码登录") == true) {
                            presenter.loginBySms(phoneNumber.getText().toString().trim(),authCode.getText().toString().trim(),registerId);
                        } else {
                            if(StringUtils.isPassword(authCode.getText().toString().trim())){
                                presenter.loginByPassword(phoneNumber.getText().toString().trim(),authCode.getText().toString().trim(),registerId);
                            }else{
                                Toast.makeText(this, "请输入6-10位的密码", Toast.LENGTH_SHORT).show();
                                // Returning here skips showProgressDialog, so no dialog opens for
                                // a request that was never sent.
                                return;
                            }

                        }
                        // Shown after the request call in either mode; onError or a success
                        // callback dismisses it.
                        showProgressDialog();
                    } else {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.forgetPassword:
                Intent intent3 = new Intent(LoginSecActivity.this, ChangePasswordActivity.class);
                startActivity(intent3);
                break;
            // Switches mode by swapping the label. SMS mode shows getCode, hides forgetPassword
            // and takes digits only; password mode does the reverse and masks the input.
            case R.id.passwordLogin:
                if (passwordLogin.getText().toString().equals("短信验证码登录") == true) {
                    passwordLogin.setText("密码登录");
                    forgetPassword.setVisibility(View.GONE);
                    getCode.setVisibility(View.VISIBLE);
                    authCode.setHint("请输入验证码");
                    authCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    passwordLogin.setText("短信验证码登录");
                    forgetPassword.setVisibility(View.VISIBLE);
                    getCode.setVisibility(View.GONE);
                    authCode.setHint("请输入密码");
                    authCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Clearing on each switch keeps a code from being submitted as a password and the
                // other way round, and the watcher then disables login.
                authCode.setText("");
                break;
            case R.id.phoneRegistered:
                Intent intent2 = new Intent(LoginSecActivity.this, RegisterActivity.class);
                startActivity(intent2);
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-enables the third-party button that the click handler made unclickable before leaving
        // for the other app.
        btn_log_wx.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity on top of this screen rather than finishing it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here, and returning true keeps the default
        // handling from running for it. When the index is MINE_FRAGMENT and no login is stored, it
        // closes the collected activities and opens MainActivity; every other case just finishes
        // this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(MainActivity.mCurrentIndex == "MINE_FRAGMENT"){
                if(!UserInfoUtils.isSharedLogin(this)){
                    ActivityCollectorUtlis.finishAll();
                    Intent intent = new Intent(LoginSecActivity.this, MainActivity.class);
                    startActivity(intent);
                }else{
                    finish();
                }
            }else{
                finish();
            }


            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both lengths are reread from the fields, so the result is the same whichever field
            // changed.
            boolean Sign2 = phoneNumber.getText().length() > 0;
            boolean Sign3 = authCode.getText().length() > 0;
            if(Sign3){
                textDelete.setVisibility(View.VISIBLE);
            }else{
                textDelete.setVisibility(View.GONE);
            }


            // For example, phone "138" with an empty code gives true & false, so login stays
            // disabled and the delete icon hidden.
            if (Sign2 & Sign3) {// 验证是否符合登录条件
                login.setEnabled(true);
            } else {
                login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Delivered on the main thread because it starts and finishes activities. Only the loginType
     * value acts, clearing the collected activities and opening MainActivity as a direct login
     * success does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer data) {
        if (data  == EventBusType.loginType) {
           ActivityCollectorUtlis.finishAll();
            Intent intent = new Intent(LoginSecActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with initView, and cancelling the countdown stops ticks from writing
        // to getCode after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
        }
        super.onDestroy();
    }

    /**
     * Presenter callback after a code request succeeds: it closes the dialog opened by the getCode
     * click and starts a countdown of 60,000 ms in 1,000 ms steps.
     */
    @Override
    public void setCode() {
        discussProgressDialog();
        if (mTimeCountButton == null) {
            mTimeCountButton = new TimeCountUtils(1000 * 60, 1000);
            mTimeCountButton.addCountDownListener(this);
        }

        mTimeCountButton.start();
    }

    /**
     * Records the phone login type, then saves seven values from userEntity under Constants keys,
     * with isViped stored as the string "true" or "false". The password path differs only in the
     * login type it records and in not logging.
     */
    @Override
    public void loginBySmsSuccees(UserEntity userEntity) {
        discussProgressDialog();
        SharedPreferencesUtils.setParam(LoginSecActivity.this, "LoginType", Constants.LOGIN_TYPE_PHONE);
        SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, userEntity.getRelationId());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, userEntity.getSpecialId());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.TOKEN, userEntity.getToken());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.CUSTOMER_VIP, userEntity.getCustomerVip());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.VIP, userEntity.isViped() + "");
        SharedPreUtil.getInstance(mContext).saveParam(Constants.MOBILE, userEntity.getMobile());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.BANKNUM, userEntity.getBankNum());

        Log.e("nihaoma" , "登录信息=relationId=" + userEntity.getRelationId() + " specialId=" + userEntity.getSpecialId());
        ToastUtils.showShort(LoginSecActivity.this, "登录成功");
        UserInfoUtils.saveUserInfo(userEntity,LoginSecActivity.this);

        // Closes the collected activities, starts MainActivity and finishes this screen as well.
        ActivityCollectorUtlis.finishAll();
        Intent intent = new Intent(LoginSecActivity.this, MainActivity.class);
        startActivity(intent);
        finish();


    }

    /**
     * Same storage and navigation as loginBySmsSuccees, but it records LOGIN_TYPE_PWD as the login
     * type.
     */
    @Override
    public void loginByPasswordSuccees(UserEntity userEntity) {
        discussProgressDialog();
        SharedPreferencesUtils.setParam(mContext, "LoginType", Constants.LOGIN_TYPE_PWD);
        SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, userEntity.getRelationId());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, userEntity.getSpecialId());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.TOKEN, userEntity.getToken());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.CUSTOMER_VIP, userEntity.getCustomerVip());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.VIP, userEntity.isViped() + "");
        SharedPreUtil.getInstance(mContext).saveParam(Constants.MOBILE, userEntity.getMobile());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.BANKNUM, userEntity.getBankNum());
        ToastUtils.showShort(LoginSecActivity.this, "登录成功");
        UserInfoUtils.saveUserInfo(userEntity,LoginSecActivity.this);

        ActivityCollectorUtlis.finishAll();
        Intent intent = new Intent(LoginSecActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only dismisses the dialog; the fields and any running countdown are left as they are so the
     * user can retry.
     */
    @Override
    public void onError() {
        discussProgressDialog();
    }

    /**
     * Blocks repeat requests while counting. Integer division floors, so 45,700 ms left shows
     * "45S后重试".
     */
    @Override
    public void countDownOnTick(long millisUntilFinished) {
        getCode.setClickable(false);
            getCode.setText(millisUntilFinished / 1000 + "S后重试");
            getCode.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Makes getCode clickable again with its original text and red color, ready for another
     * request.
     */
    @Override
    public void countDownFinish() {
        getCode.setClickable(true);
            getCode.setTextColor(Color.parseColor("#F91D46"));
        getCode.setText("获取验证码");
    }
}
