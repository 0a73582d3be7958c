/*
 * Stand-in for the game's backend (not the real server): the one player of the stand-in, kept in
 * memory. It starts from data file player.json (credentials, balance, limits, settings, KYC, bank
 * card, reality check, earlier wagers) and changes as the app logs in and out, pays wagers and removes the card.
 * BankID is an outside app, so the stand-in plays its part: an authentication completes after the
 * number of collect polls that player.json names ("bankIdPolls").
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Player {
    private final Data data;

    private BigDecimal balance;
    private String lastLoginTime;
    private JsonObject bankCard;
    private JsonElement kycAnswers;
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Long> sessionStarts = new HashMap<>();
    private final Map<String, Integer> bankIdPolls = new HashMap<>();
    private final List<JsonObject> wagers = new ArrayList<>();
    private final List<String> confirmedRealityChecks = new ArrayList<>();
    private int realityCheckCount;
    private String kycStatus;
    private long endedSessionMillis;

    /** The KYC status once the questions are answered (4 asks a new customer to answer them). */
    static final String KYC_ANSWERED = "1";

    public Player(Data data) {
        this.data = data;
        JsonObject p = profile();
        balance = amount(p.has("balance") ? p.get("balance").getAsString() : "0");
        lastLoginTime = p.has("lastLoginTime") ? p.get("lastLoginTime").getAsString() : null;
        bankCard = data.object("player", "bankCard");
        kycStatus = data.get("player", "customizedSettings.customizedSettings.properties.kycStatus").isJsonNull()
                ? null : data.get("player", "customizedSettings.customizedSettings.properties.kycStatus").getAsString();
        for (JsonElement w : data.array("player", "wagers")) { // wagers placed before, newest first
            wagers.add(w.getAsJsonObject());
        }
    }

    JsonObject profile() {
        JsonObject p = data.object("player", null);
        return p == null ? new JsonObject() : p;
    }

    private long sessionMillis() {
        JsonObject p = profile();
        return (p.has("sessionMinutes") ? p.get("sessionMinutes").getAsLong() : 30) * 60_000L;
    }

    // ---- sessions

    /** True while sessionId names a session that has not timed out; each use keeps it alive. */
    public synchronized boolean isSession(String sessionId) {
        Long last = sessionId == null ? null : sessions.get(sessionId);
        if (last == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - last > sessionMillis()) {
            sessions.remove(sessionId);
            return false;
        }
        sessions.put(sessionId, now);
        return true;
    }

    /** Opens a session: the login reply and the cookies that carry the session. */
    synchronized Router.Response login(JsonObject reply) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        sessions.put(sessionId, now);
        sessionStarts.put(sessionId, now);
        reply.add("session", user());
        reply.addProperty("balance", text(balance));
        if (lastLoginTime != null) {
            reply.addProperty("lastLoginTime", lastLoginTime);
        }
        lastLoginTime = Data.isoTime(Instant.ofEpochMilli(now));
        reply.addProperty("requestId", UUID.randomUUID().toString());
        Router.Response r = Router.Response.ok(reply);
        r.setCookies.add("svssid=" + sessionId + "; Path=/; HttpOnly");
        r.setCookies.add("svstoken=" + UUID.randomUUID() + "; Path=/");
        return r;
    }

    synchronized void logout(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
            Long started = sessionStarts.remove(sessionId);
            if (started != null) {
                endedSessionMillis += System.currentTimeMillis() - started;
            }
        }
    }

    JsonObject user() {
        JsonObject u = data.object("player", "user");
        return u == null ? new JsonObject() : u;
    }

    // ---- BankID

    /** Starts a BankID authentication; null when the personal number is not the player's. */
    synchronized String authenticate(String personalNumber) {
        JsonObject p = profile();
        if (personalNumber != null && p.has("personalNumber")
                && !personalNumber.replace("-", "").equals(p.get("personalNumber").getAsString().replace("-", ""))) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        bankIdPolls.put(token, 0);
        return token;
    }

    /** Counts one collect poll of token: -1 unknown token, 0 still waiting, 1 signed (and forgotten). */
    synchronized int collect(String token) {
        Integer polls = token == null ? null : bankIdPolls.get(token);
        if (polls == null) {
            return -1;
        }
        JsonObject p = profile();
        int needed = p.has("bankIdPolls") ? p.get("bankIdPolls").getAsInt() : 3;
        if (polls + 1 >= needed) {
            bankIdPolls.remove(token);
            return 1;
        }
        bankIdPolls.put(token, polls + 1);
        return 0;
    }

    synchronized boolean checkPassword(String userName, String password) {
        JsonObject p = profile();
        return userName != null && password != null && p.has("userName") && p.has("password")
                && userName.equalsIgnoreCase(p.get("userName").getAsString())
                && password.equals(p.get("password").getAsString());
    }

    // ---- money

    static BigDecimal amount(String text) {
        return new BigDecimal(text.replace(" ", "").replace("\u00a0", "").replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
    }

    /** "1234.5" -> "1234,50", the form the app parses. */
    static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',');
    }

    synchronized BigDecimal balance() {
        return balance;
    }

    /** Takes stake from the balance if it covers it. */
    synchronized boolean withdraw(BigDecimal stake) {
        if (stake.signum() < 0 || balance.compareTo(stake) < 0) {
            return false;
        }
        balance = balance.subtract(stake);
        return true;
    }

    synchronized String nextWagerId() {
        return String.valueOf(100000 + wagers.size() + 1);
    }

    synchronized void addWager(JsonObject wager) {
        wagers.add(0, wager);
    }

    synchronized List<JsonObject> wagers() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject w : wagers) {
            copy.add(w.deepCopy());
        }
        return copy;
    }

    synchronized BigDecimal totalWagered() {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject w : wagers) {
            sum = sum.add(amount(w.get("betAmount").getAsString()));
        }
        return sum;
    }

    // ---- bank card, KYC

    synchronized JsonObject bankCard() {
        return bankCard == null ? null : bankCard.deepCopy();
    }

    /** Removes the card if cardId is its id (or no id is given); true if one was removed. */
    synchronized boolean removeBankCard(String cardId) {
        if (bankCard == null) {
            return false;
        }
        String id = bankCard.has("cardId") ? bankCard.get("cardId").getAsString() : null;
        if (cardId != null && id != null && !cardId.equals(id)) {
            return false;
        }
        bankCard = null;
        return true;
    }

    synchronized void answerKyc(JsonElement answers) {
        kycAnswers = answers;
        kycStatus = KYC_ANSWERED;
    }

    synchronized String kycStatus() {
        return kycStatus;
    }

    /** customizedsettings with the player's current KYC status. */
    synchronized JsonObject customizedSettings() {
        JsonObject reply = data.object("player", "customizedSettings");
        if (reply == null) {
            reply = Json.obj("customizedSettings", Json.obj("properties", new JsonObject()));
        }
        JsonObject properties = reply.getAsJsonObject("customizedSettings").getAsJsonObject("properties");
        if (kycStatus != null) {
            properties.addProperty("kycStatus", Integer.parseInt(kycStatus));
        }
        return reply;
    }

    /** Minutes logged in so far, over all sessions (the stand-in's day). */
    synchronized long minutesPlayed() {
        long total = endedSessionMillis;
        long now = System.currentTimeMillis();
        for (long started : sessionStarts.values()) {
            total += now - started;
        }
        return total / 60_000;
    }

    /** gamelimits: each time limit's remaining minutes are the limit less the time logged in. */
    synchronized JsonObject gameLimits() {
        JsonObject reply = data.object("player", "gameLimits");
        if (reply == null) {
            return new JsonObject();
        }
        JsonObject time = reply.getAsJsonObject("time");
        for (String period : new String[] {"day", "week", "month"}) {
            JsonObject item = time == null ? null : time.getAsJsonObject(period);
            if (item != null && item.has("limit")) {
                long left = Math.max(0, Long.parseLong(item.get("limit").getAsString()) - minutesPlayed());
                item.addProperty("remaining", String.valueOf(left));
            }
        }
        return reply;
    }

    /** playerhistorycurrent: the net result per week, month and year, less the stakes paid here. */
    synchronized JsonObject playHistory() {
        JsonObject reply = data.object("player", "playHistory");
        if (reply == null) {
            reply = new JsonObject();
        }
        if (!reply.has("getPlayerHistoryCurrentReply")) {
            reply.add("getPlayerHistoryCurrentReply", new JsonObject());
        }
        JsonObject current = reply.getAsJsonObject("getPlayerHistoryCurrentReply");
        if (!current.has("all")) {
            current.add("all", new JsonObject());
        }
        JsonObject all = current.getAsJsonObject("all");
        int staked = totalWagered().intValue();
        for (String period : new String[] {"week", "month", "year"}) {
            int base = all.has(period) ? all.get(period).getAsInt() : 0;
            all.addProperty(period, base - staked);
        }
        return reply;
    }

    synchronized JsonElement kycAnswers() {
        return kycAnswers == null ? null : kycAnswers.deepCopy();
    }

    // ---- reality check

    long realityCheckIntervalMillis() {
        JsonObject rc = data.object("player", "realityCheck");
        return (rc != null && rc.has("intervalSeconds") ? rc.get("intervalSeconds").getAsLong() : 3600) * 1000L;
    }

    /** The socket message {messageId, type, customerId, payload: base64 of the check's JSON}. */
    synchronized JsonObject realityCheck() {
        JsonObject rc = data.object("player", "realityCheck");
        long started = Long.MAX_VALUE;
        for (long s : sessionStarts.values()) {
            started = Math.min(started, s);
        }
        long loggedIn = started == Long.MAX_VALUE ? 0 : System.currentTimeMillis() - started;
        String id = "rc" + (++realityCheckCount);
        JsonObject payload = Json.obj(
                "id", id,
                "heading", rc != null && rc.has("heading") ? rc.get("heading").getAsString() : null,
                "text", rc != null && rc.has("text") ? rc.get("text").getAsString() : null,
                "timeLoggedIn", (loggedIn / 60_000) + " min",
                "timeLoggedInMs", String.valueOf(loggedIn),
                "totalWon", text(BigDecimal.ZERO),
                "totalWagered", text(totalWagered()),
                "tenant", rc != null && rc.has("tenant") ? rc.get("tenant").getAsString() : null);
        JsonObject user = user();
        return Json.obj(
                "messageId", id,
                "type", 1,
                "customerId", user.has("customerId") ? user.get("customerId") : null,
                "payload", Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)));
    }

    synchronized boolean confirmRealityCheck(String messageId) {
        if (messageId == null || !messageId.startsWith("rc")) {
            return false;
        }
        confirmedRealityChecks.add(messageId);
        return true;
    }

    JsonArray array(String path) {
        return data.array("player", path);
    }
}
