/*
 * Shows a message center with three categories: commission notices, system notifications and
 * activity bulletins. Each category has a row holding a title and a content preview. On creation
 * the screen sets its toolbar title, then sends one asynchronous request through RetrofitFactory.
 * The reply arrives on the main thread and fills the previews. At the same time each row gets a
 * click handler that opens that category's own activity. The @Bind fields are read directly in
 * onCreate's helpers, so they must already be populated by the time super.onCreate returns.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.FristMsgEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMsgSecondActivity extends BaseActivity {
    @Bind(R.id.iv_notice_of_commission)
    ImageView ivNoticeOfCommission;
    @Bind(R.id.rlt_notice_of_commission)
    RelativeLayout rltNoticeOfCommission;
    @Bind(R.id.iv_system_notification)
    ImageView ivSystemNotification;
    @Bind(R.id.rlt_system_notification)
    RelativeLayout rltSystemNotification;
    @Bind(R.id.iv_activity_Bulletin)
    ImageView ivActivityBulletin;
    @Bind(R.id.rlt_activity_Bulletin)
    RelativeLayout rltActivityBulletin;
    @Bind(R.id.tv_commsion_title)
    TextView tvCommsionTitle;
    @Bind(R.id.tv_commsion_content)
    TextView tvCommsionContent;
    @Bind(R.id.tv_system_title)
    TextView tvSystemTitle;
    @Bind(R.id.tv_system_content)
    TextView tvSystemContent;
    @Bind(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @Bind(R.id.tv_activity_content)
    TextView tvActivityContent;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_msg_second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("消息中心");
        // The request is asynchronous, so initEvent runs before any reply. The rows are clickable
        // while their previews still show the layout's own text.
        initData();
        initEvent();
    }

    private void initData() {
        // The query runs on the io scheduler and delivers on the Android main thread, which is
        // what allows onSuccees to call setText directly. The user id comes from CacheInfo for
        // this context.
        RetrofitFactory.getInstence().API()
                .getFristMsg(Integer.valueOf(CacheInfo.getUserID(this)),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FristMsgEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<FristMsgEntity> t) throws Exception {
                        // Each category is checked for null on its own. If a category is absent,
                        // its two TextViews keep whatever text they already hold. If a category is
                        // present, an empty title or content is replaced with a fixed default, so
                        // a row never ends up blank.
                        if (t.getData().getCommission() != null) {
                            tvCommsionTitle.setText(!TextUtils.isEmpty(t.getData().getCommission().getTitle()) ? t.getData().getCommission().getTitle() : "佣金通知");
                            tvCommsionContent.setText(!TextUtils.isEmpty(t.getData().getCommission().getContent()) ? t.getData().getCommission().getContent() : "暂无新消息");
                        }
                        if (t.getData().getActivity() != null) {
                            tvActivityTitle.setText(!TextUtils.isEmpty(t.getData().getActivity().getTitle()) ? t.getData().getActivity().getTitle() : "活动公告");
                            tvActivityContent.setText(!TextUtils.isEmpty(t.getData().getActivity().getContent()) ? t.getData().getActivity().getContent() : "暂无新消息");
                        }
                        if (t.getData().getSystem() != null) {
                            tvSystemTitle.setText(!TextUtils.isEmpty(t.getData().getSystem().getTitle()) ? t.getData().getSystem().getTitle() : "系统通知");
                            tvSystemContent.setText(!TextUtils.isEmpty(t.getData().getSystem().getContent()) ? t.getData().getSystem().getContent() : "暂无新消息");
                        }
                    }

                    // Failures, including network errors, change nothing on screen. The rows keep
                    // their previous or layout-defined text.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * All three handlers do the same thing. Each starts a different detail activity with an
     * explicit Intent that carries no extras, so the target screens load their data on their own.
     */
    private void initEvent() {
        rltNoticeOfCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyMsgSecondActivity.this, NoticeofCommissionActivity.class);
                startActivity(intent);
            }
        });

        rltSystemNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyMsgSecondActivity.this, SystemNotificationActivity.class);
                startActivity(intent);
            }
        });

        rltActivityBulletin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyMsgSecondActivity.this, ActivityBulletinActivity.class);
                startActivity(intent);
            }
        });
    }
}
