/*
 * Exposes the Injector that objects use to request field injection.
 */
package se.dravotra.baseapplication.di;

public interface InjectorProvider {
    Injector getInjector();

}
