package com.bridaro.cps.shoping.view.fragment.strategy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

/**
 * The page index comes through the constructor, so the lint check for a no-argument fragment
 * constructor is suppressed. It is kept in the arguments too, so a fragment that the system
 * restores through the no-argument constructor shows the same page.
 */
@SuppressLint("ValidFragment")
public class StrategyFragment extends Fragment{
    @Bind(R.id.iv_gonglue_bg)
    ImageView iv_gonglue_bg;

    /**
     * Offset from the first guide image; 0 shows gonglue1 itself.
     */
    int index = 0;
    public StrategyFragment() {
    }

    public StrategyFragment(int i){
         index = i;
         Bundle bundle = new Bundle();
         bundle.putInt("index", i);
         setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_strategy, container,false);
        ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        // the guide images are consecutive resources, picked by offset
        iv_gonglue_bg.setImageResource(R.mipmap.gonglue1+index);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
