package se.dravotra.swagger;

import retrofit2.Call;

import se.dravotra.swagger.model.GetBombenDrawsReply;
import se.dravotra.swagger.model.GetCurrentChallengeReply;
import se.dravotra.swagger.model.GetCurrentEuropatipsetReply;
import se.dravotra.swagger.model.GetCurrentJackpotsReply;
import se.dravotra.swagger.model.GetCurrentMaltipsetReply;
import se.dravotra.swagger.model.GetCurrentPowerplayReply;
import se.dravotra.swagger.model.GetCurrentStryktipsetReply;
import se.dravotra.swagger.model.GetCurrentTopptipsetFamilyReply;
import se.dravotra.swagger.model.GetMatchenDrawsReply;
import se.dravotra.swagger.model.GetMixenDrawReply;
import se.dravotra.swagger.model.GetOddsetDrawOnlyOpenEventsReply;
import se.dravotra.swagger.model.GetOddsetDrawsReply;
import se.dravotra.swagger.model.GetOddsetFilterReply;

/**
 * Draw routes per game. Methods returning Call do nothing until executed or enqueued. Boxed
 * Integer query values may be null, which leaves them out of the URL. A null {id} path value makes
 * Retrofit throw.
 */
public interface DrawsApi {

    /**
     * Get oddset draws.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/oddset/draws")
    io.reactivex.Observable<GetOddsetDrawsReply> getOddsetDraws(@retrofit2.http.Query("offset") Integer offset,
                                                       @retrofit2.http.Query("count") Integer count,
                                                       @retrofit2.http.Query("include") String include,
                                                       @retrofit2.http.Query("selection") String selection,
                                                       @retrofit2.http.Query("hours") Integer hours);

    /**
     * Get current bomben draws.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/bomben/draws")
    Call<GetBombenDrawsReply> getBombenDraws(@retrofit2.http.Query("include") String include);

    /**
     * Get current challenge draws.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/challenge/draws")
    Call<GetCurrentChallengeReply> getChallengeDraws(@retrofit2.http.Query("include") String include);

    /**
     * Get current europatipset draws.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/europatipset/draws")
    Call<GetCurrentEuropatipsetReply> getEuropatipsetDraws(@retrofit2.http.Query("include") String include);

    /**
     * Get basic draw object for category.
     *
     * @param category Category id. (optional)
     * @param fromdate Start date for search. (optional)
     * @param include Include relations in response. (optional)
     * @param todate End date for search. (optional)
     */
    @retrofit2.http.GET("draw/1/oddset/filter")
    io.reactivex.Observable<GetOddsetFilterReply> getOddsetFilter(@retrofit2.http.Query("category") String category,
                                                         @retrofit2.http.Query("fromdate") String fromdate,
                                                         @retrofit2.http.Query("include") String include,
                                                         @retrofit2.http.Query("todate") String todate);

    /**
     * Get current jackpots.
     */
    @retrofit2.http.GET("draw/1/jackpots")
    io.reactivex.Observable<GetCurrentJackpotsReply> getCurrentJackpots();

    /**
     * Get current maltipset draws, Call-based like the other per-game draw lists. include is
     * optional.
     */
    @retrofit2.http.GET("draw/1/maltipset/draws")
    Call<GetCurrentMaltipsetReply> getMaltipsetDraws(@retrofit2.http.Query("include") String include);

    /**
     * Get current matchen draws.
     * 
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/matchen/draws")
    Call<GetMatchenDrawsReply> getMatchenDraws(@retrofit2.http.Query("include") String include);

    /**
     * Get a Mixen draw object.
     *
     * @param id Id of draw.
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/mixen/draws/{id}")
    io.reactivex.Observable<GetMixenDrawReply> getMixenDraw(@retrofit2.http.Path("id") Integer id,
                                                   @retrofit2.http.Query("include") String include);

    /**
     * Get current powerplay draws.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/powerplay/draws")
    Call<GetCurrentPowerplayReply> getPowerplayDraws(@retrofit2.http.Query("include") String include);

    /**
     * Get current stryktipset draws.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/stryktipset/draws")
    Call<GetCurrentStryktipsetReply> getStryktipsetDraws(@retrofit2.http.Query("include") String include);

    /**
     * Get draw data for Oddset Draw, limited to open events.
     *
     * @param id Id of draw.
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/oddset/draws/{id}/onlyopenevents")
    io.reactivex.Observable<GetOddsetDrawOnlyOpenEventsReply> getOddsetDrawOnlyOpenEvents(@retrofit2.http.Path("id") Integer id,
                                                                                 @retrofit2.http.Query("include") String include);

    /**
     * Get current topptipset family draws.
     *
     * @param include Include relations in response. (optional)
     */
    @retrofit2.http.GET("draw/1/topptipsetfamily/draws")
    Call<GetCurrentTopptipsetFamilyReply> getTopptipsetFamilyDraws(@retrofit2.http.Query("include") String include);

}
