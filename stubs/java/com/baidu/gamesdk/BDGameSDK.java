/*
 * Stand-in for the Baidu game SDK: its sign-in, billing and float window are services that are not rebuilt.
 * Init checks the setting; login starts a session with a fresh uid and access token; pay answers unpaid unless a
 * test's own call sets the next answer; exit confirms at once. switchAccount and expireSession play Baidu's side
 * of an account switch in the float window and of a session that expires.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {

    private static Application application;
    private static BDGameSDKSetting setting;
    private static IResponse<Void> sessionInvalidListener;
    private static IResponse<Void> changeAccountListener;
    private static String loginUid = "";
    private static String loginAccessToken = "";
    private static boolean floatViewShown;
    private static Integer nextLoginResult;
    private static Integer nextPayResult;

    public static void initApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void init(Activity activity, BDGameSDKSetting sdkSetting, IResponse<Void> response) {
        setting = sdkSetting;
        if (sdkSetting.getAppID() > 0 && !TextUtils.isEmpty(sdkSetting.getAppKey())) {
            response.onResponse(0, "init success", null);
        } else {
            response.onResponse(-10, "init failed: appId or appKey missing", null);
        }
    }

    public static BDGameSDKSetting getSetting() {
        return setting;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void login(Activity activity, IResponse<Void> response) {
        int code = nextLoginResult == null ? 0 : nextLoginResult;
        nextLoginResult = null;
        if (code == 0) {
            startSession();
            response.onResponse(0, "login success", null);
        } else {
            response.onResponse(code, code == -20 ? "login canceled" : "login failed", null);
        }
    }

    /** Makes the next login answer this code instead of 0, for a test's own call. */
    public static void setNextLoginResult(int code) {
        nextLoginResult = code;
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        loginUid = "";
        loginAccessToken = "";
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static boolean isFloatViewShown() {
        return floatViewShown;
    }

    /** Billing is not rebuilt: the answer is unpaid (-30) unless a test's own call set the next one. */
    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        int code = nextPayResult == null ? -30 : nextPayResult;
        nextPayResult = null;
        response.onResponse(code, code == 0 ? "paid" : "unpaid", order);
    }

    /** Makes the next pay answer this code, for a test's own call. */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** Baidu's side: the player switches account in the float window. */
    public static void switchAccount() {
        startSession();
        changeAccountListener.onResponse(0, "account changed", null);
    }

    /** Baidu's side: the login session expires. */
    public static void expireSession() {
        logout();
        sessionInvalidListener.onResponse(0, "session invalid", null);
    }

    private static void startSession() {
        loginUid = String.valueOf(100000 + (int) (Math.random() * 900000));
        loginAccessToken = UUID.randomUUID().toString();
    }
}
