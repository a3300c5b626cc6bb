/*
 * Draws a horizontal bar split into segments whose widths follow each item's weight relative to
 * the adapter's weight sum, with each segment painted by the drawable the adapter returns for it.
 */
package com.taobao.av.ui.view.recordline;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class HSegmentedBarChartDrawable extends Drawable {
  public static final int KEY_WEIGHT_SUM = 0;
  public static final int KEY_WEIGHT = 2;

  private ChartAdapter _Adapter;

  public void setAdapter(ChartAdapter adapter) {
    _Adapter = adapter;
  }

  private final Rect _Rect = new Rect();

  public float getDrawableWidth() {
    final Rect rect = getBounds();
    // Pixels per weight unit: a 300-pixel bar with sum 15000 gives 0.02, so a weight of 5000 spans
    // 100 pixels.
    float w2px = rect.width() / _Adapter.getFloat(KEY_WEIGHT_SUM);
    float from = rect.left;
    float to;
    for (int i = 0, ii = _Adapter.getCount(); i < ii; i++) {
      float weight = _Adapter.getFloat(i, KEY_WEIGHT);
      to = from + weight * w2px;
      if (to == from) {
        // nothing to do
      } else {
        from = to;
      }
    }

    // The result is the right edge of the filled part, clamped to the bar width.
    if (from <= 0) {
      from = 0;
    } else if (from >= rect.width()) {
      from = rect.width();
    }

    return from;
  }

  @Override
  public void draw(Canvas canvas) {
    final Rect rect = getBounds();
    float w2px = rect.width() / _Adapter.getFloat(KEY_WEIGHT_SUM);
    float from = rect.left;
    float to;
    for (int i = 0, ii = _Adapter.getCount(); i < ii; i++) {
      float weight = _Adapter.getFloat(i, KEY_WEIGHT);
      to = from + weight * w2px;
      _Rect.set((int)from, rect.top, (int)to, rect.bottom);
      // Zero-width segments are skipped without requesting a drawable.
      if (to == from) {
        // nothing to do
      } else {
        // Bounds are set and the drawable drawn at once, so the adapter may hand back one shared
        // drawable for every segment.
        Drawable drawable = _Adapter.getDrawable(i);
        drawable.setBounds(_Rect);
        drawable.draw(canvas);
        from = to;
      }
    }
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public int getOpacity() {
    return 0;
  }

}
