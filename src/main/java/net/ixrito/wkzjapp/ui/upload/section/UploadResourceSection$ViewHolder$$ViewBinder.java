/*
 * Copies the six ModifyItemView references for the upload resource form from an inflated row into
 * a ViewHolder, and clears them again. bind looks up each id as a required view, so a layout that
 * lacks any of the six ids fails during binding instead of leaving a null field behind. unbind
 * sets the same six fields to null so the holder keeps no references to views.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

public class UploadResourceSection$ViewHolder$$ViewBinder<T extends UploadResourceSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mi_desc, "field 'mi_desc'");
    // castView converts the found View to the field's declared type, ModifyItemView. The same
    // lookup-then-cast pair repeats for each field.
    target.mi_desc = finder.castView(view, R.id.mi_desc, "field 'mi_desc'");
    view = finder.findRequiredView(source, R.id.mi_title, "field 'mi_title'");
    target.mi_title = finder.castView(view, R.id.mi_title, "field 'mi_title'");
    view = finder.findRequiredView(source, R.id.mi_grade, "field 'mi_grade'");
    target.mi_grade = finder.castView(view, R.id.mi_grade, "field 'mi_grade'");
    view = finder.findRequiredView(source, R.id.mi_subject, "field 'mi_subject'");
    target.mi_subject = finder.castView(view, R.id.mi_subject, "field 'mi_subject'");
    view = finder.findRequiredView(source, R.id.mi_volume, "field 'mi_volume'");
    target.mi_volume = finder.castView(view, R.id.mi_volume, "field 'mi_volume'");
    view = finder.findRequiredView(source, R.id.mi_is_open, "field 'mi_is_open'");
    target.mi_is_open = finder.castView(view, R.id.mi_is_open, "field 'mi_is_open'");
  }

  @Override
  public void unbind(T target) {
    target.mi_desc = null;
    target.mi_title = null;
    target.mi_grade = null;
    target.mi_subject = null;
    target.mi_volume = null;
    target.mi_is_open = null;
  }
}
