/*
 * Looks up tv_name in a rule-list add row, casts it to the AddViewHoder field's type, and nulls
 * the field on unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassMemberRulelistAdapter$AddViewHoder$$ViewBinder<T extends ClassMemberRulelistAdapter.AddViewHoder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the inflated layout has no tv_name, this lookup fails and names the field in its message.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
  }
}
