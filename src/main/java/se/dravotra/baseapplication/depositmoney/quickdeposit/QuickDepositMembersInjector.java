/*
 * Two static setters put the view binder and the view model factory into a QuickDepositFragment's
 * fields. Each writes one field and returns.
 */
package se.dravotra.baseapplication.depositmoney.quickdeposit;

import se.dravotra.baseapplication.depositmoney.DepositMoneyViewBinder;
import se.dravotra.baseapplication.di.ViewModelFactory;

public final class QuickDepositMembersInjector {
  /**
   * Overwrites any binder already set. A null instance throws NullPointerException.
   */
  public static void injectDepositMoneyUIBinder(
      QuickDepositFragment instance,
      DepositMoneyViewBinder depositMoneyUIBinder) {
    instance.depositMoneyUIBinder = depositMoneyUIBinder;
  }

  public static void injectFactory(
      QuickDepositFragment instance,
      ViewModelFactory<QuickDepositViewModel> viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
