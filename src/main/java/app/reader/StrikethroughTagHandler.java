/*
 * Adds strikethrough for "strike" and "s" tags when used as an Html tag handler. An opening tag
 * places an empty marker span at the current end of the output. A closing tag finds the latest
 * marker, removes it, and covers the text written in between with a real strikethrough span.
 */
package app.reader;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

public final class StrikethroughTagHandler implements Html.TagHandler {

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // "strike" matches in any letter case, while "s" matches only in lowercase.
        if (tag.equalsIgnoreCase("strike") || tag.equals("s")) {
            int len = output.length();
            if (opening) {
                output.setSpan(new StrikethroughSpan(), len, len, Spanned.SPAN_MARK_MARK);
            } else {
                StrikethroughSpan[] spans = output.getSpans(0, output.length(), StrikethroughSpan.class);
                StrikethroughSpan last = null;
                if (spans.length != 0) {

                    // Scanning from the end finds the most recently opened marker, so nested tags
                    // close innermost first.
                    for (int i = spans.length; i > 0; i--)
                        if (output.getSpanFlags(spans[i - 1]) == Spanned.SPAN_MARK_MARK) {
                            last = spans[i - 1];
                            break;
                        }
                }
                int where = output.getSpanStart(last);
                output.removeSpan(last);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. An empty pair such as <s></s> gets no
                // span.
                if (where != len) {
                    output.setSpan(new StrikethroughSpan(), where, len, 33);
                }
            }
        }
    }
}
