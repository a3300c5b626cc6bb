/*
 * Binds the views of RedoFragment's layout into its annotated fields: bind looks up each id as a
 * required view, casts it to the field's type and assigns it, and unbind sets all five fields back
 * to null. The description strings name the field in the finder's messages.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RedoFragment$$ViewBinder<T extends RedoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.qstn_detail_title, "field 'questTitle'");
    target.questTitle = (TextView) finder.castView(view, R.id.qstn_detail_title, "field 'questTitle'");
    view = finder.findRequiredView(source, R.id.qstn_detail_images, "field 'questImages'");
    target.questImages = (LinearLayout) finder.castView(view, R.id.qstn_detail_images, "field 'questImages'");
    view = finder.findRequiredView(source, R.id.qstn_detail_desc, "field 'questDesc'");
    target.questDesc = (TextView) finder.castView(view, R.id.qstn_detail_desc, "field 'questDesc'");
    view = finder.findRequiredView(source, R.id.et_answer_desc, "field 'et_answer_desc'");
    target.et_answer_desc = (EditText) finder.castView(view, R.id.et_answer_desc, "field 'et_answer_desc'");
  }

  /**
   * Clearing the fields drops the fragment's references to the old view hierarchy, so each bind
   * must be paired with this call.
   */
  @Override
  public void unbind(T target) {
    target.rv = null;
    target.questTitle = null;
    target.questImages = null;
    target.questDesc = null;
    target.et_answer_desc = null;
  }
}
