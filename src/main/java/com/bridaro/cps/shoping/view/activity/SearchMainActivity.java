/*
 * Runs a keyword search on one of three shopping platforms and keeps a separate search history for
 * each. The platform field is the shared state: the platform tabs set it, and search, showHistory
 * and the clear button all branch on it. A search trims the input and saves it to that platform's
 * history store. It then refreshes the history list and starts the results screen for that
 * platform. Tapping a history row fills the box and searches again. The three history helpers are
 * created in onCreate and their cursors are closed in onDestroy.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.SearchJdSQLiteUtil;
import com.bridaro.cps.shoping.utils.SearchPddSQLiteUtil;
import com.bridaro.cps.shoping.utils.SearchTbSQLiteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索入口：先选平台（淘宝 / 京东 / 拼多多），输入关键词搜索。淘宝打开 WholeSearchActivity（extra
 * "keywords"），京东、拼多多打开 WholeSearchSecActivity 的对应页（"keywords"、"SEARCH_TYPE" 1 / 2）。
 * 每个平台的关键词各记入自己的搜索历史；当前平台的历史（最近的在前）可点击再搜，也可清空。
 */
public class SearchMainActivity extends BaseActivity {

    private EditText etSearchMain;
    private TextView tvSearchMainGo;
    private TextView tvSearchHistoryClear;
    private RecyclerView rvSearchHistory;
    /**
     * Array index equals the platform constant: entry 0 is Taobao, 1 is JD, 2 is PDD.
     */
    private TextView[] tvPlatforms;

    /** Platform indexes, the same as WholeSearchSecActivity's SEARCH_TYPE. */
    private static final int TAOBAO = 0;
    private static final int JD = 1;
    private static final int PDD = 2;
    /**
     * Starts on Taobao, so the first history shown is Taobao's.
     */
    private int platform = TAOBAO;

    private SearchTbSQLiteUtil tbSQLiteUtil;
    private SearchJdSQLiteUtil jdSQLiteUtil;
    private SearchPddSQLiteUtil pddSQLiteUtil;
    private HistoryAdapter historyAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("搜索");
        etSearchMain = findViewById(R.id.et_search_main);
        tvSearchMainGo = findViewById(R.id.tv_search_main_go);
        tvSearchHistoryClear = findViewById(R.id.tv_search_history_clear);
        rvSearchHistory = findViewById(R.id.rv_search_history);

        tvPlatforms = new TextView[]{findViewById(R.id.tv_search_main_tb),
                findViewById(R.id.tv_search_main_jd), findViewById(R.id.tv_search_main_pdd)};
        for (int i = 0; i < tvPlatforms.length; i++) {
            // Captured copy of i, because the listener outlives the loop.
            final int index = i;
            tvPlatforms[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    platform = index;
                    for (int j = 0; j < tvPlatforms.length; j++) {
                        // Only the tapped platform turns red; the other two go grey.
                        tvPlatforms[j].setTextColor(Color.parseColor(j == index ? "#F91D46" : "#666666"));
                    }
                    showHistory();
                }
            });
        }

        // One history store per platform; every branch on platform picks one of these three.
        tbSQLiteUtil = new SearchTbSQLiteUtil(this);
        jdSQLiteUtil = new SearchJdSQLiteUtil(this);
        pddSQLiteUtil = new SearchPddSQLiteUtil(this);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(R.layout.item_text_view, new ArrayList<String>());
        rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String key = historyAdapter.getItem(position);
                if (key != null) {
                    etSearchMain.setText(key);
                    // The cursor goes to the end of the text before the search is repeated, and
                    // that search saves the key again.
                    etSearchMain.setSelection(key.length());
                    search(key);
                }
            }
        });

        tvSearchMainGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearchMain.getText().toString());
            }
        });
        etSearchMain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // actions to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearchMain.getText().toString());
                    return true;
                }
                return false;
            }
        });
        tvSearchHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the current platform's history; any value other than JD or PDD falls
                // to Taobao.
                if (platform == JD) {
                    jdSQLiteUtil.deleteData();
                } else if (platform == PDD) {
                    pddSQLiteUtil.deleteData();
                } else {
                    tbSQLiteUtil.deleteData();
                }
                showHistory();
            }
        });

        showHistory();
    }

    private void search(String text) {
        // Null becomes "", and surrounding spaces are dropped: "  shoes " becomes "shoes". Input
        // that is only spaces is rejected, and nothing is saved.
        String keywords = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(keywords)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        // JD and PDD share one results screen and pass their constant (1 or 2) as SEARCH_TYPE.
        // Taobao opens its own screen without that extra.
        if (platform == JD) {
            jdSQLiteUtil.saveKeyToSQLite(keywords);
            intent = new Intent(this, WholeSearchSecActivity.class);
            intent.putExtra("SEARCH_TYPE", JD);
        } else if (platform == PDD) {
            pddSQLiteUtil.saveKeyToSQLite(keywords);
            intent = new Intent(this, WholeSearchSecActivity.class);
            intent.putExtra("SEARCH_TYPE", PDD);
        } else {
            tbSQLiteUtil.saveKeyToSQLite(keywords);
            intent = new Intent(this, WholeSearchActivity.class);
        }
        // Refreshed before leaving, so the new key is already listed when the user comes back.
        showHistory();
        intent.putExtra("keywords", keywords);
        startActivity(intent);
    }

    private void showHistory() {
        // The helper fills both lists; only newestFirst is displayed.
        List<String> names = new ArrayList<>();
        List<String> newestFirst = new ArrayList<>();
        if (platform == JD) {
            jdSQLiteUtil.selectAllData(names, newestFirst);
        } else if (platform == PDD) {
            pddSQLiteUtil.selectAllData(names, newestFirst);
        } else {
            tbSQLiteUtil.selectAllData(names, newestFirst);
        }
        historyAdapter.setNewData(newestFirst);
        // The clear button is hidden whenever the shown history is empty.
        tvSearchHistoryClear.setVisibility(newestFirst.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Closes the cursors of all three stores before the activity is torn down.
        tbSQLiteUtil.closeCursor();
        jdSQLiteUtil.closeCursor();
        pddSQLiteUtil.closeCursor();
        super.onDestroy();
    }

    /**
     * Renders each history keyword into the textView of an item_text_view row.
     */
    class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        HistoryAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.textView, item);
        }
    }
}
