package com.prilelor.gameapi.model;

import android.app.Dialog;
import android.content.Context;

import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.ToastUtil;
import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Registers accounts on the SDK server and logs in with them.
 */
public class DcRegisterModel {

    /**
     * Quick login: the server makes a new account and password (type "1"), which the player is told.
     */
    public static void goQuickRegister(String type) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("type", type);
        // There is no dialog to close, so on success only the first login dialog is closed.
        register(JyslSDK.getInstance().getActivity(), params, null);
    }

    /**
     * Registers, then logs in with the account and password that the server answers.
     */
    public static void register(final Context context, SortedMap<String, String> params, final Dialog dialog) {
        // The typed account and password serve only the register call. The login below uses the
        // pair the server answers.
        DcHttpUtil.register(params, new DcHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                String account = data.optString("account");
                String password = data.optString("password");
                SortedMap<String, String> login = new TreeMap<>();
                login.put("account", account);
                login.put("password", password);
                // The pair goes into the success toast, so a quick-login player sees the generated
                // account and password.
                DcUserModel.login(context, login, dialog, "账号：" + account + "  密码：" + password);
            }

            @Override
            public void onFaile(String msg) {
                ToastUtil.showToast(context, msg);
            }
        });
    }
}
