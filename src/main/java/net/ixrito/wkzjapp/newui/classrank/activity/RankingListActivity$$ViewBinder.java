/*
 * Connects the six view fields of RankingListActivity to its layout views and releases them.
 * Unlike the RankingActivity binder, it has no tab layout field. bind finds each view by id and
 * fails with an error naming the field when the view is missing or of the wrong type, and unbind
 * clears the same six fields.
 */
package net.ixrito.wkzjapp.newui.classrank.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RankingListActivity$$ViewBinder<T extends RankingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tv_ranking_subjectDese, "field 'tv_ranking_subjectDese'");
    target.tv_ranking_subjectDese = finder.castView(view, R.id.tv_ranking_subjectDese, "field 'tv_ranking_subjectDese'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Sets to null each field assigned in bind, so the activity no longer refers to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.vp = null;
    target.appbar = null;
    target.tv_title = null;
    target.iv_back = null;
    target.tv_ranking_subjectDese = null;
    target.tv_time = null;
  }
}
