/*
 * Wires five view fields of ClassHomeWorkActivity to the views with matching resource IDs, and
 * clears them again. bind looks up each required view, casts it to the field's type and stores it.
 * unbind nulls the same five fields so the activity stops holding the views.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.LoadingTip;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ClassHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.ClassHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each ID is looked up and then cast before being stored. The quoted string names the field in
   * the error raised when that view is missing or of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.class_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.classdetail_loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.classdetail_loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tv_empty_tips'");
    target.tv_empty_tips = finder.castView(view, R.id.tv_empty_tips, "field 'tv_empty_tips'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.loadedTip = null;
    target.ir = null;
    target.ll_empty = null;
    target.tv_empty_tips = null;
  }
}
