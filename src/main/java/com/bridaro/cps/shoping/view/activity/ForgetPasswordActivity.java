/*
 * Lets the user reset or set a password using a phone number, an SMS code and the new password
 * entered twice. An optional "title" intent extra sets the heading; without it the default heading
 * is used, and on success the code compares the title against that default to pick which message
 * to show. A successful SMS request starts a 60-second countdown, and its tick and finish
 * callbacks lock and then restore the SMS button. onDestroy cancels the countdown and clears the
 * static instance.
 */
package com.bridaro.cps.shoping.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码和设置密码
 */
public class ForgetPasswordActivity extends BaseActivity implements TimeCountUtils.CountDownListener {

    /**
     * Points at the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static ForgetPasswordActivity instance;
    @Bind(R.id.et_forget_phone)
    EditText etForgetPhone;
    @Bind(R.id.et_forget_sms)
    EditText etForgetSms;
    @Bind(R.id.btn_sms)
    Button btnSms;
    @Bind(R.id.et_forget_pwd1)
    EditText etForgetPwd1;
    @Bind(R.id.et_forget_pwd2)
    EditText etForgetPwd2;
    /**
     * Created on the first successful SMS request and reused after that; it is nulled only by
     * cancelTimeCountButton.
     */
    private TimeCountUtils mTimeCountButton;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tvTitle is used right after super.onCreate, so the bound views must already be available
        // at that point.
        removeToolBar();

        instance = this;

        title = getIntent().getStringExtra("title");

        // Falls back to the default title, which onSuccees later compares against to choose the
        // success message.
        title = title == null ? "找回密码" : title;

        tvTitle.setText(title);

    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops further ticks from updating this activity's button once it is
        // gone.
        cancelTimeCountButton();
        // Clears the static only if it still points here, so a newer instance already stored is
        // kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_oprate_password;
    }

    @OnClick({R.id.btn_login, R.id.btn_sms, R.id.ic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order: phone format, code, first password, second password, then
            // whether the two passwords match. Only the first failure is reported, and the request
            // is sent only if every check passes.
            case R.id.btn_login:
                // 提交
                if (!StringUtils.isMobile(etForgetPhone.getText().toString().trim())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPassword(etForgetSms.getText().toString().trim())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    String phone = etForgetPhone.getText().toString().trim();
                    String sms = etForgetSms.getText().toString().trim();
                    if (!StringUtils.isPassword(etForgetPwd1.getText().toString().trim())) {
                        Toast.makeText(ForgetPasswordActivity.this, "新密码格式不正确", Toast.LENGTH_SHORT).show();
                    } else if (!StringUtils.isPassword(etForgetPwd2.getText().toString().trim())) {
                        Toast.makeText(ForgetPasswordActivity.this, "第二次输入的密码格式不正确", Toast.LENGTH_SHORT).show();
                    } else if (etForgetPwd1.getText().toString().trim().equals(etForgetPwd2.getText().toString().trim())) {
                        RetrofitFactory.getInstence().API().forgetPassWord(phone, sms, etForgetPwd1.getText().toString().trim()).subscribeOn(
                                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                new BaseObserver<UserEntity>(ForgetPasswordActivity.this) {
                                    @Override
                                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                                        // With no "title" extra the title is the default, so the
                                        // "changed, please log in" message appears; any other
                                        // title shows the "set successfully" message.
                                        if (ForgetPasswordActivity.this.title.equals("找回密码")) {
                                            ToastUtils.showShort(ForgetPasswordActivity.this, "修改成功，请去登录");
                                        } else {
                                            ToastUtils.showShort(ForgetPasswordActivity.this, "设置成功.");
                                        }
                                        ForgetPasswordActivity.this.finish();
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                    }

                                });
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "两次的输入的密码不一致", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_sms:
                // 获取验证码
                if (!StringUtils.isMobile(etForgetPhone.getText().toString())) {
                    Toast.makeText(ForgetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getSms(etForgetPhone.getText().toString());
                }
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        btnSms.setClickable(false);
        btnSms.setText(millisUntilFinished / 1000 + "s后重试");
        btnSms.setBackground(getResources().getDrawable(R.drawable.bg_sms_selected));
        btnSms.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void countDownFinish() {
        btnSms.setClickable(true);
        btnSms.setTextColor(Color.WHITE);
        btnSms.setBackground(getResources().getDrawable(R.drawable.bg_corner_get_sms));
        btnSms.setText("获取验证码");
    }

    /**
     * 打开倒计时
     */
    private void startTimeCount() {
        if (mTimeCountButton == null) {
            // Sets a 60,000 ms total with a 1,000 ms interval, giving about one tick per second.
            // The listener is registered only when the timer is created, so reusing it does not
            // add duplicates.
            mTimeCountButton = new TimeCountUtils(60 * 1000L, 1000L);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();
    }

    /**
     * Nulls the timer after cancelling it, so the next call to startTimeCount builds a new one.
     */
    private void cancelTimeCountButton() {
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
    }

    /**
     * Starts the countdown only once the server accepts the request. On failure the dialog is
     * dismissed, and the button stays usable so the user can retry.
     */
    private void getSms(String phone) {
        showProgressDialog();
        RetrofitFactory.getInstence().API().getSms(phone).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onSuccees(BaseEntity<String> t) throws Exception {
                ToastUtils.showShort(ForgetPasswordActivity.this, "发送成功");
                ForgetPasswordActivity.this.startTimeCount();
                ForgetPasswordActivity.this.discussProgressDialog();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ForgetPasswordActivity.this.discussProgressDialog();
            }
        });
    }
}
