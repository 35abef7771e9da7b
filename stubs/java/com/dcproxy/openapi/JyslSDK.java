/*
 * Stand-in for the SDK framework's entry point, the host program that loads this plug-in (not in this repo).
 * It holds the game's Activity and the game's result callback, which the host would hand in.
 */
package com.dcproxy.openapi;

import android.app.Activity;

import org.json.JSONObject;

public class JyslSDK {

    /** The game's callback: each result code of the SDK with its data. */
    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static final JyslSDK instance = new JyslSDK();
    private Activity activity;
    private ResultCallback resultCallback;

    public static JyslSDK getInstance() {
        return instance;
    }

    /** What the host does when the game starts it: keeps the game's Activity and callback. */
    public void setUp(Activity activity, ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }
}
