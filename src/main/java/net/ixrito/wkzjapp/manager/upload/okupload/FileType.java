package net.ixrito.wkzjapp.manager.upload.okupload;

/**
 * 保存文件的类型
 */
public enum FileType {

    /**
     * 图片
     */
    IMG,
    /**
     * 头像
     */
    PORTRAIT_IMG,

    /**
     * 实时课堂水印
     */
    LIVE_MARK_IMG,
    /**
     * 视频
     */
    VIDEO,
    /**
     * Shares the video group but stays a separate value, so callers can pick a different upload
     * path for it.
     */
    VIDEO_V2,
    /**
     * 音频
     */
    MP3,
    /**
     * ppt
     */
    PPT,
    /**
     * A separate constant from PPT, so the two extensions can be told apart.
     */
    PPTX,
    /**
     * doc
     */
    DOC,
    /**
     * docx
     */
    DOCX,
    /**
     * xls
     */
    XLS,
    /**
     * xlsx
     */
    XLSX,
    /**
     * pdf
     */
    PDF,
    /*
    * 未知类型
     */
    NULL,
    /**
     * 微课的图片
     */
    MICRO_LESSON_IMG,
    /**
     * 微课的视频
     */
    MICRO_LESSON_DETAIL_VIDEO,

    /**
     * 解惑问答的图片
     */
    ANS_TO_QUES_IMG,

    /**
     * 解惑问答的视频
     */
    ANS_TO_QUES_VIDEO,

    /**
     * 微课视频介绍音频
     */
    MICRO_LESSON_DETAIL_VOICE,
    /**
     * A general voice type, separate from MICRO_LESSON_DETAIL_VOICE.
     */
    VOICE,
    /**
     * 班级logo
     */
    GROUP_LOGO

}
