/*
 * Handles payment for the plugin: pay hands the parameters straight to ProxyPluginSDK.localpay,
 * and two static helpers talk to the server through DcHttpUtil. payOrderId puts the payment data
 * in a sorted map and requests an order ID. The server's reply goes to the caller's callback, and
 * a failure also reports result code 11 to the JyslSDK result callback. notiServer reports a
 * payment for orderId and, when the server accepts it, sends result code 9 with a JSON summary of
 * the order.
 */
package com.prilelor.baidu.plugin;

import android.app.Activity;
import android.content.Context;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.plugin.IPayPlugin;
import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.baidu.ProxyPluginSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProxyPayPlugin implements IPayPlugin {
	
	private Activity mActivity;
	public  ProxyPayPlugin(Activity activity){
		mActivity = activity;
	}

	@Override
	public void pay(DcPayParam payParam) {
		// The whole payment flow is decided by ProxyPluginSDK.localpay; this method adds nothing
		// before or after it.
		ProxyPluginSDK.getInstance().localpay(payParam);
	}


	/**
	 * 获取第三方订单号
	 */
	public static void payOrderId(Context context, final String uid, final DcPayParam payParam, final DcHttpUtil.SuccessCallback callback) {
		// TreeMap keeps keys in ascending string order, so iteration always yields extension,
		// money, productId, productName, roleID, roleName, userID, whatever order they are put in.
		final SortedMap<String, String> sdkParam = new TreeMap<>();

		sdkParam.put("userID", uid);
		sdkParam.put("productId", payParam.getProductId());
		sdkParam.put("productName", payParam.getProductName());
		// Concatenation with an empty string turns the price into its text form, whatever numeric
		// type getPrice returns.
		sdkParam.put("money", "" + payParam.getPrice());
		sdkParam.put("roleID", payParam.getRoleId());
		sdkParam.put("roleName", payParam.getRoleName());
		sdkParam.put("extension", payParam.getExtension());
		
		DcHttpUtil.SdkParentOrderId(sdkParam, payParam, new DcHttpUtil.SuccessCallback() {

			@Override
			public void onSuccess(JSONObject jsObj) {
				// With a null callback the reply is dropped, but the order request still runs.
				if(callback != null){
					callback.onSuccess(jsObj);
				}
			}

			// The JyslSDK result callback gets code 11 with a fixed message even when the caller
			// passed no callback; the caller's callback then receives the server's own message.
			@Override
			public void onFaile(String msg) {
				// 支付接口
                JyslSDK.getInstance().getResultCallback().onResult(11
                        , StringUtil.toJSON("{msg:'获取订单号失败'}"));
				
				if(callback != null){
					callback.onFaile(msg);
				}
			}
		});
	}


	/**
	 * 上报服务端
	 */
	public static void notiServer(final DcPayParam payParam, final String account, String orderId, final String uid, final String money, String payway) {
		// The map carries only user_id, read from the static PrileLorConfig.sNewUid; the order is
		// identified by orderId, which is passed alongside it.
		final SortedMap<String, String> sdkParam = new TreeMap<>();
		sdkParam.put("user_id", PrileLorConfig.sNewUid);
		DcHttpUtil.SdkParentPay(sdkParam, orderId, new DcHttpUtil.SuccessCallback() {
			
			@Override
			public void onSuccess(JSONObject jsObj) {
				// uid and user_id both hold sNewUid, and the other fields come from payParam and
				// the captured account; if building the JSON throws, the stack trace is printed
				// and code 9 is not sent.
				try {
                    JSONObject js = new JSONObject();
                    js.put("uid", PrileLorConfig.sNewUid);
                    js.put("user_id", PrileLorConfig.sNewUid);
                    js.put("account", account);
                    js.put("cpOrderNo", payParam.getCpBill());
                    js.put("orderNo", payParam.getOrderID());
                    js.put("amount", String.valueOf(payParam.getPrice()));
                    js.put("extension", payParam.getExtension());
                    JyslSDK.getInstance().getResultCallback().onResult(9, js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
			
			@Override
			public void onFaile(String msg) {
			}
		});
	}
}
