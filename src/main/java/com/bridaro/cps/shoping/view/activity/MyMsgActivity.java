/*
 * Shows a message center with four categories. Each row shows the latest title fetched from the
 * server, and a tap opens ShowMsgActivity with a numeric TYPE. onCreate sets the toolbar title and
 * sends one request for the user's first messages. The success callback writes a category's title
 * only when that category is present, so missing ones keep the layout's text. The fields and click
 * wiring follow the @Bind and @OnClick annotations, as MyMsgActivity$$ViewBinder mirrors.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.FristMsgEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMsgActivity extends BaseActivity {


    /**
     * The fields are package-private so the binder class in this package can assign them.
     */
    @Bind(R.id.tv_comm_msg)
    TextView tvCommMsg;
    @Bind(R.id.tv_sys_msg)
    TextView tvSysMsg;
    @Bind(R.id.tv_event_msg)
    TextView tvEventMsg;
    @Bind(R.id.tv_hot_msg)
    TextView tvHotMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的消息");
        initData();

    }

    private void initData() {

        RetrofitFactory.getInstence().API()
                .getFristMsg(Integer.valueOf(CacheInfo.getUserID(this)).intValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FristMsgEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<FristMsgEntity> t) throws Exception {
                        // Each category is checked separately, so one absent category leaves only
                        // its own row unchanged.
                        if (t.getData().getCommission()!=null) {
                            tvCommMsg.setText(t.getData().getCommission().getTitle());
                        }
                        if (t.getData().getActivity()!=null) {
                            tvEventMsg.setText(t.getData().getActivity().getTitle());
                        }
                        if (t.getData().getEveryday()!=null) {
                            tvHotMsg.setText(t.getData().getEveryday().getTitle());
                        }
                        if (t.getData().getSystem()!=null) {
                            tvSysMsg.setText(t.getData().getSystem().getTitle());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });



    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_msg;
    }


    @OnClick({R.id.ll_comm_msg, R.id.ll_sys_msg, R.id.ll_event_msg, R.id.ll_hot_msg})
    public void onViewClicked(View view) {
        // One intent serves all four rows, and only the TYPE extra differs: for example, tapping
        // ll_sys_msg sends TYPE 102 and ll_hot_msg sends 104.
        Intent intent = new Intent(this, ShowMsgActivity.class);
        switch (view.getId()) {
            case R.id.ll_comm_msg:
                intent.putExtra("TYPE", 101);
                break;
            case R.id.ll_sys_msg:
                intent.putExtra("TYPE", 102);
                break;
            case R.id.ll_event_msg:
                intent.putExtra("TYPE", 103);
                break;
            case R.id.ll_hot_msg:
                intent.putExtra("TYPE", 104);
                break;
        }
        startActivity(intent);
    }
}
