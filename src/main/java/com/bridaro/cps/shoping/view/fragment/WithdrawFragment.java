/*
 * Shows the user's withdrawal records as a paged list that loads more rows as it is scrolled and
 * deletes a record on a long press. onCreateView sets up the list and asks for the first page.
 * getData fetches the page held in page on an IO thread and handles the answer on the main thread.
 * There it appends the rows and moves page on. deleteMes calls the server, then resets page and
 * the list and reloads from the first page. The inner adapter labels each row by its status code.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BalanceSecondEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.custom.ItemRemoveRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawFragment extends Fragment {
    /**
     * ButterKnife.bind in onCreateView fills this field and onDestroyView sets it back to null, so
     * it is usable only while the view exists.
     */
    @Bind(R.id.rlv)
    ItemRemoveRecyclerView rlv;
    /**
     * This is the data list handed to the adapter. getData compares its size with the server's
     * record total to decide whether paging is over.
     */
    private List<BalanceSecondEntity.WithdrawalsRecordBean.DatasBean> mList = new ArrayList<>();
    private HomeAdapter homeAdapter;
    /**
     * Holds the next page number to request. It starts at 1, rises by one each time a page is
     * accepted, and goes back to 1 after a delete.
     */
    private int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, container, false);
        ButterKnife.bind(this, view);
        // Records are stacked top to bottom, with a divider between rows.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(llm);
        homeAdapter = new HomeAdapter( R.layout.item_decord,mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rlv.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        // The adapter calls this listener when the list reaches its end, so each call fetches one
        // more page.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        },rlv);
        rlv.setAdapter(homeAdapter);
        homeAdapter.setEmptyView(R.layout.view_empty);
        // Loads the first page; later pages come only through the load-more listener.
        getData();
        return view;
    }

    /**
     * Each call asks for the page held in page, for the user id cached for the current activity.
     * page rises only when a page is accepted, so after a failed request the next attempt asks for
     * the same page again.
     */
    public void getData() {
        RetrofitFactory.getInstence().API()
                .balances(CacheInfo.getUserID(getActivity()),page,10,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BalanceSecondEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<BalanceSecondEntity> t) throws Exception {
                        BalanceSecondEntity.WithdrawalsRecordBean mWithdraw =t.getData().getWithdrawalsRecord();
                        // Paging stops once mList holds at least as many records as the total the
                        // server reports, and the rows just received are not added. For example,
                        // with a total of 0 on the first request, 0 >= 0 ends paging at once.
                        if (mList.size() >= mWithdraw.getTotal()) {
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                            Log.d("BalanceSecondEntity", "---00000-----");
                        } else {
                            if (page == 1) {
                                homeAdapter.addData(mWithdraw.getDatas());
                                Log.d("BalanceSecondEntity", "---fsfasfsdf-----");
                            } else {
                                homeAdapter.addData(mWithdraw.getDatas());
                                Log.d("BalanceSecondEntity", "---pppppp-----");
                            }
                            // Advances page so the next load-more call asks for the following
                            // page.
                            page++;
                            // Ends this load so the adapter can start the next one.
                            homeAdapter.loadMoreComplete();
                            Log.d("BalanceSecondEntity", "---11111-----");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failing the load here lets a tap on the load-more row trigger another attempt.
                        homeAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * id is the record's server id; position is the row's adapter position at the moment it was
     * pressed.
     */
    public void deleteMes(int id, final int position){
        RetrofitFactory.getInstence().API().deleteMsg(id, CacheInfo.getUserID(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The row is removed first, then the whole list is rebuilt by the reload
                        // below.
                        homeAdapter.remove(position);
                        // Later rows have moved up on the server, so the pages are read again from the first.
                        mList.clear();
                        page = 1;
                        // Handing the cleared list back to the adapter resets its data before
                        // getData appends the first page again.
                        homeAdapter.setNewData(mList);
                        getData();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlv through the binder, so the fragment no longer holds the destroyed view.
        ButterKnife.unbind(this);
    }
    /**
     * Binds one withdrawal record to a row of the item_decord layout.
     */
    class HomeAdapter extends BaseQuickAdapter<BalanceSecondEntity.WithdrawalsRecordBean.DatasBean,BaseViewHolder>{
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BalanceSecondEntity.WithdrawalsRecordBean.DatasBean item) {
            // A long press on a record deletes it.
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getAdapterPosition is read when the row is pressed, not when it was bound,
                    // so it gives the row's current place even after rows above it were removed.
                    deleteMes(item.getId(), helper.getAdapterPosition());
                    return true;
                }
            });

            // Status codes: 1 is shown as succeeded in the canok colour, 2 as failed in red, and 0
            // and 3 both as processing in black.
            if(  item.getDescribe().equals("1")){
                helper.setText(R.id.tv_msg_title,"提现成功");
                helper.setTextColor(R.id.tv_msg_title,getResources().getColor(R.color.canok));
            }else if(   item.getDescribe().equals("2")){
                helper.setText(R.id.tv_msg_title,"提现失败");
                helper.setTextColor(R.id.tv_msg_title,getResources().getColor(R.color.select_red));
            }else if(   item.getDescribe().equals("0")){
                helper.setText(R.id.tv_msg_title,"处理中");
                helper.setTextColor(R.id.tv_msg_title,getResources().getColor(R.color.textblack));
            }else if(   item.getDescribe().equals("3")){
                helper.setText(R.id.tv_msg_title,"处理中");
                helper.setTextColor(R.id.tv_msg_title,getResources().getColor(R.color.textblack));
            }
            helper.setText(R.id.tv_msg,item.getCreateTime());
            // Appending an empty string turns the amount into text, so setText receives a string
            // rather than a number.
            helper.setText(R.id.tv_money,item.getMoney()+"");
        }
    }
}
