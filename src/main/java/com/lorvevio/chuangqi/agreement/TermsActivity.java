/*
 * Shows a fixed remote terms page in a WebView made at runtime and added to the layout's
 * container, and it tears that WebView down when the activity is destroyed.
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

public class TermsActivity extends Activity {
    private WebView web_view;
    private FrameLayout web_view_container;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hiding the title must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mio_base_webview);
        initView();
    }

    private void initView() {
        this.web_view_container = findViewById(com.evsalio.manfang.R.id.web_view_container);
        // Creating the WebView on the application context keeps this activity out of the WebView's
        // references.
        this.web_view = new WebView(getApplicationContext());
        this.web_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without a WebViewClient, clicked links would leave this screen for another app.
        this.web_view.setWebViewClient(new WebViewClient());
        this.web_view_container.addView(this.web_view);
        this.web_view.loadUrl("https://api.studio.example/terms.html");
    }

    protected void onDestroy() {
        super.onDestroy();
        // Detaching first means destroy acts on a WebView that is no longer attached.
        this.web_view_container.removeAllViews();
        this.web_view.destroy();
    }
}
