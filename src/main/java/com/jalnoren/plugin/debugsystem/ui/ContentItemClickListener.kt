/*
 * Shared click handler for detail rows. It reads the tapped row's text, puts it on the system
 * clipboard as plain text and shows a short toast.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.plugin.debugsystem.R
import com.jalnoren.utils.ToastUtil

/**
 * 描述：点击详情的一行，复制该行
 */
object ContentItemClickListener : BaseAdapter.OnRecyclerViewItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // The text is read from the view rather than from adapter data, so exactly what is
        // displayed gets copied.
        val text = view.findViewById<TextView>(R.id.tv_content).text
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("content", text))
        ToastUtil.showToastShort("已复制")
    }
}
