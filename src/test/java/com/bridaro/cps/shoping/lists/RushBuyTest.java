/*
 * Tests, under Robolectric, the rush-buy flow from the home page's slot pager and slot entry
 * through the slot screen to the goods detail. homeWithSlotsAroundNow rewrites the home seed so
 * its three slots sit at fixed minute offsets from the moment it records in seeded, then starts
 * the home screen. clock and dayOf compute the tab texts expected for those offsets from that same
 * moment, so the checks hold at any time of day. slotPage and goodsOf find the goods list of one
 * slot's page, and slotList mounts a two-column slot list into a bare activity.
 */
package com.bridaro.cps.shoping.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.QiangGoActivity;
import com.bridaro.cps.shoping.view.fragment.QiangGoListFragment;
import com.bridaro.cps.shoping.view.fragment.QiangGoListSecFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rush buying: one tab per time slot of today, the goods of each slot, open only once the slot has started. */
@RunWith(RobolectricTestRunner.class)
public class RushBuyTest {

    /** Slots of the seed used here: started 90 and 30 minutes ago, and starting in an hour. */
    private static final int[] SLOT_MINUTES = {-90, -30, 60};

    @After
    public void seedBack() {
        // Two tests change home.json, so the shared seed is restored after every test to keep the
        // change out of the next one.
        Seeds.back();
    }

    /** When the seed of a test was written. */
    private long seeded;

    /**
     * Formats the moment minutesFromNow minutes after seeded as hours and minutes in the default
     * zone; with seeded at 10:15, an offset of -90 gives "08:45".
     */
    private String clock(int minutesFromNow) {
        return new SimpleDateFormat("HH:mm").format(new Date(seeded + minutesFromNow * 60000L));
    }

    /** The day label of a slot, as the rush-buy screen words it. */
    private String dayOf(int minutesFromNow) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The calendar day of the slot is compared with today's; run at 00:30, the slot at -90
        // falls on 23:00 of the day before and gets the earlier-day label.
        if (day.format(new Date()).equals(day.format(new Date(seeded + minutesFromNow * 60000L)))) {
            return "今日开抢";
        }
        // Only a slot off today reaches here, and the sign of its offset picks the earlier or the
        // later day; at 23:30 the slot at +60 gets the later-day label.
        return minutesFromNow < 0 ? "昨日开抢" : "明日开抢";
    }

    private MainActivity homeWithSlotsAroundNow() {
        // seeded must be set before Seeds.change, because the lambda calls clock, which reads it.
        seeded = System.currentTimeMillis();
        Seeds.change("home.json", home -> {
            JsonArray slots = home.getAsJsonArray("rushSlots");
            for (int i = 0; i < slots.size(); i++) {
                JsonObject slot = slots.get(i).getAsJsonObject();
                // Each slot loses its "hour" key and gets its offset and a title equal to clock of
                // that offset. SLOT_MINUTES has three entries, so the seed must hold at most three
                // slots or the index throws.
                slot.remove("hour");
                slot.addProperty("minutesFromNow", SLOT_MINUTES[i]);
                slot.addProperty("title", clock(SLOT_MINUTES[i]));
            }
        });
        // The changed seed is written before Host.prepare and before the home screen starts.
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        return Host.start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /**
     * Goes through all fragments of the rush screen and returns the slot page whose "id" argument
     * matches. If none matches, it throws an AssertionError naming the slot, which fails the test.
     */
    private static QiangGoListSecFragment slotPage(QiangGoActivity rush, int slotId) {
        for (Fragment f : rush.getSupportFragmentManager().getFragments()) {
            if (f instanceof QiangGoListSecFragment && f.getArguments().getInt("id") == slotId) {
                return (QiangGoListSecFragment) f;
            }
        }
        throw new AssertionError("no page of slot " + slotId);
    }

    private static RecyclerView goodsOf(Fragment page) {
        return page.getView().findViewById(R.id.rcl_goods);
    }

    @Test
    public void theRushBuyScreenHasATabPerSlotShowsTheCurrentOneAndOpensOnlyStartedGoods() {
        MainActivity main = homeWithSlotsAroundNow();
        main.findViewById(R.id.rl_time_go).performClick();
        // Slot id 2 is the page at index 1, the slot that started 30 minutes ago, as the later
        // checks on slotPage(rush, 2) confirm.
        assertEquals(2, shadowOf(main).peekNextStartedActivity().getIntExtra("id", 0));
        QiangGoActivity rush = Host.follow(main);
        assertNotNull(rush);

        TabLayout tabs = rush.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            // Each tab's time and day texts must equal clock and dayOf for the same offset, in the
            // seed's order of -90, -30 and +60 minutes.
            assertEquals(clock(SLOT_MINUTES[i]), ((TextView) tab.findViewById(R.id.tv_time)).getText().toString());
            assertEquals(dayOf(SLOT_MINUTES[i]), ((TextView) tab.findViewById(R.id.tv_status)).getText().toString());
        }
        // half a second later the slot running now is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Host.settle();
        // Index 1 is the slot at -30 minutes. Of -90, -30 and +60 it is the latest start that is
        // not after now.
        assertEquals(1, ((ViewPager) rush.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());

        RecyclerView running = goodsOf(slotPage(rush, 2));
        assertEquals(Arrays.asList("原味混合坚果", "黄油曲奇饼干", "海苔脆片", "蓝牙耳机"), Screens.rows(running, R.id.item_home_pro_title));
        // Row 2 is the third good. The detail intent carries TYPE 3 and the good's entity under
        // the key "title".
        Screens.tapRow(running, 2);
        Intent detail = shadowOf(rush).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("TYPE", 0));
        assertEquals("海苔脆片", ((LikeGuessEntity) detail.getSerializableExtra("title")).getName());

        // the slot that starts in an hour shows its goods but does not open them yet
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        Host.settle();
        // Clicking the third tab's view moves the pager to index 2, the slot at +60 minutes, whose
        // page has id 3.
        assertEquals(2, ((ViewPager) rush.findViewById(R.id.vp_content)).getCurrentItem());
        RecyclerView coming = goodsOf(slotPage(rush, 3));
        assertEquals(Arrays.asList("不锈钢保温杯", "玻璃水杯两只装", "桌面收纳盒", "收纳挂钩十只装"), Screens.rows(coming, R.id.item_home_pro_title));
        // Empties the queue of started intents, so the assertNull below sees only what the tap on
        // the row started.
        while (shadowOf(rush).getNextStartedActivity() != null) {
            // what the screen started before (a permission request)
        }
        Screens.tapRow(coming, 0);
        // A slot that has not started answers a tap with a toast and starts nothing.
        assertEquals("时间未到，请等待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rush).getNextStartedActivity());
    }

    @Test
    public void theHomeRushBuyPagerShowsTheSlotsAndItsGoodsOpenTheRushBuyScreen() {
        MainActivity main = homeWithSlotsAroundNow();
        // The two slots with negative offsets show the running status and the one at +60 shows the
        // upcoming status.
        assertEquals("抢购中", ((TextView) main.findViewById(R.id.tv_rush_tobut_status_one)).getText().toString());
        assertEquals("抢购中", ((TextView) main.findViewById(R.id.tv_rush_tobut_status_two)).getText().toString());
        assertEquals("即将开抢", ((TextView) main.findViewById(R.id.tv_rush_tobut_status_three)).getText().toString());

        ViewPager pager = main.findViewById(R.id.vp_rush_tobuy);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbour pages as children as well, so the page in view is the one
            // whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        assertNotNull(page);
        RecyclerView goods = page.findViewById(R.id.recy_item_rush_tobuy);
        assertEquals(Arrays.asList("纯棉短袖T恤", "雪纺衬衫", "高腰半身裙", "快充数据线"), Screens.rows(goods, R.id.tv_title));
        // Tapping the icon of a good in the home pager opens the rush screen, not the goods
        // detail.
        Screens.row(goods, 1).findViewById(R.id.iv_icon).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(QiangGoActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the rush screen from the captured intent; it has the same three tabs as the one
        // opened from the slot entry.
        QiangGoActivity rush = Host.start(QiangGoActivity.class, opened);
        assertEquals(3, ((TabLayout) rush.findViewById(R.id.tablayout)).getTabCount());
    }

    @Test
    public void theTwoColumnSlotListOpensItsGoodsFromTheSlotsTimeAndSaysWhenNoPageFollows() {
        // This test keeps the shared seed and hosts the list in a plain FragmentActivity, not in
        // the rush screen.
        Host.prepare();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // "00:00" is the earliest time of day, so the slot counts as started whatever the clock
        // says.
        QiangGoListFragment started = slotList(host, 2, "00:00");
        RecyclerView goods = goodsOf(started);
        assertEquals(Arrays.asList("原味混合坚果", "黄油曲奇饼干", "海苔脆片", "蓝牙耳机"), Screens.rows(goods, R.id.item_home_pro_title));
        Screens.tapRow(goods, 3);
        GoodsDetailActivity detail = Host.follow(host);
        assertNotNull(detail);
        assertEquals("蓝牙耳机", ((TextView) detail.findViewById(R.id.tv_goods_title)).getText().toString().trim());

        // Asking for more rows of a slot with a single page brings a toast and leaves the list at
        // its four goods.
        started.getView().<TwinklingRefreshLayout>findViewById(R.id.refreshLayout).startLoadMore();
        Host.settle();
        assertEquals("已经到最后啦", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Screens.rows(goods, R.id.item_home_pro_title).size());

        // a slot later today (midnight is the latest time of day) does not open its goods
        QiangGoListFragment later = slotList(host, 3, "24:00");
        Screens.tapRow(goodsOf(later), 0);
        // This list's toast text ends with a full stop, unlike the rush screen's text for the same
        // case.
        assertEquals("时间未到，请等待.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Sets the slot id, TYPE true and the start time. It then replaces whatever fills the
     * activity's content, so the second call takes the place of the first list. commitNow adds the
     * fragment before settle runs.
     */
    private static QiangGoListFragment slotList(FragmentActivity host, int slotId, String time) {
        QiangGoListFragment list = new QiangGoListFragment();
        Bundle args = new Bundle();
        args.putInt("id", slotId);
        args.putBoolean("TYPE", true);
        args.putString("time", time);
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        Host.settle();
        return list;
    }
}
