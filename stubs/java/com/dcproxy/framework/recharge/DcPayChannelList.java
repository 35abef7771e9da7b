/* Stand-in for the SDK framework's list of the pay channels the server offers (not in this repo). */
package com.dcproxy.framework.recharge;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DcPayChannelList {

    private static List<DcPayChannelInfo> serverPayList = new ArrayList<>();

    public static void setServerPayList(List<DcPayChannelInfo> list, Activity activity) {
        serverPayList = list;
    }

    public static List<DcPayChannelInfo> getServerPayList() {
        return serverPayList;
    }
}
