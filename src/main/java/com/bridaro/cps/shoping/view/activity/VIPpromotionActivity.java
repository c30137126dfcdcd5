/*
 * Runs a VIP promotion screen: on creation it sets up a vertical list, sends two requests for the
 * current user and attaches click handlers. The first response supplies an image for ivOne. The
 * second fills the inner adapter, is appended to mList, and hides tvJiangliDes when it holds
 * entries. The share icon opens ShareActivity, and the scan icon shows a dialog whose image is a
 * QR code built from a string the server returns. The adapter reads the activity's mList, so the
 * two share that state.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.VipListBean;
import com.bridaro.cps.shoping.model.entity.VipPromotionListBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.ZXingUtils;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.dialog.SaomaDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VIPpromotionActivity extends BaseActivity {


    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_saoma)
    ImageView ivSaoma;
    @Bind(R.id.recy_vip_pro)
    RecyclerView recyVipPro;
    @Bind(R.id.iv_one)
    ImageView ivOne;
    @Bind(R.id.tv_jiangli_des)
    TextView tvJiangliDes;

    /**
     * Created in initView and filled by the second request's success callback.
     */
    private VIPpromotionAdapter viPpromotionAdapter;

    /**
     * Accumulates every promotion item received. The adapter compares row positions against its
     * size to pick the row that hides its divider.
     */
    private List<VipPromotionListBean.DatasBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the success callback calls setData on the
        // adapter created there.
        initView();
        initData();
        initEvent();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_vippromotion;
    }

    private void initView() {
        getToolbarTitle().setText("推广VIP赢取奖励");
        viPpromotionAdapter = new VIPpromotionAdapter(this);
        recyVipPro.setLayoutManager(new LinearLayoutManager(this));
        recyVipPro.setAdapter(viPpromotionAdapter);
        // Tells the RecyclerView that adapter content changes do not alter its own size.
        recyVipPro.setHasFixedSize(true);
        recyVipPro.setNestedScrollingEnabled(false);

    }

    private void initData() {
        // Both requests run on the io scheduler and deliver results on the main thread, so the
        // callbacks can touch views directly. The two are independent and may finish in either
        // order.
        RetrofitFactory.getInstence().API()
                .getVIPList(CacheInfo.getUserID(this),"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipListBean>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<VipListBean>> t) throws Exception {
                        // Guards against a missing body, missing data or an empty list before
                        // indexing element 0.
                        if (t!=null&&t.getData()!=null&&!t.getData().isEmpty()) {
                            // Only the first entry's image is shown. Any further entries are not
                            // used.
                            Glide.with(VIPpromotionActivity.this).load(t.getData().get(0).getPromotionEquityImageUrl()).into(ivOne);
                        }
                    }

                    // A failed request leaves ivOne without a loaded image.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
        RetrofitFactory.getInstence().API()
                .getVipPromotionList(CacheInfo.getUserID(this), "1", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipPromotionListBean>() {
                    @Override
                    protected void onSuccees(BaseEntity<VipPromotionListBean> t) throws Exception {
                        if (t!=null&&t.getData()!=null&&t.getData().getDatas()!=null) {
                            // An empty list keeps tvJiangliDes visible. One or more entries hide
                            // it.
                            if (t.getData()!=null && t.getData().getDatas().size()>0) {
                                tvJiangliDes.setVisibility(View.GONE);
                            }
                            // The adapter keeps the response list itself, while mList below
                            // receives its elements through addAll.
                            viPpromotionAdapter.setData(t.getData().getDatas());
                            mList.addAll(t.getData().getDatas());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initEvent() {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VIPpromotionActivity.this,ShareActivity.class));
            }
        });

        ivSaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog and sends a new request.
                SaomaDialog saomaDialog = new SaomaDialog(VIPpromotionActivity.this);
                saomaDialog.show();
                ImageView iv_code = saomaDialog.getIv_code();
                TextView tv_confrim = saomaDialog.getTv_confrim();
                // The endpoint receives the method name, the app version constant and the cached
                // user id as a parameter map.
                HashMap<String ,String> map = new HashMap<>();
                map.put("apiMethod","other.recommend");
                map.put("version",Constants.VERSION);
                map.put("userId",CacheInfo.getUserID(VIPpromotionActivity.this));
                RetrofitFactory.getInstence().API()
                        .getShareMappingPath(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            protected void onSuccees(BaseEntity<String> t) throws Exception {
                                // The returned string is encoded as a 300 by 300 pixel QR bitmap.
                                Bitmap bitmap = ZXingUtils.createQRImages(t.getData(), 300, 300);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality value of 100 has no effect on
                                // the output. The bytes are only used to hand the image to Glide.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                // Glide decodes the bytes back to a bitmap, rounds it with a
                                // radius of 5 and shows it in the dialog's image view.
                                Glide.with(VIPpromotionActivity.this).load(bytes).asBitmap()
                                        .transform(new GlideRoundTransform(VIPpromotionActivity.this, 5)).into(iv_code);
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                            }
                        });
                // The confirm text closes the dialog. Nothing else is triggered.
                tv_confrim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saomaDialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Inner, non-static adapter, so it can read the outer activity's mList while binding rows.
     */
    public class VIPpromotionAdapter extends RecyclerView.Adapter<VIPpromotionAdapter.MainViewHolder> {
        private List<VipPromotionListBean.DatasBean> dataBeans = new ArrayList<>();

        private Context context;

        public VIPpromotionAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the backing list with the given reference instead of copying it, then redraws
         * every row. The raw List type is not checked against DatasBean.
         */
        public void setData(List list) {
            this.dataBeans = list;
            notifyDataSetChanged();
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_vippromotion_item, parent, false);
            return new MainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MainViewHolder holder, final int position) {
            // The row whose position equals mList's last index hides its divider, and all other
            // rows show it. For example, with 3 items in mList, position 2 hides it.
            if (position==mList.size()-1) {
                holder.view_vip_item.setVisibility(View.GONE);
            } else {
                holder.view_vip_item.setVisibility(View.VISIBLE);
            }
            // Keeps the first 11 characters of finishTime. A value shorter than 11 characters
            // makes substring throw.
            holder.tv_finishTime.setText(dataBeans.get(position).getFinishTime().substring(0,11));
            holder.tv_nickname.setText(dataBeans.get(position).getNickname());
            // Maps type codes 1 to 4 to membership labels. Any other code sets no text, so a
            // recycled holder keeps its previous label.
            switch (dataBeans.get(position).getVipType()) {
                case 1:
                    holder.tv_vipType.setText("会员");
                    break;
                case 2:
                    holder.tv_vipType.setText("黄金VIP");
                    break;
                case 3:
                    holder.tv_vipType.setText("铂金VIP");
                    break;
                case 4:
                    holder.tv_vipType.setText("黑金VIP");
                    break;
            }
            // The profit value is shown with the yuan suffix appended.
            holder.tv_recommendProfit.setText(dataBeans.get(position).getRecommendProfit()+"元");
        }

        /**
         * 删除
         */
        public void removeList(int position) {
            // After removal, rows from position onward are rebound with the new count. For
            // example, with 5 items, removing position 2 leaves 4 and rebinds positions 2 and 3.
            this.dataBeans.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields 0, so no rows are requested.
            return (dataBeans != null && dataBeans.size() > 0) ? dataBeans.size() : 0;
        }


        /**
         * Looks up each row's child views once when the holder is created, so binding only sets
         * their values.
         */
        class MainViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_finishTime;
            private TextView tv_nickname;
            private TextView tv_vipType;
            private View view_vip_item;
            private TextView tv_recommendProfit;

            public MainViewHolder(View itemView) {
                super(itemView);
                tv_finishTime = itemView.findViewById(R.id.tv_finishTime);
                tv_nickname = itemView.findViewById(R.id.tv_nickname);
                tv_vipType = itemView.findViewById(R.id.tv_vipType);
                view_vip_item = itemView.findViewById(R.id.view_vip_item);
                tv_recommendProfit = itemView.findViewById(R.id.tv_recommendProfit);
            }
        }
    }
}
