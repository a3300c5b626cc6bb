/*
 * Holds string constants shared by the chat code: identities of the custom system conversations,
 * the account id of the notice conversation, and numeric event code strings kept as text.
 */
package net.ixrito.wkzjapp.alichat.helper;

public class ConstantHelper {
    /**
     * Compared with equals in getConversationName but with startsWith in onItemClick, so a longer
     * identity beginning with this value is clickable yet gets no custom name.
     */
    public static final String SYSTEM_TRIBE_CONVERSATION = "sysTribe";
    public static final String SYSTEM_FRIEND_REQ_CONVERSATION = "sysfrdreq";

    public static final String RELATED_ACCOUNT = "relatedAccount";//身份对应的账号

    /**
     * The conversation with this account is pinned whenever the list resumes, and its long-press
     * is consumed.
     */
    public static final String ADMIN = "wkzj_notice";

    public static final String RES_IS_FAVORITED = "502010";

    public static final String DEPOSIT = "512002";

    public static final String IS_FOLLOWED = "510002";

    public static final String LIVE_START = "518001";

    //邀您作答
    public static final String INVITE_TO_ANSWER = "519001";
    //课堂被解散
    public static final String CLASS_DISMISS = "505004";
    //同意进入课堂
    public static final String CLASS_AGREE_INTO = "505006";
    //微课被评论
    public static final String TINY_CLASS_IS_COMMENTED = "504002";
    //微课被看见
    public static final String TINY_CLASS_IS_SEEN = "501011";
    //微课被收藏
    public static final String TINY_CLASS_IS_COLLECTED = "501010";
    //微课发布
    public static final String TINY_CLASS_RELEASE = "501013";
    //微课发布
    public static final String TINY_CLASS_RELEASE_IN_CLASS = "501014";
    //学生发布作业
    public static final String HOMEWORK_RELEASED = "508002";
    //有家长申请加入您的课堂
    public static final String CLASS_APPLY_ADD_TO = "505012";
    //家长退出课堂
    public static final String CLASS_QUIT = "505014";
    //微课发布
    public static final String PUBLISH_MICRO_LESSON = "520001";
}
