/*
 * Stand-in for the platform's account server, a sign-in service that is not rebuilt here. One
 * small HTTP server on 127.0.0.1 keeps the accounts in memory, seeded from accounts.txt beside
 * this file, and answers each route the SDK calls (/V4s/NAME) from the request. A real name
 * verified here is kept on its account; the id number must have the form of its type (ID_FORMS).
 * A route is one branch of answer(); later routes are added there. It prints the SMS codes it
 * sends (an account bound to a phone stands for its number), sets a new password where a code
 * key proves the phone, takes QQ and WeChat logins that the QQ and WeChat stand-ins vouch for (the
 * session names the account), and serves the toolbar's icons (/V4s/icon/RGB). The SDK is
 * pointed at it by the system property "account.base_url", which the caller of start() sets to
 * the address it returns.
 */
package com.elvano.server;

import com.elvano.android.framework.CryptUtils;
import com.tencent.mm.opensdk.WeChat;
import com.tencent.tauth.Tencent;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AccountServer {

    /** Wrong logins after which an account's next login must carry the captcha. */
    static final int CAPTCHA_AFTER = 2;

    /**
     * The form of an id number of each id type, 1 to 5: a resident id card (17 digits and a digit
     * or X), a travel permit (H or M for Hong Kong or Macao, and 8 or 10 digits; Taiwan: 8 digits),
     * a Hong Kong, Macao or Taiwan id card, a passport (5 to 17 capitals and digits), and a
     * soldier's or police officer's id (6 to 12 digits).
     */
    static final String[] ID_FORMS = {"\\d{17}[\\dX]", "[HM]\\d{8}(\\d{2})?|\\d{8}",
            "[A-Z]{1,2}\\d{6}\\(?[\\dA]\\)?|[157]\\d{6}\\(?\\d\\)?|[A-Z][12]\\d{8}", "[A-Z0-9]{5,17}", "\\d{6,12}"};

    /** Accounts by username; each is its key=value fields. */
    public static final Map<String, Map<String, String>> accounts = new LinkedHashMap<String, Map<String, String>>();
    /** The text of each captcha by its key. */
    public static final Map<String, String> captchas = new HashMap<String, String>();
    /** The SMS codes a day allows a number. */
    static final int CODES_A_DAY = 10;
    /** The SMS code sent last, by phone number. */
    public static final Map<String, String> codes = new HashMap<String, String>();
    private static final Map<String, Integer> codesSent = new HashMap<String, Integer>();
    /** The phone number each mobile code key was given for, until it signs in. */
    private static final Map<String, String> codeKeys = new HashMap<String, String>();
    private static final Map<String, Integer> failures = new HashMap<String, Integer>();
    /** The devices each account signed in on ("username device_id"), which may sign it in again without its password. */
    public static final Set<String> devices = new HashSet<String>();
    /** The signed-in account of each session id. */
    static final Map<String, String> sessions = new HashMap<String, String>();
    /** The QR logins players confirmed: "code username", oldest first. */
    public static final List<String> scans = new ArrayList<String>();
    /** The service phone the init config gives, where a player without a bound phone calls. */
    static final String SERVICE_PHONE = "400-600-7788";
    /** The toolbar's items: what each opens, its name, and its icon's colour. */
    private static final String[][] TOOLBAR = {{"LOGIN", "Account", "1565C0"}, {"PROTECT", "Protection", "2E7D32"}, {"NOTICE", "Notices", "EF6C00"}};
    private static final Random random = new Random();
    private static HttpServer server;

    /** Starts the server once, with the seed accounts; returns its base address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            for (String line : Files.readAllLines(new File("stubs/com/elvano/server/accounts.txt").toPath(), StandardCharsets.UTF_8)) {
                if (!line.startsWith("#") && line.trim().length() > 0) {
                    Map<String, String> account = new HashMap<String, String>();
                    for (String pair : line.trim().split("\\s+(?=\\w+=)")) {
                        account.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    }
                    accounts.put(account.get("username"), account);
                }
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/V4s/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    reply(exchange);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static synchronized void reply(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (pair.contains("=")) {
                params.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
                        URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
        }
        String route = exchange.getRequestURI().getPath().substring("/V4s/".length());
        byte[] out;
        try {
            Object answer = answer(route, params, exchange.getResponseHeaders());
            if (answer == null) {
                out = ("no route " + route).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, out.length);
            } else {
                out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json");
                exchange.sendResponseHeaders(200, out.length);
            }
        } catch (JSONException e) {
            out = e.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
        }
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    /** The answer of one route: JSON, an image's bytes, or null for a route it does not know. */
    static Object answer(String route, Map<String, String> p, Headers headers) throws IOException, JSONException {
        if (route.equals("login")) {
            return login(p);
        }
        if (route.equals("showCaptcha") || route.equals("refreshCaptcha")) {
            String key = route.equals("refreshCaptcha") && p.get("captcha_key") != null ? p.get("captcha_key") : UUID.randomUUID().toString();
            String text = String.valueOf(1000 + random.nextInt(9000));
            captchas.put(key, text);
            System.out.println("account server: captcha " + key + " reads " + text);
            headers.set("captcha_key", key);
            return image(text);
        }
        if (route.startsWith("icon/")) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(route.substring(5), 16)));
            g.fillRect(0, 0, 48, 48);
            return png(image);
        }
        if (route.equals("scanLogin")) {
            String name = sessions.get(p.get("session_id"));
            if (name == null || p.get("qr_code") == null) {
                return result(false, 1, name == null ? "Sign in first." : "No code scanned.");
            }
            scans.add(p.get("qr_code") + " " + name);
            System.out.println("account server: QR login " + p.get("qr_code") + " confirmed by " + name);
            return result(true, 0, "");
        }
        if (route.equals("sendCode")) {
            return sendCode(p.get("mobile"));
        }
        if (route.equals("setNewPassword")) {
            Map<String, String> named = accounts.containsKey(p.get("username")) ? accounts.get(p.get("username")) : boundTo(p.get("username"));
            String mobile = codeKeys.get(p.get("mobile_code_key"));
            if (named == null || mobile == null || !mobile.equals(p.get("mobile"))) {
                return result(false, 1, "The code is no longer valid; ask for a new one.");
            }
            codeKeys.remove(p.get("mobile_code_key"));
            named.put("password_md5", p.get("new_password"));
            return result(true, 0, "");
        }
        if (route.equals("verifyCode")) {
            String mobile = p.get("mobile");
            if (codes.get(mobile) == null || !codes.get(mobile).equals(p.get("code"))) {
                return result(false, 1, "Wrong code.");
            }
            codes.remove(mobile);
            String key = UUID.randomUUID().toString();
            codeKeys.put(key, mobile);
            return result(true, 0, "").put("mobile_code_key", key);
        }
        if (route.equals("mobileLogin")) {
            String mobile = codeKeys.remove(p.get("mobile_code_key"));
            if (mobile == null || !mobile.equals(p.get("mobile"))) {
                return result(false, 1, "The code is no longer valid; ask for a new one.");
            }
            return signIn(account(mobile, 1), p);
        }
        if (route.equals("thirdLogin")) {
            JSONObject data = new JSONObject(p.get("data"));
            String openid = "qquser".equals(p.get("type"))
                    ? (data.optString("access_token").equals(Tencent.tokens.get(data.optString("openid"))) ? data.optString("openid") : null)
                    : WeChat.codes.remove(data.optString("code"));
            if (openid == null) {
                return result(false, 1, "The sign-in app did not vouch for this login.");
            }
            JSONObject reply = signIn(account(p.get("type") + openid, 11), p);
            reply.getJSONObject("session").put("username", p.get("type") + openid);
            return reply;
        }
        if (route.equals("guestLogin")) {
            Map<String, String> guest = account(p.get("device_id"), 1);
            guest.put("guest", "1");
            return signIn(guest, p);
        }
        Map<String, String> account = accounts.containsKey(p.get("username")) ? accounts.get(p.get("username")) : boundTo(p.get("username"));
        if (route.equals("upgrade") || route.equals("rebindMobile")) {
            return upgrade(route, accounts.get(sessions.get(p.get("session_id"))), p);
        }
        if (route.equals("autoLogin")) {
            return devices.contains(p.get("username") + " " + p.get("device_id")) ? signIn(account, p)
                    : result(false, 1, "Please sign in with your password.");
        }
        if (route.equals("cdKey")) {
            if (account == null || account.get("cdkey") == null || !account.get("cdkey").equals(p.get("cd_key"))) {
                return result(false, 1, "Wrong CD key.");
            }
            account.remove("cdkey");
            return signIn(account, p);
        }
        if (route.equals("checkAbnormal")) {
            boolean flagged = account != null && "1".equals(account.get("abnormal"));
            return result(account != null, flagged ? 2 : 0, flagged ? "This account shows unusual activity; please check its security." : "");
        }
        if (route.equals("notice")) {
            String notice = account == null ? null : account.get("notice");
            return result(notice != null, 0, notice == null ? "" : notice);
        }
        if (route.equals("initConfig")) {
            JSONArray configs = new JSONArray();
            for (String[] item : TOOLBAR) {
                configs.put(new JSONObject().put("target", item[0]).put("name", item[1])
                        .put("icon_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/V4s/icon/" + item[2]));
            }
            return result(true, 0, "").put("configs", configs).put("real", account != null && "1".equals(account.get("bind_real")))
                    .put("value", SERVICE_PHONE);
        }
        if (route.equals("checkAccount")) {
            JSONObject reply = result(true, 0, "").put("exist", account != null);
            if (account != null) {
                reply.put("has_bind", account.containsKey("mobile")).put("mobile", account.get("mobile"));
            }
            return account == null ? reply : reply.put("account_status", new JSONObject().put("real", account.containsKey("real_name"))
                    .put("real_name", account.get("real_name")).put("card", account.get("card"))
                    .put("id_type", account.containsKey("id_type") ? Integer.parseInt(account.get("id_type")) : 0));
        }
        if (account == null && route.equals("verifyRealName")) {
            return result(false, 1, "No such account.");
        }
        if (route.equals("verifyRealName")) {
            String name = p.get("real_name") == null ? "" : p.get("real_name").trim();
            int type = p.get("id_type") == null || !p.get("id_type").matches("[1-5]") ? 0 : Integer.parseInt(p.get("id_type"));
            if (name.isEmpty()) {
                return result(false, 1, "Enter your real name.");
            }
            if (type == 0 || p.get("card") == null || !p.get("card").matches(ID_FORMS[type - 1])) {
                return result(false, 1, "The id number does not fit its type.");
            }
            account.put("real_name", name);
            account.put("id_type", String.valueOf(type));
            account.put("card", p.get("card"));
            return result(true, 0, "");
        }
        return null;
    }

    private static JSONObject login(Map<String, String> p) throws JSONException {
        String name = p.get("username");
        Map<String, String> account = accounts.get(name);
        int failed = failures.containsKey(name) ? failures.get(name) : 0;
        if (failed >= CAPTCHA_AFTER) {
            String text = captchas.remove(p.get("captcha_key"));
            if (text == null || !text.equals(p.get("captcha"))) {
                return result(false, 3, "Enter the characters in the picture.");
            }
        }
        if (account == null || !(account.containsKey("password_md5") ? account.get("password_md5") : CryptUtils.getMD5(account.get("password"))).equals(p.get("password"))) {
            failures.put(name, ++failed);
            return result(false, failed >= CAPTCHA_AFTER ? 3 : 1, account == null ? "No such account." : "Wrong password.");
        }
        failures.remove(name);
        return signIn(account, p);
    }

    /**
     * A new session of the account on the request's device, which may sign it in again without
     * its password; with its bulletin as the action to show first; an account with a CD key still
     * to give is held back (cd_key).
     */
    private static JSONObject signIn(Map<String, String> account, Map<String, String> p) throws JSONException {
        devices.add(account.get("username") + " " + p.get("device_id"));
        String id = UUID.randomUUID().toString();
        sessions.put(id, account.get("username"));
        JSONObject session = new JSONObject().put("uuid", account.get("uuid")).put("session_id", id)
                .put("token", UUID.randomUUID().toString()).put("type", Integer.parseInt(account.get("type")));
        if (account.get("bulletin") != null) {
            session.put("action", new JSONObject().put("action_content", account.get("bulletin").replace('_', ' ')));
        }
        boolean held = account.get("cdkey") != null;
        return result(!held, held ? 4 : 0, held ? "This account needs a CD key." : "").put("cd_key", held).put("session", session);
    }

    /** The account a phone is bound to, or null. */
    private static Map<String, String> boundTo(String mobile) {
        for (Map<String, String> account : accounts.values()) {
            if (mobile != null && mobile.equals(account.get("mobile"))) {
                return account;
            }
        }
        return null;
    }

    /**
     * The signed-in account's upgrade or new phone. upgrade: a guest becomes the named account
     * (username, password) or the phone a code key proves, and signs in under it; an account
     * binds that phone. rebindMobile: a code key of the bound phone and the new phone's code
     * move the binding to the new phone. A phone that is an account, or bound to one, is refused.
     */
    private static JSONObject upgrade(String route, Map<String, String> account, Map<String, String> p) throws JSONException {
        String mobile = p.get("mobile");
        String proven = codeKeys.get(p.get("mobile_code_key"));
        if (account == null) {
            return result(false, 1, "Sign in first.");
        }
        if (mobile != null && (accounts.containsKey(mobile) && accounts.get(mobile) != account || boundTo(mobile) != null)) {
            return result(false, 1, "该手机号已绑定其他账号");
        }
        if (route.equals("rebindMobile")) {
            if (proven == null || !proven.equals(account.get("mobile"))) {
                return result(false, 1, "The code is no longer valid; ask for a new one.");
            }
            if (codes.get(mobile) == null || !codes.get(mobile).equals(p.get("code"))) {
                return result(false, 1, "Wrong code.");
            }
            codeKeys.remove(p.get("mobile_code_key"));
            codes.remove(mobile);
            account.put("mobile", mobile);
            System.out.println("account server: " + account.get("username") + " now bound to " + mobile);
            return result(true, 0, "");
        }
        String name = p.get("username") != null ? p.get("username") : mobile;
        if (p.get("username") != null && accounts.containsKey(name)) {
            return result(false, 1, "该账号已存在");
        }
        if (mobile != null && !mobile.equals(proven)) {
            return result(false, 1, "The code is no longer valid; ask for a new one.");
        }
        codeKeys.remove(p.get("mobile_code_key"));
        if (p.get("password") != null) {
            account.put("password_md5", p.get("password"));
        }
        if (mobile != null) {
            account.put("mobile", mobile);
        }
        if (account.remove("guest") != null) {
            accounts.remove(account.get("username"));
            account.put("username", name);
            accounts.put(name, account);
        }
        System.out.println("account server: " + account.get("username") + " upgraded" + (mobile == null ? "" : ", bound to " + mobile));
        return signIn(account, p).put("username", account.get("username"));
    }

    /** The account of that name, made (of that type) where there is none yet. */
    private static Map<String, String> account(String name, int type) {
        Map<String, String> account = accounts.get(name);
        if (account == null) {
            account = new HashMap<String, String>();
            account.put("username", name);
            account.put("uuid", String.valueOf(10001 + accounts.size()));
            account.put("type", String.valueOf(type));
            accounts.put(name, account);
        }
        return account;
    }

    /**
     * A new code for the number, printed as the SMS; past the day's codes, no session id. An
     * account bound to a phone may stand for its number: the SMS goes to that phone.
     */
    private static JSONObject sendCode(String mobile) throws JSONException {
        int sent = codesSent.containsKey(mobile) ? codesSent.get(mobile) : 0;
        if (sent >= CODES_A_DAY) {
            return result(true, 0, "");
        }
        codesSent.put(mobile, sent + 1);
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        Map<String, String> bound = accounts.get(mobile);
        String phone = bound != null && bound.get("mobile") != null ? bound.get("mobile") : mobile;
        System.out.println("account server: SMS code for " + mobile + (phone.equals(mobile) ? "" : " (to " + phone + ")") + " is " + code);
        return result(true, 0, "").put("session_id", UUID.randomUUID().toString());
    }

    static JSONObject result(boolean success, int status, String desc) throws JSONException {
        return new JSONObject().put("success", success).put("status", status).put("desc", desc);
    }

    private static byte[] image(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x1565C0));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 32));
        g.drawString(text, 12, 36);
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
