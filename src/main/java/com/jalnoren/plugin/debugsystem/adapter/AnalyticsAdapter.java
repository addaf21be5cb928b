/*
 * Lists analytics entries, rendering each entry's message as JSON text produced by Gson. The first
 * case-insensitive match of a keyword is drawn in red. Every created holder is kept, so setKeyWord
 * can re-render all of them at once. A click reports the holder's current bean to the registered
 * listener. setVisibility lets a caller collapse any row view to zero size or restore it without
 * touching the list.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.AnalyticsBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AnalyticsBean> list;
    private String mKeyWord = "";
    private OnItemClickListener onItemClickListener;
    /**
     * Holds every holder created here so that keyword changes reach rows already on screen.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public AnalyticsAdapter(Context context, List<AnalyticsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_analytics, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsBean analyticsBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(analyticsBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private AnalyticsBean analyticsBean;
        private TextView tvType;
        private TextView tvContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void bindData(AnalyticsBean analyticsBean) {
            // The click listener below reads this field when clicked, so it reports whichever
            // entry was bound last.
            this.analyticsBean = analyticsBean;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(MyViewHolder.this.analyticsBean);
                    }
                }
            });
            setContent();
        }

        // Highlights the first occurrence of the keyword in red
        public void setContent() {
            // The message object is serialized on every call, so matching runs against JSON text,
            // quotes and braces included. Example: for the JSON {"k":"Ad"} and keyword ad, start
            // is 6 and the length is 2, so Ad turns red.
            String fullText = new Gson().toJson(analyticsBean.getMsg());
            if (!TextUtils.isEmpty(fullText) && !TextUtils.isEmpty(mKeyWord) && fullText.toLowerCase().contains(mKeyWord.toLowerCase())) {
                int start = fullText.toLowerCase().indexOf(mKeyWord.toLowerCase());
                if (start == -1) {
                    return;
                }
                int end = mKeyWord.length();
                String s = fullText.substring(0, start) + "<font color=#FF0000>" + fullText.substring(start, start + end) + "</font>" + fullText.substring(start + end);
                Spanned spanned = Html.fromHtml(s);
                tvContent.setText(spanned);
            } else {
                // Without a match the JSON text is shown plainly, which also clears an earlier
                // highlight on a reused row.
                tvContent.setText(fullText);
            }
        }

    }

    public void setKeyWord(String keyWord) {
        // The keyword is trimmed before it is stored, so a key of only spaces turns highlighting
        // off. keyWord must not be null, since trim is called on it.
        mKeyWord = keyWord.trim();
        for (MyViewHolder myViewHolder : viewHolders) {
            myViewHolder.setContent();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(AnalyticsBean analyticsBean);
    }

    /**
     * Collapses or restores one row view. Hidden means zero width and height plus GONE, so the row
     * takes no space. Shown means full width and wrap-content height.
     */
    public void setVisibility(boolean isShow, View view) {
        // The constructor already sets the shown size, so only the hidden branch changes it. Fresh
        // params replace the view's current ones each time.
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
}
