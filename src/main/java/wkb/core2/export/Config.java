/*
 * Stores the whiteboard's settings, such as sizes, pen colors and widths per action type, camera
 * preview placement and page flags, in an Android SharedPreferences file chosen by a tag. The
 * nested holder caches one instance per tag: getInstance creates it on first use and
 * destroyInstance drops it from the cache. Every typed getter and setter funnels into the
 * overloaded set/get methods, which look up the preferences again through the context held by
 * WkbCore.INSTANCE on each call. No setting is cached in a field, so every read goes to the
 * preferences for that file.
 */
package wkb.core2.export;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.calritix.camerapreview.CameraPreviewParams;

import wkb.core2.WkbCore;

/**
 * 按实例区分的SharedPreferences配置，每个实例使用各自的文件。
 */
public class Config {

    /**
     * Each constant below is a preference key; the per-action ones (pen width, shape fill, seek
     * value, editable, timeout) get the action code appended, so PEN_WIDTH with ActionType.LINE
     * becomes the key "PEN_WIDTH100002".
     */
    private final String SCREEN_WIDTH = "SCREEN_WIDTH";// 屏幕宽度，int
    private final String SCREEN_HEIGHT = "SCREEN_HEIGHT";//高度，int
    private final String DISPLAY_WIDTH = "DISPLAY_WIDTH";//显示宽度，int
    private final String DISPLAY_HEIGHT = "DISPLAY_HEIGHT";
    private final String BASE_CONTAINER_WIDTH = "BASE_CONTAINER_WIDTH";
    private final String BASE_CONTAINER_HEIGHT = "BASE_CONTAINER_HEIGHT";
    private final String CANVAS_CONTAINER_WIDTH = "CANVAS_CONTAINER_WIDTH";//画布容器宽度，int
    private final String CANVAS_CONTAINER_HEIGHT = "CANVAS_CONTAINER_HEIGHT";//画布容器高度，int
    private final String CANVAS_WIDTH = "CANVAS_WIDTH";//画布宽度，int
    private final String CANVAS_HEIGHT = "CANVAS_HEIGHT";//画布高度，int
    private final String CANVAS_BG = "CANVAS_CONTAINER_BG";//画布背景，资源id
    private final String PEN_COLOR = "PEN_COLOR";//笔迹颜色，int
    private final String PEN_WIDTH = "PEN_WIDTH";//笔迹宽度，float
    private final String SHAPE_FILL = "SHAPE_FILL";//笔迹形状是否填充，boolean
    private final String CHAT_WIDTH = "CHAT_WIDTH";//聊天窗口宽度
    private final String CHAT_HEIGHT = "CHAT_HEIGHT";//聊天窗口高度
    private final String WEIKE_WIDTH = "WEIKE_WIDTH";//微课界面宽度
    private final String WEIKE_HEIGHT = "WEIKE_HEIGHT";//微课界面高度
    private final String WEIKE_COLUMN = "WEIKE_COLUMN";//微课界面列数
    private final String PROJECT_WIDTH = "PROJECT_WIDTH";//项目界面宽度
    private final String PROJECT_HEIGHT = "PROJECT_HEIGHT";//项目界面高度
    private final String PROJECT_COLUMN = "PROJECT_COLUMN";//项目界面列数
    private final String TEMP_ACTION_TIMEOUT = "TEMP_ACTION_TIMEOUT";//临时涂层退出时间
    private final String CAMERA_LEFT = "CAMERA_LEFT";//摄像头 left
    private final String CAMERA_TOP = "CAMERA_TOP";//摄像头 top
    private final String CAMERA_WIDTH = "CAMERA_WIDTH";//摄像头view 宽度
    private final String CAMERA_HEIGHT = "CAMERA_HEIGHT";//摄像头view 高度
    private final String POINTER_COLOR = "POINTER_COLOR";//激光笔颜色
    /**
     * Per-action key; getObjectSeek falls back to 60 when nothing was stored for that action.
     */
    private final String OBJECT_SEEKBAR_VALUE = "OBJECT_SEEKBAR_VALUE";
    private final String OBJECT_EDITABLE = "OBJECT_EDITABLE";
    private final String CURSOR_TYPE = "CURSOR_TYPE";//鼠标类型
    private final String ASPECT_RATIO = "ASPECT_RATIO";//长宽比例
    private final String CURRENT_ASPECT_RATIO = "CURRENT_ASPECT_RATIO";//当前长宽比例
    private final String CAMERA_FACING_FRONT = "CAMERA_FACING_FRONT";//摄像头类型：前置、后置
    /**
     * Preference file name, fixed per instance from the tag; because the same suffix is appended
     * to every tag, distinct tags give distinct files.
     */
    private final String PREF_NAME;//shareference文件名


    private Config(String tag) {
        // The tag is placed before the suffix, so the tag "a" uses the file
        // "acreativelocker.pref".
        PREF_NAME = tag + "creativelocker.pref";//shareference文件名
    }

    /**
     * Looks up or creates the instance for the tag through the holder's map, so callers share one
     * object per cached tag.
     */
    public static final Config getInstance(String tag) {
        return ConfigHolder.getInstance(tag);
    }

    /**
     * Only forgets the cached object; the preference file and its values stay, so a later
     * getInstance with the same tag reads them back.
     */
    public static final void destroyInstance(String tag) {
        ConfigHolder.destroyInstance(tag);
    }

    /**
     * 设置屏幕宽度
     *
     * @param value
     */
    public void setScreenWidth(int value) {
        set(SCREEN_WIDTH, value);
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Size getters default to 0 when never set, so callers see 0 until the matching setter has
        // stored a value.
        return get(SCREEN_WIDTH, 0);
    }

    /**
     * 设置屏幕高度
     */
    public void setScreenHeight(int value) {
        set(SCREEN_HEIGHT, value);
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        return get(SCREEN_HEIGHT, 0);
    }

    public void setDisplayWidth(int value) {
        set(DISPLAY_WIDTH, value);
    }

    public int getDisplayWidth() {
        return get(DISPLAY_WIDTH, 0);
    }

    public void setDisplayHeight(int value) {
        set(DISPLAY_HEIGHT, value);
    }

    public int getDisplayHeight() {
        return get(DISPLAY_HEIGHT, 0);
    }

    public void setBaseContainerWidth(int value) {
        set(BASE_CONTAINER_WIDTH, value);
    }

    public int getBaseContainerWidth() {
        return get(BASE_CONTAINER_WIDTH, 0);
    }

    public void setBaseContainerHeight(int value) {
        set(BASE_CONTAINER_HEIGHT, value);
    }

    public int getBaseContainerHeight() {
        return get(BASE_CONTAINER_HEIGHT, 0);
    }

    /**
     * 设置画容器宽度
     *
     * @param value
     */
    public void setCanvasContainerWidth(int value) {
        set(CANVAS_CONTAINER_WIDTH, value);
    }

    /**
     * 获取画布容器宽度
     *
     * @return
     */
    public int getCanvasContainerWidth() {
        return get(CANVAS_CONTAINER_WIDTH, 0);
    }

    /**
     * 设置画布容器高度
     *
     * @param value
     */
    public void setCanvasContainerHeight(int value) {
        set(CANVAS_CONTAINER_HEIGHT, value);
    }

    /**
     * 获取画布容器高度
     *
     * @return
     */
    public int getCanvasContainerHeight() {
        return get(CANVAS_CONTAINER_HEIGHT, 0);
    }

    /**
     * 设置画布宽度
     *
     * @param value
     */
    public void setCanvasWidth(int value) {
        set(CANVAS_WIDTH, value);
    }

    /**
     * 获取画布宽度
     *
     * @return
     */
    public int getCanvasWidth() {
        return get(CANVAS_WIDTH, 0);
    }

    /**
     * 设置画布高度
     *
     * @param value
     */
    public void setCanvasHeight(int value) {
        set(CANVAS_HEIGHT, value);
    }

    /**
     * 获取画布高度
     *
     * @return
     */
    public int getCanvasHeight() {
        return get(CANVAS_HEIGHT, 0);
    }

    /**
     * 设置画布background
     *
     * @param resId
     */
    public void setCanvasBg(int resId) {
        set(CANVAS_BG, resId);
    }


    /**
     * 获取画布background
     *
     * @return
     */
    public int getCanvasBg() {
        return get(CANVAS_BG, 0);
    }

    /**
     * 获取聊天窗口宽度
     *
     * @return
     */
    public int getChatWidth() {
        return get(CHAT_WIDTH, 0);
    }

    /**
     * 设置聊天窗口宽度
     *
     * @param width
     */

    public void setChatWidth(int width) {
        set(CHAT_WIDTH, width);
    }

    public int getChatHeight() {
        return get(CHAT_HEIGHT, 0);
    }

    /**
     * 设置聊天窗口高度
     *
     * @param height
     */
    public void setChatHeight(int height) {
        set(CHAT_HEIGHT, height);

    }

    /**
     * 设置当前的动作类型
     */
    public void setActionType(int value) {
        set("current_action_type", value);
    }

    /**
     * 获取当前的动作类型
     */
    public int getActionType() {
        // The stored action type falls back to ActionType.LINE, the same default that
        // getLastLineType uses.
        return get("current_action_type", ActionType.LINE);
    }

	public void setPenColor(int action,int value) {
		set("PEN_COLOR"+action, value);
	}

    /**
     * 获取笔迹颜色
     *
     */
	public int getPenColor(int action) {
		// The key is "PEN_COLOR" followed by the action code, e.g. "PEN_COLOR100002" for a line;
		// the default is the color parsed from #CF2C1E, also the default of the first slot in
		// getPenColor3.
		return get("PEN_COLOR"+action, Color.parseColor("#CF2C1E"));
	}

    /**
     * 设置3种颜色
     *
     */
    public void setPenColor(int action, int colInt, int value) {
        set(PEN_COLOR + action + "_" + colInt, value);
    }

    /**
     * 获取3种颜色
     *
     */
    public int[] getPenColor3(int action) {
        // Reads slots 1 to 3 written by setPenColor(action, colInt, value) under keys such as
        // "PEN_COLOR100002_2"; each slot has its own default, so an action with only slot 2 stored
        // returns #CF2C1E, the stored value and #0000FF.
        int[] c = new int[3];
        c[0] = get(PEN_COLOR + action + "_" + 1, Color.parseColor("#CF2C1E"));
        c[1] = get(PEN_COLOR + action + "_" + 2, Color.parseColor("#000000"));
        c[2] = get(PEN_COLOR + action + "_" + 3, Color.parseColor("#0000FF"));
        return c;
    }

    //选择笔颜色，直接设置index
	public void setPenColorIndex(int action,int value) {
		set("PEN_COLOR_INDEX_"+action, value);
	}

	/**
	 * Defaults to 1 when no index was stored for this action code.
	 */
	public int getPenColorIndex(int action) {
		return get("PEN_COLOR_INDEX_"+action, 1);
	}

    /**
     * 设置笔迹宽度
     *
     * @param value
     */
	public void setPenWidth(int action,float value) {
		set(PEN_WIDTH+action, value);
	}

    /**
     * 获取笔迹宽度
     */
	public float getPenWidth(int action) {
		// Stored with putFloat, so this key must not also be written as an int or another type, or
		// SharedPreferences throws ClassCastException on read.
		return get(PEN_WIDTH+action, 2f);//默认2f
	}

    /**
     * 设置形状类图形是否填充实心
     *
     * @param value
     */
	public void setShapeFill(int action,boolean value) {
		set(SHAPE_FILL+action, value);
	}

    /**
     * 获取形状类图形是否填充实心
     */
	public boolean getShapeFill(int action) {
		return get(SHAPE_FILL+action, false);
	}

	public void setCursorMoveup(boolean value) {
		set("cursor:moveup", value);
	}

	public boolean getCursorMoveup() {
		return get("cursor:moveup", true);
	}

    /**
     * 设置临时图层退出时间
     */
	public void setTempActionTimeout(int action,String value) {
		set(TEMP_ACTION_TIMEOUT+action, value);
	}

    /**
     * 获取临时图层退出时间
     */
	public String getTempActionTiomeout(int action) {
		// The value is kept as a string; its default "0" is one of the keys of
		// Constants.tempActionTimeout, which maps it to 0.
		return get(TEMP_ACTION_TIMEOUT+action, "0");
	}

    /**
     * 设置摄像头一些属性
     *
     * @param value
     */
    public void setCameraLeft(int value) {
        set(CAMERA_LEFT, value);
    }

    public int getCameraLeft() {
        return get(CAMERA_LEFT, 0);
    }

    public void setCameraTop(int value) {
        set(CAMERA_TOP, value);
    }

    public int getCameraTop() {
        return get(CAMERA_TOP, 0);
    }

    public void setCameraWidth(int value) {
        set(CAMERA_WIDTH, value);
    }

    public int getCameraWidth() {
        return get(CAMERA_WIDTH, 0);
    }

    public void setCameraHeight(int value) {
        set(CAMERA_HEIGHT, value);
    }

    public int getCameraHeight() {
        return get(CAMERA_HEIGHT, 0);
    }

    /**
     * Writes the four values as four separate edits, one key each, through the individual setters.
     */
    public void setCameraSize(int left, int top, int width, int height) {
        setCameraLeft(left);
        setCameraTop(top);
        setCameraWidth(width);
        setCameraHeight(height);
    }

    public void setCameraViewFacingFront(boolean value) {
        set(CAMERA_FACING_FRONT, value);
    }

    public boolean getCameraViewFacingFront() {
        return get(CAMERA_FACING_FRONT, true);
    }


    /**
     * 设置、取出pip相关信息 object
     */
    public void setCameraPreviewParams(CameraPreviewParams params) {
        set("camera-preview-params:leftv3", params.left);
        set("camera-preview-params:topv3", params.top);
        set("camera-preview-params:widthv3", params.width);
        set("camera-preview-params:heightv3", params.height);
        set("camera-preview-params:showFrontCamera", params.showFrontCamera);
        set("camera-preview-params:isFullScreen", params.isFullScreen);
        set("camera-preview-params:previewWidth", params.previewWidth);
        set("camera-preview-params:previewHeight", params.previewHeight);
        set("camera-preview-params:frontPreviewWidth", params.frontPreviewWidth);
        set("camera-preview-params:frontPreviewHeight", params.frontPreviewHeight);
    }

    /**
     * Builds a fresh params object on each call from stored keys, falling back to a 400 by 300
     * preview at the origin, front camera on and not full screen when nothing was saved.
     */
    public CameraPreviewParams getCameraPreviewParams() {
        CameraPreviewParams params = new CameraPreviewParams();
        params.left = get("camera-preview-params:leftv3", 0);
        params.top = get("camera-preview-params:topv3", 0);
        params.width = get("camera-preview-params:widthv3", 400);
        params.height = get("camera-preview-params:heightv3", 300);
        //设置默认最小宽度300
        params.minWidth = get("camera-preview-params:minWidthv3", 300);
        params.showFrontCamera = get("camera-preview-params:showFrontCamera", true);
        params.isFullScreen = get("camera-preview-params:isFullScreen", false);
        // Preview sizes default to the stored screen size, which itself defaults to 0, so both
        // read 0 if neither the params nor the screen size were ever set.
        params.previewWidth = get("camera-preview-params:previewWidth", getScreenWidth());
        params.previewHeight = get("camera-preview-params:previewHeight", getScreenHeight());
        params.frontPreviewWidth = get("camera-preview-params:frontPreviewWidth", getScreenWidth());
        params.frontPreviewHeight = get("camera-preview-params:frontPreviewHeight", getScreenHeight());
        // These fields are not read from the params keys; they always come from the current stored
        // screen and canvas sizes, and setCameraPreviewParams does not write them.
        params.screenWidth = getScreenWidth();
        params.screenHeight = getScreenHeight();
        params.wrapperWidth = getCanvasWidth();
        params.wrapperHeight = getCanvasHeight();
        // maxWidth reuses the canvas width, so the preview's upper width bound follows whatever
        // canvas width was last stored.
        params.maxWidth = getCanvasWidth();

        return params;
    }


    /**
     * 获取激光笔颜色
     */
    public int getPointerColor() {
        return get(POINTER_COLOR, Color.RED);
    }

    /**
     * 设置激光笔的颜色
     */
    public void setPointerColor(int color) {
        set(POINTER_COLOR, color);
    }

    /**
     * 设置滑动条的值
     */
	public void setObjectSeek(int action,int value) {
		set(OBJECT_SEEKBAR_VALUE+action, value);
	}

    public int getObjectSeek(int action) {
        // The default of 60 applies to each action code until setObjectSeek stores a value for it.
        return get(OBJECT_SEEKBAR_VALUE+action, 60);
    }

    /**
     * 设置、获取一个图形的是否为可编辑状态
     */
	public void setObjectEditable(int action,boolean editable) {
		set(OBJECT_EDITABLE+action, editable);
	}

    public boolean getObjectEditable(int action) {
        return get(OBJECT_EDITABLE+action, true);
    }

    /**
     * 鼠标类型
     */
    public void setCursorType(int type) {
        set(CURSOR_TYPE, type);
    }

    public int getCursorType() {
        // Falls back to Constants.CURSOR_ARROW_RED, which is 1.
        return get(CURSOR_TYPE, Constants.CURSOR_ARROW_RED);
    }

    /**
     * 画布的长宽比
     */
    public void setCanvasAspectRatio(int ratio) {
        set(ASPECT_RATIO, ratio);
    }

    /**
     * 画布的长宽比
     */
    public int getCanvasAspectRatio() {
        // Ratios are the codes from Constants, such as SCREEN_4_3 = 43; both the chosen and the
        // current ratio fall back to SCREEN_1.
        return get(ASPECT_RATIO, Constants.SCREEN_1);
    }

    /**
     * 当前画布的长宽比
     */
    public void setCurrentCanvasAspectRatio(int ratio) {
        set(CURRENT_ASPECT_RATIO, ratio);
    }

    /**
     * 当前画布的长宽比
     */
    public int getCurrentCanvasAspectRatio() {
        return get(CURRENT_ASPECT_RATIO, Constants.SCREEN_1);
    }


    /**
     * 书写时支持多指 相关属性设置
     */
    public void setMultiTouchWhenWriting(boolean b) {
        set("multiTouchWhenWriting", b);
    }

    public boolean getMultiTouchWhenWriting() {
        return get("multiTouchWhenWriting", false);
    }



    /**
     * -------- start ---------
     * pointerView 相关
     */
    public void setShowPointerWhenWriting(boolean b) {
        set("showPointerWhenWriting", b);
    }

    public boolean getShowPointerWhenWriting() {
        return get("showPointerWhenWriting", false);
    }

    public void setShowPointerForeverWhenWriting(boolean b) {
        set("showPointerForeverWhenWriting", b);
    }

    public boolean getShowPointerForeverWhenWriting() {
        return get("showPointerForeverWhenWriting", false);
    }
    //------- end ---------------

    //添加修改方法
    public void set(final String key, final int value) {
        // Each setter opens its own editor and applies one key, so a group of related values is
        // written as separate edits rather than one batch.
        SharedPreferences.Editor editor = this.getPreferences().edit();
        editor.putInt(key, value);
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following get in this process sees the new value without waiting for disk.
        editor.apply();
    }

    public void set(final String key, final float value) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void set(final String key, final boolean value) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void set(final String key, final String value) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }
    //取出的方法
    public int get(String key, int defValue) {
        // The default is returned only when the key is absent; reading a key that was stored with
        // another type's put throws ClassCastException, so each key must keep one value type.
        return this.getPreferences().getInt(key, defValue);
    }

    public float get(String key, float defValue) {
        return this.getPreferences().getFloat(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return this.getPreferences().getBoolean(key, defValue);
    }

    public String get(String key, String defValue) {
        return this.getPreferences().getString(key, defValue);
    }

    //使用MODE_MULTI_PROCESS打开
    @TargetApi(11)
    private SharedPreferences getPreferences() {
        // Looked up on every get and set through WkbCore.INSTANCE's context, using the per-tag
        // file name, with the multi-process flag added to private mode.
        return WkbCore.INSTANCE.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    //指定名字获取sharePreferences
    @TargetApi(11)
    private SharedPreferences getPreferences(String preferenceTag) {
        return WkbCore.INSTANCE.getContext().getSharedPreferences(preferenceTag, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    /**
     * 页面是否可放大缩小
     */
    public boolean getPageScalable() {
        // Page flags: scalable and movable default to true, rotatable defaults to false.
        return get("wkb.core2:page-scalable", true);
    }

    public void setPageScalable(boolean b) {
        set("wkb.core2:page-scalable", b);
    }

    /***
     * 页面是否可旋转
     */
    public boolean getPageRotatable() {
        return get("wkb.core2:page-rotatable", false);
    }

    public void setPageRotatable(boolean b) {
        set("wkb.core2:page-rotatable", b);
    }

    /**
     * 页面是否可移动
     */
    public boolean getPageMovable() {
        return get("wkb.core2:page-movable", true);
    }

    public void setPageMovable(boolean b) {
        set("wkb.core2:page-movable", b);
    }

    /**
     * 最后的直线类型
     */
    public void setLastLineType(int action) {
        set("last_line_type", action);
    }

    public int getLastLineType() {
        return get("last_line_type", ActionType.LINE);
    }

    /**
     * Keeps one Config per tag in a concurrent map shared by all callers of getInstance and
     * destroyInstance.
     */
    private static class ConfigHolder {

        private static final Map<String, Config> INSTANCES = new ConcurrentHashMap<String, Config>();

        /**
         * Creates and stores a new Config when the tag is absent; ConcurrentHashMap rejects null
         * keys, so a null tag throws NullPointerException here.
         */
        public static Config getInstance(String tag) {
            Config instance = INSTANCES.get(tag);
            if (instance == null) {
                instance = new Config(tag);
                INSTANCES.put(tag, instance);
            }
            return instance;
        }

        /**
         * Removing a tag that is not cached does nothing; the lookup only decides whether remove
         * is called.
         */
        public static void destroyInstance(String tag) {
            Config instance = INSTANCES.get(tag);
            if (instance != null) {
                INSTANCES.remove(tag);
            }
        }
    }


}
