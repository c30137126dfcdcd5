/*
 * Builds a share screen for one goods item. readExtras picks a data source by the TYPE extra,
 * stores the name and prices, and collects a de-duplicated image list. showGoods then renders the
 * title, the price line and the copyable share text. When the caller passed no link,
 * requireShareUrl fills a server template with link type, item id and user id, and redraws once
 * the link arrives. Until then, copy and poster taps only toast, and shareUrlFailed chooses the
 * message. makePoster draws the chosen image with one of two poster makers and hands the bitmap to
 * the share dialog.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.model.entity.ImageBrowseBeen;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.TbkGoodsEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.BitmapMaker;
import com.bridaro.cps.shoping.utils.BitmapMakerSecond;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.view.adapter.RecycleViewMyAdapter;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享赚佣金：商品的名称、价格、图片和推广链接。可以勾选一张图生成海报分享，或复制分享文案；点图片看大图。
 * <p>
 * Extras by "TYPE": 1 "content" (GoodDetailEntity) and "urlString"; 2 "id" (int, local goods id,
 * loaded here); 3 and 5 "intenlike" (LikeGuessEntity), "title" (TbkGoodsEntity), "urlString"; 4
 * "data" (GoodsDetailEntity), "title", "urlString"; 6 "id" (String item id, loaded here). All may
 * carry "url" (the main image) and "isTmall" ("0" Taobao, "1" Tmall). A missing "urlString" is
 * fetched from the share link template.
 */
public class ShareComissionActivity extends BaseActivity {

    /**
     * Taps on the image list: OnItemClick when an image is ticked, OnItemLongClick when an image is
     * tapped. Positions count from 1.
     */
    public interface OnItemYouClickListener {
        void OnItemClick(int position, String url);

        void OnItemLongClick(int position);
    }

    private TextView tvShareTitle;
    private TextView tvSharePrice;
    private RecyclerView rvShareImages;
    private TextView tvShareText;
    private TextView tvShareCopy;
    private TextView tvSharePoster;

    /**
     * Wraps the same images list the activity fills, so additions show up only after showGoods
     * calls notifyDataSetChanged.
     */
    private RecycleViewMyAdapter imageAdapter;
    /**
     * Non-empty, unique image URLs in the order they were first added; index 0 is the poster
     * default when nothing is ticked.
     */
    private final List<String> images = new ArrayList<>();

    private String name = "";
    /**
     * Set only by setPrices. It decides whether the price line shows, whether the share text
     * carries prices, and which poster maker runs.
     */
    private boolean hasPrice;
    private double price;
    private double discountPrice;
    private String couponAmount;
    /**
     * Starts as the "urlString" extra and is filled later by requireShareUrl when empty. While
     * empty, copy and poster are refused.
     */
    private String shareUrl;
    /**
     * The "isTmall" extra wins. Otherwise types 3 to 5 take the entity's value and type 6 uses
     * "1". The value is handed to BitmapMaker.
     */
    private String isTmall;
    /**
     * Last ticked URL. When null or empty, makePoster falls back to images.get(0).
     */
    private String selectedImage;
    /**
     * Becomes true when the link request fails or returns empty data. It switches the toast from
     * "generating" to "failed".
     */
    private boolean shareUrlFailed;

    @Override
    public int bindLayout() {
        return R.layout.activity_share_comission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("分享赚佣金");
        tvShareTitle = findViewById(R.id.tv_share_title);
        tvSharePrice = findViewById(R.id.tv_share_price);
        rvShareImages = findViewById(R.id.rv_share_images);
        tvShareText = findViewById(R.id.tv_share_text);
        tvShareCopy = findViewById(R.id.tv_share_copy);
        tvSharePoster = findViewById(R.id.tv_share_poster);

        rvShareImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new RecycleViewMyAdapter(images, this, new OnItemYouClickListener() {
            @Override
            public void OnItemClick(int position, String url) {
                selectedImage = url;
            }

            @Override
            public void OnItemLongClick(int position) {
                ImageBrowseBeen been = new ImageBrowseBeen();
                been.setImgs(new ArrayList<>(images));
                // Adapter positions count from 1 while the browser index counts from 0; tapping
                // the first image opens the browser at index 0.
                been.position = position - 1;
                Intent intent = new Intent(ShareComissionActivity.this, ImageBrowseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dariyshare_imagebrowsebeen", been);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rvShareImages.setAdapter(imageAdapter);

        tvShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tests shareUrl rather than the text, because the text only gets its link line
                // once shareUrl is set.
                if (TextUtils.isEmpty(shareUrl)) {
                    ToastUtils.showShort(ShareComissionActivity.this, shareUrlFailed ? "推广链接获取失败" : "推广链接生成中，请稍候");
                    return;
                }
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the whole share text, that is the name, any prices and the link, not just
                // the URL.
                cm.setText(tvShareText.getText().toString());
                ToastUtils.showShort(ShareComissionActivity.this, "复制成功");
            }
        });
        tvSharePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePoster();
            }
        });

        // Runs last because showGoods writes to the views and the adapter set up above.
        readExtras();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // A missing or unknown TYPE falls to the default branch and is read as a "content"
        // GoodDetailEntity.
        int type = intent.getIntExtra("TYPE", 1);
        isTmall = intent.getStringExtra("isTmall");
        String mainImage = intent.getStringExtra("url");
        // Read before any requireShareUrl call, so a link passed in skips the template request.
        shareUrl = intent.getStringExtra("urlString");
        TbkGoodsEntity tbk = (TbkGoodsEntity) intent.getSerializableExtra("title");
        switch (type) {
            case 2:
                // Types 2 and 6 return instead of break because their load callbacks call
                // showGoods when the data is in.
                loadGoods(intent.getIntExtra("id", 0), mainImage);
                return;
            case 6:
                loadTbkGoods(intent.getStringExtra("id"), mainImage);
                return;
            case 3:
            case 5: {
                LikeGuessEntity like = (LikeGuessEntity) intent.getSerializableExtra("intenlike");
                if (like != null) {
                    // This entity carries prices as strings; parse turns missing or malformed
                    // values into 0, shown as 0.00.
                    setPrices(like.getName(), parse(like.getPrice()), parse(like.getDiscountPrice()), like.getCouponAmount());
                    if (isTmall == null) {
                        isTmall = String.valueOf(like.getTmall());
                    }
                    // Image order is the tbk small images, then its main picture, then outIcon;
                    // repeats are skipped.
                    addImages(tbk, like.getOutIcon());
                    // An empty item id makes requireShareUrl return at once, leaving shareUrl as
                    // passed.
                    requireShareUrl(1, like.getItemId());
                } else {
                    // Without the entity setPrices is never called, so hasPrice stays false and
                    // the poster is picture-only.
                    addImages(tbk, mainImage);
                    requireShareUrl(1, intent.getStringExtra("id"));
                }
                break;
            }
            case 4: {
                GoodsDetailEntity detail = (GoodsDetailEntity) intent.getSerializableExtra("data");
                if (detail != null) {
                    // Only the original price is parsed; the discount price already arrives as a
                    // double.
                    setPrices(detail.getName(), parse(detail.getPrice()), detail.getDiscountPrice(), detail.getCouponAmount());
                    if (isTmall == null) {
                        isTmall = String.valueOf(detail.getTmall());
                    }
                    addImages(tbk, detail.getOutIcon());
                    requireShareUrl(1, detail.getItemId());
                } else {
                    addImages(tbk, mainImage);
                    requireShareUrl(1, intent.getStringExtra("id"));
                }
                break;
            }
            default: {
                GoodDetailEntity goods = (GoodDetailEntity) intent.getSerializableExtra("content");
                if (goods != null) {
                    // Passed content uses link type 1, while loadGoods uses 3 for the same entity
                    // class.
                    showGoodDetail(goods, mainImage, 1);
                } else {
                    addImage(mainImage);
                }
                break;
            }
        }
        // Draws the synchronous cases now; requireShareUrl's callback redraws when a fetched link
        // arrives.
        showGoods();
    }

    /**
     * TYPE 2: a local goods id, loaded like the goods detail screen does.
     */
    private void loadGoods(final int id, final String mainImage) {
        // Both callbacks dismiss the dialog before drawing.
        showProgressDialog();
        RetrofitFactory.getInstence().API()
                .getGoodDetail(String.valueOf(id), CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodDetailEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<GoodDetailEntity> t) throws Exception {
                        discussProgressDialog();
                        if (t.getData() != null) {
                            // Self-run goods use link type 3, as on the detail screen.
                            showGoodDetail(t.getData(), mainImage, 3);
                        } else {
                            // No data leaves only the main image, with an empty title and no price
                            // line.
                            addImage(mainImage);
                        }
                        showGoods();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        addImage(mainImage);
                        showGoods();
                    }
                });
    }

    /**
     * TYPE 6: a Tmall item id; title and pictures come from the Taobao detail, which has no prices.
     */
    private void loadTbkGoods(final String itemId, final String mainImage) {
        // An explicit "isTmall" extra is kept; only a missing one defaults to "1".
        if (isTmall == null) {
            isTmall = "1";
        }
        // The link is requested before the detail, so both run in parallel. With an empty id it
        // returns without a request.
        requireShareUrl(1, itemId);
        if (TextUtils.isEmpty(itemId)) {
            addImage(mainImage);
            showGoods();
            return;
        }
        showProgressDialog();
        RetrofitFactory.getInstence().API()
                .getTbkGoodDetail(CacheInfo.getUserID(this), itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TbkGoodsEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<TbkGoodsEntity> t) throws Exception {
                        discussProgressDialog();
                        if (t.getData() != null) {
                            // Only the title is taken and setPrices is not called, so this type
                            // shows no prices and uses the picture-only poster.
                            name = t.getData().getTitle() == null ? "" : t.getData().getTitle();
                        }
                        // addImages accepts null data, in which case only mainImage is added.
                        addImages(t.getData(), mainImage);
                        showGoods();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        addImage(mainImage);
                        showGoods();
                    }
                });
    }

    private void showGoodDetail(GoodDetailEntity goods, String mainImage, int linkType) {
        // This entity's price and discount price are already numbers, so nothing is parsed.
        setPrices(goods.getName(), goods.getPrice(), goods.getDiscountPrice(), goods.getCouponAmount());
        if (goods.getImageUrls() != null) {
            for (String url : goods.getImageUrls()) {
                addImage(url);
            }
        }
        // The icon comes after the gallery, so the poster default is the first gallery image; an
        // icon already in the gallery is skipped.
        addImage(TextUtils.isEmpty(goods.getIconUrl()) ? mainImage : goods.getIconUrl());
        // Falls back to the numeric id, for example no itemId and id 42 gives "42".
        String itemId = TextUtils.isEmpty(goods.getItemId()) ? String.valueOf(goods.getId()) : goods.getItemId();
        requireShareUrl(linkType, itemId);
    }

    private void setPrices(String goodsName, double goodsPrice, double goodsDiscountPrice, String coupon) {
        // A null name becomes "", so showGoods never builds its StringBuilder from null.
        name = goodsName == null ? "" : goodsName;
        price = goodsPrice;
        discountPrice = goodsDiscountPrice;
        couponAmount = coupon;
        // Set even when both prices are 0, so the price line still shows "0.00".
        hasPrice = true;
    }

    private void addImages(TbkGoodsEntity tbk, String fallback) {
        if (tbk != null && tbk.getSmallImages() != null) {
            for (String url : tbk.getSmallImages()) {
                addImage(url);
            }
        }
        if (tbk != null) {
            addImage(tbk.getPictUrl());
        }
        addImage(fallback);
    }

    private void addImage(String url) {
        // The contains check keeps the first position of a URL and drops later repeats; null and
        // empty URLs are dropped.
        if (!TextUtils.isEmpty(url) && !images.contains(url)) {
            images.add(url);
        }
    }

    /**
     * Fills shareUrl from the share link template when the caller passed none.
     */
    private void requireShareUrl(final int linkType, final String itemId) {
        // Skips the request when a link already exists or there is no item id to put in it.
        if (!TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(itemId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("apiMethod", "other.recommend.toShareCommodity");
        map.put("version", Constants.VERSION);
        RetrofitFactory.getInstence().API().getShareMappingPath(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // Empty data counts as failure, just like an error.
                        if (TextUtils.isEmpty(t.getData())) {
                            shareUrlFailed = true;
                            return;
                        }
                        // Fills the template placeholders. For example
                        // "…?t=${type}&i=${itemId}&u=${userId}" with type 1, item "123" and user
                        // "9" gives "…?t=1&i=123&u=9".
                        shareUrl = t.getData().replace("${type}", String.valueOf(linkType))
                                .replace("${itemId}", itemId)
                                .replace("${userId}", CacheInfo.getUserID(ShareComissionActivity.this));
                        // Redraws so the share text gains its 【下单链接】 line.
                        showGoods();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // shareUrl stays empty, so later copy and poster taps toast "推广链接获取失败".
                        shareUrlFailed = true;
                    }
                });
    }

    private void showGoods() {
        // Two fixed decimals: 12.5 gives "12.50" and 0 gives "0.00".
        DecimalFormat format = new DecimalFormat("0.00");
        tvShareTitle.setText(name);
        StringBuilder text = new StringBuilder(name);
        if (hasPrice) {
            // For discount 19.9, price 29.9 and coupon "10" this shows "券后价 ¥19.90   原价 ¥29.90   券
            // ¥10"; the coupon string is appended unformatted.
            StringBuilder priceText = new StringBuilder("券后价 ¥" + format.format(discountPrice)
                    + "   原价 ¥" + format.format(price));
            if (!TextUtils.isEmpty(couponAmount)) {
                priceText.append("   券 ¥").append(couponAmount);
            }
            tvSharePrice.setText(priceText);
            tvSharePrice.setVisibility(View.VISIBLE);
            // The share text lists the original price then the discounted one, with no coupon.
            text.append("\n【原价】¥").append(format.format(price))
                    .append("\n【券后价】¥").append(format.format(discountPrice));
        } else {
            tvSharePrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            text.append("\n【下单链接】").append(shareUrl);
        }
        tvShareText.setText(text);
        // Images may have been appended anywhere in the list, so the whole list is refreshed.
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Draws the ticked picture (or the first one) into a poster and opens the share dialog with it.
     * With prices the poster carries them and a QR code of the link; without, only the picture.
     */
    private void makePoster() {
        if (images.isEmpty()) {
            ToastUtils.showShort(this, "没有可分享的图片");
            return;
        }
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showShort(this, shareUrlFailed ? "推广链接获取失败" : "推广链接生成中，请稍候");
            return;
        }
        // The ticked image wins; otherwise the first one is used. Only this single URL is passed
        // to the maker.
        String image = TextUtils.isEmpty(selectedImage) ? images.get(0) : selectedImage;
        List<String> urls = new ArrayList<>();
        urls.add(image);
        // No progress dialog: the poster makers stay silent when a download ends without data.
        ToastUtils.showShort(this, "海报生成中");
        if (hasPrice) {
            // An empty coupon is passed as null.
            String coupon = TextUtils.isEmpty(couponAmount) ? null : couponAmount;
            // The maker gets the link, the image, both prices, the name, the coupon and isTmall,
            // and returns the bitmap through loadFinish.
            new BitmapMaker(this, shareUrl, urls, discountPrice, price, name, coupon, image,
                    new BitmapMaker.loadImage() {
                        @Override
                        public void loadFinish(Bitmap bitmap) {
                            showPoster(bitmap);
                        }

                        @Override
                        public void loadError(final String error) {
                            // Called on the download thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(ShareComissionActivity.this, "海报生成失败");
                                }
                            });
                        }
                    }, isTmall);
        } else {
            // The picture-only maker gets zero prices and no coupon, and it has no error callback.
            new BitmapMakerSecond(this, shareUrl, urls, 0, 0, name, null, image,
                    new BitmapMakerSecond.loadImage() {
                        @Override
                        public void loadFinish(Bitmap bitmap) {
                            showPoster(bitmap);
                        }
                    });
        }
    }

    private void showPoster(Bitmap bitmap) {
        // Drops empty results and any that arrive while the activity is finishing, so no dialog
        // opens over a closing screen.
        if (bitmap == null || isFinishing()) {
            return;
        }
        ShareDialogs.newInstance(this, null, bitmap).show(getSupportFragmentManager(), "shareApp");
    }

    private double parse(String value) {
        // Examples: " 12.5 " gives 12.5, while null, "" and "abc" each give 0.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
