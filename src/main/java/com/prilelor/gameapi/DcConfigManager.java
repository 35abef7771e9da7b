package com.prilelor.gameapi;

/**
 * State of the SDK's own login UI shared between its dialogs.
 */
public class DcConfigManager {

    /**
     * Whether the one-tap service has the phone's number, so phone login can skip the SMS code.
     */
    public static boolean ShanYan_getPhoneInfo = false;

    /**
     * Static, so one value holds for every dialog and context until set again.
     */
    private static boolean firstLogin;

    /**
     * Marks that the first login screen has been shown.
     */
    public static void setFirstLogin(boolean isFirstLogin) {
        firstLogin = isFirstLogin;
    }
}
