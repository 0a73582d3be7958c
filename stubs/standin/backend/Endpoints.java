/*
 * Stand-in for the game's backend (not the real server): the REST endpoints of the stand-in, one
 * route each for what the app's Api interfaces call, answered from the data folder and the
 * in-memory Player, in the JSON shapes of the app's swagger models.
 *
 * Data files (folder "standin.data"): draws.json {"draws": [draw...], "selections": {"hot": [id...]}},
 * sport.json {"matches": {id: {events, odds, statistics, ministatistics, lineups, matchlist}},
 * "teams": {id: {lastmatches, roster}}, "leagues": {id: {leaguetable}}, "mutuals": [{"teams": [a, b],
 * "reply": {...}}]}, content.json {"app": {...}, "basicfilter": [content...]}, config.json
 * {"appVersion", "inits", "kycTexts"}, pool.json {product: reply, "jackpots": reply}, player.json.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Endpoints {
    static final int DRAW_OPEN = 2;
    static final int DRAW_CLOSED = 4;
    static final int CATEGORY_REGULAR = 1;
    static final int CATEGORY_LIVE = 2;
    static final String SESSION = "svssid";

    static final int PAY_OK = 0;
    static final int PAY_PARTIAL = 1;
    static final int PAY_ODDS_CHANGED = 2;
    static final int PAY_REFUSED = 3;

    private final Data data;
    private final Player player;
    private final Router router;
    private final List<String> lunaEvents = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> payments = new LinkedHashMap<>();

    Endpoints(Data data, Player player, Router router) {
        this.data = data;
        this.player = player;
        this.router = router;
        drawRoutes();
        sportRoutes();
        contentRoutes();
        playerRoutes();
        wagerRoutes();
        router.add("GET", "/search/query", r -> Router.Response.ok(DrawSearch.query(draws(), r)));
        router.add("GET", "/multifetch", this::multifetch);
        router.add("POST", "/luna/j.gif", r -> {
            lunaEvents.add(r.body);
            Router.Response res = new Router.Response();
            res.contentType = "image/gif";
            return res;
        });
    }

    List<String> lunaEvents() {
        synchronized (lunaEvents) {
            return new ArrayList<>(lunaEvents);
        }
    }

    // ---- draws

    List<JsonObject> draws() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.array("draws", "draws")) {
            list.add(presented(e.getAsJsonObject()));
        }
        return list;
    }

    /**
     * Marks what the app may show, unless the data says otherwise: an open draw, its enabled events
     * and their playable outcomes; an outcome's label defaults to its description.
     */
    static JsonObject presented(JsonObject draw) {
        if (!draw.has("presented")) {
            draw.addProperty("presented", isOpen(draw));
        }
        for (JsonElement e : draw.has("events") ? draw.getAsJsonArray("events") : new JsonArray()) {
            JsonObject event = e.getAsJsonObject();
            if (!event.has("presented")) {
                event.addProperty("presented", !event.has("enabled") || event.get("enabled").getAsBoolean());
            }
            for (JsonElement o : event.has("outcomes") ? event.getAsJsonArray("outcomes") : new JsonArray()) {
                for (JsonElement i : o.getAsJsonObject().has("items") ? o.getAsJsonObject().getAsJsonArray("items") : new JsonArray()) {
                    JsonObject item = i.getAsJsonObject();
                    if (!item.has("presented")) {
                        item.addProperty("presented", playable(stringOf(item, "odds")));
                    }
                    if (!item.has("label") && item.has("description")) {
                        item.add("label", item.get("description"));
                    }
                }
            }
        }
        return draw;
    }

    JsonObject draw(int id) {
        for (JsonObject d : draws()) {
            if (intOf(d, "id") == id) {
                return d;
            }
        }
        return null;
    }

    static int intOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? Integer.MIN_VALUE : e.getAsInt();
    }

    static String stringOf(JsonObject o, String path) {
        return o == null ? null : Json.value(o, path);
    }

    static boolean isOpen(JsonObject draw) {
        return draw != null && intOf(draw, "drawStateId") == DRAW_OPEN;
    }

    /** Odds of 1,00 or less ("0,00" for a closed market) cannot be played. */
    static boolean playable(String odds) {
        return odds != null && !odds.isEmpty() && Player.amount(odds).compareTo(BigDecimal.ONE) > 0;
    }

    /** An event is open while it is not disabled and any of its outcomes can be played. */
    static boolean isOpenEvent(JsonObject event) {
        if (event.has("enabled") && !event.get("enabled").getAsBoolean()) {
            return false;
        }
        for (String odds : Json.values(event, "outcomes.items.odds")) {
            if (playable(odds)) {
                return true;
            }
        }
        return false;
    }

    private void drawRoutes() {
        router.add("GET", "/draw/1/oddset/draws", r -> {
            List<JsonObject> list = new ArrayList<>();
            String until = r.q("hours") == null ? null
                    : Data.isoTime(java.time.Instant.now().plusSeconds(3600L * r.qInt("hours", 0)));
            List<Integer> selection = null;
            if (r.q("selection") != null) {
                selection = new ArrayList<>();
                for (JsonElement id : data.array("draws", "selections." + r.q("selection"))) {
                    selection.add(id.getAsInt());
                }
            }
            for (JsonObject d : draws()) {
                if (!isOpen(d) || (selection != null && !selection.contains(intOf(d, "id")))) {
                    continue;
                }
                if (until != null && String.valueOf(stringOf(d, "regCloseTime")).compareTo(until) > 0) {
                    continue;
                }
                list.add(d);
            }
            JsonObject reply = new JsonObject();
            reply.add("draws", page(list, r.qInt("offset", 0), r.qInt("count", list.size())));
            reply.addProperty("totalCount", list.size());
            return Router.Response.ok(reply);
        });
        router.add("GET", "/draw/1/oddset/draws/:id/onlyopenevents", r -> {
            JsonObject d = draw(r.param("id"));
            if (d == null) {
                return notFound("draw " + r.params.get("id"));
            }
            JsonArray open = new JsonArray();
            for (JsonElement e : d.has("events") ? d.getAsJsonArray("events") : new JsonArray()) {
                if (isOpenEvent(e.getAsJsonObject())) {
                    open.add(e);
                }
            }
            d.add("events", open);
            return Router.Response.ok(Json.obj("draw", d));
        });
        router.add("GET", "/draw/1/oddset/draws/:id/list", r -> {
            JsonObject d = draw(r.param("id"));
            return d == null ? notFound("draw " + r.params.get("id")) : Router.Response.ok(Json.obj("draw", d));
        });
        router.add("GET", "/draw/1/mixen/draws/:number", r -> {
            int number = r.param("number");
            for (JsonObject d : draws()) {
                if (intOf(d, "drawNumber") == number) {
                    return Router.Response.ok(Json.obj("draw", d));
                }
            }
            return notFound("draw number " + number);
        });
        router.add("GET", "/draw/1/oddset/filter", r -> Router.Response.ok(
                Json.obj("draws", Json.obj("sports", filter(r.q("category"), r.q("fromdate"), r.q("todate"))))));
        router.add("GET", "/draw/1/jackpots", r -> fromData("pool", "jackpots"));
        router.add("GET", "/draw/1/:product/draws", r -> fromData("pool", r.params.get("product")));
    }

    /** The open draws of a category ("all", "live", "regular", "hot") from a day on, by sport and league. */
    private JsonArray filter(String category, String fromDate, String toDate) {
        String c = category == null ? "all" : category.toLowerCase();
        // The app sends its short date, "26-12-16" (DateFormatter.formatShortDate).
        fromDate = fromDate != null && fromDate.matches("\\d\\d-\\d\\d-\\d\\d") ? "20" + fromDate : fromDate;
        List<Integer> hot = new ArrayList<>();
        for (JsonElement id : data.array("draws", "selections.hot")) {
            hot.add(id.getAsInt());
        }
        Map<Integer, JsonObject> sports = new LinkedHashMap<>();
        Map<Integer, Map<Integer, JsonObject>> leagues = new LinkedHashMap<>();
        for (JsonObject d : draws()) {
            int cat = intOf(d, "categoryId");
            if (!isOpen(d) || ("live".equals(c) && cat != CATEGORY_LIVE) || ("regular".equals(c) && cat != CATEGORY_REGULAR)
                    || ("hot".equals(c) && !hot.contains(intOf(d, "id")))) {
                continue;
            }
            String close = String.valueOf(stringOf(d, "regCloseTime"));
            if (!"live".equals(c) && fromDate != null && close.compareTo(fromDate.substring(0, Math.min(10, fromDate.length()))) < 0) {
                continue;
            }
            if (toDate != null && close.substring(0, Math.min(10, close.length())).compareTo(toDate) > 0) {
                continue;
            }
            JsonObject sport = d.getAsJsonObject("sport");
            JsonObject league = d.getAsJsonObject("league");
            if (sport == null || league == null) {
                continue;
            }
            int sportId = intOf(sport, "id");
            JsonObject s = sports.computeIfAbsent(sportId, k -> Json.obj("id", sportId, "name", stringOf(sport, "name"),
                    "drawCount", 0, "liveDrawCount", 0, "leagues", new JsonArray()));
            JsonObject l = leagues.computeIfAbsent(sportId, k -> new LinkedHashMap<>()).computeIfAbsent(intOf(league, "id"), k -> {
                JsonObject o = Json.obj("id", intOf(league, "id"), "name", stringOf(league, "name"),
                        "countryName", stringOf(league, "country.name"), "countryIsoCode", stringOf(league, "country.isoCode"),
                        "drawCount", 0, "liveDrawCount", 0);
                s.getAsJsonArray("leagues").add(o);
                return o;
            });
            String counter = cat == CATEGORY_LIVE ? "liveDrawCount" : "drawCount";
            s.addProperty(counter, s.get(counter).getAsInt() + 1);
            l.addProperty(counter, l.get(counter).getAsInt() + 1);
        }
        JsonArray out = new JsonArray();
        sports.values().forEach(out::add);
        return out;
    }

    // ---- sport

    private void sportRoutes() {
        for (String what : new String[] {"events", "odds", "statistics", "ministatistics", "lineups", "matchlist"}) {
            router.add("GET", "/sport/1/matches/:id/" + what, r -> fromData("sport", "matches." + r.param("id") + "." + what));
        }
        router.add("GET", "/sport/1/leagues/:id/leaguetable", r -> fromData("sport", "leagues." + r.param("id") + ".leaguetable"));
        router.add("GET", "/sport/1/teams/:id/roster", r -> fromData("sport", "teams." + r.param("id") + ".roster"));
        router.add("GET", "/sport/1/teams/:id/lastmatches", r -> {
            JsonObject reply = data.object("sport", "teams." + r.param("id") + ".lastmatches");
            return reply == null ? notFound("team " + r.params.get("id")) : Router.Response.ok(paged(reply, r));
        });
        router.add("GET", "/sport/1/teams/mutuals", r -> {
            int a = r.qInt("team1Id", -1);
            int b = r.qInt("team2Id", -1);
            for (JsonElement e : data.array("sport", "mutuals")) {
                JsonArray teams = e.getAsJsonObject().getAsJsonArray("teams");
                int x = teams.get(0).getAsInt();
                int y = teams.get(1).getAsInt();
                if ((x == a && y == b) || (x == b && y == a)) {
                    return Router.Response.ok(paged(e.getAsJsonObject().getAsJsonObject("reply"), r));
                }
            }
            return notFound("meetings of " + a + " and " + b);
        });
    }

    /** Pages the first list in a reply by the request's offset and count. */
    private static JsonObject paged(JsonObject reply, Router.Request r) {
        for (Map.Entry<String, JsonElement> e : reply.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> items = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(i -> items.add(i.getAsJsonObject()));
                e.setValue(page(items, r.qInt("offset", 0), r.qInt("count", items.size())));
                break;
            }
        }
        return reply;
    }

    static JsonArray page(List<JsonObject> items, int offset, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < items.size() && i < offset + count; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    // ---- content, configuration

    private void contentRoutes() {
        router.add("GET", "/content/2/app/svs-apps-oddset-android", r -> fromData("content", "app"));
        router.add("GET", "/content/2/basicfilter", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : data.array("content", "basicfilter")) {
                JsonObject c = e.getAsJsonObject();
                if (matches(c, "parentId", r.q("parentId")) && matches(c, "contentType", r.q("contentType"))
                        && matches(c, "domainCategory", r.q("domainCategories"))) {
                    items.add(c);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("result", page(items, r.qInt("offset", 0), r.qInt("count", items.size())));
            return Router.Response.ok(reply);
        });
        router.add("GET", "/nassau/v1/config/android/inits", r -> fromData("config", "inits"));
        router.add("GET", "/nassau/v1/config/android/kyc", r -> fromData("config", "kycTexts"));
        router.add("GET", "/appversion/:packageName", r -> fromData("config", "appVersion"));
        router.add("GET", "/nassau/v1/oddset/oge/:version", r -> {
            File f = new File(new File(data.getFolder(), "oge"), r.params.get("version").replaceAll("[^A-Za-z0-9._-]", ""));
            if (!f.isFile()) {
                return notFound("engine " + r.params.get("version"));
            }
            Router.Response res = new Router.Response();
            res.contentType = "application/javascript";
            res.body = Files.readAllBytes(f.toPath());
            return res;
        });
    }

    private static boolean matches(JsonObject item, String field, String wanted) {
        return wanted == null || !item.has(field) || wanted.equals(item.get(field).getAsString());
    }

    // ---- player

    private interface LoggedIn {
        Router.Response handle(Router.Request r, String sessionId) throws Exception;
    }

    private Router.Handler loggedIn(LoggedIn h) {
        return r -> {
            String sessionId = r.cookies.get(SESSION);
            if (!player.isSession(sessionId)) {
                return Router.Response.error(401, "NotAuthenticated", 401, "Not logged in");
            }
            return h.handle(r, sessionId);
        };
    }

    private void playerRoutes() {
        router.add("POST", "/player/1/authenticate", r -> {
            JsonObject body = r.json();
            String token = player.authenticate(body.has("personNummer") ? body.get("personNummer").getAsString() : null);
            if (token == null) {
                return Router.Response.error(400, "NotAuthenticated", 1, "Unknown personal number");
            }
            return Router.Response.ok(Json.obj("requestId", UUID.randomUUID().toString(), "autoStartToken", token));
        });
        router.add("POST", "/player/1/authenticate/login", r -> {
            JsonObject body = r.json();
            int state = player.collect(body.has("autoStartToken") ? body.get("autoStartToken").getAsString() : null);
            if (state < 0) {
                return Router.Response.error(400, "InvalidRequest", 2, "No such BankID authentication");
            }
            if (state == 0) {
                // Waiting for the user to sign in the BankID app.
                return Router.Response.ok(Json.obj("requestId", UUID.randomUUID().toString(), "progressStatus", 1));
            }
            return player.login(Json.obj("progressStatus", 0));
        });
        router.add("POST", "/player/1/sessions", r -> {
            JsonObject body = r.json();
            if (!player.checkPassword(stringOf(body, "userName"), stringOf(body, "password"))) {
                return Router.Response.error(401, "NotAuthenticated", 3, "Wrong user name or password");
            }
            return player.login(new JsonObject());
        });
        router.add("DELETE", "/player/1/sessions", loggedIn((r, sid) -> {
            player.logout(sid);
            Router.Response res = Router.Response.ok(Json.obj("requestId", UUID.randomUUID().toString()));
            res.setCookies.add(SESSION + "=; Path=/; Max-Age=0");
            return res;
        }));
        router.add("GET", "/user/1/sessions", r -> {
            String sid = r.cookies.get(SESSION);
            if (sid != null && !player.isSession(sid)) {
                return Router.Response.error(401, "NotAuthenticated", 401, "Session expired");
            }
            JsonObject session = Json.obj("authenticationLevel", sid == null ? "ANONYMOUS" : "AUTHENTICATED", "sessionId", sid);
            return Router.Response.ok(Json.obj("session", session, "sessionUser", sid == null ? null : player.user()));
        });
        router.add("GET", "/player/1/balance", loggedIn((r, sid) ->
                Router.Response.ok(Json.obj("accountBalance", Player.text(player.balance()), "sessionId", sid))));
        router.add("GET", "/player/1/gamelimits", loggedIn((r, sid) -> Router.Response.ok(player.gameLimits())));
        router.add("GET", "/player/1/playerhistorycurrent", loggedIn((r, sid) -> Router.Response.ok(player.playHistory())));
        router.add("GET", "/player/1/gamevertical/exclusions", loggedIn((r, sid) -> fromData("player", "verticalExclusions")));
        router.add("GET", "/player/1/customizedsettings", loggedIn((r, sid) -> Router.Response.ok(player.customizedSettings())));
        router.add("GET", "/player/1/kycquestions", loggedIn((r, sid) -> fromData("player", "kycQuestions")));
        // Mode "1" asks for the answers given; before any, the questions come unanswered.
        router.add("POST", "/player/1/kycquestions", loggedIn((r, sid) -> {
            JsonElement answers = player.kycAnswers();
            return Router.Response.ok(Json.obj("Questions", answers != null ? answers : data.get("player", "kycQuestions.questions")));
        }));
        router.add("PUT", "/compliance/1/kycquestions", loggedIn((r, sid) -> {
            JsonElement answers = JsonParser.parseString(r.body);
            player.answerKyc(answers);
            return Router.Response.ok(Json.obj("KycStatus", player.kycStatus(), "ReplyQuestions", answers));
        }));
        router.add("GET", "/player/1/bankcard", loggedIn((r, sid) -> Router.Response.ok(Json.obj("bankCard", player.bankCard()))));
        router.add("DELETE", "/player/1/bankcard", loggedIn((r, sid) -> {
            JsonObject removed = player.bankCard();
            if (!player.removeBankCard(stringOf(r.json(), "cardId"))) {
                return notFound("bank card");
            }
            return Router.Response.ok(Json.obj("bankCard", removed));
        }));
        // Payments are outside apps: nothing is ever paid or credited here.
        router.add("PUT", "/player/1/transfer", loggedIn((r, sid) -> {
            String ref = UUID.randomUUID().toString();
            JsonObject reply = Json.obj("paymentRef", ref, "balance", Player.text(player.balance()),
                    "transactionStatus", "DECLINED", "resultCode", "DECLINED",
                    "errorMessage", "No payment was made: the stand-in backend takes no payments");
            synchronized (payments) {
                payments.put(ref, reply);
            }
            return Router.Response.ok(reply);
        }));
        router.add("GET", "/player/1/transfer/transactionstatus", loggedIn((r, sid) -> {
            JsonObject p;
            synchronized (payments) {
                p = payments.get(r.q("paymentRef"));
            }
            if (p == null) {
                return notFound("payment " + r.q("paymentRef"));
            }
            p.addProperty("balance", Player.text(player.balance()));
            return Router.Response.ok(p);
        }));
        router.add("GET", "/customer/1/realitycheck/confirmed/:messageId", loggedIn((r, sid) ->
                player.confirmRealityCheck(r.params.get("messageId"))
                        ? Router.Response.ok(Json.obj("requestId", UUID.randomUUID().toString()))
                        : notFound("reality check " + r.params.get("messageId"))));
    }

    // ---- wagers

    private void wagerRoutes() {
        router.add("POST", "/nassau/v1/oddset/pay", loggedIn((r, sid) -> Router.Response.ok(pay(r.json()))));
        router.add("GET", "/nassau/v1/oddset/activewagers", loggedIn((r, sid) -> activeWagers(null, r)));
        router.add("GET", "/nassau/v1/oddset/activewagers/:wagerId", loggedIn((r, sid) -> activeWagers(r.params.get("wagerId"), r)));
        router.add("GET", "/player/1/activewagercounters", loggedIn((r, sid) -> {
            int active = 0;
            for (JsonObject w : player.wagers()) {
                if (!isFinished(w)) {
                    active++;
                }
            }
            // The oddset product is "Mixen" among the products (JunoBetProduct).
            JsonObject counter = Json.obj("productId", "Mixen", "productName", "Oddset", "count", String.valueOf(active));
            JsonArray counters = new JsonArray();
            counters.add(counter);
            return Router.Response.ok(Json.obj("activeWagerCounters", counters, "currentTime", Data.isoTime(java.time.Instant.now())));
        }));
        router.add("GET", "/player/1/wagers", loggedIn((r, sid) -> {
            List<JsonObject> finished = new ArrayList<>();
            for (JsonObject w : afterKey(player.wagers(), r.q("pagingSortKey"))) {
                if (isFinished(w)) {
                    finished.add(listItem(w));
                }
            }
            int count = r.qInt("count", finished.size());
            return Router.Response.ok(Json.obj("wagers", page(finished, 0, count), "moreItems", finished.size() > count));
        }));
    }

    /**
     * Pays each coupon of a betslip: its draws must be open and its odds the current ones; its stake
     * (totalPrice, else betAmount per bet) is taken from the balance. Paid coupons are stored.
     */
    private JsonObject pay(JsonObject betslip) {
        int success = 0;
        int fail = 0;
        boolean oddsChanged = false;
        BigDecimal paid = BigDecimal.ZERO;
        JsonArray successful = new JsonArray();
        for (JsonElement c : betslip.has("coupons") ? betslip.getAsJsonArray("coupons") : new JsonArray()) {
            JsonObject coupon = c.getAsJsonObject();
            String problem = check(coupon);
            if (problem != null) {
                oddsChanged |= "odds".equals(problem);
                fail++;
                continue;
            }
            BigDecimal stake = stake(coupon);
            if (stake.signum() <= 0 || !player.withdraw(stake)) {
                fail++;
                continue;
            }
            String wagerId = player.nextWagerId();
            player.addWager(Json.obj("wagerId", wagerId, "couponId", coupon.get("id"), "betAmount", Player.text(stake),
                    "regWagerTime", Data.isoTime(java.time.Instant.now()), "coupon", coupon));
            successful.add(Json.obj("wagerId", wagerId, "couponId", coupon.get("id"), "couponPayAmount", stake.intValue()));
            paid = paid.add(stake);
            success++;
        }
        int status = fail == 0 && success > 0 ? PAY_OK : success > 0 ? PAY_PARTIAL : oddsChanged ? PAY_ODDS_CHANGED : PAY_REFUSED;
        return Json.obj("status", status, "accountBalance", player.balance().doubleValue(), "successCount", success,
                "failCount", fail, "batchPayAmount", paid.intValue(), "shouldTryAgain", oddsChanged,
                "successfulWagers", successful);
    }

    /** null if every game of the coupon can be played; "odds" if an odds changed; else why not. */
    private String check(JsonObject coupon) {
        JsonArray games = coupon.has("selectedGames") ? coupon.getAsJsonArray("selectedGames") : new JsonArray();
        if (games.size() == 0) {
            return "empty";
        }
        for (JsonElement g : games) {
            JsonObject game = g.getAsJsonObject();
            JsonObject draw = draw(intOf(game.getAsJsonObject("selectedDraw"), "id"));
            if (!isOpen(draw)) {
                return "closed";
            }
            String eventNumber = stringOf(game, "selectedEvent.eventNumber");
            String outcomeNumber = stringOf(game, "selectedOutcome.outcomeNumber");
            String current = null;
            for (JsonElement e : draw.has("events") ? draw.getAsJsonArray("events") : new JsonArray()) {
                if (String.valueOf(eventNumber).equals(stringOf(e.getAsJsonObject(), "eventNumber"))) {
                    for (JsonElement o : e.getAsJsonObject().getAsJsonArray("outcomes")) {
                        for (JsonElement i : o.getAsJsonObject().getAsJsonArray("items")) {
                            if (String.valueOf(outcomeNumber).equals(stringOf(i.getAsJsonObject(), "outcomeNumber"))) {
                                current = stringOf(i.getAsJsonObject(), "odds");
                            }
                        }
                    }
                }
            }
            if (!playable(current)) {
                return "closed";
            }
            String sent = stringOf(game, "selectedOutcome.odds");
            if (sent == null || Player.amount(current).compareTo(Player.amount(sent)) != 0) {
                return "odds";
            }
        }
        return null;
    }

    private static BigDecimal stake(JsonObject coupon) {
        if (coupon.has("totalPrice") && !coupon.get("totalPrice").isJsonNull() && coupon.get("totalPrice").getAsInt() > 0) {
            return BigDecimal.valueOf(coupon.get("totalPrice").getAsInt());
        }
        int bets = coupon.has("numberOfBets") && !coupon.get("numberOfBets").isJsonNull() ? coupon.get("numberOfBets").getAsInt() : 1;
        int amount = coupon.has("betAmount") && !coupon.get("betAmount").isJsonNull() ? coupon.get("betAmount").getAsInt() : 0;
        return BigDecimal.valueOf((long) amount * Math.max(1, bets));
    }

    /** The ids of the draws a stored wager was placed on. */
    private static List<Integer> drawIds(JsonObject wager) {
        List<Integer> ids = new ArrayList<>();
        for (String id : Json.values(wager, "coupon.selectedGames.selectedDraw.id")) {
            if (!ids.contains(Integer.parseInt(id))) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    /** A wager is finished when none of its draws is open any more. */
    private boolean isFinished(JsonObject wager) {
        for (int id : drawIds(wager)) {
            if (isOpen(draw(id))) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> afterKey(List<JsonObject> wagers, String pagingSortKey) {
        if (pagingSortKey == null) {
            return wagers;
        }
        for (int i = 0; i < wagers.size(); i++) {
            if (pagingSortKey.equals(stringOf(wagers.get(i), "wagerId"))) {
                return wagers.subList(i + 1, wagers.size());
            }
        }
        return new ArrayList<>();
    }

    /** A stored wager as the wager lists show it (WagerListItem / WagerDetailsItem fields). */
    private JsonObject listItem(JsonObject wager) {
        JsonObject coupon = wager.getAsJsonObject("coupon");
        List<Integer> ids = drawIds(wager);
        int completed = 0;
        String matchStart = null;
        boolean live = false;
        String completedOn = null;
        JsonArray completedDraws = new JsonArray();
        for (int id : ids) {
            JsonObject draw = draw(id);
            if (!isOpen(draw)) {
                completed++;
                completedDraws.add(intOf(draw, "drawNumber"));
                String close = stringOf(draw, "regCloseTime");
                completedOn = completedOn == null || (close != null && close.compareTo(completedOn) > 0) ? close : completedOn;
            }
            String start = stringOf(draw, "match.matchStart");
            matchStart = matchStart == null || (start != null && start.compareTo(matchStart) < 0) ? start : matchStart;
            live |= intOf(draw, "categoryId") == CATEGORY_LIVE;
        }
        // Every wager comes out with a win amount of zero and an empty wins list, whatever the
        // outcome of its draws, while a real betting backend reports the amount won on a settled
        // winning wager.
        return Json.obj(
                "pagingSortKey", stringOf(wager, "wagerId"),
                "wagerId", stringOf(wager, "wagerId"),
                "productName", "Oddset",
                "description", stringOf(coupon, "name") != null ? stringOf(coupon, "name")
                        : ids.isEmpty() ? null : stringOf(draw(ids.get(0)), "description"),
                "betAmount", stringOf(wager, "betAmount"),
                "regWagerTime", stringOf(wager, "regWagerTime"),
                "matchStartTime", matchStart,
                "isLive", live,
                "completed", completed == ids.size(),
                "completedDrawCount", completed,
                "completedDrawNumbers", completedDraws,
                "totalDrawCount", ids.size(),
                "rowCount", coupon.has("numberOfBets") ? coupon.get("numberOfBets") : null,
                "isSystemWager", coupon.has("isSystemCoupon") ? coupon.get("isSystemCoupon") : false,
                "winAmount", Player.text(BigDecimal.ZERO),
                "wins", new JsonArray(),
                "completedOn", completed == ids.size() ? completedOn : null,
                "properties", Json.obj("time", stringOf(wager, "regWagerTime")));
    }

    /** The bet as placed (TpProxyWager) and its rows with their odds (Properties.oddsItems). */
    private JsonObject details(JsonObject wager) {
        JsonObject item = listItem(wager);
        JsonObject coupon = wager.getAsJsonObject("coupon");
        JsonArray games = coupon.has("selectedGames") ? coupon.getAsJsonArray("selectedGames") : new JsonArray();
        JsonArray events = new JsonArray();
        JsonArray selections = new JsonArray();
        for (JsonElement g : games) {
            JsonObject game = g.getAsJsonObject();
            JsonObject draw = draw(intOf(game.getAsJsonObject("selectedDraw"), "id"));
            Integer drawNumber = draw == null ? null : intOf(draw, "drawNumber");
            JsonObject selection = Json.obj("drawNumber", drawNumber,
                    "eventNumber", intOf(game.getAsJsonObject("selectedEvent"), "eventNumber"),
                    "outcomeNumber", intOf(game.getAsJsonObject("selectedOutcome"), "outcomeNumber"),
                    // Selection odds are whole hundredths: "2,10" is 210.
                    "odds", Player.amount(stringOf(game, "selectedOutcome.odds")).movePointRight(2).intValue());
            selections.add(selection);
            events.add(Json.obj("drawNum", drawNumber, "eventNum", selection.get("eventNumber"),
                    "outcomeSelection", selection.get("outcomeNumber"), "odds", stringOf(game, "selectedOutcome.odds")));
        }
        JsonArray oddsItems = new JsonArray();
        JsonArray rows = coupon.has("oddsItems") && coupon.getAsJsonObject("oddsItems").has("rows")
                ? coupon.getAsJsonObject("oddsItems").getAsJsonArray("rows") : null;
        if (rows == null) {
            oddsItems.add(Json.obj("totalOdds", stringOf(coupon, "totalOdds"), "maxWinAmount", stringOf(coupon, "possibleWin"),
                    "selections", selections));
        } else {
            // A system row is [1 or 0 for each game..., row odds, row win].
            for (JsonElement row : rows) {
                JsonArray r = row.getAsJsonArray();
                JsonArray picked = new JsonArray();
                for (int i = 0; i < selections.size() && i < r.size(); i++) {
                    if (r.get(i).getAsInt() == 1) {
                        picked.add(selections.get(i));
                    }
                }
                oddsItems.add(Json.obj("totalOdds", r.get(selections.size()).getAsString().replace('.', ','),
                        "maxWinAmount", r.get(selections.size() + 1).getAsString().replace('.', ','), "selections", picked));
            }
        }
        JsonObject board = Json.obj("events", events, "numSelections", games.size(), "systemNum", coupon.get("systemSize"));
        JsonObject bet = Json.obj("drawNum", events.size() == 0 ? null : events.get(0).getAsJsonObject().get("drawNum"),
                "numDraws", games.size(), "betAmountSalesGroup1", stringOf(wager, "betAmount"),
                "betProperties", new JsonArray(), "eventSelectionBoard", board);
        JsonArray bets = new JsonArray();
        bets.add(bet);
        item.add("wager", Json.obj("bets", bets));
        item.add("properties", Json.obj("oddsItems", oddsItems, "time", stringOf(wager, "regWagerTime")));
        return item;
    }

    private Router.Response activeWagers(String wagerId, Router.Request r) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray draws = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        int count = r.qInt("count", Integer.MAX_VALUE);
        String last = null;
        for (JsonObject w : afterKey(player.wagers(), wagerId == null ? r.q("pagingSortKey") : null)) {
            if (wagerId == null ? isFinished(w) : !wagerId.equals(stringOf(w, "wagerId"))) {
                continue;
            }
            if (items.size() == count) {
                break;
            }
            items.add(details(w));
            last = stringOf(w, "wagerId");
            for (int id : drawIds(w)) {
                if (!seen.contains(id) && draw(id) != null) {
                    seen.add(id);
                    draws.add(draw(id));
                }
            }
        }
        if (wagerId != null && items.isEmpty()) {
            return notFound("wager " + wagerId);
        }
        return Router.Response.ok(Json.obj("wagers", page(items, 0, items.size()), "draws", draws,
                "drawResults", new JsonArray(), "lastPagingSortKey", last));
    }

    // ---- common

    private Router.Response fromData(String file, String path) {
        JsonElement e = data.get(file, path);
        return e.isJsonNull() ? notFound(file + ":" + path) : Router.Response.ok(e);
    }

    private static Router.Response notFound(String what) {
        return Router.Response.error(404, "ResourceNotFound", 404, "Not found: " + what);
    }

    /** GET multifetch?urls=/a?x=1|/b: the answers of each path in order, {"responses": [...]}. */
    private Router.Response multifetch(Router.Request r) {
        JsonArray responses = new JsonArray();
        String urls = r.q("urls");
        for (String url : urls == null ? new String[0] : urls.split("\\|")) {
            Router.Response one = router.handle(new Router.Request("GET", url, r.cookies, null));
            responses.add(JsonParser.parseString(one.text().isEmpty() ? "null" : one.text()));
        }
        return Router.Response.ok(Json.obj("responses", responses));
    }
}
