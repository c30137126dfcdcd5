/*
 * Shows the user's growth-score history as a paged list with pull-to-refresh. onCreate connects
 * the list to an inner adapter, fetches the first page and attaches the refresh listener. Each
 * fetch runs on an IO thread and delivers its result to the main thread. There, page 1 replaces
 * the adapter's rows and later pages append to them. The page field is the shared cursor: refresh
 * resets it to 1, and load-more increments it before fetching again.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.TaskScoreListBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 成长值明细
 */
public class ScoredetailActivity extends BaseActivity {

    @Bind(R.id.recy_score_detail)
    RecyclerView recyScoreDetail;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;


    private ScoredetailAdapter scoredetailAdapter;
    /**
     * One-based page number sent with every request; the success callback also reads it to decide
     * between replacing rows and appending them.
     */
    int page = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_scoredetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViwe must run before initData, because the response callback writes into
        // scoredetailAdapter, which initViwe creates.
        initViwe();
        initData();
        initEvent();
    }

    private void initViwe() {
        getToolbarTitle().setText("成长值明细");
        scoredetailAdapter = new ScoredetailAdapter(this);
        recyScoreDetail.setAdapter(scoredetailAdapter);
        recyScoreDetail.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // Requests the current page with a page size of 10, both sent as strings, for the user id
        // read from CacheInfo.
        RetrofitFactory.getInstence()
                .API()
                .getTaskScoreList(CacheInfo.getUserID(this), page + "", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TaskScoreListBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<TaskScoreListBean> t) throws Exception {
                        // Both indicators are stopped on success and on failure alike, so
                        // whichever gesture started the fetch stops spinning either way.
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                        // A null response or null data leaves the list unchanged.
                        if (t != null && t.getData() != null) {
                            if (page == 1) {
                                //设置数据
                                scoredetailAdapter.setData(t.getData().getDatas());
                            } else {
                                //添加数据
                                scoredetailAdapter.addData(t.getData().getDatas());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefreshing();
                    }
                });

    }

    private void initEvent() {
        // Load-more is switched off here while refresh stays on; onLoadMore below still advances
        // page if the layout ever calls it.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                initData();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initData();
            }
        });
    }

    public class ScoredetailAdapter extends RecyclerView.Adapter<ScoredetailAdapter.MainViewHolder> {
        private List<TaskScoreListBean.DatasBean> dataBeans = new ArrayList<>();
        private Context context;

        public ScoredetailAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the given list object itself, not a copy, so later addData calls append into that
         * same object; a null list leaves dataBeans null, and getItemCount then reports 0.
         */
        public void setData(List list) {
            if (dataBeans != null && dataBeans.size() > 0) {
                dataBeans.clear();
            }
            this.dataBeans = list;
            notifyDataSetChanged();

        }

        public void addData(List list) {
            dataBeans.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_scoredetail_item, parent, false);
            return new MainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            holder.tv_createTime.setText(dataBeans.get(position).getCreateTime());
            holder.tv_scoreTitle.setText(dataBeans.get(position).getScoreTitle());
            // Positive scores get a plus sign and the color_f91d46 color, so 5 shows as "+5"; zero
            // and negative values print as they are in color_333333, so -3 shows as "-3".
            if (dataBeans.get(position).getTaskScore() > 0) {
                holder.tv_taskScore.setText("+" + dataBeans.get(position).getTaskScore());
                holder.tv_taskScore.setTextColor(getResources().getColor(R.color.color_f91d46));
            } else {
                holder.tv_taskScore.setText(dataBeans.get(position).getTaskScore() + "");
                holder.tv_taskScore.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }

        /**
         * Removes one row and marks every row after it as changed so their positions rebind; with
         * 5 rows and position 1, four rows remain and rows 1 to 3 are refreshed.
         */
        public void removeList(int position) {
            dataBeans.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        }

        @Override
        public int getItemCount() {
            // Reports 0 when dataBeans is null or empty, and its size otherwise.
            return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
        }

        /**
         * Holds the three text views of one row, looked up once when the row view is inflated.
         */
        class MainViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_createTime;
            private TextView tv_scoreTitle;
            private TextView tv_taskScore;

            public MainViewHolder(View itemView) {
                super(itemView);
                tv_createTime = itemView.findViewById(R.id.tv_createTime);
                tv_scoreTitle = itemView.findViewById(R.id.tv_scoreTitle);
                tv_taskScore = itemView.findViewById(R.id.tv_taskScore);
            }
        }
    }
}
