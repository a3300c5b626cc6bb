package net.ixrito.wkzjapp.app;

/**
 * 应用常量：筛选用的选项表、充值金额；服务器地址的默认值
 */
public class AppConstant {

    /**
     * 服务器地址的默认值（本机）；运行时由系统属性wkzj.api.url或“工厂模式”里保存的ip_switch改写，见Api.getHost
     */
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8090/";

    /**
     * 学段，与ZERO..FOUR一一对应
     */
    public static final String[] GRADE_TYPE = {"全部", "基教", "职教", "高教", "其他"};
    public static final String[] ZERO = {"全部"};
    public static final String[] ONE = {"全部", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    public static final String[] TWO = {"全部", "职教一年级", "职教二年级", "职教三年级", "职教四年级", "职教五年级"};
    public static final String[] THREE = {"全部", "大一", "大二", "大三", "大四", "大五", "研一", "研二", "研三"};
    public static final String[] FOUR = {"全部", "职业培训"};

    public static final String[] SUBJECT = {"全部", "语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "思想政治", "品德与生活", "音乐", "体育", "科学", "其他"};

    public static final String[] VOLUME = {"全部", "上册", "下册", "全一册"};

    /**
     * 微课的公开范围
     */
    public static final String[] AUTHORITY = {"全部", "公开", "仅班级公开", "私有"};

    /**
     * 资源的公开范围
     */
    public static final String[] RESOURCE_AUTHORITY = {"全部", "公开", "私有"};

    /**
     * 微课来源，文字与TinyClassMoreActivity里比对的字符串资源相同
     */
    public static final String[] TYPE = {"全部", "精选", "本校", "教师", "学生"};

    /**
     * 充值金额（元），最后一项为空表示“其他”金额
     */
    public static final String[] CHARGE_MONEY = {"10", "20", "50", "100", "200", ""};
}
