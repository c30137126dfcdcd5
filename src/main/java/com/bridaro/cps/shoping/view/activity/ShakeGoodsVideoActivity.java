/*
 * Shows a vertical, one-item-per-page list of goods videos, built from a list and start index
 * passed in the intent. When scrolling stops on a new item, that item starts playing, and another
 * page of 20 is requested once the user nears the end. A share button checks the stored login and
 * relation ids first; if no relation is bound, it runs a Taobao authorization in the WebView and
 * binds the returned access token before sharing can go ahead. A share dialog can call back into
 * getDownVideoData, which downloads a video into the camera folder and registers it with
 * MediaStore. The presenter reports back through getTrillDataSuccees, getShareMappingPathSuccees
 * and onError.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.ShakeGoodsVideoContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BindRelationEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.model.presenter.ShakeGoodsVideoPresenter;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.adapter.ShakGoodsVideoListAdapter;
import com.bridaro.cps.shoping.view.custom.MyVideoPlayer;
import com.bridaro.cps.shoping.view.dialog.DownVideoDialog;
import com.bridaro.cps.shoping.view.dialog.ShareVideoDialog;
import com.bridaro.cps.shoping.view.myview.CustomHorizontalProgresNoNum;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShakeGoodsVideoActivity extends BaseActivity implements ShakeGoodsVideoContract.View, ShareVideoDialog.DownVideoDataCallback {

    @Bind(R.id.video_recyclerview)
    RecyclerView videoRecyclerView;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.webView)
    WebView webView;

    private ShakGoodsVideoListAdapter videoAdapter;
    private List<TrillDataEntity> dataEntities;
    /**
     * position is the start index from the intent. currentPosition starts at -1, so the first idle
     * scroll state always counts as a new item and starts playback.
     */
    private int position;
    private int currentPosition = -1;
    private LinearLayoutManager layoutManager;
    private ShakeGoodsVideoPresenter presenter;
    /**
     * ShareUrl holds the share link template with ${type}, ${itemId} and ${userId} placeholders.
     * It stays null until getShareMappingPathSuccees stores it.
     */
    private String ShareUrl;
    /**
     * The snap helper makes each fling settle on a single item, and findSnapView later returns
     * that item.
     */
    private PagerSnapHelper snapHelper;
    int mOnclick=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        setTranslucentStatus();
        // initData must run before addListener, which uses snapHelper, layoutManager and
        // videoAdapter.
        initData();
        addListener();
    }


    private void initData() {
        // The intent must carry extras with a "listData" list. Later pages are appended to this
        // same list with addAll.
        dataEntities = (List<TrillDataEntity>) getIntent().getExtras().getSerializable("listData");
        position = getIntent().getIntExtra("position", 0);
        presenter = new ShakeGoodsVideoPresenter(this, this);

        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoRecyclerView);
        videoAdapter = new ShakGoodsVideoListAdapter(dataEntities);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.setAdapter(videoAdapter);

        // If the start index is within the last three items, the next page is fetched right away.
        // For example, with 20 items and position 17, 17 >= 17, so page becomes 2 and is
        // requested.
        if (position >= dataEntities.size() - 3) {
            isLoadingPage = true;
            page++;
            presenter.getTrillData(CacheInfo.getUserID(this), page, 20);
        }

        // The share template is requested up front so that it is usually ready by the time share
        // is tapped.
        presenter.getShareMappingPath();
    }

    private void addListener() {

        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        System.out.println("停止滚动");
                        //停止滚动
                        View view = snapHelper.findSnapView(layoutManager);
                        int position = recyclerView.getChildAdapterPosition(view);
                        // Playback restarts only when the snapped item changed, so an idle state
                        // on the same item does not restart its video. All players are released
                        // before the new one starts.
                        if (currentPosition != position) {
                            MyVideoPlayer.releaseAllVideos();
                            // 播放视频
                            final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                            if (viewHolder != null && viewHolder instanceof ShakGoodsVideoListAdapter.ShakGoodsVideoViewHolder) {

                                final ShakGoodsVideoListAdapter.ShakGoodsVideoViewHolder holder = (ShakGoodsVideoListAdapter.ShakGoodsVideoViewHolder) viewHolder;
                                holder.videoPlayer.startVideo();

                                // When holder.positions is true, the goods detail panel is shown
                                // and the start image is hidden. After 6000 ms the panel is hidden
                                // if it is still visible.
                                if (holder.positions) {
                                    holder.goodsDetail.setVisibility(View.VISIBLE);
                                    holder.imageStart.setVisibility(View.GONE);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (holder.goodsDetail.getVisibility() == View.VISIBLE) {
                                                holder.goodsDetail.setVisibility(View.GONE);
                                            }
                                        }
                                    }, 6000);
                                }
                            }
                        }
                        // currentPosition is updated even when the holder is not a video holder.
                        currentPosition = position;

                        // The same prefetch rule runs on every idle state. page advances only when
                        // the condition holds and no page request is pending.
                        if (!isLoadingPage && position >= dataEntities.size() - 3) {
                            // For example, with 40 items, settling on index 37 while page is 2
                            // sets page to 3 and requests it. Further idle states are ignored
                            // until the request returns.
                            isLoadingPage = true;
                            page++;
                            presenter.getTrillData(CacheInfo.getUserID(ShakeGoodsVideoActivity.this), page, 20);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        System.out.println("拖动");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        System.out.println("惯性滑动");
                        break;
                }
            }
        });

        // The list first jumps one item away from the target and then smooth-scrolls back to it.
        // The smooth scroll ends in SCROLL_STATE_IDLE, which runs the handler above and starts
        // playback at the start index. With index 0 the jump goes to item 1.
        if (position != 0) {
            videoRecyclerView.scrollToPosition(position - 1);
            videoRecyclerView.smoothScrollToPosition(position);
        } else {
            videoRecyclerView.scrollToPosition(position + 1);
            videoRecyclerView.smoothScrollToPosition(position);
        }
        // The overlay view stays visible for the first 500 ms, across the jump and smooth scroll,
        // and is then hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 500);

        videoAdapter.setOnItemClickListener(new ShakGoodsVideoListAdapter.OnClickListener() {


            @Override
            public void clickShare(int position) {

                if (UserInfoUtils.isSharedLogin(ShakeGoodsVideoActivity.this)) {

                    String relation_id = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                    String special_id = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);

                    // The binding counts as missing when both ids are empty, or when either one is
                    // stored as the literal text "null".
                    if ((TextUtils.isEmpty(relation_id) && TextUtils.isEmpty(special_id)) || relation_id.equals("null") || special_id.equals("null")) {

                        // A stored access token is bound directly. Without one, Taobao
                        // authorization starts, and it binds the token it receives.
                        if (!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))) {
                            String access_token = SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN);
                            bindTaoBaoRelation(access_token,true);
                        } else {
                            startAccessTaobao(true);
                        }
                    } else {
                        // If the template has not arrived yet, it is requested again, and the user
                        // has to tap share once more.
                        if (!TextUtils.isEmpty(ShareUrl)) {
                            Bundle bundle=new Bundle();
                            bundle.putString("title",dataEntities.get(position).getName());
                            bundle.putString("dyVideoUrl",dataEntities.get(position).getDyVideoUrl());
                            if (!TextUtils.isEmpty(dataEntities.get(position).getOutIcon())){
                                bundle.putString("iconUrl",dataEntities.get(position).getOutIcon());
                            }
                            // The placeholders are filled with type 1, the item's id and the
                            // current user's id.
                            bundle.putString("shareUrl", ShareUrl
                                    .replace("${type}", "1")
                                    .replace("${itemId}", dataEntities.get(position).getItemId())
                                    .replace("${userId}", CacheInfo.getUserID(ShakeGoodsVideoActivity.this)));
                            ShareVideoDialog shareHdBottomDialog = ShareVideoDialog.newInstance(ShakeGoodsVideoActivity.this, bundle,null);
                            shareHdBottomDialog.show(getSupportFragmentManager(), "shareApp");
                        } else {
                            presenter.getShareMappingPath();
                        }
                    }
                } else {
                    // A user who is not logged in gets a toast and is sent to LoginActivity.
                    Toast.makeText(ShakeGoodsVideoActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ShakeGoodsVideoActivity.this, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shake_goods_video;
    }

    /**
     * isPlayResume starts true, so the first onResume resumes playback. onPause sets it back to
     * true, so each resume after a pause resumes playback exactly once.
     */
    private boolean isPlayResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayResume) {
            MyVideoPlayer.goOnPlayOnResume();
            isPlayResume = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MyVideoPlayer.goOnPlayOnPause();
        isPlayResume = true;
    }


    @Override
    protected void onDestroy() {
        // Players are released before the activity is torn down.
        MyVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When MyVideoPlayer.backPress returns true, the press is consumed and the activity stays
        // open.
        if (!MyVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * page counts the pages requested. It starts at 1, so the first fetch asks for page 2.
     */
    private int page = 1;
    /**
     * isLoadingPage blocks a second page request while one is pending. It is cleared on success
     * and in onError.
     */
    private boolean isLoadingPage;

    @Override
    public void getTrillDataSuccees(List<TrillDataEntity> entityList) {
        // The flag is cleared even for an empty page. The list then stays unchanged, and the next
        // idle state near the end asks for the following page.
        isLoadingPage = false;

        if (entityList.size() > 0) {
            dataEntities.addAll(entityList);
            videoAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void getShareMappingPathSuccees(String shareUrl) {
        ShareUrl = shareUrl;
    }

    @Override
    public void onError() {
        isLoadingPage = false;
    }

    /**
     * The outcome is chosen by the response code. With -1 the stored token is cleared and the
     * server message is shown, so the next share attempt authorizes again. With 1 the relation and
     * special ids are saved, which lets the next clickShare reach the share dialog. With 0 the
     * user is asked to complete real-name information. A request failure also clears the stored
     * token.
     */
    public void bindTaoBaoRelation(final String accessToken, final boolean isShare) {

        Integer.parseInt(CacheInfo.getUserInfoFromCache(this).getId());
        SharedPreUtil.getInstance(mContext).getString(Constants.TOKEN);
        // The request runs on the io scheduler, and its result is delivered on the main thread.
        RetrofitFactory.getInstence().API().bindRelation(CacheInfo.getUserID(this), accessToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseObserver<BindRelationEntity>(ShakeGoodsVideoActivity.this) {
                    @Override
                    protected void onSuccees(final BaseEntity<BindRelationEntity> t) throws Exception {

                        if (t.getCode() == -1) {
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (t.getCode() == 1) {
                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relationId);
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, specialId);
                        } else if (t.getCode() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isShare) {
                                        //点击分享
                                        mOnclick++;
                                        ToastUtils.showShort(mContext, "请补充淘宝实名认证信息");
                                    } else {
                                        //点击购买
                                        mOnclick++;
                                        ToastUtils.showShort(mContext, "请补充淘宝实名认证信息");
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    }

                });
    }

    /**
     * Logs out of the member SDK first. If no valid session remains, it authorizes. After a
     * successful authorization with a valid session, the video list is swapped for the WebView and
     * the authorize page is opened there. onPageFinished then reads the token from the redirect
     * URL, restores the list, stores the token and binds it, passing isShare through.
     */
    private void startAccessTaobao(final boolean isShare) {
        Log.d("123", "GoodsDetailActivity startAccessTaobao");
        final LoginService loginService = MemberSDK.getService(LoginService.class);
        loginService.logout(this, new LogoutCallback() {
            @Override
            public void onSuccess() {
                // Authorization runs only when the session is not valid after logout.
                if (loginService == null || !loginService.checkSessionValid()) {
                    loginService.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            //获取taobao授权的信息
                            LoginService loginService = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权" + session.toString());
                            if (loginService.checkSessionValid()) {
                                webView.setVisibility(View.VISIBLE);
                                videoRecyclerView.setVisibility(View.GONE);
                                //初始化页面跳转的基本配置信息
                                AlibcShowParams showParams = new AlibcShowParams();
                                // The page opens with OpenType.Auto for the taobao client, and the
                                // native-open failure mode is set to AlibcNativeFailModeJumpH5.
                                showParams.setOpenType(OpenType.Auto);
                                showParams.setClientType("taobao");
                                showParams.setBackUrl("");
                                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                                //初始化淘客基本配置信息
                                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                                Map<String, String> trackParams = new HashMap<>();

                                //此处链接为淘宝授权页面
                                AlibcTrade.openByUrl(ShakeGoodsVideoActivity.this, "",
                                        "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&state=1212&view=wap",
                                        webView, new WebViewClient() {
                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                if (url.contains("access_token")) {
                                                    webView.setVisibility(View.GONE);
                                                    videoRecyclerView.setVisibility(View.VISIBLE);
                                                    // Takes the text from "access_token" up to
                                                    // "&token_type" and drops its first 13 characters
                                                    // ("access_token="). For example
                                                    // "#access_token=abc123&token_type=Bearer" gives
                                                    // "abc123". Without a later "&token_type" the rest of
                                                    // the URL is taken.
                                                    String access_token = url.substring(url.indexOf("access_token"), (url.indexOf("&token_type") > url.indexOf("access_token") ? url.indexOf("&token_type") : url.length())).substring(13);
                                                    SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, access_token);
                                                    bindTaoBaoRelation(access_token, isShare);
                                                }

                                            }

                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                // Every URL is loaded in the same WebView, so the
                                                // redirect that carries access_token reaches
                                                // onPageFinished here.
                                                view.loadUrl(url);
                                                return true;
                                            }
                                        }, new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                // Only failure code -1 shows the message; other
                                                // codes are silent.
                                                if (code == -1) {
                                                    Toast.makeText(ShakeGoodsVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failed authorization, like a failed logout below, sets mOnclick to
                            // 2 and shows the SDK's message.
                            mOnclick = 2;
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mOnclick = 2;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getDownVideoData(final String data) {
        final DownVideoDialog downVideoDialog = new DownVideoDialog(this);
        downVideoDialog.show();
        final TextView tv_save_video = downVideoDialog.getTv_save_video();
        final TextView tv_progress = downVideoDialog.getTv_progress();
        final CustomHorizontalProgresNoNum horizontalProgress01 = downVideoDialog.getHorizontalProgress01();
        horizontalProgress01.setMax(100);
        long timeMillis = System.currentTimeMillis();
        // The file name is the current time in whole seconds, so 1234567 ms gives "1234.mp4". Two
        // downloads started in the same second get the same path.
        long format = timeMillis / 1000;
        String newFilePath = Environment.getExternalStorageDirectory()+"/DCIM/Camera/" + format + ".mp4";

        RequestParams params = new RequestParams(data);
        // Auto-resume lets xUtils continue a partial download of the same save path.
        params.setAutoResume(true);
        params.setSaveFilePath(newFilePath);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                ContentResolver contentResolver = getContentResolver();
                // The same current time fills all three date columns of the new MediaStore row.
                ContentValues contentValues = getVideoContentValues(ShakeGoodsVideoActivity.this, result, System.currentTimeMillis());
                Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                // The scan broadcast uses the URI returned by the insert.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                if (tv_save_video != null) {
                    tv_save_video.setText("已保存至系统相册");
                }
                downVideoDialog.dismiss();
                Toast.makeText(ShakeGoodsVideoActivity.this, "已保存至系统相册", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ShakeGoodsVideoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                downVideoDialog.dismiss();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (horizontalProgress01 != null && tv_progress != null) {
                    // Progress is computed in long before the cast, so the multiply comes first.
                    // For example, 512 of 2048 bytes gives 512*100/2048 = 25, shown as "25%".
                    horizontalProgress01.setProgress((int) (current * 100 / total));
                    tv_progress.setText((int) (current * 100 / total) + "%");
                }
            }
        });
    }

    /**
     * Builds MediaStore video columns for a file: its name as title and display name, the MIME
     * type video/mp4, paramLong for datetaken, date_modified and date_added, and its absolute path
     * and byte length as _data and _size.
     */
    public static ContentValues getVideoContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("title", paramFile.getName());
        localContentValues.put("_display_name", paramFile.getName());
        localContentValues.put("mime_type", "video/mp4");
        localContentValues.put("datetaken", Long.valueOf(paramLong));
        localContentValues.put("date_modified", Long.valueOf(paramLong));
        localContentValues.put("date_added", Long.valueOf(paramLong));
        localContentValues.put("_data", paramFile.getAbsolutePath());
        localContentValues.put("_size", Long.valueOf(paramFile.length()));
        return localContentValues;
    }

}
