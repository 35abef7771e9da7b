/* Stand-in for the SDK framework's resource look-up (not in this repo): finds a resource id by its name. */
package com.dcproxy.framework.util;

import android.content.Context;

public class ResourcesUtil {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
