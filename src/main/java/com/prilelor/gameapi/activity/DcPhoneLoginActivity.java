/*
 * Runs two independent server calls from one phone field. The code button sends only the trimmed
 * phone to DcHttpUtil.smsCode and reports the outcome in a toast. The login button sends the same
 * phone plus the trimmed code to DcUserModel.login. The dialog keeps no record of a code request
 * between the two clicks. On success DcUserModel dismisses this dialog and destroys the
 * first-login dialog.
 */
package com.prilelor.gameapi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.ResourcesUtil;
import com.dcproxy.framework.util.ToastUtil;
import com.prilelor.gameapi.activity.base.DcBaseDialogAct;
import com.prilelor.gameapi.model.DcUserModel;

import org.json.JSONObject;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Phone-code login dialog (id 8): asks the server to send an SMS code to the phone, then logs in with both.
 */
public class DcPhoneLoginActivity extends DcBaseDialogAct {

    /**
     * Kept as fields because both click handlers read the phone field through phoneParams, and the
     * login handler also reads the code.
     */
    private EditText et_phone, et_code;

    public DcPhoneLoginActivity(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayoutId(mContext, "prilelor_phone_login"));
        et_phone = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_et_phone"));
        et_code = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_et_code"));
        findViewById(ResourcesUtil.getViewID(mContext, "prilelor_btn_get_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click sends a new request. Success and failure both end in a toast only,
                // leaving both fields as they are.
                DcHttpUtil.smsCode(phoneParams(), new DcHttpUtil.SuccessCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        ToastUtil.showToast(mContext, "验证码已发送");
                    }

                    @Override
                    public void onFaile(String msg) {
                        ToastUtil.showToast(mContext, msg);
                    }
                });
            }
        });
        findViewById(ResourcesUtil.getViewID(mContext, "prilelor_btn_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SortedMap<String, String> params = phoneParams();
                params.put("code", et_code.getText().toString().trim());
                // A null message makes the success toast name the account. On failure the server's
                // message is shown and the dialog stays open.
                DcUserModel.login(mContext, params, DcPhoneLoginActivity.this, null);
            }
        });
    }

    /**
     * Builds a new map on each call, so the code that the login click adds never reaches a later
     * code request. The TreeMap keeps the keys in sorted order.
     */
    private SortedMap<String, String> phoneParams() {
        SortedMap<String, String> params = new TreeMap<>();
        params.put("phone", et_phone.getText().toString().trim());
        return params;
    }
}
