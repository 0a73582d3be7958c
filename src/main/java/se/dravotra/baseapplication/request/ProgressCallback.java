package se.dravotra.baseapplication.request;

/**
 * General interface for setting and clearing loading indicator.
 */
public interface ProgressCallback {
    /**
     * Implement to show your loading indicator
     */
    void showProgress();

    /**
     * Implement to hide your loading indicator
     */
    void hideProgress();
}
