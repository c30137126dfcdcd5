/*
 * Shows an invitation screen with a horizontal gallery of share pictures and two buttons, one to
 * share a link and one to share the selected picture. onCreate asks the server for the user's
 * share link, then for a banner list, and builds one picture per banner from its image and that
 * link through SharesBitMaker. Pictures collect in bts, and the gallery adapter is attached once
 * every build has reported back. The link button fetches the link again and opens ShareDialogs
 * with it, while the picture button opens ShareDialogs with the bitmap at the gallery's current
 * selection. Each button shows a pressed look while its dialog is open and returns to normal when
 * the dialog is dismissed.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.BitmapMaker;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.NormalUtil;
import com.bridaro.cps.shoping.utils.SharesBitMaker;
import com.bridaro.cps.shoping.view.App;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareActivity extends BaseActivity {

    private String TAG="ShareActivity";
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.link)
    ImageView link;
    @Bind(R.id.tv_share_link)
    TextView tvShareLink;
    @Bind(R.id.share_link)
    LinearLayout shareLink;
    @Bind(R.id.drawable)
    ImageView drawable;
    @Bind(R.id.tv_share_drawable)
    TextView tvShareDrawable;
    @Bind(R.id.share_drawable)
    LinearLayout shareDrawable;
    /**
     * Horizontal gallery layout for recyclerView; its current selected position decides which
     * picture the picture button shares.
     */
    GalleryLayoutManager manager;
    /**
     * Banners from the server; its size is the number of picture builds to wait for, not the
     * number of items shown.
     */
    List<BannerEntity> data = new ArrayList<>();
    /**
     * Finished share pictures in the order their callbacks arrive; the adapter and the picture
     * button both index into it.
     */
    private List<Bitmap> bts;
    private boolean[] flag;
    /**
     * Counts share pictures that finished or failed. The gallery adapter is attached only when this equals
     * data.size().
     */
    int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("邀请有奖");
        // getDate only starts asynchronous requests whose results are delivered on the main thread
        // after onCreate returns, so bts exists before any callback adds to it.
        getDate();
        bts=new ArrayList<>();
        // The manager is attached while the list has no adapter yet; the adapter is set later,
        // once the pictures are ready.
        manager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        manager.attach(recyclerView);
        manager.setItemTransformer(new Transformer());
    }

    /**
     * Chains two requests: the share link first, then the banners, whose pictures embed that link.
     * The progress dialog opened here is closed when either request fails or when the picture
     * builds report back.
     */
    private void getDate() {
        showProgressDialog();
        final HashMap<String, String> map = new HashMap<>();
        map.put("apiMethod", "other.recommend");
        map.put("version", Constants.VERSION);
        map.put("userId", CacheInfo.getUserID(ShareActivity.this));
        RetrofitFactory.getInstence()
                .API()
                .getShareMappingPath(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(final BaseEntity<String> t) throws Exception {

                       // The share link returned by the server; every picture build receives it.
                       final String qrcodeUrl = t.getData();
                        RetrofitFactory.getInstence()
                                .API()
                                .getBanner(8)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<List<BannerEntity>>(ShareActivity.this) {
                                    @Override
                                    protected void onSuccees(BaseEntity<List<BannerEntity>> t) throws Exception {
                                        // Appending keeps any earlier entries, and count is
                                        // compared against the total size of data.
                                        data.addAll(t.getData());
                                        flag =new boolean[data.size()];
                                        for (int i = 0; i < data.size(); i++) {
                                           // One build per banner, all started together; each
                                           // reports back through loadFinish or loadError.
                                           new SharesBitMaker(ShareActivity.this,data.get(i).getImageUrl(),qrcodeUrl, new BitmapMaker.loadImage() {
                                               @Override
                                               public void loadFinish(Bitmap bitmap) {
                                                   bts.add(bitmap);
                                                   ++count;
                                                   // Example: with 3 banners the adapter is set on the
                                                   // third callback, whichever order the three arrive
                                                   // in.
                                                   if (count==data.size()) {
                                                       // The adapter reads bts directly, so it shows
                                                       // bts.size() items, fewer than data.size() when a
                                                       // build failed.
                                                       recyclerView.setAdapter(new Adapter(ShareActivity.this));
                                                       discussProgressDialog();
                                                   }
                                                   Log.e(TAG, "loadFinish: loadImage");
                                                   Log.e(TAG, "bts.size" + bts.size());
                                               }

                                               @Override
                                               public void loadError(String msg) {
                                                   // A failed picture adds nothing to bts, but count
                                                   // still advances so the adapter is attached.
                                                   ++count;
                                                   if (count==data.size()) {
                                                       recyclerView.setAdapter(new Adapter(ShareActivity.this));
                                                   }
                                                   // The progress dialog is closed on any failed build,
                                                   // not only on the last callback.
                                                   discussProgressDialog();
                                               }
                                           });



                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        // A failed banner request only closes the dialog; no
                                        // adapter is set, so the gallery stays empty.
                                        discussProgressDialog();
                                    }
                                });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed link request ends the chain before the banners are requested.
                        discussProgressDialog();
                        Toast.makeText(ShareActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_share;
    }




    /**
     * Both share buttons land here; the clicked view's id picks the branch.
     */
    @OnClick({R.id.share_link, R.id.share_drawable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_link:
                // The pressed look is applied before the request is sent; the failure path, the
                // non-success path and the dialog's dismiss listener each restore the normal look.
                shareLink.setBackgroundResource(R.drawable.bg_round20_not);
                link.setImageResource(R.mipmap.icon_share_link_2);
                tvShareLink.setTextColor(getResources().getColor(R.color.white));
                HashMap<String, String> map = new HashMap<>();
               map.put("apiMethod", "other.recommend");
               map.put("version", Constants.VERSION);
               map.put("userId", CacheInfo.getUserID(ShareActivity.this));
                // The link is requested again on every tap instead of reusing the one fetched in
                // getDate.
                RetrofitFactory.getInstence()
                        .API()
                        .getShareMappingPath(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>() {

                            @Override
                            protected void onSuccees(BaseEntity<String> t) throws Exception {
                                System.out.println(t.getData());
                                // A response that is not marked successful shows the server's
                                // message instead of opening a dialog.
                                if (t.isSuccess()) {
                                    Bundle bundle=new Bundle();
                                    bundle.putString("title",getString(R.string.app_name));
                                    bundle.putString("content","注册有礼，新人首单全免，码头好物通通0元全返！！先到先得~");
                                    bundle.putString("shareUrl",t.getData());
                                    // This branch passes the text bundle with a null bitmap, the
                                    // reverse of the picture branch below.
                                    ShareDialogs dialog=ShareDialogs.newInstance(ShareActivity.this,bundle,null);
                                    dialog.show(getSupportFragmentManager(),"shareApp");
                                    // The listener restores the link button's normal look when the
                                    // dialog closes.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            shareLink.setBackgroundResource(R.drawable.bg_round20);
                                            link.setImageResource(R.mipmap.icon_share_link);
                                            tvShareLink.setTextColor(Color.parseColor("#292C33"));
                                        }
                                    });
                                }else {
                                    Toast.makeText(ShareActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();
                                    shareLink.setBackgroundResource(R.drawable.bg_round20);
                                    link.setImageResource(R.mipmap.icon_share_link);
                                    tvShareLink.setTextColor(Color.parseColor("#292C33"));

                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                shareLink.setBackgroundResource(R.drawable.bg_round20);
                                link.setImageResource(R.mipmap.icon_share_link);
                                tvShareLink.setTextColor(Color.parseColor("#292C33"));
                                Toast.makeText(ShareActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                            }

                        });
                break;
            case R.id.share_drawable:
                // Does nothing when the selection is outside bts. For example, a tap before any
                // picture has finished sees position 0 against an empty bts and leaves here
                // without changing the button.
                if (manager.getCurSelectedPosition() < 0 || manager.getCurSelectedPosition() >= bts.size()) {
                    break;
                }
                shareDrawable.setBackgroundResource(R.drawable.bg_round20_not);
                drawable.setImageResource(R.mipmap.icon_share_picture_2);
                tvShareDrawable.setTextColor(ShareActivity.this.getResources().getColor(R.color.white));
                // Adapter positions and bts indexes are the same, so the selected gallery position
                // picks the matching bitmap.
                ShareDialogs dialogs = ShareDialogs.newInstance(ShareActivity.this,null,bts.get(manager.getCurSelectedPosition()));
                dialogs.show(getSupportFragmentManager(), "shareApp");
                dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        shareDrawable.setBackgroundResource(R.drawable.bg_round20);
                        drawable.setImageResource(R.mipmap.icon_share_picture);
                        tvShareDrawable.setTextColor(Color.parseColor("#292C33"));
                    }
                });
                break;
        }
    }

    /**
     * Feeds the gallery straight from bts, one item per finished picture.
     */
    private class Adapter extends RecyclerView.Adapter<BaseViewHolder> {
        private Context context;

        private Adapter(Context context) {
            this.context = context;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            int width = outMetrics.widthPixels;
            // Each card is two thirds of the screen width. On a 1080 px wide screen that is 720
            // px, which leaves room for the neighboring cards on both sides.
            layoutParams.width = (int) (width / 1.5);
            view.setLayoutParams(layoutParams);
            return new BaseViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final BaseViewHolder holder, final int position) {
            // position indexes bts directly, which holds because getItemCount returns bts.size().
            holder.setImageBitmap(R.id.iv_bg,bts.get(position));
            holder.getView(R.id.iv_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(ShareActivity.this, ShowPictureActivity.class);
                    final Bundle bundle = new Bundle();
                    int[] locations = new int[2];

                    int left = locations[0];
                    int top = locations[1];
                    //传递坐标
                    bundle.putInt("x", left);
                    bundle.putInt("y", top);
                    // The pictures are handed over through the shared App.bitmaps list rather than
                    // the intent. Clearing it first drops whatever was left there earlier.
                    App.bitmaps.clear();
                    App.bitmaps.addAll(bts);
                    bundle.putInt("position", position);
                    bundle.putInt("column_num", 3);
                    bundle.putInt("type", 1);
                    bundle.putBoolean("animation", false);
                    // Both spacings are 3 dp converted to pixels for the current screen density.
                    bundle.putInt("horizontal_space", NormalUtil.dip2px(ShareActivity.this, 3));
                    bundle.putInt("vertical_space", NormalUtil.dip2px(ShareActivity.this, 3));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            Log.e(TAG, "bts.getItemCount" + bts.size());
            return bts.size();
        }
    }
    /**
     * Shrinks gallery items around their center according to the fraction the layout manager
     * passes in.
     */
    public class Transformer implements GalleryLayoutManager.ItemTransformer {

        @Override
        public void transformItem(GalleryLayoutManager manager, View item, float fraction) {
            item.setPivotX(item.getWidth() / 2.f);
            item.setPivotY(item.getHeight() / 2f);
            // At fraction 0 the scale is 1, at ±1 it is 0.85, and at ±2 it is 0.7.
            float scale = 1.f - 0.15f * Math.abs(fraction);
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
