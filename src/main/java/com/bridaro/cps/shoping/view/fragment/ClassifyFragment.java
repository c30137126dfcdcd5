/*
 * Shows a two-pane category browser: a left list of top-level categories and a three-column grid
 * of the selected category's subcategories, grouped under section titles. onCreateView finds the
 * views and wires the click handlers. onViewCreated then requests the top-level list, which is
 * filtered, shown, and used to load the first entry's subcategories. Picking a left entry stores
 * its id in pid, empties the grid and fetches that id's subcategories; tapping a grid item opens
 * ClassIfGoodsActivity with its name, id and pid. The shared data list mixes String titles with
 * MenuEntity items, and the grid adapter picks each row's layout by class.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ClassifyEntity;
import com.bridaro.cps.shoping.model.entity.MenuEntity;
import com.bridaro.cps.shoping.model.entity.SubClassifyEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.ClassIfGoodsActivity;
import com.bridaro.cps.shoping.view.activity.CustomerCenterActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.SearchMainActivity;
import com.bridaro.cps.shoping.view.adapter.ClassifyMenuAdapter;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ClassifyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ClassifyFragment extends Fragment {

    ObservableScrollView scrollView;
    private RelativeLayout rl_search;
    ListView list_menu;
    TextView tv_hot_type;

    public ClassifyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ClassifyFragment.
     */
    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_classify, container, false);
        scrollView = view.findViewById(R.id.scrollView);
        rl_search = view.findViewById(R.id.rl_search);
        list_menu = view.findViewById(R.id.list_menu);
        tv_hot_type = view.findViewById(R.id.tv_hot_type);
        hot_rlv = view.findViewById(R.id.hot_rlv);
        // The support icon opens the customer center only for a logged-in user; otherwise it sends
        // the user to login and shows a short toast.
        view.findViewById(R.id.iv_kf).setOnClickListener(v -> {
            if (UserInfoUtils.isSharedLogin(getActivity())) {
                startActivity(new Intent(getActivity(), CustomerCenterActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            }
        });
        rl_search.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchMainActivity.class));
        });
        // Three columns match the span size of 3 that the adapter gives section titles, so a title
        // fills a whole row.
        GridLayoutManager hotLayoutManager = new GridLayoutManager(getActivity(), 3);
        hot_rlv.setLayoutManager(hotLayoutManager);
        homeAdapter = new HomeAdapter();
        hot_rlv.setAdapter(homeAdapter);
        list_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls back to the top so the new subcategory grid is seen from its start.
                scrollView.smoothScrollTo(0, 0);
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                // pid is kept as a string because it goes both to the subcategory request and, as
                // TYPE, to ClassIfGoodsActivity.
                pid = menuList.get(position).getId() + "";
                // Clears the data list and tells the grid that all current rows are gone.
                data.clear();
                homeAdapter.notifyDataSetChanged();
                getSubClassify(pid);
            }
        });

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Section titles are plain Strings and are not clickable; only MenuEntity items
                // open the goods list.
                if (!(homeAdapter.getItem(position) instanceof String)) {
                    if (homeAdapter.getItem(position) instanceof MenuEntity) {
                        MenuEntity menuEntity = (MenuEntity) homeAdapter.getItem(position);
                        Intent intent = new Intent(getActivity(), ClassIfGoodsActivity.class);
                        intent.putExtra("title", menuEntity.getName());
                        intent.putExtra("id", menuEntity.getId() + "");
                        intent.putExtra("TYPE", pid);
                        startActivity(intent);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests start here, after onCreateView has found the views and created the homeAdapter
        // that the callbacks use.
        initView();
        initData();
    }

    /**
     * Id of the currently selected top-level category, shared by the menu click handler, the
     * subcategory request and the grid click handler.
     */
    String pid = "";
    int position = 0;

    private void initView() {

    }

    private void initData() {
        getClassifyList();
    }

    /**
     * Fetches the subcategories of the given parent id and rebuilds data as a flat sequence: each
     * group's name as a String, followed by all of that group's children, then hands the list to
     * the grid adapter.
     */
    private void getSubClassify(String id) {
        showProgressDialog();
        RetrofitFactory.getInstence().API().getSubCategories(id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SubClassifyEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<SubClassifyEntity>> t) throws Exception {
                        discussProgressDialog();
                        // Clearing before filling means a response with group A (two items) and
                        // group B (one item) leaves data as exactly A, a1, a2, B, b1, with nothing
                        // left from the previous selection.
                        data.clear();
                        for (int i = 0; i < t.getData().size(); i++) {
                            data.add(t.getData().get(i).getName());
                            data.addAll(t.getData().get(i).getSubCategories());
                            homeAdapter.setNewData(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
    }

    private LoadingDialog mLoadingDialog;

    /**
     * Creates the dialog lazily on first use and reuses it afterwards, always with the default
     * loading text.
     */
    public void showProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.show();
    }

    /**
     * Works like the no-argument form but shows msg, falling back to the default loading text when
     * msg is empty.
     */
    public void showProgressDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        if (StringUtils.isEmpty(msg)) {
            mLoadingDialog.setMessage("加载中...");
        } else {
            mLoadingDialog.setMessage(msg);
        }

        mLoadingDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so both callbacks can call it even when
     * no dialog was opened.
     */
    public void discussProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    ClassifyMenuAdapter menuAdapter;
    private List<ClassifyEntity> menuList = new ArrayList<>();

    private void getClassifyList() {
        showProgressDialog();
        RetrofitFactory.getInstence().API().categories("", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ClassifyEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<ClassifyEntity>> t) throws Exception {
                        discussProgressDialog();
                        // The menu is rebuilt when more than one category arrives or when no menu
                        // adapter exists yet; a single-entry response after the menu is set keeps
                        // the existing menu.
                        if (t.getData().size() > 1 || menuAdapter == null) {
                            menuList.clear();
                            for (int i = 0; i < t.getData().size(); i++) {
                                // Drops the two categories with these fixed names, so they never
                                // appear in the left menu.
                                if (!t.getData().get(i).getName().equals("猜你喜欢") && !t.getData().get(i).getName().equals("精选"))
                                    menuList.add(t.getData().get(i));
                            }
                            menuAdapter = new ClassifyMenuAdapter(getActivity(), menuList);
                            list_menu.setAdapter(menuAdapter);
                            // The first remaining category is selected by default, and its
                            // subcategories are loaded at once.
                            pid = menuList.get(0).getId() + "";
                            getSubClassify(pid);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
    }

    RecyclerView hot_rlv;

    /**
     * Created in onCreateView and shared by the menu click handler and the subcategory callback,
     * which both refill data and refresh the grid.
     */
    HomeAdapter homeAdapter = null;
    /**
     * Flat backing list for the grid, holding String section titles and MenuEntity items in
     * display order.
     */
    private List<Object> data = new ArrayList<>();

    /**
     * Grid adapter with two row types chosen by item class: TEXT for String titles and IMG for
     * everything else, each with its own layout.
     */
    public class HomeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public static final int TEXT = 0;
        public static final int IMG = 1;

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Span sizes are set only when the attached RecyclerView uses a GridLayoutManager, as
            // hot_rlv does.
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // section titles take the full row of three columns
                        return getItemViewType(position) == HomeAdapter.TEXT ? 3 : 1;
                    }
                });
            }
        }

        public HomeAdapter() {
            super(null);
            // Any non-String item counts as IMG, and convert later casts it to MenuEntity.
            setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
                @Override
                protected int getItemType(Object entity) {
                    if (entity instanceof String) {
                        return TEXT;
                    } else {
                        return IMG;
                    }
                }
            });
            getMultiTypeDelegate().registerItemType(TEXT, R.layout.item_text_view)
                    .registerItemType(IMG, R.layout.item_classify_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The row type decides how item is read: TEXT shows its string, while IMG loads the
            // icon into the image view with full disk caching and a placeholder, then sets the
            // name.
            switch (helper.getItemViewType()) {
                case TEXT:
                    final int width = helper.itemView.getLayoutParams().width;
                    final int height = helper.itemView.getLayoutParams().height;
                    Log.i("homeAdpater", width + "----");
                    Log.i("homeAdpater", height + "----");

                    helper.setText(R.id.textView, item.toString());
                    break;
                case IMG:
                    MenuEntity entity = (MenuEntity) item;
                    Glide.with(mContext).load(entity.getIconUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.timg)
                            .crossFade()
                            .into((ImageView) helper.getView(R.id.iv_item_album));
                    helper.setText(R.id.tv_item_name, entity.getName());
                    break;
            }
        }
    }

}
