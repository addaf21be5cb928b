// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_console
// (no served compiler plug-in works with current Kotlin): the views ConsoleActivity uses.
package kotlinx.android.synthetic.main.activity_console

import android.app.Activity
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.debugsystem.R

val Activity.et_search: EditText get() = findViewById(R.id.et_search)

val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)

val Activity.tab_vp: ViewPager get() = findViewById(R.id.tab_vp)
