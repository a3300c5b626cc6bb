/*
 * Attaches the title bar, the two grade lists, the arrow icon, the name field, the grade label and
 * the chooser container to fields of an EditClassInfoActivity. No listeners are set here; the
 * activity adds all of its own handlers after these fields exist. The id class_ntb is bound to the
 * field ntb.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class EditClassInfoActivity$$ViewBinder<T extends EditClassInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.class_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.class_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir_class_type, "field 'ir_class_type'");
    target.ir_class_type = finder.castView(view, R.id.ir_class_type, "field 'ir_class_type'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.ir_class, "field 'ir_class'");
    target.ir_class = finder.castView(view, R.id.ir_class, "field 'ir_class'");
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tv_class_type, "field 'tv_class_type'");
    target.tv_class_type = finder.castView(view, R.id.tv_class_type, "field 'tv_class_type'");
    view = finder.findRequiredView(source, R.id.ll_class_choose, "field 'll_class_choose'");
    target.ll_class_choose = finder.castView(view, R.id.ll_class_choose, "field 'll_class_choose'");
  }

  /**
   * Clears the seven references filled by bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.ir_class_type = null;
    target.arrow = null;
    target.ir_class = null;
    target.et = null;
    target.tv_class_type = null;
    target.ll_class_choose = null;
  }
}
