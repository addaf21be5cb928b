/*
 * Hosts the debug console, a search box above a tabbed ViewPager of log pages. Typed text is
 * debounced and written into the MenuViewModel's keyWordData, and the activity also observes that
 * LiveData to copy outside changes back into the box. The ViewModel and search wiring are set up
 * first in onCreate, then the tabs are built once: the first command page, five fixed log pages,
 * the remaining command pages, then three more fixed pages.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugin.debugsystem.ui.fragment.AdInfoFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AnalyticsFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.AppLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.CommandFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.GameLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.NetworkFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.RouteFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.SdkLogFragment
import com.jalnoren.plugin.debugsystem.ui.fragment.WeMediaFragment
import com.jalnoren.plugin.debugsystem.viewmodel.MenuViewModel
import kotlinx.android.synthetic.main.activity_console.*

/**
 * 描述：内部管理的页面
 */
class ConsoleActivity : AppCompatActivity() {

    private var mAdapter: TabFragmentPageAdapter? = null

    // Null until initView runs.
    var menuViewModel: MenuViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_console)
        initView()
        initViewPage()
    }

    // Copies keyword changes from the ViewModel into et_search; skipping equal text keeps setText
    // from firing the watcher, posting the same value again and cycling.
    private var observer = object : Observer<String> {
        override fun onChanged(newString: String?) {
            val oldString = et_search.text
            // TextUtils.equals compares characters, so an Editable and a String holding the same
            // text count as equal.
            if (!TextUtils.equals(newString, oldString)) {
                et_search.setText(newString)
            }
        }
    }

    // Holds the pending debounce task so the next edit can cancel it.
    var run: Runnable? = null

    // Created during construction on the main thread, so the delayed keyword updates run on the
    // main looper.
    val handler = Handler()
    private fun initView() {
        // Taken from this activity's viewModelStore, so it outlives configuration changes of the
        // activity.
        menuViewModel =
            ViewModelProvider(viewModelStore, MenuViewModel.MenuViewModelFactory())
                .get(MenuViewModel::class.java)
        menuViewModel?.keyWordData?.observe(this, observer)

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // 输入停止一秒后再更新搜索关键字
                handler.removeCallbacks(run)
                // s is the live Editable and is read only when the task runs, so the value is
                // whatever the box holds one second after the last edit.
                run = Runnable { menuViewModel?.keyWordData?.value = s.toString() }
                handler.postDelayed(
                    run, 1000
                )
            }
        })
    }

    /**
     * 初始化ViewPage的内容
     */
    private fun initViewPage() {
        val pages: MutableList<Pair<String, Fragment>> = ArrayList()

        // Command page 0 is placed first; commandPages must hold at least one page or this index
        // throws.
        val commandPage =
            CommandManager.getInstance().commandPages[0]
        pages.add(Pair(commandPage.title, CommandFragment.newInstance(0)))

        pages.add(Pair("应用日志", AppLogFragment()))
        pages.add(Pair("统计日志", AnalyticsFragment()))
        pages.add(Pair("广告日志", AdInfoFragment()))
        pages.add(Pair("网络日志", NetworkFragment()))
        pages.add(Pair("游戏日志", GameLogFragment()))
        // Starts at 1 because page 0 is already placed; with three command pages, indices 1 and 2
        // follow the game log tab, and with one page none are added.
        for (i in 1 until
                CommandManager.getInstance().commandPages.size) {
            val commandPage =
                CommandManager.getInstance().commandPages[i]
            pages.add(Pair(commandPage.title, CommandFragment.newInstance(i)))
        }
        pages.add(Pair("SDK日志", SdkLogFragment()))

        pages.add(Pair("自媒体日志", WeMediaFragment()))
        pages.add(Pair("路由相关", RouteFragment()))

        mAdapter = TabFragmentPageAdapter(supportFragmentManager, pages)
        tab_vp.adapter = mAdapter
        // Five pages on each side of the current tab keep their fragments alive while swiping.
        tab_vp.offscreenPageLimit = 5
        //关联Tablayout 和 ViewPager 一起使用
        tab_layout.setupWithViewPager(tab_vp)
    }


}
