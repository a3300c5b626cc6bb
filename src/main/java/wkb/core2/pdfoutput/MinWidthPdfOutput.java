/*
 * Builds, for one canvas page, the rectangle that becomes a PDF page, then moves that page's
 * actions into the rectangle's coordinates. getPageEdge starts from a frame as wide as the canvas
 * container, which is either the scaled PDF background or the container itself. It grows the frame
 * to cover every action, then trims any excess over the configured limits evenly from both sides
 * and shifts the page's stored translation to match. movePageAction shifts and scales each action
 * so the rectangle's top-left becomes the origin, and centres it vertically when a fixed PDF
 * height is set.
 */
package wkb.core2.pdfoutput;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.List;

import wkb.core2.canvas.Page;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.export.Wkb;

/**
 * 设置一个固定的宽度，根据这个固定的宽度构建出各个页的宽，然后根据宽度，在高度上按照一定的倍数截取左->右的部分
 */
public class MinWidthPdfOutput extends BasePdfOutput {
    public MinWidthPdfOutput(PdfOutputConfig pdfOutputConfig) {
        super(pdfOutputConfig);
    }

    @Override
    protected void movePageAction(int pageHeight, List<BaseAction> actionList, RectF pageRectF, float processProgress) {
        if (null != actionList) {
            for (int tempI = 0; tempI < actionList.size(); tempI++) {
                BaseAction baseAction = actionList.get(tempI);
                Matrix matrix;

                float pageLeftF = pageRectF.left;
                float pageTopF = pageRectF.top;
                // Actions are left untouched when the rectangle already starts at the origin and
                // the scale is 1; in that case the vertical centring below is not applied either.
                if (0 != pageLeftF || 0 != pageTopF || 1 != processProgress) {
                    matrix = new Matrix();
                    // The post-calls compose in order: shift first, then scale, then centre. With
                    // left 50, top 20, progress 0.5 and no fixed pdfHeight, the point (150, 20)
                    // ends at (50, 0).
                    matrix.postTranslate(-pageLeftF, -pageTopF);
                    matrix.postScale(processProgress, processProgress);
                    if (pdfOutputConfig.pdfHeight > 0) {
                        // Integer halving of the spare height centres the page: pdfHeight 1000 and
                        // pageHeight 800 give a 100-unit shift down, and a taller page gives a
                        // negative shift.
                        int translateHeight = pdfOutputConfig.pdfHeight - pageHeight;
                        translateHeight = translateHeight / 2;
                        matrix.postTranslate(0, translateHeight);
                    }
                    baseAction.pageDrag(matrix, true);
                }
            }
        }
    }

    @Override
    protected RectF getPageEdge(Page page, boolean bgIsPDF, int pdfDocumentWidth, int pdfDocumentHeight) {
        int maxPageWidth = Wkb.getCanvasContainerWidth();
        int maxPageHeight = Wkb.getCanvasContainerHeight();

        Matrix bgMatrix = page.getMatrix();
        float[] matrixValue = new float[9];
        bgMatrix.getValues(matrixValue);
        float bgScale = matrixValue[0];
        float bgMirror = matrixValue[4];

        //背景图偏移量
        float bgTranslateX = page.getTranslateX();
        float bgTranslateY = page.getTranslateY();

        //定义页边界
        RectF pageRectF = new RectF();
        if (bgIsPDF) {
            pageRectF.left = 0;
            pageRectF.top = 0;
            pageRectF.right = maxPageWidth * 1.0F;
            // The document height is scaled by container width over document width, then the background
            // matrix maps the rectangle into canvas space.
            pageRectF.bottom = (pdfDocumentHeight * 1.0F * maxPageWidth) / pdfDocumentWidth;

            bgMatrix.mapRect(pageRectF);
        } else {
            pageRectF.left = 0;
            pageRectF.top = 0;
            pageRectF.right = maxPageWidth * 1.0F;
            pageRectF.bottom = maxPageHeight * 1.0F;
        }

        List actionList = page.getActionList();
        // The frame is unioned with every action's bounds, so strokes outside the background frame
        // are kept.
        for (int tempI = 0; tempI < actionList.size(); tempI++) {
            BaseAction baseAction = (BaseAction) actionList.get(tempI);

            RectF actionRectF = baseAction.getRectF();

            pageRectF.left = Math.min(pageRectF.left, actionRectF.left);
            pageRectF.top = Math.min(pageRectF.top, actionRectF.top);
            pageRectF.right = Math.max(pageRectF.right, actionRectF.right);
            pageRectF.bottom = Math.max(pageRectF.bottom, actionRectF.bottom);
        }

        //是否过大
        float pageRectWidth = pageRectF.right - pageRectF.left;
        float pagePdfHeight = pageRectF.bottom - pageRectF.top;
        // Excess width is removed equally from both sides: a width of 3000 against a limit of 2400
        // trims 300 from the left and the right, and the page's X translation grows by the same
        // 300.
        if (pageRectWidth > pdfOutputConfig.maxCanvasCropWidth) {
            float sub = pageRectWidth - pdfOutputConfig.maxCanvasCropWidth;
            sub = sub / 2;

            pageRectF.left = pageRectF.left + sub;
            pageRectF.right = pageRectF.right - sub;

            page.setTranslateX(bgTranslateX + sub);
        }

        // A positive pdfHeight replaces the height limit.
        int maxCanvasCropHeight = pdfOutputConfig.pdfHeight > 0 ? pdfOutputConfig.pdfHeight : pdfOutputConfig.maxCanvasCropHeight;
        if (pagePdfHeight > maxCanvasCropHeight) {
            float sub = pagePdfHeight - maxCanvasCropHeight;
            sub = sub / 2;

            pageRectF.top = pageRectF.top + sub;
            pageRectF.bottom = pageRectF.bottom - sub;

            page.setTranslateY(bgTranslateY + sub);
        }
        return pageRectF;
    }


}
