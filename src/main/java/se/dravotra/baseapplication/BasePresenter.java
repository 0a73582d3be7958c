/*
 * Base for MVP presenters that bind one view at a time and tie cache, request and socket cleanup
 * to its detachment. attachView and reattachView validate the view and an Activity context, store
 * both, run restoreState when a bundle is given and then call onViewReady. detachView clears
 * disposables, this presenter's cache entries, pending requests and socket subscriptions before
 * calling onViewDetached and dropping the view. connectSockets swaps in a fresh subscriber list,
 * while start and stop wrap onStart and onStop.
 */
package se.dravotra.baseapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.api.socket.Subscriber;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheKey;
import se.dravotra.cache.CacheManager;
import se.dravotra.tools.logging.Logger;

public abstract class BasePresenter<V extends MvpView> implements CacheKey {

	/**
	 * Prefix for every log line this class writes.
	 */
	private static final String TAG = "g";
	protected V view;
	protected Activity activity;

	protected final Logger logger;

	private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
	protected final Context context;
	private final CacheManager cacheManager;
	private final RequestManager requestManager;
	private final SocketCore socketCore;
	/**
	 * Current socket subscriptions; connectSockets replaces them wholesale, and detach releases
	 * them.
	 */
	private final List<Subscriber<?>> socketSubscribers;

	private boolean started = false;

	public BasePresenter(Context context, CacheManager cacheManager, RequestManager requestManager, SocketCore socketCore,  Logger logger) {
		this.context = context;
		this.cacheManager = cacheManager;
		this.requestManager = requestManager;
		this.socketCore = socketCore;
		this.socketSubscribers = new ArrayList<>();
		this.logger = logger;
		this.logger.debug(TAG + " Creating a new instance of presenter: " + getClass().getSimpleName());
	}

	/**
	 * Without a SocketCore, connectSockets works only while buildSocketSubscribers returns an
	 * empty list; any entries make checkSocketCore throw.
	 */
	public BasePresenter(Context context, CacheManager cacheManager, RequestManager requestManager, Logger logger) {
		this(context, cacheManager, requestManager, null, logger);
	}


	@Override
	public String getKey() {
		return getClass().getSimpleName();
	}

	public final void attachView(V view, Context context, Bundle savedState) {
		logger.debug(TAG + " View (" + view.getClass().getSimpleName() + " - " + view + ") attached to the presenter (" + getClass().getSimpleName() + ")");
		bindView(view, context, savedState);
	}

	public final void reattachView(V view, Context context, Bundle savedState) {
		// Rebinds only when no view is bound or a different instance arrives, so reattaching the
		// same view does not rerun restoreState or onViewReady.
		if (this.view == null || view != this.view) {
			logger.debug(TAG + " View (" + view.getClass().getSimpleName() + " - " + view + ") re-attached to the presenter (" + getClass().getSimpleName() + ")");
			bindView(view, context, savedState);
		}
	}

	public final void detachView(V view) {
		// A detach from any view other than the bound one is ignored, so a stale view cannot tear
		// down the current binding. Cleanup runs before onViewDetached, which still sees this.view
		// set.
		if (this.view != null && this.view == view) {
			logger.debug(TAG + " detaching view from presenter...");
			logger.debug(TAG + " View(" + view.getClass().getSimpleName() + " - " + view + ") detached from the presenter (" + getClass().getSimpleName() + ")");
			disposables.clear();
			cacheManager.clear(this);
			requestManager.cancelAll();
			unsubscribeSockets();
			onViewDetached();
			this.view = null;
		}
	}

	public final void start() {
		started = true;
		onStart();
	}

	public final void stop() {
		started = false;
		onStop();
	}

	//Called when activity and fragment is hidden
	protected void onStop() {
	}

	//Called when activity and fragment is visible
	protected void onStart() {
	}

	// Called after presenter is created and view is attached
	protected void onViewReady() {
	}

	// Called while the view is being attached, when a saved state is present
	protected void restoreState(final Bundle savedState) {
	}

	//Called when view is starting to be detached from presenter
	protected void onViewDetached() {
	}

	//Called after sockets are connected or the presenter is initialized
	protected void onDataChanged(RequestManager requestManager) {
	}

	//Used to connect sockets to presenter object
	public final void connectSockets() {
		// This local list shadows the field. Null is rejected, while an empty list just drops the
		// existing subscriptions.
		List<Subscriber<?>> socketSubscribers = buildSocketSubscribers();
		if (socketSubscribers == null) {
			throw new IllegalArgumentException("SocketIO subcribers can't be null. If you don't need to subscribe to sockets don't override 'buildSocketIOSubscribers()'");
		}

		// Old subscriptions are released before the field is refilled, since unsubscribeSockets
		// reads the field.
		unsubscribeSockets();
		this.socketSubscribers.clear();
		this.socketSubscribers.addAll(socketSubscribers);
		subscribeSockets();
		// Runs after subscribing, so subclasses can load data once the socket subscriptions are in
		// place.
		onDataChanged(requestManager);
	}

	//Build socket subscribers used by connectSockets
	protected List<Subscriber<?>> buildSocketSubscribers() {
		return new ArrayList<>();
	}


	protected final void initialize() {
		// Clears this presenter's cache entries first, so onDataChanged starts from an empty
		// cache.
		clearCache();
		onDataChanged(requestManager);
	}


	private void bindView(V view, Context context, Bundle savedState) {
		if (view == null) {
			throw new IllegalArgumentException("View passed to the " + BasePresenter.class.getSimpleName() + " can't be null!");
		}

		if (context == null) {
			throw new IllegalArgumentException("Context passed to the " + BasePresenter.class.getSimpleName() + " can't be null!");
		}

		// The context is stored as the activity, so anything other than an Activity is rejected
		// here rather than failing on the cast.
		if (!(context instanceof Activity)) {
			throw new IllegalArgumentException("Context passed to the " + BasePresenter.class.getSimpleName() + " must be an Activity context");
		}

		this.view = view;
		this.activity = (Activity) context;
		if (savedState != null) {
			restoreState(savedState);
		}

		onViewReady();
	}


	private void clearCache() {
		cacheManager.clear(this);
	}

	private void subscribeSockets() {
		// An empty list never touches socketCore, so the null check matters only when subscribers
		// exist.
		if (socketSubscribers.size() > 0) {
			checkSocketCore();
			logger.debug(TAG + " Subscribing to socketCore: " + socketSubscribers);
			socketCore.subscribe(socketSubscribers);
		}
	}

	private void unsubscribeSockets() {
		if (socketSubscribers.size() > 0) {
			checkSocketCore();
			logger.debug(TAG + " Unsubscribing from socketCore: " + socketSubscribers);
			socketCore.unsubscribe(socketSubscribers);
		}
	}

	private void checkSocketCore() {
		if (socketCore == null) {
			throw new IllegalStateException("SocketIO subscriptions provided, but no instance of SocketCore. Please, add an instance of SocketCore at initialization.");
		}
	}


}
