package com.prilelor.gameapi.util;

/**
 * Addresses of the user agreement and privacy policy pages, filled by the host: the official pair is used when the
 * logo is shown (is_Logo 1), the other pair otherwise (is_Logo 2).
 */
public class UserInfoConfig {

    /**
     * These are public and mutable, so whatever was assigned last is what the dialogs open.
     */
    public static String officialUserInfoUrl = "";
    public static String officialPermissionUrl = "";
    public static String userInfoUrl = "";
    public static String permissionUrl = "";
}
