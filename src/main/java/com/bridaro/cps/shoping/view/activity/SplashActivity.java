/*
 * Shows a launch screen that fetches boot page data, displays the first entry's image with a
 * skippable countdown, and then opens the main screen. onCreate starts the request. Its success
 * path loads the image with Glide and starts a shared TimeCountUtils timer, and its failure path
 * starts the same timer over the default layout. The timer reports back through countDownOnTick
 * and countDownFinish, and countDownFinish does the navigation. When the entry has a target URL,
 * tapping the image cancels the timer and opens a web page instead; onDestroy cancels the timer if
 * one was made.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.SplashEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.TimeCountUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements TimeCountUtils.CountDownListener {
    @Bind(R.id.iv_splash)
    ImageView ivSplash;
    @Bind(R.id.tv_time_jump)
    TextView tv_time;
    /**
     * Created lazily by whichever callback first needs a countdown and reused after that; it stays
     * null until then.
     */
    private TimeCountUtils mTimeCountButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title removal and fullscreen flags are set before super.onCreate because Android
        // accepts window features only before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        removeToolBar();
        RetrofitFactory.getInstence().API()
                .bootPages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SplashEntity>>(SplashActivity.this) {
                    @Override
                    protected void onSuccees(BaseEntity<List<SplashEntity>> t) throws Exception {
                        // A null response, a missing list or an empty list skips the splash and
                        // goes straight to the main screen.
                        if (t == null ||t.getData() == null || t.getData().size() == 0){
                            Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            // Only the first entry is used, and without an image URL there is
                            // nothing to show, so this case also navigates at once.
                            if (TextUtils.isEmpty(t.getData().get(0).getImageUrl())) {
                                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            }else {
                                Glide.with(getApplicationContext())
                                        .load(t.getData().get(0).getImageUrl())
                                        .into(new SimpleTarget<GlideDrawable>() {
                                            @Override
                                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                                try {
                                                    // Holds for half a second before the image appears
                                                    // and the countdown starts.
                                                    Thread.sleep(500);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                                ivSplash.setImageDrawable(resource);
                                                tv_time.setVisibility(View.VISIBLE);
                                                // The null check keeps one timer and registers this
                                                // activity as its listener only once.
                                                if (mTimeCountButton == null) {
                                                    mTimeCountButton = new TimeCountUtils(5000, 1000);
                                                    mTimeCountButton.addCountDownListener(SplashActivity.this);
                                                }
                                                mTimeCountButton.start();
                                                // The image is clickable only when the entry has a
                                                // target URL; the click passes the title, the URL
                                                // and type 10001 to the web page screen.
                                                if (!TextUtils.isEmpty(t.getData().get(0).getTargetUrl())){
                                                    ivSplash.setOnClickListener(v -> {
                                                        Intent intent = new Intent(SplashActivity.this, WebSecondActivity.class);
                                                        intent.putExtra("title", t.getData().get(0).getTitle());
                                                        intent.putExtra("url", t.getData().get(0).getTargetUrl());
                                                        intent.putExtra("TYPE", 10001);
                                                        startActivity(intent);
                                                        // Cancelled before leaving so the timer's finish
                                                        // callback cannot also open the main screen.
                                                        mTimeCountButton.cancel();
                                                        finish();
                                                    });
                                                }

                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                try {
                                                    // When the image fails to load, the same half-second
                                                    // pause comes before going to the main screen, with
                                                    // no countdown.
                                                    Thread.sleep(500);
                                                } catch (InterruptedException e1) {
                                                    e1.printStackTrace();
                                                }
                                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                                finish();
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // When the request fails, the countdown still runs over the default
                        // layout, so the main screen opens when it ends or is skipped.
                        if (mTimeCountButton == null) {
                            mTimeCountButton = new TimeCountUtils(5000, 1000);
                            mTimeCountButton.addCountDownListener(SplashActivity.this);
                        }
                        mTimeCountButton.start();
                        tv_time.setVisibility(View.VISIBLE);
                    }
                });

        // Tapping the countdown skips the wait: it invokes the timer's finish step directly, then
        // cancels the timer.
        tv_time.setOnClickListener(v -> {
            mTimeCountButton.onFinish();
            mTimeCountButton.cancel();
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4300 ms remaining shows as "4s".
        tv_time.setText(millisUntilFinished / 1000 + "s");
    }

    //跳转完成
    @Override
    public void countDownFinish() {
        // Reached when the countdown ends or is skipped; finish removes the splash from the back
        // stack.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no countdown was ever started, such as after an immediate
        // navigation.
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
        }
        super.onDestroy();
    }
}
