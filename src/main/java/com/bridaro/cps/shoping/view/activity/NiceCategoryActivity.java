/*
 * Shows one tab and one page per category returned by NiceCategoryPresenter, with the toolbar
 * title taken from the launching Intent. onCreate creates the empty title and fragment lists
 * before asking the presenter for data. The presenter answers through get9NiceCategorySuccees,
 * which fills both lists and only then installs the pager adapter and links the tabs to it.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.NiceCategoryContract;
import com.bridaro.cps.shoping.model.presenter.NiceCategoryPresenter;
import com.bridaro.cps.shoping.view.adapter.NiceCategoryAdapter;
import com.bridaro.cps.shoping.view.fragment.NiceCategoryFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 分类选择
 */
public class NiceCategoryActivity extends BaseActivity implements NiceCategoryContract.View {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragmentList;
    private List<String> list_Title;
    private NiceCategoryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        //标题
        getToolbarTitle().setText(getIntent().getStringExtra("title"));
        // Both lists must exist before initData runs, because the presenter callback appends to
        // them; nothing here clears them.
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
    }

    private void initData() {
        presenter = new NiceCategoryPresenter(this, this);
        presenter.get9NiceCategory();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_nice_category;
    }

    @Override
    public void get9NiceCategorySuccees(TreeMap<String, String> map) {
        Gson gson = new Gson();
        System.out.println(gson.toJson(map));
        // A TreeMap iterates in ascending key order, so the tabs follow that order. Each value
        // becomes a title and each key goes to its fragment, so the two lists stay aligned index
        // by index.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            list_Title.add(entry.getValue());
            fragmentList.add(new NiceCategoryFragment(entry.getKey()));
        }

        viewpager.setAdapter(new NiceCategoryAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));
        //绑定
        tablayout.setupWithViewPager(viewpager);
    }
}
