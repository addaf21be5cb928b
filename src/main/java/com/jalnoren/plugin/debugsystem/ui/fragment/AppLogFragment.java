/*
 * Lists application log entries in a RecyclerView with keyword search. The adapter starts with no
 * data. changeKeyWord calls updateData, which takes the list from getLogs and, on an io thread,
 * keeps the entries whose message, tag or readable type contains the inherited mKeyWord. The
 * result goes to the adapter on the main thread. Rows highlight the keyword in the message and
 * show type, formatted time and tag as tags; a tap opens ContentActivity with time, tag and
 * message.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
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
 * 描述：应用日志
 */
public class AppLogFragment extends BaseMenuFragment {
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Found under rv_log, unlike the ad and analytics pages, which use rv_content.
     */
    private RecyclerView rvLog;

    @Override
    public void initView() {
        rvLog = mView.findViewById(R.id.rv_log);
        initRecyclerView();
    }

    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    private void updateData() {
        // getLogs is read each time updateData runs, so a subclass that overrides it changes what
        // is filtered and shown.
        Observable.from(getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AppLogBean, Boolean>() {
                    @Override
                    public Boolean call(AppLogBean appLogBean) {
                        // The type is matched as the text from TagManager.getLogType, the same
                        // text shown in the row's tags, so searching for a shown type finds it.
                        return TagManager.isContains(mKeyWord, appLogBean.getMsg(),
                                appLogBean.getTag(), TagManager.getLogType(appLogBean.getType()));
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AppLogBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<AppLogBean> logList) {
                        mAdapter.setData(logList);
                    }
                });
    }

    private void initRecyclerView() {
        mAdapter = new BaseAdapter<AppLogBean>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AppLogBean data) {

                TagManager.initKeyword((TextView) baseViewHolder.getView(R.id.tv_msg), data.getMsg(), mKeyWord);
                RecyclerView rvTag = (RecyclerView) baseViewHolder.getView(R.id.rv_tag);
                // Tag order here is type, time, tag; the click handler passes time, tag, message
                // instead.
                TagManager.initTagRv(rvTag, tagListener, TagManager.getLogType(data.getType()), sdf.format(new Date(data.getTime())), data.getTag());

            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AppLogBean>() {
            @Override
            public void onItemClick(AppLogBean data, int position) {
                ContentActivity.Companion.toActivity(getActivity(), sdf.format(new Date(data.getTime())), data.getTag(), data.getMsg());
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // Passed negated: isStackFromEnd true starts the list at the top.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        rvLog.setLayoutManager(layoutManager);
        rvLog.setAdapter(mAdapter);

    }

    @Override
    public void changeKeyWord(String keyWord) {
        // The keyWord argument is ignored; filtering uses mKeyWord.
        updateData();
    }

    /**
     * The logs this page lists.
     */
    protected List<AppLogBean> getLogs() {
        return LogAppManager.INSTANCE.getLogs();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_app_log;
    }
}
