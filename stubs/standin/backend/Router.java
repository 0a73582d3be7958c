/*
 * Stand-in for the game's backend (not the real server): matches a request's method and path
 * against the routes of the stand-in and calls the route's handler.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    /** One HTTP request as the handlers see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> cookies;
        public final String body;
        public final Map<String, String> params = new HashMap<>();

        public Request(String method, String pathAndQuery, Map<String, String> cookies, String body) {
            this.method = method;
            int q = pathAndQuery.indexOf('?');
            this.path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
            this.query = parseQuery(q < 0 ? "" : pathAndQuery.substring(q + 1));
            this.cookies = cookies;
            this.body = body;
        }

        public String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public int qInt(String name, int otherwise) {
            String v = q(name);
            return v == null ? otherwise : Integer.parseInt(v);
        }

        public int param(String name) {
            return Integer.parseInt(params.get(name));
        }

        public JsonObject json() {
            if (body == null || body.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        static Map<String, String> parseQuery(String query) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    /** What a handler answers: a status, a JSON (or other) body and cookies to set. */
    public static class Response {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body;
        public final List<String> setCookies = new ArrayList<>();

        public static Response json(int status, Object body) {
            Response r = new Response();
            r.status = status;
            r.body = Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response ok(Object body) {
            return json(200, body);
        }

        public static Response error(int status, String category, int code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("category", category);
            error.addProperty("code", code);
            error.addProperty("message", message);
            error.addProperty("clientMessage", message);
            JsonObject body = new JsonObject();
            body.add("error", error);
            return json(status, body);
        }

        public String text() {
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (!method.equals(request.method)) {
                return false;
            }
            String[] segments = request.path.split("/");
            if (segments.length != parts.length) {
                return false;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith(":")) {
                    params.put(parts[i].substring(1), segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return false;
                }
            }
            request.params.putAll(params);
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** pattern like "/draw/1/oddset/draws/:id"; a ":name" segment is a path parameter. */
    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public Response handle(Request request) {
        try {
            for (Route route : routes) {
                if (route.matches(request)) {
                    return route.handler.handle(request);
                }
            }
            return Response.error(404, "ResourceNotFound", 404, "No such resource: " + request.method + " " + request.path);
        } catch (NumberFormatException e) {
            return Response.error(400, "InvalidRequest", 400, "Bad number: " + e.getMessage());
        } catch (Exception e) {
            return Response.error(500, "InvalidRequest", 500, String.valueOf(e));
        }
    }
}
