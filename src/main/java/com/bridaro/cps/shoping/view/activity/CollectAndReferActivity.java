/*
 * Shows the signed-in user's collected goods from the local database and lets the user open or
 * uncollect each one. Other screens fill the table through the static keep(), which saves or
 * deletes a CollectedBean tagged with the user id. onCreate reads the current user's rows through
 * load() and passes them to showCollections(), which replaces the adapter data. Tapping a row
 * routes by category in openDetail(). Tapping the row's collect icon sends the toggle request in
 * cancelCollect(), which removes the database row and the list row only after the server reports
 * success.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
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
import com.bridaro.cps.shoping.model.CollectedBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.App;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的收藏：收藏的商品（addCollections / addSecCollections 的 type 1，BrowseActivity.TYPE_COLLECT），
 * 一行一个；点开按 category 去对应的详情页，点收藏图标取消收藏。
 * The backend has no method that lists a user's collections, so, like the browse history, they are
 * kept on the device: the detail screens call keep() when the backend accepts a collect or an
 * uncollect, and this screen reads the current user's rows back.
 */
public class CollectAndReferActivity extends BaseActivity {

    private RecyclerView rvCollectList;
    /**
     * Created in onCreate before showCollections runs, because showCollections writes into it.
     */
    private CollectAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_collect_and_refer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的收藏");
        rvCollectList = findViewById(R.id.rv_collect_list);
        rvCollectList.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; the real rows arrive in showCollections once the empty view
        // is set.
        adapter = new CollectAdapter(R.layout.item_priduct_sum2, new ArrayList<CollctionBean>());
        adapter.bindToRecyclerView(rvCollectList);
        // The layout-id form of setEmptyView inflates into the bound RecyclerView, so it has to
        // follow bindToRecyclerView.
        adapter.setEmptyView(R.layout.view_empty);
        showCollections(load());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // getItem gives null for a position outside the data, hence the check before
                // routing.
                CollctionBean bean = adapter.getItem(position);
                if (bean != null) {
                    openDetail(bean);
                }
            }
        });
    }

    /**
     * Records a collect (collected true) or an uncollect that the backend accepted, with what the
     * detail screen sent to addSecCollections.
     */
    public static void keep(Context context, boolean collected, String itemId, int category, String outIcon,
                            String name, String couponAmount, String price, String discountPrice,
                            String sellNum, String commision) {
        // The row is built from the arguments alone; userid ties it to the signed-in account, so
        // load() under another account never shows it.
        CollectedBean bean = new CollectedBean();
        bean.setUserid(CacheInfo.getUserID(context));
        bean.setCategory(category);
        bean.setItemId(itemId);
        bean.setOutIcon(outIcon);
        bean.setName(name);
        // Prices arrive as strings and are stored as doubles through number(), so a blank or
        // malformed value is saved as 0 instead of failing the save.
        bean.setCouponAmount(number(couponAmount));
        bean.setPrice(number(price));
        bean.setDiscountPrice(number(discountPrice));
        // Sales count and commission stay text and are shown as given by the adapter.
        bean.setSellNum(sellNum);
        bean.setMineCommision(commision);
        try {
            if (collected) {
                // saveOrUpdate inserts or updates depending on the entity's key, so collecting the
                // same item again does not add a second failing insert.
                App.dbManager.saveOrUpdate(bean);
            } else {
                // An uncollect deletes the entity built from the same arguments.
                App.dbManager.delete(bean);
            }
        } catch (DbException e) {
            // A database error is only printed; the caller is not told, and the list simply keeps
            // or lacks the row.
            e.printStackTrace();
        }
    }

    /**
     * Parses a price string: null or "" gives 0, "12.5" gives 12.5, and text such as "abc" is
     * caught and also gives 0.
     */
    private static double number(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The current user's collections, oldest first.
     */
    private List<CollctionBean> load() {
        // This list is returned even after a database error, so the screen falls back to the empty
        // view.
        List<CollctionBean> rows = new ArrayList<>();
        try {
            // Filters on the current user id, so rows saved under an earlier account stay hidden;
            // CollectedBean is a subtype of CollctionBean, so the rows go straight into this list.
            List<CollectedBean> all = App.dbManager.selector(CollectedBean.class)
                    .where("userid", "=", CacheInfo.getUserID(this)).findAll();
            // A null result is treated as no rows.
            if (all != null) {
                rows.addAll(all);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Replaces the rows with the given collection records.
     */
    public void showCollections(List<CollctionBean> datas) {
        // A null argument becomes an empty list, which shows the empty view.
        adapter.setNewData(datas == null ? new ArrayList<CollctionBean>() : datas);
    }

    /**
     * Same targets as BrowseActivity: 1/2/3 are local goods ids, 6/7 Taobao item ids, 8 JD, 9 PDD.
     */
    private void openDetail(CollctionBean bean) {
        Intent intent;
        // Example: category 7 opens GoodsDetailActivity with TYPE 1 and isTmall 1, and category 6
        // the same with isTmall 0.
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
                // The collect call sent the local goods id as the item id.
                intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("id", bean.getItemId());
                // Category 2 opens with isTmall 0; categories 1, 3 and any other unmatched value
                // open with isTmall 1.
                intent.putExtra("isTmall", bean.getCategory() == 2 ? 0 : 1);
                // Prefers the local icon URL and falls back to the outside icon when it is empty.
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
        // Sends the collect type with the row's item id. Because the call toggles, it is only
        // triggered from rows on this screen, all of which are collected ones.
        RetrofitFactory.getInstence().API()
                .addCollections(CacheInfo.getUserID(this), BrowseActivity.TYPE_COLLECT, bean.getItemId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The local row goes first, so a later reload cannot bring it back. A
                        // DbException here is not caught, unlike in keep(); it propagates out of
                        // onSuccees.
                        App.dbManager.delete(bean);
                        // Finds the same instance that convert() was given, unless the data has
                        // been replaced since; in that case -1 skips the removal.
                        int position = adapter.getData().indexOf(bean);
                        if (position >= 0) {
                            adapter.remove(position);
                        }
                    }

                    // A failure leaves both the database row and the list row in place.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * Binds each collection record into the shared product row layout and wires its collect icon
     * to cancelCollect.
     */
    class CollectAdapter extends BaseQuickAdapter<CollctionBean, BaseViewHolder> {

        public CollectAdapter(int layoutResId, List<CollctionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CollctionBean item) {
            helper.setText(R.id.item_home_pro_title, item.getName());
            // The coupon amount is cut to a whole number: 5.9 shows as "5元券".
            helper.setText(R.id.item_home_pro_quan, (int) item.getCouponAmount() + "元券");
            // The original price gets a strike-through set just below, next to the discounted
            // price.
            helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, "¥" + item.getDiscountPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
            helper.setText(R.id.item_home_xiaoliang, "已售  " + item.getSellNum());
            ((TextView) helper.getView(R.id.item_home_pro_yuanjia)).getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Uses the same icon choice as openDetail: the local URL, or else the outside icon.
            String icon = TextUtils.isEmpty(item.getIconUrl()) ? item.getOutIcon() : item.getIconUrl();
            Glide.with(mContext).load(icon).into((ImageView) helper.getView(R.id.item_home_pro_image));
            // The listener is set again on every bind, so a recycled row always cancels the item
            // it currently shows.
            helper.getView(R.id.iv_collct).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCollect(item);
                }
            });
        }
    }
}
