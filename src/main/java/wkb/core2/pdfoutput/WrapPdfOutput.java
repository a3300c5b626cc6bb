/*
 * Computes a PDF page rectangle that tightly wraps a canvas page's content, then moves the page's
 * actions into that rectangle's coordinates. getPageEdge starts from the PDF background's mapped
 * bounds when there is one, and otherwise from the first action. It unions all action bounds,
 * trims any excess over the limits evenly from both sides and shifts the page's translation to
 * match. movePageAction shifts each action so the rectangle's top-left is the origin, then scales
 * it by the progress factor.
 */
package wkb.core2.pdfoutput;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.List;

import wkb.core2.canvas.Page;
import wkb.core2.canvas.action.BaseAction;

/**
 * 包边方式
 */
public class WrapPdfOutput extends BasePdfOutput {

    public WrapPdfOutput(PdfOutputConfig pdfOutputConfig) {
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
                // No matrix is applied when the rectangle starts at the origin and the scale is 1,
                // and unlike the fixed-width mode there is no vertical centring.
                if (0 != pageLeftF || 0 != pageTopF || 1 != processProgress) {
                    matrix = new Matrix();
                    matrix.postTranslate(-pageLeftF, -pageTopF);
                    matrix.postScale(processProgress, processProgress);
                    baseAction.pageDrag(matrix);
                }
            }
        }
    }

    @Override
    protected RectF getPageEdge(Page page, boolean bgIsPDF, int pdfDocumentWidth, int pdfDocumentHeight) {

        //背景图偏移量
        float bgTranslateX = page.getTranslateX();
        float bgTranslateY = page.getTranslateY();

        RectF pageRectF = new RectF();
        // Tracks whether pageRectF holds real bounds yet; without a background, the empty
        // rectangle at the origin must not be unioned in.
        boolean assigned = false;
        if (bgIsPDF) {
            Matrix bgMatrix = page.getMatrix();

            pageRectF.left = 0;
            pageRectF.top = 0;
            pageRectF.right = pdfDocumentWidth;
            pageRectF.bottom = pdfDocumentHeight;

            bgMatrix.mapRect(pageRectF);
            assigned = true;
        }

        List actionList = page.getActionList();
        for (int tempI = 0; tempI < actionList.size(); tempI++) {
            BaseAction baseAction = (BaseAction) actionList.get(tempI);

            RectF actionRectF = baseAction.getRectF();

            // The first action's bounds are copied outright when nothing is assigned yet, and
            // after that the rectangle only grows.
            pageRectF.left = assigned ? Math.min(pageRectF.left, actionRectF.left): actionRectF.left;
            pageRectF.top = assigned ? Math.min(pageRectF.top, actionRectF.top): actionRectF.top;
            pageRectF.right = assigned ? Math.max(pageRectF.right, actionRectF.right): actionRectF.right;
            pageRectF.bottom = assigned ? Math.max(pageRectF.bottom, actionRectF.bottom): actionRectF.bottom;
            assigned = true;
        }

        //是否过大
        float pageRectWidth = pageRectF.right - pageRectF.left;
        float pagePdfHeight = pageRectF.bottom - pageRectF.top;
        if (pageRectWidth > pdfOutputConfig.maxCanvasCropWidth) {
            float sub = pageRectWidth - pdfOutputConfig.maxCanvasCropWidth;
            sub = sub / 2;

            pageRectF.left = pageRectF.left + sub;
            pageRectF.right = pageRectF.right - sub;

            page.setTranslateX(bgTranslateX + sub);
        }

        // A positive pdfHeight replaces the height limit, as in the fixed-width mode.
        int maxCanvasCropHeight = pdfOutputConfig.pdfHeight > 0 ? pdfOutputConfig.pdfHeight : pdfOutputConfig.maxCanvasCropHeight;
        if (pagePdfHeight > maxCanvasCropHeight) {
            float sub = pagePdfHeight - maxCanvasCropHeight;
            sub = sub / 2;

            pageRectF.top = pageRectF.top + sub;
            pageRectF.bottom = pageRectF.bottom - sub;

            page.setTranslateY(bgTranslateY + sub);
        }
        // Null means a non-PDF page with no actions, so there is nothing to bound.
        return assigned ? pageRectF : null;
    }

}
