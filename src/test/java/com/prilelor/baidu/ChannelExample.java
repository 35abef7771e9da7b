/*
 * Runs one scripted session through the user and pay plug-ins against the local SDK server,
 * printing what comes back: init, login, a payment, logout, the back key and a quick login from
 * the first-login dialog. Each step waits for the result code the game callback records, or for a
 * config value to change, before the next starts. The plug-ins answer asynchronously on the main
 * looper.
 */
package com.prilelor.baidu;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.prilelor.FrameworkHost;
import com.prilelor.baidu.plugin.ProxyPayPlugin;
import com.prilelor.baidu.plugin.ProxyUserPlugin;
import com.prilelor.gameapi.activity.DcFirstLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the framework's and the game's part, calls the plug-in as the framework would and prints what
 * comes back. Run with: mvn test -Dtest=ChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    @Test
    public void run() throws Exception {
        FrameworkHost host = new FrameworkHost(1, null, true);
        System.out.println("SDK server stand-in at " + host.server.url());
        ProxyUserPlugin userPlugin = new ProxyUserPlugin(host.activity);
        ProxyPayPlugin payPlugin = new ProxyPayPlugin(host.activity);

        userPlugin.applicationOnCreate(host.activity.getApplication());
        userPlugin.initChannelSDK();
        // Waits for code 1 before logging in, because a login called before init only starts init.
        host.await(1);

        userPlugin.login();
        // A non-empty token shows the server verified the Baidu login. Pay needs it, or it starts
        // a login instead.
        host.waitFor(() -> !PrileLorConfig.sToken.isEmpty());
        System.out.println("verified user: uid " + PrileLorConfig.sUid + ", account " + PrileLorConfig.sAccount);

        DcPayParam param = new DcPayParam();
        param.setProductId("gold_60");
        param.setProductName("60 gold");
        param.setPrice(6f);
        param.setRoleId("role-1");
        param.setRoleName("Hero");
        param.setExtension("server=1");
        param.setCpBill("CP" + System.currentTimeMillis());
        payPlugin.pay(param);
        // No paid result was set on the Baidu SDK, so the payment does not complete and the game
        // gets code 11.
        host.await(11);

        userPlugin.logout();
        host.await(7);

        // Set again before the back key, because code 12 follows a back press only while this flag
        // is true.
        PrileLorConfig.isCpExitGame = true;
        userPlugin.onBackPressed();
        host.await(12);

        System.out.println("first-login dialog: quick login");
        DcFirstLoginActivity.getInstance(host.activity).show();
        FrameworkHost.view(DcFirstLoginActivity.getInstance(host.activity), "prilelor_login_quick_ll").performClick();
        // The quick login registers a server-made account and then logs in with it, which sets the
        // login flag the wait polls.
        host.waitFor(() -> PrileLorConfig.getInstance().isLogin());
        System.out.println("quick login user: uid " + PrileLorConfig.sUid + ", account " + PrileLorConfig.sAccount);
        host.stop();
    }
}
