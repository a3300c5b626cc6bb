/*
 * Generated ButterKnife binder for RecordActivity. bind finds each of nine views by id in source,
 * casts it and stores it on the activity's fields. It gives the eight views other than mWkbWrapper
 * a debouncing click listener, and each listener calls one no-argument method on the activity.
 * unbind nulls all nine fields again. bind must follow setContentView, because a missing or
 * wrongly typed view throws an error that quotes the description string.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RecordActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.RecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mWkbWrapper gets no listener. It is only stored, and RecordActivity later uses it as the
    // container it passes to Wkb.init.
    view = finder.findRequiredView(source, R.id.wkbwrapper, "field 'mWkbWrapper'");
    target.mWkbWrapper = finder.castView(view, R.id.wkbwrapper, "field 'mWkbWrapper'");
    // The handler methods take no argument, so the clicked view p0 is ignored. Each button is told
    // apart by which method it calls, not by its id.
    view = finder.findRequiredView(source, R.id.record_button, "field 'mRecordButton' and method 'recordButtonListener'");
    target.mRecordButton = finder.castView(view, R.id.record_button, "field 'mRecordButton'");
    // Debouncing drops a tap that comes too soon after another. A quick double tap on the record
    // button therefore cannot advance the recording state twice at once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // recordButtonListener reads the button's current status and moves the recording state
          // machine one step.
          target.recordButtonListener();
        }
      });
    view = finder.findRequiredView(source, R.id.record_pen, "field 'mPen' and method 'pen'");
    target.mPen = finder.castView(view, R.id.record_pen, "field 'mPen'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.pen();
        }
      });
    view = finder.findRequiredView(source, R.id.record_eraser, "field 'mEraser' and method 'eraser'");
    target.mEraser = finder.castView(view, R.id.record_eraser, "field 'mEraser'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.eraser();
        }
      });
    view = finder.findRequiredView(source, R.id.record_color, "field 'mColor' and method 'color'");
    target.mColor = finder.castView(view, R.id.record_color, "field 'mColor'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // color opens or closes the colour palette. Unlike the tool buttons, it does not select
          // a drawing tool.
          target.color();
        }
      });
    view = finder.findRequiredView(source, R.id.record_selection, "field 'mSelection' and method 'selection'");
    target.mSelection = finder.castView(view, R.id.record_selection, "field 'mSelection'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selection();
        }
      });
    view = finder.findRequiredView(source, R.id.record_move, "field 'mMove' and method 'move'");
    target.mMove = finder.castView(view, R.id.record_move, "field 'mMove'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.move();
        }
      });
    view = finder.findRequiredView(source, R.id.record_reset, "field 'mReset' and method 'reset'");
    target.mReset = finder.castView(view, R.id.record_reset, "field 'mReset'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.reset();
        }
      });
    view = finder.findRequiredView(source, R.id.record_save, "field 'mSave' and method 'onSave'");
    target.mSave = finder.castView(view, R.id.record_save, "field 'mSave'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // onSave stops the recording and returns the file to the caller.
          target.onSave();
        }
      });
  }

  /**
   * unbind only drops the field references. The listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.mWkbWrapper = null;
    target.mRecordButton = null;
    target.mPen = null;
    target.mEraser = null;
    target.mColor = null;
    target.mSelection = null;
    target.mMove = null;
    target.mReset = null;
    target.mSave = null;
  }
}
