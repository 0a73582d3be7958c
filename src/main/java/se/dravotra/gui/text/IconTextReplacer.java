/*
 * Overlays each occurrence of two specific characters in a string with an icon span sized from a
 * TextView's text size. One character becomes the card icon tinted incorrect_red, and the other
 * becomes the tennis icon in the view's current text color.
 */
package se.dravotra.gui.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import se.dravotra.gui.Resources2;

public class IconTextReplacer {

    public CharSequence replaceSymbols(TextView view, String text) {
        if (text == null) return null;
        // Created only at the first matching character, so text without either character comes
        // back as the same String, and null text gives null.
        SpannableString spannable = null;
        for (int i = 0; i < text.length(); i++) {
            char symbol = text.charAt(i);
            switch (symbol) {
                case 0xf16b:
                    spannable = addColoredIcon(view, text, spannable, i, Resources2.DrawableIds.ic_card, ContextCompat.getColor(view.getContext(), Resources2.ColorIds.incorrect_red));
                    break;
                case 0xf11e:
                    spannable = addIcon(view, text, spannable, i, Resources2.DrawableIds.game_tennis);
                    break;
            }
        }
        return spannable != null ? spannable : text;
    }

    private SpannableString addIcon(TextView view, String text, SpannableString spannable, int symbolPosition, int drawableId) {
        return addColoredIcon(view, text, spannable, symbolPosition, drawableId, view.getCurrentTextColor());
    }

    private SpannableString addColoredIcon(TextView view, String text, SpannableString spannable, int symbolPosition, int drawableId, int currentTextColor) {
        if (spannable == null) spannable = new SpannableString(text);
        // The span covers just the one matched character and replaces its glyph.
        spannable.setSpan(new SizedImageSpan(view, currentTextColor, drawableId), symbolPosition, symbolPosition + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
