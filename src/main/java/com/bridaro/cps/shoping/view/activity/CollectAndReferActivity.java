package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CollctionBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的收藏：收藏的商品（addCollections / addSecCollections 的 type 1，BrowseActivity.TYPE_COLLECT），
 * 一行一个；点开按 category 去对应的详情页，点收藏图标取消收藏。
 * The list is filled through showCollections; the backend has no method yet that lists a user's
 * collections, so nothing fills it until ApiService gets one.
 */
public class CollectAndReferActivity extends BaseActivity {

    private RecyclerView rvCollectList;
    private CollectAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_collect_and_refer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的收藏");
        rvCollectList = (RecyclerView) findViewById(R.id.rv_collect_list);
        rvCollectList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectAdapter(R.layout.item_priduct_sum2, new ArrayList<CollctionBean>());
        adapter.bindToRecyclerView(rvCollectList);
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                CollctionBean bean = adapter.getItem(position);
                if (bean != null) {
                    openDetail(bean);
                }
            }
        });
    }

    /**
     * Replaces the rows with the given collection records.
     */
    public void showCollections(List<CollctionBean> datas) {
        adapter.setNewData(datas == null ? new ArrayList<CollctionBean>() : datas);
    }

    /**
     * Same targets as BrowseActivity: 1/2/3 are local goods ids, 6/7 Taobao item ids, 8 JD, 9 PDD.
     */
    private void openDetail(CollctionBean bean) {
        Intent intent;
        switch (bean.getCategory()) {
            case 8:
                intent = new Intent(this, JdGoodsDetailActivity.class);
                intent.putExtra("intent_jd_itemid", bean.getItemId());
                break;
            case 9:
                intent = new Intent(this, PDDGoodsDetailActivity.class);
                intent.putExtra("intent_pdd_itemid", bean.getItemId());
                break;
            case 6:
            case 7:
                intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("id", bean.getItemId());
                intent.putExtra("isTmall", bean.getCategory() == 7 ? 1 : 0);
                intent.putExtra("url", bean.getOutIcon());
                break;
            default:
                intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("isTmall", bean.getCategory() == 2 ? 0 : 1);
                intent.putExtra("url", TextUtils.isEmpty(bean.getIconUrl()) ? bean.getOutIcon() : bean.getIconUrl());
                break;
        }
        startActivity(intent);
    }

    /**
     * addCollections toggles: sent for a collected item it removes the collection. The row goes
     * once the server accepts.
     */
    private void cancelCollect(final CollctionBean bean) {
        String itemId = TextUtils.isEmpty(bean.getItemId()) ? String.valueOf(bean.getId()) : bean.getItemId();
        RetrofitFactory.getInstence().API()
                .addCollections(CacheInfo.getUserID(this), BrowseActivity.TYPE_COLLECT, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        int position = adapter.getData().indexOf(bean);
                        if (position >= 0) {
                            adapter.remove(position);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    class CollectAdapter extends BaseQuickAdapter<CollctionBean, BaseViewHolder> {

        public CollectAdapter(int layoutResId, List<CollctionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CollctionBean item) {
            helper.setText(R.id.item_home_pro_title, item.getName());
            helper.setText(R.id.item_home_pro_quan, (int) item.getCouponAmount() + "元券");
            helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, "¥" + item.getDiscountPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
            helper.setText(R.id.item_home_xiaoliang, "已售  " + item.getSellNum());
            ((TextView) helper.getView(R.id.item_home_pro_yuanjia)).getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String icon = TextUtils.isEmpty(item.getIconUrl()) ? item.getOutIcon() : item.getIconUrl();
            Glide.with(mContext).load(icon).into((ImageView) helper.getView(R.id.item_home_pro_image));
            helper.getView(R.id.iv_collct).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCollect(item);
                }
            });
        }
    }
}
