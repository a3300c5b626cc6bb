/*
 * Single enum entry point for the whiteboard. bind selects a per-id Config; init fills that Config
 * with screen, display and canvas sizes and builds the view tree inside the given container;
 * resize rewrites only the canvas sizes and then asks CanvasUtils to resize. bind must come before
 * init, which otherwise throws, and before resize, which reads the config field. Every caller
 * shares the one INSTANCE, so binding another id redirects all later calls.
 */
package wkb.core2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.calritix.mp3player.UIMP3Player;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.export.Config;
import wkb.core2.view.CanvasBaseContainer;
import wkb.core2.view.ColorPicker;

/**
 * 白板对外API接口
 */
public enum WkbCore {
    INSTANCE;

    private Config config;
    private String instanceId;
    private Context mContext;

    /**
     * 绑定该实例对应的Config
     *
     * @param instanceId
     */
    public void bind(String instanceId) {
        this.instanceId = instanceId;
        // Kept as a field for initConfig and resize; getConfig fetches it again by id.
        this.config = Config.getInstance(instanceId);
    }

    /**
     * 销毁该实例的Config，不再缓存
     *
     * @param instanceId
     */
    public void unbind(String instanceId) {
        // Only the cached Config is dropped; instanceId and the config field keep their values, so
        // a later getConfig calls Config.getInstance again with the old id.
        Config.destroyInstance(instanceId);
    }

    /**
     * 初始化
     *
     * @param context                  上下文
     * @param viewGroup                白板容器
     * @param screenWidth              手机屏幕宽
     * @param screenHeight             手机屏幕高
     * @param displayWidth             显示宽度
     * @param displayHeight            显示高度
     * @param canvasBaseContainerWidth 白板的宽度
     * @param canvasBaseContainerHeight 白板的高度
     * @param handler                  传给白板根节点的Handler
     */
    public void init(Context context, ViewGroup viewGroup, int screenWidth, int screenHeight, int displayWidth, int displayHeight, int canvasBaseContainerWidth, int canvasBaseContainerHeight, Handler handler) {
        if (this.instanceId == null) {
            throw new RuntimeException("Unbound instance");
        }

        // The application context is stored, so getResources and applyDimension return nothing
        // until init has run.
        mContext = context.getApplicationContext();

        //1. 初始化配置数据
        initConfig(screenWidth, screenHeight, displayWidth, displayHeight, canvasBaseContainerWidth, canvasBaseContainerHeight);

        //初始化canvas
        viewGroup.removeAllViews();
        //1、初始化MP3Player
        UIMP3Player mp3Player = new UIMP3Player(viewGroup.getContext());
        // The MP3 player wraps its content and starts hidden; CanvasUtils receives it before it is
        // added to the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mp3Player.setLayoutParams(layoutParams);
        mp3Player.setVisibility(View.GONE);
        //传给CanvasUtils，让它统一管理
        CanvasUtils.getInstance().addMP3Player(mp3Player);
        //2、初始化ColorPicker
        ColorPicker colorPicker = new ColorPicker(viewGroup.getContext());
        colorPicker.setVisibility(View.GONE);
        CanvasUtils.getInstance().addColorPicker(colorPicker);

        //3、初始化主要视图
        CanvasBaseContainer canvasBaseContainer = new CanvasBaseContainer(viewGroup, handler);//白板根节点
        // Children are drawn in the order they are added, so the canvas stays at the bottom with
        // the hidden MP3 player and color picker above it.
        viewGroup.addView(canvasBaseContainer);
        viewGroup.addView(mp3Player);
        viewGroup.addView(colorPicker);
    }


    public void resize(int width, int height) {
        // Screen and display sizes are carried over from the current config, while base container,
        // canvas container and canvas all take the new width and height.
        initConfig(config.getScreenWidth(), config.getScreenHeight(), config.getDisplayWidth(), config.getDisplayHeight(), width, height);
        CanvasUtils.getInstance().resize();
    }

    public Config getConfig() {
        // Fetching again by id makes the returned Config follow the currently bound instance.
        this.config = Config.getInstance(instanceId);
        return this.config;
    }

    public String currentInstanceId() {
        return this.instanceId;
    }


    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public float applyDimension(float value) {
        // Converts dp to pixels with the app's display density, e.g. 8 at density 2.0 gives 16.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The base container, the canvas container and the canvas are all set to the same width and
     * height.
     */
    private void initConfig(int screenWidth, int screenHeight, int displayWidth, int displayHeight, int canvasBaseContainerWidth, int canvasBaseContainerHeight) {
        config.setScreenWidth(screenWidth);
        config.setScreenHeight(screenHeight);
        config.setDisplayWidth(displayWidth);
        config.setDisplayHeight(displayHeight);
        config.setBaseContainerWidth(canvasBaseContainerWidth);
        config.setBaseContainerHeight(canvasBaseContainerHeight);
        config.setCanvasContainerWidth(canvasBaseContainerWidth);
        config.setCanvasContainerHeight(canvasBaseContainerHeight);
        config.setCanvasWidth(canvasBaseContainerWidth);
        config.setCanvasHeight(canvasBaseContainerHeight);
    }

}
