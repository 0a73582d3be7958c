/*
 * Shows one match statistic as a home-versus-away comparison: a circle graphic, two value labels
 * and a subtitle. Each constructor inflates the same layout into this view and caches its
 * children. setStatistic then gets the home and away strings from the stats utility, gives their
 * parsed numbers to the circle, and gives the raw or percent-formatted strings to the labels.
 */
package se.dravotra.sport.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.gui.widget.SvsCircleComparisonView;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;
import se.dravotra.tools.formatters.AmountFormatter;

public class LiveWidgetCircleComparison extends RelativeLayout {

    private SvsCircleComparisonView circleView;
    private TextView                homeText;
    private TextView                awayText;
    private TextView                subtitleText;

    public LiveWidgetCircleComparison(Context context) {
        super(context);
        initViews(context);
    }

    public LiveWidgetCircleComparison(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveWidgetCircleComparison(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children to it directly, so the
     * lookups below must run afterwards or every field would stay null.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes.live_widget_circle_comparison, this);
        this.circleView = (SvsCircleComparisonView) this.findViewById(IdRes.live_widget_circle_comparison_comparison);
        this.homeText = (TextView) this.findViewById(IdRes.live_widget_circle_comparison_home);
        this.awayText = (TextView) this.findViewById(IdRes.live_widget_circle_comparison_away);
        this.subtitleText = (TextView) this.findViewById(IdRes.live_widget_circle_comparison_subtitle);
    }

    public void setStatistic(SportserviceStatsUtil statsUtil, AmountFormatter amountFormatter, MatchStatistic statistic,
                             String subtitle, Integer drawId) {
        String homeValue = statsUtil.getHomeValue(statistic);
        String awayValue = statsUtil.getAwayValue(statistic);
        // A null statistic is still drawn, only dimmed: the circle is disabled and the subtitle
        // drops to half opacity, while the values come from whatever the utility returns for null.
        boolean hasStatistic = statistic != null;

        this.circleView.setEnabled(hasStatistic);
        this.subtitleText.setAlpha(hasStatistic ? 1F : 0.5F);
        // Both strings go through the formatter's parser and are narrowed to float for the circle,
        // and drawId is passed on unchanged.
        this.circleView.setValues((float) amountFormatter.parseDouble(homeValue), (float) amountFormatter.parseDouble(awayValue), drawId);

        if (statsUtil.isPercentage(statistic)) {
            // An empty value shows "-" instead of a formatted label; for example, home "" and away
            // "55" give "-" and the formatter's percent form of "55".
            this.homeText.setText(homeValue.length() == 0 ? "-" : amountFormatter.formatPercent(homeValue));
            this.awayText.setText(awayValue.length() == 0 ? "-" : amountFormatter.formatPercent(awayValue));
        } else {
            this.homeText.setText(homeValue.length() == 0 ? "-" : homeValue);
            this.awayText.setText(awayValue.length() == 0 ? "-" : awayValue);
        }

        this.subtitleText.setText(subtitle);
    }
}
