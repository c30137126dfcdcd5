/*
 * Tests binding a new phone number to the signed-in account and changing it from the settings,
 * plus each screen's refusals. After Host.signIn, a screen is either started directly or reached
 * through main, the mine tab and the settings. Codes come from BackendServer.smsCode, and wrong
 * derives one that was not issued. Success is proved by CacheInfo holding the new mobile and by
 * logsIn: the same password must fail with the old number and work with the new one. Refusals must
 * leave the screen open, the progress dialog closed and the stored mobile unchanged.
 */
package com.bridaro.cps.shoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.BindsetPhoneActivity;
import com.bridaro.cps.shoping.view.activity.ChangePhoneActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone to the account and changing it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Activities of earlier tests are never destroyed: their subscriptions would get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        SharedPreUtil.getInstance(app).clear();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /** Signs in anew; true when the phone and password were taken. */
    private boolean logsIn(String mobile, String password) {
        // Logging off first means the result depends only on this sign-in.
        UserInfoUtils.logOff(app);
        Host.signIn(mobile, password);
        return UserInfoUtils.isSharedLogin(app);
    }

    private static String wrong(String code) {
        // For example "654321" gives "000000", and "000000" gives "111111".
        return "000000".equals(code) ? "111111" : "000000";
    }

    private static boolean progressShowing() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Returns false when no dialog was shown, when the latest one is another type, or when it
        // is dismissed.
        return latest instanceof LoadingDialog && latest.isShowing();
    }

    @Test
    public void bindingAPhoneMovesTheAccountToThatNumber() {
        // In the backend, 13800000000 is user 1.
        Host.signIn("13800000000", "abc123");
        // The mine tab and the settings open it with no extras.
        BindsetPhoneActivity bind = Host.start(BindsetPhoneActivity.class, new Intent(app, BindsetPhoneActivity.class));
        type(bind, R.id.phoneNumber, "13900000005");
        click(bind, R.id.getCode);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.authCode, BackendServer.smsCode("13900000005"));
        click(bind, R.id.login);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        assertEquals("13900000005", CacheInfo.getUserMobile(app));
        // The user ID stays 1: binding moves the same account to the new number rather than
        // creating a new one.
        assertEquals("1", CacheInfo.getUserID(app));

        // The password is unchanged; only the number that signs in has moved.
        assertFalse(logsIn("13800000000", "abc123"));
        assertTrue(logsIn("13900000005", "abc123"));
    }

    @Test
    public void bindingRefusesBadNumbersWrongCodesAndNumbersOfOtherAccounts() {
        Host.signIn("13800000000", "abc123");
        BindsetPhoneActivity bind = Host.start(BindsetPhoneActivity.class, new Intent(app, BindsetPhoneActivity.class));
        // Five digits fails the phone check on the screen.
        type(bind, R.id.phoneNumber, "12345");
        click(bind, R.id.getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.phoneNumber, "13900000006");
        // A valid number with an empty code field is refused until a code is entered.
        click(bind, R.id.login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.getCode);
        type(bind, R.id.authCode, wrong(BackendServer.smsCode("13900000006")));
        click(bind, R.id.login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.phoneNumber, "13800000001");
        click(bind, R.id.getCode);
        type(bind, R.id.authCode, BackendServer.smsCode("13800000001"));
        click(bind, R.id.login);
        // 13800000001 belongs to another account, so even a correctly issued code is refused, and
        // the stored mobile stays 13800000000.
        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertEquals("13800000000", CacheInfo.getUserMobile(app));
    }

    @Test
    public void theSettingsChangeThePhoneWithThePasswordAndACodeSentToTheNewNumber() {
        Host.signIn("13800000001", "abc123");
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        main.findViewById(R.id.iv_set).performClick();
        // The screen is built through a controller from the intent that main started, so this same
        // instance can later be paused and resumed.
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.settle();
        SettingActivity settings = controller.get();
        // The row view is kept across the change screen; pause and resume keep the same views, so
        // reading it later shows the refreshed text.
        TextView phoneRow = settings.findViewById(R.id.tv_setting_phone);
        assertEquals("手机号  13800000001", phoneRow.getText().toString());
        click(settings, R.id.tv_setting_phone);
        ChangePhoneActivity change = Host.follow(settings);
        EditText current = change.findViewById(R.id.et_view_login_by_password_phone);
        assertEquals("13800000001", current.getText().toString());
        // The current number is filled in and locked.
        assertFalse(current.isEnabled());

        type(change, R.id.et_bindphone_password, "abc123");
        // In this screen et_bindphone_password takes the password, et_view_login_by_password_psw
        // the new number, and new_phone the code sent to that number.
        type(change, R.id.et_view_login_by_password_psw, "13900000001");
        click(change, R.id.btn_sms);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(change, R.id.new_phone, BackendServer.smsCode("13900000001"));
        click(change, R.id.btn_activity_register_commit);
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        // Back on the settings, the row shows the number the server now holds.
        controller.pause().resume();
        Host.settle();
        // After the pause and resume, the row must read the new number, not the one shown when the
        // screen first opened.
        assertEquals("手机号  13900000001", phoneRow.getText().toString());
        assertFalse(logsIn("13800000001", "abc123"));
        assertTrue(logsIn("13900000001", "abc123"));
    }

    @Test
    public void changingThePhoneNeedsEveryFieldTheRightPasswordAndAFreeNumber() {
        Host.signIn("13800000001", "abc123");
        // The current number is passed through the "phone" extra.
        Intent intent = new Intent(app, ChangePhoneActivity.class).putExtra("phone", "13800000001");
        ChangePhoneActivity change = Host.start(ChangePhoneActivity.class, intent);
        // Empty fields are reported in a fixed order: password, then new number, then code.
        click(change, R.id.btn_activity_register_commit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_bindphone_password, "abc123");
        click(change, R.id.btn_activity_register_commit);
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_view_login_by_password_psw, "13900000002");
        click(change, R.id.btn_activity_register_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(change, R.id.btn_sms);
        String code = BackendServer.smsCode("13900000002");
        type(change, R.id.new_phone, code);
        // Each later attempt changes one input: a wrong password, then a wrong code with the right
        // password, then a number that is already registered.
        type(change, R.id.et_bindphone_password, "abc999");
        click(change, R.id.btn_activity_register_commit);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
        type(change, R.id.et_bindphone_password, "abc123");
        type(change, R.id.new_phone, wrong(code));
        click(change, R.id.btn_activity_register_commit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_view_login_by_password_psw, "13800000002");
        click(change, R.id.btn_activity_register_commit);
        // 13800000002 is registered to another account, so the change is refused even with the
        // right password and code.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
        assertFalse(change.isFinishing());
        // After every refusal, the account still signs in with its original number and password.
        assertTrue(logsIn("13800000001", "abc123"));
    }
}
