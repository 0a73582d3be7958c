package se.dravotra.baseapplication;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.d;

public abstract class BaseFragmentForMVP extends BaseFragment implements MvpView {
    private static final String TAG2 = BaseFragmentForMVP.class.getCanonicalName();

    /**
     * Every lifecycle hook below calls this again. Attach, start, stop and detach reach one
     * presenter only if it returns the same instance each time.
     */
    protected abstract Presenter loadDataOnce();

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Bundle arguments = p();

        loadDataOnce().attachView(this, u(), arguments);
    }

    @Override
    public void onLoadData() {
        loadDataOnce().connectSockets();
    }

    @Override
    public void I() {
        super.I();
        loadDataOnce().reattachView(this, u(), p());
    }

    @Override
    public void j() {
        super.j();
        loadDataOnce().start();
    }

    @Override
    public void J() {
        super.J();
        loadDataOnce().stop();
    }

    @Override
    public void l() {
        d activity = u();
        Log.d(TAG2, getClass().getSimpleName() + ": onDestroyView, activity: "
                + ((activity == null) ? "null" : activity.getClass().getSimpleName())
                + ", isChangingConfiguration: "
                + ((activity == null) ? "unknown" : activity.isChangingConfigurations()));

        // Detach runs before super.l(), so the presenter lets go of this view before the base
        // class continues.
        loadDataOnce().detachView(this);
        super.l();
    }
}
