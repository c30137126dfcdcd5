/*
 * Simulates tapping push notifications by passing hand-built JSON extras to
 * JPushInterface.openNotification, then collects the intents the app queued in reply and checks
 * which screens they name. The extras nest JSON inside a string: the data field holds escaped JSON
 * with msg_type, and goods notifications add commodity_type and commodity_id beside it at the top
 * level. tap drains older intents first and returns only those of its own tap in start order;
 * tests compare screen names or start the last intent to read a goods title.
 */
package com.bridaro.cps.shoping.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.activity.ActivityBulletinActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.HomeDialogGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.NoticeofCommissionActivity;
import com.bridaro.cps.shoping.view.activity.PDDGoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.SystemNotificationActivity;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification, delivered as the push service delivers it, opens the screen its extras name. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Extras of a message notification: {"data": "{\"msg_type\": \"..\"}"}. */
    private static String message(String msgType) {
        // Example: message("2") returns {"data":"{\"msg_type\":\"2\"}"}, where data is a string of
        // escaped JSON and not a nested object.
        return "{\"data\":\"{\\\"msg_type\\\":\\\"" + msgType + "\\\"}\"}";
    }

    /** Extras of a goods notification (msg_type 4) of a platform kind with a goods id. */
    private static String goods(int commodityType, int id) {
        // Example: goods(2, 101) returns
        // {"data":"{\"msg_type\":\"4\"}","commodity_type":2,"commodity_id":101}, both numbers bare
        // rather than quoted.
        return "{\"data\":\"{\\\"msg_type\\\":\\\"4\\\"}\",\"commodity_type\":" + commodityType + ",\"commodity_id\":" + id + "}";
    }

    /** Taps a notification with these extras; gives the screens it opened, in order. */
    private static List<Intent> tap(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // opened before
        }
        JPushInterface.openNotification(app, 1, "通知", "内容", extras);
        Host.settle();
        List<Intent> opened = new ArrayList<>();
        Intent next;
        // The queue hands back the latest intent first, so inserting each at index 0 restores
        // start order; a tap that starts MainActivity and then the bulletin gives [MainActivity,
        // ActivityBulletinActivity].
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            opened.add(0, next);
        }
        return opened;
    }

    /**
     * Cuts the .view.activity. part out of each short class name, so .view.activity.MainActivity
     * becomes MainActivity.
     */
    private static List<String> screens(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent i : intents) {
            names.add(i.getComponent().getShortClassName().replace(".view.activity.", ""));
        }
        return names;
    }

    /**
     * Collects every TextView's text under view, depth first, including views that are hidden or
     * gone.
     */
    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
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

    /** Builds the screen a notification opened last and gives the title of the goods it shows. */
    private static String goodsTitle(List<Intent> opened, Class<? extends Activity> type) {
        // The detail is the last screen a goods tap starts; the class check fails first on a wrong
        // screen, and only then is the intent started to read tv_goods_title.
        Intent intent = opened.get(opened.size() - 1);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity detail = Host.start(type, intent);
        return ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString();
    }

    @Test
    public void aMessageNotificationOpensItsListOverTheMainScreen() {
        Host.prepare();
        Host.signIn("13800000000", "abc123");
        List<Intent> opened = tap(message("1"));
        assertEquals("[MainActivity, ActivityBulletinActivity]", screens(opened).toString());
        // opened.get(1) is the bulletin intent; starting it shows the seeded activity titles.
        Activity bulletin = Host.start(ActivityBulletinActivity.class, opened.get(1));
        assertTrue(texts(bulletin.findViewById(R.id.recy_activitybulletin)).contains("夏日清凉节"));

        // msg_type 2 and 3 follow the same pattern as 1: the main screen first, then their own
        // list.
        assertEquals("[MainActivity, " + NoticeofCommissionActivity.class.getSimpleName() + "]",
                screens(tap(message("2"))).toString());
        assertEquals("[MainActivity, " + SystemNotificationActivity.class.getSimpleName() + "]",
                screens(tap(message("3"))).toString());
    }

    @Test
    public void aGoodsNotificationOpensTheDetailOfItsPlatform() {
        Host.prepare();
        Host.signIn("13800000000", "abc123");
        // Each commodity_type picks its own detail screen, 2, 3, 6 and 8 giving four different
        // classes, and the id picks the good whose title is checked.
        assertTrue(goodsTitle(tap(goods(2, 101)), GoodsDetailActivity.class).contains("纯棉短袖T恤"));
        assertTrue(goodsTitle(tap(goods(3, 103)), HomeDialogGoodsDetailActivity.class).contains("高腰半身裙"));
        assertTrue(goodsTitle(tap(goods(6, 301)), PDDGoodsDetailActivity.class).contains("抽纸24包"));
        assertTrue(goodsTitle(tap(goods(8, 202)), JdGoodsDetailActivity.class).contains("电动牙刷"));
    }

    @Test
    public void signedOutATapOpensLoginAndExtrasNamingNoScreenOpenNothing() {
        Host.prepare();
        // Signed out, the tap opens the login screen alone, without the main screen before it.
        assertEquals("[" + LoginActivity.class.getSimpleName() + "]", screens(tap(message("1"))).toString());

        Host.signIn("13800000000", "abc123");
        // Empty extras, the unknown msg_type 9, commodity_type 1 and a goods tap without its id
        // each queue no screen.
        assertEquals("[]", screens(tap("{}")).toString());
        assertEquals("[]", screens(tap(message("9"))).toString());
        assertEquals("[]", screens(tap(goods(1, 101))).toString());
        // a goods notification without its goods id
        assertEquals("[]", screens(tap("{\"data\":\"{\\\"msg_type\\\":\\\"4\\\"}\",\"commodity_type\":2}")).toString());
    }
}
