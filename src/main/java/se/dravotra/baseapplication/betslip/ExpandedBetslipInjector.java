/*
 * Assigns the package-private dependency fields of AbstractExpandedBetslipFragment, with one
 * static setter per field, each writing directly with no null check. Calling a setter again
 * replaces the earlier value. Several setters store into a field whose name differs from the
 * parameter, so the target field is the one to check when changing them.
 */
package se.dravotra.baseapplication.betslip;

import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.baseapplication.depositmoney.DepositMoneyChecker;
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil;
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositViewModel;
import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.baseapplication.spelansvar.StatusDialogManager;
import se.dravotra.baseapplication.spelpaus.SpelpausManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.modelutils.DepositLimitsUtil;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.betslip.BetslipHandler;
import se.dravotra.tools.betslip.BetslipRepository;
import se.dravotra.tools.logging.Logger;

public final class ExpandedBetslipInjector<ResponseType> {

    public ExpandedBetslipInjector() {
    }

    /**
     * The Betslip is stored in the field named betslip.
     */
    public static <ResponseType> void setBetslipManagerField(AbstractExpandedBetslipFragment<ResponseType> instance, Betslip<?, ?> betslipManager) {
        instance.betslip = betslipManager;
    }

    public static <ResponseType> void setLoginStateField(AbstractExpandedBetslipFragment<ResponseType> instance, LoginState loginState) {
        instance.loginState = loginState;
    }

    public static <ResponseType> void setLoginCoordinatorField(AbstractExpandedBetslipFragment<ResponseType> instance, LoginUserSettingsManager loginCoordinator) {
        instance.loginUserSettingsManager = loginCoordinator;
    }

    /**
     * The BetslipRepository is stored in the field named paymentManager.
     */
    public static <ResponseType> void setBetslipCallbackField(AbstractExpandedBetslipFragment<ResponseType> instance, BetslipRepository betslipCallback) {
        instance.paymentManager = betslipCallback;
    }

    public static <ResponseType> void setLoginManagerField(AbstractExpandedBetslipFragment<ResponseType> instance, LoginManager loginManager) {
        instance.loginManager = loginManager;
    }

    public static <ResponseType> void setStatusDialogField(AbstractExpandedBetslipFragment<ResponseType> instance, StatusDialogManager statusDialogManager) {
        instance.statusDialogManager = statusDialogManager;
    }

    public static <ResponseType> void setSpelpausField(AbstractExpandedBetslipFragment<ResponseType> instance, SpelpausManager spelpausManager) {
        instance.spelpausManager = spelpausManager;
    }

    public static <ResponseType> void setKycField(AbstractExpandedBetslipFragment<ResponseType> instance, KYC kyc) {
        instance.kyc = kyc;
    }

    /**
     * Only this setter ties the handler's type argument to the fragment's. A
     * BetslipHandler<String>, for example, fits only an AbstractExpandedBetslipFragment<String>.
     */
    public static <ResponseType> void setBetslipSummaryField(AbstractExpandedBetslipFragment<ResponseType> instance, BetslipHandler<ResponseType> betslipSummary) {
        instance.betslipHandler = betslipSummary;
    }

    /**
     * The KycQuestionnaireLogic goes into kycUtil.
     */
    public static <ResponseType> void setKycDialogField(AbstractExpandedBetslipFragment<ResponseType> instance, KycQuestionnaireLogic kycDialog) {
        instance.kycUtil = kycDialog;
    }

    public static <ResponseType> void setDepositField(AbstractExpandedBetslipFragment<ResponseType> instance, DepositMoneyUtil deposit) {
        instance.depositMoneyUtil = deposit;
    }

    /**
     * The DepositMoneyChecker goes into quickDepositMoneyUtil. This is a separate field from
     * depositMoneyUtil, which setDepositField fills.
     */
    public static <ResponseType> void setDepositHelperField(AbstractExpandedBetslipFragment<ResponseType> instance, DepositMoneyChecker depositHelper) {
        instance.quickDepositMoneyUtil = depositHelper;
    }

    public static <ResponseType> void setDepositLimitsField(AbstractExpandedBetslipFragment<ResponseType> instance, DepositLimitsUtil depositLimitsUtil) {
        instance.depositLimitsUtil = depositLimitsUtil;
    }

    /**
     * The PlayerApi is stored as playerApi.
     */
    public static <ResponseType> void setSwaggerApiField(AbstractExpandedBetslipFragment<ResponseType> instance, PlayerApi swaggerApi) {
        instance.playerApi = swaggerApi;
    }

    public static <ResponseType> void setLogger(AbstractExpandedBetslipFragment<ResponseType> instance, Logger logger) {
        instance.logger = logger;
    }

    /**
     * The factory's type is fixed to QuickDepositViewModel and is stored in the field named
     * factory.
     */
    public static <ResponseType> void setViewModelFactory(AbstractExpandedBetslipFragment<ResponseType> instance, ViewModelFactory<QuickDepositViewModel> viewModelFactory) {
        instance.factory = viewModelFactory;
    }
}
