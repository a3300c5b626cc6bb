// Part of the stand-in for the app's server (stubs/server): one request as the routes see it, its
// fields (JSON body, form or multipart fields, and the query), its files and its signed-in user.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    public final String method;
    /** The path without its leading "/", e.g. "service/login". */
    public final String path;
    public final JsonObject body = new JsonObject();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    /** The session's user id, or null when nobody is signed in. */
    String userId;
    /** A session that this answer starts: the server sends its cookie. */
    String session;
    Store store;

    Request(String method, String path, String query, String contentType, byte[] data) {
        this.method = method;
        this.path = path;
        addForm(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(data, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            readMultipart(contentType, data);
        } else if (type.contains("x-www-form-urlencoded")) {
            addForm(text);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> field : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                body.add(field.getKey(), field.getValue());
            }
        }
    }

    /** A field as text, "" when it wasn't sent. */
    public String get(String name) {
        return Store.text(body.get(name));
    }

    public boolean has(String name) {
        return !get(name).isEmpty();
    }

    public int getInt(String name, int otherwise) {
        try {
            return has(name) ? (int) Double.parseDouble(get(name)) : otherwise;
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The last part of the path: the record that a "/*" route answers for. */
    public String key() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String header(String name) {
        String value = headers.get(name.toLowerCase());
        return value == null ? "" : value;
    }

    /** The signed-in user's record, or null. */
    public JsonObject user() {
        return userId == null ? null : store.find("user", "userid", userId);
    }

    public String userId() {
        return userId;
    }

    @Override
    public String toString() {
        return method + " /" + path + " " + body + (files.isEmpty() ? "" : " files " + fileNames.values());
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                body.add(decode(pair.substring(0, eq)), new JsonPrimitive(decode(pair.substring(eq + 1))));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Splits a multipart/form-data body: text parts become fields, parts with a file name files. */
    private void readMultipart(String contentType, byte[] data) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semicolon = boundary.indexOf(';');
        if (semicolon >= 0) {
            boundary = boundary.substring(0, semicolon);
        }
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, marker, 0);
        while (at >= 0) {
            int start = at + marker.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(data, marker, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String partHeaders = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2);
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(data, contentStart, content, 0, content.length);
            String name = param(partHeaders, "name");
            String fileName = param(partHeaders, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, content);
                    fileNames.put(name, fileName);
                } else {
                    body.add(name, new JsonPrimitive(new String(content, StandardCharsets.UTF_8)));
                }
            }
            at = next;
        }
    }

    private static String param(String headers, String name) {
        String key = " " + name + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = headers.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + key.length());
        return end < 0 ? null : headers.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
