/*
 * Static helpers shared by the log lists. They cover keyword highlighting and keyword matching for
 * search, merging tags and showing them as chips, and naming log levels. Keyword checks lower-case
 * both sides with the default locale, so search ignores case.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：日志的标签和关键字
 */
public class TagManager {

    /**
     * 显示文本并把第一处关键字（不区分大小写）标红
     */
    public static void initKeyword(TextView textView, String text, String keyword) {
        // A null text is shown as an empty line instead of failing.
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        // Indices come from the lowered text. For example, text "GET /Api" with keyword "api"
        // gives start 5, so characters 5 to 7 turn red. A null or empty keyword gives -1, and no
        // span is added.
        int start = TextUtils.isEmpty(keyword) ? -1 : text.toLowerCase().indexOf(keyword.toLowerCase());
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /**
     * 合并标签，tags 可为 null
     */
    public static String[] mergeTag(String[] tags, String... more) {
        List<String> list = new ArrayList<>();
        if (tags != null) {
            list.addAll(Arrays.asList(tags));
        }
        // The extra tags are appended after the existing ones, e.g. ["a"] plus "b", "c" gives
        // ["a", "b", "c"]. The array more must not be null.
        list.addAll(Arrays.asList(more));
        return list.toArray(new String[0]);
    }

    /**
     * 横向显示标签，空标签不显示；点击标签交给 listener
     */
    public static void initTagRv(RecyclerView recyclerView,
                                 BaseAdapter.OnRecyclerViewItemDataClickListener<String> listener,
                                 String... tags) {
        List<String> list = new ArrayList<>();
        for (String tag : tags) {
            // Null and empty tags are dropped, so no blank chip appears.
            if (!TextUtils.isEmpty(tag)) {
                list.add(tag);
            }
        }
        BaseAdapter<String> adapter = new BaseAdapter<String>(R.layout.item_tag, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String data) {
                ((TextView) baseViewHolder.getView(R.id.tv_tag)).setText(data);
            }
        };
        adapter.setItemDataClickListner(listener);
        // A horizontal layout puts all chips in one scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 空关键字匹配全部；否则任一字段包含关键字（不区分大小写）即匹配
     */
    public static boolean isContains(String keyword, String... fields) {
        // An empty or null keyword matches every entry, so clearing the search shows everything.
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        for (String field : fields) {
            // Null fields are skipped; any single field containing the keyword is enough to match.
            if (field != null && field.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * android.util.Log 的级别名
     */
    public static String getLogType(int type) {
        switch (type) {
            case Log.VERBOSE:
                return "Verbose";
            case Log.DEBUG:
                return "Debug";
            case Log.INFO:
                return "Info";
            case Log.WARN:
                return "Warn";
            case Log.ERROR:
                return "Error";
            // Any value other than VERBOSE to ERROR is named Assert, including ASSERT (7) and
            // out-of-range numbers.
            default:
                return "Assert";
        }
    }
}
