/*
 * Builds a screen with a toolbar holding a back image and a title above a content area, then fills
 * that area from a subclass hook. A layout id is used when it is positive, otherwise a fragment.
 * onCreate calls the qPrepare hooks after setContentView, so subclasses must not rely on fields
 * they set later. ImmersionBar handles the toolbar and an optional status bar color and is
 * released in onDestroy. A one-item text menu takes its title from qPrepareJustText.
 */
package cn.alnotia.ui.base;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alnotia.ui.R;
import cn.alnotia.ui.toolbar.ImmersionBar;

/**
 * 子类的layout里属性relative/fl布局即可
 */
public class QUIBackActivity extends QUISwipeActivity {

    /**
     * Tag under which the content fragment is added, for finding it later with findFragmentByTag.
     */
    public static final String DEFAULT_FRAGMENT_TAG = "real_content";

    private ImmersionBar mImmersionBar;

    private RelativeLayout vBackRoot;
    private FrameLayout vBackContentRoot;
    private ImageView vBackImage;
    private TextView vBackTitle;
    private Toolbar vBackBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView; the
        // toolbar takes the place of the window title.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_ui_base_title);

        qPrepareViews();
        qPrepareTitleBar();
    }

    private void qPrepareViews() {
        vBackRoot = findViewById(R.id.base_back_root);
        vBackContentRoot = findViewById(R.id.base_back_content_root);
        vBackImage = findViewById(R.id.base_back_img);
        vBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vBackTitle = findViewById(R.id.base_back_title);
        vBackBar = findViewById(R.id.base_back_bar);
        // The toolbar becomes the action bar so the options menu shows on it. Its own title is
        // hidden because vBackTitle shows the text.
        setSupportActionBar(vBackBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        int contentlayoutId = qPrepareRealLayout();
        // A layout takes priority over a fragment. The defaults, -1 and null, leave the content
        // area empty.
        if (contentlayoutId > 0) {

            getLayoutInflater().inflate(contentlayoutId, vBackContentRoot, true);

        } else {
            Fragment contentFragment = qPrepareRealFragment();
            if (contentFragment != null) {

                getSupportFragmentManager().beginTransaction().add(R.id.base_back_content_root,
                        contentFragment, DEFAULT_FRAGMENT_TAG).commit();

            }
        }
    }

    private void qPrepareTitleBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(vBackBar);

        // -1 keeps the default color. Opaque white as an int is 0xFFFFFFFF, which equals -1, so it
        // means the default too.
        if (qPrepareAnotherStatusbarColor() != -1) {
            mImmersionBar.statusBarColorInt(qPrepareAnotherStatusbarColor(), 0, 0.5F);
        }

        mImmersionBar.init();
    }

    /**
     * 需要重写该方法menu_quick_ui_just_text布局
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b;
        int menulayout = qPrepareRealMenu();
        // Any positive menu id is inflated; 0 or less defers to the superclass.
        if (menulayout > 0) {
            getMenuInflater().inflate(menulayout, menu);
            b = true;
        } else {
            b = super.onCreateOptionsMenu(menu);
        }
        return b;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before each menu display, so the item title follows qPrepareJustText. Menus without
        // the qui_just_text item are left unchanged.
        MenuItem item = menu.findItem(R.id.qui_just_text);
        if (item != null) {
            item.setTitle(qPrepareJustText());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    protected int qPrepareRealMenu() {
        return R.menu.menu_quick_ui_just_text;
    }

    protected String qPrepareJustText() {
        return "";
    }

    @ColorInt
    protected int qPrepareAnotherStatusbarColor() {
        return -1;
    }

    protected int qPrepareRealLayout() {
        return -1;
    }

    protected Fragment qPrepareRealFragment() {
        return null;
    }

    protected void setActivityTitle(String title) {
        vBackTitle.setText(title);
    }

    protected void setActivityBarBg(int bgRes) {
        vBackBar.setBackgroundResource(bgRes);
    }

    protected void setActivityRootBg(int bgRes) {
        vBackRoot.setBackgroundResource(bgRes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mImmersionBar is assigned in onCreate, so this relies on onCreate having finished.
        mImmersionBar.destroy();
    }

}
