/*
 * Hosts two order-list fragments in a single container and switches between them with a
 * RadioGroup. A popup lets the user filter the first fragment by order type. onCreate binds views,
 * creates or re-finds both fragments by tag, and registers them in a SparseArray under keys 0 and
 * 1. toggleFragment uses those keys to show one fragment and hide the other. The filter icon opens
 * a CommonPopWindow whose inflated view comes back through getChildView. There the option labels
 * update ORDER_TYPE through switchTab, and confirm passes that value to
 * taoBaoOrderFragment.refersh.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.custom.CommonPopWindow;
import com.bridaro.cps.shoping.view.fragment.MyorderSecondFragment;
import com.bridaro.cps.shoping.view.fragment.TaoBaoOrderFragment;

/**
 * The activity is its own RadioGroup listener for the tabs and its own ViewClickListener for the
 * popup. Both sets of callbacks share fragment and filter state through the fields below.
 */
public class MyOrderActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener,CommonPopWindow.ViewClickListener {
    @Bind(R.id.iv_select_order_type)
    ImageView ivSelectOrderType;
    @Bind(R.id.rlt_title)
    RelativeLayout rltTitle;
    //订单tab
    private RadioGroup	conductparent;
    //订单布局
    private FrameLayout fgparent;

    /**
     * These references are kept so that toggleFragment can show or hide each fragment and the
     * popup's confirm button can refresh the first one.
     */
    private MyorderSecondFragment myOrderFragment;
    private TaoBaoOrderFragment taoBaoOrderFragment;

    private FragmentManager mFragmentManager;
    /**
     * Maps a tab index to its fragment. The keys must match the indexes that onCheckedChanged
     * passes to toggleFragment.
     */
    private SparseArray<Fragment> mSparseArray;
    /**
     * Starts at 0, matching the fragment onCreate shows first. A later toggleFragment(0) is
     * therefore a no-op until another tab has been chosen.
     */
    private int mCurIndex;

    /**
     * Codes for each filter option, compared against ORDER_TYPE in switchTab and passed as-is to
     * refersh.
     */
    private int PDD_ORDER_TYPE = 4;
    private int JD_ORDER_TYPE = 5;
    private int TAOBAO_ORDER_TYPE = 1;
    private int ALL_ORDER_TYPE = 0;
    private int ORDER_TYPE = 0;//0 代表全部订单、1代表淘宝订单、4代表拼多多 5代表京东


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        // On a fresh start both fragments are created and added. After recreation the
        // FragmentManager restores them itself, so they are looked up by tag instead; adding them
        // again would put duplicates in the container. The tag strings in both branches must be
        // identical.
        if (savedInstanceState == null) {
            taoBaoOrderFragment = new TaoBaoOrderFragment();
            myOrderFragment = new MyorderSecondFragment();
            mFragmentManager = this.getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.add(R.id.fgparent, taoBaoOrderFragment, "taoBaoOrderFragment");
            ft.add(R.id.fgparent, myOrderFragment, "myOrderFragment");
            // Both fragments share the fgparent container. Showing index 0 and hiding index 1
            // matches mCurIndex's starting value.
            ft.show(taoBaoOrderFragment).hide(myOrderFragment).commit();//默认选中自购订单
        } else {
            mFragmentManager = this.getSupportFragmentManager();
            taoBaoOrderFragment = (TaoBaoOrderFragment) mFragmentManager.findFragmentByTag("taoBaoOrderFragment");
            myOrderFragment = (MyorderSecondFragment) mFragmentManager.findFragmentByTag("myOrderFragment");
        }

        mSparseArray = new SparseArray<Fragment>();
        mSparseArray.put(0, taoBaoOrderFragment);
        mSparseArray.put(1, myOrderFragment);

        // initview runs after ButterKnife.bind and after the SparseArray is filled, so a
        // checked-change callback finds the fragments ready to toggle.
        initview();
        initdate();
        initEvent();
    }

    private void initview() {
        conductparent = findViewById(R.id.conductparent);
        conductparent.setOnCheckedChangeListener(this);
        fgparent = findViewById(R.id.fgparent);
    }

    private void initdate(){

    }

    private void initEvent(){
        // Opens the filter popup anchored to the title bar, with the background dimmed. The popup
        // returns its inflated view to this activity through getChildView.
        ivSelectOrderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonPopWindow.newBuilder().setView(R.layout.popu_order_type_select)
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setBackgroundDarkEnable(true)
                        .setViewOnClickListener(MyOrderActivity.this).build(MyOrderActivity.this).showAsDown(rltTitle);
                // Resets the pending filter to all orders every time the popup opens. If the user
                // confirms without tapping an option, refersh receives 0.
                ORDER_TYPE = ALL_ORDER_TYPE;
            }
        });
    }

    /**
     * The public signature with a View parameter is the form a layout's onClick attribute needs.
     * The method simply finishes the activity.
     */
    public void closelist(View v){//关闭
        finish();
    }

    /**
     * RadioGroup单选逻辑
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Tab taobaolist shows fragment 0 and the filter icon. Tab thislist shows fragment 1 and
        // hides the icon, because the popup's confirm only refreshes taoBaoOrderFragment. Any
        // other id does nothing.
        switch (checkedId) {
            case R.id.taobaolist :
                toggleFragment(0);//自购订单
                ivSelectOrderType.setVisibility(View.VISIBLE);
                break;
            case R.id.thislist :
                toggleFragment(1);//本月收益
                ivSelectOrderType.setVisibility(View.GONE);
                break;
        }
    }



    /**
     * Does nothing when the index is already current. Otherwise it shows the matching key and
     * hides every other fragment in one transaction. For example, with mCurIndex 0 and index 1,
     * key 0 is hidden, key 1 is shown, mCurIndex becomes 1, and the transaction is committed. An
     * index that is not a key hides both fragments and leaves mCurIndex unchanged.
     */
    private void toggleFragment(int index) {
        if (index != mCurIndex) {
            // Fetches the manager lazily, in case onCreate's branches have not set it.
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (mSparseArray != null) {
                for (int i = 0; i < mSparseArray.size(); i++) {
                    if (index == mSparseArray.keyAt(i)) {
                        mCurIndex = index;
                        ft.show(mSparseArray.valueAt(i));
                    } else {
                        ft.hide(mSparseArray.valueAt(i));
                    }
                }
            }
            ft.commit();
        }
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int mLayoutResId) {
        switch (mLayoutResId) {
            case R.layout.popu_order_type_select:
                // The labels are final so that each anonymous listener can capture all four and
                // restyle them together in switchTab.
                final TextView tv_all_order = view.findViewById(R.id.tv_all_order);
                final TextView tv_taobao_order = view.findViewById(R.id.tv_taobao_order);
                final TextView tv_pdd_order = view.findViewById(R.id.tv_pdd_order);
                final TextView tv_jd_order = view.findViewById(R.id.tv_jd_order);
                TextView tv_confrim = view.findViewById(R.id.tv_confrim);
                tv_all_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchTab(tv_all_order,tv_taobao_order,tv_pdd_order,tv_jd_order,ALL_ORDER_TYPE);
                    }
                });
                tv_taobao_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchTab(tv_all_order,tv_taobao_order,tv_pdd_order,tv_jd_order,TAOBAO_ORDER_TYPE);
                    }
                });
                tv_pdd_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchTab(tv_all_order,tv_taobao_order,tv_pdd_order,tv_jd_order,PDD_ORDER_TYPE);
                    }
                });
                tv_jd_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchTab(tv_all_order,tv_taobao_order,tv_pdd_order,tv_jd_order,JD_ORDER_TYPE);
                    }
                });
                // Confirm passes the most recently selected ORDER_TYPE to the first fragment, then
                // closes the popup.
                tv_confrim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        taoBaoOrderFragment.refersh(ORDER_TYPE);
                        mPopupWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Stores the chosen code, then restyles the four labels. The label whose code matches gets the
     * selected drawable and color_f91d46; the others get the unselected drawable and color_666666.
     * For example, order_type 4 highlights only tv_pdd_order. The popup's own view is restyled, so
     * its state lasts only until it is dismissed.
     */
    private void switchTab(TextView tv_all_order,TextView tv_taobao_order,TextView tv_pdd_order,TextView tv_jd_order,int order_type) {
        ORDER_TYPE = order_type;
        tv_all_order.setBackgroundResource(ORDER_TYPE == ALL_ORDER_TYPE ? R.drawable.bg_tv_order_type_select : R.drawable.bg_tv_order_type_unselect);
        tv_all_order.setTextColor(ORDER_TYPE == ALL_ORDER_TYPE ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color.color_666666));
        tv_taobao_order.setBackgroundResource(ORDER_TYPE == TAOBAO_ORDER_TYPE ? R.drawable.bg_tv_order_type_select : R.drawable.bg_tv_order_type_unselect);
        tv_taobao_order.setTextColor(ORDER_TYPE == TAOBAO_ORDER_TYPE ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color.color_666666));
        tv_pdd_order.setBackgroundResource(ORDER_TYPE == PDD_ORDER_TYPE ? R.drawable.bg_tv_order_type_select : R.drawable.bg_tv_order_type_unselect);
        tv_pdd_order.setTextColor(ORDER_TYPE == PDD_ORDER_TYPE ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color.color_666666));
        tv_pdd_order.setBackgroundResource(ORDER_TYPE == PDD_ORDER_TYPE ? R.drawable.bg_tv_order_type_select : R.drawable.bg_tv_order_type_unselect);
        tv_pdd_order.setTextColor(ORDER_TYPE == PDD_ORDER_TYPE ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color.color_666666));
        tv_jd_order.setBackgroundResource(ORDER_TYPE == JD_ORDER_TYPE ? R.drawable.bg_tv_order_type_select : R.drawable.bg_tv_order_type_unselect);
        tv_jd_order.setTextColor(ORDER_TYPE == JD_ORDER_TYPE ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color.color_666666));
    }
}
