/*
 * Fragment that shows the two teams of a match side by side. If either team has starters, it shows
 * lineups plus referees; otherwise it shows each team's roster grouped by position. onLoadData
 * fetches the home roster, away roster and match lineups as one combined request through the
 * Multifetcher, wraps the three replies in RosterData and hands it to the request manager.
 * onResult caches that data and rebuilds the home, away and footer containers from TextViews
 * created in code. The cached data is replayed when the view is rebuilt or loading is requested
 * again, so the three calls are made only while nothing is cached.
 */
package se.dravotra.sport.details;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

import se.dravotra.api.sport.model.StatisticsSport;
import se.dravotra.api.sport.model.lineups.LineupPlayer;
import se.dravotra.api.sport.model.lineups.LineupTeam;
import se.dravotra.api.sport.model.lineups.Referee;
import se.dravotra.api.sport.model.roster.Player;
import se.dravotra.api.sport.model.roster.Position;
import se.dravotra.api.sport.model.roster.TeamRoster;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.LineupUtil;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.multifetch.Multifetcher;
import se.dravotra.multifetch.ResponseDeserializer;
import se.dravotra.sport.R;
import se.dravotra.sport.injection.FragmentInjectorProvider;
import se.dravotra.swagger.SportApi;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.GetMatchLineupsReply;
import se.dravotra.swagger.model.GetTeamRosterReply;
import se.dravotra.tools.logging.Logger;

public class TeamFormationFragment extends BaseFragmentNoMVP implements RequestManager.RequestHandler<TeamFormationFragment.RosterData> {

    /**
     * This and the next four fields are filled by the inject call in onCreate and are unset before
     * it. They cannot be private for that reason.
     */
    SportApi rosterApi;

    Logger logger;

    Multifetcher combiner;

    MatchUtil matchUtil;

    LineupUtil lineupUtil;

    private ViewGroup homeContainer;
    private ViewGroup awayContainer;
    private ViewGroup footerContainer;
    /**
     * The last result, kept across view recreation so that onActivityCreated and onLoadData can
     * redraw without fetching again. It is never reset, so after one successful result this
     * fragment instance fetches no more.
     */
    private RosterData cachedData = null;
    private TextView header;

    private ApiDrawMatch drawMatch;

    public static TeamFormationFragment newInstance(Resources resources, ApiDrawMatch draw, int themeId) {
        TeamFormationFragment fragment = new TeamFormationFragment();

        // The key arg_draw_match must match the key onCreate reads.
        Bundle args = BaseFragment.newArguments(resources.getString(R.string.oddset_details_fragment_roster), themeId, R.style.ThemeOddsetDetails);
        args.putSerializable("arg_draw_match", draw);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FragmentInjectorProvider) getActivity().getApplication()).getFragmentInjector().inject(this);

        drawMatch = (ApiDrawMatch) getArguments().getSerializable("arg_draw_match");
        int homeTeamId = matchUtil.getHomeTeamId(drawMatch);
        int awayTeamId = matchUtil.getAwayTeamId(drawMatch);
        // Missing team ids (0) are only logged. Loading still proceeds and requests the roster for
        // id 0.
        if (homeTeamId == 0) {
            logger.error("TeamRosterFragment should not be initiated when there is no home team");
        }

        if (awayTeamId == 0) {
            logger.error("TeamRosterFragment should not be initiated when there is no away team");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View layout = layoutInflater.inflate(R.layout.oddset_details_teamroster_fragment, container, false);
        // onResult and onEmpty rely on these four views being non-null. That holds only between
        // onCreateView and onDestroyView.
        header = layout.findViewById(R.id.teamroster_fragment_header);
        homeContainer = layout.findViewById(R.id.teamroster_fragment_home);
        awayContainer = layout.findViewById(R.id.teamroster_fragment_away);
        footerContainer = layout.findViewById(R.id.teamroster_fragment_footer);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        header = null;
        footerContainer = null;
        awayContainer = null;
        homeContainer = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The containers from onCreateView start empty, so cached data is drawn into them again
        // here.
        if (cachedData != null) {
            onResult(cachedData);
        }
    }

    @Override
    public void onLoadData() {
        // A cached result is replayed instead of being fetched again.
        if (cachedData != null) {
            onResult(cachedData);
            return;
        }

        final int homeTeamId = matchUtil.getHomeTeamId(drawMatch);
        final int awayTeamId = matchUtil.getAwayTeamId(drawMatch);

        final Call<GetTeamRosterReply> home = rosterApi.getTeamRoster(homeTeamId, null, null);
        final Call<GetTeamRosterReply> away = rosterApi.getTeamRoster(awayTeamId, null, null);
        final int matchId = matchUtil.getMatchId(drawMatch);
        final Call<GetMatchLineupsReply> lineups = rosterApi.getMatchLineups(matchId, null);
        // RosterData casts results 0 and 1 to GetTeamRosterReply and result 2 to
        // GetMatchLineupsReply. This call order and the class list below must stay in step with
        // it.
        final List<Call> fetchables = Arrays.asList(home, away, lineups);
        final List<Class<? extends Serializable>> classes = Arrays.asList(GetTeamRosterReply.class, GetTeamRosterReply.class, GetMatchLineupsReply.class);
        final ArrayList<ResponseDeserializer> deserializers = combiner.createDeserializers(classes);
        // The combined result list is mapped straight into one RosterData.
        final Observable<RosterData> fetchMutifetched = combiner
                .fetchWithDeserializers(fetchables, deserializers, false)
                .map(RosterData::new);

        // Example: match 12 with home 3 and away 4 gives the tag "roster12,3,4", so another match
        // or team pairing becomes a separate request.
        final String tag = "roster" + matchId + "," + homeTeamId + "," + awayTeamId;
        disposer.manageRequest(fetchMutifetched, tag, this, RosterData.class, null);
    }

    @Override
    public void onResult(RosterData data) {
        // Cached before drawing, so later view rebuilds replay this same data.
        cachedData = data;

        // If either side has starters, both sides show lineups. Rosters are shown only when
        // neither side has starters.
        final boolean hasLineups = (lineupUtil.hasStarters(data.homeLineup) || lineupUtil.hasStarters(data.awayLineup));

        if (hasLineups) {
            // Hidden in lineup mode, where addLineupSection writes its own section titles.
            header.setText("");
            header.setVisibility(View.GONE);

            addLineup(homeContainer, data.homeLineup);
            addLineup(awayContainer, data.awayLineup);

            final int lineupStyle = R.style.sportservice_team_player_lineup;
            // Referees come from the lineup reply, so they are listed only in this branch.
            addReferees(footerContainer, data.referees, lineupStyle);
        } else {
            header.setText(getString(R.string.team_roster_no_info_yet));
            header.setVisibility(View.VISIBLE);

            addRoster(homeContainer, data.homeRoster);
            addRoster(awayContainer, data.awayRoster);

            final int rosterStyle = R.style.sportservice_team_player_roster;
            // Passing null only clears the footer, because addReferees returns early on null.
            addReferees(footerContainer, null, rosterStyle);
            // A container has exactly one child when its roster had no positions (only the
            // empty-state view) or a single position with no players. When both columns look like
            // that, the no-info header is not shown.
            final boolean singleColumnSections = homeContainer.getChildCount() == 1 && awayContainer.getChildCount() == 1;
            ViewUtilsKt.setVisibleOrInvisible(header, !singleColumnSections);
        }
    }

    @Override
    public void onEmpty() {
        // Clears every container so no stale rows remain. cachedData is left as it was.
        header.setVisibility(View.GONE);
        homeContainer.removeAllViews();
        awayContainer.removeAllViews();
        footerContainer.removeAllViews();
    }

    private void addReferees(ViewGroup container, List<Referee> referees, int style) {
        // Clearing happens before the empty check, so null or empty referees still remove old
        // entries.
        container.removeAllViews();
        if (referees == null || referees.size() == 0)
            return;

        // Applies the details theme to the fragment context so the four-argument TextView
        // constructor resolves each style against that theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.ThemeOddsetDetails);
        // A heading comes first, then one TextView per referee in the given style, which differs
        // between lineup and roster mode.
        TextView referee = new TextView(contextThemeWrapper, null, 0, R.style.sportservice_team_formation_header);
        referee.setText(getString(R.string.team_roster_referee));
        container.addView(referee);
        for (Referee r: referees) {
            TextView player = new TextView(contextThemeWrapper, null, 0, style);
            player.setText(r.getName());
            container.addView(player);
        }
    }

    private void addLineup(ViewGroup container, LineupTeam lineup) {
        container.removeAllViews();

        Context contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.ThemeOddsetDetails);
        // Four sections in a fixed order: starters, substitutes, missing and uncategorized.
        // addLineupSection skips any section whose list is empty.
        addLineupSection(
                contextThemeWrapper,
                container,
                (container == awayContainer) ? "" : getString(R.string.team_roster_starting_eleven),
                lineup.getName(),
                lineup.getPlayers().getStarters());

        addLineupSection(
                contextThemeWrapper,
                container,
                (container == awayContainer) ? "" : getString(R.string.team_roster_changes),
                lineup.getName(),
                lineup.getPlayers().getSubstitutes());

        addLineupSection(
                contextThemeWrapper,
                container,
                (container == awayContainer) ? "" : getString(R.string.team_roster_unavailable),
                lineup.getName(),
                lineup.getPlayers().getMissing());

        addLineupSection(
                contextThemeWrapper,
                container,
                (container == awayContainer) ? "" : getString(R.string.team_roster_others),
                lineup.getName(),
                lineup.getPlayers().getUncategorized());
    }

    private void addLineupSection(Context context, ViewGroup container, String title, String teamName, List<LineupPlayer> players) {
        // A null or empty player list adds nothing, not even a header.
        if (players == null || players.size() == 0)
            return;

        TextView headerView = new TextView(context, null, 0, R.style.sportservice_team_formation_header);
        headerView.setText(title);
        container.addView(headerView);

        // A 1 dp bottom margin, converted to pixels, goes below the team name and below each
        // player.
        final int bottomMarigin = (int) ViewUtilsKt.dpToPx(getResources(), 1);

        // Addition team name shown
        {
            // The team name is repeated under the header of every non-empty section.
            TextView adtvTeamName = new TextView(context, null, 0, R.style.sportservice_team_name_lineup);
            adtvTeamName.setText(teamName);
            container.addView(adtvTeamName);

            // Layout params only exist once addView has run, so this must follow it. The cast
            // holds only when the container is a LinearLayout.
            LinearLayout.LayoutParams adtvParams = (LinearLayout.LayoutParams) adtvTeamName.getLayoutParams();
            adtvParams.setMargins(0, 0, 0, bottomMarigin);
        }
        for (LineupPlayer player: players) {
            TextView playerView = new TextView(context, null, 0, R.style.sportservice_team_player_lineup);
            // The shirt number is shown in bold before the name only when it is present and
            // positive; for example, 9 and a name give "9. " plus the name. A null, 0 or negative
            // number shows the name alone.
            if (player.getShirtNumber() != null && player.getShirtNumber() > 0) {
                playerView.setText(new StyledText.Builder(getContext())
                        .appendBoldText(player.getShirtNumber().toString())
                        .appendPlainText(". " + player.getName())
                        .build());
            } else {
                playerView.setText(player.getName());
            }
            container.addView(playerView);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            params.setMargins(0, 0, 0, bottomMarigin);
        }
    }

    private void addRoster(ViewGroup container, TeamRoster roster) {
        container.removeAllViews();

        Context contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.ThemeOddsetDetails);

        // A null roster leaves the column with no rows at all, not even the empty-state view that
        // a roster with no positions gets.
        if (roster == null) {
            return;
        }

        List<Position> positions = roster.getPositions();
        if (positions == null || positions.size() == 0) {
            addEmptyState(container);
            return;
        }

        // Move the first position without a name to the end
        Position noMatchingSectionData = null;
        // Only the first position whose default name is null moves to the end; any later
        // null-named positions stay where they are.
        for (Position pp : positions) {
            if (pp.getDefaultPosition() == null) {
                noMatchingSectionData = pp;
                break;
            }
        }
        if (noMatchingSectionData != null) {
            // Removing by object and then adding places that position last.
            positions.remove(noMatchingSectionData);
            positions.add(noMatchingSectionData);
        }

        // Sort each team-position by if player shirt number exists or not
        for (Position position : positions) {
            final List<Player> players = position.getPlayers();
            // Walking backwards means that indexes below i do not shift when a player is moved to
            // the end. Numbered players keep their order, and unnumbered ones (null or 0) end up
            // last in reverse order: shirt numbers [0, 7, null, 3] become [7, 3, null, 0].
            for (int i = players.size() - 1; i >= 0; i--) {
                final Player player = players.get(i);
                final Integer shirtNumber = player.getShirtNumber();
                if (shirtNumber == null || shirtNumber == 0) {
                    players.remove(player);
                    players.add(player);
                }
            }
        }

        for (Position position : positions) {
            TextView player = new TextView(contextThemeWrapper, null, 0, R.style.sportservice_team_formation_header);
            String defaultPosition = position.getDefaultPosition();
            // A position without a name is headed by the default-position string.
            if (defaultPosition == null) {
                defaultPosition = contextThemeWrapper.getString(R.string.team_rooster_fragment_default_position);
            }
            player.setText(defaultPosition);
            container.addView(player);
            for (Player p : position.getPlayers()) {
                TextView playerView = new TextView(contextThemeWrapper, null, 0, R.style.sportservice_team_player_roster);
                final Integer shirtNumber = p.getShirtNumber();
                // Same display rule as the lineup rows: bold number and name only for a positive
                // number.
                if (shirtNumber != null && shirtNumber > 0) {
                    playerView.setText(new StyledText.Builder(getContext())
                            .appendBoldText(shirtNumber.toString())
                            .appendPlainText(". " + p.getPlayerName())
                            .build());
                } else {
                    playerView.setText(p.getPlayerName());
                }
                container.addView(playerView);
            }
        }
    }

    private void addEmptyState(ViewGroup container) {
        // Inflated with attachToRoot false and then added explicitly, so the container's layout
        // params apply.
        View emptyState = LayoutInflater.from(getContext()).inflate(R.layout.ministatistic_sportservice_empty_state, container, false);
        container.addView(emptyState);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public String getAnalyticsName() {
        return "matchdetail_teamformation";
    }

    /**
     * Holds the three replies of the combined fetch, unpacked into the parts onResult draws.
     */
    static class RosterData {
        private final TeamRoster homeRoster;
        private final TeamRoster awayRoster;
        private final LineupTeam homeLineup;
        private final LineupTeam awayLineup;
        private final List<Referee> referees;
        private final StatisticsSport statistics;

        RosterData(List<?> objects) {
            // Indexes 0, 1 and 2 follow the call order in onLoadData. A result of another type at
            // one of these indexes throws ClassCastException here.
            TeamRoster homeRoster = ((GetTeamRosterReply) objects.get(0)).getTeamRoster();
            TeamRoster awayRoster = ((GetTeamRosterReply) objects.get(1)).getTeamRoster();
            GetMatchLineupsReply lineups = (GetMatchLineupsReply) objects.get(2);
            LineupTeam homeLineup = lineups.getHomeTeam();
            LineupTeam awayLineup = lineups.getAwayTeam();
            List<Referee> referees = lineups.getReferees();
            StatisticsSport statistics = lineups.getSport();

            this.homeRoster = homeRoster;
            this.awayRoster = awayRoster;
            this.homeLineup = homeLineup;
            this.awayLineup = awayLineup;
            this.referees = referees;
            this.statistics = statistics;
        }
    }
}
