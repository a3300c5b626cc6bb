package wkb.core2.export;

/**
 * Integer codes for drawing tools and editor modes. They are stored in Config (current action
 * type, last line type) and used as key suffixes, so changing a value orphans saved settings. The
 * leading digits group them: 1xxxxx strokes, 2xxxxx shapes, 3xxxxx images and text, 4xxxxx
 * selection, 5xxxxx undo and redo, 9xxxxx erase and clear.
 */
public class ActionType {
    //辅助线
    public static final int ANGLE = 200015;//角度
    public static final int CIRCLE_ = 200014;//圆
    public static final int CONE = 200023;//圆锥
    public static final int CUBE = 200017;//立方体
    public static final int CYLINDER = 200022;//圆柱
    public static final int ISOSCELES_RIGHT_TRIANGLE = 200021;//等腰直角三角形
    public static final int ISOSCELES_TRIANGLE = 200011;//等腰三角形
    public static final int PARABOLA = 200016;//抛物线
    public static final int PARALLELOGRAM = 200025;//平行四边形
    /**
     * Both PURE_AXIS and AXIS carry the same comment. They are still distinct codes and must not
     * be merged.
     */
    public static final int PURE_AXIS = 200026;//坐标轴
    public static final int RAINBOW = 200018;//彩虹
    public static final int RECTANGLE = 200004;//矩形
    public static final int REGULAR_TRIANGLE = 200012;//正三角形
    public static final int RHOMBUS = 200019;//菱形
    public static final int RIGHT_TRIANGLE = 200020;//直角三角形
    public static final int SMART_PEN = 200024;//智能笔
    public static final int SQUARE = 200013;//正方形
    public static final int STRAIGHT = 200001;//直尺
    public static final int DOTTED_STRAIGHT = 200002;//虚线直尺
    public static final int ELLIPSE = 200003;//椭圆
    public static final int POLYGON = 200005;//多边形
    public static final int ARROW = 200006;//箭头
    public static final int STAR = 200007;//星星
    public static final int BUBBLE = 200008;//气泡
    public static final int CURVE = 200009;//曲线
    public static final int AXIS = 200010;//坐标轴

    //笔迹类
    public static final int WORD = 100001;//铅笔
    public static final int LINE = 100002;//直线
    public static final int DOTTED_LINE = 100003;//虚线
    public static final int PEN_LINE = 100004;//钢笔
    public static final int MARK_LINE = 100005;//标记笔

    //图片，特殊字符类
    public static final int IMAGE = 300001;//图片
    public static final int PPT = 300002;//PPT
    public static final int TEXT = 300003;//文字

    //选择模式
    public static final int MOVE = 400001;//移动
    public static final int SELECTION = 400002;//选择工具
    public static final int MULTI_SELECTION = 400003;//多选工具
    public static final int CROP = 400004;

    public static final int MARK = 600001;//马克笔

    public static final int ERASER = 900001;//橡皮
    public static final int CLEAN_ALL = 900002;//清空
    public static final int COLOR_PICKER = 900003;//取色笔

    /**
     * LIVING and LIVING_STOP both sit in the 991xxx range, apart from the other 9xxxxx codes.
     */
    public static final int LIVING = 991000;
    public static final int LIVING_STOP = 991009;//直播停止
    public static final int UNDO = 500001;//回退
    public static final int REDO = 500002;//前进

    //页面尺寸
    public static final int SCREEN_RATIO = 1010001;


    public static final int VVTAG_RIGHT = 701001;//正确
    public static final int VVTAG_WRONG = 701002;//错误
    public static final int VVTAG_AUDIO = 702001;//录音小tag
    public static final int VVTAG_VIDEO= 702002;//录像小tag


    //光标类型
    public static final int CURSOR = 3000002;

    //页面相关
    public static final int PAGE = 3000001;//相当于IMAGE
    public static final int GLOBAL_ZOOM = 3000003;//缩放
    public static final int GLOBAL_MOVE = 3000004;//移动
}
