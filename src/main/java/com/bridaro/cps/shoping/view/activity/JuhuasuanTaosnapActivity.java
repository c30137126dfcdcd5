/*
 * Shows a list of products for one promotion kind, chosen by the "TYPE" string in the launch
 * intent, and opens a product's detail screen when a row is tapped. onCreate reads the intent
 * extras and builds the list and presenter. initData then asks the presenter for the data that
 * fits the kind, and the presenter answers through one of three success callbacks or onError.
 * Kinds "8" and "7" arrive in a single response. Every other kind is paged: scrolling to the end
 * raises page and calls initData again. The callbacks also set the banner image and header color.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.JuhuasuanTaosnapContract;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.presenter.JuhuasuanTaosnapPresenter;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.adapter.JuhuasuanTaosnapAdapter;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class JuhuasuanTaosnapActivity extends BaseActivity implements JuhuasuanTaosnapContract.View {

    @Bind(R.id.banner)
    ImageView banner;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.relayout)
    LinearLayout relayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;


    private JuhuasuanTaosnapAdapter adapter;
    private JuhuasuanTaosnapPresenter presenter;
    /**
     * Backing list passed to the adapter at construction and read by position in the click
     * listener, so it must stay in step with the rows shown.
     */
    private List<ProductEntity.DatasBean> mList = new ArrayList<>();

    private String type;
    private String title;
    private String productId;

    /**
     * 1-based page sent with paged requests; onLoadMore raises it before each request and onError
     * lowers it again when that request fails.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: it sets type, presenter and adapter, which initData and
        // initListener both use.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_juhhuasuan_taosnap;
    }

    private void initView() {
        productId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("TYPE");
        getToolbarTitle().setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JuhuasuanTaosnapAdapter(R.layout.item_juhhuasuan_taosnap, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
        presenter = new JuhuasuanTaosnapPresenter(this, this);


        // 上拉加载更多
        refreshLayout.setEnableLoadmore(true);
        // 关闭下拉刷新
        refreshLayout.setEnableRefresh(false);
        // 开启自动加载功能
        refreshLayout.setAutoLoadMore(true);
        // Only onLoadMore does work here, since pull-down refresh is switched off above.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                page++;
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });


    }

    private void initData() {
        showProgressDialog();
        // Kinds "8" and "7" are fetched without a page; "9" is paged with no product id, and any
        // other kind is paged under the "id" extra.
        switch (type) {
            case "8":
                presenter.getDeserveItem();
                break;
            case "7":
                presenter.getRankingList();
                break;
            case "9":
                presenter.specialCommodityList(page);
                break;
            default:
                presenter.specialCommodityList(productId, page);
                break;
        }
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(JuhuasuanTaosnapActivity.this, GoodsDetailActivity.class);
                // Copies the tapped row into a detail entity. When it has content, the whole
                // entity travels under "data" with TYPE 4; otherwise only the id, icon url and
                // Tmall flag are sent, with TYPE 1.
                GoodsDetailEntity entity = StringUtils.modelA2B(mList.get(position), GoodsDetailEntity.class);
                if (entity.getContent() == null || TextUtils.isEmpty(entity.getContent()))
                {
                    intent.putExtra("id", mList.get(position).getId());
                    intent.putExtra("url", mList.get(position).getIconUrl());
                    intent.putExtra("isTmall", mList.get(position).getTmall());
                    intent.putExtra("TYPE", 1);

                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity);
                    intent.putExtras(bundle);
                    intent.putExtra("TYPE", 4);
                    intent.putExtra("isTmall", entity.getTmall());

                }

                startActivity(intent);
            }
        });
    }

    @Override
    public void specialCommodityListSuccees(ProductEntity entity) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        discussProgressDialog();
        // Kinds "9", "2" and "1" each get their own banner image and header color; other kinds
        // keep the layout's defaults.
        switch (type) {
            case "9":
                banner.setImageResource(R.mipmap.icon_gaoyongtuijian);
                relayout.setBackgroundColor(Color.parseColor("#FAD8B5"));
                break;
            case "2":
                banner.setImageResource(R.mipmap.icon_taoqianggou);
                relayout.setBackgroundColor(Color.parseColor("#C92437"));
                break;
            case "1":
                banner.setImageResource(R.mipmap.icon_juhuasuan);
                relayout.setBackgroundColor(Color.parseColor("#4300B9"));
                break;
            default:
                break;
        }
        // Page 1 replaces the shown rows and empties mList; later pages append to the adapter,
        // e.g. page 2 adds its items after those of page 1.
        if (page == 1) {
            mList.clear();
            adapter.setNewData(entity.getDatas());
        } else {
            adapter.addData(entity.getDatas());
        }
        // When mList holds at least the server's reported total, all loading gestures are turned
        // off so no further page is requested.
        if (mList.size() >= entity.getTotal()) {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setAutoLoadMore(false);
        }
        // mList grows by the same items just given to the adapter, keeping click positions aligned
        // with the rows.
        mList.addAll(entity.getDatas());
    }

    @Override
    public void getDeserveItemSuccees(List<ProductEntity.DatasBean> datasBean) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        discussProgressDialog();
        adapter.setNewData(datasBean);
        banner.setBackgroundResource(R.mipmap.icon_zhidemai);
        relayout.setBackgroundColor(Color.parseColor("#B5C4FA"));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(false);
        mList.addAll(datasBean);
    }

    @Override
    public void getRankingListSuccees(List<ProductEntity.DatasBean> datasBean) {
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        discussProgressDialog();
        adapter.setNewData(datasBean);
        banner.setBackgroundResource(R.mipmap.icon_baopinpaihang);
        relayout.setBackgroundColor(Color.parseColor("#FC2B1D"));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(false);
        mList.addAll(datasBean);
    }

    @Override
    public void onError() {
        discussProgressDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Undoes the increment made by onLoadMore, e.g. a failed request for page 3 returns page
        // to 2, so the next load-more asks for 3 again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }
}
