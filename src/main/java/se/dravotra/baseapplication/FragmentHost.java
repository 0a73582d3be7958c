/*
 * Declares two callbacks: one receiving a ready BaseFragment, one without arguments.
 */
package se.dravotra.baseapplication;

public interface FragmentHost {

    void onFragmentReady(BaseFragment fragment);

    void onDismiss();
}
