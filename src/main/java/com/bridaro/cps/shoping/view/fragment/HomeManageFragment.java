/*
 * The home tab shows one of two child pages in fl_home_manage_container through the child fragment
 * manager. Each page is found by its tag. HomeFragment is added when the view is first created.
 * GuessLoveFragment is added on the first tap of its tab, and after that the two pages are only
 * shown or hidden, so both keep their state. The fragment registers with EventBus at the end of
 * onCreateView and unregisters in onDestroyView. Clearing the header reference there makes any
 * late colour event return early.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.BannerBackgroundColor;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.view.activity.SearchMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 tab：顶部搜索栏（点开是搜索页），下面"精选"（HomeFragment）和"猜你喜欢"（GuessLoveFragment）两页。
 * HomeFragment 随轮播图翻页和滚动发出 BannerBackgroundColor（粘性事件），这里把它设成顶栏的背景色。
 */
public class HomeManageFragment extends Fragment {

    /**
     * These tags let the child fragment manager find existing pages again after a recreation,
     * instead of adding duplicates.
     */
    private static final String HOME_CHILD = "home_child";
    private static final String GUESS_CHILD = "guess_child";

    private LinearLayout llHomeManageHead;
    private TextView tvHomeManageSearch;
    private TextView tvHomeManageFeatured;
    private TextView tvHomeManageGuess;

    public static HomeManageFragment newInstance() {
        return new HomeManageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each onCreateView inflates a new view, so all the view fields below are reassigned every
        // time.
        View view = inflater.inflate(R.layout.fragment_home_manage, container, false);
        llHomeManageHead = view.findViewById(R.id.ll_home_manage_head);
        tvHomeManageSearch = view.findViewById(R.id.tv_home_manage_search);
        tvHomeManageFeatured = view.findViewById(R.id.tv_home_manage_featured);
        tvHomeManageGuess = view.findViewById(R.id.tv_home_manage_guess);

        // MainActivity draws under a translucent status bar, so the bar is pushed below it.
        llHomeManageHead.setPadding(llHomeManageHead.getPaddingLeft(),
                llHomeManageHead.getPaddingTop() + AppUtils.getStatusBarHeight(getActivity()),
                llHomeManageHead.getPaddingRight(), llHomeManageHead.getPaddingBottom());
        tvHomeManageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchMainActivity.class));
            }
        });

        // After a recreation the child fragment manager restores HomeFragment itself.
        if (getChildFragmentManager().findFragmentByTag(HOME_CHILD) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_home_manage_container, new HomeFragment(), HOME_CHILD)
                    .commit();
        }
        tvHomeManageFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChild(false);
            }
        });
        tvHomeManageGuess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChild(true);
            }
        });
        // EventBus throws if the same subscriber registers twice, hence the check. Registering
        // last means the header view already exists when the sticky colour is delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Shows "猜你喜欢" (added the first time) or "精选", hiding the other page.
     */
    private void showChild(boolean guess) {
        // For example, the first tap on the guess tab adds GuessLoveFragment and hides
        // HomeFragment. A tap on featured then hides the guess page and shows home, and a later
        // tap on the guess tab only shows it again.
        FragmentManager fm = getChildFragmentManager();
        Fragment home = fm.findFragmentByTag(HOME_CHILD);
        Fragment love = fm.findFragmentByTag(GUESS_CHILD);
        FragmentTransaction ft = fm.beginTransaction();
        if (guess) {
            if (love == null) {
                ft.add(R.id.fl_home_manage_container, new GuessLoveFragment(), GUESS_CHILD);
            } else {
                ft.show(love);
            }
            if (home != null) {
                ft.hide(home);
            }
        } else {
            if (love != null) {
                ft.hide(love);
            }
            if (home != null) {
                ft.show(home);
            }
        }
        // commit is asynchronous; the show and hide take effect on a later main-loop pass, while
        // the tab colours below change at once.
        ft.commit();
        // The selected tab is drawn in #F91D46 and the other in #666666.
        tvHomeManageFeatured.setTextColor(Color.parseColor(guess ? "#666666" : "#F91D46"));
        tvHomeManageGuess.setTextColor(Color.parseColor(guess ? "#F91D46" : "#666666"));
    }

    /**
     * Sticky, so the colour posted before this view existed is applied on registering. Colours that
     * Color.parseColor cannot read (empty, malformed) keep the current one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBannerBackgroundColor(BannerBackgroundColor event) {
        // A null header means the view has been destroyed; empty colour strings leave the
        // background as it is.
        if (llHomeManageHead == null || event == null || TextUtils.isEmpty(event.getBackgroundColor())) {
            return;
        }
        try {
            // The value is trimmed before parsing, so " #FF3344 " works. A string such as "abc"
            // makes parseColor throw, which is caught below.
            llHomeManageHead.setBackgroundColor(Color.parseColor(event.getBackgroundColor().trim()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onCreateView, so the next view registers again and
        // receives the sticky colour once more.
        EventBus.getDefault().unregister(this);
        llHomeManageHead = null;
        super.onDestroyView();
    }
}
