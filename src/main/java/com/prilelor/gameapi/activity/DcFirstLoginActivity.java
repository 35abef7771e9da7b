/*
 * Shows the first login screen as a shared dialog. onCreate picks the layout from the
 * JYSL_NOMARKED platform setting, stretches the window to full screen and calls initView. initView
 * binds the views, chooses the logo and agreement URLs from PrileLorConfig.is_Logo, sets the
 * agreement checkbox from PrileLorConfig.Show_Agreement, attaches the click handlers and sets the
 * first-login flag in DcConfigManager. Each option passes control elsewhere: quick registration to
 * DcRegisterModel, one-tap phone login to DcAppPlug_ShanYan and DcUserModel, and other screens to
 * DcDialogManager.show with a numeric id. The isAgree flag blocks only quick registration.
 */
package com.prilelor.gameapi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.util.AppInfo;
import com.dcproxy.framework.util.AppUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.ResourcesUtil;
import com.dcproxy.framework.util.ToastUtil;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.gameapi.DcConfigManager;
import com.prilelor.gameapi.activity.base.DcBaseDialog;
import com.prilelor.gameapi.activity.base.DcBaseDialogAct;
import com.prilelor.gameapi.model.DcRegisterModel;
import com.prilelor.gameapi.model.DcUserModel;
import com.prilelor.gameapi.shanyan.DcAppPlug_ShanYan;
import com.prilelor.gameapi.util.UserInfoConfig;

import java.util.SortedMap;

public class DcFirstLoginActivity extends DcBaseDialogAct {

    /**
     * Single shared dialog built by getInstance; DismissInstance only hides it, while
     * DestoryInstance also clears this field so the next getInstance builds a new one.
     */
    private static DcFirstLoginActivity sDialog = null;
    private RelativeLayout prilelor_go_account_reg_btn;
    private LinearLayout prilelor_login_quick_ll, prilelor_login_phonecode_ll, prilelor_login_account_ll, iv_callback, prilelor_ll_agree, iv_question;
    private TextView prilelor_tv_sdkver,prilelor_tv_sdkver2, tv_title;
    private TextView prilelor_tv_agree, prilelor_tv_permission;
    private ImageView iv_logo, prilelor_iv_agree;
    /**
     * Empty until initView sets them; if is_Logo is neither 1 nor 2, or the layout has no iv_logo,
     * they stay empty and the agreement links pass an empty string to setUrl.
     */
    private String userInfoUrl = "", permissionUrl = "";
    /**
     * True means the agreement counts as accepted; it starts true and changes only when
     * Show_Agreement is "1" or "2" or the checkbox is tapped.
     */
    private boolean isAgree = true;
    /**
     * Holds the JYSL_NOMARKED setting, empty when it is unset; onCreate uses it to choose the
     * layout.
     */
    String type = "";

    public DcFirstLoginActivity(Context context) {
        super(context);
    }

    public DcFirstLoginActivity(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = PlatformConfig.getInstance().getData("JYSL_NOMARKED", "");
        // Only "9130" selects a layout in this switch; initView looks up its views in whatever
        // content view is set.
        switch (type) {
            case "9130":
                setContentView(ResourcesUtil.getLayoutId(mContext, "prilelor_first_login_v2"));
                break;
        }
        // Makes the dialog window fill the full width and height of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView();
    }

    /**
     * Double-checked creation: the outer test skips the lock once the dialog exists, and the inner
     * test stops two threads that both passed it from creating two dialogs. With a null context
     * and no dialog yet it returns null; a later call with another context still gets the first
     * dialog.
     */
    public static DcFirstLoginActivity getInstance(Context context) {
        if (sDialog == null && context != null) {
            synchronized (DcBaseDialog.class) {
                if (sDialog == null) {
                    sDialog = new DcFirstLoginActivity(context);
                }
            }
        }
        return sDialog;
    }

    public static void DismissInstance() {
        if (sDialog != null) {
            sDialog.dismiss();
        }
    }

    /**
     * Unlike DismissInstance, it also drops the reference, so the context of the next getInstance
     * call is used.
     */
    public static void DestoryInstance() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips super.onKeyDown and returns false; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        prilelor_go_account_reg_btn = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_go_account_reg_btn"));
        prilelor_tv_sdkver = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_tv_sdkver"));
        prilelor_login_quick_ll = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_login_quick_ll"));
        prilelor_login_phonecode_ll = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_login_phonecode_ll"));
        prilelor_login_account_ll = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_login_account_ll"));
        iv_logo = findViewById(ResourcesUtil.getViewID(mContext, "iv_logo"));
        iv_question = findViewById(ResourcesUtil.getViewID(mContext, "iv_question"));
        tv_title = findViewById(ResourcesUtil.getViewID(mContext, "tv_title"));
        prilelor_ll_agree = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_ll_agree"));
        prilelor_iv_agree = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_iv_agree"));
        prilelor_tv_agree = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_tv_agree"));
        prilelor_tv_permission = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_tv_permission"));
        prilelor_tv_sdkver2 = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_tv_sdkver2"));


        // The URLs are set only when the layout has an iv_logo view. is_Logo 1 uses the official
        // UserInfoConfig URLs and shows the logo, loaded through the JyslSDK activity rather than
        // mContext; 2 uses the other URLs and leaves the logo as it is.
        if (null != iv_logo) {
            switch (PrileLorConfig.is_Logo) {
                case 1:
                    iv_logo.setImageResource(ResourcesUtil.getDrawableId(JyslSDK.getInstance().getActivity(), "prilelor_logo_v2"));
                    iv_logo.setVisibility(View.VISIBLE);
                    userInfoUrl = UserInfoConfig.officialUserInfoUrl;
                    permissionUrl = UserInfoConfig.officialPermissionUrl;
                    break;
                case 2:
                    userInfoUrl = UserInfoConfig.userInfoUrl;
                    permissionUrl = UserInfoConfig.permissionUrl;
                    break;
            }
        }
        iv_callback = findViewById(ResourcesUtil.getViewID(mContext, "iv_callback"));
        // INVISIBLE keeps the view's space in the layout, unlike GONE, which is used below for the
        // agreement row.
        iv_callback.setVisibility(View.INVISIBLE);

        tv_title.setText("用户登录");
        prilelor_tv_sdkver.setText("v 5.2.4.1");
        prilelor_tv_sdkver2.setText("v 5.2.4.1");
        // "1" shows the agreement row already ticked and "2" shows it unticked, so quick login is
        // blocked until the user ticks it. Any other value hides the row, shows prilelor_tv_sdkver
        // instead and leaves isAgree true. Example: with "2", isAgree is false and tapping quick
        // login only shows the agreement toast.
        if (PrileLorConfig.Show_Agreement.equals("1")) {
            prilelor_ll_agree.setVisibility(View.VISIBLE);
            prilelor_tv_sdkver.setVisibility(View.GONE);
            isAgree = true;
            prilelor_iv_agree.setImageResource(ResourcesUtil.getDrawableId(mContext, "prilelor_agree_v2"));
        } else if (PrileLorConfig.Show_Agreement.equals("2")) {

            prilelor_ll_agree.setVisibility(View.VISIBLE);
            prilelor_tv_sdkver.setVisibility(View.GONE);
            isAgree = false;
            prilelor_iv_agree.setImageResource(ResourcesUtil.getDrawableId(mContext, "prilelor_disagree_v2"));

        } else {

            prilelor_ll_agree.setVisibility(View.GONE);
            prilelor_tv_sdkver.setVisibility(View.VISIBLE);
        }
        // The handlers read isAgree when they are clicked, not now, so later toggles of the
        // checkbox take effect.
        setListener();

        // Set on each initView run, after the listeners are attached.
        DcConfigManager.setFirstLogin(true);
    }

    protected void setListener() {
        prilelor_login_quick_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AppUtil.isFastClick returns false the tap is ignored completely, and the
                // agreement check does not run either.
                if (AppUtil.isFastClick()) {
                    if (!isAgree) {
                        ToastUtil.showToast(mContext, "请同意用户协议和隐私政策");
                        return;
                    }
                    DcLogUtil.d("网络状态 " + AppInfo.isNetworkConnected(mContext));
                    // Offline, only the alert is shown and quick registration does not run.
                    if (!AppInfo.isNetworkConnected(mContext)) {
                        // The confirm button only closes the alert, and the other button finishes
                        // the JyslSDK activity if there is one. The return below ends this tap, so
                        // the user must tap again after reconnecting.
                        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                        ab.setMessage("网络已断开，请重新连接网络！");
                        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        ab.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (JyslSDK.getInstance().getActivity() != null) {
                                    JyslSDK.getInstance().getActivity().finish();
                                }

                            }
                        });
                        ab.show();
                        return;
                    }
                    // Reached only when isFastClick passes, isAgree is true and the network is
                    // connected.
                    DcRegisterModel.goQuickRegister("1");
                }
            }
        });
        prilelor_login_phonecode_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When DcConfigManager.ShanYan_getPhoneInfo is false, dialog 8 opens at once.
                // Otherwise the one-tap flow runs first and opens the same dialog 8 only on status
                // 1006. Neither path checks isAgree.
                if (DcConfigManager.ShanYan_getPhoneInfo) {
                    DcAppPlug_ShanYan.openLoginAuth(new DcAppPlug_ShanYan.ShanYanCallback() {
                        @Override
                        public void onPhoneInfoStatus(int code, String msg) {
                            if (code == 1006) {
                                DcDialogManager.show(mContext, 8);
                            } else {
                                // Any status other than 1006 is only logged.
                                DcLogUtil.d("闪验 msg = " + msg);
                            }
                        }

                        // On code 1000 the params from the callback go to DcUserModel.shanYanLogin
                        // with the JyslSDK activity rather than mContext; any other code is only
                        // logged.
                        @Override
                        public void getPhone(int code, SortedMap<String, String> params) {
                            if (code == 1000) { //免密登录成功
                                DcUserModel.shanYanLogin(JyslSDK.getInstance().getActivity(), params);
                            } else {
                                DcLogUtil.d("免密登录失败");
                            }
                        }
                    });
                } else {
                    DcDialogManager.show(mContext, 8);
                }

            }
        });
        prilelor_login_account_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DcDialogManager.show(mContext, 9);
            }
        });

        // This handler and the ones below open other screens by numeric id through DcDialogManager
        // and do not check isAgree or isFastClick.
        iv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DcDialogManager.show(mContext, 7);
            }
        });

        prilelor_go_account_reg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DcDialogManager.show(mContext, 2);
            }
        });

        prilelor_tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setUrl is called on the shared DcGoWebActivity instance before dialog 10 is
                // shown; the permission link below does the same with its own URL and title.
                DcGoWebActivity.getInstance(mContext).setUrl(userInfoUrl, "用户协议");
                DcDialogManager.show(mContext, 10);
            }
        });

        prilelor_tv_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DcGoWebActivity.getInstance(mContext).setUrl(permissionUrl, "隐私政策");
                DcDialogManager.show(mContext, 10);
            }
        });

        // Each tap flips isAgree and swaps the image to match, so flag and icon stay in step: from
        // false it becomes true with the agree image, and the next tap reverses both.
        prilelor_iv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAgree) {
                    isAgree = true;
                    prilelor_iv_agree.setImageResource(ResourcesUtil.getDrawableId(mContext, "prilelor_agree_v2"));
                } else {
                    isAgree = false;
                    prilelor_iv_agree.setImageResource(ResourcesUtil.getDrawableId(mContext, "prilelor_disagree_v2"));
                }
            }
        });
    }
}
