/*
 * Stand-in for the game's backend (not the real server, which cannot be had): one small server on
 * a free loopback port that answers the app's REST calls (swagger/*Api, update's ApiService,
 * luna's LunaApi) and its socket.io connection on the same host and port. It answers from the
 * JSON files of a data folder and keeps the player's state in memory.
 *
 *   String baseUrl = StandInBackend.start();          // folder from -Dstandin.data, else stubs/standin/data
 *   String baseUrl = StandInBackend.start(new File(dir));
 *   ... the app's ApiClient, LunaApi and SocketCore use baseUrl ("http://127.0.0.1:<port>/")
 *   StandInBackend.stop();
 *
 * From a shell: java -cp <class path> standin.backend.StandInBackend [dataDir]
 */
package standin.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelPipeline;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StandInBackend {
    /** The setting that names the data folder. */
    public static final String DATA_PROPERTY = "standin.data";
    public static final String DEFAULT_DATA = "stubs/standin/data";

    private static StandInBackend running;

    private final Data data;
    private final Player player;
    private final Endpoints endpoints;
    private final SocketIOServer server;
    private final ScheduledExecutorService ticker;
    private final String baseUrl;

    private StandInBackend(File dataDir) {
        data = new Data(dataDir);
        player = new Player(data);
        Router router = new Router();
        endpoints = new Endpoints(data, player, router);

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(0);
        config.setAllowCustomRequests(true);
        config.setTransports(Transport.WEBSOCKET, Transport.POLLING);
        config.setUseLinuxNativeEpoll(false);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.setMaxHttpContentLength(1 << 20);
        config.setRandomSession(true);
        server = new SocketIOServer(config);
        RestHandler rest = new RestHandler(router);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(WRONG_URL_HANDLER, "standinRest", rest);
            }
        });
        ChannelFuture bound = (ChannelFuture) server.startAsync().syncUninterruptibly();
        int port = ((InetSocketAddress) bound.channel().localAddress()).getPort();
        baseUrl = "http://127.0.0.1:" + port + "/";

        SocketHub hub = new SocketHub(server, router, player);
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-backend-ticker");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleWithFixedDelay(() -> {
            try {
                data.reloadChanged();
                hub.tick();
            } catch (RuntimeException e) {
                // The next tick tries again.
            }
        }, 200, 200, TimeUnit.MILLISECONDS);
    }

    /** Starts the stand-in on the folder named by -Dstandin.data (else stubs/standin/data); returns its base URL. */
    public static String start() {
        return start(new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    /** Starts the stand-in on dataDir, or returns the running one's base URL ("http://127.0.0.1:port/"). */
    public static synchronized String start(File dataDir) {
        if (running == null) {
            running = new StandInBackend(dataDir.getAbsoluteFile());
        }
        return running.baseUrl;
    }

    /** The running stand-in's base URL, or null. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.ticker.shutdownNow();
            // Netty's graceful shutdown takes seconds; the next start needs none of it (new port).
            SocketIOServer server = running.server;
            Thread t = new Thread(server::stop, "standin-backend-stop");
            t.setDaemon(true);
            t.start();
            running = null;
        }
    }

    /** The bodies LunaApi.postEvent sent to the running stand-in, oldest first. */
    public static synchronized List<String> lunaEvents() {
        return running == null ? List.of() : running.endpoints.lunaEvents();
    }

    public static void main(String[] args) {
        String url = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println("Stand-in backend on " + url);
    }
}
