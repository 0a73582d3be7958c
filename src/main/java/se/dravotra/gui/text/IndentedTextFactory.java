/*
 * Wraps a string in one IndentSpan over its whole length, with the indent read from a dimension
 * resource in whole pixels, and turns null text into an empty string.
 */
package se.dravotra.gui.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.annotation.DimenRes;

public class IndentedTextFactory {
    public CharSequence createIndentedText(Context context, String text, @DimenRes int indentRes, int indentLineCount) {
        if (text == null) {
            return "";
        } else {
            int indent = context.getResources().getDimensionPixelSize(indentRes);
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new IndentSpan(indent, indentLineCount), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return spannable;
        }
    }
}
