package se.dravotra.baseapplication.kyc;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.logging.Logger;

/**
 * Every get() creates a new KYC. All three providers are resolved at call time, in the api,
 * questionnaireLogic, logger order that the KYC constructor takes.
 */
public final class KycFactory implements Factory<KYC> {
    private final Provider<NassauApi> api;
    private final Provider<KycQuestionnaireLogic> questionnaireLogic;
    private final Provider<Logger> logger;

    @Override
    public KYC get() {
        return create();
    }

    public KycFactory(Provider<NassauApi> api, Provider<KycQuestionnaireLogic> questionnaireLogic, Provider<Logger> logger) {
        this.api = api;
        this.questionnaireLogic = questionnaireLogic;
        this.logger = logger;
    }

    public KYC create() {
        return new KYC(api.get(), questionnaireLogic.get(), logger.get());
    }

    public static KycFactory create(Provider<NassauApi> api, Provider<KycQuestionnaireLogic> questionnaireLogic, Provider<Logger> logger) {
        return new KycFactory(api, questionnaireLogic, logger);
    }
}
