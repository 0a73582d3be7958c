/*
 * Stand-in for the game's backend (not the real server): the search service (GET search/query)
 * over the stand-in's draws. Each draw is a document {"payload": {"draw": ...}}; the filters name
 * dotted paths in it ("payload.draw.league.id;7:8"), the text query matches words in the
 * document's strings, and the answer is one page {"totalCount": n, "result": [...]}.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class DrawSearch {

    /** Answers one query over the documents of context ctx (the draws for "draw"). */
    public static JsonObject query(List<JsonObject> items, Router.Request r) {
        String ctx = r.q("ctx") == null ? "draw" : r.q("ctx");
        List<JsonObject> docs = new ArrayList<>();
        for (JsonObject item : items) {
            docs.add(Json.obj("payload", Json.obj(ctx, item)));
        }

        Predicate<JsonObject> keep = d -> true;
        keep = keep.and(anyTerm(r.q("orfilter"), true));
        keep = keep.and(allTerms(r.q("andfilter")));
        keep = keep.and(anyTerm(r.q("notfilter"), false).negate());
        keep = keep.and(inFilter(r.q("infilter")));
        keep = keep.and(rangeFilter(r.q("rangefilter")));
        keep = keep.and(text(r.q("q"), r.q("fields"), "and".equalsIgnoreCase(r.q("operator"))));

        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject d : docs) {
            if (keep.test(d)) {
                hits.add(d);
            }
        }
        if (r.q("sort") != null) {
            hits.sort(order(r.q("sort")));
        }

        int offset = Math.max(0, r.qInt("offset", 0));
        int count = Math.max(0, r.qInt("count", 20));
        JsonArray page = new JsonArray();
        for (int i = offset; i < hits.size() && i < offset + count; i++) {
            page.add(hits.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalCount", hits.size());
        reply.addProperty("offset", offset);
        reply.addProperty("count", page.size());
        reply.add("result", page);
        return reply;
    }

    /** "path;value,path;value": a document passes if any term holds (or none is given). */
    private static Predicate<JsonObject> anyTerm(String filter, boolean emptyPasses) {
        if (filter == null) {
            return d -> emptyPasses;
        }
        return d -> {
            for (String term : filter.split(",")) {
                if (termHolds(d, term)) {
                    return true;
                }
            }
            return false;
        };
    }

    /** "path;value,path;value": a document passes if every term holds. */
    private static Predicate<JsonObject> allTerms(String filter) {
        if (filter == null) {
            return d -> true;
        }
        return d -> {
            for (String term : filter.split(",")) {
                if (!term.isEmpty() && !termHolds(d, term)) {
                    return false;
                }
            }
            return true;
        };
    }

    private static boolean termHolds(JsonObject d, String term) {
        int semi = term.indexOf(';');
        if (semi < 0) {
            return false;
        }
        String wanted = term.substring(semi + 1);
        for (String v : Json.values(d, term.substring(0, semi))) {
            if (v.equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** "path;v1:v2,path2;v3": a document passes if its value at any path is one of that path's values. */
    private static Predicate<JsonObject> inFilter(String filter) {
        if (filter == null) {
            return d -> true;
        }
        return d -> {
            for (String term : filter.split(",")) {
                int semi = term.indexOf(';');
                if (semi < 0) {
                    continue;
                }
                List<String> allowed = List.of(term.substring(semi + 1).split(":"));
                for (String v : Json.values(d, term.substring(0, semi))) {
                    if (allowed.contains(v)) {
                        return true;
                    }
                }
            }
            return false;
        };
    }

    /** "path;gte;2026-12-16,path;lt;5": every range must hold; numbers compare as numbers, else as text. */
    private static Predicate<JsonObject> rangeFilter(String filter) {
        if (filter == null) {
            return d -> true;
        }
        return d -> {
            for (String term : filter.split(",")) {
                String[] p = term.split(";");
                if (p.length < 3) {
                    continue;
                }
                String v = Json.value(d, p[0]);
                if (v == null) {
                    return false;
                }
                int c = compare(v, p[2]);
                boolean ok;
                switch (p[1]) {
                    case "gt": ok = c > 0; break;
                    case "gte": ok = c >= 0; break;
                    case "lt": ok = c < 0; break;
                    case "lte": ok = c <= 0 || v.startsWith(p[2]); break;
                    default: ok = c == 0;
                }
                if (!ok) {
                    return false;
                }
            }
            return true;
        };
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Words of q must each be found (operator "and") or any one found (otherwise) in the strings at
     * the listed fields, or in all of the document's strings when no field is named.
     */
    private static Predicate<JsonObject> text(String q, String fields, boolean all) {
        if (q == null || q.trim().isEmpty()) {
            return d -> true;
        }
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        return d -> {
            List<String> strings = new ArrayList<>();
            if (fields == null) {
                Json.strings(d, strings);
            } else {
                for (String field : fields.split(",")) {
                    strings.addAll(Json.values(d, field));
                }
            }
            String haystack = String.join("\n", strings).toLowerCase(Locale.ROOT);
            int found = 0;
            for (String w : words) {
                if (haystack.contains(w)) {
                    found++;
                }
            }
            return all ? found == words.length : found > 0;
        };
    }

    /** "path1,path2,-path3": ascending by each path in turn, "-" for descending. */
    private static Comparator<JsonObject> order(String sort) {
        Comparator<JsonObject> c = (a, b) -> 0;
        for (String field : sort.split(",")) {
            boolean desc = field.startsWith("-");
            String path = desc ? field.substring(1) : field;
            Comparator<JsonObject> one = (a, b) -> {
                String va = Json.value(a, path);
                String vb = Json.value(b, path);
                if (va == null || vb == null) {
                    return va == null ? (vb == null ? 0 : 1) : -1;
                }
                return compare(va, vb);
            };
            c = c.thenComparing(desc ? one.reversed() : one);
        }
        return c;
    }
}
