// Part of the stand-in for the app's server (stubs/server): the table of routes. Most endpoints
// are one line: a path, a kind of record and the request fields it matches or writes; an endpoint
// with a rule of its own gets a handler.
//
// Match rules, request side first:
//   "clsid"           the record's clsid equals the request's clsid
//   "resid=id"        the record's id equals the request's resid
//   "keyword~title"   the record's title contains the request's keyword
//   "$user=userid"    the record's userid is the signed-in user's id
// A rule whose request field is missing or empty is skipped, except "$user", which then matches
// nothing. A path that ends in "/*" answers every path one part below it, whose last part
// (Request.key) names a record, e.g. "pay/ali/*" answers "pay/ali/T100001". Lists are paged by the request's "start" (an offset) or "page" (from 1), 10 a page
// unless the request sends "pagesize".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Routes {

    public interface Handler {
        /** Answers a request: a Reply, or data that is sent as a success. */
        Object handle(Request request, Store store) throws Exception;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    public Route list(String path, String kind, String... rules) {
        return add(new Route(path, Kind.LIST, kind, rules));
    }

    public Route detail(String path, String kind, String... rules) {
        return add(new Route(path, Kind.DETAIL, kind, rules));
    }

    /** Adds a record made of the request's fields. */
    public Route insert(String path, String kind, String... rules) {
        return add(new Route(path, Kind.INSERT, kind, rules));
    }

    /** Writes the request's fields into the matching records. */
    public Route update(String path, String kind, String... rules) {
        return add(new Route(path, Kind.UPDATE, kind, rules));
    }

    public Route delete(String path, String kind, String... rules) {
        return add(new Route(path, Kind.DELETE, kind, rules));
    }

    /** Success and nothing else (logs, counters the app doesn't read back). */
    public Route ok(String path) {
        return add(new Route(path, Kind.OK, null));
    }

    public Route on(String path, Handler handler) {
        Route route = add(new Route(path, Kind.CUSTOM, null));
        route.handler = handler;
        return route;
    }

    Route get(String path) {
        String p = strip(path);
        Route route = routes.get(p);
        return route != null || !p.contains("/") ? route : routes.get(p.substring(0, p.lastIndexOf('/')) + "/*");
    }

    private Route add(Route route) {
        routes.put(route.path, route);
        return route;
    }

    static String strip(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    enum Kind { LIST, DETAIL, INSERT, UPDATE, DELETE, OK, CUSTOM }

    public static class Route {
        final String path;
        final Kind kind;
        final String records;
        final String[] rules;
        Handler handler;
        boolean auth;
        String idField;
        String ownerField;
        String timeField;
        final JsonObject fixed = new JsonObject();

        Route(String path, Kind kind, String records, String... rules) {
            this.path = strip(path);
            this.kind = kind;
            this.records = records;
            this.rules = rules;
        }

        /** Only for a signed-in user; otherwise the answer is 请先登录. */
        public Route auth() {
            auth = true;
            return this;
        }

        /** A new record gets a new id in this field. */
        public Route id(String field) {
            idField = field;
            return this;
        }

        /** A new record gets the signed-in user's id in this field (and the user's name beside it). */
        public Route owner(String field) {
            ownerField = field;
            auth = true;
            return this;
        }

        /** A new or changed record gets the time now in this field. */
        public Route time(String field) {
            timeField = field;
            return this;
        }

        /** A new or changed record also gets this field and value. */
        public Route set(String field, Object value) {
            fixed.add(field, Reply.json(value));
            return this;
        }

        Reply answer(Request request, Store store) throws Exception {
            if (auth && request.userId() == null) {
                return Reply.fail("请先登录");
            }
            switch (kind) {
                case OK:
                    return Reply.ok(null);
                case CUSTOM:
                    Object answer = handler.handle(request, store);
                    return answer instanceof Reply ? (Reply) answer : Reply.ok(answer);
                case LIST:
                    return Routes.page(request, matching(request, store));
                case DETAIL: {
                    List<JsonObject> found = matching(request, store);
                    return found.isEmpty() ? Reply.fail("没有找到") : Reply.ok(found.get(0));
                }
                case INSERT:
                    return Reply.ok(insert(request, store));
                case UPDATE: {
                    List<JsonObject> found = matching(request, store);
                    if (found.isEmpty()) {
                        return Reply.fail("没有找到");
                    }
                    for (JsonObject record : found) {
                        write(request, record);
                    }
                    return Reply.ok(found.get(0));
                }
                case DELETE:
                    for (JsonObject record : matching(request, store)) {
                        store.remove(records, record);
                    }
                    return Reply.ok(null);
                default:
                    return Reply.fail("未知请求");
            }
        }

        List<JsonObject> matching(Request request, Store store) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : new ArrayList<>(store.all(records))) {
                if (matches(request, record, rules)) {
                    found.add(record);
                }
            }
            return found;
        }

        JsonObject insert(Request request, Store store) {
            JsonObject record = new JsonObject();
            if (idField != null) {
                record.addProperty(idField, store.newId());
            }
            if (ownerField != null) {
                JsonObject user = request.user();
                record.addProperty(ownerField, Long.parseLong(request.userId()));
                if (user != null && user.has("username")) {
                    record.add("username", user.get("username"));
                }
            }
            for (String rule : rules) {
                String[] sides = sides(rule);
                if (!sides[0].startsWith("$") && request.has(sides[0])) {
                    record.add(sides[1], request.body.get(sides[0]));
                }
            }
            write(request, record);
            store.add(records, record);
            return record;
        }

        void write(Request request, JsonObject record) {
            for (Map.Entry<String, JsonElement> field : request.body.entrySet()) {
                if (idField == null || !idField.equals(field.getKey())) {
                    record.add(field.getKey(), field.getValue());
                }
            }
            for (Map.Entry<String, JsonElement> field : fixed.entrySet()) {
                record.add(field.getKey(), field.getValue());
            }
            if (timeField != null) {
                record.addProperty(timeField, Store.now());
            }
        }
    }

    /** A page of the records as a bare list (see the top of this file). */
    public static Reply page(Request request, List<JsonObject> found) {
        return page(request, found, null, null, 10);
    }

    /**
     * A page of the records (see the top of this file), size a page unless the request sends
     * "pagesize": as data's field, the rest of data as it is, or as a bare list when data is null.
     */
    public static Reply page(Request request, List<JsonObject> found, JsonObject data, String field, int size) {
        size = request.getInt("pagesize", size);
        int from = 0;
        boolean paged = false;
        if (request.has("start")) {
            from = request.getInt("start", 0);
            paged = true;
        } else if (request.has("page")) {
            from = (Math.max(1, request.getInt("page", 1)) - 1) * size;
            paged = true;
        }
        int to = paged ? Math.min(found.size(), from + size) : found.size();
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, from); i < to; i++) {
            items.add(found.get(i));
        }
        int pages = size <= 0 ? 1 : (found.size() + size - 1) / size;
        if (data == null) {
            return Reply.page(items, found.size(), pages, to >= found.size());
        }
        data.add(field, items);
        return Reply.page(data, found.size(), pages, to >= found.size());
    }

    /** Whether the record passes every rule (see the top of this file). */
    public static boolean matches(Request request, JsonObject record, String... rules) {
        for (String rule : rules) {
            String[] sides = sides(rule);
            if (sides[0].equals("$user")) {
                if (request.userId() == null || !Store.same(record.get(sides[1]), request.userId())) {
                    return false;
                }
                continue;
            }
            if (!request.has(sides[0])) {
                continue;
            }
            String wanted = request.get(sides[0]);
            String have = Store.text(record.get(sides[1]));
            if (rule.contains("~") ? !have.contains(wanted) : !have.equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    private static String[] sides(String rule) {
        String[] parts = rule.split("[=~]", 2);
        return parts.length == 2 ? parts : new String[]{parts[0], parts[0]};
    }
}
