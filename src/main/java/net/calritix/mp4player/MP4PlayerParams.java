package net.calritix.mp4player;

/**
 * 播放器的一些参数
 */
public class MP4PlayerParams {

    public String tag;//元素的标识
    public String src;//mp4资源地址
    /**
     * Start position in ms. The seek bar updates it while playing, so it also holds the last
     * position.
     */
    public int msec;//开始播放视频位置

    /**
     * Frame in px within the parent; width 0 means not yet placed. Rotation swaps width and
     * height.
     */
    public float left;
    public float top;
    public float width;
    public float height;
    public int degree;//旋转的角度

    public int previewWidth = 1280;//预览分辨率-宽
    public int previewHeight = 720;//预览分辨率-高

    public int minWidth = 460;//最小宽度
    public int initWidth = 480;//默认宽度
    public int initHeight = 270;//默认高度

    public boolean useSurfaceView = true;//默认使用surfaceView
    public boolean movable = true;//是否可移动，可旋转，可缩放
    public boolean rotatable = true;//是否可旋转
    public boolean closeable = true;//是否带有关闭按钮

    public int wrapperWidth;//view的父布局宽度
    public int wrapperHeight;//view的父布局高度

    public int duration;//单位ms

    public boolean autoplay;//是否自动播放

    /**
     * Set when MP4Player.hide() releases the player.
     */
    public boolean destroyed;//是否销毁
    public boolean fromWebview = false;//是否来源于webview元素

    public int pageIndex = -11;//来自于哪一个页面,-11表示默认值

}
