/*
 * Binds each daily-share post to a list row: its text, a card for the first entry of its sub-list,
 * a grid of its images, and buttons for copying, saving, buying and sharing. Tapping share checks
 * login, the expired flag and two stored ids, then copies the post text, clears the shared file
 * list, sends an updatePassword request and opens a dialog with four platform buttons. Each
 * platform button calls saveQRcodeImage, which chains two requests and a BitmapMaker poster before
 * calling saveFile. For the two WeChat types, saveImages then downloads the post's images on
 * worker threads. Those threads share files, size, mBitmap and mSaveMessage, and they hand UI work
 * to messageHandler through the what codes 0 to 4.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.DayShareSecEntity;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.BitmapMaker;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.dialog.SaveImageDialog;
import com.bridaro.cps.shoping.view.dialog.ShareMoreImgsDialog;
import com.bridaro.cps.shoping.view.dialog.ShareWxCircleDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

    /**
     * Each row binds one DayShareSecEntity.DatasBean. The layout passed to the constructor must
     * contain every view id that convert looks up.
     */
    public class DailyShareChildAdapter extends BaseQuickAdapter<DayShareSecEntity.DatasBean, BaseViewHolder> {

    /**
     * These five values are the type codes passed to saveImages, saveQRcodeImage and saveFile. The
     * switches in those methods and in messageHandler compare against the literals 0 to 4, so
     * these fields must keep their current values.
     */
    public int TYPESAVEIMAGE = 0;
    public int SHAREWXCIRCLE = 1;
    public int SHAREWX = 2;
    public int SHAREWEIBO = 3;
    public int SHAREQQZONE = 4;
    /**
     * Holds the last bitmap decoded by any saveImages thread, and several threads write it. A
     * thread whose image URL is empty saves whatever this field holds at that moment, which may be
     * null.
     */
    Bitmap mBitmap;
    /**
     * Counts the saves that have finished in the current saveImages batch. It is reset to zero at
     * the start of each batch and only increased while holding the adapter's lock.
     */
    int size = 0;
    /**
     * Points to the progress dialog of the most recent saveImages batch. Starting a new batch
     * replaces the reference, so older threads then dismiss the newer dialog.
     */
    SaveImageDialog saveImageDialog = null;
    /**
     * Text shown by messageHandler for what 0. A worker thread sets it just before posting that
     * message.
     */
    String mSaveMessage = "";
    /**
     * The data list is raw and is passed unchanged to BaseQuickAdapter.
     */
    public DailyShareChildAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
    /**
     * Must be set through setOnCopyKLListener before the copy button is tapped or the share
     * fallback runs, because both call it without a null check.
     */
    public OnCopyKLListener onCopyKLListener;
    /**
     * Holds the JPEG files saved during the current share. The share click clears it, saveFile
     * appends to it under its own lock, and messageHandler's what-2 case sends every entry to
     * WeChat. For example, a poster plus three post images gives four entries, with the poster
     * first.
     */
    private List<File> files = new ArrayList<>();

    public void setOnCopyKLListener(OnCopyKLListener onCopyKLListener) {
        this.onCopyKLListener = onCopyKLListener;
    }

    /**
     * Runs on every bind, so each listener is created again and captures the current item. A null
     * item leaves the recycled row's earlier texts and listeners in place.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final DayShareSecEntity.DatasBean item) {
        if (item != null) {
            TextView tv_createTime = helper.getView(R.id.tv_createTime);
            TextView tv_sharenum = helper.getView(R.id.tv_sharenum);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_comment = helper.getView(R.id.tv_comment);
            tv_createTime.setText(item.getCreateTime());
            // Concatenating with an empty string makes the argument a String, so the count is
            // shown as text whatever its type.
            tv_sharenum.setText("" + item.getSharenum());
            tv_title.setText(item.getContent());
            tv_comment.setText(item.getComment());
            // Returning false leaves the long press unconsumed, so other long-click handling on
            // the view can still run after the copy.
            tv_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(item.getContent());
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                    return false;
                }
            });
            // Only the first sub-list entry is shown. When the sub-list is null or empty, these
            // card views are not touched and keep the values from the row's previous bind.
            if (item.getSubList() != null && item.getSubList().size() > 0) {
                TextView tv_sublist_title = helper.getView(R.id.tv_sublist_title);
                TextView tv_sublist_price = helper.getView(R.id.tv_sublist_price);
                TextView tv_sublist_minecommision = helper.getView(R.id.tv_sublist_minecommision);
                RelativeLayout rlt_explosive_id = helper.getView(R.id.rlt_explosive_id);
                // The layout is shown only when the expired flag equals 1. Any other value hides
                // it with GONE, so it takes no space.
                if (item.getSubList().get(0).getExpired()==1){
                    rlt_explosive_id.setVisibility(View.VISIBLE);
                }else {
                    rlt_explosive_id.setVisibility(View.GONE);
                }
                tv_sublist_title.setText(item.getSubList().get(0).getTitle());
                tv_sublist_price.setText("￥" + item.getSubList().get(0).getPrice());
                tv_sublist_minecommision.setText("￥" + item.getSubList().get(0).getMineCommision());
                ImageView iv_sublist_imageUrl = helper.getView(R.id.iv_sublist_imageUrl);
                // Glide caches both the source and the transformed image on disk and rounds the
                // corners with a radius of 4 through GlideRoundTransform.
                Glide.with(mContext).load(item.getSubList().get(0).getImageUrl()).
                diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(mContext, 4)).into(iv_sublist_imageUrl);

            }
            TextView tv_copy_comment = helper.getView(R.id.tv_copy_comment);
            LinearLayout llt_save_image = helper.getView(R.id.llt_save_image);
            LinearLayout llt_copy_title = helper.getView(R.id.llt_copy_title);
            LinearLayout llt_copy_kl = helper.getView(R.id.llt_copy_kl);
            LinearLayout llt_share = helper.getView(R.id.llt_share);
            LinearLayout llt_to_buy = helper.getView(R.id.llt_to_buy);
            // Buying is blocked when the first sub-list entry is expired. Otherwise the detail
            // screen opens with whichever extras are available.
            llt_to_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {
                        if (item.getSubList() != null && item.getSubList().size() > 0
                                && item.getSubList().get(0).getExpired() == 1) {
                            Toast.makeText(mContext, "商品已抢光", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                            if (!TextUtils.isEmpty(item.getUrl())) {
                                // The item's url must hold a decimal integer. For example, "12345"
                                // becomes the Integer extra 12345, while a non-numeric value
                                // throws NumberFormatException from Integer.valueOf. An empty url
                                // adds no id extra.
                                intent.putExtra("id", Integer.valueOf(item.getUrl()));
                            }
                            if (item.getSubList() != null && item.getSubList().size() > 0) {
                                // The "url" extra carries the first sub-list entry's image, not
                                // the item's url field.
                                intent.putExtra("url", item.getSubList().get(0).getImage());
                            }
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

            // Copies the comment text, while the title actions copy the content, so the two
            // buttons put different text on the clipboard.
            tv_copy_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(item.getComment());
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                }
            });

            llt_copy_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(item.getContent());
                    Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();

                }
            });

            // Type 0 only saves the post images and ends with the success or failure toast posted
            // through messageHandler.
            llt_save_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveImages(item, TYPESAVEIMAGE);
                }
            });

            // Delegates to the host, which decides what copying this item means.
            llt_copy_kl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCopyKLListener.onCopyKLListener(item);
                }
            });

            // The checks run in order: login first, then the expired flag, then the stored ids.
            // Only when all three pass does the adapter run its own share dialog.
            llt_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {
                        if (!UserInfoUtils.isSharedLogin(mContext)) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            if (item.getSubList() != null && item.getSubList().size() > 0
                                    && item.getSubList().get(0).getExpired() == 1) {
                                Toast.makeText(mContext, "商品已抢光", Toast.LENGTH_LONG).show();
                            } else {
                                // Both ids are read from SharedPreUtil on every tap, so a change
                                // in preferences takes effect on the next share.
                                String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                                String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                                // The && binds tighter than ||, so the host's onShareListener is
                                // used when both ids are empty, or when either one equals the
                                // literal "null". For example, ("", "") and ("abc", "null") go to
                                // the host, while ("abc", "") goes on to the adapter's own share.
                                if (TextUtils.isEmpty(relationId) && TextUtils.isEmpty(specialId) || relationId.equals("null") || specialId.equals("null")) {
                                    onCopyKLListener.onShareListener(item);
                                } else {

                                    //点击分享默认把文案复制
                                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将文本内容放到系统剪贴板里。
                                    cm.setText(item.getContent());

                                    // The post content has just been copied to the clipboard, and
                                    // the file list is cleared so the later WeChat share holds
                                    // only this share's poster and images. The updatePassword
                                    // request that follows runs without waiting for a result: both
                                    // callbacks are empty and the dialog opens straight away.
                                    files.clear();

                                    //分享就识别
                                    RetrofitFactory.getInstence().API().updatePassword("1", item.getId() + "").
                                            subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new BaseObserver<Object>(mContext) {
                                                @Override
                                                protected void onSuccees(BaseEntity<Object> t) throws Exception {
                                                }

                                                @Override
                                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                                }
                                            });

                                    // Each of the four buttons closes this dialog and then calls
                                    // saveQRcodeImage with its own type code. The dialog object
                                    // stays reachable only through these listeners.
                                    ShareMoreImgsDialog shareMoreImgsDialog = new ShareMoreImgsDialog(mContext);
                                    shareMoreImgsDialog.show();


                                    LinearLayout lin_share_weixin = shareMoreImgsDialog.getLin_share_weixin();
                                    LinearLayout lin_share_pengyouquan = shareMoreImgsDialog.getLin_share_pengyouquan();
                                    LinearLayout lin_share_qq = shareMoreImgsDialog.getLin_share_qq();
                                    LinearLayout lin_share_weibo = shareMoreImgsDialog.getLin_share_weibo();
                                    lin_share_weixin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            shareMoreImgsDialog.dismiss();
                                            saveQRcodeImage(item,SHAREWX);

                                        }
                                    });

                                    lin_share_qq.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            shareMoreImgsDialog.dismiss();
                                            saveQRcodeImage(item,SHAREQQZONE);

                                        }
                                    });

                                    lin_share_weibo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            shareMoreImgsDialog.dismiss();
                                            saveQRcodeImage(item,SHAREWEIBO);

                                        }
                                    });

                                    lin_share_pengyouquan.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            shareMoreImgsDialog.dismiss();
                                            saveQRcodeImage(item,SHAREWXCIRCLE);

                                        }
                                    });

                                }
                            }
                        }

                    }
                }
            });
            // Posts with exactly four images use a two-column grid, which gives 2 by 2. Any other
            // count, such as 3 or 9, uses three columns. A null image list leaves the recycled
            // RecyclerView with its previous adapter.
            RecyclerView recyclerView = helper.getView(R.id.recy_item_daily_share_child);
            if (item.getImages() != null) {

                // A new DailyShareChildItemAdapter is built on every bind. The only difference
                // between the two branches is the span count.
                if (item.getImages().size() == 4) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // init item adapter
                    DailyShareChildItemAdapter dailyShareChildItemAdapter = new DailyShareChildItemAdapter(mContext);
                    recyclerView.setAdapter(dailyShareChildItemAdapter);
                    dailyShareChildItemAdapter.setData(item.getImages());
                } else {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // init item adapter
                    DailyShareChildItemAdapter dailyShareChildItemAdapter = new DailyShareChildItemAdapter(mContext);
                    recyclerView.setAdapter(dailyShareChildItemAdapter);
                    dailyShareChildItemAdapter.setData(item.getImages());
                }

            }


        }

    }

    /**
     * Chains two requests on the main thread: product detail by the item's url and the user id,
     * then the share path template. It then fills the template, builds the poster with BitmapMaker
     * and hands it to saveFile with the given type. If the first request fails, nothing is shown,
     * and the platform dialog has already closed.
     */
    private void saveQRcodeImage(final DayShareSecEntity.DatasBean item,final int type) {
        RetrofitFactory.getInstence().API().getGoodDetail(item.getUrl(), CacheInfo.getUserID(mContext)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodDetailEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<GoodDetailEntity> t) throws Exception {
                        HashMap<String, String> map = new HashMap<>();
                        // Builds the request map for the share path call, with the method name and
                        // the app version.
                        map.put("apiMethod", "other.recommend.toShareCommodity");
                        map.put("version", Constants.VERSION);
                        final String finalItemId = t.getData().getItemId();
                        final GoodDetailEntity goodDetailEntity = t.getData();

                        RetrofitFactory.getInstence().API().getShareMappingPath(map).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<String>(mContext) {
                                    @Override
                                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                                        if (t != null && t.getData() != null) {
                                            // Both prices are rounded to two decimals with
                                            // HALF_UP. For example, 12.346 becomes 12.35.
                                            final double discountPrice = new BigDecimal(goodDetailEntity.getDiscountPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            final double price = new BigDecimal(goodDetailEntity.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                            // The template placeholders are replaced literally.
                                            // For example, "...${type}...${itemId}...${userId}"
                                            // with item id 88 and user 7 becomes "...1...88...7",
                                            // and the type is always 1.
                                            String mUrlString = t.getData().replace("${type}", String.valueOf(1))
                                                    .replace("${itemId}", finalItemId)
                                                    .replace("${userId}", CacheInfo.getUserID(mContext));

                                            List<String> images = new ArrayList<>();
                                            // Reads the first sub-list entry without checking the
                                            // size, so this path requires the item to have a
                                            // non-empty sub-list.
                                            images.add(item.getSubList().get(0).getImage());

                                            // The discount price is rounded again here, which
                                            // leaves a value already at two decimals unchanged.
                                            new BitmapMaker(mContext, mUrlString, images,
                                                    new BigDecimal(discountPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(),
                                                    price,
                                                    item.getSubList().get(0).getTitle(),
                                                    goodDetailEntity.getCouponAmount() + "",
                                                    item.getSubList().get(0).getImageUrl(), new BitmapMaker.loadImage() {
                                                @Override
                                                public void loadFinish(Bitmap bitmap) {
                                                    // The cases match SHAREWXCIRCLE, SHAREWX, SHAREWEIBO
                                                    // and SHAREQQZONE. Types 3 and 4 save only the
                                                    // poster and let saveFile share it.
                                                    switch (type){
                                                        case 1 :
                                                            try {
                                                                saveFile(bitmap,SHAREWXCIRCLE,item);
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                            // The poster is saved on this thread before
                                                            // saveImages starts its workers, so it is the first
                                                            // entry in files. A failed poster write only prints
                                                            // the stack trace, and the image batch still runs.
                                                            saveImages(item, SHAREWXCIRCLE);
                                                            break;
                                                        case 2 :
                                                            try {
                                                                saveFile(bitmap,SHAREWX,item);
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                            saveImages(item, SHAREWX);
                                                            break;
                                                        case 3 :
                                                            try {
                                                                saveFile(bitmap,SHAREWEIBO,item);
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                            break;
                                                        case 4 :
                                                            try {
                                                                saveFile(bitmap,SHAREQQZONE,item);
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                            break;
                                                    }

                                                }

                                                @Override
                                                public void loadError(String error) {
                                                    // A poster build error is only logged, so the user
                                                    // sees no message.
                                                    Log.e("errror--------", error);
                                                }
                                            }, "1");
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        Log.d("==========", "" + e.getMessage());
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    /**
     * Writes bm as an 80-quality JPEG to DCIM/Camera/<millis>_<thread>.jpg and adds it to files
     * before writing, so a failed write still leaves the path in the list. The name comes from the
     * current milliseconds and the saving thread, so parallel saves use different paths. Type 3
     * then posts a Weibo share, type 4 shares to QQ right away, and every other type stops after
     * the gallery scan.
     */
    public void saveFile(Bitmap bm, int type, DayShareSecEntity.DatasBean item) throws IOException {
        // The result of mkdirs is ignored. If the folder can't be created, the FileOutputStream
        // below throws IOException to the caller.
        final File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        if (!dirFile.exists()) { //如果不存在  就mkdir()
            dirFile.mkdirs();
        }

        //这样就相当于保存到我们相应的目录了,然后再通过bitmap对象的compress()方法保存图片到指定目录
        String fileName = System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".jpg"; //文件名：当前毫秒数+线程号+.jpg

        // Example name: 12345_1.jpg, from the milliseconds 12345 and thread id 1.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        // The main thread and the saveImages workers both add to files, so the add is done under
        // its lock.
        synchronized (files) {
            files.add(myCaptureFile);
        }
        // The stream is opened before the try, so if it fails to open, the exception propagates
        // and there is nothing to close.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

        try {
            //如果想保存png格式,则CompressFormat改成png就行
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        //扫描相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A file: URI is broadcast with ACTION_MEDIA_SCANNER_SCAN_FILE so the gallery indexes the
        // new JPEG.
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        mContext.sendBroadcast(intent);//以上三句就是为了保存的图片可以刷新一下相册，立马可以在图库里找到图片。
        // Only types 3 and 4 go on to share. Types 0, 1 and 2 return after the scan.
        switch (type) {
            case 3:
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("file", myCaptureFile.getPath());
                // putSerializable means the item type is Serializable. messageHandler reads it
                // back under the key "item".
                bundle.putSerializable("item",item);
                message.obj = bundle;
                messageHandler.sendMessage(message);
                break;
            case 4:
                Platform.ShareParams shareParams = new Platform.ShareParams();
                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                // shareQQ only starts an asynchronous permission request. The QQ share below runs
                // straight away, without waiting for its result.
                shareQQ();
                // With a null bitmap, the share params stay empty apart from their defaults, and
                // share is still called.
                if (bm != null) {
                    //这里以传入bitmap参数的qq为例
                    shareParams.setImageData(bm);//分享图片的bitmap，必须传入真实的bitmap对象。
                    if (!TextUtils.isEmpty(myCaptureFile.getPath())) {
                        shareParams.setImagePath(myCaptureFile.getPath());
                    }
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                }
                platform.share(shareParams);
                break;
        }


    }

    private void shareQQ() {
        // Below API 23 nothing is requested, because storage permissions are granted at install
        // time.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(mContext)
                    .requestCode(1001)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        // This callback shows the refusal toast only if the request code is not
                        // 1001, the code used above. For this request, success is therefore
                        // silent.
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            // 权限申请成功回调。
                            if (requestCode != 1001) {
                                ToastUtils.showShort(mContext, "权限被拒绝，分享失败！");
                            }
                        }

                        // Any denial shows the refusal toast. The QQ share in saveFile has already
                        // been called by then.
                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // 权限申请失败回调。
                            ToastUtils.showShort(mContext, "权限被拒绝，分享失败！");
                        }
                    })
                    .start();
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * adapter, so the adapter must be created on the main thread. That lets worker threads post UI
     * work here.
     */
    @SuppressLint("Handlerleak")
    private Handler messageHandler = new Handler() {
        // The what codes are: 0 shows mSaveMessage, 1 shows the WeChat moments dialog, 2 sends all
        // saved files to WeChat, 3 shares to Weibo, and 4 shares to QQ by path.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, mSaveMessage, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // The dialog's button starts WeChat's launcher activity in a new task. If
                    // com.tencent.mm has no launch intent, a toast is shown instead.
                    final ShareWxCircleDialog shareWxCircleDialog = new ShareWxCircleDialog(mContext);
                    shareWxCircleDialog.show();
                    final Bundle obj = (Bundle) msg.obj;
                    TextView tv_go_wxcircle = shareWxCircleDialog.getTv_go_wxcircle();
                    tv_go_wxcircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareWxCircleDialog.dismiss();
                            Intent lan = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            if (lan == null) {
                                Toast.makeText(mContext, "未安装该应用", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(lan.getComponent());
                            mContext.startActivity(intent);
                        }
                    });


                    break;
                case 2:
                    Intent intent = new Intent();
                    // The intent targets WeChat's image share activity directly and uses
                    // ACTION_SEND_MULTIPLE with file URIs, so it needs that app installed.
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    // When there are more than nine files, the entry at index 3 is removed once.
                    // For example, 10 files leave 9 and 11 leave 10. The poster at index 0 is
                    // kept.
                    if (files != null && files.size() > 9) {
                        files.remove(3);
                    }
                    for (File file : files) {
                        // Every remaining file is sent in list order, so the poster comes first.
                        imageUris.add(Uri.fromFile(file));
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    mContext.startActivity(intent);

                    break;
                case 3:
                    final Bundle bundleWeibo = (Bundle) msg.obj;
                    // The image array holds the item's image URLs followed by the local poster
                    // path. For example, three URLs give an array of four entries with the poster
                    // last.
                    Platform platformWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    Platform.ShareParams shareParamsWeibo = new Platform.ShareParams();
                    List<String> imgstringListWeibo = new ArrayList<>();
                    DayShareSecEntity.DatasBean itemWeibo = (DayShareSecEntity.DatasBean) bundleWeibo.getSerializable("item");
                    if (itemWeibo.getImages()!=null && itemWeibo.getImages().size()>0){
                        for (int i = 0; i < itemWeibo.getImages().size(); i++) {
                            imgstringListWeibo.add(itemWeibo.getImages().get(i).getUrl());
                        }
                    }

                    // The poster path comes from the bundle that saveFile built for type 3.
                    imgstringListWeibo.add(bundleWeibo.getString("file"));
                    String[] imagesWeibo = imgstringListWeibo.toArray(new String[imgstringListWeibo.size()]);
                    shareParamsWeibo.setImageArray(imagesWeibo);
                    shareParamsWeibo.setText("城市码头");
                    shareParamsWeibo.setTitle("城市码头");
                    shareParamsWeibo.setShareType(4);
                    shareParamsWeibo.setLcDisplayName("城市码头");
                    shareParamsWeibo.setLcObjectType("webpage");

                    //注意：分享信息如果没有内容，会分享失败
                    platformWeibo.share(shareParamsWeibo);

                    break;

                case 4:
                    final Bundle bundle = (Bundle) msg.obj;
                    // Shares the saved file by passing its path as the image URL, with empty text,
                    // title and display name.
                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setText("");
                    shareParams.setTitle("");
                    //加载url内容
                    shareParams.setImageUrl(bundle.getString("file"));
                    shareParams.setShareType(4);
                    shareParams.setLcDisplayName("");
                    shareParams.setLcObjectType("webpage");
                    //注意：分享信息如果没有内容，会分享失败
                    platform.share(shareParams);

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Downloads every image of the item on its own thread and saves each one through saveFile with
     * type 1, which only writes the file and never shares. The shared counter size is reset here,
     * and the follow-up step runs only in the thread that sees size equal to the image count. For
     * type 1 that step shows the moments dialog, for type 2 it sends every collected file to the
     * com.tencent.mm share screen, and any other type shows a toast. The dialog is shown before
     * the threads start and is dismissed by that last step or when a save fails.
     */
    private void saveImages(final DayShareSecEntity.DatasBean item, final int type) {
        // A null or empty image list shows a toast and starts no threads or dialog.
        if (item.getImages() != null && item.getImages().size() != 0) {
            Log.e("--saveImages--", "11");
            // The counter is reset before any thread starts, so the new batch counts from zero.
            size = 0;
            saveImageDialog = new SaveImageDialog(mContext);
            saveImageDialog.show();
            // Each image gets its own unmanaged thread. For example, six images start six parallel
            // downloads that finish in any order.
            for (int i = 0; i < item.getImages().size(); i++) {
                final String filePath = item.getImages().get(i).getUrl();
                Runnable saveFileRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //获得图片的bitmap对象
                            // each thread keeps its own bitmap so parallel downloads don't overwrite each other
                            Bitmap bitmap = mBitmap;
                            // An empty URL skips the download, and the thread saves the current
                            // mBitmap instead.
                            if (!TextUtils.isEmpty(filePath)) {
                                URL url = new URL(filePath);
                                InputStream inputStream = url.openStream();
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                mBitmap = bitmap;
                                inputStream.close();
                            }
                            saveFile(bitmap, 1, item);

                            // The counter only goes up after saveFile returns. If a download or
                            // save throws, the count never reaches the image total, so no
                            // completion message is sent; the catches below show the failure
                            // text and close saveImageDialog.
                            final int done;
                            // Increments are serialized on the adapter's lock, so when every save
                            // succeeds, exactly one thread sees done equal to the image count.
                            synchronized (DailyShareChildAdapter.this) {
                                done = ++size;
                            }

                            Log.e("size--------", "" + done);
                            // Only the thread whose increment reaches the total runs the follow-up
                            // step. The image count is read again from the item at this point.
                            if (done == item.getImages().size()) {
                                switch (type) {
                                    case 0:
                                        mSaveMessage = "图片保存成功！";
                                        Message message = new Message();
                                        message.what = 0;
                                        messageHandler.sendMessage(message);
                                        saveImageDialog.dismiss();
                                        break;
                                    case 1:
                                        Log.e("--saveImages--", "22");
                                        Message msg = new Message();
                                        msg.what = 1;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("item", item);
                                        msg.obj = bundle;
                                        messageHandler.sendMessage(msg);
                                        saveImageDialog.dismiss();
                                        break;
                                    case 2:
                                        Message msg1 = new Message();
                                        msg1.what = 2;
                                        // What 2 makes the handler send the whole files list: the
                                        // poster saved earlier plus every image saved in this
                                        // batch.
                                        messageHandler.sendMessage(msg1);
                                        saveImageDialog.dismiss();
                                        break;
                                    default:
                                        mSaveMessage = "图片保存成功！";
                                        Message message1 = new Message();
                                        message1.what = 0;
                                        messageHandler.sendMessage(message1);
                                        saveImageDialog.dismiss();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Every failing thread posts its own failure toast, so two failed
                            // downloads show it twice. Any failure also keeps the counter below
                            // the total, so no follow-up share happens.
                            mSaveMessage = "图片保存失败！";
                            e.printStackTrace();
                            messageHandler.sendEmptyMessage(0);
                            saveImageDialog.dismiss();
                        }
                    }
                };

                // The threads are not tracked, so a batch keeps running even after the row is
                // recycled.
                new Thread(saveFileRunnable).start();
            }

        } else {
            Toast.makeText(mContext, "暂无图片", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The host implements both callbacks: copying the item for the copy button, and handling the
     * share when the stored relation or special id is missing.
     */
    public interface OnCopyKLListener {
        void onCopyKLListener(DayShareSecEntity.DatasBean item);

        void onShareListener(DayShareSecEntity.DatasBean item);
    }


}
