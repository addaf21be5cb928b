package com.jalnoren.plugin.debugsystem.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagManagerTest {

    @Test
    public void anEmptyKeywordMatchesAllAndOtherwiseAnyFieldMustContainIt() {
        assertTrue(TagManager.isContains(null, "a"));
        assertTrue(TagManager.isContains("", (String) null));
        assertTrue(TagManager.isContains("net", null, "network"));
        assertFalse(TagManager.isContains("net", null, "ads"));
        assertFalse(TagManager.isContains("NET", "network"));
    }

    @Test
    public void everyOccurrenceOfTheKeywordIsHighlighted() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TagManager.initKeyword(view, "ad, bad, add", "ad");
        Spanned text = (Spanned) view.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(3, spans.length);
        assertEquals(5, text.getSpanStart(spans[1]));

        TagManager.initKeyword(view, null, "");
        assertEquals("", view.getText().toString());
    }

    @Test
    public void mergedTagsKeepTheirOrderAndANullArrayAddsNothing() {
        assertArrayEquals(new String[]{"a", "b", "c"}, TagManager.mergeTag(new String[]{"a"}, "b", "c"));
        assertArrayEquals(new String[]{"c"}, TagManager.mergeTag(null, "c"));
    }
}
