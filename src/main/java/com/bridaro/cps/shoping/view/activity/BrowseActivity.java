/*
 * Shows the signed-in user's browsing history ("我的足迹") from the local database as a one-column
 * list and opens the matching detail screen on tap. onCreate builds the HomeAdapter over mList,
 * installs the click router and then calls getCacheData. getCacheData filters stored CollctionBean
 * rows by the cached user id and loads them once. Each row's collect icon calls cancelCollection,
 * which asks the server to delete the visit record and, only on success, removes the row from the
 * database and the list. Adapter positions are used directly as indices into mList, so the two
 * must stay in the same order.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CollctionBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.App;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrowseActivity extends BaseActivity {
    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_REFER = 2;

    private List<CollctionBean> mList = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private int page = 1;
    private String INTENT_PDD_ITEMID = "intent_pdd_itemid";
    private String INTENT_JD_ITEMID = "intent_jd_itemid";

    @Bind(R.id.rlv)
    RecyclerView rlv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的足迹");
        // A GridLayoutManager with span count 1 lays the items out as a single vertical column.
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
        homeAdapter = new HomeAdapter(R.layout.item_priduct_sum2, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        // The load-more callback does nothing; all history arrives in one pass from getCacheData.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, rlv);

        rlv.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips clicks for which getItem returns no row.
                CollctionBean datasBean = (CollctionBean) adapter.getItem(position);
                if (datasBean != null) {
                    // The category picks the detail screen: 1 to 3 send the record id and icon
                    // url, 6 and 7 send the item id plus a LikeGuessEntity, and 8 and 9 open the
                    // JD and PDD screens. Any other value does nothing.
                    int type = datasBean.getCategory();

                    if (type == 1) {
                        Intent intent = new Intent(BrowseActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", mList.get(position).getId());
                        intent.putExtra("url", mList.get(position).getIconUrl());
                        startActivity(intent);

                    }
                    // Categories 2 and 3 differ from 1 only by the isTmall extra, 0 and 1
                    // respectively; category 1 sends no isTmall extra at all.
                    if (type == 2) {
                        Intent intent = new Intent(BrowseActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", mList.get(position).getId());
                        intent.putExtra("isTmall", 0);
                        intent.putExtra("url", mList.get(position).getIconUrl());
                        startActivity(intent);
                    }
                    if (type == 3) {
                        Intent intent = new Intent(BrowseActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", mList.get(position).getId());
                        intent.putExtra("isTmall", 1);
                        intent.putExtra("url", mList.get(position).getIconUrl());
                        startActivity(intent);
                    }
                    // Categories 6 and 7 key on getItemId rather than getId and copy the row into
                    // a LikeGuessEntity passed as the "title" extra with TYPE 3; amount and price
                    // fields are turned into strings with + "".
                    if (type == 6) {
                        Intent intent = new Intent(BrowseActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", mList.get(position).getItemId());
                        intent.putExtra("isTmall", 0);
                        LikeGuessEntity likeGuessEntity = new LikeGuessEntity();
                        likeGuessEntity.setOutIcon(mList.get(position).getOutIcon());
                        likeGuessEntity.setItemId(mList.get(position).getItemId());
                        likeGuessEntity.setName(mList.get(position).getName());
                        likeGuessEntity.setCouponAmount(mList.get(position).getCouponAmount() + "");
                        likeGuessEntity.setMineCommision(mList.get(position).getMineCommision() + "");
                        likeGuessEntity.setPrice(mList.get(position).getPrice() + "");
                        likeGuessEntity.setDiscountPrice(mList.get(position).getDiscountPrice() + "");
                        likeGuessEntity.setDse(mList.get(position).getDse());
                        likeGuessEntity.setDsr(mList.get(position).getDsr());
                        likeGuessEntity.setDss(mList.get(position).getDss());
                        intent.putExtra("TYPE", 3);
                        intent.putExtra("title", likeGuessEntity);
                        startActivity(intent);
                    }
                    // Same as category 6 except that isTmall is 1.
                    if (type == 7) {
                        Intent intent = new Intent(BrowseActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", mList.get(position).getItemId());
                        intent.putExtra("isTmall", 1);
                        LikeGuessEntity likeGuessEntity = new LikeGuessEntity();
                        likeGuessEntity.setOutIcon(mList.get(position).getOutIcon());
                        likeGuessEntity.setItemId(mList.get(position).getItemId());
                        likeGuessEntity.setName(mList.get(position).getName());
                        likeGuessEntity.setCouponAmount(mList.get(position).getCouponAmount() + "");
                        likeGuessEntity.setMineCommision(mList.get(position).getMineCommision() + "");
                        likeGuessEntity.setPrice(mList.get(position).getPrice() + "");
                        likeGuessEntity.setDiscountPrice(mList.get(position).getDiscountPrice() + "");
                        likeGuessEntity.setDse(mList.get(position).getDse());
                        likeGuessEntity.setDsr(mList.get(position).getDsr());
                        likeGuessEntity.setDss(mList.get(position).getDss());
                        intent.putExtra("TYPE", 3);
                        intent.putExtra("title", likeGuessEntity);
                        startActivity(intent);
                    }
                    //京东
                    if (type == 8) {
                        // The JD and PDD screens receive only the item id, each under its own
                        // extra key.
                        Intent intent = new Intent(BrowseActivity.this, JdGoodsDetailActivity.class);
                        intent.putExtra(INTENT_JD_ITEMID, mList.get(position).getItemId());
                        startActivity(intent);
                    }
                    if (type == 9) {//拼多多
                        Intent intent = new Intent(BrowseActivity.this, PDDGoodsDetailActivity.class);
                        intent.putExtra(INTENT_PDD_ITEMID, mList.get(position).getItemId());
                        startActivity(intent);
                    }
                }
            }
        });
        // Shown while the adapter has no rows, for example when no stored record matches the
        // current user.
        homeAdapter.setEmptyView(R.layout.view_empty);
        getCacheData();
    }

    /**
     * Reads every stored CollctionBean, keeps those whose userid equals the cached user id, and
     * adds them to the adapter in one batch. If none match, the adapter stays empty and shows the
     * empty view. A DbException is only printed, which also leaves the list empty.
     */
    private void getCacheData() {
        try {
            List<CollctionBean> datas = App.dbManager.findAll(CollctionBean.class);
            if (datas != null && datas.size() > 0) {
                List<CollctionBean> collctionBeanList = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    // Rows saved under any other user id are skipped.
                    if (datas.get(i).getUserid().equals(CacheInfo.getUserID(this))) {
                        collctionBeanList.add(datas.get(i));
                    }
                }
                if (collctionBeanList != null && collctionBeanList.size() > 0) {
                    homeAdapter.addData(collctionBeanList);
                    // Tells the adapter there are no further pages, so the footer stops asking for
                    // more.
                    homeAdapter.loadMoreEnd();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Layout resource for this screen, handed to the base class.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_browse;
    }

    public void getData() {
    }

    /**
     * Position only picks the bean; the bean is captured before the request so that the success
     * callback can find it again even if rows have moved in the meantime.
     */
    public void cancelCollection(int id, final int position) {
        // The record id and the user id are built into the request path and query. The row leaves
        // the list and the local database only after the server reports success.
        final CollctionBean bean = homeAdapter.getItem(position);
        RetrofitFactory.getInstence().API().deleteVisit("api/personal/visit/" + id + "/delete?userId=" + CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread())//回调 在主线程 观察这
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The index is looked up again because the list may have changed during
                        // the request; if the bean is gone (index -1), nothing is deleted.
                        // Example: the bean sits at position 3 and row 0 is removed meanwhile, so
                        // indexOf now returns 2.
                        int index = mList.indexOf(bean);
                        if (index >= 0) {
                            App.dbManager.delete(bean);
                            homeAdapter.remove(index);
                        }
                    }

                    // On failure the row stays in both the list and the database.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * Renders one history row; its data list is mList, passed in from onCreate.
     */
    class HomeAdapter extends BaseQuickAdapter<CollctionBean, BaseViewHolder> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CollctionBean item) {
            helper.setText(R.id.item_home_pro_title, item.getName());
            // The (int) cast drops any fraction of the coupon amount, so 5.9 shows as 5元券.
            helper.setText(R.id.item_home_pro_quan, (int) item.getCouponAmount() + "元券");
            helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, "¥" + item.getDiscountPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
            ((TextView) helper.getView(R.id.item_home_pro_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The local icon url wins when present; otherwise the outIcon url is loaded.
            if (TextUtils.isEmpty(item.getIconUrl())) {
                Glide.with(mContext).load(item.getOutIcon()).crossFade().into((ImageView) helper.getView(R.id.item_home_pro_image));
            } else {
                Glide.with(mContext).load(item.getIconUrl()).crossFade().into((ImageView) helper.getView(R.id.item_home_pro_image));
            }
            helper.setText(R.id.item_home_xiaoliang, "已售  " + item.getSellNum());
            // A new listener is set on every bind because row views are recycled.
            helper.getView(R.id.iv_collct).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the row by reference identity rather than equals, so the index passed
                    // on belongs to this exact object even if the list has shifted since binding.
                    for (int i = 0; i < mList.size(); i++) {
                        if (item == mList.get(i)) {
                            cancelCollection(item.getId(), i);
                            break;
                        }
                    }
                }
            });
        }
    }
}
