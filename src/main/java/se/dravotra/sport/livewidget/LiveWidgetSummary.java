/*
 * Builds the summary strip of a live match: the home and away team names, the standing text, and
 * red and yellow card counts for each team. bindSummary reads the names and standing from the draw
 * object and the counts from the live statistics. Each count goes through setCardCount, which
 * writes the count text and shows or hides the matching icon along with it. The constructors
 * inflate the layout first, so every cached view exists before binding.
 */
package se.dravotra.sport.livewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.dravotra.api.sport.model.LiveStatistics;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;
import se.dravotra.sport.SportResources.StringRes;
import se.dravotra.swagger.model.ApiOddsetDraw;

public class LiveWidgetSummary extends FrameLayout {

    private TextView homeTeamText;

    /**
     * Each card kind has an icon and a count label kept as a pair, and setCardCount always toggles
     * the two together.
     */
    private View homeRedCardIcon;
    private TextView homeRedCardsText;
    private View homeYellowCardIcon;
    private TextView homeYellowCardsText;

    private TextView standingText;

    private View awayRedCardIcon;
    private TextView awayRedCardsText;
    private View awayYellowCardIcon;
    private TextView awayYellowCardsText;

    private TextView awayTeamText;

    public LiveWidgetSummary(Context context) {
        super(context);
        initViews(context);
    }

    public LiveWidgetSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveWidgetSummary(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.live_widget_summary, this);
        this.homeTeamText = (TextView) this.findViewById(IdRes.live_widget_summary_home_team);
        this.homeRedCardIcon = this.findViewById(IdRes.live_widget_summary_home_team_red_card);
        this.homeRedCardsText = (TextView) this.findViewById(IdRes.live_widget_summary_home_team_red_cards);
        this.homeYellowCardIcon = this.findViewById(IdRes.live_widget_summary_home_team_yellow_card);
        this.homeYellowCardsText = (TextView) this.findViewById(IdRes.live_widget_summary_home_team_yellow_cards);
        this.standingText = (TextView) this.findViewById(IdRes.live_widget_summary_standing);
        this.awayRedCardIcon = this.findViewById(IdRes.live_widget_summary_away_team_red_card);
        this.awayRedCardsText = (TextView) this.findViewById(IdRes.live_widget_summary_away_team_red_cards);
        this.awayYellowCardIcon = this.findViewById(IdRes.live_widget_summary_away_team_yellow_card);
        this.awayYellowCardsText = (TextView) this.findViewById(IdRes.live_widget_summary_away_team_yellow_cards);
        this.awayTeamText = (TextView) this.findViewById(IdRes.live_widget_summary_away_team);
    }

    /**
     * The red-card slots get the utility's card counts and the yellow slots get its yellow counts.
     * The draw object is dereferenced directly for the standing, so it must not be null.
     */
    public void bindSummary(OddsetDrawUtil oddsetUtil, SportserviceStatsUtil statsUtil, ApiOddsetDraw apiOddsetEvent, LiveStatistics statistics) {
        this.homeTeamText.setText(oddsetUtil.getHomeTeamName(apiOddsetEvent));

        this.setCardCount(this.homeRedCardIcon, this.homeRedCardsText, statsUtil.getHomeCardCount(statistics));
        this.setCardCount(this.homeYellowCardIcon, this.homeYellowCardsText, statsUtil.getHomeYellowCount(statistics));

        this.standingText.setText(apiOddsetEvent.getStanding());

        this.awayTeamText.setText(oddsetUtil.getAwayTeamName(apiOddsetEvent));

        this.setCardCount(this.awayRedCardIcon, this.awayRedCardsText, statsUtil.getAwayCardCount(statistics));
        this.setCardCount(this.awayYellowCardIcon, this.awayYellowCardsText, statsUtil.getAwayYellowCount(statistics));
    }

    /**
     * The count is formatted into the prefix string resource even when it ends up hidden. Both
     * views become gone for a count of zero or below and visible otherwise: 0 hides the pair,
     * while 2 shows it with the text built from 2.
     */
    private void setCardCount(View icon, TextView text, int count) {
        text.setText(icon.getContext().getString(StringRes.list_item_live_widget_football_card_prefix, count));
        ViewUtilsKt.setVisibleOrGone(icon, count > 0);
        ViewUtilsKt.setVisibleOrGone(text, count > 0);
    }
}
