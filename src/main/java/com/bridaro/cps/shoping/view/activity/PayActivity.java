/*
 * Confirms a purchase by showing one product's picture, name and discounted price. onCreate reads
 * the int extra "id" and requests that product's detail along with the cached user id. When the
 * answer arrives, showGoods fills the views. The submit button never calls the server; it only
 * shows a toast.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购买确认：按 extra "id"（商品的本地 id）取商品详情，显示图片、名称和到手价。
 * No payment is taken: the backend has no order or payment method, so the pay button only says
 * that online payment is not open. Nothing is ever reported as paid.
 */
public class PayActivity extends BaseActivity {

    private ImageView ivPayImage;
    private TextView tvPayName;
    private TextView tvPayPrice;
    private TextView tvPaySubmit;

    @Override
    public int bindLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("确认订单");
        ivPayImage = findViewById(R.id.iv_pay_image);
        tvPayName = findViewById(R.id.tv_pay_name);
        tvPayPrice = findViewById(R.id.tv_pay_price);
        tvPaySubmit = findViewById(R.id.tv_pay_submit);

        tvPaySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PayActivity.this, "在线支付暂未开通", Toast.LENGTH_SHORT).show();
            }
        });
        // A missing extra gives 0, which is still requested as "0".
        getData(getIntent().getIntExtra("id", 0));
    }

    private void getData(int id) {
        showProgressDialog();
        RetrofitFactory.getInstence().API()
                .getGoodDetail(String.valueOf(id), CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodDetailEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<GoodDetailEntity> t) throws Exception {
                        discussProgressDialog();
                        // A null body leaves the image, name and price empty; the dialog is closed
                        // in both branches.
                        if (t.getData() != null) {
                            showGoods(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
    }

    private void showGoods(GoodDetailEntity goods) {
        String image = goods.getIconUrl();
        // The icon URL wins. The first entry of the image list is used only when the icon is empty
        // and the list has at least one item.
        if (TextUtils.isEmpty(image) && goods.getImageUrls() != null && !goods.getImageUrls().isEmpty()) {
            image = goods.getImageUrls().get(0);
        }
        Glide.with(this).load(image).into(ivPayImage);
        tvPayName.setText(goods.getName());
        // The pattern always prints two decimals with DecimalFormat's default half-even rounding:
        // 12.5 shows as ¥12.50 and 9.999 as ¥10.00.
        DecimalFormat format = new DecimalFormat("0.00");
        tvPayPrice.setText("应付金额：¥" + format.format(goods.getDiscountPrice()));
    }
}
