/*
 * Shows ad log entries as single text rows, each with the first case-insensitive match of a search
 * keyword drawn in red. The adapter keeps every view holder it creates, so setKeyWord can redraw
 * the rows in place by calling each holder's setContent rather than sending change notifications.
 * A row click reports the bean currently bound to that row to the listener set through
 * setOnItemClickListener.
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
import com.jalnoren.plugin.debugsystem.bean.AdLogBean;

import java.util.ArrayList;
import java.util.List;

public class AdLogAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AdLogBean> list;
    /**
     * Starts empty, which keeps highlighting off until setKeyWord supplies a non-empty value.
     */
    private String mKeyWord = "";
    private OnItemClickListener onItemClickListener;
    /**
     * Grows by one for each holder that RecyclerView creates and is never cleared, so it also
     * covers holders that are off screen.
     */
    private List<MyViewHolder> viewHolders = new ArrayList<>();

    public AdLogAdapter(Context context, List<AdLogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_adlog, null, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        viewHolders.add(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched before the type check, so position must be a valid index into the
        // list.
        AdLogBean adLogBean = list.get(position);
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).bindData(adLogBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    public void setKeyWord(String key) {
        // Stored as given, without trimming. A null or empty key removes the highlight on the next
        // redraw, because TextUtils.isEmpty treats both as empty.
        mKeyWord = key;
        for (MyViewHolder myViewHolder : viewHolders) {
            myViewHolder.setContent();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private AdLogBean adLogBean;
        private TextView tvLog;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLog = (TextView) itemView.findViewById(R.id.tv_log);
        }

        public void bindData(AdLogBean adLogBean) {
            this.adLogBean = adLogBean;
            tvLog.setText(this.adLogBean.getLog());
            // The listener reads the holder field at click time. After a rebind it reports the new
            // entry, and a listener set after binding is still used.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickListener(MyViewHolder.this.adLogBean);
                    }
                }
            });
            // Runs after the plain text is set and replaces it with the highlighted form when the
            // keyword matches.
            setContent();
        }

        // Highlights the first occurrence of the keyword in red
        public void setContent() {
            // Matching and display use the log itself.
            String fullText = adLogBean.getLog();
            if (!TextUtils.isEmpty(fullText) && !TextUtils.isEmpty(mKeyWord) && fullText.toLowerCase().contains(mKeyWord.toLowerCase())) {
                // The index is found in the lowercased text and then applied to the original text.
                // The variable end holds the keyword's length, not an end index.
                int start = fullText.toLowerCase().indexOf(mKeyWord.toLowerCase());
                int end = mKeyWord.length();
                // Example: fullText Ad ok and keyword ad give start 0 and end 2: the red Ad, then
                // ok. The whole string is parsed as HTML, so the log's own text is encoded for it.
                String s = TextUtils.htmlEncode(fullText.substring(0, start)) + "<font color=#FF0000>" + TextUtils.htmlEncode(fullText.substring(start, start + end)) + "</font>" + TextUtils.htmlEncode(fullText.substring(start + end));
                Spanned spanned = Html.fromHtml(s);
                tvLog.setText(spanned);
            } else {
                // With no match, an empty log or an empty keyword, the row shows plain text, which
                // clears any earlier highlight on a recycled row.
                tvLog.setText(fullText);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(AdLogBean adLogBean);
    }

}
