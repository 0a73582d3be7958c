/*
 * Sets each of the fragment's two package-private injected fields directly from a given value,
 * with one static method per field.
 */
package se.dravotra.oddset.oddset.azlist;

import se.dravotra.oddset.lists.OddsetDrawList;
import se.dravotra.oddset.oddset.azlist.OddsetAZListContract.AZListPresenter;

@SuppressWarnings("all")
public final class OddsetAZListFragmentInjector {
  public static void injectAdapter(OddsetAZListFragment target, OddsetDrawList adapter) {
    target.adapter = adapter;
  }

  public static void injectPresenter(OddsetAZListFragment target, AZListPresenter presenter) {
    target.presenter = presenter;
  }
}
