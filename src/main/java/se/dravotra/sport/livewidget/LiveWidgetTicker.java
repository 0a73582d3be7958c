/*
 * Shows a title and a content line for a live ticker. The constructors inflate and cache both
 * views, and setTicker replaces both texts in one call.
 */
package se.dravotra.sport.livewidget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;

public class LiveWidgetTicker extends RelativeLayout {

    private TextView titleText;
    private TextView contentText;

    public LiveWidgetTicker(Context context) {
        super(context);
        initViews(context);
    }

    public LiveWidgetTicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveWidgetTicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes.live_widget_ticker, this);
        this.titleText = (TextView) this.findViewById(IdRes.live_widget_ticker_title);
        this.contentText = (TextView) this.findViewById(IdRes.live_widget_ticker_content);
    }

    public void setTicker(String title, Spannable content) {
        this.titleText.setText(title);
        this.contentText.setText(content);
        // A TextView runs its marquee only while selected, so this starts the content scrolling
        // when the layout uses marquee ellipsizing; without it, long text would stay still.
        this.contentText.setSelected(true);
    }
}
