/*
 * Exercises withdrawals under Robolectric, in three tests. The first opens the withdraw screen
 * from the mine tab with the balance in the "id" extra, binds an Alipay account on the way, and
 * submits an amount through the confirm dialog. The second covers the amount rules, which refuse a
 * request before any dialog opens. The third lists the records reached from the profit screen,
 * where a long press deletes a record both on screen and on the server. The texts helper collects
 * the visible text of a view tree, so a whole list can be compared as one string.
 */
package com.bridaro.cps.shoping.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.server.BackendServer;
import com.bridaro.cps.shoping.view.activity.BindZhiFuBaoActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.MyProfitActivity;
import com.bridaro.cps.shoping.view.activity.RecordActivity;
import com.bridaro.cps.shoping.view.activity.WithDrawBankActivity;
import com.bridaro.cps.shoping.view.activity.WithDrawKnowActivity;
import com.bridaro.cps.shoping.view.dialog.WithDrawSuccessDialog;
import com.bridaro.cps.shoping.view.dialog.WithdrawDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal: the amount rules, a withdrawal that lowers the balance, and the list of withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static final String USER = "13800000000";

    /** Clicks a view, forgetting first what was opened before. */
    private static void click(View view) {
        // Each call takes one recorded intent, and the loop ends when none is left, so any screen
        // found after the click was opened by it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before
        }
        view.performClick();
        Host.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth first and returns texts in layout order. A view that is not VISIBLE
     * adds nothing, and neither do its children, so hidden labels stay out of the expected
     * strings.
     */
    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return all;
        }
        // A TextView's own text is added before the texts of any children it has.
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** The withdraw screen as the mine tab or the profit screen opens it: the balance text and the vip kind. */
    private static ActivityController<WithDrawBankActivity> withdrawScreen(String balance) {
        // The vip kind is fixed at 0, so the binding form opened from this screen has no ID card
        // field to fill.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithDrawBankActivity.class)
                .putExtra("id", balance).putExtra(Constants.CUSTOMER_VIP, 0);
        ActivityController<WithDrawBankActivity> controller = Robolectric.buildActivity(WithDrawBankActivity.class, intent).setup();
        Host.settle();
        return controller;
    }

    /** Binds an Alipay account on the binding screen the withdraw screen opened. */
    private static void bindAlipay(BindZhiFuBaoActivity bind, String name, String account) {
        type(bind, R.id.et_bank_name, name);
        type(bind, R.id.et_bank_num, account);
        click(bind.findViewById(R.id.btn_login_sms));
        // Each step asserts its toast, so a failed binding stops the test here rather than at the
        // withdrawal.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The code is the one BackendServer holds for USER, so this helper only works while USER
        // is signed in.
        type(bind, R.id.et_code, BackendServer.smsCode(USER));
        click(bind.findViewById(R.id.btn_bangding));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aWithdrawalFromTheMineTabAfterBindingAnAccountLowersTheBalance() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        // The tab click is followed by settling, so the mine fragment is in place before its
        // withdraw entry is clicked.
        main.findViewById(R.id.minefragment_mains).performClick();
        Host.settle();
        click(main.findViewById(R.id.llt_go_with_draw));
        // The intent the mine tab started carries the balance as "id". The test builds
        // WithDrawBankActivity from that same intent and keeps the controller, so it can resume
        // the screen later.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("115.70", opened.getStringExtra("id"));
        ActivityController<WithDrawBankActivity> controller =
                Robolectric.buildActivity(WithDrawBankActivity.class, opened).setup();
        Host.settle();
        WithDrawBankActivity withdraw = controller.get();
        assertEquals("可提现余额 115.70 元", text(withdraw, R.id.tv_balance));

        click(withdraw.findViewById(R.id.rl_bind_zfb));
        BindZhiFuBaoActivity bind = Host.follow(withdraw);
        // The binding form opens with the signed-in phone number already filled in.
        assertEquals(USER, text(bind, R.id.et_bank_phone));
        bindAlipay(bind, "张三", "zhangsan@example.com");
        // Resuming makes the withdraw screen read the new binding, which fills the account, the
        // name and the change label.
        controller.pause().resume();
        Host.settle();
        assertEquals("zhangsan@example.com", text(withdraw, R.id.tv_unbind_zfb));
        assertEquals("张三", text(withdraw, R.id.tv_name));
        assertEquals("修改", text(withdraw, R.id.tv_change));

        // the amount field takes a decimal number: the keyboard types nothing else into it
        EditText amount = withdraw.findViewById(R.id.et_input);
        // The text goes through the input connection as a keyboard would send it, so the field's
        // input rules apply. 100元 becomes 100, as the dialog's 提现金额 ￥100 shows.
        amount.onCreateInputConnection(new EditorInfo()).commitText("100元", 1);
        click(withdraw.findViewById(R.id.btn_withdraw));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof WithdrawDialog);
        assertEquals("提现金额 ￥100", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        click(confirm.findViewById(R.id.tv_submit));
        // After the confirm dialog's submit, 100 is taken from 115.70, the balance view shows
        // 15.70, and a success dialog is the latest one shown.
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithDrawSuccessDialog);
        assertEquals("15.70", text(withdraw, R.id.tv_balance));
    }

    @Test
    public void anEmptyTooSmallOrTooLargeAmountOrNoAccountIsRefused() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        WithDrawBankActivity withdraw = withdrawScreen("115.70").get();
        // The latest dialog is remembered so that the assertSame below proves none of the three
        // refused amounts opened the confirm dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertEquals("请输入余额", ShadowToast.getTextOfLatestToast());
        // 0.5 is under the one-yuan minimum; 115.71 further down is one fen over the 115.70
        // balance.
        type(withdraw, R.id.et_input, "0.5");
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertEquals("请输入大于1的正整数", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_input, "115.71");
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertEquals("大于可用余额，系统拒绝", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // "all" takes the whole yuan of the balance; the server refuses while no account is bound
        click(withdraw.findViewById(R.id.tv_all_with_draw));
        // All takes only the whole yuan: 115.70 becomes 115.
        assertEquals("115", text(withdraw, R.id.et_input));
        click(withdraw.findViewById(R.id.btn_withdraw));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        // With no bound account the server refuses, and the balance stays 115.70.
        assertEquals("请先绑定提现账号", ShadowToast.getTextOfLatestToast());
        assertEquals("115.70", text(withdraw, R.id.tv_balance));

        // The protocol link starts WithDrawKnowActivity.
        click(withdraw.findViewById(R.id.tv_withdraw_protocol));
        assertEquals(WithDrawKnowActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());

        // a balance under one yuan takes nothing
        withdraw = withdrawScreen("0.50").get();
        click(withdraw.findViewById(R.id.tv_all_with_draw));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(withdraw, R.id.et_input));
    }

    @Test
    public void theWithdrawalRecordsAreListedAndALongPressDeletesOne() {
        Host.prepare();
        Host.signIn(USER, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        MyProfitActivity profit = Host.start(MyProfitActivity.class, new Intent(app, MyProfitActivity.class));
        click(profit.findViewById(R.id.tv_withdraw));
        RecordActivity records = Host.follow(profit);
        assertEquals("提现记录", text(records, R.id.toolbar_title));
        // Each row gives three texts: status, time and amount.
        RecyclerView list = records.findViewById(R.id.rlv);
        // newest first: the failed 10.00 (5 days ago), then the 20.00 paid out; no more pages
        List<String> rows = texts(list);
        // Positions 1 and 4 hold the two time texts. They are read back from the list itself
        // rather than fixed, while the other five of the seven texts are compared exactly.
        assertEquals("[提现失败, " + rows.get(1) + ", 10.0, 提现成功, " + rows.get(4) + ", 20.0, 没有更多了]", rows.toString());

        // Long-pressing the first row, the failed record, removes it, leaving the paid-out record
        // and the end-of-list label.
        assertTrue(list.getChildAt(0).performLongClick());
        Host.settle();
        assertEquals("[提现成功, " + rows.get(4) + ", 20.0, 没有更多了]", texts(list).toString());

        // the server forgot it too
        RecordActivity again = Host.start(RecordActivity.class, new Intent(app, RecordActivity.class).putExtra("id", 0));
        assertEquals("[提现成功, " + rows.get(4) + ", 20.0, 没有更多了]", texts(again.findViewById(R.id.rlv)).toString());
    }
}
