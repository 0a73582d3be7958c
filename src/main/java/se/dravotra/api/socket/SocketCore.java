/*
 * Keeps one Socket.IO connection open and shares it among subscribers keyed by a path string. The
 * first subscriber for a path sends a subscribe event and the last one to leave sends unsubscribe.
 * Incoming update events are routed by their path to every subscriber registered for it, parsed
 * with Gson on the main thread. The subscriptions map is the shared state, and after each new
 * socket it is replayed so the server receives every path again. Network recovery, process start
 * and stop, and session changes each drive a reconnect or disconnect.
 */
package se.dravotra.api.socket;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import se.dravotra.tools.NetworkMonitor;
import se.dravotra.tools.logging.Logger;

public class SocketCore {

  /**
   * These routes hold colon-prefixed placeholders such as :matchId, which nothing in this class
   * substitutes.
   */
  public static final String API_URL_SPORT_MATCHES_MATCH_ID_EVENTS = "/sport/matches/:matchId/events";
  public static final String API_URL_SPORT_MATCHES_MATCH_ID_STATISTIC = "/sport/matches/:matchId/statistics";
  public static final String API_URL_SPORT_MATCHES_MATCH_ID_ODDS = "/sport/matches/:matchId/odds";
  public static final String API_URL_SPORT_MATCHES_MATCH_ID_MINISTATISTICS = "/sport/matches/:matchId/ministatistics";
  public static final String API_URL_CASINO_GAME_EVENTS = "/casino/lobby/games/:providerGameId?supplier=:clientStartType";
  public static final String API_URL_JACKPOT_GAME_EVENTS = "/casino/lobby/jackpot/:jackpotId?supplier=:clientStartType";

  public static final String API_URL_DRAW_FORECAST = "/draw/:productName/draws/forecast/:drawNum";
  public static final String API_URL_ODDSET_DRAWS_DRAW_ID_LIST = "/draw/oddset/draws/:drawId/list";
  public static final String API_URL_ODDSET_DRAWS_DRAW_ID_ONLYOPENEVENTS = "/draw/oddset/draws/:drawId/onlyopenevents";

  private static final String EVENT_SUBSCRIBE = "subscribe";
  private static final String EVENT_UNSUBSCRIBE = "unsubscribe";
  private static final String EVENT_UPDATE = "update";
  private static final String EVENT_REALITY_CHECK = "realitycheck";

  private static final String ARG_URL = "url";
  private static final String ARG_SEND_INITIAL_UPDATE = "sendInitialUpdate";

  private static final String UPDATE_API_URI = "apiUri";
  private static final String UPDATE_PATH = "path";
  private static final String UPDATE_VALUE = "value";

  private Socket socket;
  /**
   * Maps each path to its subscribers. A key exists only while its list is non-empty, because
   * removeSubscription drops the key when the list empties. Access is guarded by this map's own
   * monitor because update callbacks from the socket also read it.
   */
  private final HashMap<String, List<Subscriber<?>>> subscriptions;
  /**
   * Used only for log output. It is incremented on every add and decremented only when a removal
   * actually found the subscriber.
   */
  private int totalSubscribers = 0;
  private final Gson gson;
  private final String url;
  /**
   * While non-null, each new socket sends it as a cookie and listens for reality-check events.
   */
  private String sessionId = null;
  private Subscriber<JSONObject> realityCheckSubscriber = null;

  private final Logger logger;
  /**
   * Bound to the main looper, so subscriber updates and the auto-reconnect resubscribe run on the
   * UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Connects at once, then reconnects whenever the network comes back and the socket is not
   * connected. A malformed url is only logged, and socket then stays unassigned.
   */
  public SocketCore(final Logger logger, final Gson gson, NetworkMonitor neworkMonitor, final String url) {
    subscriptions = new HashMap<>();

    this.logger = logger;
    this.gson = gson;
    this.url = url;

    logger.debug("SocketManager created");

    try {
      connect(url);
    } catch (URISyntaxException e) {
      logger.fatal("SocketIO: Failed to connect to Socket IO, url: " + url, e);
    }

    neworkMonitor.addListener(
      new NetworkMonitor.NetworkListener() {
        @Override public void onNetworkAvailable() {
          boolean isConnected = socket != null && socket.connected();
          logger.debug("SocketIO: onNetworkAvailable, connected: " + isConnected);
          if (!isConnected) {
            reconnect();
          }
        }

        @Override public void onNetworkUnavailable() {

        }
      },
      false
    );

    ProcessLifecycleOwner.get().getLifecycle().addObserver(new ForegroundBackgroundListener());
  }

  /**
   * Follows the whole process: ON_START reconnects and ON_STOP disconnects, while the
   * subscriptions map is kept so the next connect can replay it.
   */
  class ForegroundBackgroundListener implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START) void started() {
      logger.debug("SocketCore Lifecycle: START, reconnecting...");
      reconnect();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP) void stopped() {
      logger.debug("SocketCore Lifecycle: STOP, disconnecting.");
      socket.disconnect();
    }
  }

  /**
   * Does nothing when the current socket is already connected.
   */
  public void reconnect() {
    reconnect(false);
  }

  /**
   * forceReconnect tears down even a connected socket, which connectToSession needs so that the
   * next socket carries the session cookie hook. Calling off() before disconnect stops the old
   * socket's update and reconnect handlers from running alongside the new socket's.
   */
  private void reconnect(boolean forceReconnect) {
    logger.debug("SocketIO: reconnect()");
    if (!forceReconnect && socket != null && socket.connected()) {
      logger.debug("SocketIO: already connected");
      return;
    }

    if (socket != null) {
      socket.off();
      socket.disconnect();
    }

    try {
      connect(url);
    } catch (URISyntaxException e) {
      logger.fatal("Failed to connect to Socket IO, url: " + url, e);
    }

    refreshSubscriptions();
  }

  /**
   * Sends one subscribe per path, not per subscriber, and always asks for an initial update
   * whatever the subscribers requested. This lets a fresh connection repopulate current values,
   * and holding the lock keeps the keys stable while iterating.
   */
  private void refreshSubscriptions() {
    logger.debug("SocketIO: refreshSubscriptions");
    synchronized (subscriptions) {
      for (String path : subscriptions.keySet()) {
        JSONObject subscribeArgument = new JSONObject();

        try {
          subscribeArgument.put(ARG_URL, path);
          subscribeArgument.put(ARG_SEND_INITIAL_UPDATE, true);
        } catch (JSONException e) {
          logger.fatal("Failed to build arguments for resubscribe", e);
        }

        logger.debug("SocketIO: Resubscribe: " + path);
        socket.emit(EVENT_SUBSCRIBE, subscribeArgument);
      }
    }
  }

  private void connect(String url) throws URISyntaxException {
    logger.debug("SocketIO: Create socket: " + url);

    IO.Options options = new IO.Options();
    // forceNew gives each socket its own Manager, so a new socket never inherits the previous
    // one's listeners or transport hooks. Retry delay runs from 1 s up to 5 s, and only the
    // websocket transport is used.
    options.forceNew = true;
    options.reconnection = true;
    options.reconnectionDelay = 1000L;
    options.reconnectionDelayMax = 5000L;
    options.reconnectionAttempts = Integer.MAX_VALUE; /* There is no limit to the number of times the client tries to connect. */
    options.upgrade = true;
    options.secure = true;
    options.transports = new String[] { "websocket" };

    socket = IO.socket(url, options);
    logger.debug("Socket created");

    // Registered before connect(), so no update arriving on the new socket is missed.
    socket.on(EVENT_UPDATE, (args) -> update(args));

    // Each connect builds a new socket without listeners, so the session hooks must be installed
    // again every time.
    if (sessionId != null) {
      startRealityCheck();
    }

    // Covers the client's own automatic reconnection, which never passes through reconnect(), by
    // replaying subscriptions on the main thread.
    socket.on("reconnect", args -> {
      logger.debug("SocketIO EVENT_RECONNECT");
      handler.post(() -> refreshSubscriptions());
    });

    socket.connect();
  }

  /**
   * Attaches the session cookie to transport requests and forwards realitycheck events to the
   * single reality-check subscriber. It then emits realitycheck once, with no arguments.
   */
  private void startRealityCheck() {
    logger.debug("Enabling realitycheck in SocketCore");

    // Sends the session cookie with every transport request
    socket.io().on("transport",
      (transport) -> ((Transport) transport[0]).on("requestHeaders", (headers) -> {
        @SuppressWarnings("unchecked")
        Map<String, List<String>> h = (Map<String, List<String>>) headers[0];
        // Replaces any existing Cookie entry. For example, a session id of abc produces the header
        // svssid=abc;.
        h.put("Cookie", Collections.singletonList("svssid=" + sessionId + ";"));
      })
    );

    socket.on(EVENT_REALITY_CHECK, (event) -> {
      // This runs on the socket's thread, not through handler. Payloads that are not JSON objects,
      // or that arrive while no subscriber is set, are dropped.
      if (realityCheckSubscriber != null && event.length > 0 && event[0] instanceof JSONObject) {
        realityCheckSubscriber.update((JSONObject) event[0]);
      }
    });

    socket.emit(EVENT_REALITY_CHECK);
  }

  /**
   * Stores the session before reconnecting, because connect() reads sessionId to decide whether to
   * install the cookie hook.
   */
  public void connectToSession(String sesionId, Subscriber<JSONObject> realityCheckSubscriber) {
    logger.debug("Connecting session: " + sesionId);
    this.sessionId = sesionId;
    this.realityCheckSubscriber = realityCheckSubscriber;

    //If we are connected then disconnect
    socket.disconnect();

    reconnect(true);
  }

  /**
   * A null list is ignored, and null elements are skipped by the single-subscriber overload.
   */
  public void subscribe(List<Subscriber<?>> subscribers) {
    if (subscribers == null) {
      return;
    }

    for (Subscriber s : subscribers) {
      subscribe(s);
    }
  }

  /**
   * Only the first subscriber for a path emits. If A and then B subscribe to the same path, B only
   * joins the list, its shouldSendInitialUpdates is not sent, and it gets data only with the next
   * update.
   */
  public void subscribe(Subscriber<?> subscriber) {
    if (subscriber == null) {
      return;
    }

    JSONObject subscribeArgument = new JSONObject();

    String subscriptionPath = subscriber.getSubscriptionPath();

    try {
      subscribeArgument.put(ARG_URL, subscriptionPath);
      subscribeArgument.put(ARG_SEND_INITIAL_UPDATE, subscriber.shouldSendInitialUpdates());
    } catch (Exception e) {
      logger.fatal("SocketIO: Failed build arguments for subscribe", e);
    }

    boolean isNewSubscription = addSubscription(subscriber);

    if (isNewSubscription) {
      logger.debug("SUBSCRIBE: " + subscribeArgument + ", subscriber: " + subscriber + ", number of different subscriptions: " + subscriptions.size());
      socket.emit(EVENT_SUBSCRIBE, subscribeArgument);
    } else {
      logger.debug("SUBSCRIBE: Already subscribing to: " + subscriptionPath  + ", number of different subscriptions: " + subscriptions.size());
    }
  }

  /**
   * Returns true only when the path had no list yet. There is no duplicate check, so adding the
   * same instance twice makes it receive each update twice.
   */
  private boolean addSubscription(Subscriber<?> subscriber) {
    boolean isNewSubscription = false;
    synchronized (subscriptions) {
      List<Subscriber<?>> subscribers = subscriptions.get(subscriber.getSubscriptionPath());
      if (subscribers == null) {
        subscribers = new ArrayList<>();
        subscriptions.put(subscriber.getSubscriptionPath(), subscribers);
        isNewSubscription = true;
      }
      subscribers.add(subscriber);

      logger.debug("Subscription added, subscribers: " + ++totalSubscribers);
    }

    return isNewSubscription;
  }

  public void unsubscribe(List<Subscriber<?>> subscribers) {
    logger.debug("UNSUBSCRIBE: subscribers list");

    if (subscribers == null) {
      return;
    }

    for (Subscriber s : subscribers) {
      unsubscribe(s);
    }
  }

  /**
   * Emits unsubscribe only when the path's list ends up empty. An unknown path emits nothing.
   */
  public void unsubscribe(Subscriber<?> subscriber) {
    if (subscriber == null) {
      return;
    }

    final boolean isSubscribersEmpty = removeSubscription(subscriber);

    if (isSubscribersEmpty) {
      JSONObject subscribeArgument = new JSONObject();
      try {
        subscribeArgument.put(ARG_URL, subscriber.getSubscriptionPath());
      } catch (Exception e) {
        logger.fatal("SocketIO: Failed build arguments for unsubscribe", e);
      }

      logger.debug("UNSUBSCRIBE: " + subscribeArgument + ", subscriber: " + subscriber);
      socket.emit(EVENT_UNSUBSCRIBE, subscribeArgument);
    }
  }

  /**
   * List.remove removes one equal occurrence. The path is dropped only when no one is left, even
   * if this subscriber was not found among the others.
   */
  private boolean removeSubscription(Subscriber<?> subscriber) {
    /* returns true if the subscription path has no subscribers left after the removal */
    boolean isSubscribersEmpty = true;
    synchronized (subscriptions) {
      List<Subscriber<?>> subscribers = subscriptions.get(subscriber.getSubscriptionPath());

      if (subscribers == null) {
        logger.error("subscribers==null for subscription path, subscriber: " + subscriber);
        return false;
      }

      boolean subscriberRemoved = subscribers.remove(subscriber);
      logger.debug("Remove subscriber: " + subscriber + ", subscribers: " + (subscriberRemoved ? --totalSubscribers : totalSubscribers));
      isSubscribersEmpty = subscribers.size() == 0;
      if (isSubscribersEmpty) {
        subscriptions.remove(subscriber.getSubscriptionPath());
      }
    }

    return isSubscribersEmpty;
  }

  /**
   * Returns the stored list itself, not a copy, which is why the update path iterates over a copy.
   */
  private List<Subscriber<?>> getSubscriptions(String path) {
    if (path == null) {
      return null;
    }

    synchronized (subscriptions) {
      return subscriptions.get(path);
    }
  }

  /**
   * Routing uses only path, and apiUri is merely logged. value must be a JSON object; an array or
   * a missing value is logged and dropped.
   */
  private void update(final Object... args) {
    if (args.length > 0 && args[0] instanceof JSONObject) {
      JSONObject json = (JSONObject) args[0];
      String path = json.optString(UPDATE_PATH);
      String apiUri = json.optString(UPDATE_API_URI);
      JSONObject value = json.optJSONObject(UPDATE_VALUE);

      logger.debug("UPDATE: path: " + path + ", apiUri: " + apiUri);

      if (value != null) {
        updateSubscribersOnUiThread(getSubscriptions(path), value.toString());
      } else {
        logger.debug("Value is null for subscription path: " + path);
      }
    } else {
      logger.debug("Update did not pass sanity check: " + (args.length > 0 ? args[0] : args));
    }
  }

  /**
   * Pushes any object through the same route as a server update: it is serialized with Gson here
   * and parsed back per model class on the main thread.
   */
  public void testSubscription(String subscription, Object subscriptionEntity) {
    final String value = gson.toJson(subscriptionEntity);
    final List<Subscriber<?>> subscribers = getSubscriptions(subscription);
    updateSubscribersOnUiThread(subscribers == null ? null : new ArrayList<>(subscribers), value);
  }

  /**
   * Null subscribers or value skip the post entirely. Iterating a copy lets a subscriber
   * unsubscribe from inside its own update.
   */
  private void updateSubscribersOnUiThread(final List<Subscriber<?>> subscribers, final String value) {
    if (subscribers == null || value == null) {
      return;
    }

    handler.post(() -> {
      Object entityObject = null;

      for (Subscriber s : new ArrayList<>(subscribers)) {
        // Parses once, using the first subscriber's model class, and reuses that object. If the
        // first subscriber expects class X and a later one expects Y, the later one gets the wtf
        // log instead of an update.
        if (entityObject == null) {
          entityObject = gson.fromJson(value, s.getModelClass());
        }

        if (s.getModelClass().isInstance(entityObject)) {
          s.update(entityObject);
        } else {
          logger.wtf(
            "Update, incorrect data type: was: "
              + entityObject.getClass()
              + ", expected: "
              + s.getModelClass()
              + ", subscriber alias: \""
              + s.getAlias()
              + "\"");
        }
      }
    });
  }
}
