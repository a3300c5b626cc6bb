/*
 * Binds the view with id R.id.banner into BannerSection.ViewHolder.banner, with an error naming
 * the field if that view is missing or of another type, and sets the field back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.view.View;

import butterknife.ButterKnife;

import com.youth.banner.Banner;

import net.ixrito.wkzjapp.R;

public class BannerSection$ViewHolder$$ViewBinder<T extends BannerSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
