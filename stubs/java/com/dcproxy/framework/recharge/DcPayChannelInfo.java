/* Stand-in for the SDK framework's pay channel entry (not in this repo). */
package com.dcproxy.framework.recharge;

public class DcPayChannelInfo {

    public String name;
    public String ico;
    public String pay;
}
