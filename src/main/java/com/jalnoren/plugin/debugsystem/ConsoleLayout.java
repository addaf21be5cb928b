/*
 * Builds the console tag view. initView finds its child views and labels the tag debug or release
 * from the app's DEBUG meta-data flag, with a matching background color. It also shows the version
 * name and channel taken from App. It then attaches a touch listener to the tag, which opens
 * ConsoleActivity from the current activity after a burst of taps. The count and time fields carry
 * the tap state from one touch to the next.
 */
package com.jalnoren.plugin.debugsystem;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.base.BaseLayout;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.utils.ToastUtil;

public class ConsoleLayout extends BaseLayout {

    private RelativeLayout mRelTag;
    private LinearLayout mLinTag;
    private TextView mTvTag;
    private TextView mTvVersion;
    private TextView mTvChannel;
    /**
     * Taps still needed in the current window. Each new window sets it to 3 and each later tap
     * lowers it, so it goes below zero if tapping continues after the console opens.
     */
    private int count;
    /**
     * Start of the current tap window in epoch milliseconds. A value of 0 makes the very first tap
     * always open a new window.
     */
    private long time = 0;

    public ConsoleLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_console;
    }

    @Override
    public void initView() {

        mRelTag = findViewById(R.id.rel_tag);
        mLinTag = findViewById(R.id.lin_tag);
        mTvTag = findViewById(R.id.tv_tag);
        mTvVersion = findViewById(R.id.tv_version);
        mTvChannel = findViewById(R.id.tv_channel);

        // The DEBUG meta-data flag alone chooses the tag text and its color, while version and
        // channel are shown in either case.
        if (App.get().metaData.getBoolean("DEBUG")) {
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.color_debug);
        } else {
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.color_release);
        }
        mTvVersion.setText(App.get().versionName);
        mTvChannel.setText(App.get().channel);

        // Tapping the tag three times in quick succession opens the console
        mRelTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The window is timed from the tap that opened it, because time is only reset
                    // here. Example: downs at 0, 400, 800 and 1100 ms give count 3, 2, 1, 0, so
                    // the fourth down opens the console. A down at 1300 ms would instead start a
                    // new window.
                    if (System.currentTimeMillis() - time > 1200) {
                        count = 3;
                        time = System.currentTimeMillis();
                        ToastUtil.showToastShort("连续点击3次打开调试界面");
                    } else {
                        count -= 1;
                        // Only the exact step to zero starts the activity, so extra taps in the
                        // same window do nothing more. The current activity serves as both the
                        // context and the starter.
                        if (count == 0) {
                            App.get().curActivity.startActivity(new Intent(App.get().curActivity, ConsoleActivity.class));
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void initData() {
    }

}
