/*
 * Binds the fragment's two views by looking up each required id in the source and casting it into
 * the target field; unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ClassQuestionAnswerRecordFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.fragment.ClassQuestionAnswerRecordFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout lacking either id makes findRequiredView fail, with the quoted field text in the
    // message.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pl = null;
  }
}
