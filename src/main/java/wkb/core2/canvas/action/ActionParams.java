/*
 * Holds the per-action state that drawing actions share through their params field: size,
 * permission flags, selection and render state, an accumulated transform matrix and pen settings.
 * Fields change through plain setters, except the matrix, whose setter composes rather than
 * replaces. selectable is also protected, so subclasses and classes in this package can set it
 * directly.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;

public class ActionParams {

	private float width;
	private float height;

	/**
	 * Permission flags start enabled. BaseShape and BaseLine constructors, and shapes such as
	 * Angle and Axis, switch rotation or selection off afterwards.
	 */
	private boolean movable = true;
	private boolean scalable = true;
	private boolean rotatable = true;
	private boolean visible = true;
	private boolean hiddable = true;
	protected boolean selectable = true;
	private boolean erasable = true;
	private boolean deletable = true;
	private boolean temp = false;// 是否是临时的

	private boolean topend = false;// 是否是后来居上
	/**
	 * 是否绘制过
	 */
	private boolean rendered;
	/**
	 * 是否被选中
	 */
	private boolean selected = false;

	/**
	 * Created once per instance and never reassigned. getMatrix hands out this same object, so a
	 * caller that mutates it changes the stored transform.
	 */
	private Matrix matrix = new Matrix();

	/**
	 * Pen fields have no defaults here: color and width start at 0 and style at null until a shape
	 * constructor or parseJson sets them.
	 */
	private int penColor;
	private float penWidth;
	private Paint.Style penStyle;

	public Matrix getMatrix() {
		return matrix;
	}
	
	public void setMatrix(Matrix m){
		// Composes m after the current transform instead of replacing it, so two calls with a
		// translate of (10, 0) leave a net translate of (20, 0).
		matrix.postConcat(m);
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	public boolean isScalable() {
		return scalable;
	}

	public void setScalable(boolean scalable) {
		this.scalable = scalable;
	}

	public boolean isRotatable() {
		return rotatable;
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isHiddable() {
		return hiddable;
	}

	public void setHiddable(boolean hiddable) {
		this.hiddable = hiddable;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isErasable() {
		return erasable;
	}

	public void setErasable(boolean erasable) {
		this.erasable = erasable;
	}

	public boolean isDeletable() {
		return deletable;
	}

	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}

	public boolean isTemp() {
		return temp;
	}

	public void setTemp(boolean temp) {
		this.temp = temp;
	}

	public boolean isTopend() {
		return topend;
	}

	public void setTopend(boolean topend) {
		this.topend = topend;
	}

	public boolean isRendered() {
		return rendered;
	}

	public void setRendered(boolean rendered) {
		this.rendered = rendered;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getPenColor() {
		return penColor;
	}

	public void setPenColor(int penColor) {
		this.penColor = penColor;
	}

	public float getPenWidth() {
		return penWidth;
	}

	public void setPenWidth(float penWidth) {
		this.penWidth = penWidth;
	}

	public Paint.Style getPenStyle() {
		return penStyle;
	}

	public void setPenStyle(Paint.Style penStyle) {
		this.penStyle = penStyle;
	}

}
