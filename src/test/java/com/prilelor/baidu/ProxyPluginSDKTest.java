/*
 * Checks the user and pay plug-ins through FrameworkHost. Each test starts a fresh host with a
 * server pay type and an optional channel list, then drives the plug-ins or the Baidu SDK's test
 * hooks. It asserts on the result codes the game receives and on the shared PrileLorConfig state.
 * The codes checked are 1 init done, 2 init failure, 4 cancelled login, 7 logout, 9 paid, 11
 * payment not done and 12 exit. start must run first in every test, since the After method stops
 * whatever host it set.
 */
package com.prilelor.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.prilelor.FrameworkHost;
import com.prilelor.baidu.plugin.ProxyPayPlugin;
import com.prilelor.baidu.plugin.ProxyUserPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProxyPluginSDKTest {

    private FrameworkHost host;
    private ProxyUserPlugin user;
    private ProxyPayPlugin payPlugin;

    /**
     * Building a host resets the shared static config, so each call starts clean. Pay type 2 with
     * a channel list makes pay offer a channel choice; type 1 goes straight to Baidu.
     */
    private void start(int payType, JSONArray payTypeInfo) throws Exception {
        host = new FrameworkHost(payType, payTypeInfo, false);
        user = new ProxyUserPlugin(host.activity);
        payPlugin = new ProxyPayPlugin(host.activity);
    }

    /**
     * Init must report code 1 before login does anything. The wait ends only once the server has
     * verified the login and a token is stored.
     */
    private void loggedIn() throws Exception {
        user.initChannelSDK();
        host.await(1);
        user.login();
        host.waitFor(() -> !PrileLorConfig.sToken.isEmpty());
    }

    /**
     * Has no product id and a price of 6.5. The pay test expects it to reach Baidu as
     * totalPriceCent=600.
     */
    private DcPayParam param() {
        DcPayParam param = new DcPayParam();
        param.setProductName("60 gold");
        param.setPrice(6.5f);
        param.setCpBill("CP-1");
        return param;
    }

    /**
     * Runs after every test, including failed ones, so no server or first-login dialog carries
     * over into the next test.
     */
    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void applicationOnCreateHandsTheApplicationToBaidu() throws Exception {
        start(1, null);
        user.applicationOnCreate(host.activity);
        assertSame(host.activity.getApplication(), BDGameSDK.getApplication());
    }

    /**
     * The first half has a valid app key and orientation 0, giving code 1 with the ids and
     * landscape. The second half has an empty app key, which makes Baidu init fail and gives code
     * 2 with the partner id, and orientation 1 gives portrait.
     */
    @Test
    public void initReportsGameIdsOrFailureAndSetsOrientation() throws Exception {
        start(1, null);
        user.initChannelSDK();
        JSONObject ids = host.await(1);
        assertEquals("1001", ids.getString("game_id"));
        assertEquals("3003", ids.getString("channel_id"));
        assertEquals("com.example.game", ids.getString("game_pkg"));
        assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, BDGameSDK.getSetting().getOrientation());
        // Letting the delay pass shows the delayed report sends no second code 1 once Baidu init
        // has succeeded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ProxyPluginSDK.getInstance().delayTime));
        assertFalse(host.codes().contains(1));

        PlatformConfig.getInstance().setData("appKey", "");
        PlatformConfig.getInstance().setData("orientation", "1");
        user.initChannelSDK();
        assertEquals("2002", host.await(2).getString("partner_id"));
        assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, BDGameSDK.getSetting().getOrientation());
    }

    /**
     * A failed Baidu init first gives code 2. Only after delayTime has run on the main looper does
     * code 1 come, and the init flag is set.
     */
    @Test
    public void sleepTaskReportsInitAfterTheDelayWhenBaiduInitFails() throws Exception {
        start(1, null);
        PlatformConfig.getInstance().setData("appKey", "");
        user.initChannelSDK();
        host.await(2);
        assertFalse(host.codes().contains(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ProxyPluginSDK.getInstance().delayTime));
        host.await(1);
        assertTrue(PrileLorConfig.getInstance().isInit());
    }

    /**
     * Login before init gives code 1 and nothing else: no token, and no float view.
     */
    @Test
    public void loginBeforeInitStartsInitOnly() throws Exception {
        start(1, null);
        user.login();
        host.await(1);
        assertTrue(PrileLorConfig.sToken.isEmpty());
        assertFalse(BDGameSDK.isFloatViewShown());
    }

    @Test
    public void loginStoresTheVerifiedUserAndLogoutReportsIt() throws Exception {
        start(1, null);
        loggedIn();
        assertFalse(PrileLorConfig.sUid.isEmpty());
        // The float view appears only after a verified login. Logout hides it and reports the same
        // uid and account with code 7.
        assertTrue(BDGameSDK.isFloatViewShown());
        assertTrue(PrileLorConfig.getInstance().isLogin());

        user.logout();
        JSONObject out = host.await(7);
        assertEquals(PrileLorConfig.sUid, out.getString("uid"));
        assertEquals(PrileLorConfig.sAccount, out.getString("account"));
        assertFalse(BDGameSDK.isFloatViewShown());
        assertFalse(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void cancelledBaiduLoginGivesCode4() throws Exception {
        start(1, null);
        user.initChannelSDK();
        host.await(1);
        // The Baidu SDK's next login answers -20, which the plug-in reports as code 4 without
        // storing a token.
        BDGameSDK.setNextLoginResult(-20);
        user.login();
        host.await(4);
        assertTrue(PrileLorConfig.sToken.isEmpty());
    }

    /**
     * A switch from the float window first logs the old user out with code 7 carrying the old uid,
     * then verifies the new user, whose uid differs.
     */
    @Test
    public void floatWindowAccountSwitchLogsOutTheOldUserAndVerifiesTheNew() throws Exception {
        start(1, null);
        loggedIn();
        String oldUid = PrileLorConfig.sUid;
        BDGameSDK.switchAccount();
        assertEquals(oldUid, host.await(7).getString("uid"));
        host.waitFor(() -> !PrileLorConfig.sUid.isEmpty());
        assertNotEquals(oldUid, PrileLorConfig.sUid);
    }

    @Test
    public void expiredSessionLogsOut() throws Exception {
        start(1, null);
        loggedIn();
        // An expired Baidu session gives code 7 for the current uid and clears the login flag.
        BDGameSDK.expireSession();
        assertEquals(PrileLorConfig.sUid, host.await(7).getString("uid"));
        assertFalse(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void payWithoutVerifiedUserStartsLogin() throws Exception {
        start(1, null);
        user.initChannelSDK();
        host.await(1);
        // With init done but no token, pay leads to a login instead; the float view shows it was
        // verified.
        payPlugin.pay(param());
        host.waitFor(() -> !PrileLorConfig.sToken.isEmpty());
        assertTrue(BDGameSDK.isFloatViewShown());
    }

    @Test
    public void baiduPayGives11UnpaidAnd9Paid() throws Exception {
        start(1, null);
        loggedIn();
        // The first pay has no result set, so it ends in code 11, whose message carries the price
        // in cents. After setNextPayResult(0) the game gets code 9 with the CP bill and the order
        // number that the plug-in stored on the param.
        payPlugin.pay(param());
        assertTrue(host.await(11).getString("msg").contains("totalPriceCent=600"));

        BDGameSDK.setNextPayResult(0);
        DcPayParam param = param();
        payPlugin.pay(param);
        JSONObject paid = host.await(9);
        assertEquals("CP-1", paid.getString("cpOrderNo"));
        assertFalse(paid.getString("orderNo").isEmpty());
        assertEquals(param.getOrderID(), paid.getString("orderNo"));
    }

    @Test
    public void channelChoiceListsTheServersChannelsOrToastsWhenEmpty() throws Exception {
        // Pay type 2 makes pay show a dialog whose content holds one button per server channel, in
        // server order. Clicking the first button closes the dialog and, with no paid result set,
        // ends in code 11.
        start(2, new JSONArray("[{name:'微信',ico:'wx.png',pay:'wx'},{name:'支付宝',ico:'ali.png',pay:'ali'}]"));
        loggedIn();
        payPlugin.pay(param());
        host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("支付宝", ((Button) list.getChildAt(1)).getText().toString());
        list.getChildAt(0).performClick();
        host.await(11);
        assertFalse(dialog.isShowing());
        // The first host is stopped by hand, so the After method stops only the second one. An
        // empty channel list gives a toast instead of a dialog.
        host.stop();

        start(2, new JSONArray());
        loggedIn();
        payPlugin.pay(param());
        host.waitFor(() -> "获取支付渠道失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedOrderGives11() throws Exception {
        start(1, null);
        loggedIn();
        // The server does not know this uid, so it refuses the order, and the game gets code 11
        // with that message.
        PrileLorConfig.sUid = "unknown";
        payPlugin.pay(param());
        assertEquals("获取订单号失败", host.await(11).getString("msg"));
    }

    @Test
    public void notiServerReportsThePaymentWithCode9() throws Exception {
        start(1, null);
        loggedIn();
        DcPayParam param = param();
        // Calls the static helpers directly. payOrderId fills the order id from the server's
        // answer, and waitFor polls for it. notiServer then reports the payment, so the game gets
        // code 9 with sNewUid as user_id.
        ProxyPayPlugin.payOrderId(host.activity, PrileLorConfig.sUid, param, new DcHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                param.setOrderID(data.optString("orderId"));
            }

            @Override
            public void onFaile(String msg) {
            }
        });
        host.waitFor(() -> !param.getOrderID().isEmpty());
        ProxyPayPlugin.notiServer(param, PrileLorConfig.sAccount, param.getOrderID(), PrileLorConfig.sUid, "6.5", "baidu");
        JSONObject paid = host.await(9);
        assertEquals(PrileLorConfig.sNewUid, paid.getString("user_id"));
        assertEquals("CP-1", paid.getString("cpOrderNo"));
    }

    @Test
    public void backPressWhenTheGameExitsItselfGives12() throws Exception {
        start(1, null);
        loggedIn();
        // With isCpExitGame true from the host, the back press is consumed and code 12 carries the
        // current uid.
        assertTrue(user.onBackPressed());
        assertEquals(PrileLorConfig.sUid, host.await(12).getString("uid"));
    }

    @Test
    public void floatViewCallsReachBaidu() throws Exception {
        start(1, null);
        user.initChannelSDK();
        // The float view calls reach the Baidu SDK after init alone, with no login needed.
        user.closeFloat();
        assertFalse(BDGameSDK.isFloatViewShown());
        user.showFloat();
        assertTrue(BDGameSDK.isFloatViewShown());
    }
}
