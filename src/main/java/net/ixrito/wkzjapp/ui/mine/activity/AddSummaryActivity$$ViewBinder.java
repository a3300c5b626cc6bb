/*
 * Attaches the four views an AddSummaryActivity uses to its fields and clears them again. bind
 * looks each view up by id in source, casts it to the field's type and stores it; unbind sets the
 * same fields back to null, so the target must not touch those views after unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

public class AddSummaryActivity$$ViewBinder<T extends AddSummaryActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
    target.pf = finder.castView(view, R.id.pf, "field 'pf'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.root = null;
    target.ntb = null;
    target.pf = null;
  }
}
