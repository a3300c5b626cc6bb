package wkb.core2.export;

/**
 * PDF类型
 */
public enum Type {
    /**
     * 图片PDF
     */
    IMAGEPDF,
    /**
     * 动画PDF
     */
    ANIMPDF
}
