/*
 * Collects a card holder's name, card number, ID number and phone, sends an SMS code to that
 * phone, and submits everything in a bind-bank request. The form is wired only when the launching
 * intent carries no "id" extra. Fetching a code sets is_getcode and starts a 60-second countdown,
 * whose ticks this class receives as the CountDownListener; the countdown locks the SMS button
 * until it finishes. A successful bind opens UpIDCardActivity with the URL returned by the server.
 * onDestroy cancels any running countdown.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.utils.Util;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindBankActivity extends BaseActivity implements TimeCountUtils.CountDownListener {
    /**
     * Created lazily by startTimeCount and set back to null by cancelTimeCountButton, so a new
     * timer is built after cancellation.
     */
    private TimeCountUtils mTimeCountButton;
    @Bind(R.id.et_bank_name)
    EditText edBankName;
    @Bind(R.id.et_bank_num)
    EditText etBankNum;
    @Bind(R.id.et_bank_phone)
    EditText etBankPhone;
    @Bind(R.id.btn_login_sms)
    Button btnLoginSms;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.layout_smscode)
    RelativeLayout layoutSmscode;
    @Bind(R.id.btn_bangding)
    Button btnBangding;
    @Bind(R.id.et_id)
    EditText etId;
    /**
     * Latest trimmed form values, refilled from the inputs on each button press. bankNum first
     * holds the intent's "id" extra.
     */
    private String bankName, bankNum, bankPhone, code,personId;

    @Override
    public int bindLayout() {
        return R.layout.activity_bind_bank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("abc", "onCreate: bindbank");
        bankNum = getIntent().getStringExtra("id");
        // When an "id" extra is present, neither click listener is attached and no title is set,
        // so the buttons do nothing.
        if (StringUtils.isEmpty(bankNum)) {
            getToolbarTitle().setText("绑定银行卡");
            btnBangding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankName = edBankName.getText().toString().trim();
                    bankPhone = etBankPhone.getText().toString().trim();
                    bankNum = etBankNum.getText().toString().trim();
                    personId = etId.getText().toString().trim();
                    code = etCode.getText().toString().trim();
                    // The checks run in order and stop at the first failure, showing one toast:
                    // name, card number, ID number, phone (empty or not a mobile number), then
                    // code.
                    if (StringUtils.isEmpty(bankName)) {
                        Toast.makeText(BindBankActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(bankNum)) {
                        Toast.makeText(BindBankActivity.this, "请输入银行卡", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(personId)) {
                        Toast.makeText(BindBankActivity.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    }else  if (StringUtils.isEmpty(bankPhone) || !StringUtils.isMobile(bankPhone)) {
                        Toast.makeText(BindBankActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else if (StringUtils.isEmpty(code)) {
                        Toast.makeText(BindBankActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // is_getcode becomes true only when the SMS request succeeds, so typing a
                        // code without first requesting one is refused.
                        if (!is_getcode || Util.isEmpty(etCode.getText().toString().trim())) {
                            ToastUtils.show(mContext, "请先获取验证码");
                        } else {
                            bindBank(bankNum, bankName, bankPhone, code,personId);
                        }
                    }

                }
            });


            btnLoginSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bankName = edBankName.getText().toString().trim();
                    bankPhone = etBankPhone.getText().toString().trim();
                    bankNum = etBankNum.getText().toString().trim();
                    // Only the phone is validated here. The name and card number read just above
                    // are stored but not sent.
                    if (StringUtils.isEmpty(bankPhone) || !StringUtils.isMobile(bankPhone)) {
                        Toast.makeText(BindBankActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        getSms(bankPhone);
                    }
                }
            });

        }

    }

    /**
     * Becomes true in getSms's success callback and gates submission in the bind button's
     * listener.
     */
    boolean is_getcode = false;

    private void getSms(String bankPhone) {

        // The request runs on the IO scheduler and its callbacks on the main thread, which the
        // toast and the countdown in onSuccees need.
        RetrofitFactory.getInstence()
                .API()
                .getSms(bankPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        is_getcode = true;
                        ToastUtils.showShort(BindBankActivity.this, "发送成功");
                        startTimeCount();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 开始计时
     */
    private void startTimeCount() {
        if (mTimeCountButton == null) {
            // 60 000 ms in total with 1 000 ms ticks, so countDownOnTick sees roughly 60, 59, …
            // seconds left.
            mTimeCountButton = new TimeCountUtils(60 * 1000, 1 * 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        // Reusing an existing timer means a repeat request restarts the same countdown instead of
        // registering a second listener.
        mTimeCountButton.start();
    }

    /**
     * 停止计时
     */
    private void cancelTimeCountButton() {
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before the base teardown stops further ticks from touching the button after
        // the screen is gone.
        cancelTimeCountButton();
        super.onDestroy();
    }


    private void bindBank(String bankNum, String name, String bankPhone, String code,String personId) {
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", CacheInfo.getUserID(mContext));
        // The user id sent is the cached user's id parsed as an integer, so a non-numeric id
        // throws NumberFormatException before any request is made.
        RetrofitFactory.getInstence()
                .API()
                .bindBank(Integer.parseInt(CacheInfo.getUserInfoFromCache(this).getId()),bankNum, personId,name, bankPhone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Intent intent = new Intent(BindBankActivity.this,UpIDCardActivity.class);
                        // The returned data string is passed on as the "url" extra, and this
                        // activity stays open underneath.
                        intent.putExtra("url",t.getData());
                        startActivity(intent);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ToastUtils.show(BindBankActivity.this, "binderror");
                    }
                });
    }

    /**
     * Reloads the user's profile using the stored token, saves it, clears is_getcode and closes
     * the screen.
     */
    private void upUserInfo() {
        String mToken = SharedPreUtil.getInstance(this).getString(Constants.TOKEN);
        RetrofitFactory.getInstence().API()
                .updateUserInfo(CacheInfo.getUserID(BindBankActivity.this), mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserEntity>(BindBankActivity.this) {
            @Override
            protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                is_getcode = false;
                UserInfoUtils.saveUserInfo(t.getData(), BindBankActivity.this);
                ToastUtils.show(BindBankActivity.this, "bindOk");
                finish();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void countDownOnTick(long millisUntilFinished) {
        btnLoginSms.setClickable(false);
        // Integer division gives whole seconds; for example, 45 300 ms left shows "45s后重试".
        btnLoginSms.setText((millisUntilFinished / 1000) + "s后重试");
        btnLoginSms.setBackground(getResources().getDrawable(R.drawable.bg_sms_selected));
        btnLoginSms.setTextColor(Color.parseColor("#000000"));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void countDownFinish() {
        // Restores the button once the countdown ends. Text color -1 is 0xFFFFFFFF, which is
        // opaque white.
        btnLoginSms.setClickable(true);
        btnLoginSms.setTextColor(-1);
        btnLoginSms.setBackground(getResources().getDrawable(R.drawable.bg_corner_get_sms));
        btnLoginSms.setText("获取验证码");
    }
}
