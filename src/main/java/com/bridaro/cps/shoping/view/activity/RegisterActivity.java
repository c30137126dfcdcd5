/*
 * Runs the phone-number registration screen and then signs the new user straight in. A shared text
 * watcher enables the submit button only when phone, SMS code, password and invitation code are
 * all non-empty. Tapping get-code asks the presenter for an SMS, and its success callback starts a
 * 60-second countdown that locks that button. Submitting validates the input, then calls
 * presenter.register, whose success callback chains into loginByPassword. The final callback
 * replaces the stored session, broadcasts a login event and closes the screens. A progress dialog
 * is shown before each request and dismissed in the success or error callbacks.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.RegisterContract;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.presenter.RegisterPresenter;
import com.bridaro.cps.shoping.utils.ActivityCollectorUtlis;
import com.bridaro.cps.shoping.utils.AndroidBug5497Workaround;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SharedPreferencesUtils;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements TimeCountUtils.CountDownListener, RegisterContract.View {

    /**
     * These fields are filled by the view binder and nulled again by its unbind.
     */
    @Bind(R.id.llheand)
    ScrollView llheand;
    @Bind(R.id.register_phone)
    EditText registerPhone;
    @Bind(R.id.verificationCode)
    EditText verificationCode;
    @Bind(R.id.getCode)
    TextView getCode;
    @Bind(R.id.textDelete)
    ImageView textDelete;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.invitationCode)
    EditText invitationCode;
    @Bind(R.id.viewBg)
    View viewBg;
    @Bind(R.id.Add_customer_service)
    TextView addCustomerService;
    @Bind(R.id.registerCommit)
    TextView registerCommit;
    @Bind(R.id.tv_activity_login_protocol)
    TextView mLoginProtocol;
    @Bind(R.id.privacyPolicy)
    TextView privacyPolicy;
    /**
     * Created in initView with this activity as both the context and the contract view that
     * receives the callbacks.
     */
    private RegisterPresenter presenter;
    /**
     * Created lazily on the first SMS success and reused afterwards; cancelled in onDestroy.
     */
    private TimeCountUtils mTimeCountButton;
    private Context mContext;

    /**
     * initView and initListener dereference the bound view fields, so they rely on those fields
     * already being set at this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        setTranslucentStatus();
        mContext = this;
        AndroidBug5497Workaround.assistActivity(this);
        initView();
        initListener();
    }

    private void initListener() {
        // A single watcher is shared by all four inputs, so an edit in any field re-evaluates the
        // whole form.
        TextChange mTextChange = new TextChange();
        registerPhone.addTextChangedListener(mTextChange);
        verificationCode.addTextChangedListener(mTextChange);
        password.addTextChangedListener(mTextChange);
        invitationCode.addTextChangedListener(mTextChange);
    }


    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text counts here, including spaces only; trimming happens only when
            // the values are sent.
            boolean phoneSign = registerPhone.getText().length() > 0;
            boolean codeSign = verificationCode.getText().length() > 0;
            boolean invitationCodeSign = invitationCode.getText().length() > 0;
            boolean passwordSign = password.getText().length() > 0;
            if (codeSign) {
                textDelete.setVisibility(View.VISIBLE);
            } else {
                textDelete.setVisibility(View.GONE);
            }
            // The invitation-code field controls the underline colour and hides the
            // customer-service hint while it has text.
            if (invitationCodeSign) {
                viewBg.setBackgroundColor(Color.parseColor("#F91D46"));
                addCustomerService.setVisibility(View.GONE);
            } else {
                addCustomerService.setVisibility(View.VISIBLE);
                viewBg.setBackgroundColor(Color.parseColor("#999999"));
            }
            // Example: phone, code and password filled but invitation code empty leaves submit
            // disabled, and clearing any one field disables it again.
            if (phoneSign && codeSign && invitationCodeSign && passwordSign) {
                registerCommit.setEnabled(true);
            } else {
                registerCommit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void initView() {
        presenter = new RegisterPresenter(this, this);
        // Top padding equal to the status bar height keeps the scroll content below the status
        // bar.
        llheand.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        mLoginProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mLoginProtocol.getPaint().setAntiAlias(true);//抗锯齿
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        privacyPolicy.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_register;
    }

    /**
     * This returns true only when submit is enabled, the untrimmed phone passes
     * StringUtils.isMobile, and the invitation code is non-empty. The phone is checked first, so
     * at most one toast appears per tap.
     */
    private boolean inputIsFormat() {
        if (registerCommit.isEnabled()) {
            if (!StringUtils.isMobile(registerPhone.getText().toString())) {
                Toast.makeText(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return false;
            } else if (StringUtils.isEmpty(invitationCode.getText().toString())) {
                Toast.makeText(RegisterActivity.this, "请填入邀请码", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    @OnClick({R.id.getCode, R.id.ic_back, R.id.tv_activity_login_protocol, R.id.registerCommit, R.id.textDelete, R.id.privacyPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                RegisterActivity.this.finish();
                break;
            case R.id.tv_activity_login_protocol:
                Intent protocolIntent = new Intent(this, UserProtocolActivity.class);
                protocolIntent.putExtra("title", "用户协议");
                protocolIntent.putExtra("url", "file:///android_asset/protocol.html");
                startActivity(protocolIntent);
                break;
            case R.id.registerCommit:
                if (inputIsFormat()) {
                    // The dialog stays open through register and the chained login. It is
                    // dismissed in loginByPasswordSuccees or onError.
                    showProgressDialog();
                    presenter.register(registerPhone.getText().toString().trim(), verificationCode.getText().toString().trim(),
                            password.getText().toString().trim(), invitationCode.getText().toString().trim());
                }
                break;
            case R.id.textDelete:
                // Clearing the code fires the watcher, which hides this delete icon and disables
                // submit.
                verificationCode.setText("");
                break;
            case R.id.getCode:
                // The untrimmed phone text is validated and sent here, unlike the trimmed values
                // used for register.
                if (StringUtils.isMobile(registerPhone.getText().toString())) {
                    showProgressDialog();
                    presenter.geCode(registerPhone.getText().toString());
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.privacyPolicy:
                Intent privacyPolicyIntent = new Intent(this, UserProtocolActivity.class);
                privacyPolicyIntent.putExtra("title", "隐私政策");
                // The privacy page loads from the configured server base URL, while the user
                // protocol above loads from a bundled asset.
                privacyPolicyIntent.putExtra("url", com.bridaro.cps.shoping.Constant.AppConfig.BASE_URL + "privacyPolicy.html");
                startActivity(privacyPolicyIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        getCode.setClickable(false);
        getCode.setText(millisUntilFinished / 1000 + "S后重试");
        getCode.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void countDownFinish() {
        getCode.setClickable(true);
        getCode.setTextColor(Color.parseColor("#F91D46"));
        getCode.setText("获取验证码");
    }


    @Override
    public void getSmsSuccees() {
        discussProgressDialog();
        if (mTimeCountButton == null) {
            mTimeCountButton = new TimeCountUtils(60000L, 1000L);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();
    }

    @Override
    public void registerSuccees() {
        presenter.loginByPassword(registerPhone.getText().toString().trim(), password.getText().toString().trim(), JPushInterface.getRegistrationID(RegisterActivity.this));
    }

    @Override
    public void loginByPasswordSuccees(UserEntity loginInfo) {
        discussProgressDialog();
        SharedPreferencesUtils.clear(this);
        SharedPreUtil.getInstance(mContext).clear();
        UserInfoUtils.logOff(mContext);
        SharedPreferencesUtils.setParam(this, "LoginType", Constants.LOGIN_TYPE_PWD);
        SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, loginInfo.getRelationId());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, loginInfo.getSpecialId());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.TOKEN, loginInfo.getToken());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.CUSTOMER_VIP, (loginInfo.getCustomerVip()));
        SharedPreUtil.getInstance(mContext).saveParam(Constants.VIP, loginInfo.isViped() + "");
        SharedPreUtil.getInstance(mContext).saveParam(Constants.MOBILE, loginInfo.getMobile());
        SharedPreUtil.getInstance(mContext).saveParam(Constants.BANKNUM, loginInfo.getBankNum());
        ToastUtils.showShort(this, "注册成功");
        UserInfoUtils.saveUserInfo(loginInfo, RegisterActivity.this);
        // The login event is posted before the collected activities and this one are finished.
        EventBus.getDefault().post(EventBusType.login_Type);
        ActivityCollectorUtlis.finishActivity();
        finish();
    }

    @Override
    public void onError() {
        discussProgressDialog();
    }

    @Override
    protected void onDestroy() {
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
        }
        super.onDestroy();
    }

}
