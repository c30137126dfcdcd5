/*
 * Fetches one announcement by the "id" extra and shows it. onCreate sets the toolbar title from
 * the "title" extra or a default, finds the views, then calls getData. getData shows a progress
 * dialog and requests the full message off the main thread, with the answer delivered on the main
 * thread. On success the toolbar title may be replaced, the time is filled in and the HTML body is
 * loaded into the WebView. On failure only the dialog is closed.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.MessageEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 官方公告正文：按 extra "id" 取这条公告的全文（HTML），标题用 extra "title"，并显示发布时间。
 */
public class ShowWebActivity extends BaseActivity {

    private TextView tvShowWebTime;
    private WebView wvShowWeb;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // An empty or missing title extra falls back to the fixed heading; the success callback
        // checks the same extra again to decide whether the server's title may replace it.
        getToolbarTitle().setText(TextUtils.isEmpty(title) ? "官方公告" : title);
        tvShowWebTime = findViewById(R.id.tv_show_web_time);
        wvShowWeb = findViewById(R.id.wv_show_web);
        // JavaScript stays off, so the fetched HTML is rendered as static markup.
        wvShowWeb.getSettings().setJavaScriptEnabled(false);
        // Without an "id" extra the request goes out with id 0.
        getData(getIntent().getIntExtra("id", 0));
    }

    private void getData(int id) {
        // Both callbacks below close this dialog; on success it is closed before any early return.
        showProgressDialog();
        // The id is sent as a string; subscribeOn runs the request on RxJava's IO scheduler and
        // observeOn brings the callbacks back to the main thread, where views may be touched.
        RetrofitFactory.getInstence().API()
                .getFullMsg(String.valueOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MessageEntity.DatasBean>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<MessageEntity.DatasBean> t) throws Exception {
                        discussProgressDialog();
                        MessageEntity.DatasBean data = t.getData();
                        // No data: the screen keeps its initial title and empty views.
                        if (data == null) {
                            return;
                        }
                        // The server title is used only when the caller gave none, so a title
                        // passed in the intent always wins; e.g. no extra and server title "X"
                        // gives a toolbar showing "X".
                        if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && !TextUtils.isEmpty(data.getTitle())) {
                            getToolbarTitle().setText(data.getTitle());
                        }
                        tvShowWebTime.setText(data.getCreateTime() == null ? "" : data.getCreateTime());
                        // Null base and history URLs; null content becomes an empty page instead
                        // of null.
                        wvShowWeb.loadDataWithBaseURL(null, data.getContent() == null ? "" : data.getContent(),
                                "text/html", "utf-8", null);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        wvShowWeb.destroy();
        super.onDestroy();
    }
}
