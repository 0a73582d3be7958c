/*
 * Builder collects an ordered list of parts and turns it into a Spannable in two passes. The first
 * pass joins every String and writes the seven-character "[IMAGE]" placeholder for each Drawable.
 * The second pass walks the same list with a running offset; Integer colors, TypefaceSpan markers,
 * null resets and LinkSpec entries set state that applies to the strings after them. Drawables
 * become SizedImageSpan icons at one builder-wide size, and buildMonospaced also puts a
 * MonospaceDigitSpan on every string.
 */
package se.dravotra.gui.text;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.gui.Resources2;
import se.dravotra.tools.StringUtils;

public class StyledText {

    /**
     * Holds a link's resolved color, listener and underline choice; in the part list it becomes a
     * ClickableSpan on the next string only.
     */
    private static class LinkSpec {
        final int color;
        final String label;
        final View.OnClickListener clickListener;
        final boolean noUnderline;

        LinkSpec(int color, String label, View.OnClickListener clickListener, boolean noUnderline) {
            this.color = color;
            this.label = label;
            this.clickListener = clickListener;
            this.noUnderline = noUnderline;
        }
    }

    public static class Builder {
        /**
         * Default color for strings before any color part and after each reset; 0 means no color
         * span.
         */
        private int color = 0;
        /**
         * One size for every drawable in the text; the last setIconSize or appendDrawable call
         * wins.
         */
        private int iconSize = 0;
        private final List<Object> parts;
        private final Context context;

        public Builder(Context context) {
            parts = new ArrayList<>();
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Starts a new run: the font is cleared and the text that follows gets the given color.
         */
        public Builder setTextColor(int color) {
            // The reset must come first, because a null part sets the color back to the default
            // and would undo a color added before it.
            appendReset();
            parts.add(color);
            return this;
        }

        public Builder setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        public Builder appendStyled(StyleSpan span, String text) {
            // Only BOLD maps to the bold font; italic and any other style fall back to plain text
            // after a reset.
            int style = span.getStyle();
            switch (style){
                case Typeface.BOLD:
                    return appendBoldText(text);
            }
            return appendPlainText(text);
        }
        
        public Builder append(String text) {
            // Null or empty strings add no part, yet any color or font part added just before them
            // stays in effect for later text.
            if (StringUtils.isNotEmpty(text)) parts.add(text);
            return this;
        }

        public Builder appendColor(int color) {
            // The first nonzero color on a builder with no default becomes the default rather than
            // a part, and once a default is set, 0 is ignored. For example, on a new builder
            // appendColor(grey) sets the default and a following appendColor(red) adds a red part.
            if (this.color == 0)
                this.color = color;
            else if (color != 0)
                parts.add(color);
            return this;
        }

        public Builder appendColored(int color, String text) {
            // The color part is added even when the text is empty, so it then colors whatever
            // string comes next.
            parts.add(color);
            this.append(text);
            return this;
        }

        public Builder appendBold() {
            final Typeface typeface = ResourcesCompat.getFont(context, Resources2.FontRes.dravotra_bold_webfont);
            // If the font fails to load nothing is added, and the text keeps whatever font was in
            // effect before it.
            if (typeface != null) {
                parts.add(new TypefaceSpan(typeface));
            }
            return this;
        }
        
        public Builder appendCondensedBold() {
            final Typeface typeface = ResourcesCompat.getFont(context, Resources2.FontRes.dravotra_condbold_webfont);
            if (typeface != null) {
                parts.add(new TypefaceSpan(typeface));
            }
            return this;
        }

        /**
         * Reset any previous style 
         */
        public Builder appendReset() {
            // A null part resets the color to the default and clears the font in build, but leaves
            // a pending link in place.
            parts.add(null);
            return this;
        }

        public Builder appendBoldText(String text) {
            this.appendBold();
            this.append(text);
            return this;
        }

        public Builder appendCondensedBoldText(String text) {
            this.appendCondensedBold();
            this.append(text);
            return this;
        }

        public Builder appendPlainText(String text) {
            this.appendReset();
            this.append(text);
            return this;
        }

        /**
         * Sets the icon size used for all drawables and appends the drawable
         */
        public Builder appendDrawable(int iconSize, Drawable drawable) {
            this.iconSize = iconSize;
            if (drawable != null) parts.add(drawable);
            return this;
        }

        public Builder appendLink(Integer textRes, Integer colorRes, Integer labelText, boolean noUnderline, View.OnClickListener clickListener) {
            // The LinkSpec goes before its text so build attaches the click span to that text; if
            // the text resolves to empty, the span lands on the next string added.
            parts.add(new LinkSpec(ContextCompat.getColor(context, colorRes), context.getString(labelText), clickListener, noUnderline));
            this.append(context.getString(textRes));
            return this;
        }

        @Deprecated
        public Builder appendAll(List<?> items) {
            // Items go in unfiltered, so empty strings are kept, and build skips objects of any
            // type it does not handle.
            parts.addAll(items);
            return this;
        }

        public Spannable build() {
            return new StyledText(false).buildFromList(color, iconSize, parts);
        }

        public Spannable buildMonospaced() {
            return new StyledText(true).buildFromList(color, iconSize, parts);
        }
    }

    private boolean monospaced = false;

    private StyledText(boolean monospaced) {
        this.monospaced = monospaced;
    }

    private Spannable buildFromList(int defaultColor, int iconSize, List<Object> parts) {
        if (parts == null) return SpannableString.valueOf("");

        return build(defaultColor, iconSize, parts.toArray());
    }
    
    private Spannable build(int defaultColor, int iconSize, Object... parts) {       
        if (parts == null || parts.length == 0) return SpannableString.valueOf("");

        StringBuilder builder = new StringBuilder();

        for (Object part : parts) {
            if (part instanceof String) {
                builder.append(part);
            } else if (part instanceof Drawable) {
                // The placeholder length must match the 7 added to the offset in the second pass,
                // or every later span would be shifted.
                builder.append("[IMAGE]");
            }
        }

        Spannable spannable = new SpannableString(builder.toString());

        int partIndex = 0;
        int prevColor = defaultColor;
        TypefaceSpan prevTypeface = null;
        ClickableSpan prevClickableSpan = null;

        for (Object part : parts) {
            if (part == null) {
                prevColor = defaultColor;
                prevTypeface = null;
            } else if (part instanceof String) {
                int start = partIndex;
                partIndex += ((String) part).length();

                // Color 0 sets no ForegroundColorSpan, so the view's own text color shows.
                if (prevColor != 0) {
                    spannable.setSpan(new ForegroundColorSpan(prevColor), start, partIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                if (prevTypeface != null) {
                    // CharacterStyle.wrap gives each range its own span object, since setting one
                    // span instance again on a Spannable moves it instead of adding a second
                    // range.
                    spannable.setSpan(CharacterStyle.wrap(prevTypeface), start, partIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                if (prevClickableSpan != null) {
                    spannable.setSpan(prevClickableSpan, start, partIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    prevClickableSpan = null;
                }

                if (monospaced) {
                    MonospaceDigitSpan mpds;
                    // With no current color, the span keeps the paint's color when drawing.
                    if (prevColor == 0) {
                        mpds = new MonospaceDigitSpan();
                    } else {
                        mpds = new MonospaceDigitSpan(prevColor);
                    }
                    spannable.setSpan(mpds, start, partIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (part instanceof Integer) {
                prevColor = (Integer) part;
            } else if (part instanceof TypefaceSpan) {
                prevTypeface = (TypefaceSpan) part;
            } else if (part instanceof Drawable) {
                // "[IMAGE]" placeholder is 7 characters long
                int start = partIndex;
                partIndex += 7;
                // The drawable is tinted with the current color (0 leaves it untinted) and sized
                // by the builder-wide iconSize; with the default of 0, its bounds and padding are
                // 0.
                spannable.setSpan(new SizedImageSpan(iconSize, prevColor, (Drawable) part), start, partIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (part instanceof LinkSpec) {
                LinkSpec linkSpec = (LinkSpec) part;
                prevClickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        // The link is drawn in its own resolved color.
                        textPaint.setColor(linkSpec.color);
                        textPaint.setUnderlineText(!linkSpec.noUnderline);
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        // A null listener makes the link do nothing when clicked.
                        if (linkSpec.clickListener != null) linkSpec.clickListener.onClick(view);
                    }
                };
            }
        }
        return spannable;
    }
}
