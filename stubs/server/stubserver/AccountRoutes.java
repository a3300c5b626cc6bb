// Part of the stand-in for the app's server (stubs/server): sign-in and the account, over the
// "user" records of data/account.json. A session is the cookie set at sign-in. SMS codes are made
// here and written to the server's log, since the SMS gateway is outside.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AccountRoutes {

    /** The key the app reads the otherinfo answer with (LoginHelper.userOtherInfoDetail). */
    private static final String OTHERINFO_KEY = "#Zv9@*8C";

    private static final Random random = new Random();

    static void register(Routes r, final StubServer server) {
        // How an account signs in: "10" password, "20" SMS code (made now), "30" unknown account.
        r.on("service/login/checkusertitle", (req, store) -> {
            JsonObject user = byAccount(store, req.get("usertitle"));
            JsonObject check = new JsonObject();
            if (user == null) {
                check.addProperty("type", "30");
            } else if ("20".equals(Store.text(user.get("logintype")))) {
                makeCode(server, Store.text(user.get("phone")));
                check.addProperty("type", "20");
            } else {
                check.addProperty("type", "10");
            }
            return check;
        });
        r.on("service/login", (req, store) -> {
            JsonObject user = byAccount(store, req.get("usertitle"));
            if (user == null || !req.get("password").equals(Store.text(user.get("password")))) {
                return Reply.fail("账号或密码错误");
            }
            return signIn(server, req, user);
        });
        r.on("service/login/smscode", (req, store) -> {
            makeCode(server, req.get("phone"));
            return null;
        });
        r.on("service/login/smscodelogin", (req, store) -> {
            JsonObject user = store.find("user", "phone", req.get("phone"));
            if (user == null || !checkCode(server, req.get("phone"), req.get("code"))) {
                return Reply.fail("验证码错误");
            }
            return signIn(server, req, user);
        });
        r.on("service/login/userinfo", (req, store) -> req.user() == null ? Reply.fail("请先登录") : loginInfo(req.user()));
        r.on("service/login/logout", (req, store) -> {
            server.signOut(req);
            return null;
        });
        r.on("service/profile/setgrade", (req, store) -> {
            if (req.user() != null) {
                req.user().add("gradedesc", req.body.get("gradedesc"));
            }
            return null;
        });
        // The VIP state, encoded as the app reads it; nobody is VIP unless the records say so.
        r.on("service/login/vipinfo", (req, store) -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.fail("请先登录");
            }
            JsonObject vip = new JsonObject();
            boolean isVip = "1".equals(Store.text(user.get("vip")));
            vip.addProperty("vip", isVip ? "1" : "0");
            if (isVip) {
                vip.add("endtime", user.get("endtime"));
            } else {
                vip.addProperty("errortype", user.has("errortype") ? user.get("errortype").getAsInt() : 1);
            }
            JsonObject other = new JsonObject();
            other.addProperty("otherinfo", encode(vip.toString()));
            return other;
        });
        r.ok("service/login/jpushbind");
    }

    /** The user whose account name or phone is the given text, or null. */
    public static JsonObject byAccount(Store store, String account) {
        if (account.isEmpty()) {
            return null;
        }
        JsonObject user = store.find("user", "usertitle", account);
        return user != null ? user : store.find("user", "phone", account);
    }

    /** Starts the user's session with this answer and sends the user as LoginInfo. */
    public static JsonObject signIn(StubServer server, Request req, JsonObject user) {
        req.userId = Store.text(user.get("userid"));
        req.session = server.signIn(req.userId);
        server.log("signed in " + Store.text(user.get("usertitle")));
        return loginInfo(user);
    }

    /** The user as the app's LoginInfo reads it: the record without its password. */
    public static JsonObject loginInfo(JsonObject user) {
        JsonObject info = Store.copy(user);
        info.remove("password");
        return info;
    }

    /** Makes a 4-digit code (the app's code input takes 4) for the phone and writes it to the server's log. */
    public static String makeCode(StubServer server, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        server.codes.put(phone, code);
        server.log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Whether the code is the last one made for the phone; a right code is used up. */
    public static boolean checkCode(StubServer server, String phone, String code) {
        boolean right = !code.isEmpty() && code.equals(server.codes.get(phone));
        if (right) {
            server.codes.remove(phone);
        }
        return right;
    }

    private static String encode(String text) throws Exception {
        byte[] key = OTHERINFO_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
