/*
 * Pages through one type of message from the server. getData asks for page `page` of PAGE_SIZE
 * rows for the current user and msgType, then appends the rows. The adapter's load-more footer
 * calls getData again when the list reaches its end. `page` is the only state kept between
 * requests, and it moves only after rows arrive, so an empty or failed answer leaves the same page
 * to ask for again. MsgAdapter binds each row, and a tap passes the row's message id on.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.MessageEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一类消息的列表：extra "TYPE" 是消息类型（101 佣金、102 系统、103 活动、104 热门），
 * 每页 10 条，滑到底取下一页；每行是时间、标题和内容，点一行打开全文（ShowFullMsgActivity）。
 */
public class ShowMsgActivity extends BaseActivity {

    /**
     * Also marks the last page: any answer shorter than this ends loading.
     */
    private static final int PAGE_SIZE = 10;

    private RecyclerView rvShowMsg;
    private MsgAdapter adapter;
    private int msgType;
    /**
     * Next page to request, from 1. It advances only after a page is added.
     */
    private int page = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unknown values get the 佣金消息 title from titleOf's default, but the raw value is still
        // sent to the server.
        msgType = getIntent().getIntExtra("TYPE", 101);
        getToolbarTitle().setText(titleOf(msgType));
        rvShowMsg = findViewById(R.id.rv_show_msg);
        rvShowMsg.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(R.layout.noticeof_system_item, new ArrayList<MessageEntity.DatasBean>());
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come first.
        adapter.bindToRecyclerView(rvShowMsg);
        adapter.setEmptyView(R.layout.view_empty);
        // A tapped message opens in full.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(ShowMsgActivity.this, ShowFullMsgActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rvShowMsg);
        // Loads page 1; later pages come only through the load-more listener.
        getData();
    }

    private String titleOf(int type) {
        switch (type) {
            case 102:
                return "系统通知";
            case 103:
                return "活动消息";
            case 104:
                return "热门消息";
            default:
                return "佣金消息";
        }
    }

    private void getData() {
        RetrofitFactory.getInstence().API()
                .getMsgs("", page, PAGE_SIZE, CacheInfo.getUserID(this), msgType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MessageEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<MessageEntity> t) throws Exception {
                        List<MessageEntity.DatasBean> datas = t.getData() == null ? null : t.getData().getDatas();
                        // A null or empty page ends loading without moving `page`.
                        if (datas == null || datas.isEmpty()) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        adapter.addData(datas);
                        page++;
                        // With total 25, pages of 10, 10 and 5 give 25 ≥ 25 and loading ends. A
                        // page of 5 against a larger total also ends, because 5 < 10.
                        if (adapter.getData().size() >= t.getData().getTotal() || datas.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The page is asked again when the failed load-more row is tapped.
                        adapter.loadMoreFail();
                    }
                });
    }

    class MsgAdapter extends BaseQuickAdapter<MessageEntity.DatasBean, BaseViewHolder> {

        MsgAdapter(int layoutResId, List<MessageEntity.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity.DatasBean item) {
            helper.setText(R.id.tv_createtime, item.getCreateTime());
            helper.setText(R.id.tv_tilte, item.getTitle());
            helper.setText(R.id.tv_cotnent, item.getContent());
        }
    }
}
