/*
 * Wraps an AnimPPTView so slides can be stepped, jumped to and moved. Each navigation call gives
 * the view its own callback, and once the step completes that callback asks the view for the
 * current page and passes that result to the caller's listener. init prepares the view, keeps the
 * URL for getUrl and loads it, while reset loads empty strings and hides the view.
 */
package wkb.core2.canvas;

import android.graphics.Matrix;

import com.tencent.smtt.sdk.WebView;

import wkb.core2.export.ReadyStateChangeListener;
import wkb.core2.listener.OnJsCompleteListener;
import wkb.core2.view.AnimPPTView;
import wkb.core2.view.MovableFrameLayout;

public class AnimPdf {
	private String url;

	private AnimPPTView mAnimPPTView;

	public AnimPdf(MovableFrameLayout mLayer) {
		mAnimPPTView = new AnimPPTView(mLayer);
	}

	public void nextStep(final OnJsCompleteListener onJsCompleteListener) {
		// The caller's listener never sees the step's own jsResult, only the result of the
		// getCurrPage call that follows it.
		mAnimPPTView.nextStep(new OnJsCompleteListener() {
			@Override
			public void onJsComplete(int jsResult) {
				mAnimPPTView.getCurrPage(onJsCompleteListener);
			}
		});
	}

	public void preStep(final OnJsCompleteListener onJsCompleteListener) {
		mAnimPPTView.preStep(new OnJsCompleteListener() {
			@Override
			public void onJsComplete(int jsResult) {
				mAnimPPTView.getCurrPage(onJsCompleteListener);
			}
		});
	}

	public void toPage(int page, final OnJsCompleteListener onJsCompleteListener) {
		mAnimPPTView.toPage(page, new OnJsCompleteListener() {
			@Override
			public void onJsComplete(int jsResult) {
				mAnimPPTView.getCurrPage(onJsCompleteListener);
			}
		});
	}

	public WebView getAnimPPTView() {
		return mAnimPPTView.getWebView();
	}

	public void init(String url, String fileId) {
		mAnimPPTView.init();
		this.url = url;
		mAnimPPTView.load(url, fileId);
	}

	public String getUrl() {
		return url;
	}

	public void reset() {
		// The stored url is left as it was, so getUrl still returns the one last given to init.
		mAnimPPTView.load("", "");
		mAnimPPTView.hide();
	}

	public void setReadyStateChangeListener(ReadyStateChangeListener listener) {
		mAnimPPTView.setReadyStateChangeListener(listener);
	}

	public void translate(Matrix m, boolean resetSelf) {
		mAnimPPTView.translate(m, resetSelf);
	}

	public void setShowSize(int width, int height){

	}

	public void setShowSize(int width, int height, int topMargin, int leftMargin){

	}

}
