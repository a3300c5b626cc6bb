/*
 * Holds the shared constant values: status and network codes, MIME types, request and function
 * codes, preference keys, API and user-type codes, plus lookup tables for payment result messages
 * and action timeout labels. Nearly every member is a plain static final read by other classes.
 * The exception is actionTimeoutMapping, which turns a label from tempActionTimeout into the
 * seconds string used as a key in tempActionTimeoutMap. The three maps are public, mutable and
 * built with double-brace initialization, so any class can change their contents at run time.
 */
package net.ixrono.utils.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {

    /**
     * Text status values; the numeric pair SUCCESS = 1 and FAILURE = 0 below are separate
     * constants, so a String comparison has to use these.
     */
    public final static String ERROR = "failed";
    public final static String DONE = "success";
    public final static String BEAN = "bean";
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    /**
     * Network type codes; NONET is the only negative value, so a test for any connection can check
     * for a value above zero.
     */
    public static final int NONET = -1;
    public static final int WIFI = 1;
    public static final int CMNET = 2;
    public static final int CMWAP = 3;

    /** PPT文件类型 */
    public static final String MIME_PPT = "video/animppt";
    public static final String MIME_MP3 = "audio/mpeg";
    public static final String MIME_MP4 = "video/mp4";
    public static final String MIME_PDF = "application/pdf";
    public static final String MIME_OTHER = "*/*";
    public static final String PDF_OPEN_ERROR = "pdfOpenError";
    public static final String INTENT_ACTION_CHECKED = "com.junheng.action.IMAGEICON_CHECKED";

    /**
     * Request codes; every request constant in this class, here and further down, has a distinct
     * value, so a new one needs an unused number. They are not in numeric order:
     * INTENT_REQUEST_UPLOAD_QRCODE is 1049 and the save and pay codes sit in the 2010s.
     */
    public static final int INTENT_REQUEST_PPTLIST = 1010;
    public static final int INTENT_REQUEST_AUDIO = 1011;
    public static final int INTENT_REQUEST_BLEDEVICE = 1012;
    public static final int INTENT_REQUEST_SHARESCREEN = 1013;
    public static final int INTENT_REQUEST_VIDEO = 1014;
    public static final int INTENT_REQUEST_CROP = 1015;
    public static final int INTENT_REQUEST_CROPED = 1016;
    public static final int INTENT_REQUEST_ANIMPPT = 1017;
    public static final int INTENT_REQUEST_THUMB_INDEX = 1018;
    public static final int INTENT_REQUEST_LIVEPUSHURL = 1019;
    public static final int INTENT_REQUEST_RESOURCE_LOGIN = 1020;
    public static final int INTENT_REQUEST_VIP_LOGIN = 1021;
    public static final int INTENT_REQUEST_LIVE_CLOSE = 1022;
    public static final int INTENT_REQUEST_PPTRECORD = 1023;
    public static final int INTENT_REQUEST_REGISTE = 1024;
    public static final int INTENT_REQUEST_RESET_PWD = 1025;
    public static final int INTENT_REQUEST_THIRD_PART_REGISTE = 1026;
    public static final int INTENT_REQUEST_QRCODE_SCAN = 1027;
    public static final int INTENT_REQUEST_QUES_DETAIL = 1028;
    public static final int INTENT_REQUEST_ORGAN_LOGIN = 1029;
    public static final int INTENT_REQUEST_CAPTURE = 1030;
    public static final int INTENT_REQUEST_LESSONPLAN = 1031;
    public static final int INTENT_REQUEST_TESTLIB_LOGIN = 1032;
    public static final int INTENT_REQUEST_TESTLIB_RECORDING_LOGIN = 1033;
    public static final int INTENT_REQUEST_UPLOAD_LOGIN = 1040;
    public static final int INTENT_REQUEST_UPLOAD_COMPLTE = 1050;
    public static final int INTENT_REQUEST_REGISTER_COMPLTE = 1060;
    public static final int INTENT_REQUEST_LIVEROOMLIST = 1070;
    public static final int INTENT_REQUEST_REMOTE_DELETE = 3010;
    public static final int INTENT_REQUEST_SAVE_CONSUMERINFO = 2010;
    public static final int INTENT_REQUEST_PAY = 2020;
    public static final int INTENT_REQUEST_UPLOAD_QRCODE = 1049;

    /** 支付方式 - 支付宝 */
    public static final int PAY_ALIPAY = 0;
    /** 支付方式 - 微信 */
    public static final int PAY_WECHAT = 1;

    public static final int PLATFORM_WKZJ = 1;
    public static final int PLATFORM_VVSCHOOL = 2;

    /**
     * PTYPE and OSTYPE both hold "80" but are separate constants, so changing one leaves the other
     * as it is.
     */
    public static final String PTYPE = "80";
    public static final String OSTYPE = "80";
    public static final String API_NAME = "GREATWKZJAPI";
    public static final String VERSION = "4.50.1";
    public static final String PRODUCT_CODE = "HW800001";

    public static final String NO_CARD_URL = "https://www.ixrito.com/service/marketing/sharedscreen";
    public static final String LAUNCH_CACHE_LAUNCH_AD_DIR = "launch_ad";
    public static final String LAUNCH_CACHE_POP_AD_DIR = "pop_ad";
    public static final String IMG_IPHONE_X = "11";
    public static final String IMG_IPAD = "10";
    public static final String IMG_IPHONE_8P = "12";

    /**
     * Key strings; anything keyed by these matches on the string values, not on the constant
     * names.
     */
    public static final String SP_MAIN_AD_SHOW_TIMES = "sp_main_ad_show_times";
    public static final String SP_MAIN_AD_CLICK_TIMES = "sp_main_ad_click_times";
    public static final String SP_LAUNCH_AD_SHOW_TIMES = "sp_launch_ad_show_times";
    public static final String SP_LAUNCH_AD_CLICK_TIMES = "sp_launch_ad_click_times";
    public static final String SP_AD_READ_STATE = "sp_ad_read_state";

    public static final String SP_WATERMARK_VERTICAL_MARGIN = "sp_watermark_vertical_margin";
    public static final String SP_WATERMARK_HORIZONTAL_MARGIN = "sp_watermark_horizontal_margin";
    public static final String SP_WATERMARK_WIDTH = "sp_watermark_width";
    public static final String SP_WATERMARK_HEIGHT = "sp_watermark_height";
    public static final String SP_WATERMARK_QUADRANT = "sp_watermark_quadrant";

    public static final String GUIDE_PPT_URL = "https://oss1.ixrito.com/web%2Fsitestatic%2Fwkb%2Fguidance.zip";
    public static final String LIVE_HELP_URL = "https://www.ixrito.com/shared/helplist/helpconter/737?type=118";
    public static final String LIVE_EMPTY_URL = "https://www.ixrito.com/shared/classlivestream/wkblistemptypage";

    public static final String TAG_IMAGE_0 = "tag_image_0";
    public static final String TAG_IMAGE_1 = "tag_image_1";
    public static final String TAG_IMAGE_2 = "tag_image_2";

    /** 资源列表类型 - 文件 */
    public static final int RESLIST_TYPE_FILE = 0;
    /** 资源列表类型 - 文件夹 */
    public static final int RESLIST_TYPE_FOLDER = 1;
    /** 资源列表类型 - 群组 */
    public static final int RESLIST_TYPE_GROUP = 2;
    /** 资源列表类型 - 班级 */
    public static final int RESLIST_TYPE_CLASS = 3;

    /**
     * Boolean flags encoded as the strings "1" and "0"; compare with equals, since == on Strings
     * compares references.
     */
    public static final String TRUE = "1";
    public static final String FALSE = "0";

    public static final String WKZJ_UPLOADED = "1";
    public static final String VVSCHOOL_UPLOADED = "10";

    /**
     * JUMP_WEB and SHOW_ALWAYS share "10", and JUMP_APP and SHOW_ONCE_CLICK share "20", so a value
     * only means something once you know which group it belongs to.
     */
    public final static String JUMP_WEB = "10";
    public final static String JUMP_APP = "20";
    public final static String SHOW_ALWAYS = "10";
    public final static String SHOW_ONCE_CLICK = "20";
    public final static String SHOW_ONCE = "30";

    /**
     * Each _STR constant mirrors the int of the same name ("9" for 9, "1" for 1); API_EXPIRED has
     * no string twin.
     */
    public final static int API_FAILURE = 9;
    public final static int API_SUCCESS = 1;
    public final static int API_EXPIRED = 101;
    public final static String API_FAILURE_STR = "9";
    public final static String API_SUCCESS_STR = "1";

    public static final int REQUEST_QUESTION_TEST = 405;

    public static final String WKB_CENTER = "/wkbCenter";
    public static final String WKB_CENTER_VIP_SHARE = "/wkbCenter/vipShare";

    public static final String USER_TYPE_STUDENT = "50";
    public static final String USER_TYPE_TEACHER = "60";

    public static final int REQUEST_PERMISSION = 6001;
    public static final int REQUEST_MEDIA_PROJECTION = 5001;

    public static final int INTENT_REQUEST_PROJECT_IMPORT = 7001;

    public static final int INTENT_REQUEST_VIDEOCUT = 8001;

    /**
     * Function codes in the 3301–3311 range, apart from the request codes above.
     */
    public static final int FUNC_PENWIDTH_INCREMENT = 3301;
    public static final int FUNC_PENWIDTH_DECREMENT = 3302;
    public static final int FUNC_SELECTION = 3303;
    public static final int FUNC_CROP = 3304;
    public static final int FUNC_COLOR_YELLOW = 3305;
    public static final int FUNC_COLOR_GREEN = 3307;
    public static final int FUNC_COLOR_ORANGE = 3308;
    public static final int FUNC_SMARTPEN = 3309;
    public static final int FUNC_CURSOR = 3310;
    public static final int FUNC_CAMERA = 3311;

    public static final int MSG_WRITINGBOARD_CHANGE = 20001;

    /**
     * Raw HashMap from result-code strings to messages, so get returns Object and callers must
     * cast. It keeps no order, and the "其它" entry is found only by looking up that exact key, not
     * as a fallback for unknown codes.
     */
    public static final Map payResult = new HashMap() {{
        put("9000", "订单支付成功");
        put("8000", "正在处理中");
        put("4000", "订单支付失败");
        put("5000", "重复请求");
        put("6001", "用户中途取消");
        put("6002", "网络连接出错");
        put("6004", "支付结果未知");
        put("其它", "其它支付错误");
    }};

    /**
     * Labels mapped to milliseconds; LinkedHashMap keeps insertion order, so iteration yields the
     * labels from 0 up to 10000.
     */
    public static final Map<String, Integer> tempActionTimeout = new LinkedHashMap<String, Integer>() {{
        put("不消失", 0);
        put("1秒消失", 1000);
        put("2秒消失", 2000);
        put("3秒消失", 3000);
        put("4秒消失", 4000);
        put("5秒消失", 5000);
        put("10秒消失", 10000);
    }};

    /** Maps a timeout label to its value in seconds, or null for an unknown label. */
    public static String actionTimeoutMapping(String timeout) {
        // An unknown label gives null here, and unboxing it directly would throw, which is why the
        // null check comes before the division.
        Integer t = tempActionTimeout.get(timeout);
        // Integer division by 1000 turns milliseconds into seconds, e.g. "3秒消失" → 3000 → "3", and
        // "不消失" → 0 → "0".
        return t == null ? null : t/1000 + "";
    }

    /**
     * Inverse of tempActionTimeout keyed by seconds string, so the output of actionTimeoutMapping
     * looks up the original label here, e.g. "10" → "10秒消失". Both maps must change together.
     */
    public static final Map<String, String> tempActionTimeoutMap = new LinkedHashMap<String, String>() {{
        put("0", "不消失");
        put("1", "1秒消失");
        put("2", "2秒消失");
        put("3", "3秒消失");
        put("4", "4秒消失");
        put("5", "5秒消失");
        put("10", "10秒消失");
    }};

    /**
     * Together with WKZJ_UPLOADED "1" and VVSCHOOL_UPLOADED "10", these are the upload-state
     * strings; ALL_UPLOADED "11" equals the numeric sum of the two single-platform values.
     */
    public static final String NOT_UPLOADED = "0";
    public static final String ALL_UPLOADED = "11";
}
