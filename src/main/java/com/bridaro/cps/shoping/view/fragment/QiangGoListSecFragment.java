/*
 * Shows a one-column list of QiangGoSecBean goods fetched page by page from getFindOutList, 20 per
 * request, using the id argument and the cached user id. onCreateView reads the arguments, shows
 * the loading dialog and sets up the adapter, then getGoosList loads page 1 and replaces the
 * adapter's data. The adapter's load-more callback raises page, and getADDGoosList appends the
 * result. Item clicks are refused with a toast until the current epoch second reaches timeStamp;
 * after that they open GoodsDetailActivity with a LikeGuessEntity copied from the clicked item.
 * Both loaders close the dialog through discussProgressDialog.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.QiangGoSecBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.ProgressDlgUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QiangGoListSecFragment extends Fragment {




    @Bind(R.id.rcl_goods)
    RecyclerView rclGoods;
    @Bind(R.id.iv_zhiding)
    ImageView iv_zhiding;
    /**
     * Starts as the list handed to the adapter. The click and append handlers reassign it to
     * homeAdapter.getData(), because setNewData can swap the adapter's list and positions must
     * index the shown items.
     */
    private List<QiangGoSecBean> mList;

    private float head_height;
    private HomeAdapter homeAdapter;
    /**
     * The 1-based page sent with each request. It is set to 1 before the first load and raised by
     * one before each load-more request.
     */
    private int page;
    private int id;
    private boolean enable;
    private String time;
    /**
     * The start time in epoch seconds, with a default of 0. Because the current second is never
     * below 0, a missing value never blocks clicks.
     */
    private long timeStamp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qg_list_layout, container, false);
        // Shown before any request. Both the success and failure callbacks dismiss it.
        showProgressDialog();
        id = getArguments().getInt("id", 1);
        enable = getArguments().getBoolean("TYPE",false);
        time = getArguments().getString("time");
        timeStamp = getArguments().getLong("timeStamp",0);
        mList = new ArrayList<>();
        rclGoods = view.findViewById(R.id.rcl_goods);
        iv_zhiding = view.findViewById(R.id.iv_zhiding);
        head_height = getActivity().getResources().getDimension(R.dimen.head_height);
        // A span count of 1 makes the grid lay the items out in a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rclGoods.setLayoutManager(layoutManager);

        homeAdapter = new HomeAdapter(R.layout.item_choice_pro, mList);
        rclGoods.setAdapter(homeAdapter);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QiangGoSecBean item = (QiangGoSecBean) adapter.getItem(position);
                mList = homeAdapter.getData();
                // Milliseconds are divided by 1000 so the value is in the same unit as timeStamp.
                // For example, with timeStamp 1000 and now 999 s, the toast is shown and nothing
                // opens.
                long targetTime = System.currentTimeMillis()/1000;
                if(targetTime < timeStamp){
                    Toast.makeText(getActivity(),"时间未到，请等待",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (item != null) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // position indexes mList, which was just resynced with the adapter's data, so it
                // refers to the same row as item.
                intent.putExtra("id", mList.get(position).getItemId());
                intent.putExtra("isTmall", 0);
                LikeGuessEntity entity = new LikeGuessEntity();
                entity.setOutIcon(mList.get(position).getOutIcon());
                entity.setItemId(mList.get(position).getItemId());
                // Numeric values are turned into strings with "" + value because these setters are
                // called with String arguments.
                entity.setCouponAmount("" + mList.get(position).getCouponAmount());
                entity.setMineCommision("" + mList.get(position).getMineCommision());
                entity.setPrice("" + mList.get(position).getPrice());
                entity.setDiscountPrice("" + mList.get(position).getDiscountPrice());
                entity.setDse(mList.get(position).getDse());
                entity.setDsr(mList.get(position).getDsr());
                entity.setDss(mList.get(position).getDss());
                entity.setCouponStartDate(mList.get(position).getCouponStartDate());
                entity.setCouponEndDate(mList.get(position).getCouponEndDate());
                entity.setName(mList.get(position).getName());
                entity.setSellNum(mList.get(position).getSellNum());
                // This uses the same key as the isTmall 0 put above, so the later putExtra
                // replaces that 0 with the item's own value.
                intent.putExtra("isTmall", mList.get(position).getTmall());
                intent.putExtra("TYPE",3);
                intent.putExtra("title", entity);
                startActivity(intent);
            }
        }
        });

        // The page must be 1 before getGoosList, since that request sends the current page.
        page = 1;
        getGoosList();
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so after the first load the first
                // load-more asks for page 2.
                page++;
                getADDGoosList();
            }
        },rclGoods);
        return view;
    }

    /**
     * Appends the next page to the adapter. Success calls loadMoreComplete, and loadMoreEnd only
     * when the page is empty; failure calls loadMoreComplete and then loadMoreEnd.
     */
    private void getADDGoosList() {
        RetrofitFactory.getInstence().API().getFindOutList(id,CacheInfo.getUserID(getContext()),page,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QiangGoSecBean>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<QiangGoSecBean>> t) throws Exception {
                        // The list is resynced before appending so later clicks index the same
                        // list the adapter shows.
                        mList = homeAdapter.getData();
                        if (t.getData() != null) {
                            homeAdapter.addData(t.getData());
                        }
                        homeAdapter.loadMoreComplete();
                        // Only a null or empty page ends load-more. A short page that still has
                        // items leaves it enabled.
                        if(t.getData() == null || t.getData().size() == 0){
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        }
                        discussProgressDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        homeAdapter.loadMoreComplete();
                        homeAdapter.loadMoreEnd();
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    private boolean checkBefaue(String target){
        boolean tag = false;
        SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm:ss");
        String time = formatter.format(new Date());

        try {
            long nowTime = formatter.parse(time).getTime();
            long tTime = formatter.parse(replaceBlank(target) + ":00").getTime();
            if(nowTime >= tTime){
                tag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Strips tabs, carriage returns, newlines and any other whitespace, and returns an empty
     * string for null input. For example, " 10 : 30\n" becomes "10:30".
     */
    public static String replaceBlank(String src) {
        String dest = "";
        if (src != null) {
            // \s* can also match the empty string, and those empty matches remove nothing. The
            // explicit \t, \r and \n alternatives are already covered by \s.
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(src);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    /**
     * Loads the current page, 1 from onCreateView, and replaces the adapter's data. A null
     * response or null data dismisses the dialog and returns.
     */
    public void getGoosList() {
        // The request uses the same id, user, page and size of 20 as the load-more request. Only
        // the handling of the result differs.
        RetrofitFactory.getInstence().API().getFindOutList(id,CacheInfo.getUserID(getContext()),page,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<QiangGoSecBean>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<QiangGoSecBean>> t) throws Exception {
                        if (t == null || t.getData() == null) {
                            discussProgressDialog();
                            return;
                        }
                        homeAdapter.setNewData(t.getData());
                        discussProgressDialog();
                        // The threshold is 10 while 20 are requested. For example, 7 items end
                        // load-more, but 15 items leave it on, so a further request follows.
                        if(t.getData().size() < 10){
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure the adapter keeps whatever data it already had.
                        discussProgressDialog();
                    }
                });
    }

    /**
     * Created lazily on the first showProgressDialog and reused by later calls.
     */
    private LoadingDialog mLoadingDialog;

    public void showProgressDialog() {
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.show();

    }

    /**
     * Dismisses the dialog only while it is showing, so calling this more than once does not fail.
     * It also stops any dialog started through ProgressDlgUtil.
     */
    public void discussProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        ProgressDlgUtil.stopProgressDlg();
    }

    /**
     * 适配器
     */
    class HomeAdapter extends BaseQuickAdapter<QiangGoSecBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row from item_choice_pro. The image loads with a cross-fade, and the title
         * gets a leading image label chosen by getTmall.
         */
        @Override
        protected void convert(BaseViewHolder helper, QiangGoSecBean item) {
            Glide.with(mContext).load(item.getOutIcon())
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.item_home_pro_image));
            helper.setText(R.id.item_home_pro_title, item.getName());
            TextView item_home_pro_title = helper.getView(R.id.item_home_pro_title);
            // A getTmall value of 0 uses icon_taobaos and any other value uses icon_tianma. This
            // replaces the plain name set just above.
            if(item.getTmall() == 0){
                item_home_pro_title.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_taobaos, item.getName()));
            }else {
                item_home_pro_title.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_tianma, item.getName()));
            }
            helper.setText(R.id.tv_shop_name, item.getNick());
            helper.setText(R.id.item_home_pro_quan, "券￥" + item.getCouponAmount());
            helper.setText(R.id.item_home_pro_yuanjia, "￥" + item.getPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
            helper.setText(R.id.item_home_pro_quanhoujia,""
                    + item.getDiscountPrice());
            TextView view = helper.getView(R.id.item_home_pro_yuanjia);
            // setFlags replaces all of the paint's flags. Anti-aliasing is therefore passed again
            // together with the strike-through on the original price.
            view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Sell count, discount price and the other numbers are shown through string
            // concatenation, so a null value shows as "null".
            helper.setText(R.id.item_home_xiaoliang,""+item.getSellNum());

        }
    }


}
