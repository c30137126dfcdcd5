/*
 * Shows a topic carried in the intent, without any network call. onCreate reads the serialized
 * entity, loads its header image with Glide and copies its goods into a fresh list backing a
 * SpecialAdapter in a vertical list. A missing entity or missing goods leaves the list empty, so
 * the empty view shows instead. Tapping a row starts GoodsDetailActivity for that item.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.SelectedActivitiesEntity;
import com.bridaro.cps.shoping.view.adapter.SpecialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题页：首页精选专题（extra "item"，SelectedActivitiesEntity）的头图和它的全部商品，点商品进详情。
 */
public class SpecialIvActivity extends BaseActivity {

    private ImageView ivSpecialHead;
    private RecyclerView rvSpecialGoods;

    @Override
    public int bindLayout() {
        return R.layout.activity_special_iv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("精选专题");
        ivSpecialHead = findViewById(R.id.iv_special_head);
        rvSpecialGoods = findViewById(R.id.rv_special_goods);

        // The cast assumes the "item" extra is a SelectedActivitiesEntity; a missing extra yields
        // null, which is handled below.
        SelectedActivitiesEntity entity = (SelectedActivitiesEntity) getIntent().getSerializableExtra("item");
        // The adapter always gets a real list, even when the entity or its goods are missing.
        List<LikeGuessEntity> goods = new ArrayList<>();
        if (entity != null) {
            Glide.with(this).load(entity.getAppImage()).into(ivSpecialHead);
            if (entity.getItem() != null) {
                goods.addAll(entity.getItem());
            }
        }
        // A vertical list, one product per row in the item_priduct_sum_odd layout.
        rvSpecialGoods.setLayoutManager(new LinearLayoutManager(this));
        final SpecialAdapter adapter = new SpecialAdapter(R.layout.item_priduct_sum_odd, goods);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so binding has to
        // come first.
        adapter.bindToRecyclerView(rvSpecialGoods);
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Reads through the final adapter instead of the callback argument; a null item,
                // e.g. a position outside the data, does nothing.
                LikeGuessEntity item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The same extras the topic strip on the home page sends.
                Intent intent = new Intent(SpecialIvActivity.this, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole bean travels as a Serializable under "data"; putExtras copies the
                // bundle's entries into the intent.
                bundle.putSerializable("data", item);
                intent.putExtras(bundle);
                intent.putExtra("isTmall", item.getTmall());
                intent.putExtra("TYPE", 5);
                startActivity(intent);
            }
        });
    }
}
