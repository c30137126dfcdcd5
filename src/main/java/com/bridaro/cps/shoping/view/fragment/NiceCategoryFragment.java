/*
 * Shows one category's products as a paged list. onCreateView reads the category id from the
 * arguments, builds the list and its adapter, and asks the presenter for the first page. Scrolling
 * to the end asks again for the current page, and nineCommodityListSuccees puts each answer into
 * the adapter and decides whether more pages remain. The page counter is shared between the
 * request and the answer, so the same page is requested again until it has arrived. Tapping a row
 * goes to the detail screen through openDetail.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.NiceCategoryFragmentContract;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.presenter.NiceCategoryFragmentPresenter;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.adapter.JuhuasuanTaosnapAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 9.9 分类的一页：这个分类（构造参数，9.9 分类的 key）的商品，每页 20 个，滑到底取下一页，点商品进详情。
 */
@SuppressLint("ValidFragment")
public class NiceCategoryFragment extends Fragment implements NiceCategoryFragmentContract.View {

    /**
     * The category id is kept in the arguments under this key, so it survives the fragment being
     * rebuilt through the empty constructor.
     */
    private static final String ARG_CATEGORY = "nice_category_id";
    /**
     * An answer shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView rvNiceCategory;
    private JuhuasuanTaosnapAdapter adapter;
    private NiceCategoryFragmentPresenter presenter;
    private String categoryId;
    /**
     * Next page to request, from 1. It advances only when a page arrives.
     */
    private int page = 1;

    /**
     * Used by the fragment manager when it recreates the page; the id is then read back from the
     * arguments.
     */
    public NiceCategoryFragment() {
    }

    /**
     * The id goes into the arguments, not into a field, so onCreateView reads it the same way
     * whichever constructor built the fragment.
     */
    public NiceCategoryFragment(String categoryId) {
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, categoryId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nice_category, container, false);
        // A missing bundle or key gives an empty id, which is still sent to the presenter.
        categoryId = getArguments() == null ? "" : getArguments().getString(ARG_CATEGORY, "");
        // The field may still hold a later page from a previous view of the same fragment, so a
        // new view starts over from the first page.
        page = 1;
        rvNiceCategory = view.findViewById(R.id.rv_nice_category);
        rvNiceCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, new ArrayList<ProductEntity.DatasBean>());
        // The adapter is bound to the list before the empty view is set by layout id, because that
        // layout is inflated into the bound list.
        adapter.bindToRecyclerView(rvNiceCategory);
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page the last answer left in the field; presenter is assigned
                // further down, before any scroll can call this.
                presenter.nineCommodityList(categoryId, page);
            }
        }, rvNiceCategory);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Reads from the adapter field rather than the callback's parameter; a null item
                // opens nothing.
                ProductEntity.DatasBean item = adapter.getItem(position);
                if (item != null) {
                    openDetail(item);
                }
            }
        });
        presenter = new NiceCategoryFragmentPresenter(getActivity(), this);
        // page is 1 here, so this answer replaces whatever the adapter held.
        presenter.nineCommodityList(categoryId, page);
        return view;
    }

    /**
     * The presenter reports only successes; after a failure load-more simply stays pending.
     */
    @Override
    public void nineCommodityListSuccees(List<ProductEntity.DatasBean> datas) {
        // An answer that arrives after onDestroyView has cleared the adapter is dropped.
        if (adapter == null) {
            return;
        }
        // An empty or null answer ends loading without advancing page, so the list stays as it
        // was.
        if (datas == null || datas.isEmpty()) {
            adapter.loadMoreEnd();
            return;
        }
        // The first page replaces the data so the list starts fresh; every later page is appended.
        if (page == 1) {
            adapter.setNewData(datas);
        } else {
            adapter.addData(datas);
        }
        page++;
        // Example: an answer of 20 rows moves page from 2 to 3 and lets loading continue, while
        // one of 13 rows also advances page but ends loading.
        if (datas.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * As the 聚划算 list does: a row with detail content goes whole as TYPE 4, otherwise the detail
     * screen loads it by id as TYPE 1.
     */
    private void openDetail(ProductEntity.DatasBean item) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        // The row is copied into the detail entity; when the copy fails or has no content, only
        // the id, picture and store flag are passed instead.
        GoodsDetailEntity entity = StringUtils.modelA2B(item, GoodsDetailEntity.class);
        if (entity == null || TextUtils.isEmpty(entity.getContent())) {
            intent.putExtra("id", item.getId());
            intent.putExtra("url", item.getIconUrl());
            intent.putExtra("isTmall", item.getTmall());
            intent.putExtra("TYPE", 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", entity);
            intent.putExtras(bundle);
            intent.putExtra("TYPE", 4);
            intent.putExtra("isTmall", entity.getTmall());
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a late answer in nineCommodityListSuccees can tell the view is gone.
        adapter = null;
        super.onDestroyView();
    }
}
