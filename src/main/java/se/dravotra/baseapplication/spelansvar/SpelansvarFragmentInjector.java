/*
 * Static setters that each assign one injected collaborator to a non-private field of a
 * ResponsibleGamingDialogFragment. Most of them supply page objects and one supplies a
 * StatusDialogManager. Each is a single unchecked assignment that does not depend on call order.
 */
package se.dravotra.baseapplication.spelansvar;

public final class SpelansvarFragmentInjector {
    /**
     * The manager arrives ready-made. StatusDialogManagerFactory builds a fresh one per get()
     * unless a scope caches it.
     */
    public static void injectStatusDialogManager(
            ResponsibleGamingDialogFragment spelansvarFragment,
            StatusDialogManager statusDialogManager) {
        spelansvarFragment.statusDialogManager = statusDialogManager;
    }




    public static void injectDepositLimitsPage(
            ResponsibleGamingDialogFragment responsibleGamingDialogFragment,
            DepositLimitsPage depositLimitsPage) {
        responsibleGamingDialogFragment.depositLimitsPage = depositLimitsPage;
    }

    public static void injectHistoryPage(
            ResponsibleGamingDialogFragment responsibleGamingDialogFragment,
            HistoryPage historyPage) {
        responsibleGamingDialogFragment.historyPage = historyPage;
    }

    public static void injectLastLoginPage(
            ResponsibleGamingDialogFragment responsibleGamingDialogFragment,
            LastLoginPage lastLoginPage) {
        responsibleGamingDialogFragment.lastLoginPage = lastLoginPage;
    }

    public static void injectTimeLimitsPage(
            ResponsibleGamingDialogFragment responsibleGamingDialogFragment,
            TimeLimitsPage timeLimitsPage) {
        responsibleGamingDialogFragment.timeLimitsPage = timeLimitsPage;
    }
}
