/*
 * Loads the data for a match statistics list, keeps it up to date, and sends rebuilt list items to
 * the view. restoreState reads the match from the arguments and resolves both participants.
 * onDataChanged then sends four requests, and buildModel unpacks the replies by position into a
 * new MatchStatisticsState. A socket subscriber swaps in fresh live statistics, and the spinner
 * handlers swap in new selections. Each of these state changes reassigns the model field with a
 * copy from a with... method and then calls onResult. onResult builds the items and shows them.
 * Match and tennis item clicks skip the state and go straight to the view.
 */
package se.dravotra.sport.details.matchstatistics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.api.socket.Subscriber;
import se.dravotra.baseapplication.BasePresenter;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.listitems.SingleSelectorListItem;
import se.dravotra.gui.listitems.TeamMeetingsMatchListItem;
import se.dravotra.gui.listitems.TennisTeamMeetingsItem;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem;
import se.dravotra.init.SportInitRepository;
import se.dravotra.modelutils.EventTextFormatter;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.multifetch.Multifetcher;
import se.dravotra.swagger.SportApi;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.ApiDrawParticipant;
import se.dravotra.swagger.model.GetMatchStatisticsReply;
import se.dravotra.swagger.model.GetTeamLastMatchesReply;
import se.dravotra.swagger.model.GetTeamsMutualMeetingsReply;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * Presenter for the match statistics view.
 */
public class MatchStatisticsPresenter
        extends BasePresenter<MatchStatisticsContract.View>
        implements RequestManager.RequestHandler<MatchStatisticsState>, MatchStatisticsContract.Presenter {

    /**
     * Prefix placed before the log messages of this presenter.
     */
    private final static String TAG = "e";

    /**
     * Current state. It is replaced with a copy on each change rather than edited, except that
     * onResult rebuilds its item list.
     */
    private MatchStatisticsState model;
    private final Multifetcher repository;
    private final SportApi api;
    private final SportserviceStatsUtil statsUtil;
    /**
     * Number of requests sent by the last onDataChanged, which is four. buildModel ignores a reply
     * list of any other size.
     */
    private int expectedResponseCount;
    /**
     * These three fields are set only in restoreState. The subscriber and onDataChanged read them,
     * so restoreState must have run first.
     */
    private ApiDrawMatch drawMatch;
    private ApiDrawParticipant homeParticipant;
    private ApiDrawParticipant awayParticipant;


    /**
     * Default constructor.
     *
     * @param context  android context
     * @param repository used for server requests
     * @param api the sport service api
     */
    public MatchStatisticsPresenter(Context context,
                                    CacheManager cacheManager,
                                    SportInitRepository sportInitRepository,
                                    RequestManager requestManager,
                                    Multifetcher repository,
                                    SocketCore socket,
                                    SportApi api,
                                    AmountFormatter amountFormatter,
                                    SportserviceStatsUtil statsUtil,
                                    EventTextFormatter statsHelper,
                                    Logger logger) {
        super(context, cacheManager, requestManager, socket, logger);
        this.repository = repository;
        this.api = api;
        this.statsUtil = statsUtil;

        // The first state has no participants and no data. restoreState adds the participants and
        // buildModel adds the data.
        this.model = new MatchStatisticsState(context, logger, amountFormatter, statsUtil, statsHelper, sportInitRepository);
    }

    @Override
    protected void restoreState(final Bundle arguments) {
        // May be null if the arguments lack this key. In that case buildSocketSubscribers
        // registers no live subscriber.
        drawMatch = (ApiDrawMatch) arguments.getSerializable("arg_draw_match");
        homeParticipant = statsUtil.getHomeParticipant(drawMatch);
        awayParticipant = statsUtil.getAwayParticipant(drawMatch);
        // withParticipants turns null participants into empty ones, so the later getId calls have
        // an object to call on.
        model = model.withParticipants(homeParticipant, awayParticipant);
    }

    @Override
    protected List<Subscriber<?>> buildSocketSubscribers() {
        List<Subscriber<?>> subscriberList = new ArrayList<>();

        // A subscription path needs a match id, so with no match the list stays empty and no live
        // updates arrive.
        if (drawMatch != null) {
            Subscriber<GetMatchStatisticsReply> statsSubscriber = new Subscriber<GetMatchStatisticsReply>() {

                @Override
                public void update(GetMatchStatisticsReply reply) {
                    onStatisticsReceived(reply);
                }

                public void onStatisticsReceived(GetMatchStatisticsReply reply) {
                    logger.debug(TAG + " received updated statistics for matchId: " + drawMatch.getMatchId());
                    // Only the live statistics are replaced. The last matches, mutual meetings and
                    // selections carry over from the current state.
                    model = model.withLiveStatistics(reply);
                    onResult(model);
                }

                @Override
                public Class<GetMatchStatisticsReply> getModelClass() {
                    return GetMatchStatisticsReply.class;
                }

                @Override
                public String getSubscriptionPath() {
                    // The placeholder is replaced with the match id; for example, id 42 gives
                    // "/sport/matches/42/statistics".
                    return "/sport/matches/:matchId/statistics".replace(":matchId", String.valueOf(drawMatch.getMatchId()));
                }

                @Override
                public String getAlias() {
                    return "match_statistics";
                }

                @Override
                public boolean shouldSendInitialUpdates() {
                    return true;
                }
            };

            subscriberList.add(statsSubscriber);
        }

        return subscriberList;
    }

    @Override
    protected void onDataChanged(RequestManager requestManager) {
        logger.debug("#" + TAG + " loadData()");

        requestManager.cancelAll();

        List<Call> observables = new ArrayList<>();
        // The order of these calls fixes the order of the replies: 0 is statistics, 1 is home last
        // matches, 2 is away last matches, 3 is mutual meetings. expectedReplies and buildModel
        // must follow the same order.
        observables.add(api.getMatchStatistics(drawMatch.getMatchId(), null));

        // If the participant id is null, use 0
        Integer homeParticipantId = homeParticipant.getId() != null ? homeParticipant.getId() : 0;
        // The same zero fallback is used by MatchStatisticsState.addInfoForm, so requests and form
        // rows use matching ids.
        Integer awayParticipantId = awayParticipant.getId() != null ? awayParticipant.getId() : 0;

        // Both teams are queried with identical arguments apart from the id, so their lists can be
        // compared row by row.
        observables.add(api.getTeamLastMatches(homeParticipantId, null, "26", null, null, null));
        observables.add(api.getTeamLastMatches(awayParticipantId, null, "26", null, null, null));

        observables.add(api.getTeamsMutualMeetings(null, null, null, homeParticipantId, awayParticipantId, null, null));

        // Stored so that buildModel can check the size of the reply list.
        expectedResponseCount = observables.size();

        // The deserializer classes must line up index by index with the calls above. A swap here
        // would surface as a cast failure in buildModel.
        List<Class<? extends Serializable>> expectedReplies = new ArrayList<>(observables.size());
        expectedReplies.add(GetMatchStatisticsReply.class);
        expectedReplies.add(GetTeamLastMatchesReply.class);
        expectedReplies.add(GetTeamLastMatchesReply.class);
        expectedReplies.add(GetTeamsMutualMeetingsReply.class);

        // The combined reply list is mapped into a new state on the stream itself, before the
        // request manager hands it on.
        Observable<MatchStatisticsState> observable = repository.fetchWithDeserializers(observables, repository.createDeserializers(expectedReplies), false)
                .map(this::buildModel);

        // This presenter is registered as the handler under the "matchStatistics" key, so the
        // state built by buildModel comes back to it.
        requestManager.manageRequest(observable, "matchStatistics", this, MatchStatisticsState.class, null);
    }

    @Override
    public synchronized void onResult(MatchStatisticsState model) {
        model.buildItems();
        view.showItems(model.getItems());
    }

    @Override
    public GroupListAdapter.OnItemClickListener<TwoSpinnerSelectorsListItem.TwoSpinnerViewHolder> getDrawSource() {
        return (holder, view) -> {
            onSpinnerSelectionChanged(holder, view);
        };
    }

    private void onSpinnerSelectionChanged(TwoSpinnerSelectorsListItem.TwoSpinnerViewHolder holder, View view) {
        TwoSpinnerSelectorsListItem.SpinnerSelection selection = holder.getDataHolder().getModel();
        TwoSpinnerSelectorsListItem.SpinnerOption first = selection.getFirstSelected();
        TwoSpinnerSelectorsListItem.SpinnerOption second = selection.getSecondSelected();

        // A missing selection falls back to 0 for both values. A display count of 0 adds no
        // last-match rows, and a filter of 0 shows all matches.
        model = model.withCounts(first != null ? first.value : 0, second != null ? second.value : 0);

        onResult(model);
    }

    @Override
    public GroupListAdapter.OnItemClickListener<TeamMeetingsMatchListItem.TeamMeetingsMatchViewHolder> getSelectionSource() {
        return (holder, view) -> {
            onMatchItemClicked(holder, view);
        };
    }

    private void onMatchItemClicked(TeamMeetingsMatchListItem.TeamMeetingsMatchViewHolder holder, View view) {
        // Only forwards the holder; the view decides what a match click opens.
        this.view.onItemClick(holder);
    }

    @Override
    public GroupListAdapter.OnItemClickListener<TennisTeamMeetingsItem.TennisTeamMeetingsViewHolder> getItemSource() {
        return (holder, view) -> {
            onTennisMatchItemClicked(holder, view);
        };
    }

    private void onTennisMatchItemClicked(TennisTeamMeetingsItem.TennisTeamMeetingsViewHolder holder, View view) {
        this.view.onItemClick(holder);
    }

    @Override
    public GroupListAdapter.OnItemClickListener<SingleSelectorListItem.SingleSelectorViewHolder> getFooterSource() {
        return (holder, view) -> {
            onHockeyPeriodSelected(holder, view);
        };
    }

    private void onHockeyPeriodSelected(SingleSelectorListItem.SingleSelectorViewHolder holder, View view) {
        SingleSelectorListItem.SelectorData selectorData = holder.getDataHolder().getModel();
        try {
            // The label text is the period number; a label "2" selects period 2. A non-numeric
            // label is logged and the state stays as it was.
            int newPeriod = Integer.parseInt(selectorData.selected.label);

            model = model.withSelectedPeriod(newPeriod);
            onResult(model);
        } catch (NumberFormatException nfe) {
            logger.wtf(TAG + " error retrieving selected item from hockey period spinner: " + selectorData.selected);
        }
    }

    /**
     * Parse the data from the multi fetch repository and populate a new model state with the
     * data.
     *
     * @param data data received
     *
     * @return {@link MatchStatisticsState} instance with content from the data received
     */
    @SuppressWarnings("unchecked")
    private MatchStatisticsState buildModel(List<?> data) {
        logger.debug(TAG + " received data from the multifetch request for matchId:" + drawMatch.getMatchId());

        // For example, a list with 3 entries when 4 were requested keeps the current state
        // unchanged.
        if (data.size() != expectedResponseCount) {
            logger.error(TAG + " Data received doesn't contain the expected amount of information");
            return model;
        }

        try {
            // The casts rely on the request order in onDataChanged. A reply of the wrong type
            // throws, is caught below, and the previous state is returned.
            GetMatchStatisticsReply statsReply = (GetMatchStatisticsReply) data.get(0);
            GetTeamLastMatchesReply homeLastGames = (GetTeamLastMatchesReply) data.get(1);
            GetTeamLastMatchesReply awayLastGames = (GetTeamLastMatchesReply) data.get(2);
            GetTeamsMutualMeetingsReply mutualMeetings = (GetTeamsMutualMeetingsReply) data.get(3);

            // Assigned to the field as well as returned, so later socket and spinner updates build
            // on the loaded data.
            model = model.withData(statsReply, homeLastGames, awayLastGames, mutualMeetings);
            return model;
        } catch (Exception e) {
            logger.error(TAG + " Data received doesn't contain the expected type of information");
            return model;
        }
    }

    @Override
    public void onEmpty() {
    }
}
