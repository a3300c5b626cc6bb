// Part of the stand-in for the app's server (stubs/server): sign-in and the account, over the
// "user" records of data/account.json, the launch ad of its "advertising" records and the app's
// versions of its "appversion" records. A session is the cookie set at sign-in. SMS codes are made
// here and written to the server's log, since the SMS gateway is outside.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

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
                // An unknown phone goes on to register, where the code sent now is asked for.
                if (req.get("usertitle").matches("1\\d{10}")) {
                    makeCode(server, req.get("usertitle"));
                }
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

        // The launch ad and its click log.
        r.detail("service/advertising/launchadvertising", "advertising");
        r.insert("service/advertising/clickadvertising", "adclick", "adid").id("logid");
        // The newest "appversion" record above the installed version (the request's versioncode), or none.
        r.on("service/product/androiddowload", (req, store) -> {
            JsonObject newest = null;
            for (JsonObject version : store.all("appversion")) {
                int code = version.get("versioncode").getAsInt();
                if (code > req.getInt("versioncode", 0) && (newest == null || code > newest.get("versioncode").getAsInt())) {
                    newest = version;
                }
            }
            return newest;
        });

        // Registering with the SMS code sent to the phone (and a third-party open id, if sent, bound);
        // the new account signs in with its phone.
        r.on("service/login/register", (req, store) -> {
            Object user = newUser(server, req, store);
            return user instanceof Reply ? user : null;
        });

        // Finding a password: a code to the account's phone, then a one-time sign that lets the
        // password be set anew.
        r.on("service/login/smscodefindpassword", (req, store) -> {
            JsonObject user = byAccount(store, req.get("phone"));
            if (user == null) {
                return Reply.fail("该账号不存在");
            }
            makeCode(server, Store.text(user.get("phone")));
            return null;
        });
        r.on("service/login/findpassword", (req, store) -> {
            JsonObject user = byAccount(store, req.get("phone"));
            if (user == null || !checkCode(server, Store.text(user.get("phone")), req.get("smscode"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("sign", UUID.randomUUID().toString());
            sign.add("userid", user.get("userid"));
            store.add("passwordsign", sign);
            return sign.get("sign");
        });
        r.on("service/login/findpasswordreset", (req, store) -> {
            JsonObject sign = store.find("passwordsign", "sign", req.get("sign"));
            JsonObject user = byAccount(store, req.get("phone"));
            if (sign == null || user == null || !Store.same(sign.get("userid"), Store.text(user.get("userid")))) {
                return Reply.fail("验证已过期，请重新获取验证码");
            }
            store.remove("passwordsign", sign);
            user.addProperty("password", req.get("password"));
            return null;
        });

        // Third-party sign-in finds the account bound to the open id ("01" QQ, "02" WeChat).
        r.on("service/login/thirdpartylogin", (req, store) -> {
            JsonObject user = req.has("openid") ? store.find("user", openidField(req.get("type")), req.get("openid")) : null;
            if (user == null) {
                return Reply.fail("该账号尚未绑定");
            }
            return signIn(server, req, user);
        });
        // The phone for an unknown open id: a code to it; "10" an account holds it (bind), "20" none (register).
        r.on("service/login/thirdpartycheck", (req, store) -> {
            makeCode(server, req.get("phone"));
            JsonObject check = new JsonObject();
            check.addProperty("type", byAccount(store, req.get("phone")) != null ? "10" : "20");
            return check;
        });
        // Binds the open id to the account of the phone and SMS code, or account and password; signs it in.
        r.on("service/login/thirdpartybind", (req, store) -> {
            boolean byPhone = req.has("phone");
            JsonObject user = byAccount(store, req.get(byPhone ? "phone" : "usertitle"));
            if (user == null || !(byPhone ? checkCode(server, req.get("phone"), req.get("smscode"))
                    : req.get("password").equals(Store.text(user.get("password"))))) {
                return Reply.fail(byPhone ? "验证码错误" : "账号或密码错误");
            }
            user.addProperty(openidField(req.get("type")), req.get("openid"));
            return signIn(server, req, user);
        });
        // Registers a new account for the open id (with a phone, by its SMS code) and signs it in.
        r.on("service/login/thirdpartyreg", (req, store) -> {
            Object user = newUser(server, req, store);
            return user instanceof Reply ? user : signIn(server, req, (JsonObject) user);
        });

        // Security settings: the account name, the phone and the QQ/WeChat links, as strings.
        r.on("service/profile/setting", (req, store) -> {
            JsonObject user = req.user();
            JsonObject setting = new JsonObject();
            setting.add("usertitle", user.get("usertitle"));
            setting.addProperty("mobile", Store.text(user.get("phone")));
            setting.addProperty("ustatus", "1".equals(Store.text(user.get("ustatus"))) ? "1" : "0");
            setting.addProperty("pstatus", Store.text(user.get("password")).isEmpty() ? "1" : "0");
            setting.addProperty("qqstatus", Store.text(user.get("qqopenid")).isEmpty() ? "0" : "1");
            setting.addProperty("wxstatus", Store.text(user.get("wxopenid")).isEmpty() ? "0" : "1");
            return setting;
        }).auth();
        r.on("service/profile/updatepassword", (req, store) -> {
            JsonObject user = req.user();
            String old = Store.text(user.get("password"));
            if (!old.isEmpty() && !old.equals(req.get("oldpassword"))) {
                return Reply.fail("旧密码错误");
            }
            user.addProperty("password", req.get("newpassword"));
            return null;
        }).auth();
        // An account name may be changed once, and only to one that no other account has.
        r.on("service/profile/updateusertile", (req, store) -> {
            JsonObject user = req.user();
            if (!"1".equals(Store.text(user.get("ustatus")))) {
                return Reply.fail("不能修改账号");
            }
            JsonObject other = byAccount(store, req.get("usertitle"));
            if (other != null && other != user) {
                return Reply.fail("该账号已存在");
            }
            user.addProperty("usertitle", req.get("usertitle"));
            user.addProperty("ustatus", "0");
            return null;
        }).auth();
        r.on("service/profile/removeopenid", (req, store) -> {
            req.user().remove(openidField(req.get("type")));
            return null;
        }).auth();
        r.on("service/profile/bindopenid", (req, store) -> {
            req.user().addProperty(openidField(req.get("type")), req.get("openid"));
            return null;
        }).auth();

        // Binding a phone: a code to that phone; a phone that no other account holds is bound at
        // once (type "2"), else the answer names both accounts and a key for merging them.
        r.on("service/profile/smscodebindphone", (req, store) -> {
            makeCode(server, req.get("phone"));
            return null;
        }).auth();
        r.on("service/profile/bindphone", (req, store) -> {
            JsonObject user = req.user();
            String phone = req.get("phone");
            if (!checkCode(server, phone, req.get("smscode"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject other = store.find("user", "phone", phone);
            JsonObject bind = new JsonObject();
            if (other == null || other == user) {
                user.addProperty("phone", phone);
                user.addProperty("isbindmobile", "1");
                bind.addProperty("type", "2");
                return bind;
            }
            JsonObject merge = new JsonObject();
            merge.addProperty("key", UUID.randomUUID().toString());
            merge.add("myuserid", user.get("userid"));
            merge.add("otheruserid", other.get("userid"));
            merge.addProperty("phone", phone);
            store.add("merge", merge);
            bind.addProperty("type", "1");
            bind.add("key", merge.get("key"));
            bind.add("myuserinfo", accountUser(user));
            bind.add("othersuserinfo", accountUser(other));
            return bind;
        }).auth();
        // Merging: the account chosen (userid) is kept and holds the phone; the other one is gone.
        r.on("service/profile/mergeuser", (req, store) -> {
            JsonObject merge = store.find("merge", "key", req.get("key"));
            if (merge == null) {
                return Reply.fail("合并已过期，请重新绑定");
            }
            boolean keepMine = Store.same(merge.get("myuserid"), req.get("userid"));
            if (!keepMine && !Store.same(merge.get("otheruserid"), req.get("userid"))) {
                return Reply.fail("账号不在合并之列");
            }
            store.remove("merge", merge);
            JsonObject kept = store.find("user", "userid", req.get("userid"));
            JsonObject gone = store.find("user", "userid", Store.text(merge.get(keepMine ? "otheruserid" : "myuserid")));
            store.remove("user", gone);
            kept.add("phone", merge.get("phone"));
            kept.addProperty("isbindmobile", "1");
            server.log("merged " + Store.text(gone.get("userid")) + " into " + Store.text(kept.get("userid")));
            return null;
        }).auth();

        // Closing the account: it can no longer sign in.
        r.on("service/login/disableaccount", (req, store) -> {
            store.remove("user", req.user());
            server.log("closed account " + req.userId());
            return null;
        }).auth();
    }

    /** The record field of the open id of a third-party type: "01" QQ, "02" WeChat. */
    private static String openidField(String type) {
        return "01".equals(type) ? "qqopenid" : "wxopenid";
    }

    /**
     * Registers the account of the request's fields, its open id bound when sent; its phone (which
     * only an open id may go without) must be free and proven by the SMS code. Answers the new
     * user's record, or the refusal.
     */
    private static Object newUser(StubServer server, Request req, Store store) {
        boolean byPhone = req.has("phone") || !req.has("openid");
        if (byPhone && byAccount(store, req.get("phone")) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (byPhone && !checkCode(server, req.get("phone"), req.get("smscode"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", store.newId());
        user.addProperty("usertitle", req.get("phone"));
        for (String field : new String[]{"phone", "password", "username", "schname", "usertype", "useravatar", "sex"}) {
            user.addProperty(field, req.get(field));
        }
        user.addProperty("logintype", "10");
        user.addProperty("schid", 0);
        user.addProperty("gradedesc", "");
        user.addProperty("points", 0);
        user.addProperty("level", "1");
        user.addProperty("signinstate", "0");
        user.addProperty("isbindmobile", byPhone ? "1" : "0");
        user.addProperty("vip", "0");
        if (req.has("openid")) {
            user.addProperty(openidField(req.get("type")), req.get("openid"));
        }
        store.add("user", user);
        server.log("registered " + (byPhone ? req.get("phone") : req.get("openid")));
        return user;
    }

    /** A user as the app's AccountUser reads it. */
    private static JsonObject accountUser(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("userid", Store.text(user.get("userid")));
        info.add("username", user.get("username"));
        info.add("useravatar", user.get("useravatar"));
        return info;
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
