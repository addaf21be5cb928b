/*
 * Robolectric tests of TagManager's two helpers. isContains is true for a null keyword, and
 * otherwise when any given field contains the keyword ignoring case. initKeyword puts text in a
 * view with one red span at the keyword's first match.
 */
package com.jalnoren.plugin.debugsystem.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagManagerTest {

    @Test
    public void anEmptyKeywordMatchesAllAndOtherwiseAnyFieldMustContainItInAnyCase() {
        assertTrue(TagManager.isContains(null, "a"));
        // "NET" is found in "network" despite the case difference, and the null field before it
        // does not stop the search.
        assertTrue(TagManager.isContains("NET", null, "network"));
        assertFalse(TagManager.isContains("net", null, "ads"));
    }

    @Test
    public void theFirstOccurrenceOfTheKeywordInAnyCaseIsRed() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // "ad" matches at 0 ("Ad"), 5 (in "bad") and 9 (in "add"), yet exactly one span is
        // expected, starting at 0.
        TagManager.initKeyword(view, "Ad, bad, add", "ad");
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(Color.RED, spans[0].getForegroundColor());

        // A null text with an empty keyword leaves the view showing an empty string.
        TagManager.initKeyword(view, null, "");
        assertEquals("", view.getText().toString());
    }
}
