/*
 * Wires ReMyFavoriteActivity's three view fields to the views with ids tl, vp and ntb found in
 * source, and clears them again on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ReMyFavoriteActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.ReMyFavoriteActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override public void unbind(T target) {

    target.tl = null;
    target.vp = null;
    target.ntb = null;
  }
}
