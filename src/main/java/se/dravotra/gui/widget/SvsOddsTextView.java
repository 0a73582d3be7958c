/*
 * Displays odds text and, when the odds for the same selection rise or fall, tints the text and
 * draws a small up or down triangle for ten seconds before reverting. setOddsWithId parses the new
 * odds and compares them with previousOdds for the same lastSelectionId, then starts, keeps or
 * clears the indicator. It posts the view itself as a Runnable whose run() clears the indicator
 * once the remaining time is up, with displayStartTime carrying that timer across calls. onDraw
 * places the arrow using the measured text bounds; in large mode the arrow sits right of the text
 * and onMeasure widens the view while an arrow shows.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import se.dravotra.gui.Resources2;
import se.dravotra.gui.lists.GroupListAdapter;

public class SvsOddsTextView extends AppCompatTextView implements Runnable {
    private Rect textBounds = new Rect();
    private Path upArrowPath;
    private Paint incrementPaint;
    private Path downArrowPath;
    private Paint decrementPaint;
    private float indicatorSize;
    private float indicatorHeight;
    private boolean largeIndicator = false;
    private boolean monochromeIndicator = false;
    private boolean showUpIndicator = false;
    private boolean showDownIndicator = false;
    private double previousOdds;
    private ColorStateList defaultTextColors;
    private int lastSelectionId = 0;
    /**
     * Zero means no timer is running; otherwise it holds the SystemClock.elapsedRealtime value at
     * which the last change began.
     */
    private long displayStartTime;

    public SvsOddsTextView(Context context) {
        super(context);
        init();
    }

    public SvsOddsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SvsOddsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        createPaths();
        initPaints();
    }

    private void createPaths() {
        // The arrow is 5 dp wide, doubled in large mode, and 60% as high: at density 2 that is 10
        // x 6 px, or 20 x 12 px. Both paths are centered on the origin so onDraw only has to
        // translate the canvas to the arrow's center.
        indicatorSize = dpToPx(5f) * (largeIndicator ? 2 : 1);
        indicatorHeight = indicatorSize * 0.6f;
        upArrowPath = new Path();
        upArrowPath.moveTo(0, -indicatorHeight / 2);
        upArrowPath.lineTo(indicatorSize / 2, indicatorHeight / 2);
        upArrowPath.lineTo(-indicatorSize / 2, indicatorHeight / 2);
        upArrowPath.close();

        downArrowPath = new Path();
        downArrowPath.moveTo(0, indicatorHeight / 2);
        downArrowPath.lineTo(-indicatorSize / 2, -indicatorHeight / 2);
        downArrowPath.lineTo(indicatorSize / 2, -indicatorHeight / 2);
        downArrowPath.close();
    }

    private void initPaints() {
        int current = getCurrentTextColor();

        // The paints copy the text paint so the arrows share its settings; in monochrome mode both
        // use the current text color instead of the increment and decrement colors.
        incrementPaint = new Paint(getPaint());
        incrementPaint.setColor(monochromeIndicator ? current : ContextCompat.getColor(getContext(), Resources2.ColorIds.odds_increment));

        decrementPaint = new Paint(getPaint());
        decrementPaint.setColor(monochromeIndicator ? current : ContextCompat.getColor(getContext(), Resources2.ColorIds.odds_decrement));

        defaultTextColors = getTextColors();
    }

    public void setLargeIndicator(boolean largeIndicator) {
        this.largeIndicator = largeIndicator;
        // The arrow size depends on the flag, so the paths are rebuilt; the new size shows on the
        // next draw.
        createPaths();
    }

    public void setMonochromeIndicator(boolean monochromeIndicator) {
        this.monochromeIndicator = monochromeIndicator;
        initPaints();
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending reset so the posted Runnable does not run after the view leaves the
        // window.
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // Runs from the postDelayed in setOddsWithId once the display time is over.
        resetIndicator();
    }

    void resetIndicator() {
        showDownIndicator = false;
        showUpIndicator = false;
        displayStartTime = 0;
        setTextColor(defaultTextColors);
        invalidate();
        // Only large mode needs a new layout, because onMeasure adds room for the arrow only while
        // one is shown.
        if (largeIndicator) {
            requestLayout();
        }
    }

    private static final long INDICATOR_DISPLAY_DURATION_MS = 10 * 1000;

    /**
     * Returns how much of the ten seconds is left, or 0 when no arrow was started. If one was
     * started 4000 ms ago, 6000 is returned.
     */
    private long getRemainingDisplayTimeMs() {
        long currentTime = SystemClock.elapsedRealtime();
        long startTime = displayStartTime;
        if (startTime == 0) {
            return 0;
        }
        return Math.max(0, INDICATOR_DISPLAY_DURATION_MS - (currentTime - startTime));
    }

    private double parseOdds(String oddsText) {
        // Null, "-" and unparseable text all yield 0, and a comma decimal separator is accepted,
        // so "2,35" gives 2.35. A result of 0 fails the odds checks in setOddsWithId and starts
        // the indicator over.
        if (oddsText == null) {
            return 0;
        }
        if ("-".equals(oddsText)) {
            return 0;
        }

        oddsText = oddsText.replace(',', '.');
        double odds = 0;
        try {
            odds = Double.parseDouble(oddsText);
        } catch (Exception ignored) {
            // invalid value => not a number
        }
        return odds;
    }

    public void setOdds(String oddsText, GroupListAdapter.DataHolder selection) {
        // The selection id is the hash code of getId(); a null selection or id gives 0, which
        // setOddsWithId treats as a new selection on every call.
        int selectionId = selection == null || selection.getId() == null ? 0 : selection.getId().hashCode();
        setOddsWithId(oddsText, selectionId);
    }

    public void setOddsWithId(String oddsText, int selectionId) {
        setText(oddsText);
        boolean canChangeColor = !monochromeIndicator;
        // Any pending reset is cancelled here and posted again at the end only if display time
        // remains.
        removeCallbacks(this);

        long remainingDisplayTimeMs;
        remainingDisplayTimeMs = getRemainingDisplayTimeMs();
        boolean selectionChanged = true;
        boolean oddsChanged = true;
        boolean startOver = true;
        double currentOdds;

        currentOdds = parseOdds(oddsText);
        // An id of 0 never counts as the same selection, so it starts over on every call.
        if (selectionId == 0 || lastSelectionId != selectionId) {
            selectionChanged = true;
        } else {
            selectionChanged = false;
        }

        // The indicator continues only for the same selection with current odds above 1 and
        // previous odds at least 1; anything else starts over.
        if (!selectionChanged && !(currentOdds <= 1) && !(previousOdds < 1)) {
            startOver = false;
        }

        // Starting over clears the arrows and the tint, and no arrow is shown for the first value
        // of a new selection.
        if (startOver) {
            oddsChanged = false;

            showUpIndicator = false;
            showDownIndicator = false;
            if (canChangeColor) {
                setTextColor(defaultTextColors);
            }
        } else if (previousOdds != currentOdds) {
            oddsChanged = true;
        } else {
            oddsChanged = false;
        }

        // Example: previous 2.10 and current 2.40 give an up arrow, the increment color and a
        // fresh 10 s timer. Equal odds never reach this branch, so the else case means the odds
        // fell.
        if (oddsChanged) {
            // a new change is shown for the full duration
            remainingDisplayTimeMs = INDICATOR_DISPLAY_DURATION_MS;
            if (currentOdds > previousOdds) {
                showUpIndicator = true;
                showDownIndicator = false;
                if (canChangeColor) {
                    setTextColor(incrementPaint.getColor());
                }
            } else {
                showUpIndicator = false;
                showDownIndicator = true;
                if (canChangeColor) {
                    setTextColor(decrementPaint.getColor());
                }
            }
        }

        // Unchanged odds for the same selection keep an arrow that is still running; once its time
        // has run out, the arrow and tint are cleared here. If a change began 4 s ago, the reset
        // is reposted 6 s out.
        if (!oddsChanged && !startOver && remainingDisplayTimeMs == 0) {
            showUpIndicator = false;
            showDownIndicator = false;
            if (canChangeColor) {
                setTextColor(defaultTextColors);
            }
        }
        previousOdds = currentOdds;
        lastSelectionId = selectionId;

        // Layout previews get no timer. The start time is set only when a change starts the full
        // duration, so later calls measure the remaining time from that change.
        if (!isInEditMode() && remainingDisplayTimeMs > 0) {
            if (oddsChanged) {
                displayStartTime = SystemClock.elapsedRealtime();
            }
            postDelayed(this, remainingDisplayTimeMs);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        String text = getText().toString();

        // Text bounds come back relative to a baseline at 0, so top is negative. The offset
        // centers them horizontally and moves them down by half the view plus half the text
        // height. For example, a 100 px wide view with 40 px of text gives extra = 30.
        getPaint().getTextBounds(text, 0, text.length(), textBounds);
        int width = getWidth();
        int height = getHeight();
        int extra = (width - textBounds.width()) / 2;
        textBounds.offset(extra, height / 2 + textBounds.height() / 2);

        // In large mode the arrow is centered vertically on the right edge of the text box.
        // Otherwise it sits at the text's left edge, above the text when rising and below it when
        // falling.
        if (largeIndicator) {
            float startX = textBounds.right;
            float startY = (textBounds.top + textBounds.bottom) / 2;
            if (showUpIndicator) {
                canvas.translate(startX, startY);
                canvas.drawPath(upArrowPath, incrementPaint);
            } else if (showDownIndicator) {
                canvas.translate(startX, startY);
                canvas.drawPath(downArrowPath, decrementPaint);
            }
        } else {
            float startX = textBounds.left;
            if (showUpIndicator) {
                canvas.translate(startX, textBounds.top - indicatorHeight * 1.2f);
                canvas.drawPath(upArrowPath, incrementPaint);
            } else if (showDownIndicator) {
                canvas.translate(startX, textBounds.bottom + indicatorHeight / 3);
                canvas.drawPath(downArrowPath, decrementPaint);
            }
        }
        // Restoring the canvas drops the arrow translation before super.onDraw draws the text.
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean doAdjustLargeIndicator = showUpIndicator || showDownIndicator;
        // The view is widened by 1.5 arrow widths only in large mode, while an arrow shows and
        // with no minimum width set; a 20 px arrow adds 30 px.
        if (largeIndicator && getMinWidth() <= 0 && doAdjustLargeIndicator) {
            setMeasuredDimension((int) (getMeasuredWidth() + indicatorSize * 1.5), getMeasuredHeight());
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

}
