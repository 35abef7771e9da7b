/*
 * Stand-in for the SDK framework's pay channel choice (not in this repo): a dialog with one button per channel.
 * Choosing one is the framework's own billing, which is not rebuilt: it answers unpaid (code 11) and closes.
 */
package com.dcproxy.framework.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.openapi.JyslSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class DcRechargeSelectActivity extends Dialog {

    private static DcPayParam payParam;

    public DcRechargeSelectActivity(Activity activity) {
        super(activity);
    }

    public static void setDcPayParam(DcPayParam param) {
        payParam = param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择支付方式");
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (DcPayChannelInfo channel : DcPayChannelList.getServerPayList()) {
            Button button = new Button(getContext());
            button.setText(channel.name);
            button.setOnClickListener(v -> {
                JSONObject unpaid = StringUtil.toJSON("{msg:'未支付'}");
                try {
                    unpaid.put("orderNo", payParam.getOrderID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JyslSDK.getInstance().getResultCallback().onResult(11, unpaid);
                dismiss();
            });
            list.addView(button);
        }
        setContentView(list);
    }
}
