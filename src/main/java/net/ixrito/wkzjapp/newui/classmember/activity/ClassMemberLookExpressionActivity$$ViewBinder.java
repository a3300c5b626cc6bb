/*
 * Binds the expression-review screen's views from the activity's layout onto its fields and sends
 * clicks from six of them to the activity's single onViewClicked handler, which tells them apart
 * by view id. bind looks up each id with findRequiredView, casts the view to the field's declared
 * type, and attaches a listener where the description string names a method. unbind sets the same
 * seventeen fields back to null so the activity no longer holds views after its layout is
 * released.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.CircleImageView;

/**
 * The type parameter lets one binder serve the activity and any subclass, since every field and
 * onViewClicked is reached through T.
 */
public class ClassMemberLookExpressionActivity$$ViewBinder<T extends ClassMemberLookExpressionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup because the found view is needed twice: once for the
    // cast into the field and, for clickable views, once for setOnClickListener.
    View view;
    // The description string only feeds the exception ButterKnife throws when the id is missing
    // from the layout, so a rename in the XML fails here with the field and method named.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on back or share reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    // The field tvScore is bound to the id tv_all_score, so searching the layout for the field
    // name will not find it.
    view = finder.findRequiredView(source, R.id.tv_all_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_all_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_single_score, "field 'tv_single_score'");
    target.tv_single_score = finder.castView(view, R.id.tv_single_score, "field 'tv_single_score'");
    view = finder.findRequiredView(source, R.id.iv_calendar, "field 'ivCalendar' and method 'onViewClicked'");
    target.ivCalendar = finder.castView(view, R.id.iv_calendar, "field 'ivCalendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_goal, "field 'tvGoal'");
    target.tvGoal = finder.castView(view, R.id.tv_goal, "field 'tvGoal'");
    // xr and pfl are the XRecyclerView list and the ProgressFrameLayout from the imports; the cast
    // takes its target type from the field.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    // Like the calendar start and end labels below, this text view is clickable and shares the one
    // handler with the image buttons.
    view = finder.findRequiredView(source, R.id.tv_subject_name, "field 'tv_subject_name' and method 'onViewClicked'");
    target.tv_subject_name = finder.castView(view, R.id.tv_subject_name, "field 'tv_subject_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_calendar_end_time, "field 'tv_calendar_end_time' and method 'onViewClicked'");
    target.tv_calendar_end_time = finder.castView(view, R.id.tv_calendar_end_time, "field 'tv_calendar_end_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_calendar_start_time, "field 'tv_calendar_start_time' and method 'onViewClicked'");
    target.tv_calendar_start_time = finder.castView(view, R.id.tv_calendar_start_time, "field 'tv_calendar_start_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.ivLogo = null;
    target.tvScore = null;
    target.tv_single_score = null;
    target.ivCalendar = null;
    target.tvRecord = null;
    target.tvDate = null;
    target.tvGoal = null;
    target.xr = null;
    target.pfl = null;
    target.tv_subject_name = null;
    target.tv_calendar_end_time = null;
    target.tv_calendar_start_time = null;
    target.app_bar = null;
    target.toolbar = null;
  }
}
