/*
 * Screen for moving the account to a new phone number. The current number arrives in the "phone"
 * intent extra and is shown locked, while the user types the account password, the new number and
 * an SMS code. btnSms checks the new number with StringUtils.isMobile and requests a code; on
 * success a 60-second countdown relabels the button. The commit button validates the inputs in
 * order and calls modifyPhone, which sends everything and closes the screen on success. Both
 * requests subscribe on the io scheduler and observe on the main thread, so their callbacks can
 * touch views.
 */
package com.bridaro.cps.shoping.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePhoneActivity extends BaseActivity implements TimeCountUtils.CountDownListener {
    @Bind(R.id.et_view_login_by_password_phone)
    EditText etViewLoginByPasswordPhone;
    @Bind(R.id.et_bindphone_password)
    EditText etBindphonePassword;
    /**
     * Holds the new phone number, which is used both for the SMS request and as the new number
     * sent by modifyPhone.
     */
    @Bind(R.id.et_view_login_by_password_psw)
    EditText etViewLoginByPasswordPsw;
    @Bind(R.id.btn_sms)
    Button btnSms;
    /**
     * Holds the SMS verification code.
     */
    @Bind(R.id.new_phone)
    EditText newPhone;
    @Bind(R.id.btn_activity_register_commit)
    Button btnActivityRegisterCommit;
    /**
     * Created on the first successful code request and cancelled in onDestroy.
     */
    private TimeCountUtils mTimeCountButton;//计时操作

    @Override
    public int bindLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("修改手机号码");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        etViewLoginByPasswordPhone.setText(getIntent().getStringExtra("phone"));
        etViewLoginByPasswordPhone.setEnabled(false);
    }

    private void initData() {

    }

    private void initEvent() {
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed text is validated and sent here, whereas modifyPhone trims
                // the same field.
                if (StringUtils.isMobile(etViewLoginByPasswordPsw.getText().toString())) {
                    getSms(etViewLoginByPasswordPsw.getText().toString());
                } else {
                    Toast.makeText(ChangePhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnActivityRegisterCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run as password, new number, then code, and only the first failing
                // one shows its toast.
                if (StringUtils.isEmpty(etBindphonePassword.getText().toString().trim())) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(etViewLoginByPasswordPsw.getText().toString().trim())) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入新手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPassword(newPhone.getText().toString().trim())) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    modifyPhone();
                }
            }
        });
    }

    private void getSms(String phone) {
        showProgressDialog();
        RetrofitFactory.getInstence().API()
                .getSms(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        ToastUtils.showShort(ChangePhoneActivity.this, "发送成功");
                        // The countdown starts before the progress dialog is dismissed, both on
                        // the main thread.
                        startTimeCount();
                        discussProgressDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 开始倒计时操作
     */
    private void startTimeCount() {
        if (mTimeCountButton == null) {
            // 60000 ms in total with a tick every 1000 ms gives about sixty countDownOnTick calls
            // before countDownFinish.
            mTimeCountButton = new TimeCountUtils(60000, 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        btnSms.setClickable(false);
        // For example, 30000 ms remaining shows "30s后重试", with the leftover milliseconds dropped
        // by integer division.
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

    @Override
    protected void onDestroy() {
        // The timer exists only after a code was sent; cancelling it stops callbacks from reaching
        // views after destroy.
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
        }
        super.onDestroy();
    }


    public void modifyPhone() {
        showProgressDialog();
        //更改手机号
        String phone = etViewLoginByPasswordPhone.getText().toString().trim();
        String Phonenew = etViewLoginByPasswordPsw.getText().toString().trim();
        String sms = newPhone.getText().toString().trim();
        String mPhonePassword = etBindphonePassword.getText().toString().trim();
        // Argument order is user ID from CacheInfo, current number, new number, password, then SMS
        // code.
        RetrofitFactory.getInstence().API()
                .modifyPhone(CacheInfo.getUserID(this),phone,Phonenew,mPhonePassword,sms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        ToastUtils.showShort(ChangePhoneActivity.this, "换绑成功");
                        discussProgressDialog();
                        // Finishing only after success keeps the screen open, with its inputs,
                        // when the request does not succeed.
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

}
