/*
 * Robolectric tests of the helper classes. TimeGapDetector is exercised through CodeDetector,
 * which keeps the last time in a field. TimeDelayer and WeakHandler callbacks must arrive only
 * once the main looper is advanced. The other tests cover QuickUi's finishing of the activities it
 * tracks and where CommDialog places its window.
 */
package cn.alnotia.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.alnotia.ui.QuickUi;
import cn.alnotia.ui.base.QUIBaseActivity;
import cn.alnotia.ui.dialog.CommDialog;

@RunWith(RobolectricTestRunner.class)
public class QUIHelpersTest {

    /**
     * An empty subclass, so finishAll has a class of its own to spare.
     */
    public static class KeptActivity extends QUIBaseActivity {
    }

    static class CodeDetector extends TimeGapDetector {
        /**
         * The time the detector reads and resets, in milliseconds from System.currentTimeMillis,
         * kept in memory.
         */
        long last;
        int actions;

        CodeDetector(TextView view, long last) {
            // A gap of 60 000 ms, which is where the 60 in the countdown text comes from.
            super(view.getContext(), view, 60 * 1000);
            this.last = last;
        }

        @Override
        protected long doGetLastTime() {
            return last;
        }

        @Override
        protected void doResetLastTime(long time) {
            last = time;
        }

        @Override
        protected void doActionWhenOk() {
            actions++;
        }
    }

    @Test
    public void timeGapDetectorEnablesTheControlOnlyAfterTheGap() {
        TextView code = new TextView(RuntimeEnvironment.getApplication());
        // Example: the last time lies 61 s back, beyond the 60 s gap, so the control is enabled
        // and shows its first text.
        CodeDetector detector = new CodeDetector(code, System.currentTimeMillis() - 61 * 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        // reset stores the current time, so the full 60 s countdown starts and the control is
        // disabled.
        detector.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(code.isEnabled());
        assertEquals("重新获取(60)", code.getText().toString());
        code.performClick();
        // The action is expected once from this click, even while the countdown shows.
        assertEquals(1, detector.actions);
        detector.destroy();
    }

    @Test
    public void timeDelayerAndWeakHandlerDeliverOnTheMainLooper() {
        // Slot 0 counts TimeDelayer calls, and slot 1 receives the what of the handled message.
        final int[] calls = new int[2];
        TimeDelayer.delay(500).with(new TimeDelayer.Callback() {
            @Override
            public void call() {
                calls[0]++;
            }
        }).start();
        // Example: after 499 ms the 500 ms delay has not elapsed, and one more millisecond
        // delivers exactly one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, calls[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, calls[0]);

        new WeakHandler<int[]>(calls, false) {
            @Override
            protected void doRealHandleMsg(int[] holder, android.os.Message msg) {
                holder[1] = msg.what;
            }
        }.sendEmptyMessage(7);
        // The message is handled only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, calls[1]);
    }

    @Test
    public void quickUiFinishesTrackedActivitiesButTheExceptedOne() {
        // QuickUi is given the application before any activity is built.
        QuickUi.init(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication(), QuickUi.getApp());
        Activity kept = Robolectric.buildActivity(KeptActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(QUIBaseActivity.class).setup().get();

        // Finishes every tracked activity except those of KeptActivity's class; passing null below
        // spares none.
        QuickUi.finishAll(KeptActivity.class);
        assertTrue(other.isFinishing());
        assertFalse(kept.isFinishing());
        QuickUi.finishAll(null);
        assertTrue(kept.isFinishing());
    }

    @Test
    public void commDialogSitsAtTheBottomAcrossTheWidth() {
        Activity activity = Robolectric.buildActivity(KeptActivity.class).setup().get();
        CommDialog dialog = new CommDialog(activity);
        dialog.setContentView(new TextView(activity));
        dialog.show();

        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // -1 is MATCH_PARENT, so the window spans the full width.
        assertEquals(-1, dialog.getWindow().getAttributes().width);
        dialog.dismiss();
    }
}
