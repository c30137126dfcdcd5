/*
 * Binds a phone number to the cached user after the number is confirmed with an SMS code. Tapping
 * getCode checks the number format and requests a code. On success it starts a shared sixty-second
 * countdown, which calls back into this activity to lock and relabel the button on each tick and
 * to restore it at the end. Tapping login checks the number and code, then calls bindMobile. On
 * result code 0 it stores the returned user and closes the screen; onDestroy cancels any running
 * countdown.
 */
package com.bridaro.cps.shoping.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.bridaro.cps.shoping.utils.UserInfoUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindsetPhoneActivity extends BaseActivity implements TimeCountUtils.CountDownListener {
    @Bind(R.id.phoneNumber)
    EditText phoneNumber;
    @Bind(R.id.getCode)
    TextView getCode;
    @Bind(R.id.authCode)
    EditText authCode;
    @Bind(R.id.textDelete)
    ImageView textDelete;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.rlhead)
    RelativeLayout rlhead;
    /**
     * Created lazily on the first successful SMS request and reused afterwards, so one timer and
     * one listener registration serve every later request.
     */
    private TimeCountUtils mTimeCountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("绑定手机号");
        initView();
        initData();
        initEvent();
    }

    private void initView() {

    }

    private void initData() {

    }

    private void initEvent() {
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A badly formatted number never reaches the network; only a toast is shown.
                if(StringUtils.isMobile(phoneNumber.getText().toString().trim())){
                    RetrofitFactory.getInstence().API().getSms(phoneNumber.getText().toString().trim())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<String>(mContext) {
                                @Override
                                protected void onSuccees(BaseEntity<String> t) throws Exception {
                                    ToastUtils.showShort(mContext,"发送成功");
                                    // The null check stops a second listener from being added to
                                    // the same timer on repeat requests; start() then restarts the
                                    // one countdown.
                                    if (mTimeCountButton == null) {
                                        // Sixty seconds in total with a one-second interval, so
                                        // countDownOnTick runs about once per second until
                                        // countDownFinish.
                                        mTimeCountButton = new TimeCountUtils(1000 * 60, 1000);
                                        mTimeCountButton.addCountDownListener(BindsetPhoneActivity.this);
                                    }
                                    mTimeCountButton.start();
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                }
                            });
                }else{
                    Toast.makeText(BindsetPhoneActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so only the first failing rule gets a toast: the number
                // format first, then an empty code after trimming.
                if(!StringUtils.isMobile(phoneNumber.getText().toString().trim())){
                    Toast.makeText(BindsetPhoneActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(authCode.getText().toString().trim())){
                    Toast.makeText(BindsetPhoneActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                    // The user id comes from CacheInfo rather than from a field of this screen,
                    // and the trimmed number and code are sent as typed.
                    RetrofitFactory.getInstence().API().bindMobile(CacheInfo.getUserID(BindsetPhoneActivity.this),phoneNumber.getText().toString().trim(),authCode.getText().toString().trim())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<UserEntity>(mContext) {
                                @Override
                                protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                                    // A success callback can still carry a failure; only code 0
                                    // counts as bound, and any other code shows the server's own
                                    // message.
                                    if(t.getCode() == 0 ){
                                        Toast.makeText(BindsetPhoneActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                                        // finish() only asks for the activity to close, so the
                                        // following line still runs and the returned user is
                                        // saved.
                                        finish();
                                        UserInfoUtils.saveUserInfo(t.getData(),BindsetPhoneActivity.this);
                                    }else{
                                        Toast.makeText(BindsetPhoneActivity.this,t.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                    // The network-error flag picks between a retry-later message
                                    // and a plain bind-failed message.
                                    Toast.makeText(BindsetPhoneActivity.this,isNetWorkError ? "网络异常，请稍后重试" : "绑定失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                }

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bindset_phone;
    }

    @Override
    protected void onDestroy() {
        // A countdown can still be running when the screen closes; cancelling it stops further
        // tick callbacks from updating getCode after destroy.
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        getCode.setClickable(false);
        // Seconds left come from integer division, so 45999 ms shows as 45 followed by the retry
        // suffix.
        getCode.setText(millisUntilFinished / 1000 + "S后重试");
        getCode.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void countDownFinish() {
        // Reverses the tick state: the button is clickable again and gets its original colour and
        // label.
        getCode.setClickable(true);
        getCode.setTextColor(Color.parseColor("#F91D46"));
        getCode.setText("获取验证码");
    }
}
