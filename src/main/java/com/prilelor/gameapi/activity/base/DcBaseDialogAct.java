package com.prilelor.gameapi.activity.base;

import android.content.Context;

/**
 * Base of the SDK's dialogs that stand in for a screen of their own.
 */
public class DcBaseDialogAct extends DcBaseDialog {

    /**
     * Adds nothing over DcBaseDialog; both constructors pass straight through.
     */
    public DcBaseDialogAct(Context context) {
        super(context);
    }

    public DcBaseDialogAct(Context context, int theme) {
        super(context, theme);
    }
}
