/*
 * Wraps a WebView that starts hidden; the layer passed in only supplies the context, and callers
 * reach the view through getWebView. init enables scripting and registers the "wkb" bridge, so it
 * should run before load for the page to report states. Step calls are sent as script text and
 * their answers come back later through toInt, while ready-state reports arrive off the main
 * thread and are re-posted to it. translate copies the page's scale and offset onto the view so
 * the document follows page moves and zooms.
 */
package wkb.core2.view;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import wkb.core2.export.ReadyState;
import wkb.core2.export.ReadyStateChangeListener;
import wkb.core2.export.Type;
import wkb.core2.listener.OnJsCompleteListener;

/**
 * Shows an animated slide document (a web page) on the board and steps through it by calling the
 * page's script: nextStep(), preStep(), toPage(n) and getCurrPage() each answer a number, which
 * is handed to the listener (-1 when the page gives none). The page reports its load state through
 * the "wkb" script object (wkb.onReadyStateChange(state)).
 */
public class AnimPPTView {

    /**
     * A state's position here is the number given to the listener, 0 for ReadyState.Uninitialized
     * up to 4 for ReadyState.Complete; a string matching none of them gives -1.
     */
    private static final String[] READY_STATES = {ReadyState.Uninitialized, ReadyState.Loading,
            ReadyState.Loaded, ReadyState.Interactive, ReadyState.Complete};

    private final WebView webView;
    /**
     * Accumulated transform of the document; translate either replaces it or post-multiplies the
     * new matrix onto it.
     */
    private final Matrix matrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ReadyStateChangeListener readyStateChangeListener;

    public AnimPPTView(MovableFrameLayout layer) {
        webView = new WebView(layer.getContext());
        webView.setVisibility(View.GONE);
    }

    public WebView getWebView() {
        return webView;
    }

    public void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls this object by the name "wkb"; registering it in init, ahead of load,
        // lets the loaded page find it.
        webView.addJavascriptInterface(new JsBridge(), "wkb");
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the document of fileId at url; an empty url clears the view.
     */
    public void load(String url, String fileId) {
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl("about:blank");
            return;
        }
        String full = TextUtils.isEmpty(fileId) ? url
                : url + (url.contains("?") ? "&" : "?") + "fileId=" + android.net.Uri.encode(fileId);
        webView.loadUrl(full);
    }

    public void hide() {
        webView.setVisibility(View.GONE);
    }

    public void setReadyStateChangeListener(ReadyStateChangeListener listener) {
        this.readyStateChangeListener = listener;
    }

    public void nextStep(OnJsCompleteListener listener) {
        call("nextStep()", listener);
    }

    public void preStep(OnJsCompleteListener listener) {
        call("preStep()", listener);
    }

    public void toPage(int page, OnJsCompleteListener listener) {
        call("toPage(" + page + ")", listener);
    }

    public void getCurrPage(OnJsCompleteListener listener) {
        call("getCurrPage()", listener);
    }

    /**
     * Moves the document with the page: resetSelf replaces the view's transform with m, otherwise
     * m is added to it.
     */
    public void translate(Matrix m, boolean resetSelf) {
        if (resetSelf) {
            matrix.set(m);
        } else {
            matrix.postConcat(m);
        }
        float[] v = new float[9];
        matrix.getValues(v);
        // The pivot goes to the top-left so setScaleX and setScaleY grow from the same origin the
        // matrix scales about, which lets the translation entries be used as they are.
        webView.setPivotX(0);
        webView.setPivotY(0);
        webView.setScaleX(v[Matrix.MSCALE_X]);
        webView.setScaleY(v[Matrix.MSCALE_Y]);
        webView.setTranslationX(v[Matrix.MTRANS_X]);
        webView.setTranslationY(v[Matrix.MTRANS_Y]);
    }

    /**
     * evaluateJavascript returns at once; the callback fires later with the script's result as
     * JSON text, which is turned into an int before reaching the listener.
     */
    private void call(String script, final OnJsCompleteListener listener) {
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (listener != null) {
                    listener.onJsComplete(toInt(value));
                }
            }
        });
    }

    private static int toInt(String value) {
        if (value == null) {
            return -1;
        }
        try {
            // Quotes are stripped so a number returned as a string also works: "5" and "\"5\""
            // give 5, "2.9" gives 2, and "null" fails to parse and gives -1.
            return (int) Double.parseDouble(value.replace("\"", "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void onReadyStateChange(final String state) {
            // Script-interface methods are called off the main thread, so the listener is reached
            // through the main handler.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (readyStateChangeListener == null) {
                        return;
                    }
                    int readyState = -1;
                    for (int i = 0; i < READY_STATES.length; i++) {
                        if (READY_STATES[i].equals(state)) {
                            readyState = i;
                        }
                    }
                    // The raw string is passed along with the index, so a listener can still see a
                    // state that mapped to -1.
                    readyStateChangeListener.onChange(Type.ANIMPDF.ordinal(), readyState, state);
                }
            });
        }
    }
}
