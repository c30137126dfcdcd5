/*
 * Hosts three child fragments in one container and switches which one is visible as the user
 * checks a radio button. initview looks the children up by the tags page0 to page2 in the child
 * FragmentManager, which finds them again after the host is recreated, and creates new ones when
 * any is missing. All three stay added; switching is done with show and hide, so each child keeps
 * its view and state. mSparseArray maps a button index to its fragment, and mCurIndex records the
 * one showing.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

public class WharfCollegeFragment extends Fragment implements RadioGroup.OnCheckedChangeListener{
    private RadioGroup conductparent;
    private FrameLayout fgparent;
    private FragmentManager mFragmentManager;
    /**
     * Maps button index 0 to 2 to the daily sharing, publicity material and wharf school
     * fragments, filled in initview.
     */
    private SparseArray<Fragment> mSparseArray;
    /**
     * Index of the child currently shown; toggleFragment compares against it to skip redundant
     * switches.
     */
    private int mCurIndex;

    private DailySharingFragment dailySharingFragment;
    private PublicityMaterialFragment publicityMaterialFragment;
    private WharfSchoolFragment wharfSchoolFragment;

    public WharfCollegeFragment() {
        // Required empty public constructor
    }
    public static WharfCollegeFragment newInstance() {
        return new WharfCollegeFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wharf_college, container, false);
        initview(view);
        return view;
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    ImageView toolbarReturnIv;
    TextView toolbarTitle;
    private void initview(View view) {
        mFragmentManager = getChildFragmentManager();
        dailySharingFragment = (DailySharingFragment) mFragmentManager.findFragmentByTag("page0");
        publicityMaterialFragment = (PublicityMaterialFragment) mFragmentManager.findFragmentByTag("page1");
        wharfSchoolFragment = (WharfSchoolFragment) mFragmentManager.findFragmentByTag("page2");

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // If any of the three is missing, all three are created anew and added under their tags.
        if (dailySharingFragment == null || publicityMaterialFragment == null || wharfSchoolFragment == null) {
            dailySharingFragment = new DailySharingFragment();
            publicityMaterialFragment = new PublicityMaterialFragment();
            wharfSchoolFragment = new WharfSchoolFragment();
            ft.add(R.id.fgparent,dailySharingFragment,"page0");
            ft.add(R.id.fgparent,publicityMaterialFragment,"page1");
            ft.add(R.id.fgparent,wharfSchoolFragment,"page2");
        }

        // Each time the view is built the first child is shown and the other two hidden, and
        // mCurIndex is set to match.
        ft.show(dailySharingFragment).hide(publicityMaterialFragment).hide(wharfSchoolFragment).commit();
        mCurIndex = 0;

        mSparseArray = new SparseArray<>();
        mSparseArray.put(0,dailySharingFragment);
        mSparseArray.put(1,publicityMaterialFragment);
        mSparseArray.put(2,wharfSchoolFragment);

        conductparent = view.findViewById(R.id.rbparent);
        // The listener is attached only after mSparseArray is filled, so onCheckedChanged always
        // finds the map.
        conductparent.setOnCheckedChangeListener(this);
        fgparent = view.findViewById(R.id.fgparent);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Checked ids other than the three buttons are ignored.
            switch (checkedId){
                case R.id.rbone:
                    toggleFragment(0);
                    break;
                case R.id.rbtwo:
                    toggleFragment(1);
                    break;
                case R.id.rbthree:
                    toggleFragment(2);
                    break;
            }
    }

    /**
     * 切换Fragment
     *
     * @param index 角标
     */
    private void toggleFragment(int index) {
        // Checking the already visible index returns early without building an empty transaction.
        if (index == this.mCurIndex) {
            return;
        }
        if (this.mFragmentManager == null) {
            this.mFragmentManager = getChildFragmentManager();
        }

        FragmentTransaction ft = this.mFragmentManager.beginTransaction();
        if (this.mSparseArray != null) {
            // Example: index 2 shows the fragment under key 2 and hides keys 0 and 1; mCurIndex
            // changes only when a key matches the index.
            for (int i = 0; i < this.mSparseArray.size(); i++) {
                if (index == this.mSparseArray.keyAt(i)) {
                    // ft.show(...)&ft.hide(...)
                    // 这将切换片段视图的可见性
                    this.mCurIndex = index;
                    ft.show(this.mSparseArray.valueAt(i));
                } else {
                    ft.hide(this.mSparseArray.valueAt(i));
                }
            }
        }

        // commit schedules the transaction, so the visibility change happens on a later pass of
        // the main thread.
        ft.commit();
    }
}
