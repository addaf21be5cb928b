/*
 * Robolectric tests of the Google Play purchases plugin as the host app loads it. Before each test
 * the console's command pages are cleared, the DEBUG meta-data flag is turned on and MainActivity
 * is set up. The plugin is then looked up by name. One test drives pay through an Observer: an
 * empty product id gives no answer, and a real id answers once with false. The other test opens
 * the console, clicks the four buttons on its first tab, and checks the start of the toast each
 * click shows.
 */
package com.jalnoren.plugin.googleplaypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalnoren.Wait;
import com.jalnoren.app.App;
import com.jalnoren.app.MainActivity;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {
    private PluginGooglePlayPurchases plugin;

    @Before
    public void startWithDebugOn() {
        // The pages live in the CommandManager singleton, whose state can outlast a single test,
        // so they are emptied before the app is set up again.
        CommandManager.getInstance().getCommandPages().clear();
        // Set before MainActivity is built, so any code that reads DEBUG during that setup sees
        // true.
        App.get().metaData.putBoolean("DEBUG", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // If the plugin registered under this name is of another class, this cast throws and every
        // test fails in setup.
        plugin = (PluginGooglePlayPurchases) PluginManager.get().getPlugin("GooglePlayPurchases");
    }

    @Test
    public void payReachesTheObserverUnpaidAndAnEmptyIdDoesNothing() throws InterruptedException {
        List<Boolean> results = new ArrayList<>();
        // Only onNext values are recorded; an error or a completion leaves results empty, so the
        // checks below fail.
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean paid) {
                results.add(paid);
            }
        };
        plugin.pay("", observer);
        // Idling runs everything already posted to the main looper, so an answer to the empty id
        // would be in results by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());

        plugin.pay("remove_ads", observer);
        // The answer to a real id need not arrive during the call, so the test waits for a value
        // instead of checking at once.
        Wait.until(() -> !results.isEmpty());
        // Exactly one answer, false, meaning not paid; checkIsPaid agrees for this id and for the
        // empty id.
        assertEquals(List.of(false), results);
        assertFalse(plugin.checkIsPaid("remove_ads"));
        assertFalse(plugin.checkIsPaid(""));
    }

    @Test
    public void theConsoleFirstTabIsThePluginPageWhoseButtonsAnswer() throws InterruptedException {
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        TabFragmentPageAdapter adapter = (TabFragmentPageAdapter) ((ViewPager) console.findViewById(R.id.tab_vp)).getAdapter();
        assertEquals("谷歌会员", adapter.getPageTitle(0));
        // The clicked buttons are children 1 to 4 of the first child of the fragment's layout,
        // hence the i + 1 below.
        LinearLayout group = (LinearLayout) ((LinearLayout) ((BaseFragment) adapter.getItem(0)).mView
                .findViewById(R.id.layout)).getChildAt(0);
        // Expected toast prefixes in button order: two connection failures with code 3, a failed
        // restore with code 3, and an unpaid check.
        String[] answers = {"连接 失败: 3", "连接 失败: 3", "恢复购买失败: 3", "检查是否付费:false"};
        for (int i = 0; i < 4; i++) {
            // Resetting first makes the wait end only on the toast this click produced, not on one
            // left from the previous button.
            ShadowToast.reset();
            ((Button) group.getChildAt(i + 1)).performClick();
            Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
            // The actual toast text is the failure message, so a mismatch shows what appeared.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(answers[i]));
        }
    }
}
