/*
 * Drives the app from its launcher entry. The launch intent must name SplashActivity, which, with
 * no boot page prepared, hands over to MainActivity and finishes. The test then clicks the bottom
 * tabs and uses shown to check that each tab's fragment is found under its tag and is not hidden.
 * The mine tab starts LoginActivity until Host.signIn stores a user; after that the terminal and
 * mine tabs show fragments. A second test recreates MainActivity and expects the home tab again.
 */
package com.bridaro.cps.shoping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.MainActivity;
import com.bridaro.cps.shoping.view.activity.SplashActivity;
import com.bridaro.cps.shoping.view.fragment.BrandsaleFragment;
import com.bridaro.cps.shoping.view.fragment.HomeManageFragment;
import com.bridaro.cps.shoping.view.fragment.MineThirdFragment;
import com.bridaro.cps.shoping.view.fragment.VipHomeFragment;
import com.bridaro.cps.shoping.view.fragment.WharfCollegeSecondFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Fragment shown(MainActivity main, String tag) {
        // Pending work is settled first, so a fragment transaction posted by the last click is
        // committed before the lookup by tag.
        Host.settle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        // A tab counts as shown only if its fragment is not hidden; a fragment that is attached
        // but hidden behind another tab fails here.
        assertFalse(tag, fragment.isHidden());
        return fragment;
    }

    @Test
    public void withNoBootPageTheSplashOpensMainWhoseTabsOpenTheirFragments() {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Host.start(SplashActivity.class, launch);
        MainActivity main = Host.follow(splash);
        assertNotNull(main);
        assertTrue(splash.isFinishing());
        assertTrue(shown(main, "HOME_FRAGMENT") instanceof HomeManageFragment);

        main.findViewById(R.id.class_mains).performClick();
        assertTrue(shown(main, "CLASS_FRAGMENT") instanceof BrandsaleFragment);
        main.findViewById(R.id.wharfcollege_mains).performClick();
        assertTrue(shown(main, "WHARFCOLLEGE_FRAGMENT") instanceof WharfCollegeSecondFragment);

        main.findViewById(R.id.minefragment_mains).performClick();
        // While signed out, the mine tab shows no fragment and only starts the login screen, which
        // is read from the shadow's queue of started intents.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Host.signIn("13800000001", "abc123");
        assertTrue(UserInfoUtils.isSharedLogin(app));
        // The terminal and mine tabs are checked only after signIn has stored a user.
        main.findViewById(R.id.terminal_mains).performClick();
        assertTrue(shown(main, "TERMINAL_FRAGMENT") instanceof VipHomeFragment);
        main.findViewById(R.id.minefragment_mains).performClick();
        assertTrue(shown(main, "MINE_FRAGMENT") instanceof MineThirdFragment);
    }

    @Test
    public void aRecreatedMainScreenShowsItsHomeTabAgain() {
        Host.prepare();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        // recreate runs the destroy and create cycle with saved state, so the home fragment must
        // still be found under the same tag afterwards.
        controller.recreate();
        assertTrue(shown(controller.get(), "HOME_FRAGMENT") instanceof HomeManageFragment);
    }
}
