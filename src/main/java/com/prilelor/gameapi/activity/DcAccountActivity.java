/*
 * Picks its layout, button and model call from the register flag. On click it gathers the trimmed
 * account and the password as typed into a sorted map, then hands it to DcRegisterModel.register
 * or DcUserModel.login with the dialog itself, so a successful login dismisses it. Results come
 * back only through those models' callbacks.
 */
package com.prilelor.gameapi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dcproxy.framework.util.ResourcesUtil;
import com.prilelor.gameapi.activity.base.DcBaseDialogAct;
import com.prilelor.gameapi.model.DcRegisterModel;
import com.prilelor.gameapi.model.DcUserModel;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Account and password dialog: account login (id 9), or account register (id 2), which logs in once registered.
 */
public class DcAccountActivity extends DcBaseDialogAct {

    /**
     * Set once in the constructor. Whatever its value, onCreate looks up both prilelor_et_account
     * and prilelor_et_password, so both layouts hold those two ids.
     */
    private final boolean register;

    public DcAccountActivity(Context context, boolean register) {
        super(context);
        this.register = register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayoutId(mContext, register ? "prilelor_account_reg" : "prilelor_account_login"));
        final EditText et_account = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_et_account"));
        final EditText et_password = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_et_password"));
        findViewById(ResourcesUtil.getViewID(mContext, register ? "prilelor_btn_register" : "prilelor_btn_login"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SortedMap<String, String> params = new TreeMap<>();
                        // The account is trimmed, but the password is sent as typed, so spaces
                        // around it stay part of the password.
                        params.put("account", et_account.getText().toString().trim());
                        params.put("password", et_password.getText().toString());
                        if (register) {
                            // Passing this dialog lets the login that follows a successful
                            // registration dismiss it.
                            DcRegisterModel.register(mContext, params, DcAccountActivity.this);
                        } else {
                            // A null message makes the success toast show PrileLorConfig.sAccount.
                            // A failure only toasts the server's text and leaves this dialog open
                            // for another try.
                            DcUserModel.login(mContext, params, DcAccountActivity.this, null);
                        }
                    }
                });
    }
}
