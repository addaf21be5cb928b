/*
 * Lists analytics log entries from LogAnalyticsManager in a RecyclerView. The adapter starts
 * empty. changeKeyWord runs updateData, which filters the logs by the inherited mKeyWord on an io
 * thread and posts the matching list to the adapter on the main thread. Each row highlights the
 * keyword in the message JSON and shows type, formatted time and the first message element as
 * tags. A tap opens ContentActivity with those values plus the JSON.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.jalnoren.plugin.debugsystem.manage.LogAnalyticsManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：埋点日志
 */
public class AnalyticsFragment extends BaseMenuFragment {
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView mRvContent;

    @Override
    public void initView() {
        mRvContent = mView.findViewById(R.id.rv_content);
        initRecyclerView();
    }

    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    private void initRecyclerView() {
        mAdapter = new BaseAdapter<AnalyticsBean>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder viewHolder, AnalyticsBean data) {
                TagManager.initKeyword((TextView) viewHolder.getView(R.id.tv_msg), data.getMsgJson(), mKeyWord);
                RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rv_tag);
                // getMsg()[0] needs at least one element; an empty array throws while the row is
                // bound.
                TagManager.initTagRv(rv, tagListener, data.getType(), sdf.format(new Date(data.getTime())), data.getMsg()[0]);
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AnalyticsBean>() {
            @Override
            public void onItemClick(AnalyticsBean data, int position) {
                // Arguments go in the order time, type, first message, JSON, which is the order
                // they reach ContentActivity.
                ContentActivity.Companion.toActivity(getActivity(),
                        sdf.format(new Date(data.getTime())),
                        data.getType(),
                        data.getMsg()[0],
                        data.getMsgJson());
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // Passed negated: isStackFromEnd true keeps items starting at the top.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(mAdapter);
    }

    private void updateData() {
        // The filter runs on Schedulers.io and setData on the main thread, so the adapter is only
        // touched from the UI thread.
        Observable.from(LogAnalyticsManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AnalyticsBean, Boolean>() {
                    @Override
                    public Boolean call(AnalyticsBean analyticsBean) {
                        // Only the message JSON and the type are matched; the first-message tag
                        // shown in each row is not searched.
                        return TagManager.isContains(mKeyWord, analyticsBean.getMsgJson(), analyticsBean.getType());
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AnalyticsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<AnalyticsBean> logAnalytics) {
                        mAdapter.setData(logAnalytics);
                    }
                });
    }

    @Override
    public void changeKeyWord(String keyWord) {
        // The argument is not used; the filter reads mKeyWord, so that field must already hold the
        // new keyword.
        updateData();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_analytics;
    }
}
