/*
 * Gives every screen a shared frame and shared helpers. onCreate builds a vertical root: a 48dp
 * title bar with a back arrow, a centred title, a right icon and a reload button, then a
 * FrameLayout that takes the rest of the height and holds the subclass layout from bindLayout.
 * Subclasses reach the bar parts through the getters, and can hide them or remove the bar. They
 * must call super.onCreate before looking up their own views. The activity joins
 * ActivityCollectorUtlis on create and leaves it on destroy. It keeps one lazily made loading
 * dialog and one search dialog, and onDestroy closes both.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.ActivityCollectorUtlis;
import com.bridaro.cps.shoping.utils.NormalUtil;
import com.bridaro.cps.shoping.utils.ProgressDlgUtil;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.bridaro.cps.shoping.view.custom.SearchSecDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. It puts a title bar (back arrow, title, right icon and a reload
 * button) above the layout from bindLayout, binds the @Bind fields, keeps the activity in
 * ActivityCollectorUtlis, and offers the loading dialog, the translucent status bar and the
 * clipboard search dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, for code that needs a Context.
     */
    protected Context mContext;
    /**
     * Replaced on each searchDialog call; onDestroy dismisses it if it is still showing.
     */
    protected SearchSecDialog mSearchSecDialog;

    /**
     * Holds the title bar and the content frame; removeToolBar checks against it, so a second call
     * does nothing.
     */
    private LinearLayout rootLayout;
    private RelativeLayout toolbar;
    private ImageView toolbarReturnIv;
    private TextView toolbarTitle;
    private ImageView toolbarRightIv;
    private RelativeLayout rlReload;
    /**
     * Made on the first showProgressDialog call and then reused, so repeated calls change only its
     * message.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * The content layout of the screen, shown below the title bar.
     */
    public abstract int bindLayout();

    /**
     * Order matters: the window feature has to be requested before the content view is set, and
     * ButterKnife can bind only after setContentView has inflated the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window's own action bar is dropped; the title bar below replaces it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollectorUtlis.addActivity(this);
        setContentView(createRootView());
        ButterKnife.bind(this);
    }

    private View createRootView() {
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        toolbar = new RelativeLayout(this);
        toolbar.setBackgroundColor(Color.WHITE);
        // The bar height is reused as the size of the square back and right icons and as the
        // title's side padding, so all three stay in step.
        int barHeight = dp(48);

        toolbarReturnIv = new ImageView(this);
        toolbarReturnIv.setImageResource(R.drawable.abc_ic_ab_back_material);
        toolbarReturnIv.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_IN);
        toolbarReturnIv.setPadding(dp(12), dp(12), dp(12), dp(12));
        toolbarReturnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout.LayoutParams returnParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        returnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        returnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        toolbar.addView(toolbarReturnIv, returnParams);

        toolbarTitle = new TextView(this);
        toolbarTitle.setId(R.id.toolbar_title);
        toolbarTitle.setTextColor(Color.parseColor("#333333"));
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbarTitle.setGravity(Gravity.CENTER);
        // The title spans the whole bar and is centred across its full width; padding of one icon
        // width on each side keeps long text, ellipsized at the end, from running under the back
        // arrow or the right icon.
        toolbarTitle.setPadding(barHeight, 0, barHeight, 0);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbar.addView(toolbarTitle, titleParams);

        // Reload button at the right end, hidden until a screen shows it.
        rlReload = new RelativeLayout(this);
        // The reload view needs an id so the right icon can be placed with LEFT_OF it.
        rlReload.setId(View.generateViewId());
        rlReload.setPadding(dp(12), 0, dp(12), 0);
        rlReload.setVisibility(View.GONE);
        TextView reloadText = new TextView(this);
        reloadText.setText("刷新");
        reloadText.setTextColor(Color.parseColor("#333333"));
        reloadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams reloadTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reloadTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlReload.addView(reloadText, reloadTextParams);
        RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reloadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toolbar.addView(rlReload, reloadParams);

        toolbarRightIv = new ImageView(this);
        toolbarRightIv.setPadding(dp(12), dp(12), dp(12), dp(12));
        toolbarRightIv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        rightParams.addRule(RelativeLayout.LEFT_OF, rlReload.getId());
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // While rlReload is GONE, RelativeLayout cannot use it as an anchor; alignWithParent then
        // puts the icon against the parent's right edge instead.
        rightParams.alignWithParent = true;
        toolbar.addView(toolbarRightIv, rightParams);

        rootLayout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        FrameLayout content = new FrameLayout(this);
        // Height 0 with weight 1 gives the content frame all the height left below the
        // fixed-height bar.
        rootLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Inflating with attachToRoot true applies the layout root's XML layout params inside the
        // FrameLayout.
        getLayoutInflater().inflate(bindLayout(), content, true);
        return rootLayout;
    }

    private int dp(float value) {
        return NormalUtil.dip2px(this, value);
    }

    public RelativeLayout getToolbar() {
        return toolbar;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public ImageView getToolbar_Return_Iv() {
        return toolbarReturnIv;
    }

    public ImageView getToolbarRight_Iv() {
        return toolbarRightIv;
    }

    public RelativeLayout getRl_reload() {
        return rlReload;
    }

    /**
     * Takes the title bar out, for screens whose layout brings its own header.
     */
    public void removeToolBar() {
        // The field stays set after removal, so the getters still return the detached bar.
        if (toolbar != null && toolbar.getParent() == rootLayout) {
            rootLayout.removeView(toolbar);
        }
    }

    /**
     * Lets the layout draw under a see-through status bar. Headers then add
     * AppUtils.getStatusBarHeight as top padding.
     */
    protected void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19; on older devices the status bar stays as it
        // is.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);
        }
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String message) {
        // A finishing activity gets no dialog, so none opens on a screen that is going away.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(message);
        // Showing is skipped when the dialog is already up, so a second request only changes its
        // text.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // BaseObserver closes it through ProgressDlgUtil when a request fails.
        ProgressDlgUtil.setProgressDlg(mLoadingDialog);
    }

    public void discussProgressDialog() {
        // Does nothing if the dialog was never made or is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Offers to search the text on the clipboard on Taobao, JD or Pinduoduo. Nothing is shown when
     * the clipboard holds no text.
     */
    public void searchDialog() {
        // readClipboard gives "" when there is no clip, and it trims the text, so a clipboard
        // holding only whitespace shows no dialog either.
        final String keywords = readClipboard();
        if (TextUtils.isEmpty(keywords) || isFinishing()) {
            return;
        }
        // At most one search dialog stays open: an earlier one is dismissed before its replacement
        // is made.
        if (mSearchSecDialog != null && mSearchSecDialog.isShowing()) {
            mSearchSecDialog.dismiss();
        }
        mSearchSecDialog = new SearchSecDialog(this);
        // The dialog builds its views on the first show; the getters are null before that.
        mSearchSecDialog.show();
        mSearchSecDialog.getTv_search_content().setText(keywords);
        // The numbers 0, 1 and 2 pick Taobao, JD and Pinduoduo in the opened search screen.
        mSearchSecDialog.getLlt_sarchsec_taobao().setOnClickListener(searchClick(keywords, 0));
        mSearchSecDialog.getLlt_sarchsec_jd().setOnClickListener(searchClick(keywords, 1));
        mSearchSecDialog.getLlt_sarchsec_pdd().setOnClickListener(searchClick(keywords, 2));
        mSearchSecDialog.getIv_dialog_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchSecDialog.dismiss();
            }
        });
    }

    /**
     * Opens the search results on the tab of searchType (0 Taobao, 1 JD, 2 Pinduoduo).
     */
    private View.OnClickListener searchClick(final String keywords, final int searchType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchSecDialog.dismiss();
                // The keywords and platform go in the extras "keywords" and "SEARCH_TYPE".
                Intent intent = new Intent(BaseActivity.this, WholeSearchSecActivity.class);
                intent.putExtra("keywords", keywords);
                intent.putExtra("SEARCH_TYPE", searchType);
                startActivity(intent);
            }
        };
    }

    private String readClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Any missing or empty clip yields "", which searchDialog treats as nothing to search.
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(this);
        return text == null ? "" : text.toString().trim();
    }

    /**
     * Each call starts a new transaction, so one from here has to be committed by the caller.
     */
    protected FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * Adds the fragment to the container under tag, committed at once.
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getFragmentTransaction();
        transaction.add(containerViewId, fragment, tag);
        // commit() throws once the activity's state has been saved, so this should run only while
        // the activity is active.
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before super.onDestroy, so no dialog window outlives the
        // activity.
        discussProgressDialog();
        if (mSearchSecDialog != null && mSearchSecDialog.isShowing()) {
            mSearchSecDialog.dismiss();
        }
        // The @Bind fields are left set: several screens still use their views after
        // super.onDestroy().
        ActivityCollectorUtlis.removeActivity(this);
        super.onDestroy();
    }
}
