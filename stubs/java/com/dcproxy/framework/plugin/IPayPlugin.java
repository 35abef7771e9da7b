/* Stand-in for the SDK framework's pay plug-in type (not in this repo). */
package com.dcproxy.framework.plugin;

import com.dcproxy.framework.bean.DcPayParam;

public interface IPayPlugin {

    void pay(DcPayParam payParam);
}
