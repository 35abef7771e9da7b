/*
 * Drives the first-login dialog and the dialogs it opens, with a fresh FrameworkHost per test. It
 * clicks views found by resource name, types into fields, then waits on the main looper for the
 * login flag or a toast. Settings such as Show_Agreement, is_Logo and ShanYan_getPhoneInfo are
 * changed before show, which rebuilds the dialog so they take effect. Server calls answer
 * asynchronously, so every login assertion goes through waitFor.
 */
package com.prilelor.gameapi.activity;

import static com.prilelor.FrameworkHost.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.util.PlatformConfig;
import com.prilelor.FrameworkHost;
import com.prilelor.gameapi.DcConfigManager;
import com.prilelor.gameapi.util.UserInfoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DcFirstLoginActivityTest {

    private FrameworkHost host;

    @Before
    public void start() throws Exception {
        host = new FrameworkHost(1, null, false);
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Destroys the cached instance first, so a new dialog is built from the current settings and
     * context.
     */
    private DcFirstLoginActivity show() {
        DcFirstLoginActivity.DestoryInstance();
        DcFirstLoginActivity dialog = DcFirstLoginActivity.getInstance(host.activity);
        dialog.show();
        return dialog;
    }

    private static void type(Dialog dialog, String name, String text) {
        ((EditText) view(dialog, name)).setText(text);
    }

    /**
     * Waits for the login flag, then checks the token and that each given dialog was dismissed by
     * the successful login.
     */
    private void assertLoggedIn(Dialog... closed) throws InterruptedException {
        host.waitFor(() -> PrileLorConfig.getInstance().isLogin());
        assertFalse(PrileLorConfig.sToken.isEmpty());
        for (Dialog dialog : closed) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * With the host's defaults, Show_Agreement "1" shows the agreement row and hides the separate
     * version text, and is_Logo 1 shows the logo. Setting "0" and 2 flips all three.
     */
    @Test
    public void showsTitleVersionLogoAndAgreementRowBySettings() {
        DcFirstLoginActivity dialog = show();
        assertEquals("用户登录", ((TextView) view(dialog, "tv_title")).getText().toString());
        assertEquals("v 5.2.4.1", ((TextView) view(dialog, "prilelor_tv_sdkver2")).getText().toString());
        assertEquals(View.VISIBLE, view(dialog, "iv_logo").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "prilelor_ll_agree").getVisibility());
        assertEquals(View.GONE, view(dialog, "prilelor_tv_sdkver").getVisibility());

        PrileLorConfig.Show_Agreement = "0";
        PrileLorConfig.is_Logo = 2;
        dialog = show();
        assertEquals(View.GONE, view(dialog, "prilelor_ll_agree").getVisibility());
        assertEquals(View.VISIBLE, view(dialog, "prilelor_tv_sdkver").getVisibility());
        assertEquals(View.GONE, view(dialog, "iv_logo").getVisibility());
    }

    /**
     * With Show_Agreement "2" the agree box starts unticked, so quick login is refused with a
     * toast. After ticking it, a second of looper time passes before the next click, which then
     * logs in.
     */
    @Test
    public void quickLoginIsRefusedUntilAgreedThenLogsIn() throws Exception {
        PrileLorConfig.Show_Agreement = "2";
        DcFirstLoginActivity dialog = show();
        view(dialog, "prilelor_login_quick_ll").performClick();
        assertEquals("请同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        view(dialog, "prilelor_iv_agree").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view(dialog, "prilelor_login_quick_ll").performClick();
        assertLoggedIn(dialog);
        // The quick-login toast carries the server-made account and password, so it contains
        // sAccount.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(PrileLorConfig.sAccount));
    }

    @Test
    public void quickLoginOfflineShowsTheAlert() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the quick login click stops at an alert and makes no server
        // call.
        shadowOf(manager).setActiveNetworkInfo(null);
        view(show(), "prilelor_login_quick_ll").performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("网络已断开，请重新连接网络！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void oneTapPhoneLoginLogsIn() throws Exception {
        // With the one-tap service holding the number, the phone button logs in directly instead
        // of opening the SMS dialog.
        DcConfigManager.ShanYan_getPhoneInfo = true;
        DcFirstLoginActivity dialog = show();
        view(dialog, "prilelor_login_phonecode_ll").performClick();
        assertLoggedIn(dialog);
    }

    @Test
    public void phoneCodeDialogLogsInWithTheSmsCode() throws Exception {
        DcFirstLoginActivity first = show();
        view(first, "prilelor_login_phonecode_ll").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DcPhoneLoginActivity);
        type(dialog, "prilelor_et_phone", "13800138000");
        view(dialog, "prilelor_btn_get_code").performClick();
        // The server records the code it sent for each phone, and the test reads it back in place
        // of an SMS.
        host.waitFor(() -> host.server.sentCode("13800138000") != null);
        type(dialog, "prilelor_et_code", host.server.sentCode("13800138000"));
        view(dialog, "prilelor_btn_login").performClick();
        assertLoggedIn(dialog, first);
    }

    @Test
    public void registerThenAccountLoginAndWrongPasswordShowsServerMessage() throws Exception {
        DcFirstLoginActivity first = show();
        // Registering logs in with the new account, closing both the register dialog and the
        // first-login dialog.
        view(first, "prilelor_go_account_reg_btn").performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        type(register, "prilelor_et_account", "player1");
        type(register, "prilelor_et_password", "secret");
        view(register, "prilelor_btn_register").performClick();
        assertLoggedIn(register, first);
        assertEquals("player1", PrileLorConfig.sAccount);

        // Clears the flag so the following waits cannot pass on the earlier login.
        PrileLorConfig.getInstance().setIsLogin(false);
        first = show();
        view(first, "prilelor_login_account_ll").performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        type(login, "prilelor_et_account", "player1");
        type(login, "prilelor_et_password", "wrong");
        view(login, "prilelor_btn_login").performClick();
        // A wrong password toasts the server's message and leaves the login dialog open for a
        // retry with the right one.
        host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());

        type(login, "prilelor_et_password", "secret");
        view(login, "prilelor_btn_login").performClick();
        assertLoggedIn(login, first);
    }

    @Test
    public void helpAgreementAndPrivacyOpenTheWebDialog() {
        // Each row holds the view to click, the URL expected and the title expected. The official
        // URLs apply because the host sets is_Logo to 1.
        String[][] links = {
                {"iv_question", PlatformConfig.getInstance().getData("helpUrl", ""), "帮助"},
                {"prilelor_tv_agree", UserInfoConfig.officialUserInfoUrl, "用户协议"},
                {"prilelor_tv_permission", UserInfoConfig.officialPermissionUrl, "隐私政策"}};
        DcFirstLoginActivity first = show();
        for (String[] link : links) {
            view(first, link[0]).performClick();
            Dialog web = ShadowDialog.getLatestDialog();
            assertTrue(web instanceof DcGoWebActivity);
            assertEquals(link[2], ((TextView) view(web, "prilelor_tv_web_title")).getText().toString());
            assertEquals(link[1], shadowOf((WebView) view(web, "prilelor_web_view")).getLastLoadedUrl());
            // DcGoWebActivity is one shared instance per context. Dismissing it lets the next show
            // run onStart again, which loads the new URL and title.
            web.dismiss();
        }
    }

    @Test
    public void backKeyLeavesTheDialogOpen() {
        DcFirstLoginActivity dialog = show();
        // A full back key press, down then up, leaves the first-login dialog showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }
}
