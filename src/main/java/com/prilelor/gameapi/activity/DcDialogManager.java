package com.prilelor.gameapi.activity;

import android.content.Context;

import com.dcproxy.framework.util.PlatformConfig;

/**
 * Opens the login UI's dialogs by id: 2 account register, 7 help page, 8 phone-code login, 9 account login,
 * 10 the web page last set on DcGoWebActivity.
 */
public class DcDialogManager {

    public static void show(Context context, int id) {
        // Ids not listed here show nothing.
        switch (id) {
            case 2:
                new DcAccountActivity(context, true).show();
                break;
            case 7:
                // This sets the page on the instance kept for this context, so a later id 10 shows
                // it again.
                DcGoWebActivity.getInstance(context).setUrl(PlatformConfig.getInstance().getData("helpUrl", ""), "帮助");
                DcGoWebActivity.getInstance(context).show();
                break;
            case 8:
                new DcPhoneLoginActivity(context).show();
                break;
            case 9:
                new DcAccountActivity(context, false).show();
                break;
            // Shows whatever URL and title were last set on this context's instance.
            case 10:
                DcGoWebActivity.getInstance(context).show();
                break;
        }
    }
}
