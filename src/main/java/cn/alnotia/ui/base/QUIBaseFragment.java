package cn.alnotia.ui.base;

import android.support.v4.app.Fragment;

/**
 * Fragment of a bottom tab; QUIBottomTabActivity calls onVisiable each time its tab is shown again.
 */
public class QUIBaseFragment extends Fragment {

    /**
     * 所在的tab再次被选中时回调, 子类可重写以刷新数据
     */
    public void onVisiable() {
    }

}
