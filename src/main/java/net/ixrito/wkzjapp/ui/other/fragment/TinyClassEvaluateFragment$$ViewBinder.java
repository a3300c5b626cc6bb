/*
 * Connects the ir and pl fields of TinyClassEvaluateFragment to the views with matching ids, and
 * clears them on unbind.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class TinyClassEvaluateFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.other.fragment.TinyClassEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required; a missing id or a mismatched type fails here and names the field in
   * the message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Nulls both fields so the fragment keeps no views once its layout is released.
   */
  @Override public void unbind(T target) {
    target.ir = null;
    target.pl = null;
  }
}
