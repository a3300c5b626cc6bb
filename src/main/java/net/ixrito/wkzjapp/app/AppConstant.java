package net.ixrito.wkzjapp.app;

/**
 * App constants: option tables for filters, top-up amounts; the default server address.
 */
public class AppConstant {

    /**
     * Default server address (this machine); at run time the system property wkzj.api.url or the
     * ip_switch saved in "factory mode" overrides it, see Api.getHost.
     */
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8090/";

    /**
     * School stages, one for one with ZERO..FOUR.
     */
    public static final String[] GRADE_TYPE = {"全部", "基教", "职教", "高教", "其他"};
    /**
     * Index i of GRADE_TYPE picks the i-th of ZERO..FOUR. In every list the first entry is the
     * catch-all choice, and an inserted item shifts the position of every item after it.
     */
    public static final String[] ZERO = {"全部"};
    public static final String[] ONE = {"全部", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    public static final String[] TWO = {"全部", "职教一年级", "职教二年级", "职教三年级", "职教四年级", "职教五年级"};
    public static final String[] THREE = {"全部", "大一", "大二", "大三", "大四", "大五", "研一", "研二", "研三"};
    public static final String[] FOUR = {"全部", "职业培训"};

    /**
     * As with the grade lists, position 0 is the catch-all entry and the order of the later
     * entries gives their positions.
     */
    public static final String[] SUBJECT = {"全部", "语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "思想政治", "品德与生活", "音乐", "体育", "科学", "其他"};

    public static final String[] VOLUME = {"全部", "上册", "下册", "全一册"};

    /**
     * Visibility scopes of a micro-lesson.
     */
    public static final String[] AUTHORITY = {"全部", "公开", "仅班级公开", "私有"};

    /**
     * Visibility scopes of a resource.
     */
    public static final String[] RESOURCE_AUTHORITY = {"全部", "公开", "私有"};

    /**
     * Micro-lesson sources; the texts are the same string resources that TinyClassMoreActivity
     * compares.
     */
    public static final String[] TYPE = {"全部", "精选", "本校", "教师", "学生"};

    /**
     * Top-up amounts (yuan); the last, empty item stands for an "other" amount.
     */
    public static final String[] CHARGE_MONEY = {"10", "20", "50", "100", "200", ""};
}
