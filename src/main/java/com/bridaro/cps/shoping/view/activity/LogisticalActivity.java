/*
 * Shows the shipping details of one order. onCreate reads the order id and an image URL from the
 * intent, shows a progress dialog and calls getDataLogistical, which requests the order on an IO
 * thread and fills the views on the main thread. When the order status is "7" the courier name,
 * phone and tracking number are shown and mWuLiuImageView is hidden; for any other status that
 * image is shown and the three detail rows are hidden. Tapping the copy view puts the shown
 * tracking number on the clipboard, and the close icon hides the top title bar.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntitySecond;
import com.bridaro.cps.shoping.model.entity.LogisticalEntity;
import com.bridaro.cps.shoping.model.http.BaseObserverSecond;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.TimeCountUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticalActivity extends BaseActivity {
    @Bind(R.id.iteminfo)
    TextView mItemInfo;
    @Bind(R.id.orderNo)
    TextView mOrderNo;
    @Bind(R.id.logisticsname)
    TextView mLogisticsname;
    @Bind(R.id.logisticsphone)
    TextView mLogisticsphone;
    @Bind(R.id.logisticsno_id)
    TextView mlogisticsnoid;
    @Bind(R.id.relativilayout_one)
    LinearLayout mRelativilayoutone;
    @Bind(R.id.relativilayout_two)
    LinearLayout mRelativilayouttwo;
    @Bind(R.id.relativilayout_tree)
    LinearLayout mRelativilayouttree;
    @Bind(R.id.wuliu_imageview)
    ImageView mWuLiuImageView;
    @Bind(R.id.img)
    ImageView mImgView;
    @Bind(R.id.close_imageview)
    ImageView mcloseImageView;
    @Bind(R.id.title_top)
    LinearLayout mTitleTop;
    @Bind(R.id.copy_textview)
    TextView mCopyTextView;
    private TimeCountUtils mTimeCountButton;
    /**
     * Taken from the "orderid" extra and sent with the cached user id in the order request; it is
     * null when the extra is absent.
     */
    String mOrderid;
    /**
     * URL from the "intenturl" extra, loaded into mImgView once the response arrives.
     */
    String mImageViewUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String logout=getIntent().getStringExtra("logout");
        // The dialog is shown before the request starts and is dismissed in onSuccees or onFailure.
        showProgressDialog();
        mOrderid = getIntent().getStringExtra("orderid");
        mImageViewUrl = getIntent().getStringExtra("intenturl");
        // mcloseImageView and the other bound fields are used right after super.onCreate, so view
        // binding has to be complete by then.
        getDataLogistical();
        mcloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE rather than INVISIBLE, so the title bar also gives up its space in the
                // layout.
                mTitleTop.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_logisticalactivity;
    }

    /**
     * Shared handler for the two views that have click listeners in the binder; the view id picks
     * the branch.
     */
    @OnClick({R.id.iteminfo, R.id.copy_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iteminfo:
                // Tapping the item info opens LoginByPwdActivity.
                startActivity(new Intent(this, LoginByPwdActivity.class));
                break;
            case R.id.copy_textview:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                if (CacheInfo.getUserInfoFromCache(this) != null) {
                    // Copies whatever the tracking number view shows now, so before the response
                    // arrives, or when the status isn't "7", it copies the layout's initial text.
                    cm.setText(mlogisticsnoid.getText().toString() + "");
                    Toast.makeText(LogisticalActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity; it starts MainActivity
        // instead.
        startActivity(new Intent(this, MainActivity.class));
    }

    public void getDataLogistical() {
        // The request uses the cached user id and mOrderid; subscribeOn runs it on an IO thread
        // and observeOn brings the callbacks back to the main thread so they can touch views.
        RetrofitFactory.getInstence().API().getOrder(CacheInfo.getUserID(mContext), mOrderid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverSecond<LogisticalEntity>(LogisticalActivity.this) {
                    @Override
                    protected void onSuccees(BaseEntitySecond<LogisticalEntity> t) throws Exception {
                        // The dialog is dismissed first, so it closes even if one of the field
                        // reads below throws.
                        discussProgressDialog();
                        mOrderNo.setText("订单号:" + t.getData().getOrder().getOrderNo());
                        mItemInfo.setText(t.getData().getOrder().getItemInfo());
                        // The status is compared as a string: "7" shows the courier rows, while
                        // any other value, for example "5", hides all three rows and shows
                        // mWuLiuImageView instead.
                        if (t.getData().getOrder().getOrderStatus().equals("7")) {
                            String mLogisticsName = t.getData().getLogistics().getLogisticsName();
                            String mLogisticsPhone = t.getData().getLogistics().getLogisticsPhone();
                            String mLogisticsNo = t.getData().getLogistics().getLogisticsNo();
                            mLogisticsname.setText(mLogisticsName);
                            mLogisticsphone.setText(mLogisticsPhone);
                            mlogisticsnoid.setText(mLogisticsNo);
                            mWuLiuImageView.setVisibility(View.GONE);
                        } else {
                            mWuLiuImageView.setVisibility(View.VISIBLE);
                            mRelativilayoutone.setVisibility(View.GONE);
                            mRelativilayouttwo.setVisibility(View.GONE);
                            mRelativilayouttree.setVisibility(View.GONE);
                        }
                        // The intent's image is loaded whatever the status; crossFade fades it in
                        // once it is ready.
                        Glide.with(mContext).load(mImageViewUrl).crossFade().into(mImgView);
                        Log.d("BaseEntitySecond", t.getData().getLogistics().getAddress());
                        Log.d("BaseEntitySecond", t.getData().getLogistics() + "-----");
                        Log.d("BaseEntitySecond", t.getData().getLogisticsBeanSecond() + "-----");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure only the dialog is dismissed; the views keep their layout
                        // defaults.
                        discussProgressDialog();
                    }
                });
    }
}
