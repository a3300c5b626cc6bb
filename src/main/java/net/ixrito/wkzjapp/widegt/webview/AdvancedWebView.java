package net.ixrito.wkzjapp.widegt.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView that reports page events to a {@link Listener}, sends extra HTTP headers with each loadUrl,
 * picks files for upload forms through the activity, and goes back in its history on back presses.
 * A WebViewClient or WebChromeClient set on it still gets every call after the view's own handling.
 */
public class AdvancedWebView extends WebView {
    /**
     * Request code that pickFiles starts the chooser with and onActivityResult checks for. It must
     * differ from the other request codes of the activity.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Held weakly so the view does not keep a finished activity alive. pickFiles gives up once the
     * activity is gone.
     */
    protected WeakReference<Activity> mActivity;
    protected Listener mListener;
    /**
     * Clients set through setWebViewClient and setWebChromeClient are only stored here. The
     * clients installed in init stay in place and forward to these.
     */
    protected WebViewClient mCustomWebViewClient;
    protected WebChromeClient mCustomWebChromeClient;
    protected boolean mGeolocationEnabled;
    protected ValueCallback<Uri[]> mFileUploadCallback;
    /**
     * Only loads started through loadUrl carry these headers.
     */
    protected final Map<String, String> mHttpHeaders = new HashMap<>();

    public AdvancedWebView(Context context) {
        super(context);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(Activity activity, Listener listener) {
        // A null activity turns off file picking, including the default activity taken from the
        // context in init.
        mActivity = activity == null ? null : new WeakReference<>(activity);
        mListener = listener;
    }

    /**
     * Stores the client without installing it. The wrapper from init lets the listener see each
     * page event first, then calls this client.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        mCustomWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mCustomWebChromeClient = client;
    }

    @SuppressLint("NewApi")
    public void setMixedContentAllowed(boolean allowed) {
        // Mixed-content mode exists from API 21. Older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    @SuppressLint("NewApi")
    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // The third-party cookie setting also needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
        mGeolocationEnabled = enabled;
    }

    public void addHttpHeader(String name, String value) {
        mHttpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // With no headers the plain overload is used.
        if (mHttpHeaders.size() > 0) {
            super.loadUrl(url, mHttpHeaders);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * Delivers the file picked for an upload form; call it from the activity's onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes belong to the activity. A result with no waiting chooser
        // is dropped.
        if (requestCode != REQUEST_CODE_FILE_PICKER || mFileUploadCallback == null) {
            return;
        }
        Uri[] result = null;
        // A cancelled pick, or one with no data, hands the page null, which means no file was
        // chosen.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Several picked files arrive as ClipData, and a single file as the intent's data.
            if (intent.getClipData() != null) {
                result = new Uri[intent.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = intent.getClipData().getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
        }
        mFileUploadCallback.onReceiveValue(result);
        // Cleared so that each callback is answered only once.
        mFileUploadCallback = null;
    }

    /**
     * Takes the view out of its parent and frees the WebView; call it from the activity's onDestroy.
     */
    public void onDestroy() {
        // The parent may be missing or may not be a ViewGroup. The exception this throws is
        // ignored so that destroy still runs.
        try {
            ((ViewGroup) getParent()).removeView(this);
        } catch (Exception ignored) {
        }
        try {
            removeAllViews();
        } catch (Exception ignored) {
        }
        // The view must not be used after this call.
        destroy();
    }

    /**
     * Goes one page back if it can.
     *
     * @return false if the press was used to go back, true if the activity should handle it
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void init(Context context) {
        // The layout editor has no working WebView to set up.
        if (isInEditMode()) {
            return;
        }
        // An activity context becomes the default host for the file chooser. setListener replaces
        // it.
        if (context instanceof Activity) {
            mActivity = new WeakReference<>((Activity) context);
        }
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Defaults: mixed content allowed and third-party cookies accepted.
        setMixedContentAllowed(true);
        setThirdPartyCookiesEnabled(true);

        // Calls super because the override only stores the client and would not install this
        // wrapper.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onPageFinished(view, url);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageFinished(view, url);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no custom client this returns false, so the WebView opens every link
                // itself.
                return mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (mCustomWebViewClient != null) {
                    return mCustomWebViewClient.shouldInterceptRequest(view, url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (mCustomWebViewClient != null) {
                    return mCustomWebViewClient.shouldInterceptRequest(view, request);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onLoadResource(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedSslError(view, handler, error);
                } else {
                    // The default handling cancels a load that has an SSL error.
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });

        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onShowCustomView(view, callback);
                } else {
                    super.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (mCustomWebChromeClient != null) {
                    mCustomWebChromeClient.onHideCustomView();
                } else {
                    super.onHideCustomView();
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                if (mCustomWebChromeClient != null) {
                    return mCustomWebChromeClient.getVideoLoadingProgressView();
                }
                return super.getVideoLoadingProgressView();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Without a custom client no new window is created.
                return mCustomWebChromeClient != null
                        && mCustomWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin gets the one view-wide flag. The answer is not kept (third argument
                // false), so the page asks again next time.
                callback.invoke(origin, mGeolocationEnabled, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true promises the callback will be called. pickFiles returns false
                // when there is no activity to show the chooser.
                return pickFiles(filePathCallback, fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
            }
        });

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // With no listener, a download request does nothing.
                if (mListener != null) {
                    // The file name is built from Content-Disposition, the URL and the MIME type.
                    String suggestedFilename = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    mListener.onDownloadRequested(url, suggestedFilename, mimeType, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }

    protected boolean pickFiles(ValueCallback<Uri[]> callback, boolean allowMultiple) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            return false;
        }
        // A chooser that is still waiting gets null first, so that page is not left waiting
        // forever.
        if (mFileUploadCallback != null) {
            mFileUploadCallback.onReceiveValue(null);
        }
        mFileUploadCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any type is allowed. Multiple selection is offered only when the page's input accepts
        // several files.
        intent.setType("*/*");
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // The activity must pass the result on to onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
        return true;
    }

    /**
     * Page events of an {@link AdvancedWebView}.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        /**
         * A link leads away from the pages this view shows.
         */
        void onExternalPageRequest(String url);
    }
}
