/*
 * Renders one statistic as a single row: a label, a home value and an away value. The constructors
 * inflate the row layout into this view and cache the three text views. bindStatistic then fills
 * them with the name and the two values the stats utility derives, shown as-is, with no formatting
 * or empty-value placeholder.
 */
package se.dravotra.sport.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;

public class LiveWidgetMatchStatRow extends LinearLayout {

    private TextView labelText;
    private TextView homeText;
    private TextView awayText;

    public LiveWidgetMatchStatRow(Context context) {
        super(context);
        initViews(context);
    }

    public LiveWidgetMatchStatRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveWidgetMatchStatRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The children are looked up only after the layout is inflated into this view, and every
     * constructor ends here, so the fields are set before any binding.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes.live_widget_match_stat_row, this);
        this.labelText = (TextView) this.findViewById(IdRes.live_widget_match_stat_row_label);
        this.homeText = (TextView) this.findViewById(IdRes.live_widget_match_stat_row_home);
        this.awayText = (TextView) this.findViewById(IdRes.live_widget_match_stat_row_away);
    }

    public void bindStatistic(SportserviceStatsUtil util, MatchStatistic statistic) {
        this.labelText.setText(util.getStatisticName(statistic));
        this.homeText.setText(util.getHomeValue(statistic));
        this.awayText.setText(util.getAwayValue(statistic));
    }
}
