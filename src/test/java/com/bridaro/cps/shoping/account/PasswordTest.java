/*
 * Tests resetting a forgotten password from the password login, changing the password from the
 * settings of a signed-in user, and the checks that refuse bad input. Each test starts with the
 * host prepared, EventBus's default instance dropped and SharedPreUtil cleared. Success is proved
 * against the backend with logsIn, which signs out, signs in again and reports whether a user is
 * stored. The old password must then fail and the new one succeed. Codes come from
 * BackendServer.smsCode, and wrong derives one that was not issued.
 */
package com.bridaro.cps.shoping.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.ChangePasswordActivity;
import com.bridaro.cps.shoping.view.activity.ForgetPasswordActivity;
import com.bridaro.cps.shoping.view.activity.LoginByPwdActivity;
import com.bridaro.cps.shoping.view.activity.LoginSecActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.SettingActivity;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password (from the password login) and changed password (from the settings). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Activities of earlier tests are never destroyed: their subscriptions would get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Clearing the process-wide store keeps a user or token saved by an earlier test from
        // carrying over.
        SharedPreUtil.getInstance(app).clear();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /** Signs in anew; true when the password was taken. */
    private boolean logsIn(String mobile, String password) {
        // Logging off first means isSharedLogin reflects only this sign-in, not a user stored
        // before.
        UserInfoUtils.logOff(app);
        Host.signIn(mobile, password);
        return UserInfoUtils.isSharedLogin(app);
    }

    private static String wrong(String code) {
        // Always differs from the given code: "123456" gives "000000", "000000" gives "111111",
        // and null gives "000000".
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void aForgottenPasswordIsSetAnewWithAnSmsCode() {
        LoginByPwdActivity pwd = Host.start(LoginByPwdActivity.class, new Intent(app, LoginByPwdActivity.class));
        click(pwd, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = Host.follow(pwd);
        // The forgot-password link opens the reset screen, which is recognised by its title.
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.tv_title)).getText().toString());

        type(forget, R.id.et_forget_phone, "13800000002");
        click(forget, R.id.btn_sms);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_forget_sms, BackendServer.smsCode("13800000002"));
        type(forget, R.id.et_forget_pwd1, "newpw2");
        type(forget, R.id.et_forget_pwd2, "newpw2");
        // Both new password fields match and are six characters long, inside the 6–10 range.
        click(forget, R.id.btn_login);
        assertEquals("修改成功，请去登录", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        // The old password is now refused with the server's wrong-password toast, and the new one
        // signs in.
        assertFalse(logsIn("13800000002", "abc123"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("13800000002", "newpw2"));
    }

    @Test
    public void theSettingsChangeThePasswordOfTheSignedInUser() {
        // The user signs in first so that the mine tab shows its fragment, with the settings
        // button, instead of opening the login screen.
        Host.signIn("13800000003", "abc123");
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.minefragment_mains).performClick();
        // Settling lets the mine fragment attach, so iv_set exists before it is clicked.
        Host.settle();
        main.findViewById(R.id.iv_set).performClick();
        SettingActivity settings = Host.follow(main);
        click(settings, R.id.tv_setting_password);
        ChangePasswordActivity change = Host.follow(settings);
        EditText phone = change.findViewById(R.id.phoneNumber);
        assertEquals("13800000003", phone.getText().toString());
        // Reached from the settings, the phone field holds the signed-in user's number and is
        // locked.
        assertFalse(phone.isEnabled());

        // This screen's code button is TestGetCode, and it sends to the number in the locked
        // field.
        click(change, R.id.TestGetCode);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(change, R.id.authCode, BackendServer.smsCode("13800000003"));
        type(change, R.id.newPasswordOne, "newpw3");
        type(change, R.id.newPasswordTwo, "newpw3");
        click(change, R.id.accomplish);
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        assertFalse(logsIn("13800000003", "abc123"));
        assertTrue(logsIn("13800000003", "newpw3"));
    }

    @Test
    public void mismatchedOrMalformedPasswordsAndWrongCodesChangeNothing() {
        ForgetPasswordActivity forget = Host.start(ForgetPasswordActivity.class, new Intent(app, ForgetPasswordActivity.class));
        type(forget, R.id.et_forget_phone, "13800000001");
        click(forget, R.id.btn_sms);
        String code = BackendServer.smsCode("13800000001");
        // The checks come in order: an empty code, then mismatched passwords, then a code the
        // server did not issue. Each one leaves the screen open.
        type(forget, R.id.et_forget_sms, "");
        click(forget, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_forget_sms, code);
        type(forget, R.id.et_forget_pwd1, "newpw1");
        type(forget, R.id.et_forget_pwd2, "newpw9");
        click(forget, R.id.btn_login);
        assertEquals("两次的输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_forget_pwd2, "newpw1");
        type(forget, R.id.et_forget_sms, wrong(code));
        click(forget, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());

        // The phone login's "forgot password" opens the change screen with the phone left to type.
        LoginSecActivity sec = Host.start(LoginSecActivity.class, new Intent(app, LoginSecActivity.class));
        click(sec, R.id.passwordLogin);
        click(sec, R.id.forgetPassword);
        ChangePasswordActivity change = Host.follow(sec);
        EditText phone = change.findViewById(R.id.phoneNumber);
        // Opened from the phone login with no user signed in, the phone field is editable.
        assertTrue(phone.isEnabled());
        type(change, R.id.phoneNumber, "13912345678");
        // A code is sent even to 13912345678, which has no account; the refusal only comes at
        // submit.
        click(change, R.id.TestGetCode);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        type(change, R.id.authCode, BackendServer.smsCode("13912345678"));
        type(change, R.id.newPasswordOne, "newpw1");
        type(change, R.id.newPasswordTwo, "newpw2");
        click(change, R.id.accomplish);
        // The mismatch is checked before the length. "newpassword1" then matches in both fields
        // but has 12 characters, above the 6–10 range.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.newPasswordOne, "newpassword1");
        type(change, R.id.newPasswordTwo, "newpassword1");
        click(change, R.id.accomplish);
        assertEquals("请输入6-10位的密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.newPasswordOne, "newpw1");
        type(change, R.id.newPasswordTwo, "newpw1");
        click(change, R.id.accomplish);
        // With a valid password pair and an issued code, the unknown number is refused by the
        // server.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        type(change, R.id.phoneNumber, "13800000001");
        // A registered number with a code that was not issued for it brings the code error.
        type(change, R.id.authCode, wrong(code));
        click(change, R.id.accomplish);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof LoadingDialog && latest.isShowing());
        assertFalse(change.isFinishing());

        // After every refused attempt, the original password still signs in.
        assertTrue(logsIn("13800000001", "abc123"));
    }
}
