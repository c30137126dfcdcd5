/*
 * Shows the user's earn-money plan screen: the avatar, name and member label read from the cached
 * user info, then a progress list and two images fetched from the server by user id. initData
 * fills the header at once and builds the RecyclerView only when the plan response arrives. The
 * response also decides whether the upgrade button is greyed out, through the shared isUpate flag.
 * initEvent wires the buttons. The upgrade button either opens ShareActivity or sends an upgrade
 * request, depending on the cached VIP flag and isUpate. The other buttons copy a fixed text to
 * the clipboard, save a bundled QR image into DCIM/Camera, or close the screen.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.MackMoneyEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.custom.CircleImageView;
import com.bridaro.cps.shoping.view.myview.CustomHorizontalProgresNoNum;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MakeMoneyPlanActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.iv_diamond_member)
    ImageView ivDiamondMember;
    @Bind(R.id.iv_makemoney_account_manage)
    ImageView ivMakemoneyAccountManage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.tv_go_invite)
    TextView tvGoInvite;
    @Bind(R.id.tv_go_makemoney)
    TextView tvGoMakemoney;
    @Bind(R.id.tv_name2)
    TextView tvName2;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_go_addwx)
    TextView tvGoAddwx;
    @Bind(R.id.recy_makemoney_plan)
    RecyclerView recyMakemoneyPlan;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.tv_copy_wx)
    TextView tvCopyWx;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Starts true, so a tap on the upgrade button before the plan response arrives still sends the
     * request. Only the plan response changes it, setting it to false when any verified
     * requirement is below its total.
     */
    private boolean isUpate = true;

    @Override
    public int bindLayout() {
        return R.layout.activity_make_money_plan;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData and initEvent set text and listeners on the bound view fields, so they run
        // after super.onCreate and in this order.
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        removeToolBar();
    }


    private void initData() {
        // Each line reads the cached user again. An isViped value of 1 picks the first label and
        // any other value picks the second.
        Glide.with(this).load(CacheInfo.getUserInfoFromCache(this).getHeadpicUrl()).placeholder(R.mipmap.iv_headimg).into(ivHead);
        tvName.setText(CacheInfo.getUserInfoFromCache(this).getNickname());
        tvVip.setText(CacheInfo.getUserInfoFromCache(this).isViped() == 1 ? "客户经理" : "钻石会员");
        if (CacheInfo.getUserInfoFromCache(this).isViped() == 1) {
            tvUpdate.setText("邀请粉丝");
        } else {
            tvUpdate.setText("点击申请升级");
        }

        // The "System---" logs stamp the current time at four stages: before the request, on the
        // response, before the adapter is set, and per bound row. Subtracting two stamps gives the
        // elapsed time between those stages.
        Log.e("---System.", "System---1" + System.currentTimeMillis());
        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // That is required, because the callback changes views.
        RetrofitFactory.getInstence().API().getMoneyPlan(CacheInfo.getUserID(this)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MackMoneyEntity>(this) {
            @Override
            protected void onSuccees(BaseEntity<MackMoneyEntity> t) throws Exception {
                Log.e("---System.", "System---2" + System.currentTimeMillis());
                // The upgrade button stays in its layout visibility until a response with data
                // arrives. A null response or null data leaves the screen with only the header.
                if (t != null && t.getData() != null) {
                    tvUpdate.setVisibility(View.VISIBLE);
                    // At least two image entries are needed. With exactly one, neither image view
                    // is loaded.
                    if (t.getData().getImg().size() > 1) {
                        Glide.with(MakeMoneyPlanActivity.this).load(t.getData().getImg().get(0).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivDiamondMember);
                        Glide.with(MakeMoneyPlanActivity.this).load(t.getData().getImg().get(1).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMakemoneyAccountManage);
                    }
                    // A null or empty progress list skips both the button state and the adapter,
                    // so the list stays blank.
                    if (t.getData().getScheduleVip() != null && t.getData().getScheduleVip().size() != 0) {
                        int size = t.getData().getScheduleVip().size();
                        for (int i = 0; i < size; i++) {
                            // Current and total arrive as strings and are parsed as doubles. For a
                            // verified item with current "3" and total "5", 3 < 5, so the button
                            // turns grey and isUpate becomes false. The loop has no break, so
                            // every item is checked.
                            if ((t.getData().getScheduleVip().get(i).isVerify()) && Double.parseDouble(t.getData().getScheduleVip().get(i).getCurrent()) < Double.parseDouble(t.getData().getScheduleVip().get(i).getTotal())) {
                                tvUpdate.setBackgroundResource(R.mipmap.iv_makemoney_update_gray);
                                isUpate = false;
                            }
                        }
                        // For VIP users the normal background is put back even if an item above
                        // greyed it out. Their click path never reads isUpate.
                        if (CacheInfo.getUserInfoFromCache(MakeMoneyPlanActivity.this).isViped() == 1) {
                            tvUpdate.setBackgroundResource(R.mipmap.iv_makemoney_update);
                        }
                        Log.e("---System.", "System---3" + System.currentTimeMillis());
                        recyMakemoneyPlan.setLayoutManager(new LinearLayoutManager(MakeMoneyPlanActivity.this, LinearLayoutManager.VERTICAL, false));
                        // Rows are built from the response's schedule list, in the order the
                        // server sends it.
                        recyMakemoneyPlan.setAdapter(new BaseQuickAdapter<MackMoneyEntity.ScheduleVipBean, BaseViewHolder>(R.layout.item_make_money_plan, t.getData().getScheduleVip()) {
                            @Override
                            protected void convert(BaseViewHolder helper, MackMoneyEntity.ScheduleVipBean item) {
                                helper.setText(R.id.tv_title, item.getTitle());
                                // Shows progress as current/total(unit), for example "3/5(人)".
                                helper.setText(R.id.tv_current, item.getCurrent() + "/" + item.getTotal() + "(" + item.getUnit() + ")");
                                TextView tv_go_invite = helper.getView(R.id.tv_go_invite);
                                CustomHorizontalProgresNoNum horizontalProgress01 = helper.getView(R.id.horizontalProgress01);
                                // Both bounds are floored to ints. A total of "10.7" gives a max
                                // of 10, and a current of "4.2" gives a progress of 4.
                                horizontalProgress01.setMax((int) Math.floor(Double.parseDouble(item.getTotal())));
                                horizontalProgress01.setProgress((int) Math.floor(Double.parseDouble(item.getCurrent())));
                                // Rows are recycled, so the button is hidden first. Without this,
                                // a view reused from row 0 or 1 at a later position would keep its
                                // visible button and listener.
                                tv_go_invite.setVisibility(View.GONE);
                                int position = helper.getLayoutPosition();
                                // Only positions 0 and 1 get a button. Position 2, and any later
                                // position, keeps the hidden state set above.
                                switch (position) {
                                    case 0:
                                        tv_go_invite.setVisibility(View.VISIBLE);
                                        tv_go_invite.setText("去邀请");
                                        tv_go_invite.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(MakeMoneyPlanActivity.this, ShareActivity.class));
                                            }
                                        });
                                        break;
                                    case 1:
                                        tv_go_invite.setVisibility(View.VISIBLE);
                                        tv_go_invite.setText("去赚佣");
                                        tv_go_invite.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(MakeMoneyPlanActivity.this, NiceCategoryActivity.class);
                                                // NiceCategoryActivity receives the screen title
                                                // through the "title" extra.
                                                intent.putExtra("title", "九块九包邮");
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    case 2:
                                        tv_go_invite.setVisibility(View.GONE);
                                        break;
                                }
                                Log.e("---System.", "System---4" + System.currentTimeMillis());
                            }
                        });
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }


    private void initEvent() {
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP users go to the share screen. Other users send the upgrade request only
                // while isUpate is still true, and otherwise get a toast.
                if (CacheInfo.getUserInfoFromCache(MakeMoneyPlanActivity.this).isViped() == 1) {
                    startActivity(new Intent(MakeMoneyPlanActivity.this, ShareActivity.class));
                } else {
                    if (isUpate) {
                        RetrofitFactory.getInstence().API().upgrad(CacheInfo.getUserID(MakeMoneyPlanActivity.this))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(MakeMoneyPlanActivity.this) {
                                    @Override
                                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                                        // Shows whatever message the server returns for the
                                        // upgrade request.
                                        Toast.makeText(MakeMoneyPlanActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                    }
                                });
                    } else {
                        Toast.makeText(MakeMoneyPlanActivity.this, "您当前不满足升级条件", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });
        tvCopyWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                if (CacheInfo.getUserInfoFromCache(MakeMoneyPlanActivity.this) != null) {
                    cm.setText("wx_demo_0001");
                    Toast.makeText(MakeMoneyPlanActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                }
            }
        });
        tvGoAddwx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.mipmap.iv_makemoney_qr);
                // The cast requires the resource to decode as a bitmap drawable, because only a
                // BitmapDrawable gives a Bitmap to save.
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bmm = bd.getBitmap();
                try {
                    // An IOException from saveFile, such as the file not opening, is caught here
                    // and reported as a failed save. The success toast comes from saveFile itself.
                    saveFile(bmm);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MakeMoneyPlanActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void saveFile(Bitmap bm) throws IOException {
        // This creates the DCIM/Camera folder, with any missing parents, so the file can be opened.
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The name is the current time in milliseconds, for example 1700000000000.jpg. Two saves
        // within the same millisecond would write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        // If the directory still does not exist, opening the stream throws a
        // FileNotFoundException, which the caller shows as a failed save.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // Writes the bitmap as a JPEG at quality 80. The finally block closes the stream even
            // if compressing or flushing throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        // The scan broadcast asks the media scanner to index the new file, so galleries list the
        // saved image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        sendBroadcast(intent);
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
    }
}
