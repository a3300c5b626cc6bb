/*
 * Contract for objects that take over a canvas's touch handling and drawing: raw MotionEvents,
 * drawing on a Canvas and writing-board events, with each touch method returning a boolean.
 */
package wkb.core2.canvas;

import android.graphics.Canvas;
import android.view.MotionEvent;

import wkb.core2.export.WritingBoardEvent;

public interface TouchDelegate {

  boolean onTouch(MotionEvent event);

  void onDraw(Canvas canvas);

  boolean onWritingBoardTouchEvent(WritingBoardEvent event);

}
