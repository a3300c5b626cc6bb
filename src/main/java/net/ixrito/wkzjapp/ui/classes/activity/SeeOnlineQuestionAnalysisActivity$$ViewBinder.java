/*
 * Binds the analysis screen's title bar, bridge web view and progress layout onto the activity's
 * fields by id, failing with the quoted field name if a view is missing or has the wrong type.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SeeOnlineQuestionAnalysisActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.SeeOnlineQuestionAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.<NormalTitleBar>castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.<BridgeWebView>castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.<ProgressLinearLayout>castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three references means the activity no longer holds these views after
    // unbinding.
    target.ntb = null;
    target.webview = null;
    target.pl = null;
  }
}
