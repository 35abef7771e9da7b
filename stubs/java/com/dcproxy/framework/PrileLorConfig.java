/*
 * Stand-in for the SDK framework's shared state (not in this repo): the game ids and switches that the host fills,
 * the verified user that the SDK server answers, and whether init and login are done.
 */
package com.dcproxy.framework;

public class PrileLorConfig {

    public static String sUid = "";
    public static String sAccount = "";
    public static String sToken = "";
    public static String sNewUid = "";
    public static String JYSL_GAMEID = "";
    public static String JYSL_PARTNERID = "";
    public static String JYSL_CHANNEL_ID = "";
    public static String Show_Agreement = "";
    public static boolean isCpExitGame;
    public static int is_Logo;

    private static final PrileLorConfig instance = new PrileLorConfig();
    private boolean isInit;
    private boolean isLogin;

    public static PrileLorConfig getInstance() {
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
