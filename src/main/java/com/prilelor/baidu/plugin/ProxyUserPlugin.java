/*
 * Adapts the framework's IUserPlugin hooks to the ProxyPluginSDK singleton. Login, logout, role
 * events, the floating window and Activity lifecycle callbacks are passed to the matching method
 * on ProxyPluginSDK.getInstance(). Hooks with no counterpart have empty bodies, so calling them
 * does nothing. The constructor runs ProxyPluginSDK init, so the SDK is set up when the plugin is
 * created, before any forwarded call.
 */
package com.prilelor.baidu.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dcproxy.framework.plugin.IUserPlugin;
import com.prilelor.baidu.ProxyPluginSDK;

import org.json.JSONObject;

public class ProxyUserPlugin extends IUserPlugin {

    /**
     * The Activity argument is neither stored nor passed on; init runs with no arguments.
     */
    public ProxyUserPlugin(Activity activity) {

        ProxyPluginSDK.getInstance().init();
    }

    public void attachBaseContext(Context context) {

    }

    public void applicationOnCreate(Context context) {

        // The Context is passed through unchanged, unlike initChannelSDK, which forwards no
        // arguments.
        ProxyPluginSDK.getInstance().applicationOnCreate(context);
    }

    public void initPushSDK(Context context) {

    }

    public void initChannelSDK() {

        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    public void login() {

        ProxyPluginSDK.getInstance().login();
    }

    public void logout() {

        ProxyPluginSDK.getInstance().logout();
    }

    public void CheckUpdateStart() {

    }

    public void CheckUpdateFinish() {

    }

    public void ClickEnterGameButton() {

    }


    public void arriveRole() {

    }

    public void createRole() {

        ProxyPluginSDK.getInstance().createRole();
    }

    public void enterGame() {

        ProxyPluginSDK.getInstance().enterGame();
    }

    public void roleUpLevel() {

        ProxyPluginSDK.getInstance().roleUpLevel();
    }

    public void openIdCheck() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code, result code and Intent reach the SDK exactly as received.
        ProxyPluginSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {

        // savedInstanceState is dropped because the SDK's onCreate takes no arguments.
        ProxyPluginSDK.getInstance().onCreate();
    }

    public void onStart() {

        ProxyPluginSDK.getInstance().onStart();
    }

    public void onPause() {

        ProxyPluginSDK.getInstance().onPause();
    }

    public void onResume() {

        ProxyPluginSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent newIntent) {

        // The new Intent is handed over as is.
        ProxyPluginSDK.getInstance().onNewIntent(newIntent);
    }

    public void onStop() {

        ProxyPluginSDK.getInstance().onStop();
    }

    public void onDestroy() {

        ProxyPluginSDK.getInstance().onDestroy();
    }

    public void onRestart() {

        ProxyPluginSDK.getInstance().onRestart();
    }

    /**
     * The SDK's handling is not consulted for the result: this method returns true on every call.
     */
    public boolean onBackPressed() {
        ProxyPluginSDK.getInstance().onBackPressed();
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void showFloat() {

        // Showing and closing the float are both delegated, so its state lives only in
        // ProxyPluginSDK.
        ProxyPluginSDK.getInstance().showFloat();
    }

    public void closeFloat() {

        ProxyPluginSDK.getInstance().closeFloat();
    }

    public void showTips(boolean paramBoolean) {

    }

    public void showMarqueeView(JSONObject paramJSONObject) {

    }
}
