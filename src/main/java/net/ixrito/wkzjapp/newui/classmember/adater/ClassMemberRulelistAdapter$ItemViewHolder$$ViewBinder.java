/*
 * Binds the icon, name and description views of a rule-list row into its ItemViewHolder, and sets
 * each field back to null on unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberRulelistAdapter$ItemViewHolder$$ViewBinder<T extends ClassMemberRulelistAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a layout lacking any of the three ids fails at findRequiredView with
    // the quoted field name, so none of the fields is left null after bind.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_desc = null;
  }
}
