/*
 * Gives fragments the FragmentInjector. MatchinfoFragment casts its Application to this type to
 * obtain it.
 */
package se.dravotra.sport.injection;

public interface FragmentInjectorProvider {
    FragmentInjector getFragmentInjector();
}
