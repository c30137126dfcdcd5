/*
 * Drives the payout-account screens under Robolectric. A test goes from the settings or withdraw
 * screen into the Alipay or bank-card form, fills it, requests the SMS code, enters the code
 * BackendServer reports, and checks toasts, row texts and the screen opened next. Each test starts
 * with Host.prepare and Host.signIn. Before every click, the click helper empties the
 * application's record of started activities, so a later Host.follow works from what that click
 * opened. Activity controllers are kept where a test pauses and resumes a screen to make it read
 * the bound account again.
 */
package com.bridaro.cps.shoping.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.BindBankActivity;
import com.bridaro.cps.shoping.view.activity.BindZhiFuBaoActivity;
import com.bridaro.cps.shoping.view.activity.BindedZhiFuBaoActivity;
import com.bridaro.cps.shoping.view.activity.ConfirmZhifuActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.activity.UpIDCardActivity;
import com.bridaro.cps.shoping.view.activity.UploadPhoneActivity;
import com.bridaro.cps.shoping.view.activity.WithDrawBankActivity;
import com.bridaro.cps.shoping.view.dialog.ChangeZfbDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payout accounts: binding and changing the Alipay account, a customer manager's e-sign, a bank card. */
@RunWith(RobolectricTestRunner.class)
public class PayoutAccountTest {

    /**
     * Phone numbers used as sign-in names. FAN is a second account that binds the same Alipay
     * account or ID card as USER, which reaches the shared-account paths.
     */
    private static final String USER = "13800000000";
    private static final String FAN = "13800000001";
    /**
     * The ID card number the forms accept. The customer-manager test also types a number that
     * differs from it only in the last character, and expects that one to be refused for its
     * format.
     */
    private static final String ID_CARD = "11010519491231002X";

    private static void click(View view) {
        // Each getNextStartedActivity call takes one recorded intent off the application shadow,
        // so the empty loop runs until it returns null. The record is then empty before the click,
        // and a later lookup cannot pick up a screen an earlier step opened.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before
        }
        view.performClick();
        // Settling after each click lets the replies and screen changes the click set off take
        // place before the test asserts on them.
        Host.settle();
    }

    /**
     * The view under the id must be an EditText, or the cast throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup takes the activity through create, start and resume. Settling afterwards lets the
     * screen's first loads finish before the controller is returned.
     */
    private static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        Host.settle();
        return controller;
    }

    /** Fills the Alipay form (and the ID card number when given), asks for a code and submits it. */
    private static void submitAlipay(BindZhiFuBaoActivity bind, String mobile, String name, String account, String idCard) {
        type(bind, R.id.et_bank_name, name);
        type(bind, R.id.et_bank_num, account);
        if (idCard != null) {
            type(bind, R.id.et_id, idCard);
        }
        // The code must be requested before submitting: the refusal test shows that submitting
        // without a request gives 请先获取验证码 even with a code typed.
        click(bind.findViewById(R.id.btn_login_sms));
        // BackendServer.smsCode(mobile) gives the code issued to that number, so mobile must be
        // the signed-in user's number for the binding to succeed.
        type(bind, R.id.et_code, BackendServer.smsCode(mobile));
        click(bind.findViewById(R.id.btn_bangding));
    }

    /** Opens the Alipay form as the withdraw and settings screens open it. */
    private static BindZhiFuBaoActivity alipayForm(int customerType, boolean change) {
        // A bare Activity acts as the caller, so the form is opened through jumpToAliPayBinding
        // with the same extras the real callers pass. Host.follow then builds the activity that
        // call started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BindZhiFuBaoActivity.jumpToAliPayBinding(caller, customerType, change);
        return Host.follow(caller);
    }

    /**
     * The "id" extra carries the balance text, 115.70 here. CUSTOMER_VIP chooses the kind of
     * customer: 1 makes the Alipay form ask for an ID card, and 0 leaves that field hidden.
     */
    private static Intent withdrawIntent(int customerVip) {
        return new Intent(RuntimeEnvironment.getApplication(), WithDrawBankActivity.class)
                .putExtra("id", "115.70").putExtra(Constants.CUSTOMER_VIP, customerVip);
    }

    @Test
    public void anAlipayAccountBoundFromTheSettingsIsShownThere() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingActivity> controller = screen(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra(Constants.CUSTOMER_VIP, 0));
        SettingActivity setting = controller.get();
        // Before any binding the settings row invites the user to bind; after binding, the same
        // row shows the account.
        assertEquals("绑定支付宝提现账户", text(setting, R.id.tv_setting_alipay));
        click(setting.findViewById(R.id.tv_setting_alipay));
        BindZhiFuBaoActivity bind = Host.follow(setting);
        assertEquals("绑定支付宝", text(bind, R.id.toolbar_title));
        // With CUSTOMER_VIP 0 the ID card row stays GONE, which is why submitAlipay gets a null ID
        // card here.
        assertEquals(View.GONE, bind.findViewById(R.id.et_id_relativelayout).getVisibility());

        submitAlipay(bind, USER, "张三", "zhangsan@example.com", null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // Pausing and resuming the settings screen makes it read the binding again, and that is
        // what changes the row text checked next.
        controller.pause().resume();
        assertEquals("支付宝提现账户  zhangsan@example.com", text(setting, R.id.tv_setting_alipay));
        // Once an account is bound, the same row opens the read-only screen of the bound account
        // instead of the form.
        click(setting.findViewById(R.id.tv_setting_alipay));
        BindedZhiFuBaoActivity bound = Host.follow(setting);
        assertEquals("张三", text(bound, R.id.tv_bank_name));
        assertEquals("zhangsan@example.com", text(bound, R.id.tv_bank_num));
        assertEquals(USER, text(bound, R.id.tv_bank_phone));
    }

    @Test
    public void theAlipayFormRefusesMissingFieldsAndAWrongCode() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        BindZhiFuBaoActivity bind = alipayForm(BindZhiFuBaoActivity.TYPE_DIAMOND_USER, false);
        // Each submit checks the fields in a fixed order and reports the first failure: name,
        // account, code typed, code requested, and finally whether the code matches.
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bank_name, "张三");
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bank_num, "zhangsan@example.com");
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // 000000 is typed before any code was requested, so the request check fails before the
        // code itself is compared.
        type(bind, R.id.et_code, "000000");
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // A code has now been requested, but the field still holds 000000, which is answered as a
        // wrong code.
        click(bind.findViewById(R.id.btn_login_sms));
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // The failed attempts must store no account number, so the BANKNUM preference is still
        // empty.
        assertEquals("", SharedPreUtil.getInstance(app).getString(Constants.BANKNUM));
    }

    @Test
    public void aCustomerManagerGivesAnIdCardAndSignsOnlyOnce() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        // A CUSTOMER_VIP of 1 opens the withdraw screen as a customer manager, so the binding form
        // reached from it shows the ID card field.
        ActivityController<WithDrawBankActivity> controller = screen(WithDrawBankActivity.class, withdrawIntent(1));
        WithDrawBankActivity withdraw = controller.get();
        click(withdraw.findViewById(R.id.rl_bind_zfb));
        BindZhiFuBaoActivity bind = Host.follow(withdraw);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.et_id_relativelayout).getVisibility());
        type(bind, R.id.et_bank_name, "张三");
        type(bind, R.id.et_bank_num, "zhangsan@example.com");
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        // This number differs from ID_CARD only in its last character and is refused for its
        // format.
        type(bind, R.id.et_id, "110105194912310021");
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());

        submitAlipay(bind, USER, "张三", "zhangsan@example.com", ID_CARD);
        // A customer manager's binding does not end on a toast. It moves on to the e-sign page,
        // whose web view loads an /h5/esign address.
        UploadPhoneActivity sign = Host.follow(bind);
        assertTrue(bind.isFinishing());
        String page = shadowOf((WebView) sign.findViewById(R.id.wv_up_id_card)).getLastLoadedUrl();
        assertTrue(page, page.contains("/h5/esign"));

        // until the e-sign is done the account cannot be changed
        controller.pause().resume();
        // Settling after the resume lets the withdraw screen reload the binding state before its
        // row is clicked.
        Host.settle();
        click(withdraw.findViewById(R.id.rl_bind_zfb));
        assertEquals("电签正在审核中，请稍后再试", ShadowToast.getTextOfLatestToast());

        // another manager with the same ID card is shown the account already signed
        Host.signIn(FAN, "abc123");
        // FAN opens the form as a customer manager and gives the same ID card with a different
        // account.
        bind = alipayForm(BindZhiFuBaoActivity.TYPE_CUSTOMER_MANAGER, false);
        submitAlipay(bind, FAN, "张三", "other@example.com", ID_CARD);
        ConfirmZhifuActivity confirm = Host.follow(bind);
        assertEquals("支付宝账号：zhangsan@example.com", text(confirm, R.id.tv_confirm_account));
        assertEquals("身份证号：" + ID_CARD, text(confirm, R.id.tv_confirm_idnumber));
    }

    @Test
    public void aBoundAccountIsChangedWithTheAccountsSharingIt() {
        Host.prepare();
        // the fan binds the same account the user binds
        Host.signIn(FAN, "abc123");
        // FAN binds through a bare caller with customer type 0. USER's later binding of the same
        // account makes the two accounts linked.
        submitAlipay(alipayForm(0, false), FAN, "张三", "zhangsan@example.com", null);
        Host.signIn(USER, "abc123");
        ActivityController<WithDrawBankActivity> controller = screen(WithDrawBankActivity.class, withdrawIntent(0));
        WithDrawBankActivity withdraw = controller.get();
        click(withdraw.findViewById(R.id.rl_bind_zfb));
        // USER binds the same account from the withdraw screen; the resume afterwards makes the
        // row read the binding.
        submitAlipay(Host.follow(withdraw), USER, "张三", "zhangsan@example.com", null);
        controller.pause().resume();
        Host.settle();

        // bound: the row opens the change form
        click(withdraw.findViewById(R.id.rl_bind_zfb));
        BindZhiFuBaoActivity change = Host.follow(withdraw);
        assertEquals("换绑支付宝", text(change, R.id.toolbar_title));
        // The change form opens with the current account already filled in.
        assertEquals("zhangsan@example.com", text(change, R.id.et_bank_num));
        submitAlipay(change, USER, "张三", "new@example.com", null);
        // FAN shares the old account, so submitting the change raises a dialog asking whether the
        // linked accounts change too. The positive button accepts.
        AlertDialog linked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("绑定的资料存在关联账号，是否一起修改", shadowOf(linked).getMessage().toString());
        click(linked.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        controller.pause().resume();
        Host.settle();
        // After the change, the resumed withdraw screen shows the new account in its bound row.
        assertEquals("new@example.com", text(withdraw, R.id.tv_unbind_zfb));

        // changing with nothing bound: the dialog turns the form into a first binding
        Host.signIn("13800000002", "abc123");
        // Passing change as true opens the change form even though nothing is bound.
        change = alipayForm(0, true);
        submitAlipay(change, "13800000002", "阿明", "aming@example.com", null);
        // Submitting brings up a ChangeZfbDialog. Its submit button turns the form into a first
        // binding, seen in the ID card row becoming visible, and the second submission binds the
        // account.
        ChangeZfbDialog dialog = (ChangeZfbDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_submit));
        assertEquals(View.VISIBLE, change.findViewById(R.id.et_id_relativelayout).getVisibility());
        submitAlipay(change, "13800000002", "阿明", "aming@example.com", null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBankCardBoundFromTheSettingsLeadsToTheIdCardPage() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // The settings screen opened with CUSTOMER_VIP 0 also has a row for binding a bank card.
        SettingActivity setting = screen(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra(Constants.CUSTOMER_VIP, 0)).get();
        click(setting.findViewById(R.id.tv_setting_bank));
        BindBankActivity bank = Host.follow(setting);
        type(bank, R.id.et_bank_name, "张三");
        type(bank, R.id.et_bank_num, "6222000011112222");
        // 123 is too short for a phone number. Once the ID card is given, both the bind button and
        // the code button refuse it.
        type(bank, R.id.et_bank_phone, "123");
        click(bank.findViewById(R.id.btn_bangding));
        // The bank form checks the ID card before the phone number.
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.et_id, ID_CARD);
        click(bank.findViewById(R.id.btn_bangding));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(bank.findViewById(R.id.btn_login_sms));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.et_bank_phone, USER);
        type(bank, R.id.et_code, "000000");
        click(bank.findViewById(R.id.btn_bangding));
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts started a screen.
        assertEquals(null, shadowOf(bank).getNextStartedActivity());

        click(bank.findViewById(R.id.btn_login_sms));
        // With a valid phone number the code request succeeds, and the code BackendServer reports
        // for USER is entered next.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.et_code, BackendServer.smsCode(USER));
        click(bank.findViewById(R.id.btn_bangding));
        // A successful bank binding leads to the ID card page, whose web view loads an /h5/idcard
        // address.
        UpIDCardActivity idCard = Host.follow(bank);
        String page = shadowOf((WebView) idCard.findViewById(R.id.wv_up_id_card)).getLastLoadedUrl();
        assertTrue(page, page.contains("/h5/idcard"));
    }
}
