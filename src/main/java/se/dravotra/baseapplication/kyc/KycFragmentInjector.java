/*
 * Static setters that fill KycFragment's package-visible dependencies one field at a time, with no
 * checks, so a null is stored as given. The adapter must be set before onViewCreated, which
 * attaches it to the list and binds its listeners. kycApi and formApi are read later, when loading
 * and sending.
 */
package se.dravotra.baseapplication.kyc;

import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.swagger.KycQuestionsApi;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.logging.Logger;

/**
 * Field setters for KycFragment. They must all run before KycFragment.a builds its State, because
 * State captures questionnaireLogic and kyc right after injection.
 */
public final class KycFragmentInjector {
    public static void setKycApi(KycFragment instance, PlayerApi api) {
        instance.kycApi = api;
    }
    public static void setFormApi(KycFragment instance, KycQuestionsApi api) {
        instance.formApi = api;
    }
    public static void setLoginManager(KycFragment instance, LoginManager manager) {
        instance.loginManager = manager;
    }
    public static void setAdapter(KycFragment instance, KycAdapter adapter) {
        instance.adapter = adapter;
    }
    public static void setQuestionnaireLogic(KycFragment instance, KycQuestionnaireLogic questionnaireLogic) {
        instance.questionnaireLogic = questionnaireLogic;
    }
    public static void setKyc(KycFragment instance, KYC kyc) {
        instance.kyc = kyc;
    }
    public static void setRetryHandler(KycFragment instance, RetryHandler retryHandler) {
        instance.retryHandler = retryHandler;
    }
    public static void setLogger(KycFragment instance, Logger logger) {
        instance.logger = logger;
    }
}
