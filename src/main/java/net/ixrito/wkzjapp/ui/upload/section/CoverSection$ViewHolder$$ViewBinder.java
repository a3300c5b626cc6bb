/*
 * Binds the four cover images and four check boxes of a CoverSection.ViewHolder to views found by
 * id in source, and clears those fields on unbind. ButterKnife.bind in the holder's constructor
 * reaches this binder, so all eight fields are set before CoverSection reads any of them.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import net.ixrito.wkzjapp.R;

public class CoverSection$ViewHolder$$ViewBinder<T extends CoverSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given field description, if the id is absent from the
    // source view; castView then converts the view to the field's declared type, so each id must
    // exist and match its type.
    view = finder.findRequiredView(source, R.id.cover_one, "field 'cover_one'");
    target.cover_one = finder.castView(view, R.id.cover_one, "field 'cover_one'");
    view = finder.findRequiredView(source, R.id.cover_two, "field 'cover_two'");
    target.cover_two = finder.castView(view, R.id.cover_two, "field 'cover_two'");
    view = finder.findRequiredView(source, R.id.cover_three, "field 'cover_three'");
    target.cover_three = finder.castView(view, R.id.cover_three, "field 'cover_three'");
    view = finder.findRequiredView(source, R.id.cover_four, "field 'cover_four'");
    target.cover_four = finder.castView(view, R.id.cover_four, "field 'cover_four'");
    view = finder.findRequiredView(source, R.id.cb_one, "field 'cb_one'");
    target.cb_one = finder.castView(view, R.id.cb_one, "field 'cb_one'");
    view = finder.findRequiredView(source, R.id.cb_two, "field 'cb_two'");
    target.cb_two = finder.castView(view, R.id.cb_two, "field 'cb_two'");
    view = finder.findRequiredView(source, R.id.cb_three, "field 'cb_three'");
    target.cb_three = finder.castView(view, R.id.cb_three, "field 'cb_three'");
    view = finder.findRequiredView(source, R.id.cb_four, "field 'cb_four'");
    target.cb_four = finder.castView(view, R.id.cb_four, "field 'cb_four'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to its views; code that uses the holder
    // after unbind would see null fields.
    target.cover_one = null;
    target.cover_two = null;
    target.cover_three = null;
    target.cover_four = null;
    target.cb_one = null;
    target.cb_two = null;
    target.cb_three = null;
    target.cb_four = null;
  }
}
