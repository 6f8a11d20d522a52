/*
 * Shows a fixed remote privacy page full screen in a WebView that is built in code and placed in
 * the layout's container. onDestroy detaches the WebView and then destroys it.
 */
package com.lorvevio.chuangqi.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lannorio.wdws.mi.R;

public class PrivacyPolicyActivity extends Activity {
    private WebView web_view;
    private FrameLayout web_view_container;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Dropping the title bar must precede setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mio_base_webview);
        initView();
    }

    private void initView() {
        this.web_view_container = findViewById(com.evsalio.manfang.R.id.web_view_container);
        // The WebView is built on the application context, so it holds no reference to this
        // activity.
        this.web_view = new WebView(getApplicationContext());
        this.web_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A plain WebViewClient keeps link navigation inside this WebView.
        this.web_view.setWebViewClient(new WebViewClient());
        this.web_view_container.addView(this.web_view);
        this.web_view.loadUrl("https://api.studio.example/privacy.html");
    }

    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from the hierarchy before destroy releases it.
        this.web_view_container.removeAllViews();
        this.web_view.destroy();
    }
}
