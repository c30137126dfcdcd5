/*
 * Shows one category of promotional posts as a paged, pull-to-refresh list and lets the user copy,
 * save or share each post's text and images. onCreateView binds the views, builds the adapter,
 * fires the first page request and then attaches the refresh and load-more listeners; all of these
 * listeners call initData, which reads the shared page counter. Row buttons call saveImages, which
 * downloads each image on its own thread, writes it to DCIM/Camera through saveFile and counts
 * finished saves under a lock. The thread that completes the batch posts to messageHandler, whose
 * message code picks a toast, a Moments share or a multi-image send.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.PublicityMaterialChildBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.adapter.PublicityMaterialChildItemAdapter;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.dialog.SaveImageDialog;
import com.bridaro.cps.shoping.view.dialog.ShareMoreImgDialog;
import com.bridaro.cps.shoping.view.dialog.ShareMoreImgsDialog;
import com.bridaro.cps.shoping.view.dialog.ShareWxCircleDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Inner classes here call getActivity, saveImages and messageHandler, and share the files list and
 * the size counter through the fragment instance.
 */
public class PublicityMaterialChildFristFragment extends Fragment implements ShareMoreImgDialog.ShareWxCircleCallback {
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.recy_publicitymaterialsec)
    GradientRecycleView recyPublicitymaterialsec;
    /**
     * Created in initView and reused by every page response; initEvent needs it to exist before it
     * registers the load-more listener.
     */
    private PublicityMaterialChildSecAdapter publicityMaterialChildSecAdapter;
    /**
     * Handed to the adapter at construction; onSuccees compares its size with the server's total
     * to decide whether more pages remain.
     */
    private List<PublicityMaterialChildBean.DatasBean> mList = new ArrayList<PublicityMaterialChildBean.DatasBean>();
    /**
     * Next page number to request. It starts at 1, advances by one after each applied page, and is
     * set back to 1 on pull-to-refresh so that the next response replaces the rows.
     */
    private int page = 1;
    private int pageSize = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publicity_material_child_sec, container, false);
        // Must run before initView, which dereferences the bound recycler view and refresh layout.
        ButterKnife.bind(this, view);
        initView(view);
        // initData only starts an asynchronous request whose callback arrives later on the main
        // thread, so initEvent still attaches its listeners before any result is handled.
        initData();
        initEvent();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks that the view exists; setUserVisibleHint reads this flag together with the
        // visibility flag.
        this.isViewInitiated = true;
    }

    protected boolean isVisibleToUser = false;
    protected boolean isViewInitiated = false;
    protected boolean isDataInitiated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the latest visibility value.
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser && !isDataInitiated && !isViewInitiated) {

        }
    }

    private void initView(View view) {
        // The adapter inflates item_publicitymaterialchild once for each post.
        publicityMaterialChildSecAdapter = new PublicityMaterialChildSecAdapter(R.layout.item_publicitymaterialchild, mList);
        publicityMaterialChildSecAdapter.openLoadAnimation();
        recyPublicitymaterialsec.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyPublicitymaterialsec.setAdapter(publicityMaterialChildSecAdapter);
        // The refresh layout only handles pull-down refresh. Its own load-more is switched off, so
        // paging is driven by the adapter's load-more listener set in initEvent.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);

    }

    private void initData() {

        Bundle bundle = getArguments();// 获取绑定的参数
        if (bundle != null) {// 对参数进行处理
            // The category id comes from the "TYPE" argument and is sent as a string; a missing
            // key yields 0 from getInt. With no arguments at all, no request is made.
            int id = bundle.getInt("TYPE");
            String pid = id + "";
            // The request runs on an IO thread and its callbacks are delivered on the main thread,
            // where they update the views and the adapter.
            RetrofitFactory.getInstence().API().getPublicityMaterialChild(pid, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<PublicityMaterialChildBean>(getActivity()) {
                        @Override
                        protected void onSuccees(BaseEntity<PublicityMaterialChildBean> t) throws Exception {
                            // ButterKnife.unbind nulls refreshLayout in onDestroyView, so a
                            // response that arrives after the view is gone must skip it. Finishing
                            // both animations covers whichever gesture started the request.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefreshing();
                                refreshLayout.finishLoadmore();
                            }
                            // Once mList holds at least getTotal() entries, the page is not
                            // applied and load-more is ended. For example, a total of 0 with an
                            // empty list gives 0 >= 0, so nothing is shown and no further page is
                            // requested.
                            if (mList.size() >= t.getData().getTotal()) {
                                publicityMaterialChildSecAdapter.loadMoreComplete();
                                publicityMaterialChildSecAdapter.loadMoreEnd();
                            } else {
                                // Page 1 replaces the rows (first load or refresh), while later
                                // pages are appended unless their list is null. page then
                                // advances, for example from 2 to 3, so the next load-more asks
                                // for the following page.
                                if (page == 1) {
                                    publicityMaterialChildSecAdapter.setNewData(t.getData().getDatas());
                                } else if (t.getData().getDatas() != null) {
                                    publicityMaterialChildSecAdapter.addData(t.getData().getDatas());
                                }
                                page++;
                                publicityMaterialChildSecAdapter.loadMoreComplete();
                            }
                            // An empty or missing page also ends load-more, even when the total
                            // check above would allow more.
                            if (t.getData().getDatas() == null || t.getData().getDatas().size() == 0) {
                                publicityMaterialChildSecAdapter.loadMoreComplete();
                                publicityMaterialChildSecAdapter.loadMoreEnd();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // On failure page is left unchanged, so the next refresh or load-more
                            // requests the same page again.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefreshing();
                                refreshLayout.finishLoadmore();
                            }
                        }
                    });

        }
    }

    /**
     * Three triggers lead into initData: the refresh layout's load-more and pull-down callbacks,
     * and the adapter's load-more request. Only pull-down resets page to 1 first.
     */
    private void initEvent() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initData();
            }
        });
        publicityMaterialChildSecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated ViewBinder, so any later callback must
        // check them for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void toShareWxCircleCallback() {

    }

    /**
     * Binds one post per row: its text, share count and creation time, the copy, save and share
     * buttons, and a nested image grid.
     */
    class PublicityMaterialChildSecAdapter extends BaseQuickAdapter<PublicityMaterialChildBean.DatasBean, BaseViewHolder> {
        public PublicityMaterialChildSecAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PublicityMaterialChildBean.DatasBean item) {
            // A null item leaves the recycled row as it was.
            if (item != null) {

                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_sharenum = helper.getView(R.id.tv_sharenum);
                TextView tv_createTime = helper.getView(R.id.tv_createTime);
                // Concatenated into a String because TextView.setText(int) would treat a bare int
                // as a string resource id.
                tv_sharenum.setText(item.getSharenum() + "");
                tv_createTime.setText(item.getCreateTime());
                tv_title.setText(item.getContent());
                // A long press copies the post text. Returning false leaves the event unconsumed.
                tv_title.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        cm.setText(item.getContent());
                        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                        return false;
                    }
                });
                // This image grid inside the row is configured at the end of convert from the
                // post's image list.
                final RecyclerView recyclerView = helper.getView(R.id.recy_item_daily_share_child);
                LinearLayout llt_save_image = helper.getView(R.id.llt_save_image);
                LinearLayout llt_copy_wenan = helper.getView(R.id.llt_copy_wenan);
                LinearLayout llt_share = helper.getView(R.id.llt_share);
                // Downloads and saves every image of the post, ending with a toast sent through
                // message code 0.
                llt_save_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveImages(item, TYPESAVEIMAGE);
                    }
                });
                llt_copy_wenan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                                /*复制文案到剪切板*/
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        cm.setText(item.getContent());
                        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                    }
                });
                llt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item != null) {
                            // Sharing requires UserInfoUtils.isSharedLogin; otherwise the user is
                            // sent to LoginActivity.
                            if (UserInfoUtils.isSharedLogin(getActivity())) {
                                // The post text is put on the clipboard before any share target is
                                // chosen.
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService("clipboard");
                                cm.setText(item.getContent());
                                // Empties the shared file list so that the later multi-image send
                                // carries only files saved after this tap.
                                files.clear();
                                // Sends a request with "2" and the post id; neither the success
                                // nor the failure callback acts on the result.
                                RetrofitFactory.getInstence().API().updatePassword("2", item.getId() + "")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<Object>(getActivity()) {
                                            @Override
                                            protected void onSuccees(BaseEntity<Object> t) throws Exception {
                                                t.getCode();
                                            }

                                            @Override
                                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                            }
                                        });
                                // Each of the four dialog buttons dismisses the dialog before
                                // acting.
                                final ShareMoreImgsDialog shareMoreImgsDialog = new ShareMoreImgsDialog(getActivity());
                                shareMoreImgsDialog.show();
                                LinearLayout lin_share_weixin = shareMoreImgsDialog.getLin_share_weixin();
                                LinearLayout lin_share_pengyouquan = shareMoreImgsDialog.getLin_share_pengyouquan();
                                LinearLayout lin_share_qq = shareMoreImgsDialog.getLin_share_qq();
                                LinearLayout lin_share_weibo = shareMoreImgsDialog.getLin_share_weibo();
                                // Saves all images first; when the last one is written, message
                                // code 2 sends the collected files in one intent.
                                lin_share_weixin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        saveImages(item, SHAREWX);
                                    }
                                });
                                // QQ receives only the first image URL, with an empty title and
                                // text, as a webpage share.
                                lin_share_qq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        Platform platform = ShareSDK.getPlatform(QQ.NAME);//通过名字获得QQ平台
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        shareParams.setText("");
                                        shareParams.setTitle("");
                                        if (item.getImageAndSize() != null) {
                                            if (item.getImageAndSize().size() > 0) {
                                                shareParams.setImageUrl(item.getImageAndSize().get(0).getUrl());
                                            }
                                        }
                                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                                        shareParams.setLcDisplayName("");
                                        shareParams.setLcObjectType("webpage");
                                        platform.share(shareParams);

                                    }
                                });
                                // Weibo receives every image URL as an array, plus fixed text and
                                // title; an empty image list yields a zero-length array.
                                lin_share_weibo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);//通过名字获得微博平台
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        List<String> imgstringListqq = new ArrayList<String>();
                                        if (item.getImageAndSize()!=null){
                                            if (item.getImageAndSize().size()>0){
                                                for (int i=0;i<item.getImageAndSize().size();i++){
                                                    imgstringListqq.add(item.getImageAndSize().get(i).getUrl());
                                                }
                                            }
                                        }
                                        String[] imagesWeibo = imgstringListqq.toArray(new String[imgstringListqq.size()]);
                                        shareParams.setImageArray(imagesWeibo);
                                        shareParams.setText("优选商城");
                                        shareParams.setTitle("优选商城");
                                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                                        shareParams.setLcDisplayName("优选商城");
                                        shareParams.setLcObjectType("webpage");
                                        platform.share(shareParams);
                                    }
                                });
                                // Saves all images; message code 1 then chooses between a dialog
                                // and a direct Moments share, based on the image count.
                                lin_share_pengyouquan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        saveImages(item, SHAREWXCIRCLE);
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    }
                });
                // The column count follows the image count: 4 images make a 2x2 grid, 1 image a
                // single column, and any other count 3 columns (5 images give rows of 3 and 2). A
                // new item adapter is created on every bind, and a null image list leaves the
                // nested list untouched.
                if (item.getImageAndSize() != null) {
                    if (item.getImageAndSize().size() == 4) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        PublicityMaterialChildItemAdapter publicityMaterialChildItemAdapter = new PublicityMaterialChildItemAdapter(getActivity());
                        recyclerView.setAdapter(publicityMaterialChildItemAdapter);
                        publicityMaterialChildItemAdapter.setData(item.getImageAndSize());
                    } else if (item.getImageAndSize().size() == 1) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        PublicityMaterialChildItemAdapter publicityMaterialChildItemAdapter = new PublicityMaterialChildItemAdapter(getActivity());
                        recyclerView.setAdapter(publicityMaterialChildItemAdapter);
                        publicityMaterialChildItemAdapter.setData(item.getImageAndSize());
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        PublicityMaterialChildItemAdapter publicityMaterialChildItemAdapter = new PublicityMaterialChildItemAdapter(getActivity());
                        recyclerView.setAdapter(publicityMaterialChildItemAdapter);
                        publicityMaterialChildItemAdapter.setData(item.getImageAndSize());
                    }
                }
            }
        }
    }


    /*一键保存图片*/
    public int TYPESAVEIMAGE = 0;
    /**
     * Type codes passed to saveImages; together with TYPESAVEIMAGE = 0, they match both the
     * worker's switch cases and the message codes sent to messageHandler.
     */
    public int SHAREWXCIRCLE = 1;
    public int SHAREWX = 2;
    /**
     * Holds the bitmap most recently downloaded by any worker thread. A worker whose URL is empty
     * saves this bitmap instead of downloading one.
     */
    Bitmap mBitmap;

    /**
     * Created with the constructing thread's looper, so messages posted by the download threads
     * are handled there, where the toasts, dialogs and activity starts are issued.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), mSaveMessage, Toast.LENGTH_LONG).show();
                    break;
                case 1:/*朋友圈*/
                    // The finished post arrives serialized in a Bundle under "item", carrying its
                    // image list.
                    Bundle bundle = (Bundle) msg.obj;
                    PublicityMaterialChildBean.DatasBean itemCircle = (PublicityMaterialChildBean.DatasBean) bundle.getSerializable("item");
                    if (itemCircle.getImageAndSize() != null) {
                        // With more than one image, a dialog offers to open the com.tencent.mm
                        // app. With exactly one image, that image is fetched and shared directly.
                        if (itemCircle.getImageAndSize().size() > 1) {
                            final ShareWxCircleDialog shareWxCircleDialog = new ShareWxCircleDialog(getActivity());
                            shareWxCircleDialog.show();
                            TextView tv_go_wxcircle = shareWxCircleDialog.getTv_go_wxcircle();
                            tv_go_wxcircle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareWxCircleDialog.dismiss();
                                    /*打开微信*/
                                    Intent lan = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed, and then nothing is opened.
                                    if (lan == null) {
                                        return;
                                    }
                                    // Builds a launcher intent around the app's launch component;
                                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(lan.getComponent());
                                    getActivity().startActivity(intent);
                                }
                            });
                        } else {
                            // Glide decodes the first image as a Bitmap, and onResourceReady hands
                            // it to the WechatMoments platform as SHARE_IMAGE data.
                            Glide.with(getActivity())
                                    .load(itemCircle.getImageAndSize().get(0).getUrl())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            Platform.ShareParams shareParams = new Platform.ShareParams();
                                            final Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                            shareParams.setImageData(resource);
                                            shareParams.setShareType(Platform.SHARE_IMAGE);
                                            platform.share(shareParams);
                                        }
                                    });
                        }
                    }
                    break;
                case 2:
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    // Every file in the shared list becomes a file Uri in EXTRA_STREAM; for
                    // example, three saved images give three Uris.
                    for (File f : files) {
                        imageUris.add(Uri.fromFile(f));
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    startActivity(intent);
                    break;
            }
        }

    };
    /**
     * Number of threads in the current batch that finished saving. saveImages resets it, and it is
     * incremented only inside a lock on the fragment.
     */
    int size = 0;

    /**
     * Text for the code-0 toast, set by a worker before it posts the message.
     */
    String mSaveMessage = "";
    /**
     * Synchronized because several worker threads add to it at once through saveFile.
     */
    private List<File> files = Collections.synchronizedList(new ArrayList<File>());
    /**
     * Progress dialog of the latest saveImages call; the worker that completes the batch or hits
     * an error dismisses it.
     */
    SaveImageDialog saveImageDialog = null;

    /**
     * Starts one download thread for each image of item; type selects what happens after the last
     * save.
     */
    private void saveImages(final PublicityMaterialChildBean.DatasBean item, final int type) {
        if (item.getImageAndSize() != null && item.getImageAndSize().size() != 0) {/*数组长度为0时不弹出dialog*/
            size = 0;
            saveImageDialog = new SaveImageDialog(getActivity());
            saveImageDialog.show();
            for (int i = 0; i < item.getImageAndSize().size(); i++) {
                // Each thread captures its own URL through this final local.
                final String filePath = item.getImageAndSize().get(i).getUrl();
                Runnable saveFileRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // each thread keeps its own bitmap so parallel downloads don't overwrite each other
                            Bitmap bitmap = mBitmap;
                            // An empty URL skips the download and leaves bitmap set to the shared
                            // mBitmap.
                            if (!TextUtils.isEmpty(filePath)) {
                                URL url = new URL(filePath);
                                InputStream inputStream = url.openStream();
                                bitmap = BitmapFactory.decodeStream(inputStream);
                                mBitmap = bitmap;
                                inputStream.close();
                            }
                            // Writes the image and adds its file to files before the count is
                            // taken.
                            saveFile(bitmap);
                            int count;
                            // The increment and the read happen together under the lock, so no two
                            // threads get the same count. With 3 images, only the thread that
                            // reaches 3 runs the completion switch.
                            synchronized (PublicityMaterialChildFristFragment.this) {
                                count = ++size;
                            }
                            Log.e("size--------", count + "");
                            if (count == item.getImageAndSize().size()) {
                                // type chooses the message code, and the dialog is dismissed after
                                // the message is posted.
                                switch (type) {
                                    case 0:/*保存图片*/
                                        mSaveMessage = "图片保存成功！";
                                        Message message = new Message();
                                        message.what = 0;
                                        messageHandler.sendMessage(message);
                                        saveImageDialog.dismiss();
                                        break;
                                    case 1:/*朋友圈*/
                                        Message message2 = new Message();
                                        message2.what = 1;
                                        Bundle bundle = new Bundle();
                                        // item is put in the Bundle so that the handler can read
                                        // its image list.
                                        bundle.putSerializable("item", item);
                                        message2.obj = bundle;
                                        messageHandler.sendMessage(message2);
                                        saveImageDialog.dismiss();
                                        break;
                                    case 2:/*微信好友*/
                                        Message message1 = new Message();
                                        message1.what = 2;
                                        messageHandler.sendMessage(message1);
                                        saveImageDialog.dismiss();
                                        break;
                                    default:
                                        mSaveMessage = "图片保存成功！";
                                        Message message3 = new Message();
                                        message3.what = 0;
                                        messageHandler.sendMessage(message3);
                                        saveImageDialog.dismiss();
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Any download, decode or write error posts the failure text through
                            // code 0 and dismisses the dialog; the failed image is not counted.
                            mSaveMessage = "图片保存失败！";
                            messageHandler.sendEmptyMessage(0);
                            saveImageDialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                };
                // 子线程中保存文件
                new Thread(saveFileRunnable).start();
            }
        } else {
            // With no images, nothing is downloaded and only a hint is shown.
            Toast.makeText(getActivity(), "暂无图片", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Writes the bitmap as JPEG at quality 80 to DCIM/Camera on external storage. The file is
     * named after the current time in milliseconds and the saving thread, e.g.
     * 1500000000000_12.jpg.
     */
    public void saveFile(Bitmap bm) throws IOException {

        // Makes sure the DCIM/Camera folder the file is written to exists.
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        // mkdirs also creates any missing parent folders.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The thread id keeps names apart when several workers save in the same millisecond.
        String fileName = System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/DCIM/Camera/" + fileName);
        // Recorded before the write, so the code-2 send includes this file.
        files.add(myCaptureFile);

        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        try {
            // The finally block closes the stream even if compress or flush throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }

        // 通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasting the file Uri asks the media scanner to index the new image so that it
        // appears in the gallery.
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        getActivity().sendBroadcast(intent);

    }


}
