/*
 * Bottom-anchored share sheet with five rows that share through ShareSDK to WeChat, WeChat
 * Moments, QQ, QQ Zone or Weibo, plus a download row that passes the "dyVideoUrl" argument to the
 * host activity. onClick builds the ShareParams, as an image share when the static bitmap is set
 * and otherwise as a web page from the arguments, then hands them to sendShare. For QQ and QQ Zone
 * with a bitmap, the platform and params are parked in mPendingPlat and mPendingSp while shareQQ
 * saves the bitmap, and sendShare runs only after that save, so the share carries the saved path.
 * PlatformActionListeners deletes share.jpg under galleryPath on every outcome.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.BitmapUtil;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareVideoDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static, like bitmap and mBundle: set by newInstance and shared by every instance, with the
     * last call winning.
     */
    private static Activity activity;
    private LinearLayout llt_down_video;

    private DialogInterface.OnDismissListener mOnClickListener;

    private Context mContext;

    private static Bitmap bitmap;
    /**
     * Empty until shareQQ saves the bitmap; once set it stays for later clicks on this instance,
     * so later image shares also get the path.
     */
    private String galleryPath;
    /**
     * Hold one share between onClick and the save in shareQQ; each click that needs the save first
     * overwrites them.
     */
    private Platform mPendingPlat;
    private Platform.ShareParams mPendingSp;

    public static ShareVideoDialog newInstance(Activity mactivity, Bundle bundle, Bitmap bitmps) {
        activity = mactivity;
        bitmap = bitmps;
        ShareVideoDialog shareImgDialog = new ShareVideoDialog();
        shareImgDialog.setArguments(bundle);
        return shareImgDialog;
    }

    /**
     * Static copy of the arguments, refreshed on each onCreateView and read by onClick and the
     * download row.
     */
    private static Bundle mBundle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = inflater.getContext();
        mBundle = getArguments();

        // The layout is inflated and the gravity set only once; a reused mMainView just gets its
        // listeners attached again.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.share_video_layout_dialog, null, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        // All five share rows go to this fragment's onClick, which picks the platform by view id.
        mMainView.findViewById(R.id.lin_share_weixin).setOnClickListener(this);
        mMainView.findViewById(R.id.lin_share_pengyouquan).setOnClickListener(this);
        mMainView.findViewById(R.id.lin_share_qq).setOnClickListener(this);
        mMainView.findViewById(R.id.lin_share_qq_qzone).setOnClickListener(this);
        mMainView.findViewById(R.id.lin_share_weibo).setOnClickListener(this);
        llt_down_video = mMainView.findViewById(R.id.llt_down_video);

        llt_down_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must implement DownVideoDataCallback or this cast throws
                // ClassCastException; this row leaves the sheet open.
                DownVideoDataCallback callback = (DownVideoDataCallback) getActivity();
                callback.getDownVideoData(mBundle.getString("dyVideoUrl"));
            }
        });

        return mMainView;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the sheet is gone whether the share goes out at once or after the
        // permission reply.
        dismiss();
        Platform plat = null;
        // True only for QQ and QQ Zone with a bitmap; those clicks go through shareQQ so the image
        // is on storage before sharing.
        boolean saveFirst = false;
        Platform.ShareParams sp = new Platform.ShareParams();
        // Each of the five rows registered in onCreateView matches one case here.
        switch (v.getId()) {
            case R.id.lin_share_pengyouquan:
                plat = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case R.id.lin_share_qq:
                plat = ShareSDK.getPlatform(QQ.NAME);
                // On API 23+ galleryPath is filled only after the permission reply arrives. The
                // share below therefore waits for the save.
                if (bitmap != null) {
                    saveFirst = true;
                }
                break;
            case R.id.lin_share_qq_qzone:
                plat = ShareSDK.getPlatform(QZone.NAME);
                if (bitmap != null) {
                    saveFirst = true;
                }
                break;
            case R.id.lin_share_weibo:
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case R.id.lin_share_weixin:
                plat = ShareSDK.getPlatform(Wechat.NAME);
                break;
        }
        // A bitmap makes every row an image share, using galleryPath if an earlier save set it;
        // without a bitmap a web page share is built from the arguments, and with neither the
        // params stay empty.
        if (bitmap != null) {
            sp.setImageData(bitmap);
            if (!TextUtils.isEmpty(galleryPath)) {
                sp.setImagePath(galleryPath);
            }
            sp.setShareType(Platform.SHARE_IMAGE);
        } else if (mBundle != null) {
            sp.setText(mBundle.getString("content"));
            sp.setTitle(mBundle.getString("title"));
            sp.setUrl(mBundle.getString("shareUrl"));
            sp.setTitleUrl(mBundle.getString("shareUrl"));
            sp.setImageUrl(mBundle.getString("iconUrl"));
            sp.setShareType(Wechat.SHARE_WEBPAGE);
            // 以下参数为可选字段
            sp.setLcDisplayName(mBundle.getString("content"));
            sp.setLcUrl(mBundle.getString("shareUrl"));
            sp.setLcObjectType("webpage");
        }
        // Example: QQ with a bitmap on API 23+ parks plat and sp, and the share is sent from the
        // permission callback; Weibo with a bitmap goes straight to sendShare.
        if (saveFirst) {
            mPendingPlat = plat;
            mPendingSp = sp;
            shareQQ();
        } else {
            sendShare(plat, sp);
        }
    }

    private void sendShare(Platform plat, Platform.ShareParams sp) {
        // Sets the path again because on the deferred route galleryPath is filled only after
        // onClick built sp.
        if (bitmap != null && !TextUtils.isEmpty(galleryPath)) {
            sp.setImagePath(galleryPath);
        }
        // A new PlatformActionListeners per share receives the result and does the file cleanup.
        plat.setPlatformActionListener(new PlatformActionListeners());
        plat.share(sp);
        // Posts check_share_but on the default EventBus right after the share call, before any
        // platform result arrives.
        EventBus.getDefault().post(EventBusType.check_share_but);
    }

    public interface DownVideoDataCallback {
        void getDownVideoData(String dyVideoUrl);
    }

    DownVideoDataCallback downSelectDataCallback;

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass handling runs first, then the stored listener, if any, is told of the
        // dismissal.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    /**
     * On API 23+ the save and send wait for read and write external storage permission under
     * request code 1001; a refusal shows a toast and dismisses, so the parked share is not sent.
     * Older versions save and send at once.
     */
    private void shareQQ() {
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(activity)
                    .requestCode(1001)
                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
                    )//这里是我们设置的权限数组
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            // Any request code other than 1001 is handled like a refusal.
                            if (requestCode == 1001) {//这里与上述2个参数相对应
                                galleryPath = BitmapUtil.saveBmpGallerys(bitmap, "share", activity);
                                sendShare(mPendingPlat, mPendingSp);
                            } else {
                                ToastUtils.showShort(activity, "权限被拒绝，分享失败！");
                                dismiss();
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            //这个则是申请失败的方法
                            ToastUtils.showShort(activity, "权限被拒绝，分享失败！");
                            dismiss();
                        }
                    })
                    .start();
        } else {
            galleryPath = BitmapUtil.saveBmpGallerys(bitmap, "share", activity);
            sendShare(mPendingPlat, mPendingSp);
        }
    }

    /**
     * All three outcomes run the same cleanup: if galleryPath is set and share.jpg exists under
     * it, that file is deleted, and the result of delete is ignored.
     */
    class PlatformActionListeners implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (!TextUtils.isEmpty(galleryPath)){
                File file = new File(galleryPath, "share.jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Logs the platform name, the action code and the error before the cleanup.
            Log.d("onError::", platform.getName() + "    " + i + "      " + throwable.toString());
            if (!TextUtils.isEmpty(galleryPath)) {
                File file = new File(galleryPath, "share.jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (!TextUtils.isEmpty(galleryPath)){
                File file = new File(galleryPath, "share.jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

    }
}
