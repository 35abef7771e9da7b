package com.prilelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.util.AppUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.ResourcesUtil;
import com.dcproxy.framework.utils.x;
import com.dcproxy.openapi.JyslSDK;
import com.dcproxy.server.SdkServer;
import com.prilelor.baidu.ProxyPluginSDK;
import com.prilelor.gameapi.DcConfigManager;
import com.prilelor.gameapi.activity.DcFirstLoginActivity;
import com.prilelor.gameapi.util.UserInfoConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host framework's and the game's part for the example and the tests: starts the SDK server stand-in,
 * fills the settings the host fills, builds the game's Activity and records each result code the game gets.
 */
public class FrameworkHost {

    public final SdkServer server;
    public final Activity activity;
    /**
     * Each entry is {code, data}. await removes what it takes, so codes() lists only what no await
     * consumed.
     */
    private final List<Object[]> results = new ArrayList<>();

    public FrameworkHost(int payType, JSONArray payTypeInfo, final boolean print) throws Exception {
        // The server is started first because serverUrl and the page addresses below are built
        // from its URL.
        server = SdkServer.start(payType, payTypeInfo);
        PlatformConfig config = PlatformConfig.getInstance();
        config.setData("appId", "10086");
        config.setData("appKey", "example-app-key");
        config.setData("orientation", "0");
        config.setData("JYSL_GAME_PKG", "com.example.game");
        config.setData("JYSL_NOMARKED", "9130");
        config.setData("serverUrl", server.url());
        config.setData("helpUrl", server.url() + "/help");
        UserInfoConfig.officialUserInfoUrl = server.url() + "/official/user";
        UserInfoConfig.officialPermissionUrl = server.url() + "/official/privacy";
        UserInfoConfig.userInfoUrl = server.url() + "/user";
        UserInfoConfig.permissionUrl = server.url() + "/privacy";
        PrileLorConfig.JYSL_GAMEID = "1001";
        PrileLorConfig.JYSL_PARTNERID = "2002";
        PrileLorConfig.JYSL_CHANNEL_ID = "3003";
        PrileLorConfig.Show_Agreement = "1";
        PrileLorConfig.is_Logo = 1;
        PrileLorConfig.isCpExitGame = true;
        // Reset to empty strings, not null, because the tests call isEmpty() on them.
        PrileLorConfig.sUid = PrileLorConfig.sAccount = PrileLorConfig.sToken = PrileLorConfig.sNewUid = "";
        // The static flags outlive a test, so every host starts with init and login false.
        PrileLorConfig.getInstance().setIsInit(false);
        PrileLorConfig.getInstance().setIsLogin(false);
        DcConfigManager.ShanYan_getPhoneInfo = false;
        // A run of the host starts with a new plug-in and no click yet; the tests share one class loader.
        setStatic(ProxyPluginSDK.class, "instance", null);
        setStatic(AppUtil.class, "lastClickTime", -1000L);

        // setup() takes the Activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        x.init(activity.getApplication());
        // The callback only records each result. Checks happen later through await and codes().
        JyslSDK.getInstance().setUp(activity, (code, data) -> {
            results.add(new Object[]{code, data});
            if (print) {
                System.out.println("game got code " + code + ": " + data);
            }
        });
    }

    /** Lets the main looper run until the condition holds, for up to ten seconds. */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms make the ten seconds. Each round first runs the tasks queued on the
        // main looper.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle, so tasks posted during the final round still count before the check.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Waits for the next result with this code, takes it out of the record and returns its data. */
    public JSONObject await(final int code) throws InterruptedException {
        waitFor(() -> find(code) != null);
        Object[] result = find(code);
        // Removes this one entry only, so a second result with the same code is left for the next
        // await.
        results.remove(result);
        return (JSONObject) result[1];
    }

    /** The codes the game got and no await took yet, after the main looper has run. */
    public List<Integer> codes() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> codes = new ArrayList<>();
        for (Object[] result : results) {
            codes.add((Integer) result[0]);
        }
        return codes;
    }

    /** A view of a shown dialog, by its resource name. */
    public static View view(Dialog dialog, String name) {
        // The id is looked up from the dialog's own context.
        return dialog.findViewById(ResourcesUtil.getViewID(dialog.getContext(), name));
    }

    public void stop() {
        // The first login dialog is static, so it is dropped here to keep it out of the next host.
        DcFirstLoginActivity.DestoryInstance();
        server.stop();
    }

    private Object[] find(int code) {
        for (Object[] result : results) {
            // Oldest first, since results are appended in the order they arrive.
            if ((Integer) result[0] == code) {
                return result;
            }
        }
        return null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields are private, so access is forced.
        field.setAccessible(true);
        field.set(null, value);
    }
}
