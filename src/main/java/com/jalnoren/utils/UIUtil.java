/*
 * Main-thread helpers built on one handler bound to the main looper, plus small app lookups, a
 * stable user group and dp-to-pixel conversion.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;

import java.util.UUID;

/**
 * 描述：界面相关工具
 */
public class UIUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行，已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable task) {
        // Runs inline on the main thread, so the task is not delayed behind queued messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    public static String getAppKey() {
        return App.get().getPackageName();
    }

    /**
     * 用户分组：本次安装固定的 0..n-1
     */
    public static int getUserGroup(int n) {
        String id = SpUtil.getString("USER_GROUP_ID", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpUtil.putString("USER_GROUP_ID", id);
        }
        // n must be positive; abs comes after the modulo because hashCode can be negative, so a
        // remainder of -2 with n = 5 gives group 2.
        return Math.abs(id.hashCode() % n);
    }

    public static void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static int dip2px(int dp) {
        // Adding 0.5 before truncating rounds: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }
}
