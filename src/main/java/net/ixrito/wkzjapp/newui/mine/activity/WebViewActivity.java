/*
 * Shows one page in a WebView, with the title and address read from the extras that
 * getLaunchIntent sets. initView wires the title bar's back button to onBackPressed, so both back
 * paths first step back through the page history before the screen closes. onDestroy releases the
 * WebView before the base teardown runs.
 */
package net.ixrito.wkzjapp.newui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * Web page: the title bar shows the title passed in; links in the page open in this page.
 */
public class WebViewActivity extends BaseActivity {
    private NormalTitleBar ntb;
    private WebView webView;

    /**
     * Both extras are read back by initView under the same keys; either may be null.
     */
    public static Intent getLaunchIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_web_view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        webView = (WebView) findViewById(R.id.webview);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getIntent().getStringExtra("title"));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so the title bar's back also
                // walks the page history first.
                onBackPressed();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves one page back only when the WebView has history; otherwise the activity
        // closes as usual.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy runs before super.onDestroy and only if initView has assigned the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
