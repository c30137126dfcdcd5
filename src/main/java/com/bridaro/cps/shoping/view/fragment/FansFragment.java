/*
 * Shows a paged, one-column list of the user's fans. The list is chosen by the "title" argument:
 * 全部粉丝, 专属粉丝 and 普通粉丝 map to recommend values 1, 2 and 3. initview binds the views, wires
 * load-more, row taps and the empty-view invite button, fetches page one and then calls initEvent
 * to wire the sort and VIP-filter controls. Every fetch shares mList, page and the mode fields
 * SORTTYPE_REFRESH, sortType, screen and vipLevel, so load-more can repeat whichever query was
 * last started with the next page number. Tapping a row fetches that fan's detail and fills a
 * FansItemDialog from the row plus the response.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.FansModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.FansInfoEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.activity.ShareActivity;
import com.bridaro.cps.shoping.view.dialog.FansItemDialog;
import com.bridaro.cps.shoping.view.dialog.NetPathDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansFragment extends Fragment implements NetPathDialog.OnCenterItemClickListener{

    RecyclerView rlv;
    /**
     * Same list instance handed to HomeAdapter, so adapter.addData appends here. GetAllSortFans
     * clears it directly on page one, and the plain listings compare its size against the server
     * total.
     */
    private List<FansModel.DatasBean> mList=new ArrayList<>();
    private HomeAdapter homeAdapter;
    /**
     * 1-based page number. Load-more increments it before requesting, every sort or filter tap
     * resets it to 1, and onPageFailed steps it back after a failure.
     */
    private int page=1;
    private int sort;
    private String title;
    /**
     * Current listing mode, read by load-more: 0 means the plain listing, and it is set to
     * SORTTYPE_TIME (1), SORTTYPE_NUM (2) or SORTTYPE_VIP (3) by the controls. It is passed as the
     * sort argument of GetAllSortFans.
     */
    private int SORTTYPE_REFRESH=0;
    private int SORTTYPE_TIME=1;
    private int SORTTYPE_NUM=2;
    private int SORTTYPE_VIP=3;
    /**
     * Direction flag shared by both sort headers, toggled between 1 and 2 on every header tap.
     * Example: it starts at 1, a join-time tap makes it 2 with the select_bottom icon, then a
     * fans-count tap makes it 1 with select_top.
     */
    private int sortType=1;
    /**
     * 0 after a sort-header tap and 2 once the filter header has been opened; sent as the screen
     * argument of GetAllSortFans.
     */
    private int screen=0;
    /**
     * customerVip tier of the last sorted or filtered request, stored by GetAllSortFans so
     * load-more asks for the same tier.
     */
    private int vipLevel=1;
    private LinearLayout llt_join_time, llt_fans_count, llt_select,llt_select_vip;
    private ImageView iv_join_time, iv_fans_count, iv_select,codeimg;
    private TextView tv_fans,tv_fans_vip,tv_vip_select,tv_goldvip_select,tv_whitevip_select,tv_blackvip_select;
    /**
     * Built once in initview with two clickable ids; clicks come back to OnCenterItemClick.
     */
    private NetPathDialog dialog;
    private String codepath;
    public FansFragment() {
        // Required empty public constructor
    }


    /**
     * All setup, including the first network request, runs from initview while the view is being
     * created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fans, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        tv_fans=view.findViewById(R.id.tv_fans);
        tv_fans_vip=view.findViewById(R.id.tv_fans_vip);
        llt_join_time=view.findViewById(R.id.llt_join_time);
        llt_fans_count=view.findViewById(R.id.llt_fans_count);
        llt_select=view.findViewById(R.id.llt_select);
        iv_join_time=view.findViewById(R.id.iv_join_time);
        iv_fans_count=view.findViewById(R.id.iv_fans_count);
        iv_select=view.findViewById(R.id.iv_select);
        tv_vip_select=view.findViewById(R.id.tv_vip_select);
        llt_select_vip=view.findViewById(R.id.llt_select_vip);
        tv_goldvip_select=view.findViewById(R.id.tv_goldvip_select);
        tv_whitevip_select=view.findViewById(R.id.tv_whitevip_select);
        tv_blackvip_select=view.findViewById(R.id.tv_blackvip_select);
        rlv= view.findViewById(R.id.rlv);
        // A grid with a span count of 1 lays rows out as a single vertical column.
        rlv.setLayoutManager(new GridLayoutManager(getContext(),1));
        homeAdapter=new HomeAdapter(R.layout.fansitem_layout,mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        // The adapter calls this when the list is scrolled near its end; binding it to rlv lets it
        // watch that RecyclerView.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The title is read again from the arguments on every load-more. The fragment
                // therefore needs arguments holding "title"; otherwise the equals call below
                // throws.
                Bundle bundle=getArguments();
                title=bundle.getString("title");
                // Incremented before the request so the listing methods send the next page; a
                // failure rolls it back through onPageFailed.
                page++;
                // A title matching none of the three strings requests nothing, though page has
                // already moved on.
                if (title.equals("全部粉丝")) {
                    // Load-more continues whichever listing was last chosen. The sorted branch
                    // passes the customerVip tier that started the listing.
                    switch (SORTTYPE_REFRESH){
                        // Mode 0 means no sort or filter was chosen, so the plain listing for this
                        // title continues.
                        case 0:
                            GetAllFans();
                            break;
                        case 1:
                        case 2:
                        case 3:
                            GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,1,vipLevel);
                            break;
                    }

                } else if (title.equals("专属粉丝")) {
                    switch (SORTTYPE_REFRESH){
                        case 0:
                            GetExclusiveFans();
                            break;
                        case 1:
                        case 2:
                        case 3:
                            GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,2,vipLevel);
                            break;
                    }
                } else if (title.equals("普通粉丝")) {
                    switch (SORTTYPE_REFRESH){
                        case 0:
                            GetOrdinary();
                            break;
                        case 1:
                        case 2:
                        case 3:
                            GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,3,vipLevel);
                            break;
                    }
                }
            }
        },rlv);
        // fans_dialog exposes two click targets. codeimg is looked up in its custom view so it can
        // be filled later.
        dialog = new NetPathDialog(getContext(), R.layout.fans_dialog,
                new int[]{R.id.service_dialogopenwx, R.id.service_dialogclose});
        codeimg=dialog.getCustomView().findViewById(R.id.codeimg);
        dialog.setOnCenterItemClickListener(this);
        rlv.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is captured when it is tapped and read when the detail
                // response arrives. List data fills the name, role, invite code, WeChat and fan
                // count. Only the money totals, register time and VIP badge come from the
                // response.
                final FansModel.DatasBean bean=mList.get(position);
                // The numeric id is turned into a String by concatenation because getFansInfo
                // takes the id as text.
                RetrofitFactory.getInstence().API().getFansInfo(bean.getId()+"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<FansInfoEntity>(getContext()) {
                            @Override
                            protected void onSuccees(BaseEntity<FansInfoEntity> t) throws Exception {
                                // The dialog is created and shown only when the detail request
                                // succeeds; onFailure below does nothing.
                                FansItemDialog fansItemDialog=new FansItemDialog(getActivity());
                                fansItemDialog.show();
                                Glide.with(getActivity()).load(bean.getHeadpicUrl()).crossFade().error(R.mipmap.icon_portrait).into(fansItemDialog.getIv_headpic());
                                if (!TextUtils.isEmpty(bean.getNickname())){
                                    fansItemDialog.getTv_nickname().setText(bean.getNickname());
                                }else{
                                    fansItemDialog.getTv_nickname().setText("木有昵称");
                                }
                                // viped 1 gives the 客户经理 label and any other value gives 钻石会员, the
                                // same rule the list rows use.
                                if (bean.getViped()== 1){
                                    fansItemDialog.getTv_vip().setText("客户经理");
                                }else{
                                    fansItemDialog.getTv_vip().setText("钻石会员");
                                }
                                fansItemDialog.getTv_recommendCode().setText("邀请码："+bean.getRecommendCode());
                                if (!TextUtils.isEmpty(bean.getWeChatId())){
                                    fansItemDialog.getTv_weChatId().setText(bean.getWeChatId());
                                    fansItemDialog.getIv_copy().setVisibility(View.VISIBLE);
                                    fansItemDialog.getTv_weChatId_des().setVisibility(View.VISIBLE);
                                }else{
                                    fansItemDialog.getTv_weChatId().setText("微信未绑定");
                                    fansItemDialog.getIv_copy().setVisibility(View.GONE);
                                    fansItemDialog.getTv_weChatId_des().setVisibility(View.GONE);
                                }
                                fansItemDialog.getTv_fanNums().setText(bean.getFanNums()+"");
                                // With no data in the response, the money totals, register time
                                // and badge keep the dialog layout's defaults.
                                if (t.getData()!=null){
                                    fansItemDialog.getTv_estimatedUpperMoon().setText("￥"+t.getData().getEstimatedUpperMoon());
                                    fansItemDialog.getTv_estimatedAccumulation().setText("￥"+t.getData().getEstimatedAccumulation());
                                    fansItemDialog.getTv_createTime().setText("注册时间："+t.getData().getCreateTime());
                                    // Tier numbers 1 to 4 map to the same four badge images as in
                                    // HomeAdapter.convert. 0 and any other value load no badge.
                                    switch (t.getData().getCustomerVip()){
                                        case 0:
                                            break;
                                        case 1:
                                            Glide.with(getActivity()).load(R.mipmap.bg_vip).into(fansItemDialog.getIv_vip());
                                            break;
                                        case 2:
                                            Glide.with(getActivity()).load(R.mipmap.bg_goldvip).into(fansItemDialog.getIv_vip());
                                            break;
                                        case 3:
                                            Glide.with(getActivity()).load(R.mipmap.bojinvip).into(fansItemDialog.getIv_vip());
                                            break;
                                        case 4:
                                            Glide.with(getActivity()).load(R.mipmap.heijinvip).into(fansItemDialog.getIv_vip());
                                            break;
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                            }
                        });

            }
        });
        // Shown while the adapter holds no rows; its invite button opens ShareActivity.
        homeAdapter.setEmptyView(R.layout.view_empty_fans);
        homeAdapter.getEmptyView().findViewById(R.id.tv_Invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShareActivity.class));
            }
        });
        // The first load always uses page 1 and the plain listing, because SORTTYPE_REFRESH starts
        // at 0.
        title=getArguments().getString("title");
        if (title.equals("全部粉丝")) {
            GetAllFans();
        } else if (title.equals("专属粉丝")) {
            GetExclusiveFans();
        } else if (title.equals("普通粉丝")) {
            GetOrdinary();
        }
        // Control handlers are attached only after the first request has been started.
        initEvent();
    }

    /**
     * Wires the two sort headers, the filter header and the four tier options. Every handler that
     * fetches resets page to 1, records the mode in SORTTYPE_REFRESH and calls GetAllSortFans with
     * the recommend value for the current title.
     */
    private void initEvent() {
        llt_join_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to page 1 so GetAllSortFans clears the old rows when the response arrives.
                page=1;
                // Flips direction on each tap and shows the arrow for the new direction on this
                // header only.
                if(sortType==1){
                    iv_join_time.setBackgroundResource(R.mipmap.select_bottom);
                    sortType=2;
                }else{
                    iv_join_time.setBackgroundResource(R.mipmap.select_top);
                    sortType=1;
                }
                // Resets the other headers' icons and hides the tier panel. screen 0 drops any VIP
                // filter from this sorted request.
                iv_fans_count.setBackgroundResource(R.mipmap.not_clicked);
                iv_select.setBackgroundResource(R.mipmap.unfiltered);
                tv_vip_select.setVisibility(View.GONE);
                llt_select_vip.setVisibility(View.GONE);
                screen=0;
                SORTTYPE_REFRESH=SORTTYPE_TIME;
                Bundle bundle=getArguments();
                title=bundle.getString("title");
                //全部
                switch (title){
                    case "全部粉丝":
                        // Sort taps always pass customerVip 1, so vipLevel and later load-more
                        // pages use tier 1.
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,1,1);
                        break;
                    case "专属粉丝":
                        //专属
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,2,1);
                        break;
                    case "普通粉丝":
                        //普通
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,3,1);
                        break;
                }

            }
        });

        // Same steps as the join-time header, but the mode is SORTTYPE_NUM. It flips the shared
        // sortType, so its first direction depends on earlier taps.
        llt_fans_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                if(sortType==1){
                    iv_fans_count.setBackgroundResource(R.mipmap.select_bottom);
                    sortType=2;
                }else{
                    iv_fans_count.setBackgroundResource(R.mipmap.select_top);
                    sortType=1;
                }

                iv_join_time.setBackgroundResource(R.mipmap.not_clicked);
                iv_select.setBackgroundResource(R.mipmap.unfiltered);
                tv_vip_select.setVisibility(View.GONE);
                llt_select_vip.setVisibility(View.GONE);
                screen=0;
                SORTTYPE_REFRESH=SORTTYPE_NUM;
                Bundle bundle=getArguments();
                title=bundle.getString("title");
                //全部
                switch (title){
                    case "全部粉丝":
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,1,1);
                        break;
                    case "专属粉丝":
                        //专属
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,2,1);
                        break;
                    case "普通粉丝":
                        //普通
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,3,1);
                        break;
                }
            }
        });

        // Only changes icons, sets screen to 2 and reveals the tier options; nothing is requested
        // until a tier is tapped. sortType is left as it was, so the tier request carries the last
        // direction.
        llt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_join_time.setBackgroundResource(R.mipmap.not_clicked);
                iv_fans_count.setBackgroundResource(R.mipmap.not_clicked);
                iv_select.setBackgroundResource(R.mipmap.filter);
                screen=2;
                tv_vip_select.setVisibility(View.VISIBLE);
                llt_select_vip.setVisibility(View.VISIBLE);
            }
        });

        // Tier 1 option. The four options differ only in the customerVip they send: this one sends
        // 1, gold sends 2, white sends 3 and black sends 4.
        tv_vip_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option panel closes on every tier choice; the filter header has to be tapped
                // again to reopen it.
                llt_select_vip.setVisibility(View.GONE);
                page=1;
                SORTTYPE_REFRESH=SORTTYPE_VIP;
                Bundle bundle=getArguments();
                title=bundle.getString("title");
                //0 全部 ，1关注时间排序，2粉丝数排序，3vip筛选
                switch (title){
                    case "全部粉丝":
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,1,1);
                        break;
                    case "专属粉丝":
                        //专属
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,2,1);
                        break;
                    case "普通粉丝":
                        //普通
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,3,1);
                        break;
                }
            }
        });

        // Tier 2 option; same steps as the tier 1 option.
        tv_goldvip_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llt_select_vip.setVisibility(View.GONE);
                page=1;
                SORTTYPE_REFRESH=SORTTYPE_VIP;
                Bundle bundle=getArguments();
                title=bundle.getString("title");
                //0 全部 ，1关注时间排序，2粉丝数排序，3vip筛选
                switch (title){
                    case "全部粉丝":
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,1,2);
                        break;
                    case "专属粉丝":
                        //专属
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,2,2);
                        break;
                    case "普通粉丝":
                        //普通
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,3,2);
                        break;
                }
            }
        });

        // Tier 3 option; same steps as the tier 1 option.
        tv_whitevip_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llt_select_vip.setVisibility(View.GONE);
                page=1;
                SORTTYPE_REFRESH=SORTTYPE_VIP;
                Bundle bundle=getArguments();
                title=bundle.getString("title");
                //0 全部 ，1关注时间排序，2粉丝数排序，3vip筛选
                switch (title){
                    case "全部粉丝":
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,1,3);
                        break;
                    case "专属粉丝":
                        //专属
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,2,3);
                        break;
                    case "普通粉丝":
                        //普通
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,3,3);
                        break;
                }
            }
        });

        // Tier 4 option; same steps as the tier 1 option.
        tv_blackvip_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llt_select_vip.setVisibility(View.GONE);
                page=1;
                SORTTYPE_REFRESH=SORTTYPE_VIP;
                Bundle bundle=getArguments();
                title=bundle.getString("title");
                //0 全部 ，1关注时间排序，2粉丝数排序，3vip筛选
                switch (title){
                    case "全部粉丝":
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,1,4);
                        break;
                    case "专属粉丝":
                        //专属
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,2,4);
                        break;
                    case "普通粉丝":
                        //普通
                        GetAllSortFans(SORTTYPE_REFRESH,sortType,screen,3,4);
                        break;
                }
            }
        });

    }
    /**
     * 普通粉丝
     */
    private void GetOrdinary() {
        getFansNum(3);
        // Requests six rows per page for recommend 3, for the current user id from CacheInfo.
        RetrofitFactory.getInstence().API().GetFans(CacheInfo.getUserID(getContext()),page,6,3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FansModel>(getContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<FansModel> t) throws Exception {
                        // The size check runs before adding, so a response arriving when the list
                        // already holds the total is discarded. Example with total 14: pages add
                        // 6, 12, then 14 rows, and the fourth request ends loading.
                        if (mList.size()>=t.getData().getTotal()){
                            homeAdapter.loadMoreEnd();
                        }else {
                            homeAdapter.addData(t.getData().getDatas());
                            homeAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onPageFailed();
                    }
                });
    }

    /**
     * 专属粉丝
     */
    private void GetExclusiveFans() {
        // Same flow as GetOrdinary, with recommend 2.
        RetrofitFactory.getInstence().API().GetFans(CacheInfo.getUserID(getContext()),page,6,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FansModel>(getContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<FansModel> t) throws Exception {
                        if (mList.size()>=t.getData().getTotal()){
                            homeAdapter.loadMoreEnd();
                        }else {
                            homeAdapter.addData(t.getData().getDatas());
                            homeAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onPageFailed();
                    }
                });
    }

    private void getFansNum(final int recommend) {

    }

    /**
     * Steps page back so the next load-more asks for the failed page again. Example: page 3 fails,
     * page returns to 2, and the next scroll requests 3 again. Page 1 is never lowered to 0.
     * loadMoreFail puts the adapter's footer into its failed state.
     */
    private void onPageFailed() {
        if (page>1){
            page--;
        }
        homeAdapter.loadMoreFail();
    }

    /**
     * 排序粉丝
     * @param sort
     * @param sortType
     * @param screen
     * @param recommend
     * @param customerVip
     */
    private void GetAllSortFans(int sort, int sortType, int screen, final int recommend, int customerVip) {
        // Saved before the request so load-more pages keep the same tier even if this request
        // fails.
        vipLevel=customerVip;
        // The sort, direction, filter, recommend and tier all travel in one call, with a page size
        // of 6.
        RetrofitFactory.getInstence().API().GetFans("",sort,sortType,screen,CacheInfo.getUserID(getContext()),page,6,recommend,customerVip)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FansModel>(getContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<FansModel> t) throws Exception {
                        // On page 1 the old rows are removed first, so a new sort or filter
                        // replaces the list instead of appending to it.
                        if (page==1){
                            mList.clear();
                        }
                        homeAdapter.addData(t.getData().getDatas());
                        homeAdapter.loadMoreComplete();
                        // A short page means the last one. Example: 6 rows leave loading open, 4
                        // rows end it. A final page of exactly 6 rows costs one more request that
                        // returns fewer.
                        if (t.getData().getDatas().size()<6){
                            homeAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onPageFailed();
                    }
                });
    }

    /**
     * 全部粉丝
     */
    private void GetAllFans() {
        // Requests six rows per page for recommend 1.
        getFansNum(1);
        RetrofitFactory.getInstence().API().GetFans(CacheInfo.getUserID(getContext()),page,6,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FansModel>(getContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<FansModel> t) throws Exception {
                        // Unlike the other two plain listings, this one appends first and detects
                        // the end by a short page rather than by comparing against the total.
                        homeAdapter.addData(t.getData().getDatas());
                        homeAdapter.loadMoreComplete();
                        if (t.getData().getDatas().size()<6){
                            homeAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onPageFailed();
                    }
                });
    }


    /**
     * Binds each DatasBean to a fansitem_layout row for the fan list.
     */
    class HomeAdapter extends BaseQuickAdapter<FansModel.DatasBean,BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,final FansModel.DatasBean item) {
            helper.getView(R.id.tv_zhuce_vip).setVisibility(View.GONE);
            if (item.getViped()==1){
                helper.getView(R.id.tv_zhuce_vip).setBackgroundResource(R.drawable.bg_customer_manage);
                helper.setText(R.id.tv_zhuce_vip,"客户经理");
            }else{
                helper.getView(R.id.tv_zhuce_vip).setBackgroundResource(R.drawable.bg_vip);
                helper.setText(R.id.tv_zhuce_vip,"钻石会员");
            }
            // A null mobile shows a placeholder and a null nickname or create time shows empty
            // text. Only null is checked here, while the dialog uses TextUtils.isEmpty.
            helper.setText(R.id.title,item.getMobile()!=null?item.getMobile():"手机号未绑定");
            helper.setText(R.id.telphone,item.getNickname()!=null?"昵称："+item.getNickname():"");
            helper.setText(R.id.date,item.getCreateTime()!=null?"注册时间："+item.getCreateTime():"");
            // The fan count is concatenated into the label as a number of people.
            helper.setText(R.id.extension,"已推："+item.getFanNums()+"人");
            Glide.with(mContext).load(item.getHeadpicUrl()).crossFade().error(R.mipmap.icon_portrait).into((ImageView) helper.getView(R.id.headimg));
            // Rows with customerVip 0 or values outside 1 to 4 show no badge in iv_vip.
            Glide.clear((View) helper.getView(R.id.iv_vip));
            ((ImageView) helper.getView(R.id.iv_vip)).setImageDrawable(null);
            switch (item.getCustomerVip()){
                case 0:
                    break;
                case 1:
                    Glide.with(getActivity()).load(R.mipmap.bg_vip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
                case 2:
                    Glide.with(getActivity()).load(R.mipmap.bg_goldvip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
                case 3:
                    Glide.with(getActivity()).load(R.mipmap.bojinvip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
                case 4:
                    Glide.with(getActivity()).load(R.mipmap.heijinvip).into((ImageView) helper.getView(R.id.iv_vip));
                    break;
            }

        }
    }

    /**
     * dialog点击事件
     * @param dialog
     * @param view
     */
    @Override
    public void OnCenterItemClick(NetPathDialog dialog, View view) {
        // Only the close id is handled; a click on service_dialogopenwx matches no case and does
        // nothing here.
        switch (view.getId()){
            case R.id.service_dialogclose:
                dialog.dismiss();
                break;
        }
    }
}
