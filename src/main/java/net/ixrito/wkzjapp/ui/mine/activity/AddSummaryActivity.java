/*
 * Shows an editing page in a web view, can preload it with text, and sends the edited content out
 * when the title bar's complete action is tapped. initView reads the intent extras, sets up the
 * title bar and loads a page addressed by the redirect code. Each finished page load reveals the
 * complete action and hands the supplied text to page script. The complete action chains two
 * script calls and posts both results as an AddSummaryEven on add_summary_complete before closing,
 * while the lifecycle overrides forward to the web view.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;
import net.ixrito.wkzjapp.widegt.webview.VideoEnabledWebChromeClient;

public class AddSummaryActivity extends BaseActivity {

    @Bind(R.id.webview)
    AdvancedWebView webview;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.pf)
    ProgressFrameLayout pf;
    /**
     * Filled by getIntentData from the extras written by getLaunchIntent; the keys must match in
     * both places.
     */
    private String redirectCode;
    private String webString;
    private boolean isBase64;

    public static Intent getLaunchIntent(Context context, String redirectCode, String webString, boolean isBase64) {
        Intent intent = new Intent(context, AddSummaryActivity.class);
        intent.putExtra("tag_code", redirectCode);
        intent.putExtra("tag_string", webString);
        intent.putExtra("tag_is_base64", isBase64);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_add_summary;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // The loading state stays until onPageFinished calls showContent.
        pf.showLoading();
        // Must run before the URL is built below, or redirectCode would still be null and end up
        // in the query.
        getIntentData();
        initHeader();
        // Removes three named JavaScript interfaces from the web view before any page is loaded.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");

        webview.setGeolocationEnabled(false);
        webview.setCookiesEnabled(true);
        webview.setThirdPartyCookiesEnabled(true);
        webview.setMixedContentAllowed(true);

        webview.getSettings().setJavaScriptEnabled(true);
        String url = "https://www.summary-site.example/system/login/wkbredirect?code=" + redirectCode;
        webview.getSettings().setSavePassword(false);
        webview.loadUrl(url);
        webview.setWebChromeClient(new VideoEnabledWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // initHeader sets the complete text but never shows it, so the action appears only
                // after a page has finished loading.
                if(ntb != null){
                    ntb.setRightTitleVisibility(true);
                }
                // Runs on each finished load. An empty or null webString skips injection, and
                // evaluateJavascript needs API 19 or later, hence the version check. Gson turns
                // the text into a quoted, escaped script literal: the text a"b becomes "a\"b",
                // giving setContent("a\"b"), or setBase64Content when isBase64 is set.
                if (!TextUtils.isEmpty(webString) && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    String method = "setContent";
                    if(isBase64){
                        method = "setBase64Content";
                    }
                    webview.evaluateJavascript("javascript:" + method + "(" + new Gson().toJson(webString) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
                if (pf != null) {
                    pf.showContent();
                }
            }
        });
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.edit_summary));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.complete));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Reads the page in two steps: getBase64Content first, then getFileidArr inside
                // its callback, so the event is posted only once both values are in. Each result
                // arrives as JSON text, so a string comes wrapped in quotes that
                // replaceFirstAndLast strips, turning "abc" into abc. Below API 19 the tap does
                // nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
                    webview.evaluateJavascript("javascript:getBase64Content()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
                                webview.evaluateJavascript("javascript:getFileidArr()", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        mRxManager.post("add_summary_complete", new AddSummaryEven(replaceFirstAndLast(value),replaceFirstAndLast(s),true));
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 去掉第一个和最后一个""
     * @param str
     * @return
     */
    private String replaceFirstAndLast(String str){
        // Throws StringIndexOutOfBoundsException on input shorter than two characters and NPE on
        // null; a JS null result arrives as the four-character text null and comes out empty.
        if ("null".equals(str)) {
            return "";
        }
        return str.substring(1,str.length() -1);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        redirectCode = intent.getStringExtra("tag_code");
        webString = intent.getStringExtra("tag_string");
        isBase64 = intent.getBooleanExtra("tag_is_base64",false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the web view.
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the web view can handle activities it started.
        webview.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        // Blanks the page and history, detaches the view from its parent, then destroys it; the
        // field is then nulled so this block runs only once.
        if (webview != null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
