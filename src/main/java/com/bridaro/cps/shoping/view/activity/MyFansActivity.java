/*
 * Shows the current user's fans screen: a header filled from a fans-header request, three tabs
 * that each hold a FansFragment, a QR-code dialog, copying of a WeChat id to the clipboard, and
 * sharing of an invite link. onCreate calls initview, which looks up the views, builds the dialog
 * and pager, and ends by firing GetDate. The success callback fills the header views and stores
 * recommendQcodePathUrl and wxid. The copy listener and showdialog read those two fields later.
 * infans and showdialog take a View, so they can be attached as click handlers.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.FansHeaderModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.dialog.NetPathDialog;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.bridaro.cps.shoping.view.fragment.FansFragment;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFansActivity extends BaseActivity implements NetPathDialog.OnCenterItemClickListener {
    /**
     * The order here sets the tab order and the tab count: getCount returns the length, and
     * getPageTitle and getItem index this array, so adding a title adds a tab.
     */
    private String[] titles = {"全部粉丝", "专属粉丝", "普通粉丝"};
    private ViewPager mVP;
    private TabLayout mTab;
    private TextView tvSearch;
    private TextView mFansnum, mParentname,tv_wxid;
    private ImageView mParentimg;
    private LinearLayout llt_back, llt_copy;
    private TextView tv_serach_right;
    /**
     * Built once in initview and reused; showdialog reloads the QR image into it on each show.
     */
    private NetPathDialog dialog;
    private ImageView codeimg,iv_wxid;
    /**
     * Both fields are set only in GetDate's success callback, so they stay null until that
     * response arrives.
     */
    private String recommendQcodePathUrl, wxid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initview must run before initEvent, because initEvent attaches a listener to llt_copy,
        // which initview looks up.
        super.onCreate(savedInstanceState);
        removeToolBar();
        initview();
        initdate();
        initEvent();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_fans;
    }

    private void initview() {
        tvSearch = findViewById(R.id.tv_search);
        mFansnum = findViewById(R.id.fansnumber);
        mParentname = findViewById(R.id.fanspaentname);
        mParentimg = findViewById(R.id.fanspaentimg);
        llt_back = findViewById(R.id.llt_back);
        tv_wxid = findViewById(R.id.tv_wxid);
        iv_wxid = findViewById(R.id.iv_wxid);
        llt_copy = findViewById(R.id.llt_copy);

        llt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_serach_right = findViewById(R.id.tv_serach_right);
        // The ids passed here are the dialog views whose clicks are reported to OnCenterItemClick.
        dialog = new NetPathDialog(this, R.layout.fans_dialog, new int[]{R.id.service_dialogopenwx, R.id.service_dialogclose});
        // Taken from the dialog's own view so that showdialog can load the QR code into it.
        codeimg = dialog.getCustomView().findViewById(R.id.codeimg);
        dialog.setOnCenterItemClickListener(this);

        // Both search entries open the same SearchFansActivity.
        tvSearch.setOnClickListener(v -> {

            startActivity(new Intent(MyFansActivity.this, SearchFansActivity.class));
        });
        tv_serach_right.setOnClickListener(v -> {
            startActivity(new Intent(MyFansActivity.this, SearchFansActivity.class));
        });

        mVP = findViewById(R.id.fansvp);
        mTab = findViewById(R.id.fanstab);
        // setupWithViewPager links the tabs to the pager, and the added page-change listener keeps
        // the tab indicator in step with swipes.
        mTab.setupWithViewPager(mVP);
        mVP.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        mVP.setAdapter(adapter);
        // Fired last, after the views the callback writes to have been looked up.
        GetDate();
    }

    private void GetDate() {
        // Queries by the cached user id on an IO thread and delivers the result on the main
        // thread, so the callback can touch views.
        RetrofitFactory.getInstence().API()
                .GetFansHeader(CacheInfo.getUserID(getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FansHeaderModel>(getApplicationContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<FansHeaderModel> t) throws Exception {
                        recommendQcodePathUrl = t.getData().getRecommendQcodePathUrl();
                        // Appending "" makes the argument a String, so setText never reads a
                        // number as a string resource id.
                        mFansnum.setText(t.getData().getFanNums() + "");
                        // wxid is assigned only in this branch, so an empty id leaves it as before
                        // (null on the first load) and hides the copy icon.
                        if (!TextUtils.isEmpty(t.getData().getWeChatId())) {
                            tv_wxid.setText("微信号："+t.getData().getWeChatId());
                            iv_wxid.setVisibility(View.VISIBLE);
                            wxid = t.getData().getWeChatId();
                        } else {
                            tv_wxid.setText("微信未绑定");
                            iv_wxid.setVisibility(View.GONE);
                        }

                        // A null nickname leaves the inviter line blank instead of showing the
                        // prefix alone.
                        mParentname.setText(t.getData().getNickname() != null ? "邀请人："+t.getData().getNickname() : "");
                        // Loads the head picture with the application context and falls back to
                        // iv_headimg if the load fails.
                        Glide.with(getApplicationContext())
                                .load(t.getData().getHeadpicUrl())
                                .error(R.mipmap.iv_headimg)
                                .crossFade()
                                .into(mParentimg);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initdate() {

    }


    private void initEvent() {
        llt_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A null or empty wxid copies nothing and shows no toast.
                if (TextUtils.isEmpty(wxid)) {
                } else {
                    cm.setText(wxid);
                    Toast.makeText(MyFansActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                }


            }
        });

    }

    /**
     * A logged-in user gets a share link requested from the server. Anyone else is sent to
     * LoginActivity with a short toast.
     */
    public void infans(View view) {
        if (UserInfoUtils.isSharedLogin(getApplicationContext())) {
            HashMap<String, String> map = new HashMap<>();
            // These two parameters form the whole request body for the share-path call.
            map.put("apiMethod", "other.recommend");
            map.put("version", Constants.VERSION);
            RetrofitFactory.getInstence()
                    .API()
                    .getShareMappingPath(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void onSuccees(BaseEntity<String> t) throws Exception {
                            System.out.println(t.getData());
                            // A response can arrive here with its success flag false; in that case
                            // the server's message is shown instead of the share dialog.
                            if (t.isSuccess()) {
                                Bundle args = new Bundle();
                                args.putString("title", getString(R.string.app_name));
                                args.putString("content", "注册有礼，邀请好友瓜分百万现金红包。带你省钱赚钱闯码头。");
                                // The returned string is the link that gets shared, with the app
                                // name as title and a fixed invite text as content.
                                args.putString("shareUrl", t.getData());
                                ShareDialogs shareDialogs = ShareDialogs.newInstance(MyFansActivity.this, args, null);
                                shareDialogs.show(getSupportFragmentManager(), "shareApp");
                            } else {
                                Toast.makeText(MyFansActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        }
                    });
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    public void showdialog(View view) {
        // The dialog opens before the QR image loads, so it may show briefly without the code.
        if (dialog != null) {

            dialog.show();
            Glide.with(getApplicationContext())
                    .load(recommendQcodePathUrl)
                    .crossFade()
                    .into(codeimg);
        }


    }

    @Override
    public void OnCenterItemClick(NetPathDialog dialog, View view) {
        // Only the close id is handled; clicks on service_dialogopenwx reach this method but
        // trigger nothing.
        switch (view.getId()) {
            case R.id.service_dialogclose:
                dialog.dismiss();
                break;
        }
    }


    /**
     * Non-static inner class, so it reads the activity's titles array directly.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh FansFragment per position, told its tab through the "title" argument;
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position.
            FansFragment testFragment = new FansFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", titles[position]);
            testFragment.setArguments(bundle);
            return testFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
