/*
 * Connects the fields of AbstractClassMemberActivity to views in its layout. bind fetches each
 * required view by id and casts it into the matching field: the QR code and back icons, the
 * right-side image, the title and class id texts, the pager, the tab layout and the search view.
 * unbind sets all eight fields back to null.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;

public class AbstractClassMemberActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.AbstractClassMemberActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here, and castView fails
   * when a view's type differs from its field's type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_classes_qr_code, "field 'iv_classes_qr_code'");
    target.iv_classes_qr_code = finder.castView(view, R.id.iv_classes_qr_code, "field 'iv_classes_qr_code'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'image_right'");
    target.image_right = finder.castView(view, R.id.image_right, "field 'image_right'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_class_id, "field 'tv_class_id'");
    target.tv_class_id = finder.castView(view, R.id.tv_class_id, "field 'tv_class_id'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
    target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
    // The search_view id feeds the field named searchView, the one field whose name differs from
    // its id.
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.iv_classes_qr_code = null;
    target.iv_back = null;
    target.image_right = null;
    target.tv_title = null;
    target.tv_class_id = null;
    target.vp = null;
    target.ctl = null;
    target.searchView = null;
  }
}
