package se.dravotra.baseapplication.kyc;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.logging.Logger;

/**
 * Every get() creates a new KYC. All three providers are resolved at call time, in the api,
 * tracker, logger order that the KYC constructor takes.
 */
public final class KycFactory implements Factory<KYC> {
    private final Provider<NassauApi> api;
    private final Provider<KycQuestionnaireLogic> tracker;
    private final Provider<Logger> logger;

    @Override
    public KYC get() {
        return create();
    }

    public KycFactory(Provider<NassauApi> api, Provider<KycQuestionnaireLogic> tracker, Provider<Logger> logger) {
        this.api = api;
        this.tracker = tracker;
        this.logger = logger;
    }

    public KYC create() {
        return new KYC(api.get(), tracker.get(), logger.get());
    }

    public static KycFactory create(Provider<NassauApi> api, Provider<KycQuestionnaireLogic> tracker, Provider<Logger> logger) {
        return new KycFactory(api, tracker, logger);
    }
}
