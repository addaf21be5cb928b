/*
 * Network tab of the debug screen, listing HTTP calls recorded in LogNetworkManager. Each row
 * shows the URL with the keyword highlighted, over chips for the method, status code, time and
 * duration. Tapping a row opens the detail screen with all fields of that call. A keyword change
 * filters the shared log on an io thread, then swaps the adapter's list on the main thread.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.HttpGroup;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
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
 * 描述：网络日志
 */
public class NetworkFragment extends BaseMenuFragment {
    private BaseAdapter<HttpGroup> mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public void initView() {
        RecyclerView rvLog = mView.findViewById(R.id.rv_log);
        // No list is passed at first; rows come from updateData.
        mAdapter = new BaseAdapter<HttpGroup>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HttpGroup data) {
                TagManager.initKeyword((TextView) baseViewHolder.getView(R.id.tv_msg), data.getUrl(), mKeyWord);
                // A call that has not finished shows code "0" and "0ms", since both fields stay 0
                // until endHttp.
                TagManager.initTagRv((RecyclerView) baseViewHolder.getView(R.id.rv_tag), tagListener,
                        data.getMethod(), String.valueOf(data.getCode()), sdf.format(new Date(data.getTime())),
                        data.getTookMs() + "ms");
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<HttpGroup>() {
            @Override
            public void onItemClick(HttpGroup data, int position) {
                // Passes the time, the request line (method and URL joined by a space, e.g. "POST"
                // and the URL), the headers, the code, the body and the error.
                ContentActivity.Companion.toActivity(getActivity(), sdf.format(new Date(data.getTime())),
                        data.getMethod() + " " + data.getUrl(), data.getRequestHeaders(),
                        String.valueOf(data.getCode()), data.getResponseBody(), data.getError());
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // The flag is inverted. When isStackFromEnd is false the list is laid out from the bottom,
        // and when it is true, from the top.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        rvLog.setLayoutManager(layoutManager);
        rvLog.setAdapter(mAdapter);
    }

    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        // Guards against calls that arrive before initView has created the layout manager.
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    /**
     * Filters on the io thread by url, method and response; the list is replaced on the main
     * thread.
     */
    private void updateData() {
        // Iterating the copy-on-write list works on a snapshot. Entries added during filtering
        // appear only on the next update.
        Observable.from(LogNetworkManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<HttpGroup, Boolean>() {
                    @Override
                    public Boolean call(HttpGroup group) {
                        // A call matches when its URL, method or response body contains the
                        // keyword. Null fields, such as the body of a failed call, are skipped.
                        return TagManager.isContains(mKeyWord, group.getUrl(), group.getMethod(),
                                group.getResponseBody());
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HttpGroup>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error leaves the list currently on screen unchanged.
                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(List<HttpGroup> groups) {
                        // Runs on the main thread, as set by observeOn, and replaces the whole
                        // list in one step.
                        mAdapter.setData(groups);
                    }
                });
    }

    @Override
    public void changeKeyWord(String keyWord) {
        // updateData filters by mKeyWord, not by this argument, so that field must already hold
        // the new keyword here.
        updateData();
    }

    @Override
    public int getLayoutResID() {
        // Reuses the app log layout, which must contain rv_log.
        return R.layout.fragment_app_log;
    }
}
