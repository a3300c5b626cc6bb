/*
 * Connects the share screen's list, title bar and release button to the matching fields of the
 * activity by view id, and routes taps on the button to the activity's click method; unbind sets
 * the same three fields back to null.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ReleaseClassShareActivity$$ViewBinder<T extends ReleaseClassShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // Each lookup is required, so a layout without one of these ids fails at bind time instead of
    // leaving a null field; the listener debounces rapid repeated taps before calling click.
    view = finder.findRequiredView(source, R.id.tv_release_resource, "field 'tv_release_resource' and method 'click'");
    target.tv_release_resource = finder.castView(view, R.id.tv_release_resource, "field 'tv_release_resource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
    target.tv_release_resource = null;
  }
}
