/*
 * Covers the debug console: opening it from the main activity's tag, running a registered command,
 * listing each log source in its own tab, filtering by keyword or by a tapped tag, and opening a
 * row's lines. Setup clears the singleton command pages and the app and ad logs. It then turns on
 * DEBUG and registers a test page before the main activity is built. The helpers select a tab and
 * wait for its list, which is filled off the main thread. rowWith lays a list out so its rows
 * exist and then matches row text.
 */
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.TestAdServer;
import com.jalnoren.Wait;
import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.net.NetManager;
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LogAdManager;
import com.jalnoren.plugin.debugsystem.manage.LogAppManager;
import com.jalnoren.plugin.debugsystem.manage.LogGameManager;
import com.jalnoren.plugin.debugsystem.manage.LogRouteManager;
import com.jalnoren.plugin.debugsystem.manage.LogSdkManager;
import com.jalnoren.plugin.debugsystem.manage.LogWeMediaManager;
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

@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
    /**
     * A one-element array lets the button lambda set a flag from inside its body.
     */
    private final boolean[] clicked = new boolean[1];
    private MainActivity main;

    @Before
    public void startWithDebugOn() throws Exception {
        TestAdServer.start();
        // These managers are singletons that outlive a test, so earlier entries are cleared first.
        CommandManager.getInstance().getCommandPages().clear();
        LogAppManager.INSTANCE.getLogs().clear();
        LogAdManager.INSTANCE.getLogs().clear();
        App.get().metaData.putBoolean("DEBUG", true);
        // Registered before the activity is built, so it becomes the console's first tab.
        DebugSystemPao.addCommandPage(new CommandPage.Builder("测试页").addCommandGroup(new CommandGroup() {
            @Override
            public void initData() {
                setTitle("测试组");
                addCommand(new ButtonCommand("按钮", v -> clicked[0] = true));
            }
        }).build());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fourQuickTapsOnTheTagOpenTheConsole() {
        View tag = main.findViewById(R.id.rel_tag);
        // All four ACTION_DOWN events carry time 0, so they count as quick taps. Three open
        // nothing and the fourth starts ConsoleActivity.
        for (int i = 0; i < 3; i++) {
            tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(ConsoleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCommandPageButtonRunsItsCommand() {
        ViewPager pager = open().findViewById(R.id.tab_vp);
        TabFragmentPageAdapter adapter = (TabFragmentPageAdapter) pager.getAdapter();
        assertEquals("测试页", adapter.getPageTitle(0));
        LinearLayout commands = ((BaseFragment) adapter.getItem(0)).mView.findViewById(R.id.layout);
        // In the command group's first row, the child at index 1 is the button.
        Button button = (Button) ((LinearLayout) commands.getChildAt(0)).getChildAt(1);
        assertEquals("按钮", button.getText().toString());
        button.performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void eachLogTabListsWhatItsSourceRecorded() throws Exception {
        LogUtil.log("hello console");
        AnalyticsManager.get().sendEvent("EVENT_ID", "hello stats");
        LogAdManager.INSTANCE.addAdLog(null, "hello ad", "banner", "tag1");
        LogGameManager.INSTANCE.addGameLog(Log.ERROR, "game", "hello game");
        LogSdkManager.INSTANCE.getLogs().add(appLog("hello sdk"));
        LogWeMediaManager.INSTANCE.getLogs().add(appLog("hello media"));
        LogRouteManager.INSTANCE.getLogs().add(appLog("hello route"));
        // A real request to the test server gives the network tab its /ad/17 entry. The body is
        // closed to release the connection.
        NetManager.get().getAd(17).execute().body().close();

        ViewPager pager = open().findViewById(R.id.tab_vp);
        TabFragmentPageAdapter adapter = (TabFragmentPageAdapter) pager.getAdapter();
        String[] expected = {"hello console", "hello stats", "hello ad", "/ad/17", "hello game"};
        // Tabs 1 to 5 are checked in order against the expected texts. The last three tabs are
        // counted from the end of the adapter.
        for (int tab = 1; tab <= 5; tab++) {
            assertTrue(adapter.getPageTitle(tab) + " lists its entry", rowsContain(listOf(pager, tab), expected[tab - 1]));
        }
        String[] last = {"hello sdk", "hello media", "hello route"};
        for (int i = 0; i < 3; i++) {
            assertTrue(last[i], rowsContain(listOf(pager, adapter.getCount() - 3 + i), last[i]));
        }
    }

    @Test
    public void theKeywordHidesALineThatDoesNotMatchAfterTheOneSecondPause() throws Exception {
        LogUtil.log("other line");
        LogUtil.log("hello console");
        ConsoleActivity console = open();
        RecyclerView appLog = listOf(console.findViewById(R.id.tab_vp), 1);
        ((EditText) console.findViewById(R.id.et_search)).setText("HELLO");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(rowsContain(appLog, "other line"));
        // 500 ms plus 600 ms passes the one-second pause. The wait allows for filtering finishing
        // off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Wait.until(() -> !rowsContain(appLog, "other line"));
        assertTrue(rowsContain(appLog, "hello console"));
    }

    @Test
    public void aTappedTagBecomesTheSearchAndKeepsItsRow() throws Exception {
        LogAdManager.INSTANCE.addAdLog(null, "other ad", "banner", "tag2");
        LogAdManager.INSTANCE.addAdLog(null, "hello ad", "banner", "tag1");
        ConsoleActivity console = open();
        RecyclerView adLog = listOf(console.findViewById(R.id.tab_vp), 3);
        RecyclerView tags = rowWith(adLog, "hello ad").findViewById(R.id.rv_tag);
        // The tag list inside a row needs its own layout before a holder exists at position 0.
        layout(tags);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tag1", ((EditText) console.findViewById(R.id.et_search)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(() -> !rowsContain(adLog, "other ad"));
        assertTrue(rowsContain(adLog, "hello ad"));
    }

    @Test
    public void aTappedRowOpensItsLines() throws Exception {
        LogUtil.log("hello console");
        ConsoleActivity console = open();
        rowWith(listOf(console.findViewById(R.id.tab_vp), 1), "hello console").performClick();
        Intent content = shadowOf(console).getNextStartedActivity();
        // The console's intent is passed to a newly built ContentActivity, whose list shows three
        // lines for this entry.
        ContentActivity contentActivity = Robolectric.buildActivity(ContentActivity.class, content).setup().get();
        RecyclerView lines = contentActivity.findViewById(R.id.rv_content);
        assertEquals(3, lines.getAdapter().getItemCount());
        assertTrue(rowsContain(lines, "hello console"));
    }

    /**
     * A fresh console each time, created, started and resumed by setup().
     */
    private static ConsoleActivity open() {
        return Robolectric.buildActivity(ConsoleActivity.class).setup().get();
    }

    /**
     * An INFO entry for managers that are filled by adding to their list directly.
     */
    private static AppLogBean appLog(String msg) {
        AppLogBean bean = new AppLogBean();
        bean.setType(Log.INFO);
        bean.setMsg(msg);
        return bean;
    }

    /**
     * The tab's list, once its filtering on the io thread has reached the main thread.
     */
    private static RecyclerView listOf(ViewPager pager, int tab) throws Exception {
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((BaseFragment) ((TabFragmentPageAdapter) pager.getAdapter()).getItem(tab)).mView;
        // Selecting the tab starts filtering off the main thread, so the list is returned only
        // once its adapter has items.
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    private static View rowWith(RecyclerView list, String text) {
        layout(list);
        // Only rows laid out within the 2000-pixel height are searched. Returns the first match,
        // or null when none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean rowsContain(RecyclerView list, String text) {
        return rowWith(list, text) != null;
    }

    private static String textOf(View view) {
        TextView msg = view.findViewById(R.id.tv_msg);
        // Log rows show their text in tv_msg and content lines in tv_content, so the helper falls
        // back to the second.
        return msg != null ? msg.getText().toString() : ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
    }
}
