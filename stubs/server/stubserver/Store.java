// Part of the stand-in for the app's server (stubs/server): the records it keeps in memory, by
// kind, loaded at its start from the made-up data files data/*.json (one per area of the app).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** The data files, one per area; each is {"kind": [record, ...], ...}. */
    static final String[] FILES = {"account", "home", "live", "classes", "homework", "mine", "media"};

    private final Map<String, List<JsonObject>> kinds = new LinkedHashMap<>();
    private long nextId = 100000;

    /**
     * Loads every data file from the class path. "{host}" in a file stands for this server's
     * host:port, so the media that records name are served from here.
     */
    public Store(String host) throws IOException {
        for (String name : FILES) {
            InputStream in = Store.class.getResourceAsStream("data/" + name + ".json");
            if (in == null) {
                continue;
            }
            String text = read(in).replace("{host}", host);
            JsonObject file = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> kind : file.entrySet()) {
                List<JsonObject> records = all(kind.getKey());
                for (JsonElement record : kind.getValue().getAsJsonArray()) {
                    records.add(record.getAsJsonObject());
                }
            }
        }
    }

    /** The records of one kind, in the order they were loaded or added; never null. */
    public synchronized List<JsonObject> all(String kind) {
        List<JsonObject> records = kinds.get(kind);
        if (records == null) {
            records = new ArrayList<>();
            kinds.put(kind, records);
        }
        return records;
    }

    /** The first record of the kind whose field has the value, or null. */
    public synchronized JsonObject find(String kind, String field, Object value) {
        for (JsonObject record : all(kind)) {
            if (same(record.get(field), value)) {
                return record;
            }
        }
        return null;
    }

    /** The records of the kind whose field has the value. */
    public synchronized List<JsonObject> findAll(String kind, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all(kind)) {
            if (same(record.get(field), value)) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized void add(String kind, JsonObject record) {
        all(kind).add(record);
    }

    public synchronized boolean remove(String kind, JsonObject record) {
        return all(kind).remove(record);
    }

    /** A new id, unique across every kind. */
    public synchronized long newId() {
        return nextId++;
    }

    /** Now, as the app's beans write times. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whether a record's field holds the value, compared as text ("12" matches 12). */
    public static boolean same(JsonElement field, Object value) {
        return field != null && !field.isJsonNull() && value != null && text(field).equals(String.valueOf(value));
    }

    /** A field as text: a string as it is, a number as it was written, anything else as JSON. */
    public static String text(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }

    /** A deep copy, so that an answer can be changed without changing the record. */
    public static JsonObject copy(JsonObject record) {
        return new JsonParser().parse(record.toString()).getAsJsonObject();
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }

    static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
