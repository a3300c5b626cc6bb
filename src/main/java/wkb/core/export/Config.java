package wkb.core.export;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import wkb.core.CoreHolder;

/**
 * Single persisted settings store backed by SharedPreferences; every getter reads from disk-backed
 * preferences, so values written by set are seen on the next read.
 */
public enum Config {
	/**
	 * INSTANCE
	 */
	INSTANCE;

	/**
	 * 屏幕宽度
	 */
	private final String SCREEN_WIDTH = "SCREEN_WIDTH";
	/**
	 * 屏幕高度
	 */
	private final String SCREEN_HEIGHT = "SCREEN_HEIGHT";
	/**
	 * 画布容器宽度
	 */
	private final String BASE_CONTAINER_WIDTH = "BASE_CONTAINER_WIDTH";

	/**
	 * 画布容器高度
	 */
	private final String BASE_CONTAINER_HEIGHT = "BASE_CONTAINER_HEIGHT";

	/**
	 * 画布容器内部容器宽度
	 */
	private final String CANVAS_CONTAINER_WIDTH = "CANVAS_CONTAINER_WIDTH";

	/**
	 * 画布容器内部容器高度
	 */
	private final String CANVAS_CONTAINER_HEIGHT = "CANVAS_CONTAINER_HEIGHT";

	/**
	 * 背景
	 */
	private final String CANVAS_BG = "CANVAS_CONTAINER_BG";

	/**
	 * 画布宽度
	 */
	private final String CANVAS_WIDTH = "CANVAS_WIDTH";

	/**
	 * 画布高度
	 */
	private final String CANVAS_HEIGHT = "CANVAS_HEIGHT";

	/**
	 * 聊天区域宽度
	 */
	private final String CHAT_WIDTH = "CHAT_WIDTH";

	/**
	 * 聊天区域高度
	 */
	private final String CHAT_HEIGHT = "CHAT_HEIGHT";

	/**
	 * 画笔
	 */
	private final String PEN_COLOR = "PEN_COLOR";

	/**
	 * 画笔2
	 */
	private final String PEN_WIDTH = "PEN_WIDTH";

	/**
	 * 实心
	 */
	private final String SHAPE_FILL = "SHAPE_FILL";

	/**
	 * 微课宽
	 */
	private final String WEIKE_WIDTH = "WEIKE_WIDTH";

	/**
	 * 微课高
	 */
	private final String WEIKE_HEIGHT = "WEIKE_HEIGHT";

	/**
	 * 微课列
	 */
	private final String WEIKE_COLUMN = "WEIKE_COLUMN";

	/**
	 * 创作宽
	 */
	private final String PROJECT_WIDTH = "PROJECT_WIDTH";

	/**
	 * 创作高
	 */
	private final String PROJECT_HEIGHT = "PROJECT_HEIGHT";

	/**
	 * 创作列
	 */
	private final String PROJECT_COLUMN = "PROJECT_COLUMN";

	/**
	 * 临时动作超时
	 */
	private final String TEMP_ACTION_TIMEOUT = "TEMP_ACTION_TIMEOUT";

	/**
	 * 摄像头
	 */
	// 框框左侧x
	private final String CAMERA_LEFT = "CAMERA_LEFT";

	// 框框顶部y
	private final String CAMERA_TOP = "CAMERA_TOP";

	// 框框宽度
	private final String CAMERA_WIDTH = "CAMERA_WIDTH";

	// 框框高度
	private final String CAMERA_HEIGHT = "CAMERA_HEIGHT";

	/**
	 * 激光笔
	 */
	// 颜色
	private final String POINTER_COLOR = "POINTER_COLOR";

	/**
	 * 对象属性
	 */
	// 对象透明度进度条
	private final String OBJECT_SEEKBAR_VALUE = "OBJECT_SEEKBAR_VALUE";

	// 外部动作能否编辑
	private final String OBJECT_EDITABLE = "OBJECT_EDITABLE";

	/**
	 * 本地参数
	 */
	private String PREF_NAME = "creativelocker.pref";

	/**
	 * SharedPreferences
	 * 
	 * @return SharedPreferences
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private SharedPreferences getPreferences() {
		// MODE_MULTI_PROCESS makes each call reload the file when another process changed it; it
		// is deprecated on newer Android and does not give reliable cross-process consistency.
		return CoreHolder.INSTANCE.getContext().getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * SharedPreferences
	 * 
	 * @return SharedPreferences
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private SharedPreferences getPreferences(final String pref_name) {
		// Takes a file name of the caller's choosing; the get and set methods here always use
		// PREF_NAME.
		return CoreHolder.INSTANCE.getContext().getSharedPreferences(pref_name, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * Get
	 * 
	 * @param key
	 * @param defaultV
	 * @return value
	 */
	public float get(final String key, final float defaultV) {
		// getFloat throws ClassCastException if the key was stored with another type, so each key
		// must always be read and written with the same overload.
		return getPreferences().getFloat(key, defaultV);
	}

	/**
	 * Get
	 * 
	 * @param key
	 * @param defaultV
	 * @return value
	 */
	public int get(final String key, final int defaultV) {
		return getPreferences().getInt(key, defaultV);
	}

	/**
	 * Get
	 * 
	 * @param key
	 * @param defaultV
	 * @return value
	 */
	public String get(final String key, final String defaultV) {
		return getPreferences().getString(key, defaultV);
	}

	/**
	 * Get
	 * 
	 * @param key
	 * @param defaultV
	 * @return value
	 */
	public boolean get(final String key, final boolean defaultV) {
		return getPreferences().getBoolean(key, defaultV);
	}

	/**
	 * 画布容器高度
	 * 
	 * @return int
	 */
	public int getBaseContainerHeight() {
		// All size getters return 0 until a size has been stored, so callers dividing by them must
		// handle 0.
		return get(BASE_CONTAINER_HEIGHT, 0);
	}

	/**
	 * 画布容器宽度
	 * 
	 * @return int
	 */
	public int getBaseContainerWidth() {
		return get(BASE_CONTAINER_WIDTH, 0);
	}

	/**
	 * Camera
	 * 
	 * @return int
	 */
	public int getCameraHeight() {
		return get(CAMERA_HEIGHT, 0);
	}

	/**
	 * Camera
	 * 
	 * @return int
	 */
	public int getCameraLeft() {
		return get(CAMERA_LEFT, 0);
	}

	/**
	 * Camera
	 * 
	 * @return int
	 */
	public int getCameraTop() {
		return get(CAMERA_TOP, 0);
	}

	/**
	 * Camera
	 * 
	 * @return int
	 */
	public int getCameraWidth() {
		return get(CAMERA_WIDTH, 0);
	}

	/**
	 * 背景
	 * 
	 * @return int
	 */
	public int getCanvasBg() {
		return get(CANVAS_BG, 0);
	}

	/**
	 * 画布容器高度
	 * 
	 * @return int
	 */
	public int getCanvasContainerHeight() {
		return get(CANVAS_CONTAINER_HEIGHT, 0);
	}

	/**
	 * 画布容器宽度
	 * 
	 * @return int
	 */
	public int getCanvasContainerWidth() {
		return get(CANVAS_CONTAINER_WIDTH, 0);
	}

	/**
	 * 画布高度
	 * 
	 * @return int
	 */
	public int getCanvasHeight() {
		return get(CANVAS_HEIGHT, 0);
	}

	/**
	 * 画布宽度
	 * 
	 * @return int
	 */
	public int getCanvasWidth() {
		return get(CANVAS_WIDTH, 0);
	}

	/**
	 * 聊天区域高度
	 * 
	 * @return int
	 */
	public int getChatHeight() {
		return get(CHAT_HEIGHT, 0);
	}

	/**
	 * 聊天区域宽度
	 * 
	 * @return int
	 */
	public int getChatWidth() {
		return get(CHAT_WIDTH, 0);
	}

	/**
	 * @return Config instance
	 */
	public Config getInstance() {
		// Instance method, so it needs an instance to call; it only returns the same singleton.
		return INSTANCE;
	}

	/**
	 * 编辑或播放，外部动作能否编辑
	 * 
	 * @param actionType
	 * @return boolean
	 */
	public boolean getObjectEditable(final int actionType) {
		// Per-type keys are the name plus the type code, e.g. "OBJECT_EDITABLE300001" for IMAGE.
		return get(OBJECT_EDITABLE + actionType, true);
	}

	/**
	 * 对象透明度进度条
	 * 
	 * @param actionType
	 * @return int
	 */
	public int getObjectSeek(final int actionType) {
		// Default of 60 applies to any type with no stored value.
		return get(OBJECT_SEEKBAR_VALUE + actionType, 60);
	}

	/**
	 * 画笔
	 * 
	 * @param actionType
	 * @return int
	 */
	public int getPenColor(final int actionType) {
		return get(PEN_COLOR + actionType, Color.BLACK);
	}

	/**
	 * 画笔2
	 * 
	 * @param actionType
	 * @return float
	 */
	public float getPenWidth(final int actionType) {
		// Stored as float, so setPenWidth must be used, never the int overload, for these keys.
		return get(PEN_WIDTH + actionType, 3.0F);
	}

	/**
	 * Pointer
	 * 
	 * @return int
	 */
	public int getPointerColor() {
		return get(POINTER_COLOR, Color.RED);
	}

	/**
	 * 屏幕高度
	 * 
	 * @return int
	 */
	public int getScreenHeight() {
		return get(SCREEN_HEIGHT, 0);
	}

	/**
	 * 屏幕宽度
	 * 
	 * @return int
	 */
	public int getScreenWidth() {
		return get(SCREEN_WIDTH, 0);
	}

	/**
	 * 实心
	 * 
	 * @param actionType
	 * @return boolean
	 */
	public boolean getShapeFill(final int actionType) {
		return get(SHAPE_FILL + actionType, false);
	}

	/**
	 * temp action timeout
	 * 
	 * @param actionType
	 * @return String
	 */
	public String getTempActionTiomeout(final int actionType) {
		// The default is the first key of Constants.tempActionTimeout, which maps to 0 ms.
		return get(TEMP_ACTION_TIMEOUT + actionType, "无");
	}

	/**
	 * Put
	 * 
	 * @param key
	 * @param value
	 */
	public void set(final String key, final float value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putFloat(key, value);
		// apply() writes to disk asynchronously; the in-memory value is visible at once, but a
		// process dying right after may lose it.
		editor.apply();
	}

	/**
	 * Put
	 * 
	 * @param key
	 * @param value
	 */
	public void set(final String key, final int value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * Put
	 * 
	 * @param key
	 * @param value
	 */
	public void set(final String key, final String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Put
	 * 
	 * @param key
	 * @param value
	 */
	public void set(final String key, final boolean value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	/**
	 * 画布容器高度
	 * 
	 * @param height
	 */
	public void setBaseContainerHeight(final int height) {
		set(BASE_CONTAINER_HEIGHT, height);
	}

	/**
	 * 画布容器宽度
	 * 
	 * @param width
	 */
	public void setBaseContainerWidth(final int width) {
		set(BASE_CONTAINER_WIDTH, width);
	}

	/**
	 * Camera
	 * 
	 * @param height
	 */
	public void setCameraHeight(final int height) {
		set(CAMERA_HEIGHT, height);
	}

	/**
	 * Camera
	 * 
	 * @param left
	 */
	public void setCameraLeft(final int left) {
		set(CAMERA_LEFT, left);
	}

	/**
	 * Camera frame rect
	 * 
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 */
	public void setCameraSize(final int left, final int top, final int width,
			final int height) {
		// Four separate edits, each applied on its own; a reader in between can see a partly
		// updated frame.
		setCameraLeft(left);
		setCameraTop(top);
		setCameraWidth(width);
		setCameraHeight(height);
	}

	/**
	 * Camera
	 * 
	 * @param top
	 */
	public void setCameraTop(final int top) {
		set(CAMERA_TOP, top);
	}

	/**
	 * Camera
	 * 
	 * @param width
	 */
	public void setCameraWidth(final int width) {
		set(CAMERA_WIDTH, width);
	}

	/**
	 * 背景
	 * 
	 * @param bg
	 */
	public void setCanvasBg(final int bg) {
		set(CANVAS_BG, bg);
	}

	/**
	 * 画布容器高度
	 * 
	 * @param height
	 */
	public void setCanvasContainerHeight(final int height) {
		set(CANVAS_CONTAINER_HEIGHT, height);
	}

	/**
	 * 画布容器宽度
	 * 
	 * @param width
	 */
	public void setCanvasContainerWidth(final int width) {
		set(CANVAS_CONTAINER_WIDTH, width);
	}

	/**
	 * 画布高度
	 * 
	 * @param height
	 */
	public void setCanvasHeight(final int height) {
		set(CANVAS_HEIGHT, height);
	}

	/**
	 * 画布宽度
	 * 
	 * @param width
	 */
	public void setCanvasWidth(final int width) {
		set(CANVAS_WIDTH, width);
	}

	/**
	 * 聊天区域高度
	 * 
	 * @param height
	 */
	public void setChatHeight(final int height) {
		set(CHAT_HEIGHT, height);
	}

	/**
	 * 聊天区域宽度
	 * 
	 * @param width
	 */
	public void setChatWidth(final int width) {
		set(CHAT_WIDTH, width);
	}

	/**
	 * 编辑或播放，外部动作能否编辑
	 * 
	 * @param actionType
	 * @param editable
	 */
	public void setObjectEditable(final int actionType, final boolean editable) {
		set(OBJECT_EDITABLE + actionType, editable);
	}

	/**
	 * 对象透明度进度条
	 * 
	 * @param actionType
	 * @param value
	 */
	public void setObjectSeek(final int actionType, final int value) {
		set(OBJECT_SEEKBAR_VALUE + actionType, value);
	}

	/**
	 * 画笔
	 * 
	 * @param actionType
	 * @param color
	 */
	public void setPenColor(final int actionType, final int color) {
		set(PEN_COLOR + actionType, color);
	}

	/**
	 * 画笔2
	 * 
	 * @param actionType
	 * @param penWidth
	 */
	public void setPenWidth(final int actionType, final float penWidth) {
		set(PEN_WIDTH + actionType, penWidth);
	}

	/**
	 * Pointer
	 * 
	 * @param color
	 */
	public void setPointerColor(final int color) {
		set(POINTER_COLOR, color);
	}

	/**
	 * 屏幕高度
	 * 
	 * @param height
	 */
	public void setScreenHeight(final int height) {
		set(SCREEN_HEIGHT, height);
	}

	/**
	 * 屏幕宽度
	 * 
	 * @param width
	 */
	public void setScreenWidth(final int width) {
		set(SCREEN_WIDTH, width);
	}

	/**
	 * 实心
	 * 
	 * @param actionType
	 * @param fill
	 */
	public void setShapeFill(final int actionType, final boolean fill) {
		set(SHAPE_FILL + actionType, fill);
	}

	/**
	 * temp action timeout
	 * 
	 * @param actionType
	 * @param tempActionTimeout
	 */
	public void setTempActionTimeout(final int actionType,
			final String tempActionTimeout) {
		set(TEMP_ACTION_TIMEOUT + actionType, tempActionTimeout);
	}
}
