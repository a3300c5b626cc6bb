/*
 * Supplies a chart drawable with its numbers and pictures: one float by key, a float per item by
 * index and key, a drawable per index, and the item count.
 */
package com.taobao.av.ui.view.recordline;

import android.graphics.drawable.Drawable;

public interface ChartAdapter {

  public float getFloat(int key);

  public float getFloat(int id, int key);

  public Drawable getDrawable(int id);

  public int getCount();

  /**
   * Throws from every method, so subclasses override only the lookups they serve.
   */
  public static class Stub implements ChartAdapter {

    @Override
    public float getFloat(int key) {
      throw new UnsupportedOperationException();
    }

    @Override
    public float getFloat(int id, int key) {
      throw new UnsupportedOperationException();
    }

    @Override
    public Drawable getDrawable(int id) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int getCount() {
      throw new UnsupportedOperationException();
    }

  }

}
