/*
 * Binds a list of game log entries to a RecyclerView, one text row per entry showing "tag: msg".
 * The row color comes from the entry's level: anything at or above android.util.Log.ERROR (6) is
 * red, which includes ASSERT (7), and everything else is black. The adapter keeps the caller's
 * list by reference.
 */
package com.jalnoren.plugin.debugsystem.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.bean.GameLogBean;

import java.util.List;

/**
 * 描述：游戏日志列表，错误级别以红色显示
 */
public class GameLogAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<GameLogBean> logs;

    public GameLogAdapter(Context context, List<GameLogBean> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        GameLogBean bean = logs.get(position);
        TextView textView = (TextView) holder.getView(R.id.tv_content);
        textView.setText(bean.getTag() + ": " + bean.getMsg());
        // The color is set on every bind because a recycled view keeps its last color. For
        // example, a Warn (5) row that reuses an Error row's view turns black again.
        textView.setTextColor(bean.getType() >= Log.ERROR ? Color.RED : Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }
}
