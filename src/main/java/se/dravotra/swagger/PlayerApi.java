package se.dravotra.swagger;

import se.dravotra.swagger.model.AuthenticateReply;
import se.dravotra.swagger.model.AuthenticateRequest;
import se.dravotra.swagger.model.CasinoGameHistory;
import se.dravotra.swagger.model.CollectLoginReply;
import se.dravotra.swagger.model.CollectLoginRequest;
import se.dravotra.swagger.model.CreatePlayerSessionReply;
import se.dravotra.swagger.model.CreatePlayerSessionRequest;
import se.dravotra.swagger.model.DeleteBankcardRequestBody;
import se.dravotra.swagger.model.EndPlayerSessionReply;
import se.dravotra.swagger.model.GetActiveWagerCountersReply;
import se.dravotra.swagger.model.GetBalanceReply;
import se.dravotra.swagger.model.GetBankCardReply;
import se.dravotra.swagger.model.GetBetsReply;
import se.dravotra.swagger.model.GetCustomizedSettingsReply;
import se.dravotra.swagger.model.GetGameLimitsReply;
import se.dravotra.swagger.model.GetKycQuestionsReply;
import se.dravotra.swagger.model.GetVerticalExclusionsReply;
import se.dravotra.swagger.model.InitiatePaymentReply;
import se.dravotra.swagger.model.PaymentRequest;
import se.dravotra.swagger.model.PlayerDeleteBankcardReply;
import se.dravotra.swagger.model.PostKycQuestionsReply;
import se.dravotra.swagger.model.QuestionOptions;
import se.dravotra.swagger.model.TransactionStatusReply;

public interface PlayerApi {

    /**
     * Authenticate customer.
     */
    @retrofit2.http.POST("player/1/authenticate")
    io.reactivex.Observable<AuthenticateReply> authenticate(@retrofit2.http.Body AuthenticateRequest body);

    /**
     * Authenticate customer with a login request.
     */
    @retrofit2.http.POST("player/1/authenticate/login")
    io.reactivex.Observable<CollectLoginReply> collectLogin(@retrofit2.http.Body CollectLoginRequest body);

    /**
     * End player session.
     */
    @retrofit2.http.DELETE("player/1/sessions")
    io.reactivex.Observable<EndPlayerSessionReply> endPlayerSession();

    /**
     * Start new player session.
     *
     * @param body Player session request. 
     */
    @retrofit2.http.POST("player/1/sessions")
    io.reactivex.Observable<CreatePlayerSessionReply> createPlayerSession(@retrofit2.http.Body CreatePlayerSessionRequest body);

    /**
     * Delete bank card
     */
    @retrofit2.http.HTTP(path = "player/1/bankcard", method = "DELETE", hasBody = true)
    io.reactivex.Observable<PlayerDeleteBankcardReply> deleteBankcard(@retrofit2.http.Body DeleteBankcardRequestBody body);

    /**
     * Initiate transfer request
     *
     * @param body Input parameters 
     */
    @retrofit2.http.PUT("player/1/transfer")
    io.reactivex.Observable<InitiatePaymentReply> initiatePayment(@retrofit2.http.Body PaymentRequest body);

    /**
     * Stores KYC questions answers.
     *
     * @param body Kyc choices. 
     */
    @retrofit2.http.POST("player/1/kycquestions")
    io.reactivex.Observable<PostKycQuestionsReply> postKycQuestions(@retrofit2.http.Body QuestionOptions body);

    /**
     * Get currently logged in customer active wager counters.
     *
     * @param include Include relations in response. (optional)
     * @param productId Product id. (optional)
     */
    @retrofit2.http.GET("player/1/activewagercounters")
    io.reactivex.Observable<GetActiveWagerCountersReply> getActiveWagerCounters(@retrofit2.http.Query("include") String include, @retrofit2.http.Query("productId") String productId);

    /**
     * Get the current users available balance.
     */
    @retrofit2.http.GET("player/1/balance")
    io.reactivex.Observable<GetBalanceReply> getBalance();

    /**
     * Get the customer bank card.
     */
    @retrofit2.http.GET("player/1/bankcard")
    io.reactivex.Observable<GetBankCardReply> getBankCard();

    /**
     * Get the current customer casino game history.
     */
    @retrofit2.http.GET("player/1/playerhistorycurrent")
    io.reactivex.Observable<CasinoGameHistory> getCasinoGameHistory();

    /**
     * Get player game limits.
     */
    @retrofit2.http.GET("player/1/gamelimits")
    io.reactivex.Observable<GetGameLimitsReply> getGameLimits();

    /**
     * Get current KYC questions for customer.
     */
    @retrofit2.http.GET("player/1/kycquestions")
    io.reactivex.Observable<GetKycQuestionsReply> getKycQuestions();

    /**
     * Get player customized settings.
     */
    @retrofit2.http.GET("player/1/customizedsettings")
    io.reactivex.Observable<GetCustomizedSettingsReply> getCustomizedSettings();

    /**
     * Gets the wagers for the current customer.
     *
     * @param include Include relations in response. (optional)
     * @param status Status of the wager (optional)
     * @param productId Id of wager product. (optional)
     * @param pagingSortKey A paging sort key index to skip ahead for paging (optional)
     * @param count The max number of rows to return. (optional)
     */
    @retrofit2.http.GET("player/1/wagers")
    io.reactivex.Observable<GetBetsReply> getBets(@retrofit2.http.Query("include") String include, @retrofit2.http.Query("status") String status, @retrofit2.http.Query("productId") String productId, @retrofit2.http.Query("pagingSortKey") String pagingSortKey, @retrofit2.http.Query("count") Integer count);

    /**
     * Get the current status of a transfer.
     *
     * @param paymentRef Payment ref of the transfer. 
     */
    @retrofit2.http.GET("player/1/transfer/transactionstatus")
    io.reactivex.Observable<TransactionStatusReply> getTransactionStatus(@retrofit2.http.Query("paymentRef") String paymentRef);

    /**
     * Get the customer vertical exclusions.
     */
    @retrofit2.http.GET("player/1/gamevertical/exclusions")
    io.reactivex.Observable<GetVerticalExclusionsReply> getVerticalExclusions();

}
