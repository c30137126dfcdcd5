/*
 * Shows one message in full. onCreate reads the message id from the intent, and getFullMsg fetches
 * that message and fills the title, time and content views on the main thread.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.MessageEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowFullMsgActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent has no id extra, the request is sent for id 0.
        int id=getIntent().getIntExtra("id",0);
        // getFullMsg takes the id as a string, so the int is converted here by concatenation.
        String ind=""+ id;
             getFullMsg(ind);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_show_full_msg;
    }

    private void getFullMsg(String msgId) {
        RetrofitFactory.getInstence()
                .API()
                .getFullMsg(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MessageEntity.DatasBean>() {

                    @Override
                    protected void onSuccees(BaseEntity<MessageEntity.DatasBean> t) throws Exception {
                        tvContent.setText(t.getData().getContent());
                        tvTime.setText(t.getData().getCreateTime());
                        tvTitle.setText(t.getData().getTitle());
                    }

                    // A failed request leaves the three views as the layout defines them, and no
                    // error is shown.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

}
