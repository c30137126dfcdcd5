/*
 * Shows a pull-to-refresh list that pages through results from GetSelfList, 12 items per request.
 * initview wires the list and refresh layout, maps the "title" argument to type and starts the
 * first load through initDate, which resets page to 1 and clears mList. Pulling to refresh repeats
 * that reset, while load-more asks for the next page. Each response stops both refresh indicators,
 * then either hands its rows to the adapter and advances page or, once mList holds the server's
 * total, adds nothing.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.SelfListModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicityMaterialChildFragment extends Fragment {
    private ListView rlv;
    private TwinklingRefreshLayout refreshlayout;
    private String title;
    private HomeAdapter homeAdapter;
    /**
     * Page to request next; while it is 1, the next response replaces the adapter data instead of
     * appending.
     */
    private int page = 1;
    /**
     * Holds every item received since the last reset and is used to compare against the server's
     * total.
     */
    private List<Object> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publicity_material_child
                , container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        rlv = view.findViewById(R.id.rlv);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        homeAdapter = new HomeAdapter(getContext(), null);

        rlv.setAdapter(homeAdapter);
        // Auto load-more lets the layout call onLoadMore when the list reaches its bottom, without
        // a pull.
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setAutoLoadMore(true);

        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                GetDate(type);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initDate();
                // Load-more is switched on again after each refresh so paging can continue from
                // the reset page.
                refreshLayout.setEnableLoadmore(true);
            }
        });


        // The arguments must hold a non-null "title", or equals throws NullPointerException;
        // titles other than the three below leave type at its default of 0.
        title = getArguments().getString("title");
        if (title.equals("全部粉丝")) {
            type = 1;
        } else if (title.equals("专属粉丝")) {
            type = 2;
        } else if (title.equals("普通粉丝")) {
            type = 3;
        }
        initDate();
    }

    private int type;

    private void initDate() {
        // Resetting page and mList before the request sends the response down the page == 1 branch
        // and compares a fresh count with the total.
        page = 1;
        mList.clear();
        GetDate(type);
    }


    private void GetDate(final int type) {
        RetrofitFactory.getInstence().API().GetSelfList(CacheInfo.getUserID(getContext()), page, 12).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<SelfListModel>(getContext()) {
            @Override
            protected void onSuccees(BaseEntity<SelfListModel> t) throws Exception {
                // Both indicators are stopped whichever gesture started the request, on success
                // and on failure alike.
                refreshlayout.finishRefreshing();
                refreshlayout.finishLoadmore();
                // E.g. total 30 with full pages: pages 1 to 3 bring mList to 30, so the fourth
                // call stops here and, with page at 4, shows the last-page toast; on page 1 an
                // empty result shows nothing.
                if (mList.size() >= t.getData().getTotal()) {
                    if (page != 1) {
                        Toast.makeText(mContext, "已经最后一页", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if (page == 1) {
                        homeAdapter.setNewData(t.getData().getDatas());
                    } else {
                        homeAdapter.addData(t.getData().getDatas());
                    }
                    // Appended after the adapter call so the next total check counts every row
                    // received since the last reset.
                    mList.addAll(t.getData().getDatas());

                    page++;

                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                refreshlayout.finishRefreshing();
                refreshlayout.finishLoadmore();
            }
        });
    }

    class HomeAdapter extends BaseAdapter {

        public HomeAdapter(Context context, Object o) {

        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return null;
        }

        public void setNewData(List<SelfListModel.DatasBean> datas) {
        }

        public void addData(List<SelfListModel.DatasBean> datas) {
        }
    }
}
