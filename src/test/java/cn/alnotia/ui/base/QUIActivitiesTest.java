/*
 * Robolectric tests of the library's base activities, each driven through the small subclasses
 * declared here. BackActivity supplies a content layout, TabActivity and VPTabActivity add two tab
 * views and create a TabFragment for each position, and TabFragment counts its onVisiable calls.
 * The tests click tabs or call the selection methods, idle the main looper so fragment
 * transactions run, and then check the title, finishing, fragment visibility and which tab is
 * selected.
 */
package cn.alnotia.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.alnotia.ui.R;

@RunWith(RobolectricTestRunner.class)
public class QUIActivitiesTest {

    public static class BackActivity extends QUIBackActivity {
        @Override
        protected int qPrepareRealLayout() {
            // This platform layout holds android.R.id.text1, which the test looks up to prove the
            // content was added below the title bar.
            return android.R.layout.simple_list_item_1;
        }
    }

    public static class TabFragment extends QUIBaseFragment {
        /**
         * Number of onVisiable calls this fragment has received.
         */
        int visible;

        @Override
        public void onVisiable() {
            visible++;
        }
    }

    public static class TabActivity extends QUIBottomTabActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The tab views are added after super.onCreate; the tests reach them as children 0 and
            // 1 of vTabContainer.
            addTabView(new TextView(this));
            addTabView(new TextView(this));
        }

        @Override
        protected Fragment createFragmentByPosition(int position) {
            return new TabFragment();
        }
    }

    public static class VPTabActivity extends QUIBottomVPTabActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addTabView(new TextView(this));
            addTabView(new TextView(this));
        }

        @Override
        protected Fragment createFragmentByPosition(int position) {
            return new TabFragment();
        }

        @Override
        protected int getFragmentCount() {
            // Must match the two tab views added in onCreate.
            return 2;
        }
    }

    @Test
    public void backActivityShowsItsContentUnderTheTitleBarAndTheBackImageFinishesIt() {
        // setup takes the activity through create, start and resume before the test touches it.
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        activity.setActivityTitle("Orders");

        assertEquals("Orders", ((TextView) activity.findViewById(R.id.base_back_title)).getText().toString());
        assertNotNull(activity.findViewById(android.R.id.text1));
        activity.findViewById(R.id.base_back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomTabsSwitchFragmentsAndKeepTheHiddenOnes() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        activity.vTabContainer.getChildAt(0).performClick();
        // Fragment transactions run on the main looper, so it is idled before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = activity.findFragmentByPosition(0);
        assertNotNull(first);

        activity.vTabContainer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs hides the first fragment rather than removing it, which lets the
        // reselection below get the same instance back.
        assertTrue(first.isHidden());
        assertTrue(activity.vTabContainer.getChildAt(1).isSelected());
        assertFalse(activity.vTabContainer.getChildAt(0).isSelected());

        activity.setSelectedTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, activity.findFragmentByPosition(0));
        assertFalse(first.isHidden());
        // Over the clicks and the reselection above, onVisiable must have run on this fragment
        // exactly once.
        assertEquals(1, ((TabFragment) first).visible);
    }

    @Test
    public void viewPagerTabsFollowTheSelectedTab() {
        VPTabActivity activity = Robolectric.buildActivity(VPTabActivity.class).setup().get();
        activity.vTabContainer.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A tab click moves the pager to that page.
        assertEquals(1, activity.vContainer.getCurrentItem());
        assertTrue(activity.vTabContainer.getChildAt(1).isSelected());
        // Turning the pager directly must move the selected tab as well, without idling the
        // looper.
        activity.vContainer.setCurrentItem(0);
        assertTrue(activity.vTabContainer.getChildAt(0).isSelected());
        assertFalse(activity.vTabContainer.getChildAt(1).isSelected());
    }
}
