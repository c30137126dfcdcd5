package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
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
import com.bridaro.cps.shoping.utils.SearchTbSQLiteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索入口：输入关键词搜索（打开 WholeSearchActivity，extra "keywords"），关键词记入搜索历史；
 * 历史（最近的在前）可点击再搜，也可清空。
 */
public class SearchMainActivity extends BaseActivity {

    private EditText etSearchMain;
    private TextView tvSearchMainGo;
    private TextView tvSearchHistoryClear;
    private RecyclerView rvSearchHistory;

    private SearchTbSQLiteUtil searchSQLiteUtil;
    private HistoryAdapter historyAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_search_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("搜索");
        etSearchMain = (EditText) findViewById(R.id.et_search_main);
        tvSearchMainGo = (TextView) findViewById(R.id.tv_search_main_go);
        tvSearchHistoryClear = (TextView) findViewById(R.id.tv_search_history_clear);
        rvSearchHistory = (RecyclerView) findViewById(R.id.rv_search_history);

        searchSQLiteUtil = new SearchTbSQLiteUtil(this);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(R.layout.item_text_view, new ArrayList<String>());
        rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String key = historyAdapter.getItem(position);
                if (key != null) {
                    etSearchMain.setText(key);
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
                searchSQLiteUtil.deleteData();
                showHistory();
            }
        });

        showHistory();
    }

    private void search(String text) {
        String keywords = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(keywords)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        searchSQLiteUtil.saveKeyToSQLite(keywords);
        showHistory();
        Intent intent = new Intent(this, WholeSearchActivity.class);
        intent.putExtra("keywords", keywords);
        startActivity(intent);
    }

    private void showHistory() {
        List<String> names = new ArrayList<>();
        List<String> newestFirst = new ArrayList<>();
        searchSQLiteUtil.selectAllData(names, newestFirst);
        historyAdapter.setNewData(newestFirst);
        tvSearchHistoryClear.setVisibility(newestFirst.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        searchSQLiteUtil.closeCursor();
        super.onDestroy();
    }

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
