/*
 * Screen where a user enters a name, an account number, a phone number and an SMS code to bind a
 * withdrawal account, or to replace one that is already bound. onCreate reads the customer type
 * and the change flag from the launch extras, prefills the form from the contract-status query and
 * the cached phone, and wires the two buttons only when no "id" extra was passed. The code button
 * calls getSms; its success sets is_getcode and starts a one-minute countdown that drives the
 * button through countDownOnTick and countDownFinish. The bind button validates the fields,
 * requires is_getcode, then calls changebindzfb when replacing or bindBank otherwise. Every
 * request runs on the io scheduler and reports back on the main thread through BaseObserver.
 */
package com.bridaro.cps.shoping.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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
import com.bridaro.cps.shoping.model.entity.ContractStatusBean;
import com.bridaro.cps.shoping.model.entity.ElectricsignBean;
import com.bridaro.cps.shoping.model.entity.ManageElectricsignBean;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.LogUtil;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.utils.Util;
import com.bridaro.cps.shoping.view.dialog.ChangeZfbDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 名称：绑定支付宝Activity
 *
 */

public class BindZhiFuBaoActivity extends BaseActivity implements TimeCountUtils.CountDownListener{
    /**
     * The view fields below are assigned by BindZhiFuBaoActivity$$ViewBinder.bind and set back to
     * null by its unbind.
     */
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
    @Bind(R.id.et_id_relativelayout)
    RelativeLayout mEdIdRelativelayout;

    /**
     * Working copies of the form values. The click handlers overwrite them from the views just
     * before use, so they hold the last submitted input, not the live text. bankNum is first set
     * from the "id" extra in onCreate, and that value decides whether the buttons get listeners at
     * all.
     */
    private String bankName, bankPhone, bankNum, mobile, mCode, personId, identity, bankAccount, name;
    /**
     * Holds the data string returned by a successful getSms. The bind requests send the typed
     * etCode text.
     */
    String code;

    /**
     * Created lazily by startTimeCount and set back to null by cancelTimeCountButton, so a later
     * start after a cancel builds a fresh timer.
     */
    private TimeCountUtils mTimeCountButton;
    /**
     * Becomes true only in getSms's success callback, and the bind click refuses to submit while
     * it is false. upUserInfo's success resets it to false.
     */
    boolean is_getcode = false;

    private Context mContext;


    /**
     * Values of the customer-type extra. Type 0 hides the ID-number row and skips its check. Type
     * 1 shows the row and, for a first-time bind, requires a valid ID number and sends it in the
     * longer bind request.
     */
    public static final int TYPE_DIAMOND_USER = 0;
    public static final int TYPE_CUSTOMER_MANAGER = 1;

    /**
     * True when the screen was launched to replace a bound account. It selects changebindzfb over
     * bindBank and hides the ID row. Confirming the 813 dialog in changebindzfb sets it back to
     * false, which turns the next submit into a first-time bind.
     */
    private boolean isChangeAliPayAccount = false;

    /**
     * Stays -1 only when the intent carries no extras at all, which matches neither type. When a
     * bundle exists but lacks the key, getInt returns 0, which is TYPE_DIAMOND_USER.
     */
    private int customerType = -1;

    @Override
    public int bindLayout() {
        return R.layout.activity_bind_zhifubao;
    }

    /**
     * Packs the customer type and change flag under the same Constants keys that onCreate reads
     * back. No "id" extra is added, so a screen opened through here always gets an empty bankNum
     * and wires both buttons.
     */
    public static void jumpToAliPayBinding(Context context, int CustomerType, boolean isChangeAliPayAccount) {
        Intent intent = new Intent(context, BindZhiFuBaoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.CUSTOMER_VIP, CustomerType);
        bundle.putBoolean(Constants.CHANGE_ZFB,isChangeAliPayAccount);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty "id" extra keeps bankNum set past the isEmpty check below, so the title is
        // not set and neither button gets a listener.
        this.bankNum = getIntent().getStringExtra("id");
        Log.d("123","BindZhiFuBao bankNum == " + bankNum);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            customerType = bundle.getInt(Constants.CUSTOMER_VIP);
            // getBoolean returns false when the key is missing, so a launch without the flag is
            // treated as a first-time bind.
            isChangeAliPayAccount = bundle.getBoolean(Constants.CHANGE_ZFB);
        }
        mContext = BindZhiFuBaoActivity.this;
        // Runs asynchronously, so the name and account fields are filled when the response arrives
        // and replace whatever text they hold at that moment.
        queryBindZhifubao();
        etBankPhone.setText(CacheInfo.getUserMobile(this));
        // A cached mobile number locks the phone field, so both the code request and the bind use
        // the cached number. An empty cache leaves the field editable.
        if (!TextUtils.isEmpty(etBankPhone.getText().toString())) {
            etBankPhone.setEnabled(false);
        }
        // Type 1 shows the ID row and type 0 hides it. The change-flag check runs afterwards, so a
        // replacement hides the row even for type 1.
        if (customerType == TYPE_DIAMOND_USER) {
            mEdIdRelativelayout.setVisibility(View.GONE);
        } else if (customerType == TYPE_CUSTOMER_MANAGER) {
            mEdIdRelativelayout.setVisibility(View.VISIBLE);
        }
        if(isChangeAliPayAccount == true)
        {
            mEdIdRelativelayout.setVisibility(View.GONE);
        }

        // Only an empty bankNum sets the title and wires the buttons. The title text depends on
        // whether this is a replacement or a first bind.
        if(StringUtils.isEmpty(bankNum)) {
            if(isChangeAliPayAccount)
            {
                getToolbarTitle().setText("换绑支付宝");
            }else
            {
                getToolbarTitle().setText("绑定支付宝");
            }
            // Checks run in a fixed order: name, account, then the ID number (only for type 1
            // first-time binds), then phone, then code. Each failure returns early. The phone
            // checks return without any toast.
            btnBangding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("123", "btnBanding 111");
                    bankName = edBankName.getText().toString().trim();
                    bankPhone = etBankPhone.getText().toString().trim();
                    // Trimmed like the other fields before it reaches isIDCard and the request.
                    personId = etId.getText().toString().trim();
                    bankNum = etBankNum.getText().toString().trim();
                    mCode = etCode.getText().toString().trim();

                    if (StringUtils.isEmpty(bankName)) {
                        Toast.makeText(BindZhiFuBaoActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("123", "btnBanding 222");

                    if (StringUtils.isEmpty(bankNum)) {
                        Toast.makeText(BindZhiFuBaoActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("123", "btnBanding 333");

                    //如果是大客户，进来首先身份证号验证
                    if (customerType == TYPE_CUSTOMER_MANAGER && isChangeAliPayAccount == false) {
                        if (StringUtils.isEmpty(personId)) {
                            Toast.makeText(BindZhiFuBaoActivity.this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.d("123", "btnBanding 444");
                        // StringUtils.isIDCard sees the trimmed value, so surrounding spaces alone
                        // do not cause the format message.
                        if (!StringUtils.isIDCard(personId)) {
                            Toast.makeText(BindZhiFuBaoActivity.this, "身份证号码格式不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.d("123", "btnBanding 555");
                    }

                    Log.d("123", "btnBanding 666");

                    // An empty or non-mobile phone stops the submit silently. The code button's
                    // handler runs the same two checks and shows a message for them.
                    if (StringUtils.isEmpty(bankPhone)) {
                        return;
                    }else if (!StringUtils.isEmpty(bankPhone)) {
                        if (!StringUtils.isMobile(bankPhone)) {
                            return;
                        }
                    }
                    Log.d("123", "btnBanding 777");
                    // A typed code is required, and a code must have been requested successfully
                    // on this screen. Only the typed text is sent; the value returned by getSms is
                    // never compared here.
                    if (StringUtils.isEmpty(mCode)) {
                        Toast.makeText(BindZhiFuBaoActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("123", "btnBanding 888");
                        if (!is_getcode || Util.isEmpty(etCode.getText().toString().trim())) {
                            ToastUtils.show(mContext, "请先获取验证码");
                            return;
                        }

                        Log.d("123", "btnBanding 999");
                        // A replacement goes through changebindzfb, which takes no ID number. A
                        // first-time bind passes personId, which bindBank sends only for type 1.
                        if (isChangeAliPayAccount) {
                            changebindzfb(bankNum, bankName, bankPhone, mCode);
                        } else {
                            bindBank(bankNum, bankName, bankPhone, mCode, personId);
                        }
                    }
                }
            });
            // bankPhone is checked, taken from mobile when that is non-empty and otherwise from
            // the phone view. The request at the end sends the phone view's current text. On an
            // invalid number it shows a message and sends nothing.
            btnLoginSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bankName = edBankName.getText().toString().trim();
                    if (!TextUtils.isEmpty(mobile)) {
                        bankPhone = mobile;
                    } else {
                        bankPhone = etBankPhone.getText().toString().trim();
                    }
                    bankNum = etBankNum.getText().toString().trim();


                    if (StringUtils.isEmpty(bankPhone)) {
                        Toast.makeText(BindZhiFuBaoActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!StringUtils.isEmpty(bankPhone)) {
                        if (!StringUtils.isMobile(bankPhone)) {
                            Toast.makeText(BindZhiFuBaoActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    getSms(etBankPhone.getText().toString().trim());
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getSms(String mobile) {
        // The dialog shown here is dismissed in onSuccees and onFailure.
        showProgressDialog();
        // Success sets is_getcode before the countdown starts, so a submit is accepted while the
        // timer is still running. Failure only dismisses the dialog and leaves is_getcode
        // unchanged, so an earlier success still counts.
        RetrofitFactory.getInstence().API()
                .getSms(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {

                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        discussProgressDialog();
                        is_getcode = true;
                        ToastUtils.showShort(BindZhiFuBaoActivity.this, "发送成功");
                        startTimeCount();
                        code = t.getData();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
    }

    /**
     * 绑定支付宝账号查询
     */
    private void queryBindZhifubao() {
        // Prefills the holder name, using account_name when it is non-empty and name otherwise,
        // and fills the account number. A non-zero code shows the server message even when data
        // was also applied. Failures are ignored, which leaves the fields as they were.
        RetrofitFactory.getInstence().API()
                .getContractStatus(CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ContractStatusBean>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<ContractStatusBean> t) throws Exception {
                        if (t.getData() != null) {
                            if (!TextUtils.isEmpty(t.getData().getAccount_name())) {
                                edBankName.setText(t.getData().getAccount_name());
                            } else {
                                edBankName.setText(t.getData().getName());
                            }
                            etBankNum.setText(t.getData().getBankAccount());
                        }
                        if (t.getCode() != 0) {
                            if (!TextUtils.isEmpty(t.getMsg())) {
                                Toast.makeText(BindZhiFuBaoActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    //倒计时相关，获取短信验证码文件
    private void startTimeCount() {
        if (mTimeCountButton == null) {
            // 60 000 ms in total with 1000 ms ticks. Because the instance is created once and
            // reused, a second request restarts the same timer and does not register the listener
            // twice.
            mTimeCountButton = new TimeCountUtils(1 * 60 * 1000, 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();
    }

    /**
     * Called from onDestroy so no further ticks touch the button after the screen is destroyed.
     * Nulling the field makes a later startTimeCount build a new timer.
     */
    private void cancelTimeCountButton() {
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
    }

    @Override
    protected void onDestroy() {
        cancelTimeCountButton();
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void countDownOnTick(long millisUntilFinished) {
        // The button is made unclickable on every tick and becomes clickable again only in
        // countDownFinish. Integer division truncates, so 59 500 ms left shows "59s".
        btnLoginSms.setClickable(false);
        btnLoginSms.setText(millisUntilFinished / 1000 + "s后重试");
        btnLoginSms.setBackground(getResources().getDrawable(R.drawable.bg_sms_selected));
        btnLoginSms.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void countDownFinish() {
        // Restores the idle look of the button and its label, so a new code can be requested once
        // the minute has passed.
        btnLoginSms.setClickable(true);
        btnLoginSms.setTextColor(Color.WHITE);
        btnLoginSms.setBackground(getResources().getDrawable(R.drawable.bg_corner_get_sms));
        btnLoginSms.setText("获取验证码");
    }

    /**
     * 绑定账号
     *
     * @param bankNum
     * @param name
     * @param bankPhone
     * @param code
     */
    private void bindBank(String bankNum, String name, String bankPhone, String code, String personId) {
        LogUtil.i("体现申请数据 绑定参数 bankNum=" + bankNum + " name=" + name + " bankPhone=" + bankPhone);
        showProgressDialog();
        // Type 1 sends the longer request, with the constant 1 and personId, and expects a
        // ManageElectricsignBean. Every other type, including -1, sends the short form. Both forms
        // pass "0" as the last argument, the same value changebindzfb uses on its first try.
        if (customerType == TYPE_CUSTOMER_MANAGER) {
            //绑定支付宝
            RetrofitFactory.getInstence().API()
                    .bindWithDraw(name, bankPhone, code, 1, personId, bankNum, CacheInfo.getUserID(this), "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ManageElectricsignBean>(mContext) {
                        @Override
                        protected void onSuccees(BaseEntity<ManageElectricsignBean> electricsignBean) throws Exception {
                            discussProgressDialog();
                            btnBangding.setClickable(true);
                            try {
                                // Code 0 opens UploadPhoneActivity with the returned URL, and code
                                // 2 opens ConfirmZhifuActivity with the returned account, holder
                                // name and ID number. Both of these finish this screen. Code 1
                                // shows the server message and keeps the form. An exception in
                                // these steps, for example from null data, is caught and only
                                // printed.
                                if (electricsignBean.getCode() == 0) {
                                    String url = electricsignBean.getData().getUrl();
                                    Intent intent = new Intent(BindZhiFuBaoActivity.this, UploadPhoneActivity.class);
                                    intent.putExtra("PHONE_URL", url);
                                    startActivity(intent);
                                    finish();
                                } else if (electricsignBean.getCode() == 1) {
                                    if (!TextUtils.isEmpty(electricsignBean.getMsg())) {
                                        Toast.makeText(mContext, electricsignBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (electricsignBean.getCode() == 2) {
                                    ///绑定支付宝 跳转个人信息页
                                    Intent intent = new Intent(BindZhiFuBaoActivity.this, ConfirmZhifuActivity.class);
                                    intent.putExtra("bankAccount",electricsignBean.getData().getBankAccount());
                                    intent.putExtra("accountName",electricsignBean.getData().getAccountName());
                                    intent.putExtra("idNumber",electricsignBean.getData().getIdNumber());
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            discussProgressDialog();
                        }
                    });
        } else {
            //绑定支付宝
            RetrofitFactory.getInstence().API()
                    .bindWithDraw(name, bankPhone, code, bankNum, CacheInfo.getUserID(this), "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ElectricsignBean>(mContext) {
                        @Override
                        protected void onSuccees(BaseEntity<ElectricsignBean> electricsignBean) throws Exception {
                            discussProgressDialog();
                            btnBangding.setClickable(true);
                            try {
                                // Code 0 saves the bound account number under Constants.BANKNUM
                                // and finishes. The value saved is the bankNum parameter, which is
                                // the trimmed account field. Code 2 has no effect in this branch.
                                if (electricsignBean.getCode() == 0) {
                                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                                    SharedPreUtil.getInstance(mContext).saveParam(Constants.BANKNUM, bankNum);
                                    finish();
                                } else if (electricsignBean.getCode() == 1) {
                                    if (!TextUtils.isEmpty(electricsignBean.getMsg())) {
                                        Toast.makeText(mContext, electricsignBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else if (electricsignBean.getCode() == 2) {
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            discussProgressDialog();
                        }
                    });
        }
    }

    /**
     * 替换绑定支付宝
     *
     * @param bankNum
     * @param name
     * @param bankPhone
     * @param code
     */
    private void changebindzfb(final String bankNum, final String name, final String bankPhone, final String code) {
        Log.d("123", "btnBanding xxx");
        showProgressDialog();
        // The last argument starts as "0". When the server answers code 2 and the user confirms
        // the dialog, the same request is sent again with "1" and the same four values.
        RetrofitFactory.getInstence().API()
                .syncBankAccount(CacheInfo.getUserID(this), bankNum, name, bankPhone, code, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {

                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Log.d("updateUserInfoupdat", "onSuccees: -----second");
                        discussProgressDialog();
                        // Code 0 saves the account under Constants.BANKNUM and finishes. Codes
                        // 813, 1 and 2 are each checked separately below. Any other non-zero code
                        // leaves the form open, with the progress dialog already dismissed.
                        if (t.getCode() == 0) {
                            Toast.makeText(mContext, "更换成功", Toast.LENGTH_SHORT).show();
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.BANKNUM, bankNum);
                            finish();
                        } else {
                            if (t.getCode() == 813) {
                                // Confirming switches the screen to a first-time bind: the change
                                // flag is cleared and the ID row is shown. The next submit then
                                // goes through bindBank and, for type 1, checks and sends the ID
                                // number. Declining changes nothing.
                                ChangeZfbDialog dialog = new ChangeZfbDialog(BindZhiFuBaoActivity.this, R.style.dialog, t.getMsg(), new ChangeZfbDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            btnBangding.setClickable(true);
                                            isChangeAliPayAccount = false;
                                            mEdIdRelativelayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                dialog.setTitle("提现").show();
                            }

                            if (t.getCode() == 1) {
                                Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            if (t.getCode() == 2) {
                                // Asks whether linked accounts should be changed too. Only the
                                // positive button sends the repeated request; the negative button
                                // just closes the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(BindZhiFuBaoActivity.this);
                                builder.setMessage("绑定的资料存在关联账号，是否一起修改");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        RetrofitFactory.getInstence().API()
                                                .syncBankAccount(CacheInfo.getUserID(BindZhiFuBaoActivity.this), bankNum, name, bankPhone, code, "1")
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BaseObserver<String>(BindZhiFuBaoActivity.this) {
                                                    @Override
                                                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                                                        Log.d("updateUserInfoupdat", "onSuccees: -----second");
                                                        if (t.getCode() == 0) {
                                                            discussProgressDialog();
                                                            Toast.makeText(mContext, "更换成功", Toast.LENGTH_SHORT).show();
                                                            SharedPreUtil.getInstance(mContext).saveParam(Constants.BANKNUM, bankNum);
                                                            finish();
                                                        } else {
                                                            // The repeated request handles codes 813 and 1 the
                                                            // same way as the first try. Code 2 has no effect
                                                            // this time, so the linked-account prompt cannot
                                                            // appear twice.
                                                            if (t.getCode() == 813) {
                                                                ChangeZfbDialog dialog = new ChangeZfbDialog(BindZhiFuBaoActivity.this, R.style.dialog, t.getMsg(), new ChangeZfbDialog.OnCloseListener() {
                                                                    @Override
                                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                                        if (confirm) {
                                                                            btnBangding.setClickable(true);
                                                                            isChangeAliPayAccount = false;
                                                                            mEdIdRelativelayout.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                });
                                                                dialog.setTitle("提现").show();
                                                            }

                                                            if (t.getCode() == 1) {
                                                                Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                                                            }

                                                            if (t.getCode() == 2) {

                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                                        Log.d("updateUserInfoupdat", e + "-----");
                                                    }
                                                });
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        Log.d("updateUserInfoupdat", e + "-----");
                    }
                });
    }



    /**
     * 更新用户数据
     */
    private void upUserInfo() {
        // Fetches the user profile with the stored token and saves it through UserInfoUtils.
        // Success clears is_getcode and closes the screen. Failure is ignored, and the screen
        // stays open.
        String mToken = SharedPreUtil.getInstance(this).getString(Constants.TOKEN);
        RetrofitFactory.getInstence().API()
                .updateUserInfo(CacheInfo.getUserID(this),mToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(this) {

                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        is_getcode = false;
                        UserInfoUtils.saveUserInfo(t.getData(),BindZhiFuBaoActivity.this);
                        ToastUtils.show(BindZhiFuBaoActivity.this, "bindOk");
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
