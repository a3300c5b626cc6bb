/*
 * Finds the tv_group_name view for a TitleHolder, stores it in the holder's field, and sets the
 * field back to null on unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.adater;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ClassGroupMemberAdapter$TitleHolder$$ViewBinder<T extends ClassGroupMemberAdapter.TitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
  }

  @Override public void unbind(T target) {
    // Clearing the field means the holder no longer points at its old view tree.
    target.tv_group_name = null;
  }
}
