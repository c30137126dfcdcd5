/*
 * Screen for changing the user's password with an SMS code. The user enters the phone number, the
 * code and the new password twice; the phone number is prefilled and locked when the launching
 * intent carries a "phone" extra. One shared TextWatcher re-reads all four fields after every edit
 * and decides which controls are enabled and visible. Tapping TestGetCode shows a progress dialog
 * and asks the presenter for a code, and getSmsSuccees then starts a 60-second countdown that
 * relabels the button until countDownFinish restores it. Tapping accomplish validates the
 * passwords before calling presenter.forgetPassWord, whose success closes the screen, while
 * onError only dismisses the dialog.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.ChangePasswordContract;
import com.bridaro.cps.shoping.model.presenter.ChangePasswordPresenter;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;

/**
 * <p>
 * 功能描述：我的个人修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordContract.View, TimeCountUtils.CountDownListener {
    @Bind(R.id.phoneNumber)
    EditText phoneNumber;//手机号码
    /**
     * Code-request button, enabled by the watcher only while the phone number passes
     * StringUtils.isMobile, and made unclickable while the countdown runs.
     */
    @Bind(R.id.TestGetCode)
    TextView TestGetCode;
    @Bind(R.id.authCode)
    EditText authCode;//验证码
    /**
     * Clears authCode when tapped; the watcher shows it only while authCode has text.
     */
    @Bind(R.id.textDelete)
    ImageView textDelete;
    @Bind(R.id.newPasswordOne)
    EditText newPasswordOne;
    @Bind(R.id.newPasswordTwo)
    EditText newPasswordTwo;
    /**
     * Submit button, enabled only when the watcher finds all four inputs long enough.
     */
    @Bind(R.id.accomplish)
    TextView accomplish;
    @Bind(R.id.viewBg)
    View viewBg;
    /**
     * Created on the first successful SMS request and then reused, so it is null until that
     * request succeeds.
     */
    private TimeCountUtils mTimeCountButton;//计时操作
    /**
     * Set in initView, which onCreate runs before any click can reach onViewClicked.
     */
    private ChangePasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView fills in the prefilled phone number before initListener attaches the watcher,
        // so that setText does not trigger it; control states are first computed on the next edit.
        initView();
        initListener();

    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a code was sent; cancelling it stops further ticks from
        // updating views after the activity is gone.
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
        }
        super.onDestroy();
    }

    private void initListener() {
        // One watcher instance serves all four fields, because it ignores which field changed and
        // re-reads every one of them.
        TextChange textChange = new TextChange();
        phoneNumber.addTextChangedListener(textChange);
        authCode.addTextChangedListener(textChange);
        newPasswordOne.addTextChangedListener(textChange);
        newPasswordTwo.addTextChangedListener(textChange);
    }

    private void initView() {
        getToolbarTitle().setText("修改密码");
        presenter = new ChangePasswordPresenter(this, this);
        String phone = getIntent().getStringExtra("phone");
        // TextUtils.isEmpty is true for both null and "", so a missing extra leaves the field
        // editable.
        if (!TextUtils.isEmpty(phone)) {
            phoneNumber.setText(phone);
            phoneNumber.setEnabled(false);
        } else {
            phoneNumber.setEnabled(true);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_change_password;
    }

    @OnClick({R.id.TestGetCode, R.id.textDelete, R.id.accomplish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.TestGetCode:
                showProgressDialog();
                presenter.getSms(phoneNumber.getText().toString().trim());
                break;
            case R.id.textDelete:
                authCode.setText("");
                break;
            case R.id.accomplish:
                // Both sides are trimmed first, so "abc123 " and "abc123" count as the same
                // password.
                if (!newPasswordOne.getText().toString().trim().equals(newPasswordTwo.getText().toString().trim())) {
                    ToastUtils.show(this, "两次输入的密码不一致！");
                } else if (!StringUtils.isPassword(newPasswordOne.getText().toString().trim())) {
                    Toast.makeText(this, "请输入6-10位的密码", Toast.LENGTH_SHORT).show();
                } else {
                    showProgressDialog();
                    presenter.forgetPassWord(phoneNumber.getText().toString().trim(),
                            authCode.getText().toString().trim(), newPasswordOne.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void forgetPassWordSuccees() {
        discussProgressDialog();
        ToastUtils.show(this, "密码修改成功！");
        finish();
    }

    @Override
    public void getSmsSuccees() {
        discussProgressDialog();
        // Reusing the timer means a repeated request restarts the same countdown instead of adding
        // a second listener.
        if (mTimeCountButton == null) {
            mTimeCountButton = new TimeCountUtils(60000, 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();
    }

    @Override
    public void onError() {
        discussProgressDialog();
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        // The watcher only toggles the enabled state, so clickable stays false until
        // countDownFinish resets it.
        TestGetCode.setClickable(false);
        // Integer division truncates the remaining time, so 45999 ms remaining is shown as
        // "45S后重试".
        TestGetCode.setText(millisUntilFinished / 1000 + "S后重试");
        TestGetCode.setTextColor(getResources().getColor(R.color.color_f91d46));
        TestGetCode.setBackgroundResource(R.drawable.bg_change_password_getsms);
    }

    @Override
    public void countDownFinish() {
        TestGetCode.setClickable(true);
        TestGetCode.setTextColor(getResources().getColor(R.color.color_999999));
        TestGetCode.setBackgroundResource(R.drawable.bg_change_password_sms);
        TestGetCode.setText("获取验证码");
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths are counted before any trimming, so spaces count toward the non-empty and
            // six-character thresholds.
            boolean Sign1 = phoneNumber.getText().length() > 0 ? true : false;
            boolean Sign2 = authCode.getText().length() > 0 ? true : false;
            boolean Sign3 = newPasswordOne.getText().length() >= 6 ? true : false;
            boolean Sign4 = newPasswordTwo.getText().length() > 0 ? true : false;

            if (Sign1 && StringUtils.isMobile(phoneNumber.getText().toString())) {
                TestGetCode.setEnabled(true);
                TestGetCode.setBackgroundResource(R.drawable.bg_change_password_getsms);
                // The colour set here is always overwritten by the Sign4 block below, so after
                // each edit viewBg reflects only whether newPasswordTwo has text.
                viewBg.setBackgroundColor(getResources().getColor(R.color.color_f91d46));
            } else {
                TestGetCode.setEnabled(false);
                TestGetCode.setBackgroundResource(R.drawable.bg_change_password_sms);
                viewBg.setBackgroundColor(getResources().getColor(R.color.color_999999));
            }

            if (Sign2) {
                textDelete.setVisibility(View.VISIBLE);
            } else {
                textDelete.setVisibility(View.GONE);
            }

            if (Sign4) {
                viewBg.setBackgroundColor(getResources().getColor(R.color.color_f91d46));
            } else {
                viewBg.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
            }

            // Only lengths are checked here; the password match and the isPassword rule are
            // enforced later in onViewClicked.
            if (Sign1 && Sign2 && Sign3 && Sign4) {
                accomplish.setEnabled(true);
            } else {
                accomplish.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
