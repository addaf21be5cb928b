package com.jalnoren.plugin.debugsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.Wait;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.LogRouteManager;
import com.jalnoren.plugin.debugsystem.manage.LogSdkManager;
import com.jalnoren.plugin.debugsystem.manage.LogWeMediaManager;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
    private final boolean[] clicked = new boolean[1];

    @Before
    public void startWithDebugOn() {
        CommandManager.getInstance().getCommandPages().clear();
        LogAppManager.INSTANCE.getLogs().clear();
        App.get().metaData.putBoolean("DEBUG", true);
        DebugSystemPao.addCommandPage(new CommandPage.Builder("测试页").addCommandGroup(new CommandGroup() {
            @Override
            public void initData() {
                setTitle("测试组");
                addCommand(new ButtonCommand("按钮", v -> clicked[0] = true));
            }
        }).build());
    }

    @Test
    public void fourQuickTapsOnTheTagOpenTheConsoleAndItsTabsListTheLogs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tag = main.findViewById(R.id.rel_tag);
        for (int i = 0; i < 3; i++) {
            tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsoleActivity.class.getName(), started.getComponent().getClassName());

        LogUtil.log("hello console");
        AnalyticsManager.get().sendEvent("EVENT_ID", "hello stats");
        LogAdManager.INSTANCE.addAdLog(null, "hello ad", "banner", "tag1");
        LogGameManager.INSTANCE.addGameLog(Log.ERROR, "game", "hello game");
        LogSdkManager.INSTANCE.getLogs().add(appLog("hello sdk"));
        LogWeMediaManager.INSTANCE.getLogs().add(appLog("hello media"));
        LogRouteManager.INSTANCE.getLogs().add(appLog("hello route"));
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"hello\":\"net\"}"));
        server.start();
        new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(LogNetworkManager.logger)).build()
                .newCall(new Request.Builder().url(server.url("/ads")).build()).execute().close();
        server.shutdown();

        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, started).setup().get();
        ViewPager pager = console.findViewById(R.id.tab_vp);
        TabFragmentPageAdapter adapter = (TabFragmentPageAdapter) pager.getAdapter();
        assertEquals("测试页", adapter.getPageTitle(0));
        LinearLayout commands = ((BaseFragment) adapter.getItem(0)).mView.findViewById(R.id.layout);
        Button button = (Button) ((LinearLayout) commands.getChildAt(0)).getChildAt(1);
        assertEquals("按钮", button.getText().toString());
        button.performClick();
        assertTrue(clicked[0]);

        String[] expected = {"hello console", "hello stats", "hello ad", "/ads", "hello game"};
        for (int tab = 1; tab <= 5; tab++) {
            RecyclerView list = listOf(console, pager, tab);
            assertTrue(adapter.getPageTitle(tab) + " lists its entry", rowsContain(list, expected[tab - 1]));
        }
        String[] last = {"hello sdk", "hello media", "hello route"};
        for (int i = 0; i < 3; i++) {
            assertTrue(last[i], rowsContain(listOf(console, pager, adapter.getCount() - 3 + i), last[i]));
        }

        // The app log filters one second after typing stops.
        RecyclerView appLog = listOf(console, pager, 1);
        LogUtil.log("other line");
        EditText search = console.findViewById(R.id.et_search);
        search.setText("hello");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", console.getMenuViewModel().keyWordData.getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("hello", console.getMenuViewModel().keyWordData.getValue());
        waitFor(appLog, 1);
        assertTrue(rowsContain(appLog, "hello console"));

        // A tapped tag becomes the search.
        RecyclerView tags = (RecyclerView) appLog.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_tag);
        layout(tags);
        String tagText = ((TextView) tags.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(tagText, search.getText().toString());

        // A tapped row opens its lines.
        search.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(appLog, 2);
        appLog.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent content = shadowOf(console).getNextStartedActivity();
        ContentActivity contentActivity = Robolectric.buildActivity(ContentActivity.class, content).setup().get();
        RecyclerView lines = contentActivity.findViewById(R.id.rv_content);
        assertEquals(3, lines.getAdapter().getItemCount());
    }

    private static AppLogBean appLog(String msg) {
        AppLogBean bean = new AppLogBean();
        bean.setType(Log.INFO);
        bean.setMsg(msg);
        return bean;
    }

    private static RecyclerView listOf(ConsoleActivity console, ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((TabFragmentPageAdapter) pager.getAdapter()).getItem(tab);
        RecyclerView list = (RecyclerView) ((BaseFragment) fragment).mView;
        waitFor(list, 1);
        return list;
    }

    /**
     * Waits for the list's filtering on the io thread to reach the main thread.
     */
    private static void waitFor(RecyclerView list, int atLeast) throws InterruptedException {
        Wait.until(() -> list.getAdapter().getItemCount() >= atLeast);
        layout(list);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    private static boolean rowsContain(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String textOf(View view) {
        TextView msg = view.findViewById(R.id.tv_msg);
        return msg != null ? msg.getText().toString() : ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
    }
}
