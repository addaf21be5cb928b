/*
 * Lists app log entries. Each row shows a one-letter level badge colored by Android log priority,
 * the entry's tag and its message. bindData fills the tag and message, then calls initType for the
 * badge, then attaches a click listener that reports the holder's current entry. setVisibility
 * collapses or restores a row view. setKeyWord records a keyword without redrawing any row.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;

import java.util.ArrayList;
import java.util.List;

public class AppLogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppLogBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty. setKeyWord replaces it with no trimming or null check.
     */
    private String mKeyWord = "";

    /**
     * Receives every holder created in onCreateViewHolder and is never cleared.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public AppLogAdapter(Context context, List<AppLogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_app_log, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read before the holder type is checked, so position must be within the list.
        AppLogBean appLogBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(appLogBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private AppLogBean appLogBean;
        /**
         * The level badge, whose letter and background are both set by initType.
         */
        private TextView tvType;
        private TextView tvTag;
        private TextView tvMsg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        }

        public void bindData(AppLogBean appLogBean) {
            this.appLogBean = appLogBean;
            // An empty tag or message clears the text, so a recycled row shows nothing of its
            // previous entry.
            if (!TextUtils.isEmpty(this.appLogBean.getTag())) {
                tvTag.setText(this.appLogBean.getTag());
            } else {
                tvTag.setText("");
            }
            if (!TextUtils.isEmpty(this.appLogBean.getMsg())) {
                tvMsg.setText(this.appLogBean.getMsg());
            } else {
                tvMsg.setText("");
            }
            // Every branch of initType sets both the letter and the background, so nothing of the
            // previous entry's badge survives on a recycled row.
            initType();
            // The listener looks up the holder's field when clicked, so it reports whichever entry
            // was bound last, even if the listener was registered later.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(MyViewHolder.this.appLogBean);
                    }
                }
            });
        }


        public void initType() {
            // The cases use android.util.Log priority constants, which run from VERBOSE at 2 to
            // ASSERT at 7. Example: a type of 6 matches Log.ERROR and gives an e badge with the
            // error color.
            switch (appLogBean.getType()) {
                case Log.VERBOSE: {
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
                }
                case Log.DEBUG: {
                    tvType.setText("d");
                    tvType.setBackgroundResource(R.color.color_log_debug);
                    break;
                }
                case Log.INFO: {
                    tvType.setText("i");
                    tvType.setBackgroundResource(R.color.color_log_info);
                    break;
                }
                case Log.WARN: {
                    tvType.setText("w");
                    tvType.setBackgroundResource(R.color.color_log_warn);
                    break;
                }
                case Log.ERROR: {
                    tvType.setText("e");
                    tvType.setBackgroundResource(R.color.color_log_error);
                    break;
                }
                case Log.ASSERT: {
                    tvType.setText("a");
                    tvType.setBackgroundResource(R.color.color_log_assert);
                    break;
                }
                // Any value outside the six priorities, such as 0 or 8, is drawn exactly like a
                // verbose entry.
                default: {
                    tvType.setText("v");
                    tvType.setBackgroundResource(R.color.color_log_verbose);
                    break;
                }
            }
        }

    }

    public void setKeyWord(String key) {
        // Only stores the keyword. Rows keep their current text until they are bound again.
        mKeyWord = key;
    }

    /**
     * Same collapse rule as the analytics list. A hidden row gets zero width and height and GONE,
     * so it leaves no gap. A shown row gets full width and wrapped height.
     */
    public void setVisibility(boolean isShow, View view) {
        // New params replace whatever the view had. The constructor's values already match the
        // shown case, so only hiding changes them.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        if (isShow) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(params);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only one listener is kept, so a later call replaces the earlier one and null stops click
        // reports.
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(AppLogBean appLogBean);
    }

}
