/*
 * Shows and edits the signed-in user's account settings. Each onResume draws the user from the
 * cache, then starts a server refresh that stores the fresh user and redraws. refreshSubscription
 * is shared by onResume, onPause and logout. Click handlers, attached once in onCreate, open the
 * phone, password, Alipay, bank and about screens; the Alipay screen receives mCustomerVip.
 * Binding an invite code and logging out both change the stored user and post the mine-tab refresh
 * event.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置：头像和昵称，手机号（绑定/修改）、修改密码、支付宝提现账户、银行卡、邀请码（还没有上级时可填）、
 * 关于我们和退出登录。extra Constants.CUSTOMER_VIP 是用户的 viped（1 客户经理），绑定支付宝时用。
 */
public class SettingActivity extends BaseActivity {

    private ImageView ivSettingHead;
    private TextView tvSettingNickname;
    private TextView tvSettingPhone;
    private TextView tvSettingPassword;
    private TextView tvSettingAlipay;
    private TextView tvSettingBank;
    private LinearLayout llSettingInvite;
    private EditText etSettingInvite;
    private TextView tvSettingInviteBind;
    private TextView tvSettingAbout;
    private TextView tvSettingLogout;

    /**
     * Read once in onCreate and not updated on later resumes.
     */
    private int mCustomerVip;
    /**
     * The user refresh that onResume starts. It is cancelled at pause and at logout, so a late
     * answer neither fills a left screen nor stores the user again after logout.
     */
    private Subscription refreshSubscription;

    /**
     * Opens the settings with the user's viped value, which the Alipay binding needs.
     */
    public static void jumpToSetting(Context context, int customerVip) {
        Intent intent = new Intent(context, SettingActivity.class);
        // The vip value travels as an int extra under the same key that onCreate reads.
        intent.putExtra(Constants.CUSTOMER_VIP, customerVip);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("设置");
        ivSettingHead = findViewById(R.id.iv_setting_head);
        tvSettingNickname = findViewById(R.id.tv_setting_nickname);
        tvSettingPhone = findViewById(R.id.tv_setting_phone);
        tvSettingPassword = findViewById(R.id.tv_setting_password);
        tvSettingAlipay = findViewById(R.id.tv_setting_alipay);
        tvSettingBank = findViewById(R.id.tv_setting_bank);
        llSettingInvite = findViewById(R.id.ll_setting_invite);
        etSettingInvite = findViewById(R.id.et_setting_invite);
        tvSettingInviteBind = findViewById(R.id.tv_setting_invite_bind);
        tvSettingAbout = findViewById(R.id.tv_setting_about);
        tvSettingLogout = findViewById(R.id.tv_setting_logout);

        // Started without the extra (the VIP screens), the cached user's value is used.
        mCustomerVip = getIntent().getIntExtra(Constants.CUSTOMER_VIP,
                CacheInfo.getUserInfoFromCache(this).isViped());
        // Listeners are attached once here; the views' content is filled on every resume.
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screens opened from here change the user (not all of them store it), so it is shown
        // from the cache and then read again from the server.
        showUser();
        // The refresh runs after the cached draw, so the screen has content while the request is
        // pending.
        refreshUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stays null when no refresh has started, for example when the user is not logged in.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    private void refreshUser() {
        // Without a login there is no request, and the screen shows only the cache.
        if (!UserInfoUtils.isSharedLogin(this)) {
            return;
        }
        // Each resume replaces the stored subscription with the new one.
        refreshSubscription = RetrofitFactory.getInstence().API()
                .updateUserInfo(CacheInfo.getUserID(this), CacheInfo.getUserToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        // A null body keeps the cached view as it is.
                        if (t.getData() != null) {
                            UserInfoUtils.saveUserInfo(t.getData(), SettingActivity.this);
                            showUser();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    private void showUser() {
        UserEntity user = CacheInfo.getUserInfoFromCache(this);
        // The default head image is shown while loading and whenever the URL fails.
        Glide.with(this).load(user.getHeadpicUrl()).error(R.mipmap.iv_headimg)
                .placeholder(R.mipmap.iv_headimg).into(ivSettingHead);
        tvSettingNickname.setText(TextUtils.isEmpty(user.getNickname()) ? "未设置昵称" : user.getNickname());
        String mobile = user.getMobile();
        tvSettingPhone.setText(TextUtils.isEmpty(mobile) ? "绑定手机号" : "手机号  " + mobile);
        // The Alipay row reads the account from preferences, not from the user entity.
        String bankNum = SharedPreUtil.getInstance(this).getString(Constants.BANKNUM);
        tvSettingAlipay.setText(TextUtils.isEmpty(bankNum) ? "绑定支付宝提现账户" : "支付宝提现账户  " + bankNum);
        // A recommendId of 0 or less means no upline, so only then can an invite code be entered.
        llSettingInvite.setVisibility(user.getRecommendId() <= 0 ? View.VISIBLE : View.GONE);
        tvSettingLogout.setVisibility(UserInfoUtils.isSharedLogin(this) ? View.VISIBLE : View.GONE);
    }

    private void initEvent() {
        tvSettingPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile is read at click time, so a phone bound since the last draw is used.
                // Empty opens binding; otherwise the change screen receives the current number.
                String mobile = CacheInfo.getUserMobile(SettingActivity.this);
                if (TextUtils.isEmpty(mobile)) {
                    startActivity(new Intent(SettingActivity.this, BindsetPhoneActivity.class));
                } else {
                    Intent intent = new Intent(SettingActivity.this, ChangePhoneActivity.class);
                    intent.putExtra("phone", mobile);
                    startActivity(intent);
                }
            }
        });
        tvSettingPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                // The mobile is passed even when it is empty.
                intent.putExtra("phone", CacheInfo.getUserMobile(SettingActivity.this));
                startActivity(intent);
            }
        });
        tvSettingAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound account (stored after binding or login) is shown; otherwise binding opens.
                if (TextUtils.isEmpty(SharedPreUtil.getInstance(SettingActivity.this).getString(Constants.BANKNUM))) {
                    BindZhiFuBaoActivity.jumpToAliPayBinding(SettingActivity.this, mCustomerVip, false);
                } else {
                    startActivity(new Intent(SettingActivity.this, BindedZhiFuBaoActivity.class));
                }
            }
        });
        tvSettingBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, BindBankActivity.class));
            }
        });
        tvSettingInviteBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed before use, so input that is only spaces counts as empty.
                bindRecommendCode(etSettingInvite.getText().toString().trim());
            }
        });
        tvSettingAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });
        tvSettingLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void bindRecommendCode(String code) {
        // An empty code shows a toast and sends no request.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog();
        RetrofitFactory.getInstence().API()
                .bindRecommendCode(CacheInfo.getUserID(this), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        discussProgressDialog();
                        // Codes below 1000 other than 0 carry a message instead of a result.
                        if (t.getCode() != 0) {
                            if (!TextUtils.isEmpty(t.getMsg())) {
                                ToastUtils.showShort(SettingActivity.this, t.getMsg());
                            }
                            return;
                        }
                        // Only a code of 0 reaches this point.
                        ToastUtils.showShort(SettingActivity.this, "绑定成功");
                        // A null body skips storing, but the row is still cleared and hidden.
                        if (t.getData() != null) {
                            UserInfoUtils.saveUserInfo(t.getData(), SettingActivity.this);
                        }
                        etSettingInvite.setText("");
                        llSettingInvite.setVisibility(View.GONE);
                        // Tells the mine tab to reload, since the user's upline has changed.
                        EventBus.getDefault().post(EventBusType.updata_mine);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
    }

    /**
     * Forgets the user and the session values the logins stored, refreshes the mine tab and opens
     * the login screen.
     */
    private void logout() {
        // Cancelled first, so an answer that arrives during logout cannot store the user again.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        UserInfoUtils.logOff(this);
        SharedPreUtil sp = SharedPreUtil.getInstance(this);
        // Each session key is overwritten with "" rather than removed; CUSTOMER_VIP is also stored
        // as a string here.
        sp.saveParam(Constants.TOKEN, "");
        sp.saveParam(Constants.ACCESS_TOKEN, "");
        sp.saveParam(Constants.RELATION_ID, "");
        sp.saveParam(Constants.SPECIAL_ID, "");
        sp.saveParam(Constants.CUSTOMER_VIP, "");
        sp.saveParam(Constants.VIP, "");
        sp.saveParam(Constants.MOBILE, "");
        sp.saveParam(Constants.BANKNUM, "");
        EventBus.getDefault().post(EventBusType.updata_mine);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes settings from the back stack, so Back from login does not return to a
        // logged-out settings screen.
        finish();
    }
}
