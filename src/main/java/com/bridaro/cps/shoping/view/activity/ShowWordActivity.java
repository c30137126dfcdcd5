/*
 * Fetches one article by the "id" extra and shows its title and HTML body. onCreate sets the
 * toolbar heading from the "title" extra or a default, then calls getData. getData opens a
 * progress dialog and requests the article on RxJava's IO scheduler, handling the answer on the
 * main thread. Unlike the announcement screen, the server title goes into a TextView in the layout
 * and never into the toolbar, and JavaScript is left at the WebView default.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.WordEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商学院文章：按 extra "id" 取文章，显示标题和正文（HTML）。extra "title" 有时先作为页面标题。
 */
public class ShowWordActivity extends BaseActivity {

    private TextView tvShowWordTitle;
    private WebView wvShowWord;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_word;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // The toolbar heading is fixed here; the fetched title fills only the text view below it.
        getToolbarTitle().setText(TextUtils.isEmpty(title) ? "文章详情" : title);
        tvShowWordTitle = findViewById(R.id.tv_show_word_title);
        wvShowWord = findViewById(R.id.wv_show_word);
        // A missing "id" extra requests article 0.
        getData(getIntent().getIntExtra("id", 0));
    }

    private void getData(int id) {
        showProgressDialog();
        // The int id is passed as is; subscribeOn and observeOn keep the network work off the main
        // thread and the view updates on it.
        RetrofitFactory.getInstence().API()
                .getWord(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WordEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<WordEntity> t) throws Exception {
                        // Closed first so the dialog is gone even when the data turns out to be
                        // null.
                        discussProgressDialog();
                        WordEntity word = t.getData();
                        if (word == null) {
                            return;
                        }
                        // Null title or content are shown as empty rather than passed to the
                        // views.
                        tvShowWordTitle.setText(word.getTitle() == null ? "" : word.getTitle());
                        wvShowWord.loadDataWithBaseURL(null, word.getContent() == null ? "" : word.getContent(),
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
        // Releases the WebView's resources when the screen is torn down.
        wvShowWord.destroy();
        super.onDestroy();
    }
}
