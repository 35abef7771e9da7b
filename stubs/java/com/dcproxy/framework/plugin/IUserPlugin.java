/* Stand-in for the SDK framework's user plug-in base (not in this repo). */
package com.dcproxy.framework.plugin;

import android.content.Intent;

public abstract class IUserPlugin {

    public abstract void onNewIntent(Intent newIntent);
}
