/*
 * Searches word entries by keyword and shows them in a paged, single-column list. The keyboard's
 * search action resets the page and a search counter, and then toSearch asks for ten items per
 * page. The adapter's load-more callback calls toSearch again for the next page. The counter lets
 * replies from an earlier search be dropped. Tapping an item fetches its full record, then opens
 * the login screen, a detail screen, a web page or an upgrade dialog, depending on login state and
 * on the user's cached level versus the level the item requires.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.SchoolWordEntity;
import com.bridaro.cps.shoping.model.entity.WordEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.utils.Util;
import com.bridaro.cps.shoping.view.dialog.NetPathDialog;
import com.bridaro.cps.shoping.view.dialog.WharfSecDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchWordsActivity extends BaseActivity implements TextView.OnEditorActionListener, NetPathDialog.OnCenterItemClickListener {
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.rcl)
    RecyclerView rlv;

    private HomeAdapter homeAdapter;
    /**
     * Passed to the adapter as its initial data and cleared on each new search. The adapter's
     * current data size is compared with the server total to decide when loading ends.
     */
    private List<SchoolWordEntity.DatasBean> mList =new ArrayList<>();
    /**
     * Next page to request; set back to 1 on each new search and advanced only after a successful
     * page that had not yet reached the total.
     */
    private int page;
    private String searchCont;
    /**
     * Incremented on each new search; each request keeps a copy so its callbacks can tell whether
     * a newer search has started since it was sent.
     */
    private int searchSeq;
    private ImageView codeimg;
    private String codepath;
    private NetPathDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);


        etInput.setOnEditorActionListener(this);



        // A grid with span count 1, which lays items out as a single column.
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
         homeAdapter = new HomeAdapter(R.layout.item_newuserrecommendlist,mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rlv.setAdapter(homeAdapter);
        rlv.setItemAnimator(new DefaultItemAnimator());
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SchoolWordEntity.DatasBean bean = (SchoolWordEntity.DatasBean) adapter.getItem(position);
                // The tapped item's id fetches its full record; the branch taken below depends on
                // login state, on the cached customer level versus the item's viped value, and on
                // the record's notLink field.
                RetrofitFactory.getInstence().API()
                        .getWord(bean.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<WordEntity>(SearchWordsActivity.this) {
                            @Override
                            protected void onSuccees(BaseEntity<WordEntity>  result) throws Exception {

                                // Not signed in: only the login screen is opened.
                                if (!UserInfoUtils.isSharedLogin(SearchWordsActivity.this)){
                                    Intent intent = new Intent(SearchWordsActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                }else if(CacheInfo.getcustomerVip(SearchWordsActivity.this) >= bean.getViped()){
                                    // Level is high enough. An empty notLink and any value other
                                    // than "1" both open the in-app detail screen by id; only "1"
                                    // opens a web view, passing the record's content as its url.
                                    if (TextUtils.isEmpty(result.getData().getNotLink())){
                                        Intent intent = new Intent(SearchWordsActivity.this, ShowWordActivity.class);
                                        intent.putExtra("id",bean.getId());
                                        startActivity(intent);
                                    }else if (result.getData().getNotLink().equals("1")){
                                        Intent intent = new Intent(SearchWordsActivity.this, WharfSchoolwebActivity.class);
                                        intent.putExtra("title",result.getData().getTitle());
                                        intent.putExtra("url",result.getData().getContent());
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(SearchWordsActivity.this, ShowWordActivity.class);
                                        intent.putExtra("id",bean.getId());
                                        startActivity(intent);
                                    }
                                }else {
                                    // Level too low: the dialog's button opens the main screen,
                                    // posts select_myshop on the default bus and closes this
                                    // screen.
                                    WharfSecDialog wharfSecDialog = new WharfSecDialog(SearchWordsActivity.this);
                                    wharfSecDialog.show();
                                    TextView tv_des = wharfSecDialog.getTv_des();
                                    TextView tv_know_vip = wharfSecDialog.getTv_know_vip();
                                    tv_know_vip.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(SearchWordsActivity.this, MainActivity.class));
                                            EventBus.getDefault().post(EventBusType.select_myshop);
                                            finish();
                                        }
                                    });
                                    // Sets the description for levels 2, 3 and 4; any other
                                    // required level leaves the dialog's text unchanged.
                                    switch (bean.getViped()){
                                        case 2:
                                            tv_des.setText("黄金VIP才可查看此内容哦");
                                            break;
                                        case 3:
                                            tv_des.setText("铂金VIP才可查看此内容哦");
                                            break;
                                        case 4:
                                            tv_des.setText("黑金VIP才可查看此内容哦");
                                            break;

                                    }

                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                            }
                        });

            }
        });
        // Each load-more request re-runs toSearch with the current page and searchCont, so paging
        // continues the last submitted search.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                toSearch();
            }
        }, rlv);



    }

    @Override
    public int bindLayout() {
        return R.layout.activity_search_words;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled; other actions return false, so the system applies its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager manager = (InputMethodManager) etInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // State is reset in this order before the request. The page goes back to 1, and the
            // counter is bumped so replies still in flight are ignored. The adapter is pointed at
            // the emptied list so the size check in toSearch starts from zero.
            searchCont = etInput.getText().toString().trim();
            page = 1;
            searchSeq++;
            mList.clear();
            homeAdapter.setNewData(mList);
            toSearch();

            handled = true;
        }
        return handled;
    }


    private void toSearch() {
        // When Util.isEmpty reports the keyword empty, a toast is shown and no request is sent,
        // including on load-more.
        if (Util.isEmpty(searchCont)) {
            ToastUtils.show(mContext, "搜索內容不能为空");

        } else {
            // Copy of the counter for this request, compared with the live value in both
            // callbacks.
            final int seq = searchSeq;
            RetrofitFactory.getInstence().API()
                    .findWords(searchCont, page, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<SchoolWordEntity>(this) {
                        @Override
                        protected void onSuccees(BaseEntity<SchoolWordEntity> result) throws Exception {
                            if (seq != searchSeq) {
                                return;
                            }
                            // Paging ends once the adapter holds at least the server's total. With
                            // a total of 25 and pages of 10, page 1 sets 10 items, page 2 adds up
                            // to 20 and page 3 adds up to 25. The next load-more then finds 25 >=
                            // 25 and ends without advancing the page.
                            if (homeAdapter.getData().size() >= result.getData().getTotal()){
                                homeAdapter.loadMoreComplete();
                                homeAdapter.loadMoreEnd();
                            } else {
                                // Page 1 replaces the adapter's data with the reply's list; later
                                // pages append to it and skip a null list.
                                if (page == 1) {
                                    homeAdapter.setNewData(result.getData().getDatas());
                                }else if (result.getData().getDatas() != null) {
                                    homeAdapter.addData(result.getData().getDatas() );
                                }
                                page++;
                                homeAdapter.loadMoreComplete();
                            }
                            // A null or empty page also ends loading, even if the count check
                            // above had not yet reached the total.
                            if (result.getData().getDatas() == null || result.getData().getDatas().size() == 0){
                                homeAdapter.loadMoreComplete();
                                homeAdapter.loadMoreEnd();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // Failures from a superseded search are ignored, so they never mark
                            // the current list's load-more as failed.
                            if (seq == searchSeq) {
                                homeAdapter.loadMoreFail();
                            }
                        }
                    });
        }


    }



    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void OnCenterItemClick(NetPathDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.service_dialogclose:
                dialog.dismiss();
                break;
        }
    }

    class HomeAdapter extends BaseQuickAdapter<SchoolWordEntity.DatasBean, BaseViewHolder> {
        public HomeAdapter(int layoutResId, @Nullable List<SchoolWordEntity.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolWordEntity.DatasBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_sharenum, item.getSharenum() + "人已分享");
            helper.setText(R.id.tv_createTime, item.getCreateTime());
            Glide.with(SearchWordsActivity.this).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.iv_imageUrl));
        }
    }
}
