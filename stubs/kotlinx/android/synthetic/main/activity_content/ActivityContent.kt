// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_content
// (no served compiler plug-in works with current Kotlin): the views ContentActivity uses.
package kotlinx.android.synthetic.main.activity_content

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.debugsystem.R

val Activity.rv_content: RecyclerView get() = findViewById(R.id.rv_content)
