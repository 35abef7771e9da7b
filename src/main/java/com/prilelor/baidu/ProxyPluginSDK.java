/*
 * Connects a host game framework (JyslSDK, PrileLorConfig) to the BDGameSDK channel SDK. It
 * initializes the channel, drives login, logout, payment and exit, and turns each channel response
 * into a numeric result code sent to JyslSDK's result callback. One lazily created instance holds
 * the Activity, the uid and account confirmed by server verification, and the ad and analytics
 * helpers. The static baiduUid holds the channel login uid that payment needs. Login and pay first
 * require init, and call initChannelSDK instead until it is reported; init success comes from the
 * SDK's init response or from an 8-second fallback timer.
 */
package com.prilelor.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.recharge.DcPayChannelInfo;
import com.dcproxy.framework.recharge.DcPayChannelList;
import com.dcproxy.framework.recharge.DcRechargeSelectActivity;
import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.framework.util.ToastUtil;
import com.dcproxy.framework.utils.x;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.baidu.plugin.ProxyPayPlugin;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {

	/**
	 * Prefix used in several log messages; it is not used as a log tag argument.
	 */
	private String TAG = ProxyPluginSDK.class.getSimpleName();

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ProxyPluginSDK instance = null;
	// 上下文 Activity
	private Activity mActivity;
    /**
     * mUid and mAccount are filled only when loginVerifyToken succeeds; logout and pay-success
     * payloads read them, so they stay empty until a verified login.
     */
    private String mUid = "";
    private String mAccount = "";

	/**
	 * Static channel uid, set from BDGameSDK.getLoginUid on login or account switch and cleared by
	 * logout; SdkPay sends nothing while it is empty, and buildOrderInfo passes it as the CP uid.
	 */
	private static String baiduUid = "";
    /**
     * Both helpers are created in initChannelSDK; the lifecycle methods null-check them because
     * those methods can run before init.
     */
    private ActivityAdPage mActivityAdPage;
    private ActivityAnalytics mActivityAnalytics;

	private ProxyPluginSDK() {
	}

	/**
	 * 初始化插件渠道
	 */
	public void init() {
	}

	/**
	 * 初始化渠道SDK
	 */
	public void initChannelSDK() {
		// The Activity is read fresh on each init call, so a later re-init picks up the current
		// Activity from JyslSDK.
		mActivity = JyslSDK.getInstance().getActivity();
		// appId must be a decimal integer; with the default empty string, parseInt below throws
		// NumberFormatException and init stops before any listener is registered.
		String appId = PlatformConfig.getInstance().getData("appId", "");
		String appKey = PlatformConfig.getInstance().getData("appKey", "");
		String orientation = PlatformConfig.getInstance().getData("orientation", "0");
		BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();// 设置对象
		bdGameSDKSetting.setAppID(Integer.parseInt(appId)); // 设置appId
		bdGameSDKSetting.setAppKey(appKey); // 设置appKey

		mActivityAnalytics = new ActivityAnalytics(mActivity);

		mActivityAdPage = new ActivityAdPage(mActivity, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {
				DcLogUtil.d("result继续游戏");
			}
		});

		// "0", which is also the default when the key is absent, selects landscape; any other
		// value, such as "1", selects portrait.
		if ("0".equals(orientation)) {
			bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		} else {
			bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		}
        // The main-looper handler must exist before startSleepTask posts to it; the task reports
        // init success after 8000 ms even if BDGameSDK.init has not answered by then.
        handler = new Handler(Looper.getMainLooper());
        startSleepTask();
        // Result code 0 means the channel session expired: logout clears the login state and
        // reports code 7. Other codes are only logged.
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                if (resultCode == 0) {
                    DcLogUtil.e("result","setSessionInvalidListener_ResultCode.SESSION_INVALID");
					logout();
                } else {
                    DcLogUtil.e("result","setSessionInvalidListener_ResultCode:" + resultCode);
                }
            }
        });
		// Account switch from the floating window. Code 0 reports the previous account as code 7
		// and then verifies the new account's token as a fresh login. Codes -20 and -21 report
		// code 4, and other codes are ignored.
		BDGameSDK.setSuspendWindowChangeAccountListener(mActivity, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
					case 0:
						DcLogUtil.d(TAG + "logout");
						PrileLorConfig.getInstance().setIsLogin(false);

                        // The payload is filled before the static uid and account are cleared, so
                        // code 7 carries the account being left.
                        JSONObject js = new JSONObject();
                        try {
                            js.put("uid", PrileLorConfig.sUid);
                            js.put("account", PrileLorConfig.sAccount);
                            PrileLorConfig.sUid = "";
                            PrileLorConfig.sAccount = "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JyslSDK.getInstance().getResultCallback().onResult(7, js);

                        // Updating baiduUid here makes later SdkPay calls bill the newly switched
                        // account.
                        baiduUid = BDGameSDK.getLoginUid();
                        DcLogUtil.d("login success  " + resultCode + "  " + resultDesc);
                        DcLogUtil.d("login_BDGameSDK.getLoginUid  " + BDGameSDK.getLoginUid());
                        DcLogUtil.d("login_BDGameSDK.getLoginAccessToken  " + (TextUtils.isEmpty(BDGameSDK.getLoginAccessToken()) ? "empty" : "***"));
                        DcLogUtil.d("更新百度AccessToken,登录验证融合SDK");
                        BDGameSDK.showFloatView(mActivity);
                        // TreeMap keeps keys sorted for authLogin; only the access token is sent.
                        SortedMap<String, String> sortedMap = new TreeMap<>();
                        sortedMap.put("token", BDGameSDK.getLoginAccessToken());
                        loginVerifyToken(sortedMap);
						break;
					case -21:
                        DcLogUtil.d(TAG + " login failed " + resultCode + resultDesc);
                        JyslSDK.getInstance().getResultCallback().onResult(4,StringUtil.toJSON("{msg:'登录失败'}"));
						break;
					case -20: // 取消登录
						DcLogUtil.d(TAG + " login failed " + resultCode + resultDesc);
                        JyslSDK.getInstance().getResultCallback().onResult(4,StringUtil.toJSON("{msg:'登录失败'}"));
						break;
					default:
						break;
				}
			}
		});
		// Code 0 leads to initSuccessCallback. Any other code reports code 2 with the game,
		// partner and channel ids and the package name, leaves isInit false and does not cancel
		// the fallback timer, which can still run initSuccessCallback 8 s later.
		BDGameSDK.init(mActivity, bdGameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
					case 0:
						DcLogUtil.e("result","init success");
                        initSuccessCallback();
						break;
					default:
						DcLogUtil.e("result init failed");
                        JSONObject initInfoFail = new JSONObject();
                        try {
                            initInfoFail.put("game_id", PrileLorConfig.JYSL_GAMEID);
                            initInfoFail.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                            initInfoFail.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                            initInfoFail.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
                            JyslSDK.getInstance().getResultCallback().onResult(2, initInfoFail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
						break;
				}
			}
		});

	}

    /**
     * Null until initChannelSDK runs; startSleepTask and stopSleepTask catch any exception, so a
     * call before then, such as onDestroy, is only logged.
     */
    Handler handler;
	/**
	 * 延迟执行sleepWindowTask的时间（毫秒）
	 */
	long delayTime = 8000;

	/**
	 * 超时后执行初始化成功回调
	 */
    Runnable sleepWindowTask = new Runnable() {
		// Runs on the main looper after delayTime unless stopSleepTask removed it first.
		@Override
		public void run() {
            initSuccessCallback();
		}
	};

	/**
	 * 延迟delayTime后执行sleepWindowTask，同一时间只保留一个任务
	 */
	void startSleepTask() {
		try {
			// Removing first means repeated initChannelSDK calls, such as login or pay before
			// init, reschedule one task instead of stacking several.
			handler.removeCallbacks(sleepWindowTask);
			handler.postDelayed(sleepWindowTask, delayTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消尚未执行的sleepWindowTask
	 */
	void stopSleepTask() {
		try {
			handler.removeCallbacks(sleepWindowTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks init as done and reports code 1. It runs from a successful init response or else from
	 * the delayed task, which it cancels so code 1 is reported once.
	 */
	void initSuccessCallback() {
		// The timer is cancelled first so it does not fire again after this success report.
		stopSleepTask();
		// Setting isInit is what lets login and localpay proceed past their init check.
		PrileLorConfig.getInstance().setIsInit(true);
        JSONObject initInfo = new JSONObject();
        try {
            initInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
            initInfo.put("partner_id",PrileLorConfig.JYSL_PARTNERID);
            initInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
            initInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
            JyslSDK.getInstance().getResultCallback().onResult(1, initInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The announcement request is made only after code 1 has been sent to the game.
        BDGameSDK.getAnnouncementInfo(mActivity);
    }

	// ============================渠道SDK的登陆登出接口==============================
	/**
	 * 登陆
	 */
	public void login() {
        DcLogUtil.e("baidu result开始登陆");
        // Before init, this call only starts init and does not log in; login has to be called
        // again once init is reported.
        if (!PrileLorConfig.getInstance().isInit()) {
            initChannelSDK();
        } else {
            try {
                BDGameSDK.login(mActivity, new IResponse<Void>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc, Void extraData) {

                        switch (resultCode) {
                            case 0: // 登录成功

                                // The float view is shown, isLogin is set and baiduUid is recorded
                                // before the server verifies the token, so SdkPay is already
                                // enabled at this point.
                                BDGameSDK.showFloatView(mActivity);
                                DcLogUtil.d("login success:" + resultCode + resultDesc);
                                PrileLorConfig.getInstance().setIsLogin(true);

                                baiduUid = BDGameSDK.getLoginUid();
                                DcLogUtil.d("login_BDGameSDK.getLoginUid", BDGameSDK.getLoginUid());
                                DcLogUtil.d("login_BDGameSDK.getLoginAccessToken", TextUtils.isEmpty(BDGameSDK.getLoginAccessToken()) ? "empty" : "***");
                                // 融合sdk登陆接口
                                SortedMap<String, String> sortedMap = new TreeMap<>();
                                sortedMap.put("token", BDGameSDK.getLoginAccessToken());
                                loginVerifyToken(sortedMap);

                                break;
                            // A cancel (-20) and every other non-zero code both report code 4 with
                            // the same message.
                            case -20: // 取消登录
                                DcLogUtil.d(TAG + "login canceled:" + resultCode + resultDesc);
                                JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                                break;
                            default:
                                DcLogUtil.d(TAG + "login failed" + resultCode + resultDesc);
                                JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                                break;
                        }
                    }
                });
            } catch (Exception ex) {
                // An exception thrown by the login call itself is only printed, and no result code
                // is sent.
                ex.printStackTrace();
            }
        }
    }

	/**
	 * 登陆验证融合SDK，然后更新登陆状态
	 *
	 * @param params
	 */
	public void loginVerifyToken(SortedMap<String, String> params) {
		// Only success updates mUid and mAccount from PrileLorConfig; failure is logged only, and
		// login has already been marked as done.
		DcHttpUtil.authLogin(params, new DcHttpUtil.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				DcLogUtil.e("loginVerifyToken onSuccess data: " + data);
				ProxyPluginSDK.this.mUid = PrileLorConfig.sUid;
				ProxyPluginSDK.this.mAccount = PrileLorConfig.sAccount;
				PrileLorConfig.getInstance().setIsLogin(true);
			}

			@Override
			public void onFaile(String msg) {
				DcLogUtil.e("loginVerifyToken onFaile msg: " + msg);
			}
		});
	}

	/**
	 * 登出
	 */
	public void logout() {
		// Clearing baiduUid makes SdkPay a no-op until the next login. mUid and mAccount are not
		// cleared, so code 7 carries the last verified account.
		PrileLorConfig.getInstance().setIsLogin(false);
		BDGameSDK.logout();
		baiduUid = "";
		BDGameSDK.closeFloatView(mActivity);
		JSONObject js = new JSONObject();
        try {
            js.put("uid", mUid);
            js.put("account", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
		JyslSDK.getInstance().getResultCallback().onResult(7, js);
	}

	/**
	 * 支付接口
	 */
	public void localpay(final DcPayParam param) {

        // Before init, the pay request is dropped and only init is started.
        if (!PrileLorConfig.getInstance().isInit()){
            initChannelSDK();
        }else{
            // An empty uid or token sends the user to login instead of paying; this pay
            // request is not resumed afterwards.
            if (TextUtils.isEmpty(PrileLorConfig.sUid) || TextUtils.isEmpty(PrileLorConfig.sToken)){
                login();
            }else {
                // The uid is sent to ProxyPayPlugin to create the order; its response decides
                // whether to pay directly or show a channel picker.
                ProxyPayPlugin.payOrderId(mActivity,PrileLorConfig.sUid,  param, new DcHttpUtil.SuccessCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            String orderid;
                            // A missing orderId becomes "", and a missing payType becomes 1,
                            // meaning direct payment.
                            if(data.has("orderId")){
                                orderid =  data.getString("orderId");
                            }else{
                                orderid="";
                            }
                            // The order id is stored in param before dispatch because
                            // buildOrderInfo reads it back as both the cooperator serial and the
                            // ext info.
                            param.setOrderID(orderid);
                            int payType;
                            if(data.has("payType")){
                                payType =  data.getInt("payType");
                            }else{
                                payType=1;
                            }
                            // payType 1 and any unlisted value pay through SdkPay, 2 opens the
                            // channel picker, and 3 does nothing.
                            switch (payType) {
                                case 1:
                                    SdkPay(param);
                                    break;
                                case 2://手动选择支付方式
                                    DcLogUtil.d(data.toString());
                                    ArrayList<DcPayChannelInfo> payList = new ArrayList<>();
                                    try {
                                        JSONArray payChannels ;
                                        if(data.has("pay_type_info")){
                                            payChannels =  data.getJSONArray("pay_type_info");
                                        }else{
                                            payChannels = new JSONArray();
                                        }
                                        // An empty or absent pay_type_info shows a toast. Each
                                        // entry needs string name, ico and pay keys; a missing key
                                        // throws JSONException, which is caught below, so no
                                        // dialog is shown.
                                        if (payChannels.length() != 0) {
                                            for (int i = 0; i < payChannels.length(); i++) {
                                                JSONObject jsonObject = payChannels.getJSONObject(i);

                                                DcPayChannelInfo channelInfo = new DcPayChannelInfo();
                                                channelInfo.name = jsonObject.getString("name");
                                                channelInfo.ico = jsonObject.getString("ico");
                                                channelInfo.pay = jsonObject.getString("pay");
                                                payList.add(i, channelInfo);
                                            }
                                            DcPayChannelList.setServerPayList(payList,mActivity);
                                            DcRechargeSelectActivity rechargeDlg = new DcRechargeSelectActivity(mActivity);
                                            // The pay parameters are stored statically before
                                            // show() so the picker can use them when a channel is
                                            // chosen.
                                            DcRechargeSelectActivity.setDcPayParam(param);
                                            rechargeDlg.show();
                                        } else {
                                            ToastUtil.showToast(mActivity,"获取支付渠道失败！");
                                        }
                                    } catch (JSONException e) {
                                        DcLogUtil.d("PayChannels is null");
                                        e.printStackTrace();
                                    }
                                    break;
                                case 3:
                                    break;
                                default:
                                    SdkPay(param);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Order creation failure ends the request silently: no result code is sent and
                    // nothing is logged.
                    @Override
                    public void onFaile(String msg) {

                    }
                });
            }
        }
	}

	/**
	 * Pays only when a channel login uid is present; with an empty baiduUid it returns without
	 * sending any result code.
	 */
	public void SdkPay(final DcPayParam param) {

		PayOrderInfo payOrderInfo = buildOrderInfo(param);
		if (payOrderInfo != null && !baiduUid.equals("") ) {
			BDGameSDK.pay(mActivity, payOrderInfo, null, new IResponse<PayOrderInfo>() {
				@Override
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo payOrderInfo) {
					// Code 0 reports code 9 with the order details. Codes -31 (failed), -32
					// (submitted, result unknown), -30 (cancelled) and all others each report code
					// 11, with only the msg text differing.
					String resultStr;
					switch (resultCode) {
						case 0:
							JSONObject js = new JSONObject();
                            try {
                                js.put("uid", mUid);
                                js.put("account", mAccount);
                                js.put("cpOrderNo", param.getCpBill());
                                js.put("orderNo", param.getOrderID());
                                js.put("amount", String.valueOf(param.getPrice()));
                                js.put("extension", param.getExtension());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
							JyslSDK.getInstance().getResultCallback().onResult(9, js);
							break;
						case -31:
							resultStr = "支付失败：" + resultDesc;
							JSONObject failInfo = new JSONObject();
							try {
                                // The msg joins the prefix, code, description and returned order;
                                // for -31 with description "D", it reads "支付失败：D-31:D" followed by
                                // the PayOrderInfo text, so the description appears twice.
                                failInfo.put("msg", resultStr + resultCode + ":" + resultDesc + payOrderInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
							JyslSDK.getInstance().getResultCallback().onResult(11, failInfo);
							break;
						case -32:
							resultStr = "订单已经提交，支付结果未知";
							JSONObject notFinishInfo = new JSONObject();
                            try {
                                notFinishInfo.put("msg", resultStr + resultCode + ":" + resultDesc + payOrderInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
							JyslSDK.getInstance().getResultCallback().onResult(11, notFinishInfo);
							break;
						case -30:
							resultStr = "取消支付";
							JSONObject cancelInfo = new JSONObject();
                            try {
                                cancelInfo.put("msg", resultStr + resultCode + ":" + resultDesc + payOrderInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
							JyslSDK.getInstance().getResultCallback().onResult(11, cancelInfo);
							break;
						default:
							resultStr = "其他未知错误";
							JSONObject otherInfo = new JSONObject();
                            try {
                                otherInfo.put("msg", resultStr + resultCode + ":" + resultDesc + payOrderInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
							JyslSDK.getInstance().getResultCallback().onResult(11, otherInfo);
							break;
					}
				}
			});
		}
	}

	/**
	 * 构建传给百度的订单信息
	 *
	 * @param orderInfo
	 * @return
	 */
	private PayOrderInfo buildOrderInfo(DcPayParam orderInfo) {

		// Builds the channel order from the order id set in localpay, the product name and the
		// price in cents.
		String cpOrderId = orderInfo.getOrderID();
		String goodsName = orderInfo.getProductName();
		// The cast to long happens before scaling, so any fraction in the price is truncated: 6.5
		// gives 600 cents, not 650.
		long totalAmount = ((long) orderInfo.getPrice()) * 100;
		// The ext info repeats the order id, so the same value travels as both the serial and the
		// passthrough data.
		String extInfo = orderInfo.getOrderID();
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(cpOrderId);// cp 方订单号必须参数
		payOrderInfo.setProductName(goodsName);// 商品名称 必须参数
		payOrderInfo.setTotalPriceCent(totalAmount);
		payOrderInfo.setRatio(10);// 百度币兑换RMB比值
		payOrderInfo.setExtInfo(extInfo); // cp 透传信息
		// The CP uid is the channel login uid, not the uid verified by the framework.
		payOrderInfo.setCpUid(baiduUid);

		return payOrderInfo;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Each helper is forwarded only if it exists, so resume calls that arrive before
	 * initChannelSDK do nothing.
	 */
	public void onResume() {
        if (mActivityAdPage != null){
            mActivityAdPage.onResume();
        }
        if (mActivityAnalytics != null){
            mActivityAnalytics.onResume();
        }
		if (mActivity != null) {
			BDGameSDK.onResume(mActivity);
		}
	}

	/**
	 * Pause mirrors onResume, with the same null checks.
	 */
	public void onPause() {
        if (mActivityAdPage != null){
            mActivityAdPage.onPause();
        }
        if (mActivityAnalytics != null){
            mActivityAnalytics.onPause();
        }
		if (mActivity != null) {
			BDGameSDK.onPause(mActivity);
		}
	}

	public void enterGame() {
	}

	public void onStart() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStop() {
        // Only the ad page receives stop; analytics and BDGameSDK get no stop call here.
        if (mActivityAdPage != null){
            mActivityAdPage.onStop();
        }
	}

	public void onRestart() {
	}

    public void onDestroy() {
        // Cancels a pending fallback task so initSuccessCallback cannot report init after the
        // Activity is destroyed.
        stopSleepTask();
        if (mActivityAdPage != null) {
            mActivityAdPage.onDestroy();
        }
    }

	public void onCreate() {

	}

	/**
	 * Always returns true, so the back press counts as handled; the exit decision happens later in
	 * the gameExit listener.
	 */
	public boolean onBackPressed() {

		BDGameSDK.gameExit(mActivity, new OnGameExitListener() {

			@Override
			public void onGameExit() {
				// When the game does not handle exit itself, the float view is closed, the
				// Activity is finished and released, and the process is killed. Otherwise code 12
				// is sent with the current uid and account.
				if (!PrileLorConfig.isCpExitGame) {
					if (mActivity != null) {
						BDGameSDK.closeFloatView(mActivity);
						mActivity.finish();
						// The reference is nulled before the process ends; killProcess and
						// System.exit follow even when mActivity was already null.
						mActivity = null;
					}
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				} else {
					// 由CP自行处理退出，通知退出回调
                    JSONObject js = new JSONObject();
                    try {
                        js.put("uid", PrileLorConfig.sUid);
                        js.put("account",PrileLorConfig.sAccount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JyslSDK.getInstance().getResultCallback().onResult(12, js);
				}
			}
		});
		return true;
	}

	public void applicationOnCreate(Context context) {
		// The channel application init uses x.app() rather than the context argument.
		BDGameSDK.initApplication(x.app());
	}

	public void createRole() {
	}

	public void roleUpLevel() {
	}

	/**
	 * Lazily creates the instance on the first call; every later call returns the same object.
	 */
	public static ProxyPluginSDK getInstance() {
		if (instance == null) {
			instance = new ProxyPluginSDK();
		}
		return instance;
	}

	public void showFloat() {
		// Uses the stored Activity, so it depends on initChannelSDK having run first.
		BDGameSDK.showFloatView(mActivity);

	}

	public void closeFloat() {
		// Closes the float view on the same stored Activity that showFloat used.
		BDGameSDK.closeFloatView(mActivity);
	}
}
