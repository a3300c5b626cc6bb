/*
 * Wires JoinClassDialog's views. iv_close and tv_ensure are looked up, cast into the target's
 * fields and given debouncing click listeners that call target.click. et_reason is only assigned.
 * unbind clears the three field references but leaves the click listeners in place.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class JoinClassDialog$$ViewBinder<T extends JoinClassDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the quoted text names
    // what needed it in that error.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure' and method 'click'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'");
    target.et_reason = finder.castView(view, R.id.et_reason, "field 'et_reason'");
  }

  @Override public void unbind(T target) {
    target.iv_close = null;
    target.tv_ensure = null;
    target.et_reason = null;
  }
}
