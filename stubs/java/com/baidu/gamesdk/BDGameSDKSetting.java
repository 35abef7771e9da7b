/* Stand-in for the Baidu game SDK's settings. */
package com.baidu.gamesdk;

public class BDGameSDKSetting {

    public enum Orientation { LANDSCAPE, PORTRAIT }

    private int appID;
    private String appKey;
    private Orientation orientation;

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
