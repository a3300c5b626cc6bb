// Part of the stand-in for the app's server (stubs/server): uploads. The upload signatures name this
// server as the upload host; the form the app posts there ("/", the key and the file) is stored
// and served back at /files/<key>; the save endpoints turn an upload into a "file" record.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

public class Uploads {

    static void register(Routes r, final StubServer server) {
        String[] signatures = {"service/upload/tempsignature", "service/upload/videosignature",
                "service/upload/videosignature2", "service/upload/qavideosignature", "service/upload/homeworkimagesignature",
                "service/upload/homeworkaudiosignature", "service/upload/microliveimagesignature",
                "service/upload/classthumbsignature", "upload/classgrouplogosignature", "service/upload/livemarksignature",
                "service/upload/resourcesignature", "service/upload/qaimagesignature",
                "service/upload/microspeachaudiosignature", "service/upload/microspeachsignature",
                "service/upload/useravatarsignature"};
        for (final String path : signatures) {
            final String name = path.substring(path.lastIndexOf('/') + 1);
            r.on(path, (req, store) -> {
                JsonObject signature = new JsonObject();
                signature.addProperty("host", server.url());
                signature.addProperty("dir", "uploads/" + name);
                signature.addProperty("accessid", "local");
                signature.addProperty("policy", "local");
                signature.addProperty("signature", Long.toString(store.newId()));
                signature.addProperty("callback", "");
                signature.addProperty("expire", Long.toString(System.currentTimeMillis() / 1000 + 3600));
                signature.addProperty("uuid", Long.toString(store.newId()));
                return signature;
            });
        }
        // The upload itself: answers both as the upload callback (UpLoadCallBack) and as the saved
        // file (SaveFile), which the two kinds of upload read.
        r.on("", (req, store) -> {
            byte[] bytes = req.files.get("file");
            if (bytes == null || !req.has("key")) {
                return Reply.fail("没有文件");
            }
            server.uploads.put(req.get("key"), bytes);
            JsonObject file = new JsonObject();
            file.addProperty("fileid", store.newId());
            file.addProperty("filename", req.get("key"));
            file.addProperty("path", server.url() + "files/" + req.get("key"));
            file.addProperty("uri", server.url() + "files/" + req.get("key"));
            file.addProperty("size", Integer.toString(bytes.length));
            file.addProperty("mimeType", mimeType(req.fileNames.get("file")));
            file.addProperty("signature", req.get("Signature"));
            BufferedImage image = null;
            try {
                image = ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (Exception e) {
                // not a picture
            }
            file.addProperty("width", Integer.toString(image == null ? 0 : image.getWidth()));
            file.addProperty("height", Integer.toString(image == null ? 0 : image.getHeight()));
            // A video's cover: the placeholder cover of the data's videos (the stand-in renders no frames).
            String thumb = file.get("mimeType").getAsString().startsWith("video/") ? server.url() + "media/home_cover.png"
                    : file.get("path").getAsString();
            file.addProperty("thumb_big", thumb);
            file.addProperty("thumb_small", thumb);
            file.addProperty("duration", duration(bytes));
            if (req.userId() != null) {
                file.addProperty("userid", Long.parseLong(req.userId()));
            }
            store.add("file", file);
            return file;
        });
        // Saving an upload: the file record that the upload made, found by its key.
        Routes.Handler save = (req, store) -> {
            JsonObject file = store.find("file", "filename", req.get("filename"));
            return file == null ? Reply.fail("文件不存在") : file;
        };
        r.on("service/upload/tempsavefile", save);
        r.on("service/upload/savevideofile", save);
        r.ok("service/upload/convertresource");
    }

    /** A sound's length in whole seconds, rounded up (WAV and the other forms Java reads); 0 for other files. */
    private static long duration(byte[] bytes) {
        try {
            AudioFileFormat sound = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(bytes));
            return (long) Math.ceil(sound.getFrameLength() / sound.getFormat().getFrameRate());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String mimeType(String name) {
        String type = name == null ? null : java.net.URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }
}
