/*
 * Builds a tabbed pager of time slots: onCreate sets the toolbar title, reads the int extra "id"
 * and registers the listeners, then initData fetches the slot list off the main thread and, on the
 * main thread, creates one QiangGoListSecFragment and one custom tab view per slot. Each tab shows
 * the slot title and a status label picked by comparing the slot's calendar day with today's
 * through stampToDate. The tab listener and the page listener keep the pager page, the selected
 * tab and the tab background colours in step. The fragments list is shared between the data
 * callback and the adapter, and currentVp carries the page chosen in the callback to the delayed
 * jump at its end.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.QGoTimeEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.view.fragment.QiangGoListSecFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QiangGoActivity extends BaseActivity {
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.tablayout)
    TabLayout tablayout;


    private MyFragmentAdapter adapter;
    private List<Fragment> fragments;


    /**
     * Threshold from the "id" extra (0 if absent): slots whose list index is at least this value
     * get TYPE true in their fragment arguments.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("限时抢购");
        // Must exist before initData, whose callback appends to it and then hands the same list to
        // the adapter.
        fragments =new ArrayList<>();
        id = getIntent().getIntExtra("id", 0);
        // Listeners are registered before any tab exists; tabs are added later in the network
        // callback, so the listeners also see the first tab being added.
        initView();

        initData();
        initEvent();
    }

    private void initView() {

        initTabLayoutView();
    }

    private void initTabLayoutView() {

    }

    private void initEvent() {


        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpContent.setCurrentItem(tab.getPosition());
                // Relies on each tab having a custom view tagged with a TabViewHolder, which
                // initData sets before adding the tab.
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.llt_bg_item_tablayout.setBackgroundColor(getResources().getColor(R.color.color_f91d46));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.llt_bg_item_tablayout.setBackgroundColor(getResources().getColor(R.color.color_313233));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab selection following swipes; when the tab is already selected
                // TabLayout calls onTabReselected, which does nothing.
                tablayout.getTabAt(position).select();

                // Resets every tab to the unselected colour first, so exactly one tab ends up
                // highlighted whichever tab was highlighted before.
                int tabCount = tablayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    TabViewHolder holder = (TabViewHolder) tablayout.getTabAt(i).getCustomView().getTag();
                    holder.llt_bg_item_tablayout.setBackgroundColor(getResources().getColor(R.color.color_313233));
                }
                TabViewHolder holder = (TabViewHolder) tablayout.getTabAt(tablayout.getSelectedTabPosition()).getCustomView().getTag();
                holder.llt_bg_item_tablayout.setBackgroundColor(getResources().getColor(R.color.color_f91d46));



            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    @Override
    public int bindLayout() {
        return R.layout.activity_qiang_go;
    }

    /**
     * Index of the page shown after loading; it stays at its current value when no slot pair
     * straddles the current time.
     */
    int currentVp = 0;
    private void initData() {
        RetrofitFactory.getInstence().API()
                .getQiangGoTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QGoTimeEntity>>() {

                    @Override
                    protected void onSuccees(BaseEntity<List<QGoTimeEntity>> t) throws Exception {
                        // An empty or missing response returns early, leaving the pager and the
                        // tab strip empty.
                        if (t==null||t.getData()==null||t.getData().size()==0){
                            return;
                        }
                        List<String > tabTitles = new ArrayList<String>();
                        List<String > tabTitlesStatus = new ArrayList<String>();

                        // Seconds since the epoch, since the slot timestamps are compared to it as
                        // seconds and padded to milliseconds only inside stampToDate.
                        long currentTime = System.currentTimeMillis()/1000;
                        for (int i = 0; i < t.getData().size(); i++) {
                            // The two conditions (<= and >) are complementary, so each slot adds
                            // exactly one status label and tabTitlesStatus stays index-aligned
                            // with tabTitles for the tab loop below.
                            if (t.getData().get(i).getTimeStamp()<=currentTime){
                                if (stampToDate(currentTime+"").equals(stampToDate(t.getData().get(i).getTimeStamp()+""))){
                                    tabTitlesStatus.add("今日开抢");
                                }else{
                                    tabTitlesStatus.add("昨日开抢");
                                }

                            }
                            if (t.getData().get(i).getTimeStamp()>currentTime){
                                if (stampToDate(currentTime+"").equals(stampToDate(t.getData().get(i).getTimeStamp()+""))){
                                    tabTitlesStatus.add("今日开抢");
                                }else{
                                    tabTitlesStatus.add("明日开抢");
                                }
                            }
                            // the last slot that has already started becomes the initially shown page
                            if (i<t.getData().size()-1&&t.getData().get(i).getTimeStamp()<currentTime&&t.getData().get(i+1).getTimeStamp()>currentTime){
                                // Example: timestamps 100, 200, 300 with currentTime 250 give
                                // currentVp = 1; the test is strict, so a slot starting exactly
                                // now is not chosen, and after the last slot has started none
                                // matches.
                                currentVp = i;
                            }
                            QiangGoListSecFragment qiangGoListSecFragment = new QiangGoListSecFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", t.getData().get(i).getId());

                            // With id = 2, slots 0 and 1 get false and slots 2 onward get true.
                            bundle.putBoolean("TYPE", i>=id?true:false);
                            bundle.putString("time", t.getData().get(i).getTitle());
                            bundle.putLong("timeStamp", t.getData().get(i).getTimeStamp());
                            qiangGoListSecFragment.setArguments(bundle);
                            fragments.add(qiangGoListSecFragment);

                            tabTitles.add(t.getData().get(i).getTitle());
                        }
                        // The adapter holds the same list instance, so its page count equals the
                        // number of slots just added.
                        adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
                        vpContent.setAdapter(adapter);
                        // A limit equal to the slot count keeps every page's fragment alive
                        // instead of recreating pages as the user swipes.
                        vpContent.setOffscreenPageLimit(t.getData().size());
                        for (int i = 0; i < tabTitles.size(); i++) {
                            View v = getLayoutInflater().inflate(R.layout.item_qinggou_tabview, null);
                            TabViewHolder holder = new TabViewHolder(v);
                            // The tag must be set before addTab: TabLayout selects the first tab
                            // added, which fires onTabSelected, and that listener reads this tag.
                            v.setTag(holder);
                            holder.tv_time.setText(tabTitles.get(i));
                            holder.tv_status.setText(tabTitlesStatus.get(i));
                            // Tab 0 gets the highlight colour because it is the tab TabLayout
                            // selects on insertion.
                            if(i==0){
                                holder.llt_bg_item_tablayout.setBackgroundColor(getResources().getColor(R.color.color_f91d46));
                            }else{
                                holder.llt_bg_item_tablayout.setBackgroundColor(getResources().getColor(R.color.color_313233));
                            }
                            tablayout.addTab(tablayout.newTab().setCustomView(v));

                        }
                        // After 500 ms, setScrollPosition moves the indicator to currentVp without
                        // selecting the tab; setCurrentItem then changes the page, and if the page
                        // differs, onPageSelected selects the tab and recolours the strip.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tablayout.setScrollPosition(currentVp,0,false);
                               vpContent.setCurrentItem(currentVp);
                            }
                        },500);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
    /**
     * Formats a timestamp string as a yyyy-MM-dd date in the default time zone; two equal results
     * mean the same calendar day. Example: "1234567890" has 10 digits, becomes "1234567890000" and
     * is read as milliseconds; strings of any other length are taken as milliseconds unchanged,
     * and a non-numeric string throws NumberFormatException.
     */
    public   String stampToDate(String s){
        String res;
        // 10-digit timestamps are in seconds; pad them to milliseconds
        if(s.length()==10){
            s = s+"000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Pager adapter whose pages come straight from the list passed to the constructor; getItem
     * returns the stored fragment at that index, so the list must not shrink while the pager uses
     * it.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<QGoTimeEntity> titles;
        private List<Fragment> fragments;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        public void setTitles(List<QGoTimeEntity> titles) {
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
   /**
    * Caches the three views of one inflated tab layout so the listeners can recolour a tab's
    * background through the view's tag without looking it up again.
    */
   private class  TabViewHolder{
        public TextView tv_status;
        public TextView tv_time;
        private LinearLayout llt_bg_item_tablayout;
       public TabViewHolder(View v) {
           this.tv_status = v.findViewById(R.id.tv_status);
           this.tv_time = v.findViewById(R.id.tv_time);
           this.llt_bg_item_tablayout= v.findViewById(R.id.llt_bg_item_tablayout);



       }
   }
}
