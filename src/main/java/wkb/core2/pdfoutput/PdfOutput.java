/*
 * Contract for starting PDF export from the whiteboard or a project, and stopping it.
 */
package wkb.core2.pdfoutput;

import wkb.core2.export.ProjectBean;

public interface PdfOutput {

    /***
     * 开始白板数据到PDF的输出转化
     */
    void startOutputFromWhiteBoard();

    /***
     * 开始项目数据包到PDF的输出转化
     */
    void startPdfOutputFromProject(ProjectBean projectBean);

    void stopOutput();
}
