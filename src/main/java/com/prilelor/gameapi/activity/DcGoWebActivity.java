package com.prilelor.gameapi.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dcproxy.framework.util.ResourcesUtil;
import com.prilelor.gameapi.activity.base.DcBaseDialogAct;

/**
 * Web page dialog (id 10): shows the title and loads the URL last given to setUrl each time it is shown.
 */
public class DcGoWebActivity extends DcBaseDialogAct {

    /**
     * Only one instance lives at a time. getInstance replaces it when the context differs, and the
     * URL and title set on the old one go with it.
     */
    private static DcGoWebActivity sDialog = null;
    private TextView tv_title;
    private WebView webView;
    private String url = "", title = "";

    private DcGoWebActivity(Context context) {
        super(context);
    }

    /**
     * One instance per context: a call with another context builds a new one.
     */
    public static DcGoWebActivity getInstance(Context context) {
        // The contexts are compared by identity, so an equal but distinct context object also gets
        // a new dialog.
        if (sDialog == null || sDialog.mContext != context) {
            sDialog = new DcGoWebActivity(context);
        }
        return sDialog;
    }

    public void setUrl(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayoutId(mContext, "prilelor_web"));
        tv_title = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_tv_web_title"));
        webView = findViewById(ResourcesUtil.getViewID(mContext, "prilelor_web_view"));
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onStart() {
        // The page loads in onStart rather than onCreate, so each show loads the URL and title set
        // at that moment, not only the first ones.
        super.onStart();
        tv_title.setText(title);
        webView.loadUrl(url);
    }
}
