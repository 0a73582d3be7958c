package se.dravotra.swagger;

import se.dravotra.swagger.model.PutKycQuestionsReply;
import se.dravotra.swagger.model.QuestionsV5;

/**
 * Retrofit interface. It updates KYC questions through a PUT to the compliance route.
 */
public interface KycQuestionsApi {

    /**
     * Updates customer KYC questions
     *
     * @param body Kyc parameters 
     */
    @retrofit2.http.PUT("compliance/1/kycquestions")
    io.reactivex.Observable<PutKycQuestionsReply> putKycQuestions(@retrofit2.http.Body QuestionsV5 body);

}
