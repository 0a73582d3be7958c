/*
 * Ties a fragment's lifecycle to a presenter that getPresenter() supplies afresh at each step. The
 * presenter is attached with the fragment arguments in onCreate, reattached on every resume,
 * started and stopped with the fragment, and detached when the view is destroyed; onLoadData asks
 * it to connect its sockets.
 */
package se.dravotra.baseapplication;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragmentForMVP extends BaseFragment implements MvpView {
    private static final String TAG2 = BaseFragmentForMVP.class.getCanonicalName();

    /**
     * Called from each lifecycle hook below, so it must already return a usable presenter by the
     * time onCreate runs.
     */
    protected abstract Presenter getPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        getPresenter().attachView(this, getActivity(), arguments);
    }

    @Override
    public void onLoadData() {
        getPresenter().connectSockets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so on a fresh start the presenter receives
        // this view and its arguments both here and in onCreate.
        getPresenter().reattachView(this, getActivity(), getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().stop();
    }

    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        Log.d(TAG2, getClass().getSimpleName() + ": onDestroyView, activity: "
                + ((activity == null) ? "null" : activity.getClass().getSimpleName())
                + ", isChangingConfiguration: "
                + ((activity == null) ? "unknown" : activity.isChangingConfigurations()));

        // Detach runs before super.onDestroyView(), so the presenter lets go of this view before
        // the base class continues.
        getPresenter().detachView(this);
        super.onDestroyView();
    }
}
