/* Stand-in for the SDK framework's application holder (not in this repo). */
package com.dcproxy.framework.utils;

import android.app.Application;

public class x {

    private static Application app;

    /** What the host does in its Application's onCreate. */
    public static void init(Application application) {
        app = application;
    }

    public static Application app() {
        return app;
    }
}
