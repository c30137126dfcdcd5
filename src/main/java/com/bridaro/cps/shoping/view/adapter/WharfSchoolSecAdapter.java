/*
 * Lists categories, each with a horizontal list of business items from WharfSchoolSecItemAdapter
 * and a "view all" link, with an optional header at slot 0. Opening an item or the full list is
 * gated on login and on comparing CacheInfo.getcustomerVip with the category's getViped level.
 * When the level is too low, WharfSecDialog shows the required tier instead. An item tap first
 * fetches its word entry through Retrofit on the io scheduler, and the result is handled on the
 * Android main thread. That result picks between ShowWordActivity and WharfSchoolwebActivity.
 * Header offsets follow the same position-plus-one rule in getItemViewType, getItemCount,
 * getRealPosition and removeList.
 */
package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BusinessIndexBean;
import com.bridaro.cps.shoping.model.entity.WordEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.NewUserRecommendListActivity;
import com.bridaro.cps.shoping.view.activity.ShowWordActivity;
import com.bridaro.cps.shoping.view.activity.WharfSchoolwebActivity;
import com.bridaro.cps.shoping.view.dialog.WharfSecDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WharfSchoolSecAdapter extends RecyclerView.Adapter<WharfSchoolSecAdapter.MainViewHolder> {

    /**
     * Replaced by setData with the caller's own list, so removeList edits that list.
     */
    private List<BusinessIndexBean> dataBeans = new ArrayList<>();
    private Context context;

    public WharfSchoolSecAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, since getItemCount calls size() on it.
     */
    public void setData(List list) {
        dataBeans = list;
        notifyDataSetChanged();
    }

    /*头部*/
    private View mHeaderView;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Once set, data index i sits at adapter position i + 1.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder holder = null;
        // The header holder looks up row views inside mHeaderView. Binding skips it, so those
        // fields are never read for the header.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new MainViewHolder(mHeaderView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_wharfschoolsec_adapter, parent, false);
            holder = new MainViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {
        // The header has no category fields to fill.
        if (getItemViewType(position) == TYPE_HEADER) return;
        holder.tv_categoryname.setText(dataBeans.get(getRealPosition(holder)).getCategoryName());
        // Values outside 1–4 clear the text.
        switch (dataBeans.get(getRealPosition(holder)).getViped()) {
            case 1:
                holder.tv_viped.setText("会员解锁");
                break;
            case 2:
                holder.tv_viped.setText("黄金VIP解锁");
                break;
            case 3:
                holder.tv_viped.setText("铂金VIP解锁");
                break;
            case 4:
                holder.tv_viped.setText("黑金VIP解锁");
                break;
            default:
                holder.tv_viped.setText("");
                break;
        }

        // A new horizontal item adapter is built on every bind. Its click listener below closes
        // over this holder, not a fixed index.
        final WharfSchoolSecItemAdapter wharfSchoolSecItemAdapter = new WharfSchoolSecItemAdapter(context);
        holder.recy_wharf_school_sec_adapter.setAdapter(wharfSchoolSecItemAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recy_wharf_school_sec_adapter.setLayoutManager(linearLayoutManager);
        wharfSchoolSecItemAdapter.setData(dataBeans.get(getRealPosition(holder)).getCommodityBusiness());

        wharfSchoolSecItemAdapter.setOnClickListener(new WharfSchoolSecItemAdapter.OnClickListener() {
            @Override
            public void onclick(final BusinessIndexBean.CommodityBusinessBean commodityBusinessBean) {
                // The level is read at click time through the holder's current position, then
                // captured as final for the asynchronous callback.
                final int viped = dataBeans.get(getRealPosition(holder)).getViped();
                // The request runs before the login check, so it is sent even for users who are
                // not logged in.
                RetrofitFactory.getInstence().API().getWord(commodityBusinessBean.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<WordEntity>(context) {
                            @Override
                            protected void onSuccees(BaseEntity<WordEntity> t) throws Exception {
                                // Login is checked only once the response arrives. A logged-out
                                // user is sent to LoginActivity and nothing else happens.
                                if (!UserInfoUtils.isSharedLogin(context)) {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                    return;
                                }
                                // Access needs the cached customer level to be at least the
                                // category level. For example, level 2 content opens for a level 3
                                // user but shows the dialog for a level 1 user. A notLink that is
                                // empty or null, or any value other than "1", opens
                                // ShowWordActivity by id. Only "1" opens the web screen.
                                if (CacheInfo.getcustomerVip(context) >= viped) {
                                    //开通vip
                                    if (TextUtils.isEmpty(t.getData().getNotLink())) {
                                        //无内、外链接
                                        Intent intent = new Intent(context, ShowWordActivity.class);
                                        intent.putExtra("id", commodityBusinessBean.getId());
                                        context.startActivity(intent);
                                    } else if (t.getData().getNotLink().equals("1")) {
                                        //外链接
                                        Intent intent = new Intent(context, WharfSchoolwebActivity.class);
                                        // The web screen takes the response's title and uses its
                                        // content field as the URL.
                                        intent.putExtra("title", t.getData().getTitle());
                                        intent.putExtra("url", t.getData().getContent());
                                        context.startActivity(intent);
                                    } else {
                                        //有内链接
                                        Intent intent = new Intent(context, ShowWordActivity.class);
                                        intent.putExtra("id", commodityBusinessBean.getId());
                                        context.startActivity(intent);
                                    }
                                } else {
                                    //没有vip
                                    final WharfSecDialog wharfSecDialog = new WharfSecDialog(context);
                                    // The dialog is shown before its views are read and
                                    // configured.
                                    wharfSecDialog.show();
                                    TextView tv_des = wharfSecDialog.getTv_des();
                                    TextView tv_know_vip = wharfSecDialog.getTv_know_vip();
                                    tv_know_vip.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Posts select_myshop on the default EventBus for its
                                            // subscribers, then closes the dialog.
                                            EventBus.getDefault().post(EventBusType.select_myshop);
                                            wharfSecDialog.dismiss();
                                        }
                                    });
                                    // Level 1 and any value outside 1–4 leave tv_des unchanged.
                                    switch (viped) {
                                        case 1:
                                            break;
                                        case 2:
                                            tv_des.setText("黄金VIP才可查看此内容哦");
                                            break;
                                        case 3:
                                            tv_des.setText("铂金VIP才可查看此内容哦");
                                            break;
                                        case 4:
                                            tv_des.setText("黑金VIP才可查看此内容哦");
                                            break;
                                    }
                                }
                            }

                            // A failed request ends here without opening any screen or dialog.
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            }
                        });
            }
        });

        // Unlike the item tap, this path checks login and level at once, with no network request.
        holder.llt_newuser_more.setOnClickListener(new View.OnClickListener() {//查看全部
            @Override
            public void onClick(View v) {
                if (!UserInfoUtils.isSharedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Uses the same rule as item taps: the customer level must be at least the
                // category level.
                if (CacheInfo.getcustomerVip(context) >= dataBeans.get(getRealPosition(holder)).getViped()) {
                    //开通vip前往新品推荐列表
                    Intent intent = new Intent(context, NewUserRecommendListActivity.class);
                    // Passes the whole category as an extra. The cast needs BusinessIndexBean to
                    // implement Serializable, or it throws at runtime.
                    intent.putExtra("BusinessIndexBean", (Serializable) dataBeans.get(getRealPosition(holder)));
                    context.startActivity(intent);
                } else {
                    //没有vip弹窗提示
                    final WharfSecDialog wharfSecDialog = new WharfSecDialog(context);
                    // The dialog is shown first, then its label and description are set.
                    wharfSecDialog.show();
                    TextView tv_des = wharfSecDialog.getTv_des();
                    TextView tv_know_vip = wharfSecDialog.getTv_know_vip();
                    tv_know_vip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(EventBusType.select_myshop);
                            wharfSecDialog.dismiss();
                        }
                    });
                    // Level 1 and values outside 1–4 leave the dialog's description unchanged.
                    switch (dataBeans.get(getRealPosition(holder)).getViped()) {
                        case 1:
                            break;
                        case 2:
                            tv_des.setText("黄金VIP才可查看此内容哦");
                            break;
                        case 3:
                            tv_des.setText("铂金VIP才可查看此内容哦");
                            break;
                        case 4:
                            tv_des.setText("黑金VIP才可查看此内容哦");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Subtracts one for the header. For example, layout position 4 gives data index 3.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    public void removeList(int position) {
        dataBeans.remove(position);
        // For example, with a header, removing data index 0 notifies adapter position 1.
        int adapterPosition = mHeaderView == null ? position : position + 1;
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, getItemCount());
    }

    @Override
    public int getItemCount() {
        // The header, when present, adds one to the data count.
        return mHeaderView == null ? dataBeans.size() : dataBeans.size() + 1;
    }


    /**
     * Shared by header and data rows. The header's fields are looked up inside mHeaderView.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_categoryname, tv_viped;
        private LinearLayout llt_newuser_more;
        private RecyclerView recy_wharf_school_sec_adapter;

        public MainViewHolder(View itemView) {
            super(itemView);
            tv_categoryname = itemView.findViewById(R.id.tv_categoryname);
            tv_viped = itemView.findViewById(R.id.tv_viped);
            recy_wharf_school_sec_adapter = itemView.findViewById(R.id.recy_wharf_school_sec_adapter);
            llt_newuser_more = itemView.findViewById(R.id.llt_newuser_more);
        }
    }

    public interface OnClickListener {

    }
}
