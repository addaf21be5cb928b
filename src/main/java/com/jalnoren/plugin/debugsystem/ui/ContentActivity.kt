/*
 * Shows a string array as a list: toActivity packs the strings under the key contents, and
 * initView reads them back into a ContentAdapter with a click listener.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.plugin.debugsystem.R
import kotlinx.android.synthetic.main.activity_content.*

class ContentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.activity_content)
        initView()
    }

    fun initView() {
        val contents = intent.getStringArrayExtra("contents")

        // Without the extra nothing is attached; otherwise the array is passed both as is and as a
        // mutable copy.
        contents?.let { c ->
            val adapter = ContentAdapter(
                c, R.layout.item_content, c.toMutableList())
            adapter.setItemClickListner(ContentItemClickListener)
            rv_content.layoutManager = LinearLayoutManager(this)
            rv_content.adapter = adapter
        }
    }

    companion object {
        fun toActivity(activity: Activity, vararg msg: String?) {
            val intent = Intent(activity, ContentActivity::class.java)
            val bundle = Bundle()
            // The vararg is already an array, so it is stored directly, null elements included.
            bundle.putStringArray("contents", msg)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
