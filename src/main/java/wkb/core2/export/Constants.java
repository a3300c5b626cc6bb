/*
 * Holds shared integer and string codes: handler message codes and keys, view tags, result and
 * file type codes, video import outcomes, canvas aspect ratio and cursor codes that Config uses as
 * defaults, string flags and a table of timeout choices. The timeout table is the only member
 * filled by code rather than a single literal.
 */
package wkb.core2.export;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {
    /**
     * 清空界面
     */
    public static final int MSG_RESET = 10016;
    public static final int MSG_PAGE_SCALE = 10017;

    /**
     * 删除一个页面，参数：页码index
     */
    public static final int MSG_PAGE_DELETE = 10018;
    public static final int MSG_PAGE_INSERT = 10019;
    public static final int MSG_PAGE_CHANGE_POSITION = 10020;
    public static final int MSG_IMAGEACTION_ONLONGPRESS = 10021;

    /**
     * Message codes cover 10010 to 10021 with no repeats, and each must stay distinct so messages
     * can be told apart by number.
     */
    public static final int MSG_PAGE_CHANGE = 10012;

    public static final int MSG_CANVAS_ASPECTRATIO_CHANGE = 10013;
    public static final int MSG_PAGE_SIZE_CHANGE = 10014;

    public static final int MSG_COLOR_CHANGE = 10015;

    public static final int MSG_ACTIONCOUNT_CHANGE = 10011;

    public static final int MSG_ACTIONTYPE_CHANGE = 10010;//actionType 变化了，参数 actionType， obj定义在ActionType

    public final static String MSG_TYPE = "wkb.core.handler.msgType";//msg type

    public final static String ACTION_TYPE = "wkb.core.handler.actionType";//actionType,用于key

    public final static String ACTION_EVENT_INFO = "wkb.core.handler.action.event.info";

    public final static String PAGE_UPDATE_INFO = "wkb.core.handler.page.update.info";

    public final static String VIEW_TAG_CAMERAVIEW = "VIEW_TAG_CAMERAVIEW";//摄像头tag

    public final static String VIEW_TAG_POINTERVIEW = "VIEW_TAG_POINTERVIEW";//指针view tag
    public final static String VIEW_TAG_CUSORVIEW = "VIEW_TAG_CUSORVIEW";//鼠标view tag

    public final static String VIEW_TAG_MP4VIEW = "VIEW_TAG_MP4VIEW";//视频view tag
    public final static String VIEW_TAG_SUPERMP4VIEW = "VIEW_TAG_SUPERMP4VIEW";//超级视频的tag值
    public final static String VIEW_TAG_MOVABLEVIEW = "VIEW_TAG_MOVABLEVIEW";//其他可移动的一些view

    public final static String TAG_IMAGE_0 = "tag_image_0";
    public final static String TAG_IMAGE_1 = "tag_image_1";
    public final static String TAG_IMAGE_2 = "tag_image_2";

    /**
     * FAILURE and SUCCESS reuse 0 and 1, the same numbers as VIDEO_FORMAT_ERROR,
     * VIDEO_HAS_IMPORTED and FILE_TYPE_MP3, so these codes only mean something in their own
     * context.
     */
    public static final int FAILURE = 0;
    public static final int SUCCESS = 1;

    /**
     * 文件类型：pdf
     */
    public static final int FILE_TYPE_PDF = 2;
    public static final int FILE_TYPE_MP3 = 1;

    //选择的视频文件格式不支持
    public static final int VIDEO_FORMAT_ERROR = 0;
    //选择的视频已导入过
    public static final int VIDEO_HAS_IMPORTED = 1;
    //视频导入成功
    public static final int VIDEO_IMPORT_SUCCESS = 2;
    //视频导入失败
    public static final int VIDEO_IMPORT_ERROR = 3;

    /**
     * Ratio codes write the two sides as digits: 4:3 becomes 43 and 16:9 becomes 169; SCREEN_1 is
     * the fallback ratio in Config.
     */
    public static final int SCREEN_1 = 1;//1:1
    public static final int SCREEN_4_3 = 43;//4:3
    public static final int SCREEN_16_9 = 169;//16:9

    /**
     * Cursor codes run from 1 to 7.
     */
    public static final int CURSOR_ARROW_RED = 1;//鼠标
    public static final int CURSOR_ARROW_WHITE = 2;//鼠标
    public static final int CURSOR_ARROW_BLACK = 3;//鼠标
    public static final int CURSOR_POINT_RED_LARGE = 4;//笔
    public static final int CURSOR_POINT_RED = 5;//笔
    public static final int CURSOR_HAND = 6;//手

    public static final int CURSOR_SPOT_LIGHT = 7;//聚光灯

    public static final String TRUE = "1";

    public static final String FALSE = "0";

    /**
     * Insertion-ordered, so iteration yields the keys 0, 1, 2, 3, 4, 5 and 10 in that order; each
     * value is its key times 1000, e.g. "10" maps to 10000, and the entries are added by an
     * anonymous subclass's initializer block.
     */
    public static final Map<String, Integer> tempActionTimeout = new LinkedHashMap<String, Integer>() {
        {
            put("0", 0);
            put("1", 1000);
            put("2", 2000);
            put("3", 3000);
            put("4", 4000);
            put("5", 5000);
            put("10", 10000);
        }
    };

    /**
     * The PPT state codes 200 and 201 do not overlap the message codes above.
     */
    public static final int PPT_STATE_MEDIAAVAILABLE = 200;
    public static final int PPT_STATE_PAGECHANGE = 201;
}
