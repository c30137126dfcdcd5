/*
 * Shows a tabbed pager whose pages come from a category list fetched at startup. onCreate runs
 * initView, which sets the title text and starts an asynchronous request. Its success callback
 * builds one fragment and one title per returned category, then attaches an adapter to the pager
 * and links the tab strip to it. The inner adapter reads the activity's fragmentList and mTitles,
 * kept in step index by index, so no pages appear until the request succeeds with at least one
 * category.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.JdcategoryBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.view.fragment.JdSeckillFragment;
import com.bridaro.cps.shoping.view.fragment.JdSeckillFrustFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JdSeckillActivity extends BaseActivity {


    /**
     * Tab titles in response order; index i names the page held at fragmentList index i.
     */
    private List<String> mTitles;
    private List<Fragment> fragmentList;
    @Bind(R.id.jdseckill_tablayout)
    SlidingTabLayout jdseckillTablayout;
    @Bind(R.id.vp_jdseckill)
    ViewPager vpJdseckill;

    @Override
    public int bindLayout() {
        return R.layout.activity_jd_seckill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        getToolbarTitle().setText("京东秒杀");

        mTitles = new ArrayList<>();
        if(mTitles.size()>0){
            mTitles.clear();
        }

        // Runs the request on the io scheduler and delivers the result on the main thread, which
        // the callback needs because it touches the pager and tab views.
        RetrofitFactory.getInstence().API().getJdsecSubCategories("","3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<JdcategoryBean>>(JdSeckillActivity.this) {
                    @Override
                    protected void onSuccees(BaseEntity<List<JdcategoryBean>> t) throws Exception {
                        discussProgressDialog();
                        // A null or empty response returns before any adapter is set, leaving the
                        // pager without pages. The progress dialog has already been dismissed on
                        // the line above.
                        if (null == t || null == t.getData() || t.getData().size() == 0) {
                            return;
                        }
                        fragmentList = new ArrayList<>();
                        if(fragmentList.size()>0){
                            fragmentList.clear();
                        }
                        // The first category gets its own fragment type
                        if (t.getData().size() > 0) {
                            // The id becomes a String by concatenation with an empty string, and
                            // each fragment gets it in its arguments under the key categoryId.
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("categoryId", "" + t.getData().get(0).getThirdPartyCategoryId());
                            JdSeckillFrustFragment sf = new JdSeckillFrustFragment();
                            sf.setArguments(bundle2);
                            fragmentList.add(sf);
                            mTitles.add(t.getData().get(0).getName());
                        }
                        // Starts at 1 because index 0 was handled above. For categories A, B and C
                        // this yields titles [A, B, C] and fragments [JdSeckillFrustFragment for
                        // A, JdSeckillFragment for B, JdSeckillFragment for C].
                        for (int i = 1; i < t.getData().size(); i++) {
                            mTitles.add(t.getData().get(i).getName());
                            Bundle bundle = new Bundle();
                            bundle.putString("categoryId", "" + t.getData().get(i).getThirdPartyCategoryId());
                            JdSeckillFragment f = new JdSeckillFragment();
                            f.setArguments(bundle);
                            fragmentList.add(f);
                        }
                        JdSeckillAdapter mJdSeckillAdapter = new JdSeckillAdapter(getSupportFragmentManager());
                        vpJdseckill.setAdapter(mJdSeckillAdapter);
                        // The limit equals the page count. With 3 pages, a limit of 3 keeps every
                        // page alive while the user swipes.
                        vpJdseckill.setOffscreenPageLimit(mTitles.size());
                        // Must follow setAdapter, since the tab strip builds its tabs from the
                        // pager's adapter and its page titles.
                        jdseckillTablayout.setViewPager(vpJdseckill);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failure only dismisses the dialog; no retry is made and the pager
                        // stays empty.
                        discussProgressDialog();
                    }
                });



    }


    private void initData() {
    }

    private void initEvent() {
    }



    /**
     * Non-static inner class so it can read the activity's lists directly. getCount comes from
     * fragmentList while getPageTitle indexes mTitles, so the two lists must stay the same length.
     */
    class JdSeckillAdapter extends FragmentPagerAdapter {
        public JdSeckillAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
