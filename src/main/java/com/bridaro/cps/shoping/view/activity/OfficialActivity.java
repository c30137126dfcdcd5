/*
 * Shows a paged list of official notices in a single-column RecyclerView. onCreate sets the
 * toolbar title and builds the adapter. The first load and the adapter's load-more listener both
 * run getData, which appends each response to mList, the list the adapter shares, and then
 * advances page. Tapping a row opens ShowWebActivity with that item's id and title. Each row shows
 * the title, the creation time and an image with rounded top corners.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.OfficialModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.GlideRoundCornersTransUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficialActivity extends BaseActivity{

    @Bind(R.id.rlv)
    RecyclerView rlv;
    private HomeAdapter homeAdapter;
    /**
     * This is the same list object the adapter holds, so adapter.addData grows it and click
     * positions index straight into it.
     */
    private List<OfficialModel.DatasBean> mList = new ArrayList<>();
    /**
     * Holds the next page to request. It starts at 1 and advances only after a response whose
     * items are added.
     */
    private int page = 1;
    @Override
    public int bindLayout() {
        return R.layout.activity_official;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("官方公告");
        initview();
    }

    private void initview() {
        // A span count of 1 makes the grid lay out as a plain vertical list.
        rlv.setLayoutManager(new GridLayoutManager(getApplicationContext(),1));
        homeAdapter = new HomeAdapter(R.layout.item_official,mList);
        //动画
        homeAdapter.openLoadAnimation();
        //开启向上拉取
        homeAdapter.setUpFetchEnable(true);
        //初始化加载更多
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        },rlv);
        rlv.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(OfficialActivity.this, ShowWebActivity.class);
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("title", mList.get(position).getTitle());
                startActivity(intent);
            }
        });
        homeAdapter.setEmptyView(R.layout.view_empty);
        // Loads the first page here. Later pages are requested by the load-more listener as the
        // user scrolls to the end.
        getData();
    }

    private void getData() {
        RetrofitFactory.getInstence().API()
                .Official(CacheInfo.getUserID(this), page,6,3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OfficialModel>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<OfficialModel> t) throws Exception {
                        // The check uses the list size from before this response is added, so the
                        // response that reaches the total is still appended, and only the next
                        // call ends loading. If the total is 10 and each page brings 6, the sizes
                        // seen are 0, 6 and then 10, so the third call reaches loadMoreEnd.
                        if (mList.size() >= t.getData().getTotal()) {
                            homeAdapter.loadMoreEnd();
                        } else {
                            homeAdapter.addData(t.getData().getDatas());
                            homeAdapter.loadMoreComplete();
                            page++;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Puts the footer in its failed state. Page is left unchanged, so a retry
                        // asks for the same page again.
                        homeAdapter.loadMoreFail();
                    }
                });
    }

    class HomeAdapter extends BaseQuickAdapter<OfficialModel.DatasBean,BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OfficialModel.DatasBean item) {
            helper.setText(R.id.officialmodel_title,item.getTitle());
            // Uses a fixed placeholder date when the item has no creation time.
            helper.setText(R.id.officialmodel_time,item.getCreateTime() != null?item.getCreateTime():"2019-01-01");
            // Rounds only the top corners, by 10 dp converted to pixels for the transformation.
            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .bitmapTransform(new GlideRoundCornersTransUtils(mContext,
                            DensityUtil.dip2px(10), GlideRoundCornersTransUtils.CornerType.TOP))
                    .into(((ImageView)helper.getView(R.id.officialmodel_img)));
        }
    }
}
