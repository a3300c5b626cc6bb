/*
 * Shows one web page in an AdvancedWebView under a title bar, with a menu to open the page in a
 * browser, copy its link or share it. The launch intent supplies the URL, title and an optional ad
 * id. When the ad id is present, an ad click is reported through AdvertisingUtils, and the log id
 * it returns later tags share reports from showShare(). Links with other schemes than http, as
 * well as downloads, are handed to other apps through view intents. When the chrome client toggles
 * video fullscreen, the window goes fullscreen in landscape and returns to portrait afterwards.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.jzvd.JZUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.utils.AdvertisingUtils;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;
import net.ixrito.wkzjapp.widegt.webview.VideoEnabledWebChromeClient;

public class WebDetailActivity extends BaseActivity implements AdvancedWebView.Listener, DownloadListener {

    private final static String TAG = "WebDetailActivity";
    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.webview)
    AdvancedWebView webView;
    @Bind(R.id.videoLayout)
    ViewGroup videoLayout;
    @Bind(R.id.nonVideoLayout)
    View nonVideoLayout;
    @Bind(R.id.pf)
    ProgressFrameLayout pf;

    /**
     * url and title start from the intent and are overwritten in onPageFinished() once a page
     * reaches 100% progress; the menu items and showShare() use whichever values are current.
     */
    private String url;
    private String title;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * adId comes from the "type" extra; when it is empty no ad click is reported, instance stays
     * null and mLogid is never set.
     */
    private String adId;
    /**
     * Set only by the ad click callback, so a non-empty mLogid implies instance is set; share
     * reports are sent only then.
     */
    private String mLogid;
    /**
     * sourceid and sourcetype are read from extras that getLaunchIntent() does not set, so they
     * stay null unless the caller adds them.
     */
    private String sourceid;
    private String sourcetype;
    private AdvertisingUtils instance;

    /**
     * The ad id is stored under the key "type", which getIntentData() reads back into adId.
     */
    public static Intent getLaunchIntent(Context context, String url, String title, String adid) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_title", title);
        intent.putExtra("type", adid);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_web_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initView() {
        // The loading view stays up until onPageFinished() sees a fully loaded page; intent data
        // is read before the header and web view are set up because they use title and url.
        pf.showLoading();
        getIntentData();
        initHeader();
        initWebView();
        if (!TextUtils.isEmpty(adId)) {
            instance = AdvertisingUtils.getInstance();
            // The click is reported before the listener is attached; the log id it hands back is
            // kept for share reporting.
            instance.CilckAdvertising(this, adId, sourceid, sourcetype);
            instance.setmOnCilckAdvertisingListener(new AdvertisingUtils.OnCilckAdvertisingListener() {
                @Override
                public void onSucceed(String logid) {
                    mLogid = logid;
                }
            });
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        title = intent.getStringExtra("tag_title");
        adId = intent.getStringExtra("type");
        sourceid = intent.getStringExtra("sourceid");
        sourcetype = intent.getStringExtra("sourcetype");
    }

    @SuppressWarnings("all")
    private void initWebView() {
        // These named JavaScript interfaces are removed before any page is loaded.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setListener(this, this);
        webView.setGeolocationEnabled(false);
        webView.setMixedContentAllowed(true);
        webView.setCookiesEnabled(true);
        webView.setThirdPartyCookiesEnabled(true);
        webView.setDownloadListener(this);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // non-http schemes are handed to other apps
                try {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    in.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector keeps the intent implicit, so only apps that
                    // accept the URI as a browsable link can receive it.
                    in.setComponent(null);
                    in.setSelector(null);
                    startActivity(in);
                } catch (Exception e) {
                }
                // Returning true stops the web view from loading the URL whether or not an app
                // took it; a failed start is swallowed, so the tap then does nothing.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse shouldInterceptRequest = null;
                KLog.i(TAG, "shouldInterceptRequest" + url);
                // The "https" test is already covered by "http". Navigations to other schemes are
                // passed to another app in shouldOverrideUrlLoading; subresources are left alone.
                if (url.startsWith("http") || url.startsWith("https")) {
                    shouldInterceptRequest = super.shouldInterceptRequest(view, url);
                }
                // The platform WebViewClient returns null from shouldInterceptRequest, so every
                // request is still loaded by the web view itself and this override only logs the
                // URL.
                return shouldInterceptRequest;
            }

        });


        // The empty onProgressChanged override means progress updates do nothing here; the loading
        // view is switched only in onPageFinished().
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, null, webView) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };

        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen sets the fullscreen and keep-screen-on window flags, hides
                // the navigation bar in sticky immersive mode and forces landscape.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                    JZUtils.setRequestedOrientation(WebDetailActivity.this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                    JZUtils.setRequestedOrientation(WebDetailActivity.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        webView.setWebChromeClient(webChromeClient);
        webView.addHttpHeader("X-Requested-With", "");
        webView.loadUrl(url);
    }


    private void initHeader() {
        ntb.setTitleText(title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightImagSrc(R.drawable.icon_more);
        // The right icon is set but hidden; the right side shows the "more" text instead, and
        // tapping it opens the menu below.
        ntb.setRightVisibility(false);
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.more));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理一下逻辑 只支持分享和复制到浏览器打开
                setConcurrenceView(v);
                // The switch below follows the order these items are added, so adding or
                // reordering items means updating both.
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add(getString(R.string.open_use_web));
                menuItems.add(getString(R.string.copy_link));
                menuItems.add(getString(R.string.share));
                new NormalSelectionDialog.Builder(WebDetailActivity.this)
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                switch (position) {
                                    case 0:
                                        ShareManager.getInstance().openExternalBrowser(WebDetailActivity.this, url);

                                        break;
                                    case 1:
                                        ShareManager.getInstance().copyLink(WebDetailActivity.this, url);

                                        break;
                                    case 2:
                                        showShare();

                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .setDatas(menuItems)
                        .show();
            }
        });
    }

    private void showShare() {
        // With no title, fixed strings are used for both share title and content; otherwise both
        // are the page title.
        String tagTitle = TextUtils.isEmpty(title) ? "学习乐园分享" : title;
        String tagContent = TextUtils.isEmpty(title) ? "来自学习乐园的分享,点开有惊喜哟!赶快打开看看吧!" : title;
        String imgUrl = "https://www.shop.example/static/mobile/img/invite-teacher.png";
        String comment = "赞！";
        String sitename = "学习乐园";


        ShareManager.getInstance().commonShare(this, url, tagTitle, tagContent, imgUrl, comment, sitename, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Share results are reported only when an ad click log id exists; the platform
                // name picks the code passed to dealshare, and a null or unmatched platform falls
                // into the last branch.
                if (!TextUtils.isEmpty(mLogid)) {
                    String platformName = platform == null ? null : platform.getName();
                    if ("copy_link".equals(platformName)) {
                        instance.dealshare(WebDetailActivity.this, mLogid, 50);
                    } else if (QQ.NAME.equals(platformName)) {
                        instance.dealshare(WebDetailActivity.this, mLogid, 30);
                    } else if (QZone.NAME.equals(platformName)) {
                        instance.dealshare(WebDetailActivity.this, mLogid, 40);
                    } else if (Wechat.NAME.equals(platformName)) {
                        instance.dealshare(WebDetailActivity.this, mLogid, 10);
                    } else {
                        instance.dealshare(WebDetailActivity.this, mLogid, 20);
                    }

                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

    }


    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The web view resumes after the activity and pauses before it, and in onDestroy it is
        // torn down before the activity.
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    @SuppressWarnings("all")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // A false result means the web view has taken the press, so the activity stays; only true
        // falls through to the default back handling.
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        KLog.i(TAG, "onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        KLog.i(TAG, url);
        // onPageFinished can fire before the page is complete; only at 100% progress is the
        // loading view cleared and url and title taken from the page, which also picks up
        // redirects, otherwise the loading view is shown again.
        if (view.getProgress() == 100) {
            pf.showContent();
            title = view.getTitle();
            this.url = url;
            ntb.setTitleText(view.getTitle());
        } else {
            pf.showLoading();
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // Downloads are not saved here; the URL is handed to whatever app views it as a
            // browsable link, and only a missing handler is caught, which drops the request.
            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            in.addCategory(Intent.CATEGORY_BROWSABLE);
            in.setComponent(null);
            in.setSelector(null);
            startActivity(in);
        } catch (ActivityNotFoundException e) {
        }
    }
}
