/*
 * Presenter contract for binding an MvpView, connecting sockets, and starting or stopping;
 * BasePresenter has matching final methods without declaring this interface.
 */
package se.dravotra.baseapplication;

import android.content.Context;
import android.os.Bundle;

public interface Presenter<V extends MvpView> {

    void attachView(V view, Context context, Bundle savedState);

    void reattachView(V view, Context context, Bundle savedState);

    void detachView(V view);

    void connectSockets();

    void start();

    void stop();

}
