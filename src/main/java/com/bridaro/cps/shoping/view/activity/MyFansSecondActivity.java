/*
 * Sets activity_my_fans_second as its content and adds no behaviour; unlike the other screens
 * here, it extends AppCompatActivity directly.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridaro.cps.shoping.R;

public class MyFansSecondActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans_second);

    }
}
