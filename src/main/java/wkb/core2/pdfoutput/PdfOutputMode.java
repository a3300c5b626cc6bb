/*
 * Two page-sizing strategies for PDF export: wrap the content, or use a fixed width.
 */
package wkb.core2.pdfoutput;

public enum PdfOutputMode {
    WRAP,//包边界，这个将会根据pdf页面的范围上下左右的空间，而后按照宽高比例折算出各个页的面积大小，按照这个大小构建各个画布页最适宜的大小；
    MIN_WIDTH;// 设置一个固定的宽度，根据这个固定的宽度构建出各个页的宽，然后根据宽度，在高度上按照一定的倍数截取左->右的部分
}
