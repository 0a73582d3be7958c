/*
 * Declares Retrofit GET endpoints under sport/1 for league tables, team rosters and match
 * histories, and for per-match statistics, events, lineups and odds, each parsed into a reply
 * model. Methods returning Call are single-use: execute or enqueue one instance once, and clone it
 * to repeat the request. Methods returning an RxJava 2 Observable send the request again on each
 * subscription, and they need an RxJava 2 call adapter on the Retrofit instance that builds this
 * interface. @Path arguments fill the braces in the URL, and @Query arguments that are null are
 * left out of the query string.
 */
package se.dravotra.swagger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import se.dravotra.fixes.GetMatchSportRadarIdReply;
import se.dravotra.swagger.model.GetEventsForMatchReply;
import se.dravotra.swagger.model.GetLeagueTableForLeagueReply;
import se.dravotra.swagger.model.GetMatchLineupsReply;
import se.dravotra.swagger.model.GetMatchMiniStatisticsReply;
import se.dravotra.swagger.model.GetMatchStatisticsReply;
import se.dravotra.swagger.model.GetOddsForMatchReply;
import se.dravotra.swagger.model.GetTeamLastMatchesReply;
import se.dravotra.swagger.model.GetTeamRosterReply;
import se.dravotra.swagger.model.GetTeamsMutualMeetingsReply;

public interface SportApi {

    /**
     * Unlike most methods here this one returns an Observable; round is an Integer, so passing
     * null drops the round parameter entirely.
     */
    @GET("sport/1/leagues/{leagueId}/leaguetable")
    io.reactivex.Observable<GetLeagueTableForLeagueReply> getLeagueTable(@Path("leagueId") Integer leagueId,
                                                   @Query("include") String include,
                                                   @Query("type") String type,
                                                   @Query("round") Integer round);

    @GET("sport/1/teams/{teamId}/roster")
    Call<GetTeamRosterReply> getTeamRoster(@Path("teamId") Integer teamId,
                                           @Query("leagueId") Integer leagueId,
                                           @Query("include") String include);

    @GET("sport/1/matches/{id}/ministatistics")
    Call<GetMatchMiniStatisticsReply> getMatchMiniStatistics(@Path("id") Integer id,
                                                             @Query("include") String include);

    /**
     * offset and count go out as text exactly as given, and dfs, when not null, is sent as true or
     * false.
     */
    @GET("sport/1/teams/{teamId}/lastmatches")
    Call<GetTeamLastMatchesReply> getTeamLastMatches(@Path("teamId") Integer teamId,
                                                     @Query("offset") String offset,
                                                     @Query("count") String count,
                                                     @Query("include") String include,
                                                     @Query("selection") String selection,
                                                     @Query("dfs") Boolean dfs);

    /**
     * The matchId argument is sent under the query name meMatchId, not matchId, so renaming the
     * Java parameter alone does not change the request.
     */
    @GET("sport/1/teams/mutuals")
    Call<GetTeamsMutualMeetingsReply> getTeamsMutualMeetings(@Query("offset") String offset,
                                                             @Query("count") String count,
                                                             @Query("include") String include,
                                                             @Query("team1Id") Integer team1Id,
                                                             @Query("team2Id") Integer team2Id,
                                                             @Query("meMatchId") Integer matchId,
                                                             @Query("dfs") Boolean dfs);

    @GET("sport/1/matches/{id}/statistics")
    Call<GetMatchStatisticsReply> getMatchStatistics(@Path("id") Integer id,
                                                     @Query("include") String include);

    @GET("sport/1/matches/{matchId}/events")
    Call<GetEventsForMatchReply> getEventsForMatch(@Path("matchId") Integer matchId,
                                                   @Query("include") String include);

    /**
     * Hits the same events URL as getEventsForMatch and differs only in return type, so a change
     * to one path must be mirrored in the other.
     */
    @GET("sport/1/matches/{matchId}/events")
    io.reactivex.Observable<GetEventsForMatchReply> observeEventsForMatch(@Path("matchId") Integer matchId,
                                                    @Query("include") String include);

    @GET("sport/1/matches/{matchId}/lineups")
    Call<GetMatchLineupsReply> getMatchLineups(@Path("matchId") Integer matchId,
                                               @Query("include") String include);

    @GET("sport/1/matches/{matchId}/odds")
    Call<GetOddsForMatchReply> getOddsForMatch(@Path("matchId") Integer matchId,
                                               @Query("include") String include);

    /**
     * The include parameter is fixed inside the relative URL instead of being passed as an
     * argument, so every call requests the same include value.
     */
    @GET("sport/1/matches/{matchId}/matchlist?include=match.externalIds.2")
    io.reactivex.Observable<GetMatchSportRadarIdReply> getMatchSportRadarId(@Path("matchId") Integer matchId);
}
