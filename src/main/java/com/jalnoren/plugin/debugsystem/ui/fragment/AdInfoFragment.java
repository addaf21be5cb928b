/*
 * Shows the ad log entries in a RecyclerView. Each row holds the log text with the keyword
 * highlighted, plus a small tag list built from the entry's tags, type and formatted time.
 * initView finds the list and builds the adapter with no data, so rows appear only after
 * changeKeyWord runs updateData. updateData filters LogAdManager's logs against the inherited
 * mKeyWord on an io thread and hands the result to the adapter on the main thread. Tapping a row
 * opens ContentActivity with the same tags plus the full log.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseMenuFragment;
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述：广告日志
 */
public class AdInfoFragment extends BaseMenuFragment {
    /**
     * Holds AdLogBean rows; each filter pass replaces its whole data set through setData.
     */
    private BaseAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    @Override
    public void initView() {
        recyclerView = mView.findViewById(R.id.rv_content);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new BaseAdapter<AdLogBean>(R.layout.item_list, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AdLogBean data) {


                // mKeyWord is read at bind time, so each row bound after the field changes
                // highlights the current keyword.
                TagManager.initKeyword((TextView) baseViewHolder.getView(R.id.tv_msg), data.getLog(), mKeyWord);
                RecyclerView rvTag = (RecyclerView) baseViewHolder.getView(R.id.rv_tag);
                // The entry time is epoch milliseconds, turned into text by the inherited
                // formatter sdf.
                String[] tagList = TagManager.mergeTag(data.getTag(), data.getType(), sdf.format(new Date(data.getTime())));
                TagManager.initTagRv(rvTag, tagListener, tagList);
            }
        };
        mAdapter.setItemDataClickListner(new BaseAdapter.OnRecyclerViewItemDataClickListener<AdLogBean>() {
            @Override
            public void onItemClick(AdLogBean data, int position) {
                // The click passes the log text as a fourth value, so the detail screen gets the
                // full message along with the tags.
                String[] tagList = TagManager.mergeTag(data.getTag(), data.getType(), sdf.format(new Date(data.getTime())), data.getLog());
                ContentActivity.Companion.toActivity(getActivity(), tagList);
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        // The flag is applied inverted: isStackFromEnd true makes the list fill from the top,
        // false from the bottom.
        layoutManager.setStackFromEnd(!isStackFromEnd);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void changeStackFromEnd(boolean isStackFromEnd) {
        // Skips calls that arrive before initView has created the layout manager.
        if (layoutManager != null) {
            layoutManager.setStackFromEnd(!isStackFromEnd);
        }
    }

    private void updateData() {
        Observable.from(LogAdManager.INSTANCE.getLogs())
                .subscribeOn(Schedulers.io())
                .filter(new Func1<AdLogBean, Boolean>() {
                    @Override
                    public Boolean call(AdLogBean adLogBean) {
                        if (adLogBean.getTag() != null) {
                            // Arrays.toString joins the tags, for example {"a","b"} becomes "[a,
                            // b]"; the null branch keeps out the text "null" that Arrays.toString
                            // returns for a null array.
                            return TagManager.isContains(mKeyWord, adLogBean.getLog(), Arrays.toString(adLogBean.getTag()), adLogBean.getType());
                        } else {
                            return TagManager.isContains(mKeyWord, adLogBean.getLog(), adLogBean.getType());
                        }
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AdLogBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(List<AdLogBean> logAdBeans) {
                        mAdapter.setData(logAdBeans);
                    }
                });
    }

    @Override
    public void changeKeyWord(String keyWord) {
        updateData();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ad_info;
    }
}
