/*
 * Hosts the app's five-tab home screen and runs a chain of startup dialogs and network requests.
 * onCreate records whether this is the first launch, asks the server for a popup, and shows a
 * one-time agreement dialog; accepting it, or having accepted before, starts checknewVersion.
 * Except when a forced update is shown, checknewVersion falls through to checkVersion, which
 * fetches a home popup that setDialogUpdate renders. Tabs change through switchToFragment, which
 * hides every tab before showing or lazily adding the chosen fragment, and records its tag in
 * mCurrentIndex for the click and EventBus handlers. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.bridaro.cps.shoping.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.http.HttpRequest;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.CityInfoModel;
import com.bridaro.cps.shoping.model.entity.PopupEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.entity.VersionBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.service.DownloadService;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.LiteOrmHelper;
import com.bridaro.cps.shoping.utils.LogUtil;
import com.bridaro.cps.shoping.utils.PhoneUtils;
import com.bridaro.cps.shoping.utils.PreferencesUtils;
import com.bridaro.cps.shoping.utils.SharedPreferencesUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.utils.Util;
import com.bridaro.cps.shoping.utils.WorkAvailable;
import com.bridaro.cps.shoping.view.TabBar_Mains;
import com.bridaro.cps.shoping.view.TabBar_MainsTwo;
import com.bridaro.cps.shoping.view.custom.BaseDialog;
import com.bridaro.cps.shoping.view.custom.BindrecommedDialog;
import com.bridaro.cps.shoping.view.dialog.AgreementHomeDialog;
import com.bridaro.cps.shoping.view.dialog.CollageDialog;
import com.bridaro.cps.shoping.view.dialog.DownLoadDialog;
import com.bridaro.cps.shoping.view.dialog.DownLoadSelectDialog;
import com.bridaro.cps.shoping.view.dialog.HomeDailog;
import com.bridaro.cps.shoping.view.dialog.RegisteredSuccessfullyDialog;
import com.bridaro.cps.shoping.view.dialog.ShowNoCloseDialog;
import com.bridaro.cps.shoping.view.dialog.ShowUpdateDialog;
import com.bridaro.cps.shoping.view.dialog.UpdateDialog;
import com.bridaro.cps.shoping.view.fragment.BrandsaleFragment;
import com.bridaro.cps.shoping.view.fragment.HomeManageFragment;
import com.bridaro.cps.shoping.view.fragment.MineThirdFragment;
import com.bridaro.cps.shoping.view.fragment.VipHomeFragment;
import com.bridaro.cps.shoping.view.fragment.WharfCollegeSecondFragment;
import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both download-dialog callbacks it implements do the same thing: they start DownloadService with
 * the url the dialog passes back.
 */
public class MainActivity extends BaseActivity implements DownLoadDialog.DataCallback, DownLoadSelectDialog.DownSelectDataCallback {

    /***
     * 类型Fragment
     */
    private static final String CLASS_FRAGMENT = "CLASS_FRAGMENT";
    /***
     * 首页Fragment
     */
    private static final String HOME_FRAGMENT = "HOME_FRAGMENT";
    /***
     * 终端运营Fragment
     */
    private static final String TERMINAL_FRAGMENT = "TERMINAL_FRAGMENT";
    /***
     * 码头学院Fragment
     */
    private static final String WHARFCOLLEGE_FRAGMENT = "WHARFCOLLEGE_FRAGMENT";
    /***
     * 我的Fragment
     */
    private static final String MINE_FRAGMENT = "MINE_FRAGMENT";

    /**
     * Tag of the visible tab, set by initView and switchToFragment and compared with equals in
     * onClick and onMessageEvent, so it must be non-null before any click; initView assigns it
     * first. Being static, it is shared by every instance of the activity.
     */
    public static String mCurrentIndex;
    /**
     * Static flag set to 1 in onCreate and not reset in this class, so other code in the process
     * can read it to learn that the main screen has been created at least once.
     */
    public static int isStart = 0;
    @Bind(R.id.home_mains)
    TabBar_Mains mHomeMain;
    @Bind(R.id.class_mains)
    TabBar_Mains mClassMain;
    @Bind(R.id.terminal_mains)
    TabBar_MainsTwo mTerminalMain;
    @Bind(R.id.wharfcollege_mains)
    TabBar_Mains mWharfCollegeMain;
    @Bind(R.id.minefragment_mains)
    TabBar_Mains mMinefragmentlMain ;
    /**
     * 首页Fragment
     **/
    HomeManageFragment mHomeFragment;
    /**
     * 品牌特卖fragment
     */
    BrandsaleFragment mClassifyFragment;
    /***
     * 我的店铺fragment
     */
    VipHomeFragment mTerminalOperationFragment;
    /**
     * Set to EventBusType.select_myshop by onMessageEvent when the store tab is requested while
     * another tab is visible; otherwise it keeps its initial 0.
     */
    int selectType=0;
    /***
     * 我的fragment
     */
    MineThirdFragment mMineFragment;
    /**
     * 码头学院
     */

    WharfCollegeSecondFragment wharfCollegeSecondFragment;
    /**
     * 1 on the first launch and 2 afterwards; getPopupData receives the same number as its popup
     * id, and checkVersion sends it as the id query parameter.
     */
    int mCurrentId;
    /**
     * The order matters: the first-launch flag decides mCurrentId before any request uses it, and
     * initView must select a tab before EventBus registration lets events call switchToFragment.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("oncreate11111",EventBus.getDefault().isRegistered(this)+"");
        removeToolBar();
        setTranslucentStatus();
        isStart = 1;
        // A missing preference defaults to true, so a fresh install counts as a first open; the
        // flag is written false right away, so only that one launch requests popup 1.
        Boolean bFirst = (Boolean) SharedPreferencesUtils.getParam(MainActivity.this, Constants.isFirstOpen, true);
        if (bFirst) {
            SharedPreferencesUtils.setParam(MainActivity.this, Constants.isFirstOpen, false);
            getPopupData(1);
            mCurrentId = 1;
        } else {
            getPopupData(2);
            mCurrentId = 2;
        }
        // Hands the Tinker hot-patch library a patch path inside the app's files directory whose
        // folder name is the current time in milliseconds.
        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), getFilesDir().getAbsolutePath() +
                "/" + System.currentTimeMillis() + "/patch_signed.apk");
        // initDialog may show the blocking agreement dialog; the version check and the home popup
        // wait until the user accepts it.
        initDialog();
        // useTick returns at once for a user who is not logged in, so only logged-in users report
        // the tick.
        useTick();
        Log.d("oncreate11111","" +bFirst+"------"+mCurrentId);
        AppUtils.applyPermission(this);
        // Selects the home tab and sets mCurrentIndex; onClick and onMessageEvent dereference that
        // field, so this call must come before EventBus registration.
        initView(savedInstanceState);
        // Balanced by the unregister in onDestroy; greenrobot EventBus throws if the same
        // subscriber is registered twice without unregistering.
        EventBus.getDefault().register(this);
        // With no cached user id, WorkAvailable.setAlias gets two empty strings; otherwise it gets
        // the user id for both arguments.
        if (CacheInfo.getUserID(MainActivity.this) == null) {
            WorkAvailable workAvailable = new WorkAvailable(MainActivity.this);
            workAvailable.setAlias("","");
        } else {
            WorkAvailable workAvailable = new WorkAvailable(MainActivity.this);
            workAvailable.setAlias(CacheInfo.getUserID(MainActivity.this),CacheInfo.getUserID(MainActivity.this));
        }

    }
    /**
     * Asks a logged-in user without a recommender (recommend id <= 0) to enter an invite code. It
     * is shown at most once per user id: the per-user key in the "recommendid" preferences
     * defaults to true and is set false with a synchronous commit as soon as the dialog appears.
     * Closing the dialog without binding therefore still stops it from showing again.
     */
    private void initWxbindCodeDialog() {
        if (UserInfoUtils.isSharedLogin(MainActivity.this) && CacheInfo.getRecommendId(MainActivity.this) <= 0) {
            SharedPreferences sharedPreferences = getSharedPreferences("recommendid", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean(CacheInfo.getUserID(MainActivity.this) + "recommendid", true)) {
                BindrecommedDialog bindrecommedDialog = new BindrecommedDialog(MainActivity.this);
                bindrecommedDialog.show();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(CacheInfo.getUserID(MainActivity.this) + "recommendid", false);
                editor.commit();
                TextView tv_save = bindrecommedDialog.getTv_save();
                TextView et_name = bindrecommedDialog.getEt_name();
                tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The input is trimmed, so a code made only of spaces counts as empty;
                        // that case shows a toast and leaves the dialog open for another try.
                        String nickName = et_name.getText().toString().trim();
                        if (TextUtils.isEmpty(nickName)) {
                            Toast.makeText(MainActivity.this, "请输入邀请码", Toast.LENGTH_LONG).show();
                        } else {
                            // Sends the user id and code on the io scheduler and handles the
                            // result on the main thread. Code 0 shows a success toast; any other
                            // code shows the server's msg. A network failure is ignored, with no
                            // message to the user.
                            RetrofitFactory.getInstence().API()
                                    .bindRecommendCode(CacheInfo.getUserID(MainActivity.this), nickName)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<UserEntity>(MainActivity.this) {
                                        @Override
                                        protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                                            if (t.getCode() == 0) {
                                                Toast.makeText(MainActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(MainActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                        }
                                    });
                            // The dialog closes as soon as the request is sent rather than when it
                            // completes, so the result toast appears after the dialog has gone.
                            bindrecommedDialog.dismiss();
                        }
                    }
                });

            }
        }
    }

    /**
     * Layout supplied to the base activity; it must contain the five tab views and the
     * fl_container that the fragments are added into.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    /**
     * Holds the AllenVersionChecker download mission that sendRequest builds and executes.
     */
    private DownloadBuilder builder;
    /**
     * Extra keys for the item id passed to JdGoodsDetailActivity and PDDGoodsDetailActivity when a
     * popup opens a JD or PDD product.
     */
    private String INTENT_JD_ITEMID = "intent_jd_itemid";
    private String INTENT_PDD_ITEMID = "intent_pdd_itemid";
    /**
     * Reports a daily tick for the logged-in user. On code 0 it stores year, zero-based month, day
     * and user id, concatenated with no separators, under the "userTick" preference. The stored
     * values are read from a fresh Calendar inside the callback, at the moment the response
     * arrives.
     */
    private void useTick() {
        if (!UserInfoUtils.isSharedLogin(MainActivity.this)) {
            return;
        }
        Calendar c=Calendar.getInstance();
        int year=c.get(Calendar.YEAR);
        int month=c.get(Calendar.MONTH);
        int day=c.get(Calendar.DAY_OF_MONTH);
        String param = (String) SharedPreferencesUtils.getParam(MainActivity.this, "userTick", "");
        RetrofitFactory.getInstence().API()
                .userTick(CacheInfo.getUserID(MainActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        if (t.getCode() == 0) {
                            Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            int month = c.get(Calendar.MONTH);
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            SharedPreferencesUtils.setParam(MainActivity.this,"userTick",""+year+month+day+CacheInfo.getUserID(MainActivity.this));
                        }
                    }

                    // A failed tick is ignored, so the "userTick" preference keeps its previous
                    // value.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    /**
     * Gates startup on the privacy/usage agreement. The "isFirstUseHome" flag defaults to true, so
     * the dialog shows until the user accepts. Accepting, or having accepted earlier, is the only
     * way this method reaches checknewVersion.
     */
    private void initDialog() {
        SharedPreferences sharedPreferences = getSharedPreferences("isFirstUseHome", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirstUseHome", true);
        if (isFirst) {
          // Any open mSearchSecDialog is dismissed so it does not sit on top of the agreement
          // dialog.
          if (mSearchSecDialog!=null){
              mSearchSecDialog.dismiss();
          }
          agreementHomeDialog = new AgreementHomeDialog(MainActivity.this);
          // The dialog can be closed neither by an outside touch nor by back, so the user has to
          // pick one of the two buttons.
          agreementHomeDialog.setCanceledOnTouchOutside(false);
          agreementHomeDialog.setCancelable(false);
          agreementHomeDialog.show();
            TextView tv_unagreement = agreementHomeDialog.getTv_unagreement();
            TextView tv_agreement = agreementHomeDialog.getTv_agreement();

            tv_unagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Declining closes the activity without writing the flag, so the agreement appears
               // again on the next launch.
               finish();
            }
        });
            tv_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting persists false with a synchronous commit before the version check
                    // starts, so a crash later in startup will not show the agreement again.
                    SharedPreferences sharedPreferences = getSharedPreferences("isFirstUseHome", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isFirstUseHome", false);
                    editor.commit();
                    agreementHomeDialog.dismiss();
                    checknewVersion();
                }
            });

        }else {
            // Agreement already accepted: go straight to the version check.
            checknewVersion();
        }
    }
    AgreementHomeDialog agreementHomeDialog;
    /**
     * Kept as a field so the click listeners created in checknewVersion can dismiss the same
     * dialog instance.
     */
    UpdateDialog updateDialog;
    /**
     * Asks the server whether a newer build exists, passing the installed version code between two
     * fixed arguments. Response code 3 with forceType 1 offers an optional update, and forceType 2
     * forces one. Every other outcome, including a null response, missing data and a network
     * failure, goes straight to checkVersion for the home popup.
     */
    private void checknewVersion() {
        RetrofitFactory.getInstence().API()
                .checkVersion("2", PhoneUtils.getVersionCode(MainActivity.this) + "", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionBean>(MainActivity.this) {
                    @Override
                    protected void onSuccees(BaseEntity<VersionBean> t) throws Exception {
                        // A null envelope or null data cannot be read, so the flow moves on to the
                        // home popup instead of stopping.
                        if (t==null||t.getData()==null){
                            checkVersion(MainActivity.this);
                            return;
                        }
                        if (t.getCode() == 3) {
                            if (t.getData().getForceType() == 1) { //有新版本提示用户可以升级和刷新
                                // The optional dialog uses mode "1" and keeps the default cancel
                                // behaviour; both its buttons end by calling checkVersion, so the
                                // popup still follows.
                                updateDialog = new UpdateDialog(MainActivity.this, "1");
                                if (mSearchSecDialog!=null){
                                    mSearchSecDialog.dismiss();
                                }
                                updateDialog.show();
                                TextView tv_title = updateDialog.getTv_title();
                                TextView tv_content = updateDialog.getTv_content();
                                TextView tv_ok = updateDialog.getTv_ok();
                                ImageView iv_dialog_close = updateDialog.getIv_dialog_close();

                                tv_title.setText(t.getData().getName());
                                tv_content.setText(t.getData().getLog());
                                // Starts DownloadService with the server's download url, then
                                // dismisses the dialog and carries on to the home popup while the
                                // download runs.
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MainActivity.this, DownloadService.class);
                                        intent.putExtra("url", t.getData().getDownloadUrl());
                                        startService(intent);
                                        updateDialog.dismiss();
                                        checkVersion(MainActivity.this);
                                    }
                                });
                                // Closing the optional dialog skips the update and still continues
                                // to the home popup.
                                iv_dialog_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateDialog.dismiss();
                                        checkVersion(MainActivity.this);
                                    }
                                });
                            } else if (t.getData().getForceType() == 2) {
                                // The forced update uses mode "2" and cannot be cancelled. Its OK
                                // button starts the download but neither dismisses the dialog nor
                                // calls checkVersion, so in this branch the home popup is not
                                // requested.
                                updateDialog = new UpdateDialog(MainActivity.this, "2");
                                if (mSearchSecDialog!=null){
                                    mSearchSecDialog.dismiss();
                                }
                                updateDialog.setCanceledOnTouchOutside(false);
                                updateDialog.setCancelable(false);
                                updateDialog.show();
                                TextView tv_title = updateDialog.getTv_title();
                                TextView tv_content = updateDialog.getTv_content();
                                TextView tv_ok = updateDialog.getTv_ok();

                                tv_title.setText(t.getData().getName());
                                tv_content.setText(t.getData().getLog());
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MainActivity.this, DownloadService.class);
                                        intent.putExtra("url", t.getData().getDownloadUrl());
                                        startService(intent);
                                    }
                                });

                            } else {
                                // code 3 with a forceType other than 1 or 2 gets no update dialog.
                                checkVersion(MainActivity.this);
                            }

                        } else {
                            checkVersion(MainActivity.this);
                        }
                    }

                    // A network error also continues to the home popup, so a failed version check
                    // does not block startup.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                 checkVersion(MainActivity.this);
                    }
                });
    }
    /**
     * Builds an AllenVersionChecker download-only mission that shows url and title in the custom
     * dialog from createCustomDialogOne. The library's download-failure dialog is switched off,
     * and the mission is started against this activity.
     */
    private void sendRequest(final String url, final String title) {
        UIData uiData = UIData.create();
        uiData.setTitle("版本升级");
        uiData.setDownloadUrl(url);

        uiData.setContent(title);
        builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(uiData);
        builder.setShowDownloadFailDialog(false);
        builder.setCustomVersionDialogListener(createCustomDialogOne());
        builder.executeMission(MainActivity.this);
    }
    /**
     * Region caches for province, city and area: cityItems is keyed by province index, and each
     * areaItems map is keyed by city index within one province.
     */
    private ArrayList<CityInfoModel> provinceItems = null; // 所有省
    private Map<Integer, ArrayList<CityInfoModel>> cityItems = null;
    private ArrayList<Map<Integer, ArrayList<CityInfoModel>>> areaItems = null;
    /**
     * Request parameters for selectCities. They start empty for the province query and are
     * overwritten to "2" and "3" and the parent ids during the city and county passes.
     */
    private String levelType = "";
    private String parentId = "";
    /**
     * Replaces the library's default upgrade dialog with a BaseDialog inflated from view_down_app
     * whose tv_msg shows the UIData content that sendRequest set from its title argument.
     */
    private CustomVersionDialogListener createCustomDialogOne() {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog,
                        R.layout.view_down_app);
                TextView textView = baseDialog.findViewById(R.id.tv_msg);
                textView.setText(versionBundle.getContent());
                return baseDialog;
            }
        };
    }
     /**
      * Requests the startup popup for the given id. The response is turned into a bundle of title,
      * content and url, but only id 1, the first launch, builds a CollageDialog from it; for id 2
      * the data is only logged. t.getData() is read without a null check, so the response is
      * expected to carry data. A failure is ignored.
      */
     private  void getPopupData(final int id) {
        LogUtil.i("智能搜索吗 getPopupData 0");
        RetrofitFactory.getInstence().API().getPopup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PopupEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<PopupEntity> t) throws Exception {
                        Log.d("asd", "首页弹窗信息=" + t.getData().getContent() + "code=" + t.getCode() + " id=" + id);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", t.getData().getTitle());
                        bundle.putString("content", t.getData().getContent());
                        bundle.putString("url", t.getData().getUrl());
                        if (id == 1) {
                            // The dialog's click listener calls searchDialog, so pressing it on
                            // the first launch leads straight into the search dialog.
                            CollageDialog.newInstance(bundle,new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    searchDialog ();
                                }
                            });

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
     /**
      * Fetches the home popup through HttpRequest rather than Retrofit. The query carries
      * mCurrentId, systemType=android, the version name and the user id; with no cached user, Java
      * string concatenation writes the literal text "null" for userId. The parsed code and data
      * object go to setDialogUpdate.
      */
     private void checkVersion(final Context context) {
         String url = "id=" + mCurrentId + "&systemType=android&" +
                 "version=" + AppUtils.getVersionName(MainActivity.this) + "&userId=" + CacheInfo.getUserID(MainActivity.this);
         Log.d("oncreate11111",mCurrentId+"------------=================="+mCurrentId);
         String baseUrl = AppConfig.BASE_URL;
        HttpRequest.request(baseUrl + "api/home/versionsPopUps?" + url)
                .executeGetParams(new HttpRequest.HttpCallBack() {
                    @Override
                    public void onResultOk(String result) {
                        try {
                            // If "data" is missing, opt returns null and setDialogUpdate returns
                            // early. If "data" is something other than an object, the cast throws,
                            // the catch only prints the trace, and no popup appears.
                            JSONObject json = new JSONObject(result);
                            int code = json.optInt("code");
                            String mMsg = json.optString("msg");
                            String mResult = json.optString("data");
                            JSONObject mJsonObject = ((JSONObject) json.opt("data"));
                            // Any progress dialog is closed before a popup is shown over it.
                            discussProgressDialog();
                            Log.d("oncreate11111","000000000000------");
                            setDialogUpdate(code, mJsonObject);
                            Log.d("mainactivityactivity", "----------first-------");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns the popup response into a dialog. Codes 1, 2 and 3 show nothing; code 0 branches on
     * log_status, where 1 makes a popup that cannot be closed and 2 one that can, and other values
     * show nothing. A non-empty imageUrl selects an image fragment dialog built from the bundle;
     * otherwise a HomeDailog shows title and content and routes the confirm tap by popType and
     * urlType.
     */
    public void setDialogUpdate(int code, JSONObject mJsonObject) {
        if (mJsonObject == null) return;
        // optInt yields 0 and optString yields "" for a missing key, so mImageUrl is never null
        // here and the TextUtils.isEmpty checks below decide between the image and text dialogs.
        int mId = mJsonObject.optInt("id");
        String mName = mJsonObject.optString("name");
        String mUrl = mJsonObject.optString("url");
        String mContent = mJsonObject.optString("content");
        String mTitle = mJsonObject.optString("title");
        int mLogStatus = mJsonObject.optInt("log_status");
        int mPopType = mJsonObject.optInt("popType");
        int mNeedImage = mJsonObject.optInt("needImage");
        String mImageUrl = mJsonObject.optString("imageUrl");
        int urlType = mJsonObject.optInt("urlType");
        // These bundle keys are what ShowNoCloseDialog and ShowUpdateDialog receive, so their
        // names must match what those dialogs read.
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitle);
        bundle.putString("content", mContent);
        bundle.putString("url", mUrl);
        bundle.putString("intentimageurl", mImageUrl);
        bundle.putInt("popType", mPopType);
        bundle.putInt("urlType", urlType);
        if (code == 1 || code == 2 || code == 3) {
            // no popup is shown for these codes
        }else  if (code == 0) {
            // log_status 1 means the popup cannot be closed: the image variant is
            // ShowNoCloseDialog, and the text variant is made non-cancelable with its cancel
            // button hidden.
            if (mLogStatus == 1 && mImageUrl != null) { //匹配通过后，弹窗不可关闭（带关闭事件跳转事件）
                if (!TextUtils.isEmpty(mImageUrl)) {
                    // The image dialog is added to the support FragmentManager under the tag
                    // "income", which the log_status 2 branch uses as well.
                    ShowNoCloseDialog.newInstance(bundle).show(getSupportFragmentManager(), "income");
                    if (mSearchSecDialog!=null){
                        mSearchSecDialog.dismiss();
                    }
                } else {
                    if (mSearchSecDialog!=null){
                        mSearchSecDialog.dismiss();
                    }
                    HomeDailog homeDailog = new HomeDailog(MainActivity.this);
                    homeDailog.setCanceledOnTouchOutside(false);
                    homeDailog.setCancelable(false);
                    homeDailog.show();
                    TextView tv_title = homeDailog.getTv_title();
                    TextView tv_content = homeDailog.getTv_content();
                    TextView tv_home_dialog_cancle = homeDailog.getTv_home_dialog_cancle();
                    TextView tv_home_dialog_confrim = homeDailog.getTv_home_dialog_confrim();

                    tv_title.setText(mTitle);
                    tv_content.setText(mContent);
                    // With cancel hidden and cancelling disabled, confirm is the only way out of
                    // this dialog, and every path through its listener ends in dismiss.
                    tv_home_dialog_cancle.setVisibility(View.GONE);
                    tv_home_dialog_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeDailog.dismiss();
                        }
                    });
                    tv_home_dialog_confrim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // popType 2 (plain link) and 3 (official account) both open
                            // WebSecondActivity with the title and url, and only when the url is
                            // non-empty; with an empty url the tap just closes the dialog.
                            if (mPopType == 2 ) {
                                if (TextUtils.isEmpty(mUrl)) {
                                    //to do 不可点击
                                } else {
                                    //to do 普通跳转链接
                                    Intent intent = new Intent(MainActivity.this, WebSecondActivity.class);
                                    intent.putExtra("title", mTitle);
                                    intent.putExtra("url", mUrl);
                                    startActivity(intent);
                                }
                            }
                            if (mPopType == 3 ) {
                                if (TextUtils.isEmpty(mUrl)) {
                                    //to do 不可点击
                                } else {
                                    //to do 跳转公众号
                                    Intent intent = new Intent(MainActivity.this, WebSecondActivity.class);
                                    intent.putExtra("title", mTitle);
                                    intent.putExtra("url", mUrl);
                                    startActivity(intent);
                                }

                            }
                            // popType 4 treats mUrl as an item id and picks the detail screen by
                            // urlType. For example, urlType 6 with mUrl "123" starts
                            // PDDGoodsDetailActivity with intent_pdd_itemid="123". A urlType
                            // outside 2 to 8 opens nothing.
                            if (mPopType == 4 ) {
                                switch (urlType) {
                                    case 2:
                                        // urlType 2 opens GoodsDetailActivity with the id and a
                                        // fixed TYPE of 7.
                                        Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                                        intent.putExtra("id", mUrl);
                                        intent.putExtra("TYPE", 7);
                                        startActivity(intent);
                                        break;
                                    case 5:
                                    case 6:
                                        //拼多多
                                        Intent intentPinDuoDuo = new Intent(MainActivity.this, PDDGoodsDetailActivity.class);
                                        intentPinDuoDuo.putExtra(INTENT_PDD_ITEMID, mUrl);
                                        startActivity(intentPinDuoDuo);
                                        break;
                                    case 7:
                                    case 8:
                                        //京东
                                        Intent intentJingDong = new Intent(MainActivity.this, JdGoodsDetailActivity.class);
                                        intentJingDong.putExtra(INTENT_JD_ITEMID, mUrl);
                                        startActivity(intentJingDong);
                                        break;
                                    case 3:
                                    case 4:
                                        // urlType 3 and 4 open HomeDialogGoodsDetailActivity,
                                        // which receives the urlType itself and isTmall 0; this is
                                        // the last case, so no break is needed.
                                        Intent intent1 = new Intent(MainActivity.this, HomeDialogGoodsDetailActivity.class);
                                        intent1.putExtra("id", mUrl);
                                        intent1.putExtra("urlType",urlType);
                                        intent1.putExtra("isTmall",0);
                                        startActivity(intent1);
                                }
                            }
                            // popType 5 opens the web page without checking for an empty url,
                            // unlike types 2 and 3.
                            if (mPopType == 5 ) {
                                Intent intent = new Intent(MainActivity.this, WebSecondActivity.class);
                                intent.putExtra("title", mTitle);
                                intent.putExtra("url", mUrl);
                                startActivity(intent);
                            }
                            // Runs after whichever branch matched, so the dialog also closes when
                            // popType is outside 2 to 5.
                            homeDailog.dismiss();
                        }
                    });
                }


            } else if (mLogStatus == 2) {
                if (!TextUtils.isEmpty(mImageUrl)) {
                    ShowUpdateDialog.newInstance(bundle).show(getSupportFragmentManager(), "income");
                    if (mSearchSecDialog!=null){
                        mSearchSecDialog.dismiss();
                    }
                } else {
                    if (mSearchSecDialog!=null){
                        mSearchSecDialog.dismiss();
                    }
                    HomeDailog homeDailog = new HomeDailog(MainActivity.this);
                    // Unlike the log_status 1 dialog, this one keeps default cancelability, so
                    // back or an outside touch can close it as well.
                    homeDailog.show();
                    TextView tv_title = homeDailog.getTv_title();
                    TextView tv_content = homeDailog.getTv_content();
                    TextView tv_home_dialog_cancle = homeDailog.getTv_home_dialog_cancle();
                    TextView tv_home_dialog_confrim = homeDailog.getTv_home_dialog_confrim();

                    tv_title.setText(mTitle);
                    tv_content.setText(mContent);
                    // Cancel only closes the dialog and starts no navigation.
                    tv_home_dialog_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeDailog.dismiss();
                        }
                    });
                    // The confirm routing is the same as in the log_status 1 branch, so a change
                    // to one should be mirrored in the other.
                    tv_home_dialog_confrim.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPopType == 2) {
                                if (TextUtils.isEmpty(mUrl)) {
                                    //to do 不可点击
                                } else {
                                    //to do 普通跳转链接
                                    Intent intent = new Intent(MainActivity.this, WebSecondActivity.class);
                                    intent.putExtra("title", mTitle);
                                    intent.putExtra("url", mUrl);
                                    startActivity(intent);
                                }
                            }
                            if (mPopType == 3) {
                                if (TextUtils.isEmpty(mUrl)) {
                                    //to do 不可点击
                                } else {
                                    //to do 跳转公众号
                                    Intent intent = new Intent(MainActivity.this, WebSecondActivity.class);
                                    intent.putExtra("title", mTitle);
                                    intent.putExtra("url", mUrl);
                                    startActivity(intent);
                                }

                            }
                            // Same urlType table as above: 2 opens the generic detail screen, 5
                            // and 6 PDD, 7 and 8 JD, and 3 and 4 HomeDialogGoodsDetailActivity.
                            if (mPopType == 4) { //urlType根据URL换
                                switch (urlType) {
                                    case 2:
                                        Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                                        intent.putExtra("id", mUrl);
                                        intent.putExtra("TYPE", 7);
                                        startActivity(intent);
                                        break;
                                    case 5:
                                    case 6:
                                        //拼多多
                                        Intent intentPinDuoDuo = new Intent(MainActivity.this, PDDGoodsDetailActivity.class);
                                        intentPinDuoDuo.putExtra(INTENT_PDD_ITEMID, mUrl);
                                        startActivity(intentPinDuoDuo);
                                        break;
                                    case 7:
                                    case 8:
                                        //京东
                                        Intent intentJingDong = new Intent(MainActivity.this, JdGoodsDetailActivity.class);
                                        intentJingDong.putExtra(INTENT_JD_ITEMID, mUrl);
                                        startActivity(intentJingDong);
                                        break;
                                    case 3:
                                    case 4:
                                        Intent intent1 = new Intent(MainActivity.this, HomeDialogGoodsDetailActivity.class);
                                        intent1.putExtra("id", mUrl);
                                        intent1.putExtra("urlType",urlType);
                                        intent1.putExtra("isTmall",0);
                                        startActivity(intent1);
                                }
                            }
                            if (mPopType == 5 ) {
                                Intent intent = new Intent(MainActivity.this, WebSecondActivity.class);
                                intent.putExtra("title", mTitle);
                                intent.putExtra("url", mUrl);
                                startActivity(intent);
                            }
                            // The dialog is dismissed after navigation is started, whichever
                            // popType matched.
                            homeDailog.dismiss();
                        }
                    });
                }
            }
        }

    }
    /**
     * 点击两次退出程序
     */
    private long exitTime = 0;
    private int sysType = -1;
    /**
     * Back needs two presses within 2000 ms to quit. exitTime starts at 0, so the first press
     * always shows the toast and records its time; a second press 1500 ms later finishes the
     * activity and calls System.exit(0), ending the whole process, while one 2500 ms later shows
     * the toast again. The back key is always consumed; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if ( (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    /**
     * Besides the base state, only index is written to the bundle here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存现在的fragment
        outState.putInt("index", index);
    }
    /**
     * getInt returns 0 when "index" was never stored, so a bundle without it restores the default.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        index = savedInstanceState.getInt("index");
    }
    /**
     * Written to and read from the saved-state bundle; tab switching in this class does not change
     * it.
     */
    int index = 0;
    /****
     * 获取省信息
     */
    private void getProvinceInfo() {
        // Uses locally stored provinces (levelType "1") when there are any. Only an empty table
        // triggers the network fetch, which saves the result and goes on to load cities.
        provinceItems = LiteOrmHelper.getInstance().query(new QueryBuilder(CityInfoModel.class).whereEquals("levelType", "1"));
        if (Util.isNotEmpty(provinceItems))
            return;//获取本地省份取消获取城市省逻辑
        // On this first call levelType and parentId still hold their initial empty strings.
        RetrofitFactory.getInstence().API()
                .selectCities(levelType, parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CityInfoModel>>(MainActivity.this) {
                    @Override
                    protected void onSuccees(BaseEntity<List<CityInfoModel>> t) throws Exception {
                        if (t.getData() != null && t.getData().size() > 0) {
                            provinceItems = (ArrayList<CityInfoModel>) t.getData();
                            LiteOrmHelper.getInstance().save(t.getData());
                            // initCityInfo recreates this map anyway, so this assignment only
                            // matters if that call fails before reaching its own.
                            cityItems = new HashMap<>();
                            initCityInfo();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                       // On failure the progress dialog is closed and the city pass never starts.
                       discussProgressDialog();
                    }
                });
    }

    /**
     * Sends one city request per province, all in flight together; replies can arrive in any
     * order. Each reply is stored under its province index, and a province with no cities gets a
     * one-item list holding the province itself, so every answered index is filled. With 3
     * provinces, the county pass starts when the third reply makes cityItems.size() equal 3.
     */
    private void initCityInfo() {
        cityItems = new HashMap<>();
        for (int i = 0; i < provinceItems.size(); i++) {
            final int position = i;
            levelType = "2";
            parentId = provinceItems.get(i).getId();
            // levelType and parentId are passed by value here, so overwriting them on the next
            // iteration does not change requests already sent.
            RetrofitFactory.getInstence().API()
                    .selectCities(levelType, parentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<CityInfoModel>>(MainActivity.this) {
                        @Override
                        protected void onSuccees(BaseEntity<List<CityInfoModel>> t) throws Exception {
                            Log.e("city", position + "城市信息=>" + new Gson().toJson(t.getData()));
                            ArrayList<CityInfoModel> datas = null;
                            if (t.getData() != null && t.getData().size() > 0) {

                                datas = (ArrayList<CityInfoModel>) t.getData();
                                cityItems.put(position, datas);
                                int saveResult2 = LiteOrmHelper.getInstance().save(t.getData());
                                Log.e("TAG", "DBSAVE222:" + saveResult2);
                            } else {
                                datas = new ArrayList<>();
                                datas.add(provinceItems.get(position));
                                cityItems.put(position, datas);
                            }
                            if (provinceItems.size() == cityItems.size()) {
                                initCounty();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                           // A failed province leaves its index empty, so the map never reaches
                           // the province count and initCounty is not started.
                           discussProgressDialog();
                        }
                    });
        }
    }

    /**
     * Runs only once cityItems holds every index from 0 to n-1, which is why get(index) below
     * cannot return null. For each province it creates one map and sends one county request per
     * city; replies fill the map by city position, and a city without counties maps to a one-item
     * list holding the city itself.
     */
    private void initCounty() {
        areaItems = new ArrayList<>();
        for (int index = 0; index < cityItems.size(); index++) {
            final int mIndex = index;
            final Map<Integer, ArrayList<CityInfoModel>> map = new HashMap<>();
            for (int i = 0; i < cityItems.get(index).size(); i++) {
                final int position = i;
                levelType = "3";
                parentId = cityItems.get(index).get(i).getId();
                RetrofitFactory.getInstence().API()
                        .selectCities(levelType, parentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<CityInfoModel>>(MainActivity.this) {
                            @Override
                            protected void onSuccees(BaseEntity<List<CityInfoModel>> t) throws Exception {
                                Log.e("TAG", position + "城市信息=>" + new Gson().toJson(t.getData()));
                                ArrayList<CityInfoModel> datas = null;
                                if (t.getData() != null && t.getData().size() > 0) {

                                    datas = (ArrayList<CityInfoModel>) t.getData();
                                    // This runs asynchronously, after the map was already added to
                                    // areaItems, so areaItems holds each map from the start and
                                    // readers may see it partly filled.
                                    map.put(position, datas);
                                    int saveResult1 = LiteOrmHelper.getInstance().save(t.getData());
                                    Log.e("TAG", "DBSAVE333:" + saveResult1);
                                } else {
                                    datas = new ArrayList<>();
                                    datas.add(cityItems.get(mIndex).get(position));
                                    map.put(position, datas);
                                }
                                if (cityItems.size() == areaItems.size()) {

                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                               discussProgressDialog();
                            }
                        });
            }
            // Indexes rise from 0 without gaps, so adding at mIndex is the same as appending.
            areaItems.add(mIndex, map);
        }
    }

    /**
     * When restoring from saved state the fragment fields are taken from the restored fragments by
     * tag, and the home tab is shown.
     */
    public void initView(Bundle mSavedInstanceState) {
        // The home tab starts selected in both paths so the bar shows a selection even before any
        // fragment is attached.
        mCurrentIndex = HOME_FRAGMENT;
        mHomeMain.setSelected(true);
        if (mSavedInstanceState == null) {
            // A fresh start has no fragments yet, so switchToFragment creates and adds the home
            // fragment under its tag.
            switchToFragment(HOME_FRAGMENT);
            mCurrentIndex = HOME_FRAGMENT;
        } else {
            // A cast of a missing tag gives null, and a null field is simply recreated the first
            // time its tab is shown.
            mHomeFragment = (HomeManageFragment) getSupportFragmentManager().findFragmentByTag(HOME_FRAGMENT);
            mClassifyFragment = (BrandsaleFragment) getSupportFragmentManager().findFragmentByTag(CLASS_FRAGMENT);
            mTerminalOperationFragment = (VipHomeFragment) getSupportFragmentManager().findFragmentByTag(TERMINAL_FRAGMENT);
            wharfCollegeSecondFragment = (WharfCollegeSecondFragment) getSupportFragmentManager().findFragmentByTag(WHARFCOLLEGE_FRAGMENT);
            mMineFragment = (MineThirdFragment) getSupportFragmentManager().findFragmentByTag(MINE_FRAGMENT);
            // the hides run first, as showFragment skips a fragment that is not hidden yet
            hideAllFragment();
            // commit only schedules a transaction; running the pending hides now makes isHidden
            // true before showHomeFragment checks it.
            getSupportFragmentManager().executePendingTransactions();
            showHomeFragment();
        }
    }

    /**
     * Hides every tab, then shows the requested one and records its tag. An unknown tag leaves
     * every tab hidden while mCurrentIndex still takes that value.
     */
    private void switchToFragment(String index) {
        hideAllFragment();
        switch (index) {
            case HOME_FRAGMENT:
                showHomeFragment();
                break;
            case CLASS_FRAGMENT:
                showClassifyFragment();
                break;
            case TERMINAL_FRAGMENT:
                showTerminalOperationFragment();
                break;
            case WHARFCOLLEGE_FRAGMENT:
                showWharfCollegeFrament();
                break;

            case MINE_FRAGMENT:
               showMineFragment();
                break;
            default:
                break;
        }
        mCurrentIndex = index;
    }

    /**
     * Clears the selected state and sets the R.color.down text colour on every tab button, then
     * hides each fragment that exists; a fragment never opened stays null and is skipped.
     */
    private void hideAllFragment() {
        mHomeMain.setSelected(false);
        mClassMain.setSelected(false);
        mTerminalMain.setSelected(false);
        mWharfCollegeMain.setSelected(false);
        mMinefragmentlMain.setSelected(false);

        mHomeMain.mTextView.setTextColor(getResources().getColor(R.color.down));
        mClassMain.mTextView.setTextColor(getResources().getColor(R.color.down));
        mTerminalMain.mTextView.setTextColor(getResources().getColor(R.color.down));
        mWharfCollegeMain.mTextView.setTextColor(getResources().getColor(R.color.down));
        mMinefragmentlMain.mTextView.setTextColor(getResources().getColor(R.color.down));
      
        if (mHomeFragment != null) {
            hideFragment(mHomeFragment);
        }

        if (mClassifyFragment != null) {
            hideFragment(mClassifyFragment);
        }

        if (mTerminalOperationFragment != null) {
            hideFragment(mTerminalOperationFragment);
        }

        if (wharfCollegeSecondFragment != null) {
            hideFragment(wharfCollegeSecondFragment);
        }

        if (mMineFragment != null) {
            hideFragment(mMineFragment);
        }
    }

    /**
     * Marks the home button active and shows its fragment, creating and adding it under
     * HOME_FRAGMENT on first use; initView finds the fragment by that tag after a restore.
     */
    private void showHomeFragment() {
        mHomeMain.mTextView.setTextColor(getResources().getColor(R.color.up));
        if (!mHomeMain.isSelected()) {
            mHomeMain.setSelected(true);
        }
        if (mHomeFragment == null) {
            mHomeFragment = HomeManageFragment.newInstance();
            addFragment(R.id.fl_container, mHomeFragment, HOME_FRAGMENT);
        } else {
            showFragment(mHomeFragment);
        }
    }

    /**
     * Same pattern for the brand-sale tab: created and added lazily under CLASS_FRAGMENT,
     * otherwise shown again.
     */
    private void showClassifyFragment() {
        mClassMain.mTextView.setTextColor(getResources().getColor(R.color.up));
        if (!mClassMain.isSelected()) {
            mClassMain.setSelected(true);
        }
        if (mClassifyFragment == null) {
            mClassifyFragment = BrandsaleFragment.newInstance();
            addFragment(R.id.fl_container, mClassifyFragment, CLASS_FRAGMENT);
        } else {
            showFragment(mClassifyFragment);
        }
    }

    /**
     * Same pattern for the store tab, added lazily under TERMINAL_FRAGMENT. onClick lets only
     * logged-in users reach it, but onMessageEvent and onResume call switchToFragment for it
     * without a login check.
     */
    private void showTerminalOperationFragment() {
        mTerminalMain.mTextView.setTextColor(getResources().getColor(R.color.up));
        if (!mTerminalMain.isSelected()) {
            mTerminalMain.setSelected(true);
        }
        if (mTerminalOperationFragment == null) {
            mTerminalOperationFragment = VipHomeFragment.newInstance();
            addFragment(R.id.fl_container, mTerminalOperationFragment, TERMINAL_FRAGMENT);
        } else {
            showFragment(mTerminalOperationFragment);
        }
    }

    /**
     * Same pattern for the college tab, added lazily under WHARFCOLLEGE_FRAGMENT.
     */
    private void showWharfCollegeFrament() {
        mWharfCollegeMain.mTextView.setTextColor(getResources().getColor(R.color.up));
        if (!mWharfCollegeMain.isSelected()) {
            mWharfCollegeMain.setSelected(true);
        }
        if (wharfCollegeSecondFragment == null) {
            wharfCollegeSecondFragment = WharfCollegeSecondFragment.newInstance();
            addFragment(R.id.fl_container, wharfCollegeSecondFragment, WHARFCOLLEGE_FRAGMENT);
        } else {
            showFragment(wharfCollegeSecondFragment);
        }
    }

    /**
     * Same pattern for the mine tab, added lazily under MINE_FRAGMENT.
     */
    private void showMineFragment() {
        mMinefragmentlMain.mTextView.setTextColor(getResources().getColor(R.color.up));
        if (!mMinefragmentlMain.isSelected()) {
            mMinefragmentlMain.setSelected(true);
        }
        if (mMineFragment == null) {
            mMineFragment = MineThirdFragment.newInstance();
            addFragment(R.id.fl_container, mMineFragment, MINE_FRAGMENT);
        } else {
            showFragment(mMineFragment);
        }
        // Posts updata_mine each time the tab is shown, including the first time, so subscribers
        // can refresh the user's data.
        EventBus.getDefault().post(EventBusType.updata_mine);
    }

    /**
     * Commits only when the fragment is visible, so repeated calls create no empty transactions. A
     * plain commit after onSaveInstanceState throws IllegalStateException, so this must run while
     * the activity state is not yet saved.
     */
    public void hideFragment(Fragment fragment) {
        if (!fragment.isHidden()) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Mirror of hideFragment: commits a show only for a hidden fragment, and does nothing for one
     * that is already visible.
     */
    public void showFragment(Fragment fragment) {
        if (fragment.isHidden()) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * A tap on the current tab does nothing. The store and mine tabs require a login: without one,
     * LoginActivity opens with a toast and the visible tab stays the same.
     */
    @OnClick({R.id.home_mains, R.id.class_mains, R.id.terminal_mains, R.id.wharfcollege_mains,R.id.minefragment_mains})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_mains:
                if (!mCurrentIndex.equals(HOME_FRAGMENT)) {
                    switchToFragment(HOME_FRAGMENT);
                }
                break;
            case R.id.class_mains:
                if (!mCurrentIndex.equals(CLASS_FRAGMENT)) {
                    switchToFragment(CLASS_FRAGMENT);
                }
                break;
            case R.id.terminal_mains:
                if (UserInfoUtils.isSharedLogin(MainActivity.this)) {
                    if (!mCurrentIndex.equals(TERMINAL_FRAGMENT)) {
                        switchToFragment(TERMINAL_FRAGMENT);
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wharfcollege_mains:
                if (!mCurrentIndex.equals(WHARFCOLLEGE_FRAGMENT)) {
                    switchToFragment(WHARFCOLLEGE_FRAGMENT);
                }
                break;
            case R.id.minefragment_mains:
                if (UserInfoUtils.isSharedLogin(MainActivity.this)) {
                    if (!mCurrentIndex.equals(MINE_FRAGMENT)) {
                        switchToFragment(MINE_FRAGMENT);
                    }
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }



    /**
     * DownLoadDialog callback: data is the download url handed to DownloadService.
     */
    @Override
    public void getData(String data) {
        Intent intent = new Intent(MainActivity.this, DownloadService.class);
        intent.putExtra("url", data);
        startService(intent);
    }

    /**
     * DownLoadSelectDialog callback, handled the same way as getData.
     */
    @Override
    public void getDownSelectData(String data) {
        Intent intent = new Intent(MainActivity.this, DownloadService.class);
        intent.putExtra("url", data);
        startService(intent);
    }


    /**
     * Receives Integer events on the main thread. select_myshop always switches to the store tab,
     * even when it is already showing, and records selectType only when it was not. exitmyfragment
     * opens the mine tab, or the login screen when logged out. login_Type shows the registration
     * dialog and opens mine unless that fragment is already visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        Log.d("homefragment", "----ThreadMode---11111");
        if (event == EventBusType.select_myshop) {
            if (!mCurrentIndex.equals(TERMINAL_FRAGMENT)) {
                selectType = EventBusType.select_myshop;
            }
            Log.d("homefragment", "----ThreadMode---........66666...");
            switchToFragment(TERMINAL_FRAGMENT);
        }
        if (event == EventBusType.exitmyfragment) {
            if (UserInfoUtils.isSharedLogin(MainActivity.this)) {
                switchToFragment(MINE_FRAGMENT);
            } else {
                startActivity(new Intent(MainActivity.this , LoginActivity.class));
                Toast.makeText(MainActivity.this , "请先登录" , Toast.LENGTH_SHORT).show();
            }
        }
        if (event == EventBusType.login_Type) {
            if (UserInfoUtils.isSharedLogin(MainActivity.this)) {
                showDialog();

                 // A null mine fragment means the tab was never opened, and a hidden one means
                 // another tab is showing; both cases switch, which avoids a redundant hide and
                 // show when mine is already in front.
                 if (mMineFragment == null || mMineFragment.isHidden()){
                    switchToFragment(MINE_FRAGMENT);
                }
            }else {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the registration-success dialog with empty title and message strings.
     */
    private void showDialog() {
        RegisteredSuccessfullyDialog ensureDialog = new RegisteredSuccessfullyDialog(this, R.style.dialog, "", "");
        ensureDialog.show();
    }

    @Override
    protected void onDestroy() {
         super.onDestroy();
        // Runs after super.onDestroy and pairs with the registration in onCreate, so a destroyed
        // activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // A one-shot request to open the store tab: the "main" preference holding "main" triggers
        // the switch and is cleared to "" first, so it fires once. The check runs before
        // super.onResume.
        if (PreferencesUtils.getString(MainActivity.this, "main").equals("main")) {
            PreferencesUtils.putString(MainActivity.this, "main", "");
            switchToFragment(TERMINAL_FRAGMENT);
        }
        super.onResume();
        // Reports the resume to Umeng analytics; onPause makes the matching call so session time
        // covers only the time in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
