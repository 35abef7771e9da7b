package com.prilelor.gameapi.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.ToastUtil;
import com.prilelor.gameapi.activity.DcFirstLoginActivity;

import org.json.JSONObject;

import java.util.SortedMap;

/**
 * Logins of the SDK's own login UI, all verified by the SDK server.
 */
public class DcUserModel {

    /**
     * Logs in with the token that the one-tap service answered.
     */
    public static void shanYanLogin(Activity activity, SortedMap<String, String> params) {
        // No dialog and no message: success closes only the first login dialog, and the toast
        // names the account.
        login(activity, params, null, null);
    }

    /**
     * Logs in through the server. Once logged in it marks the login, closes the dialog it came from and the first
     * login dialog, and tells the player message, or the account when message is null; a failure shows the server's
     * message.
     */
    public static void login(final Context context, SortedMap<String, String> params, final Dialog dialog, final String message) {
        DcHttpUtil.authLogin(params, new DcHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The login flag is set before any dialog closes.
                PrileLorConfig.getInstance().setIsLogin(true);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // This runs on every success, even when dialog is null.
                DcFirstLoginActivity.DestoryInstance();
                // The account is read from PrileLorConfig as it stands when the reply arrives.
                ToastUtil.showToast(context, message != null ? message : "登录成功：" + PrileLorConfig.sAccount);
            }

            @Override
            public void onFaile(String msg) {
                ToastUtil.showToast(context, msg);
            }
        });
    }
}
