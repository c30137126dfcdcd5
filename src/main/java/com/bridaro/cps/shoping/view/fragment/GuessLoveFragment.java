/*
 * Shows a two-column grid of recommended products with sort tabs and endless paging. The page
 * counter is shared by getData, the load-more listener, tab selection and onResume. Each of these
 * either resets the counter or advances it after a success. Results go both to the adapter and to
 * mList, which the item click handler indexes to open GoodsDetailActivity for the tapped product.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 猜你喜欢页面
 */

public class GuessLoveFragment extends Fragment {

    private TabLayout tablayout;
    private RecyclerView rlv;
    private float head_height;
    /**
     * Mirrors the adapter's rows in the same order, so a click position can be looked up here. It
     * must be cleared and appended in step with the adapter.
     */
    private List<LikeGuessEntity> mList;
    int sortType = 1;
    int orderType = 2;
    /**
     * Next page to request; reset to 1 on resume and on tab change.
     */
    int page = 1;
    int size = 2;
    private HomeAdapter homeAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guess_love, container, false);
        tablayout = view.findViewById(R.id.tablayout);
        rlv = view.findViewById(R.id.rlv);

        head_height = getActivity().getResources().getDimension(R.dimen.head_height);
        mList = new ArrayList<>();
        tablayout.addTab(tablayout.newTab().setText("销量"));
        tablayout.addTab(tablayout.newTab().setText("最新"));
        tablayout.addTab(tablayout.newTab().setText("券额"));
        tablayout.addTab(tablayout.newTab().setText("券后价"));
        rlv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        homeAdapter = new HomeAdapter(R.layout.item_priduct_sum, mList);
        rlv.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false));
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rlv.setAdapter(homeAdapter);
        // The adapter asks for the next page when the user scrolls near the end of rlv.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rlv);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 3 map to sortType 1 to 4; for example, the third tab gives 3.
                sortType = tab.getPosition() + 1;
                page = 1;
                // mList and the adapter are both emptied so click positions stay aligned before
                // page 1 arrives.
                mList.clear();
                homeAdapter.setNewData(new ArrayList<LikeGuessEntity>());
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("TYPE", 3);
                // Indexes mList, not the adapter, so the two lists must hold the same rows in the
                // same order.
                intent.putExtra("title", ((Serializable) mList.get(position)));
                intent.putExtra("isTmall", mList.get(position).getTmall());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, and that response replaces the current rows.
        page = 1;
        getData();
    }

    private void getData() {
        // The page in effect at call time is captured so a late response can be told apart from
        // the current one.
        final int requestPage = page;
        RetrofitFactory.getInstence()
                .API()
                .getLickGuess(CacheInfo.getUserID(getActivity()).length() == 0 ? "0" : CacheInfo.getUserID(getActivity())
                        , "", requestPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LikeGuessEntity>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<LikeGuessEntity>> t) throws Exception {
                        // A response for a page that is no longer current is dropped. For example,
                        // if a tab change reset page to 1 while page 3 was loading, the page 3
                        // reply is ignored.
                        if (requestPage != page) {
                            return;
                        }
                        // Paging ends after page 5 or on a null payload; a page 6 response is
                        // never applied.
                        if (page > 5 || t.getData() == null) {
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                            return;
                        }

                        // Page 1 replaces both lists, later pages append to both, and the page
                        // advances only after a success.
                        if (page == 1) {
                            mList.clear();
                            homeAdapter.setNewData(t.getData());
                        } else {
                            homeAdapter.addData(t.getData());
                        }
                        mList.addAll(t.getData());

                        page++;
                        homeAdapter.loadMoreComplete();


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failure leaves page unchanged and shows the adapter's retry state, so
                        // the next load-more asks for the same page.
                        homeAdapter.loadMoreFail();
                    }
                });

    }

    class HomeAdapter extends BaseQuickAdapter<LikeGuessEntity, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LikeGuessEntity item) {
            // Prefixes the product name with one of two mipmap icons, chosen by whether getTmall()
            // equals 1.
            helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext, item.getTmall() == 1 ? R.mipmap.icon_tianma : R.mipmap.icon_taobaos, item.getName()));
            helper.setText(R.id.item_home_pro_quan, item.getCouponAmount() + "元券");
            helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, item.getDiscountPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
            TextView preCommission = ((TextView) helper.getView(R.id.item_home_pro_yuanjia));
            // Strikes through the original price, shown next to the discounted price.
            preCommission.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Glide.with(mContext)
                    .load("http:" + item.getOutIcon())
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.item_home_pro_image));
            helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
            helper.setText(R.id.item_seller_name, item.getNick());
        }
    }


}
