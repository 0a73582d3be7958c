package se.dravotra.swagger;

import okhttp3.ResponseBody;

import se.dravotra.init.model.SportInitsResponse;
import se.dravotra.kyc.KycTexts;
import se.dravotra.nassaumodels.GetActiveWagersReply;
import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.ogemodels.BetslipResponse;

/**
 * Wager, config and payment routes under nassau/v1. A null pagingSortKey or count is left out of
 * the active-wagers query.
 */
public interface NassauApi {

    /**
     * Gets active wager by wager id.
     */
    @retrofit2.http.GET("nassau/v1/oddset/activewagers/{wagerid}")
    io.reactivex.Observable<GetActiveWagersReply> getActiveWager(@retrofit2.http.Path("wagerid") String wagerid);

    /**
     * Gets active wagers.
     *
     * @param pagingSortKey A paging sort key index to skip ahead for paging (optional)
     * @param count The max number of rows to return. (optional)
     */
    @retrofit2.http.GET("nassau/v1/oddset/activewagers")
    io.reactivex.Observable<GetActiveWagersReply> getActiveWagers(@retrofit2.http.Query("pagingSortKey") String pagingSortKey, @retrofit2.http.Query("count") Integer count);

    /**
     * Get the Android inits configuration.
     */
    @retrofit2.http.GET("nassau/v1/config/android/inits")
    io.reactivex.Observable<SportInitsResponse> getInits();

    /**
     * Posts oddset betslip to betslip service
     *
     * @param body Betslip created by clients 
     */
    @retrofit2.http.POST("nassau/v1/oddset/pay")
    io.reactivex.Observable<WagerResponse> payOddset(@retrofit2.http.Body BetslipResponse body);


    /**
     * Get kyc texts.
     */
    @retrofit2.http.GET("nassau/v1/config/android/kyc")
    io.reactivex.Observable<KycTexts> getKycTexts();

    /**
     * Streaming keeps the file from being buffered into memory. The caller must read and close the
     * body. Wrapping it in Response exposes the status code and headers.
     */
    @retrofit2.http.GET("nassau/v1/oddset/oge/{version}")
    @retrofit2.http.Streaming
    io.reactivex.Observable<retrofit2.Response<ResponseBody>> getOgeFile(@retrofit2.http.Path("version") String version);
}
