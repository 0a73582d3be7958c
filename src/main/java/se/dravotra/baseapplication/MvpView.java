package se.dravotra.baseapplication;

/**
 * View that can be attached to a presenter.
 */
public interface MvpView  {

}
