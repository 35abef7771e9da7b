package com.prilelor.gameapi.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the SDK's dialogs: keeps the context they were built with and shows no title bar.
 */
public class DcBaseDialog extends Dialog {

    protected Context mContext;

    public DcBaseDialog(Context context) {
        super(context);
        mContext = context;
        // Must come before setContentView, which the subclasses call in onCreate. Requesting a
        // window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public DcBaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
