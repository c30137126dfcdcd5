/*
 * Lets the user search their fans by a typed term, lists the matches in pages of 10 and shows a
 * detail dialog for a tapped fan. Pressing the keyboard's search action stores the trimmed term in
 * searchCont, resets page to 1 and calls toSearch. The adapter's load-more callback calls toSearch
 * again with the same term and with the page advanced by the previous success. mList is handed to
 * the adapter, and the item-click handler reads the tapped fan from it by position before
 * requesting that fan's extra info.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.bridaro.cps.shoping.model.FansModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.FansInfoEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.Util;
import com.bridaro.cps.shoping.view.dialog.FansItemDialog;
import com.bridaro.cps.shoping.view.dialog.NetPathDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 查找粉丝
 */
public class SearchFansActivity extends BaseActivity implements TextView.OnEditorActionListener, NetPathDialog.OnCenterItemClickListener {

    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.rcl)
    RecyclerView rlv;

    /**
     * Fans loaded so far for the current search; it is cleared when a page-1 response arrives.
     */
    private List<FansModel.DatasBean> mList = new ArrayList<>();

    /**
     * Term from the last search action; load-more reuses it instead of reading the input box
     * again.
     */
    private String searchCont;
    private HomeAdapter homeAdapter;
    /**
     * Next page to request; it is set to 1 on each new search, and toSearch advances it only after
     * a page that was not found to be the last.
     */
    private int page;
    private NetPathDialog dialog;
    private ImageView codeimg;
    private String codepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
        etInput.setOnEditorActionListener(this);
        // A grid with one column lays the items out as a vertical list.
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
        homeAdapter = new HomeAdapter(R.layout.fansitem_layout, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        // Reaching the end of the list fetches the next page using the stored term and page.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                toSearch();
            }
        }, rlv);
        rlv.setAdapter(homeAdapter);

        // OnCenterItemClick, registered below, acts only on service_dialogclose of these two ids.
        dialog = new NetPathDialog(this, R.layout.fans_dialog,
                new int[]{R.id.service_dialogopenwx, R.id.service_dialogclose});
        codeimg = dialog.getCustomView().findViewById(R.id.codeimg);
        dialog.setOnCenterItemClickListener(this);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Fetches extra info for the tapped fan by its id. The dialog combines fields from
                // the list item (avatar, nickname, role, invite code, WeChat id, fan count) with
                // fields from this response (the two money amounts and the registration time).
                RetrofitFactory.getInstence()
                        .API()
                        .getFansInfo(mList.get(position).getId() + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<FansInfoEntity>(SearchFansActivity.this) {
                            @Override
                            protected void onSuccees(BaseEntity<FansInfoEntity> t) throws Exception {
                                final FansItemDialog fansItemDialog = new FansItemDialog(SearchFansActivity.this);
                                fansItemDialog.show();
                                Glide.with(SearchFansActivity.this).load(mList.get(position).getHeadpicUrl()).crossFade().error(R.mipmap.icon_portrait).into(fansItemDialog.getIv_headpic());
                                if (!TextUtils.isEmpty(mList.get(position).getNickname()))
                                    fansItemDialog.getTv_nickname().setText(mList.get(position).getNickname());
                                else
                                    fansItemDialog.getTv_nickname().setText("木有昵称");
                                // A viped value of 1 labels the fan a customer manager; any other
                                // value gets the diamond member label.
                                if (mList.get(position).getViped() == 1) {
                                    fansItemDialog.getTv_vip().setText("客户经理");
                                } else {
                                    fansItemDialog.getTv_vip().setText("钻石会员");
                                }
                                fansItemDialog.getTv_recommendCode().setText("邀请码：" + mList.get(position).getRecommendCode());
                                // The copy icon is visible only when a WeChat id is set.
                                if (!TextUtils.isEmpty(mList.get(position).getWeChatId())) {
                                    fansItemDialog.getTv_weChatId().setText("微信号：" + mList.get(position).getWeChatId());
                                    fansItemDialog.getIv_copy().setVisibility(View.VISIBLE);
                                } else {
                                    fansItemDialog.getTv_weChatId().setText("微信未绑定");
                                    fansItemDialog.getIv_copy().setVisibility(View.GONE);
                                }
                                fansItemDialog.getTv_fanNums().setText(mList.get(position).getFanNums() + "");
                                // Without response data, the money and time fields keep whatever
                                // the dialog layout shows.
                                if (t.getData() != null) {
                                    fansItemDialog.getTv_estimatedUpperMoon().setText("￥" + t.getData().getEstimatedUpperMoon());
                                    fansItemDialog.getTv_estimatedAccumulation().setText("￥" + t.getData().getEstimatedAccumulation());
                                    fansItemDialog.getTv_createTime().setText("注册时间：" + t.getData().getCreateTime());
                                }
                                if (t.getData() != null) {
                                    // customerVip values 1 to 4 each select a badge image; any
                                    // other value leaves the badge view unchanged.
                                    switch (t.getData().getCustomerVip()) {
                                        case 1:
                                            Glide.with(SearchFansActivity.this).load(R.mipmap.bg_vip).into(fansItemDialog.getIv_vip());
                                            break;
                                        case 2://金牌
                                            Glide.with(SearchFansActivity.this).load(R.mipmap.bg_goldvip).into(fansItemDialog.getIv_vip());
                                            break;
                                        case 3://铂金牌
                                            Glide.with(SearchFansActivity.this).load(R.mipmap.bojinvip).into(fansItemDialog.getIv_vip());
                                            break;
                                        case 4://黑金牌
                                            Glide.with(SearchFansActivity.this).load(R.mipmap.heijinvip).into(fansItemDialog.getIv_vip());
                                            break;
                                    }
                                }
                            }

                            // A failed info request opens no dialog.
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                            }
                        });

            }
        });
        homeAdapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_search_fans;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean b = false;
        // Only the keyboard's search action is handled and consumed; any other action returns
        // false so that default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputMethodManager = (InputMethodManager) etInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the window token of the currently focused view before
            // the search starts.
            inputMethodManager.hideSoftInputFromWindow
                    (getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchCont = etInput.getText().toString().trim();
            // A new search always starts from page 1, so the success callback clears the old
            // results.
            page = 1;
            toSearch();
            b = true;
        }
        return b;
    }

    private void toSearch() {
        // When Util.isEmpty reports the term empty, a toast is shown and no request is sent; this
        // also applies to load-more calls.
        if (Util.isEmpty(searchCont)) {
            ToastUtils.show(mContext, "搜索内容不能为空");
            return;
        }
        // Requests the given page with 10 results, passing the user id, the term and a constant 1.
        RetrofitFactory.getInstence()
                .API()
                .findFans(CacheInfo.getUserID(this), searchCont, 1, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FansModel>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<FansModel> t) throws Exception {
                        // Page 1 discards the earlier results before anything is added.
                        if (page == 1) {
                            mList.clear();
                            homeAdapter.notifyDataSetChanged();
                        }
                        // The end test runs before the new rows are added. With total 25, pages 1
                        // to 3 add 10, 10 and 5 rows and advance page to 4; the next request then
                        // finds 25 >= 25, adds nothing and ends loading. On page 1 the list is
                        // empty, so the test passes only when total is 0 or less, and that page's
                        // rows are still added.
                        if (mList.size() >= t.getData().getTotal()) {
                            if (page == 1) {
                                homeAdapter.addData(t.getData().getDatas());
                            }
                            homeAdapter.loadMoreEnd();
                        } else {
                            homeAdapter.addData(t.getData().getDatas());
                            homeAdapter.loadMoreComplete();
                            page++;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Marks the load-more footer as failed; page is not advanced, so the next
                        // request asks for the same page again.
                        homeAdapter.loadMoreFail();
                    }
                });
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Only the close id is handled; clicks reported for any other view do nothing.
     */
    @Override
    public void OnCenterItemClick(NetPathDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.service_dialogclose:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Renders one fan row; BaseQuickAdapter calls convert for each item it binds.
     */
    class HomeAdapter extends BaseQuickAdapter<FansModel.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FansModel.DatasBean item) {
            // The role tag is hidden first; its background and text are still set below, but it
            // stays out of view unless something else shows it.
            helper.getView(R.id.tv_zhuce_vip).setVisibility(View.GONE);
            if (item.getViped() == 1) {
                helper.getView(R.id.tv_zhuce_vip).setBackgroundResource(R.drawable.bg_customer_manage);
                helper.setText(R.id.tv_zhuce_vip, "客户经理");
            } else {
                helper.getView(R.id.tv_zhuce_vip).setBackgroundResource(R.drawable.bg_vip);
                helper.setText(R.id.tv_zhuce_vip, "钻石会员");
            }
            // A null mobile, nickname or creation time falls back to a placeholder or to blank
            // text instead of printing null.
            helper.setText(R.id.title, item.getMobile() != null ? item.getMobile() : "手机号未绑定");
            helper.setText(R.id.telphone, item.getNickname() != null ? "昵称：" + item.getNickname() : "");
            helper.setText(R.id.date, item.getCreateTime() != null ? "注册时间：" + item.getCreateTime() : "");
            helper.setText(R.id.extension, "粉丝数：" + item.getFanNums() + "人");
            Glide.with(mContext).load(item.getHeadpicUrl()).crossFade().error(R.mipmap.icon_portrait).into((ImageView) helper.getView(R.id.headimg));
            // Badge selection matches the detail dialog: values 1 to 4 pick an image, and any
            // other value loads nothing into iv_vip.
            switch (item.getCustomerVip()) {
                case 1:
                    Glide.with(SearchFansActivity.this).load(R.mipmap.bg_vip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
                case 2://金牌
                    Glide.with(SearchFansActivity.this).load(R.mipmap.bg_goldvip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
                case 3://铂金牌
                    Glide.with(SearchFansActivity.this).load(R.mipmap.bojinvip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
                case 4://黑金牌
                    Glide.with(SearchFansActivity.this).load(R.mipmap.heijinvip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
            }
        }
    }

}
