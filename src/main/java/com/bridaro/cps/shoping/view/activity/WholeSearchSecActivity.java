/*
 * Shows search results for one keyword in three swipeable tabs, each backed by a fragment (TB, JD,
 * PDD) that receives the keyword in its arguments. onCreate builds the pager and tabs, then
 * selects the starting tab from the intent, then wires the header controls. Pressing the search
 * text reruns the search in all three fragments with the edited text, posts Hot_Search on the
 * default EventBus and hides the keyboard. Pager positions 0, 1 and 2 hold TB, JD and PDD, and the
 * SARCH_ constants follow that order.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SearchTbSQLiteUtil;
import com.bridaro.cps.shoping.view.fragment.WholeSearchJDfragment;
import com.bridaro.cps.shoping.view.fragment.WholeSearchPDDfragment;
import com.bridaro.cps.shoping.view.fragment.WholeSearchTBfragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WholeSearchSecActivity extends BaseActivity{

    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.et_search_text)
    EditText etSearchText;
    @Bind(R.id.text_delete)
    ImageView textDelete;
    @Bind(R.id.tv_seaech)
    TextView tvSeaech;
    @Bind(R.id.ll_heand)
    LinearLayout llHeand;
    @Bind(R.id.wholeserach_sec_tablayout)
    SlidingTabLayout wholeserachSecTablayout;
    @Bind(R.id.vp_wholeserach_sec)
    ViewPager vpWholeserachSec;


    private List<String> mTitles;
    private List<Fragment> fragmentList;

    /**
     * Replaced in initView by the intent's "keywords" extra, which must be present because its
     * length is read right away.
     */
    private String keywords = "";

    private WholeSearchTBfragment wholeSearchTBfragment;
    private WholeSearchPDDfragment wholeSearchPDDfragment;
    private WholeSearchJDfragment wholeSearchJDfragment;
    /**
     * These are pager positions: TB at 0, JD at 1, PDD at 2, matching the order of fragmentList
     * and mTitles.
     */
    public int SARCH_TAOBAO = 0;
    public int SARCH_PDD = 2;
    public int SARCH_JD = 1;

    /**
     * Created in initView; its cursor is closed in onDestroy.
     */
    private SearchTbSQLiteUtil searchSQLiteUtil;

    /**
     * initView must run first: initData selects a page on the adapter it installs, and initEvent
     * calls refresh on the fragments it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_whole_search_sec;
    }


    private void initView() {
        removeToolBar();
        setTranslucentStatus();

        searchSQLiteUtil = new SearchTbSQLiteUtil(WholeSearchSecActivity.this);
        keywords = getIntent().getStringExtra("keywords");

        // The top padding equals the status bar height, so the header sits below the translucent
        // status bar.
        llHeand.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        etSearchText.setText(keywords);
        // Places the cursor after the prefilled keyword.
        etSearchText.setSelection(keywords.length());
        if (!TextUtils.isEmpty(keywords)) {
            textDelete.setVisibility(View.VISIBLE);
        }
        mTitles = new ArrayList<>();
        if (mTitles.size() > 0) {
            mTitles.clear();
        }
        fragmentList = new ArrayList<>();
        if (fragmentList.size() > 0) {
            fragmentList.clear();
        }
        if (wholeSearchTBfragment == null) {
            wholeSearchTBfragment = new WholeSearchTBfragment();
        }
        if (wholeSearchPDDfragment == null) {
            wholeSearchPDDfragment = new WholeSearchPDDfragment();
        }
        if (wholeSearchJDfragment == null) {
            wholeSearchJDfragment = new WholeSearchJDfragment();
        }
        mTitles.add("淘宝");
        mTitles.add("京东");
        mTitles.add("拼多多");
        // All three fragments share this one Bundle and read the same "keywords" value.
        Bundle bundle = new Bundle();
        bundle.putString("keywords",keywords);
        wholeSearchTBfragment.setArguments(bundle);
        wholeSearchPDDfragment.setArguments(bundle);
        wholeSearchJDfragment.setArguments(bundle);
        // The order of adds sets each fragment's pager position and has to match mTitles and the
        // SARCH_ constants.
        fragmentList.add(wholeSearchTBfragment);
        fragmentList.add(wholeSearchJDfragment);
        fragmentList.add(wholeSearchPDDfragment);
        WharfCollegeSecondAdapter wharfCollegeSecondAdapter = new WharfCollegeSecondAdapter(getSupportFragmentManager());
        vpWholeserachSec.setAdapter(wharfCollegeSecondAdapter);
        // With three pages and a limit of three, every fragment stays attached, so the search
        // action can refresh pages that are not on screen.
        vpWholeserachSec.setOffscreenPageLimit(fragmentList.size());
        wholeserachSecTablayout.setViewPager(vpWholeserachSec);

    }


    private void initData() {

        // A missing extra gives 0 and stays on the TB tab; 1 opens JD and 2 opens PDD; any other
        // value, such as 5, is ignored and position 0 stays selected.
        int type = getIntent().getIntExtra("SEARCH_TYPE",0);
        if(type == SARCH_PDD || type == SARCH_JD){
            vpWholeserachSec.setCurrentItem(type);
        }

    }



    private void initEvent() {
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the box holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    textDelete.setVisibility(View.VISIBLE);
                } else {
                    textDelete.setVisibility(View.GONE);
                }
            }
        });
        tvSeaech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same current text goes to every tab, not only the visible one.
                wholeSearchTBfragment.refresh(etSearchText.getText().toString());
                wholeSearchPDDfragment.refresh(etSearchText.getText().toString());
                wholeSearchJDfragment.refresh(etSearchText.getText().toString());
                EventBus.getDefault().post(EventBusType.Hot_Search);
                hideInput();
            }
        });
        textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this delete icon.
                etSearchText.setText("");
            }
        });

    }

    /**
     * peekDecorView returns null if the window's decor has not been created yet; in that case
     * nothing is hidden.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if(null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Reads the activity's lists directly; getCount uses fragmentList, so mTitles needs an entry
     * for every fragment.
     */
    class WharfCollegeSecondAdapter extends FragmentPagerAdapter {

        public WharfCollegeSecondAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        // ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Gives other code access to the search box.
     */
    public EditText getetSearchText(){
        return etSearchText;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the cursor held by the search-history helper created in initView.
        searchSQLiteUtil.closeCursor();
    }
}
