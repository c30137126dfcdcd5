/*
 * Signs a user in with a phone number and an SMS code. getCode() checks the number, asks the
 * server to send a code and starts a 60-second countdown through TimeCountUtils. The countdown's
 * tick and finish callbacks relabel and re-enable the get-code button. login() sends the number,
 * the code and the push registration id; on success dealLoginSuccess() writes the session fields
 * to preferences, closes the collected screens and opens MainActivity. onDestroy cancels the
 * countdown.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.ActivityCollectorUtlis;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SharedPreferencesUtils;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短信验证码登录（LoginByPwdActivity 的另一种方式）：手机号 + 验证码。成功后和密码登录一样保存
 * 会话、关闭收集的页面并打开 MainActivity。
 */
public class LoginByPhoneActivity extends BaseActivity implements TimeCountUtils.CountDownListener {

    private EditText etLoginPhone;
    private EditText etLoginCode;
    private TextView tvLoginGetCode;
    private TextView tvLoginCommit;
    private TextView tvLoginByPwd;
    private TextView tvLoginProtocol;

    /**
     * Created on the first successful code request and reused after that; cancelled and cleared in
     * onDestroy.
     */
    private TimeCountUtils mTimeCountButton;
    private String registerId;

    @Override
    public int bindLayout() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("验证码登录");
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginCode = findViewById(R.id.et_login_code);
        tvLoginGetCode = findViewById(R.id.tv_login_get_code);
        tvLoginCommit = findViewById(R.id.tv_login_commit);
        tvLoginByPwd = findViewById(R.id.tv_login_by_pwd);
        tvLoginProtocol = findViewById(R.id.tv_login_protocol);
        // Sent with the login request, as the password login does.
        registerId = JPushInterface.getRegistrationID(this);

        tvLoginGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        tvLoginCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        tvLoginByPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password login replaces this screen instead of stacking on top of it.
                startActivity(new Intent(LoginByPhoneActivity.this, LoginByPwdActivity.class));
                finish();
            }
        });
        tvLoginProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginByPhoneActivity.this, UserProtocolActivity.class);
                intent.putExtra("title", "用户协议");
                // The agreement is a local asset page, not a network address.
                intent.putExtra("url", "file:///android_asset/protocol.html");
                startActivity(intent);
            }
        });
    }

    private void getCode() {
        String phone = etLoginPhone.getText().toString().trim();
        // The number is checked before the button is disabled, so a bad number leaves the button
        // usable.
        if (!StringUtils.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Blocked until the request ends; a success starts the 60 s countdown.
        tvLoginGetCode.setClickable(false);
        showProgressDialog();
        RetrofitFactory.getInstence().API().getSms(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        discussProgressDialog();
                        ToastUtils.showShort(LoginByPhoneActivity.this, "验证码已发送");
                        // The button stays unclickable; only the countdown's finish callback
                        // re-enables it.
                        startCountDown();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        // A failure re-enables the button at once, so the user can retry without
                        // waiting.
                        tvLoginGetCode.setClickable(true);
                    }
                });
    }

    private void login() {
        String phone = etLoginPhone.getText().toString().trim();
        String code = etLoginCode.getText().toString().trim();
        if (!StringUtils.isMobile(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked for the code; its format is left to the server.
        if (code.isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled for the length of the request and re-enabled in both callbacks.
        tvLoginCommit.setClickable(false);
        showProgressDialog();
        RetrofitFactory.getInstence().API().loginBySms(phone, code, registerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        tvLoginCommit.setClickable(true);
                        discussProgressDialog();
                        // The button is re-enabled before this call, since dealLoginSuccess
                        // returns without navigating when the data is null.
                        dealLoginSuccess(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        tvLoginCommit.setClickable(true);
                        discussProgressDialog();
                    }
                });
    }

    /**
     * Stores the same session fields as the password login, remembering the phone login type.
     */
    private void dealLoginSuccess(UserEntity user) {
        // A success without user data leaves the user on this screen with nothing saved.
        if (user == null) {
            return;
        }
        // The login type goes through a different preferences helper from the session fields
        // below.
        SharedPreferencesUtils.setParam(this, "LoginType", Constants.LOGIN_TYPE_PHONE);
        SharedPreUtil sp = SharedPreUtil.getInstance(mContext);
        sp.saveParam(Constants.RELATION_ID, user.getRelationId());
        sp.saveParam(Constants.SPECIAL_ID, user.getSpecialId());
        sp.saveParam(Constants.TOKEN, user.getToken());
        sp.saveParam(Constants.CUSTOMER_VIP, user.getCustomerVip());
        // The VIP flag is stored as the string "true" or "false".
        sp.saveParam(Constants.VIP, user.isViped() + "");
        sp.saveParam(Constants.MOBILE, user.getMobile());
        sp.saveParam(Constants.BANKNUM, user.getBankNum());
        UserInfoUtils.saveUserInfo(user, this);
        ToastUtils.showShort(this, "登录成功");
        // The collected screens are closed first; then MainActivity opens and this screen
        // finishes.
        ActivityCollectorUtlis.finishAll();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startCountDown() {
        if (mTimeCountButton == null) {
            // 60 000 ms in total, with a tick every 1 000 ms.
            mTimeCountButton = new TimeCountUtils(60 * 1000, 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        // start() runs on the same object each time a new code is sent.
        mTimeCountButton.start();
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        // Integer division drops the fraction: with 59 400 ms left the button shows "59s后重新获取".
        tvLoginGetCode.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void countDownFinish() {
        // After a successful send, this is the only place that re-enables the button.
        tvLoginGetCode.setClickable(true);
        tvLoginGetCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        if (mTimeCountButton != null) {
            // Cancelled so that no later tick or finish relabels the views of a destroyed screen.
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
        super.onDestroy();
    }
}
