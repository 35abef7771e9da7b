/*
 * Stand-in for the SDK server that DcHttpUtil talks to (a game's server is not rebuilt): a small HTTP server on
 * loopback that keeps users, sessions, orders and SMS codes in memory. It answers {"code":0,"data":{...}} or
 * {"code":1,"msg":"..."}. Its order answers carry the payType (and for type 2 the pay_type_info list) that it was
 * started with.
 */
package com.dcproxy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SdkServer {

    private final HttpServer http;
    private final int payType;
    private final JSONArray payTypeInfo;
    private final Random random = new Random();
    /** account -> {uid, password} */
    private final Map<String, String[]> users = new HashMap<>();
    /** a Baidu or one-tap token, or a phone -> the account made for it */
    private final Map<String, String> accountsByKey = new HashMap<>();
    /** uid -> session token */
    private final Map<String, String> sessions = new HashMap<>();
    /** order id -> uid */
    private final Map<String, String> orders = new HashMap<>();
    /** phone -> the last SMS code sent */
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1;

    private SdkServer(int payType, JSONArray payTypeInfo) throws IOException {
        this.payType = payType;
        this.payTypeInfo = payTypeInfo;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port whose orders pay with payType (2 with the channels in payTypeInfo). */
    public static SdkServer start(int payType, JSONArray payTypeInfo) throws IOException {
        return new SdkServer(payType, payTypeInfo);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a phone: what the player reads on it. */
    public synchronized String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            Object data = "/login".equals(path) ? login(form)
                    : "/order".equals(path) ? order(form)
                    : "/pay".equals(path) ? pay(form)
                    : "/register".equals(path) ? register(form)
                    : "/sms".equals(path) ? sms(form)
                    : "unknown path " + path;
            if (data instanceof JSONObject) {
                answer.put("code", 0).put("data", data);
            } else {
                answer.put("code", 1).put("msg", data);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object login(Map<String, String> form) throws JSONException {
        String account;
        if (has(form, "token")) {
            account = accountFor(form.get("token"));
        } else if (has(form, "account") && has(form, "password")) {
            String[] user = users.get(form.get("account"));
            if (user == null || !user[1].equals(form.get("password"))) {
                return "账号或密码错误";
            }
            account = form.get("account");
        } else if (has(form, "phone") && has(form, "code")) {
            if (!form.get("code").equals(smsCodes.remove(form.get("phone")))) {
                return "验证码错误";
            }
            account = accountFor(form.get("phone"));
        } else {
            return "缺少登录参数";
        }
        String uid = users.get(account)[0];
        String token = UUID.randomUUID().toString();
        sessions.put(uid, token);
        return new JSONObject().put("uid", uid).put("account", account).put("token", token);
    }

    private Object order(Map<String, String> form) throws JSONException {
        String uid = form.get("userID");
        if (uid == null || !sessions.containsKey(uid)) {
            return "用户未登录";
        }
        String orderId = "DC" + System.currentTimeMillis() + nextId++;
        orders.put(orderId, uid);
        JSONObject data = new JSONObject().put("orderId", orderId).put("payType", payType);
        if (payType == 2) {
            data.put("pay_type_info", payTypeInfo);
        }
        return data;
    }

    private Object pay(Map<String, String> form) {
        String uid = orders.get(form.get("orderId"));
        if (uid == null || !uid.equals(form.get("user_id"))) {
            return "订单不存在";
        }
        return new JSONObject();
    }

    private Object register(Map<String, String> form) throws JSONException {
        String account;
        String password;
        if ("1".equals(form.get("type"))) {
            account = newAccount();
            password = String.valueOf(100000 + random.nextInt(900000));
        } else if (has(form, "account") && has(form, "password")) {
            account = form.get("account");
            password = form.get("password");
            if (users.containsKey(account)) {
                return "账号已存在";
            }
        } else {
            return "缺少注册参数";
        }
        users.put(account, new String[]{String.valueOf(nextId++), password});
        return new JSONObject().put("account", account).put("password", password);
    }

    private Object sms(Map<String, String> form) {
        String phone = form.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "手机号错误";
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code);
        return new JSONObject();
    }

    /** The account made for a token or phone the first time it is seen. */
    private String accountFor(String key) {
        String account = accountsByKey.get(key);
        if (account == null) {
            account = newAccount();
            users.put(account, new String[]{String.valueOf(nextId++), UUID.randomUUID().toString()});
            accountsByKey.put(key, account);
        }
        return account;
    }

    private String newAccount() {
        String account;
        do {
            account = "dc" + (100000 + random.nextInt(900000));
        } while (users.containsKey(account));
        return account;
    }

    private static boolean has(Map<String, String> form, String key) {
        String value = form.get(key);
        return value != null && !value.isEmpty();
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
