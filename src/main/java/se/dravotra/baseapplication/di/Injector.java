/*
 * Declares the member-injection entry points for activities, fragments, dialogs, views and the
 * notification publisher: each inject method fills the injectable fields of the object passed to
 * it from the dependency graph that implements this interface. Callers obtain an Injector through
 * InjectorProvider and must call inject before reading injected fields, since until then those
 * fields hold Java's default values.
 */
package se.dravotra.baseapplication.di;

import se.dravotra.baseapplication.BaseActivity;
import se.dravotra.baseapplication.BaseBetslipActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.alarm.NotificationPublisher;
import se.dravotra.baseapplication.betslip.CompactBetslipFragment;
import se.dravotra.baseapplication.dialogs.DialogActivity;
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment;
import se.dravotra.baseapplication.infopages.GenericInfoFragment;
import se.dravotra.baseapplication.infopages.GenericInfoMainFragment;
import se.dravotra.baseapplication.crosspromotion.CrossPromotionDialog;
import se.dravotra.baseapplication.kyc.KycFragment;
import se.dravotra.baseapplication.libar.LiBar;
import se.dravotra.baseapplication.login.BankIDLoginFragment;
import se.dravotra.baseapplication.login.LoginFragment;
import se.dravotra.baseapplication.myprofile.MyProfileHeaderFragment;
import se.dravotra.baseapplication.myprofile.MyProfileMainFragment;
import se.dravotra.baseapplication.myprofile.balance.MyProfileBalanceFragment;
import se.dravotra.baseapplication.myprofile.information.InformationFragment;
import se.dravotra.baseapplication.myprofile.mobilesettings.MyProfileSettingsFragment;
import se.dravotra.baseapplication.myprofile.personal.MyProfilePersonalFragment;
import se.dravotra.baseapplication.myprofile.switchdepositmethod.SwitchDepositMethodFragment;
import se.dravotra.baseapplication.depositmoney.quickdeposit.QuickDepositFragment;
import se.dravotra.baseapplication.spelansvar.ResponsibleGamingDialogFragment;
import se.dravotra.baseapplication.webview.AppWebView;

public interface Injector {
    /**
     * Overloads are chosen by the argument's compile-time type, so an activity referenced as
     * BaseActivity is injected through this method whatever its runtime class, and only the
     * members known for BaseActivity are set.
     */
    void inject(BaseActivity activity);

    void inject(NotificationPublisher notificationPublisher);

    void inject(CrossPromotionDialog crossPromotionDialog);

    void inject(CompactBetslipFragment compactBetslipFragment);

    /**
     * The same static choice applies to fragments: a reference typed as BaseFragment resolves
     * here, not to one of the more specific fragment overloads.
     */
    void inject(BaseFragment baseFragment);

    void inject(QuickDepositFragment quickDepositFragment);

    void inject(DialogActivity dialogActivity);

    void inject(GenericSvsDialogFragment genericSvsDialogFragment);

    void inject(GenericInfoFragment infoFragment);

    /**
     * GenericInfoFragment and GenericInfoMainFragment each have their own overload, so passing one
     * never selects the other.
     */
    void inject(GenericInfoMainFragment infoFragment);

    void inject(AppWebView webView);

    void inject(BaseBetslipActivity baseBetslipActivity);

    void inject(KycFragment kycFragment);

    void inject(LiBar liBar);

    void inject(BankIDLoginFragment bankIDLoginFragment);

    void inject(LoginFragment loginFragment);

    void inject(MyProfileHeaderFragment myProfileHeaderFragment);

    void inject(MyProfileMainFragment myProfileMainFragment);

    void inject(MyProfileBalanceFragment myProfileWalletFragment);

    void inject(InformationFragment informationFragment);

    void inject(MyProfileSettingsFragment myProfileSettingsFragment);

    void inject(MyProfilePersonalFragment myProfilePersonalFragment);

    void inject(SwitchDepositMethodFragment switchDepositMethodFragment);

    void inject(ResponsibleGamingDialogFragment responsibleGamingDialogFragment);
}
