// Part of the stand-in for the app's server (stubs/server): an answer in the app's BaseRespose
// envelope (code 1 = success, msg, data, itemcount/pagecount/lastpage where the app pages), or a
// body of another shape.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class Reply {

    private static final Gson GSON = new Gson();

    final int status;
    final String contentType;
    final byte[] bytes;

    private Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** Success with data: a record, a list, or any object that Gson turns into JSON; null for none. */
    public static Reply ok(Object data) {
        JsonObject envelope = envelope(1, "操作成功");
        if (data != null) {
            envelope.add("data", json(data));
        }
        return body(envelope);
    }

    public static Reply fail(String msg) {
        return body(envelope(0, msg));
    }

    /** A page of a list: data, with itemcount (all that match), pagecount and lastpage. */
    public static Reply page(JsonElement data, int itemcount, int pagecount, boolean last) {
        JsonObject envelope = envelope(1, "操作成功");
        envelope.add("data", data);
        envelope.addProperty("itemcount", itemcount);
        envelope.addProperty("pagecount", pagecount);
        envelope.addProperty("lastpage", last ? 1 : 0);
        return body(envelope);
    }

    /** A JSON body as it is, for the few answers that aren't BaseRespose envelopes. */
    public static Reply body(JsonElement json) {
        return new Reply(200, "application/json;charset=utf-8", json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    /** A PNG picture of a QR code that holds the text. */
    public static Reply qrCode(String text) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return file("image/png", out.toByteArray());
    }

    public static Reply notFound() {
        return new Reply(404, "text/plain;charset=utf-8", "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static JsonElement json(Object data) {
        return data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        return envelope;
    }
}
