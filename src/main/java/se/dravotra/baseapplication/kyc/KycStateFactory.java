/*
 * Hands out a fresh KycQuestionnaireLogic on every get() or create(). The factory has no fields
 * and is shared through getInstance().
 */
package se.dravotra.baseapplication.kyc;

import dagger.internal.Factory;

public final class KycStateFactory implements Factory<KycQuestionnaireLogic> {
    private static final KycStateFactory INSTANCE = new KycStateFactory();

    @Override
    public KycQuestionnaireLogic get() {
        return create();
    }

    public KycQuestionnaireLogic create() {
        return new KycQuestionnaireLogic();
    }

    public static KycStateFactory getInstance() {
        return INSTANCE;
    }
}
