package se.dravotra.component;

/**
 * Supplies the application component.
 */
public interface ComponentProvider {

    /**
     * Returns the application-wide AppComponent used for injection.
     */
    AppComponent getComponent();

}
