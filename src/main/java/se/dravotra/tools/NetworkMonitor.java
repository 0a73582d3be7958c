/*
 * Tracks whether the device has a network and tells registered listeners when that state changes.
 * On API level 24 and up, the constructor registers a default-network callback whose events set
 * the state directly. Below that level, the object registers itself as a connectivity broadcast
 * receiver and works out the state in onReceive. The connected flag starts true and is shared
 * between these callbacks and the listener notifications.
 */
package se.dravotra.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor extends BroadcastReceiver {
	public NetworkMonitor(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= 24) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
				@Override
				public void onUnavailable() {
					NetworkMonitor.this.setConnected(false);
				}

				@Override
				public void onLost(Network network) {
					NetworkMonitor.this.setConnected(false);
				}

				@Override
				public void onAvailable(Network network) {
					NetworkMonitor.this.setConnected(true);
				}
			});
		} else {
			this.registerReceiver2(context);
		}
	}

	private void registerReceiver2(Context context)
	{
		context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}


    protected final List<NetworkListener> listeners = new ArrayList<>();

	protected volatile boolean connected = true;

	/**
	 * Unlike onReceive, this notifies on every callback even if the value did not change, so two
	 * onLost calls reach listeners twice.
	 */
	private void setConnected(boolean connected) {
		this.connected = connected;
		notifyListeners();
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// ignore broadcasts without extras
		if (intent == null || intent.getExtras() == null) {
			return;
		}

		ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
		{
			if(this.connected) {
				return;
			} else {
				this.connected = true;
			}
		} else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			if(!this.connected) {
				return;
			} else {
				this.connected = false;
			}
		}

		notifyListeners();
	}

	private void notifyListeners() {
		// Listeners run while the list lock is held, so addListener on another thread waits until
		// every listener has been called.
		synchronized (this.listeners) {
			for (NetworkListener listener : this.listeners) {
				notifyListener(listener);
			}
		}
	}

	private void notifyListener(NetworkListener listener) {
		// addListener accepts null, so null entries are skipped here.
		if(listener == null) {
			return;
		}

		if (this.connected) {
			listener.onNetworkAvailable();
		} else {
			listener.onNetworkUnavailable();
		}
	}

	public interface NetworkListener {
		/**
		 * Called when the network is available again
		 */
		void onNetworkAvailable();
		void onNetworkUnavailable();
	}

	public void addListener(NetworkListener listener, boolean fireInstantly) {
		synchronized (listeners) {
			listeners.add(listener);
		}

		if (fireInstantly) {
			notifyListener(listener);
		}
	}
}
