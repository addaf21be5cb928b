/*
 * Row adapter for the detail screen. Each string is shown as it is in the tv_content view of the
 * given layout.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.widget.TextView
import com.jalnoren.base.BaseAdapter
import com.jalnoren.base.BaseViewHolder
import com.jalnoren.plugin.debugsystem.R

/**
 * 描述：详情页的每一行
 */
class ContentAdapter(contents: Array<String>, layoutId: Int, data: MutableList<String>) :
    BaseAdapter<String>(layoutId, data) {

    override fun convert(baseViewHolder: BaseViewHolder, data: String?) {
        (baseViewHolder.getView(R.id.tv_content) as TextView).text = data
    }
}
