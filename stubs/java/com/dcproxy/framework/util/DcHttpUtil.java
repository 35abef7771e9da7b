/*
 * Stand-in for the SDK framework's client of the SDK server (not in this repo). Each call POSTs its params
 * form-encoded to the setting serverUrl plus a path, off the main thread, and answers on the main thread: the
 * answer's data to onSuccess, its msg (or the I/O error) to onFaile.
 */
package com.dcproxy.framework.util;

import android.os.Handler;
import android.os.Looper;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;

public class DcHttpUtil {

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    /** Verifies a login with the server and stores the user it answers before onSuccess. */
    public static void authLogin(SortedMap<String, String> params, final SuccessCallback callback) {
        post("/login", params, new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                PrileLorConfig.sUid = data.optString("uid");
                PrileLorConfig.sNewUid = PrileLorConfig.sUid;
                PrileLorConfig.sAccount = data.optString("account");
                PrileLorConfig.sToken = data.optString("token");
                callback.onSuccess(data);
            }

            @Override
            public void onFaile(String msg) {
                callback.onFaile(msg);
            }
        });
    }

    public static void SdkParentOrderId(SortedMap<String, String> params, DcPayParam payParam, SuccessCallback callback) {
        params.put("cpOrderNo", payParam.getCpBill());
        post("/order", params, callback);
    }

    public static void SdkParentPay(SortedMap<String, String> params, String orderId, SuccessCallback callback) {
        params.put("orderId", orderId);
        post("/pay", params, callback);
    }

    public static void register(SortedMap<String, String> params, SuccessCallback callback) {
        post("/register", params, callback);
    }

    public static void smsCode(SortedMap<String, String> params, SuccessCallback callback) {
        post("/sms", params, callback);
    }

    private static void post(String path, SortedMap<String, String> params, final SuccessCallback callback) {
        final String url = PlatformConfig.getInstance().getData("serverUrl", "") + path;
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
        }
        final byte[] form = body.toString().getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            JSONObject answer = null;
            String error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form);
                }
                try (InputStream in = connection.getInputStream()) {
                    answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                error = e.toString();
            }
            final JSONObject result = answer;
            final String failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result == null) {
                    callback.onFaile(failure);
                } else if (result.optInt("code", 1) == 0) {
                    JSONObject data = result.optJSONObject("data");
                    callback.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    callback.onFaile(result.optString("msg"));
                }
            });
        }).start();
    }
}
