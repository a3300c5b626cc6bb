/*
 * Exports whiteboard pages to a PDF file, either from the live board held by CanvasUtils or from a
 * saved project whose manifest JSON is parsed into Page objects first. Each start method builds
 * one shared DrawData and hands a PageDraw or PageWithPdfDraw task to a single-thread executor, so
 * drawing runs off the caller's thread. That task walks the selected pages, asks the subclass for
 * each page's edge rectangle and calls drawPage, which appends one page to the shared PdfDocument.
 * When all pages are drawn, outputPdf writes the document and calls stopOutput, so an instance
 * serves one export.
 */
package wkb.core2.pdfoutput;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import wkb.core2.WkbConfig;
import wkb.core2.WkbCore;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.Page;
import wkb.core2.canvas.Pdf;
import wkb.core2.canvas.action.ActionParams;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.canvas.action.ImageAction;
import wkb.core2.canvas.action.Pen;
import wkb.core2.canvas.action.TextAction;
import wkb.core2.canvas.action.tools.ProjectManager;
import wkb.core2.export.ActionType;
import wkb.core2.export.ProjectBean;
import wkb.core2.export.Type;
import wkb.core2.export.Wkb;
import wkb.core2.project.Background;
import wkb.core2.project.BoardPage;
import wkb.core2.project.PPT;
import wkb.core2.project.Project;
import wkb.core2.util.BitmapUtil;
import wkb.core2.util.DisplayUtil;
import wkb.core2.util.FileUtil;
import wkb.core2.util.ImageFilterUtils;
import wkb.core2.util.ImageUtils;
import wkb.core2.util.StringUtils;
import wkb.core2.util.UIHelper;
import wkb.core2.view.TextareaView;

/**
 * 导出pdf 父类，实现导出pdf的算法逻辑
 */
public abstract class BasePdfOutput implements PdfOutput {

    protected static final String TAG = "BasePdfOutput";

    /**
     * Supplies output width and height, margins, image quality, bitmap config, optional 1-based
     * page selection, and the save and cover paths read throughout drawing.
     */
    protected PdfOutputConfig pdfOutputConfig;

    private static final String MANIFEST_NAME = "manifest.json";

    /**
     * Callbacks fire on the executor thread during drawing and saving, but onStart and parse
     * errors fire on the thread that called the start method.
     */
    private OnPdfOutputListener onPdfOutputListener;

    public void setOnPdfOutputListener(OnPdfOutputListener onPdfOutputListener) {
        this.onPdfOutputListener = onPdfOutputListener;
    }

    /**
     * Usual order is onStart and onParseProjectSuccess (project path only), then onDraw per page,
     * onAllPageDrawFinish, and onOutputFinish; onError can come at several points instead.
     */
    public interface OnPdfOutputListener {
        void onStart();

        void onParseProjectSuccess();

        /**
         * page counts from 1, and total is the selection length when pages were chosen, otherwise
         * the PDF page count or board page count.
         */
        void onDraw(int page, int total);

        void onAllPageDrawFinish();

        void onOutputFinish();

        void onError(String error);
    }

    /**
     * Loads the imported slide PDF for project exports; the whiteboard path reads PDF pages
     * through CanvasUtils instead and never initialises this.
     */
    private Pdf mPdff;//解析pdf 载体

    /**
     * One document collects every page of the run; drawPage starts and finishes a page on it each
     * time, and outputPdf writes it.
     */
    private PdfDocument document;

    private Paint paint;//作画笔使用

    /**
     * A single worker runs the draw tasks one after another, so drawPage never touches the
     * document from two threads.
     */
    private ExecutorService executorService;//单线程池

    /**
     * Everything is created eagerly, so each instance owns one document and one executor;
     * stopOutput shuts both down, so a finished instance cannot export again.
     */
    protected BasePdfOutput(PdfOutputConfig outputConfig) {
        this.pdfOutputConfig = outputConfig;
        // Pdf is bound to the board's movable frame layout taken from the CanvasUtils singleton,
        // so the board must exist before construction.
        mPdff = new Pdf(CanvasUtils.getInstance().getMovableFrameLayout());
        document = new PdfDocument();
        paint = new Paint();
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Called at the end of outputPdf as well as externally; shutdown lets a running draw task
     * finish but refuses new ones.
     */
    @Override
    public void stopOutput() {
        if (executorService != null) {
            executorService.shutdown();
        }
        if (document != null) {
            document.close();
        }
        // Only project exports loaded a PDF into mPdff, so only they reset it.
        if (mPdff != null && !fromWhiteboard) {
            mPdff.reset();
        }
    }

    /**
     * Marks the run as a project export, which later decides whether bitmaps are recycled and
     * mPdff is reset.
     */
    @Override
    public void startPdfOutputFromProject(ProjectBean projectBean) {
        fromWhiteboard = false;
        if (onPdfOutputListener != null) {
            onPdfOutputListener.onStart();
        }
        // The status string returned by open is dropped; failures reach the caller only through
        // onError.
        open(projectBean);
    }

    /**
     * Set by the start methods and read by stopOutput; DrawData carries its own copy for the
     * drawing task.
     */
    private boolean fromWhiteboard;

    /**
     * Unlike the project path, this sends no onStart and returns silently when the board has no
     * pages.
     */
    @Override
    public void startOutputFromWhiteBoard() {
        fromWhiteboard = true;
        List<Page> pageList = CanvasUtils.getInstance().pageList();
        if (pageList.size() == 0) return;
        DrawData drawData = new DrawData();
        drawData.fromWhiteboard = true;
        // The colour string stays empty when a background bitmap exists, so drawPage paints either
        // the colour or the tiled image, not both.
        String backgroundColor = "";
        Bitmap bgBitmap = CanvasUtils.getInstance().getBackgroundBitmap();
        if (bgBitmap == null) {
            int backgroundColorInt = CanvasUtils.getInstance().getBackgroundColor();
            backgroundColor = StringUtils.valueOfColor(backgroundColorInt);
        }
        // With an imported PDF only image-based PDFs are exported; the animated type only reports
        // an error and no task is queued.
        if (CanvasUtils.getInstance().isPdfModel()) {
            Type type = CanvasUtils.getInstance().getPdfType();
            if (type == Type.IMAGEPDF) {
                int importpdfPageCount = CanvasUtils.getInstance().getPdfTotalPage();
                drawData.backgroundColor = backgroundColor;
                drawData.bgBitmap = bgBitmap;
                //每页pdf 显示宽高
                drawData.pdfWidth = CanvasUtils.getInstance().getPdfShowWidth();
                drawData.pdfHeight = CanvasUtils.getInstance().getPdfShowHeight();
                //开启处理pdf线程
                executorService.execute(new PageWithPdfDraw(drawData, pageList, importpdfPageCount, false));
            } else if (type == Type.ANIMPDF) {
                //暂时不支持
                if (onPdfOutputListener != null) {
                    onPdfOutputListener.onError("暂不支持动态ppt导出");
                }
            }
        } else {
            // Plain board: pdfWidth and pdfHeight are set to -1 because PageDraw never supplies a
            // PDF page bitmap, so those sizes are never read.
            drawData.backgroundColor = backgroundColor;
            drawData.bgBitmap = bgBitmap;
            drawData.pdfWidth = -1;
            drawData.pdfHeight = -1;
            executorService.execute(new PageDraw(drawData, pageList));
        }
    }

    /**
     * A version string containing a dot goes through ProjectManager.importProject and draws
     * nothing here; other versions read manifest.json from the project folder and parse it, which
     * queues the drawing task.
     */
    private String open(ProjectBean bean) {
        String version = bean.getVersion();
        String comment = "";
        if (version.contains(".")) {
            ProjectManager projectManager = new ProjectManager();
            boolean result = projectManager.importProject(bean);
            comment = result ? "success" : "failed";
        } else {
            // The project's file path doubles as its folder name under the default workspace.
            String name = bean.getFilepath();
            Map<String, String> dirMap = createDirectoryName(name);
            String manifestPath = dirMap.get("manifestPath");
            String manifestStr = FileUtil.readStringFromFile(WkbCore.INSTANCE.getContext(), manifestPath);
            // A missing or unreadable manifest yields an empty string and ends here with onError.
            if (TextUtils.isEmpty(manifestStr)) {
                comment = "failed, manifest is empty.";
                if (onPdfOutputListener != null) {
                    onPdfOutputListener.onError(comment);
                }
            } else {
                try {
                    // Any parse exception is reported with its message as the error text.
                    comment = parseJson(bean.getGuid(), manifestStr, dirMap);
                } catch (Exception ex) {
                    comment = ex.getMessage();
                    if (onPdfOutputListener != null) {
                        onPdfOutputListener.onError(comment);
                    }
                }
            }
        }
        return comment;
    }

    //------------project解析json------------

    private static final String DIR_RESOURCE = "resource" + File.separator;
    private static final String DIR_AUDIO = "audio" + File.separator;
    private static final String DIR_VIDEO = "video" + File.separator;
    private static final String DIR_PPT = "ppt" + File.separator;
    private static final String DIR_IMAGE = "image" + File.separator;

    /**
     * Builds every project path from one id; for id "p1" the manifest is
     * WORKSPACE/p1/manifest.json and images sit in WORKSPACE/p1/resource/image/, with audio, ppt
     * and video siblings.
     */
    private Map createDirectoryName(String id) {
        Map<String, String> dirMap = new HashMap<>();
        dirMap.put("projectName", id);
        // DEFAULT_SAVE_WORKSPACE is concatenated directly, so it must end with a separator.
        String projectPath = WkbConfig.DEFAULT_SAVE_WORKSPACE + id + File.separator;
        dirMap.put("projectPath", projectPath);
        String manifest = projectPath + MANIFEST_NAME;
        dirMap.put("manifestPath", manifest);
        String resource = projectPath + DIR_RESOURCE;
        dirMap.put("resourcePath", resource);
        String audioPath = resource + DIR_AUDIO;
        dirMap.put("audioPath", audioPath);
        String imagePath = resource + DIR_IMAGE;
        dirMap.put("imagePath", imagePath);
        String ppt = resource + DIR_PPT;
        dirMap.put("pptPath", ppt);
        String videoPath = resource + DIR_VIDEO;
        dirMap.put("videoPath", videoPath);
        return dirMap;
    }

    /**
     * project解析json数据
     */
    private String parseJson(String id, String jsonStr, Map<String, String> dirMap) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        String comment = "";
        if (json == null) {
            comment = "failed, parse json error.";
        } else {
            Project project = new Project();
            project.fromJson(json);
            //里面的数据是用于所有page通用处理的，并非只有一页
            int aspectRatio = getProjectAspect(project);
            // Side effect: this switches the live canvas to the project's aspect before its
            // container size is read.
            float[] pageSize = setPageAspect(aspectRatio);
            // One fit-to-container scale matrix is shared by every element of every page.
            Matrix matrix = getAdaptiveMatrix(aspectRatio, pageSize, project);
            List<Page> pageList = new ArrayList<>();
            List<BoardPage> boardPageList = project.getBoardPages();
            // Each board page becomes one Page in the same order, so indices into pageList match
            // the project's page order.
            for (BoardPage boardPage : boardPageList) {
                Page page = new Page();
                page.setTranslateX(boardPage.getTranslateX());
                page.setTranslateY(boardPage.getTranslateY());
                page.setScale(boardPage.getScale());
                // Stores the page's own scale-then-translate transform, later used to place the
                // PDF background.
                Matrix pageMatrix = getPageMatrix(boardPage);
                page.setMatrix(pageMatrix);
                if (boardPage.getPptPage() != null) {
                    // The slide page number is 1-based in the project, while Page keeps a 0-based
                    // PDF index.
                    page.setPdfIndex(boardPage.getPptPage().getPage() - 1);
                }
                JSONArray jsonArray = boardPage.getElements();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element is converted on its own; an element that throws is printed
                        // and skipped, while the rest of the page is kept.
                        BaseAction action = PdfOutputUtils.createActionFromJson(jsonObject, dirMap, project.getVersionCode());
                        //300001 图片，300003 文本
                        if (action.getActionType() == ActionType.IMAGE || action.getActionType() == ActionType.TEXT) {
                            // Images and text keep the fit matrix as their transform instead of
                            // moving their points, because drawPage draws their bitmaps through
                            // params().getMatrix().
                            action.params().setMatrix(matrix);
                        } else {
                            // Pen lines and other actions are moved by the same matrix through
                            // different BaseAction methods.
                            if (action.getActionType() == ActionType.PEN_LINE) {
                                action.pageDrag(matrix);
                            } else {
                                action.pageDragUp(matrix);
                            }
                        }
                        page.addAction(action);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                pageList.add(page);
            }
            // An empty project stops here; otherwise the success callback fires before any drawing
            // is queued.
            if (pageList.size() == 0) {
                comment = "failed, pagesize is 0";
                if (onPdfOutputListener != null) {
                    onPdfOutputListener.onError(comment);
                }
                return comment;
            } else {
                if (onPdfOutputListener != null) {
                    onPdfOutputListener.onParseProjectSuccess();
                }
            }
            //图片 、文本特殊处理,统一作为一页处理
            handleImageAndText(pageList);
            //绘制bitmap
            DrawData drawData = new DrawData();
            drawData.fromWhiteboard = false;
            String backgroundColor = "";
            Bitmap bgBitmap = null;
            // Only the first board page's background is used for every page, so boardPageList must
            // be non-empty, which the empty-page check above ensures.
            Background background = boardPageList.get(0).getBackground();
            // Type 1 is a colour string and type 2 an image file in the project's image folder;
            // other types leave both empty, so no background is painted.
            if (background.getType() == 1) {
                backgroundColor = background.getColor();
            } else if (background.getType() == 2) {
                String bgName = background.getFile();
                String imagePath = dirMap.get("imagePath");
                StringBuilder builder = new StringBuilder();
                builder.append("file://").append(imagePath).append(bgName);
                bgBitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE.getContext(), Uri.parse(builder.toString()));
            }
            //验证pdf导出
            PPT ppt = project.getPpt();
            // Without a slide PDF the plain page task draws the pages; with a static PDF the PDF
            // page task draws each PDF page under its annotations.
            if (ppt != null) {
                try {
                    int type = ppt.getType();
                    String file = ppt.getFile();
                    if (type == 1) {
                        //静态ppt
                        File pdf = new File((dirMap.get("pptPath") + file));
                        // Opening the PDF fills pdfParams with its aspect ratio and page count,
                        // both read below.
                        mPdff.init(pdf);
                        // Fits the PDF aspect into the canvas container, and the returned width
                        // and height are used as the on-screen PDF size.
                        int[] size = UIHelper.setCanvasProp((FrameLayout) Wkb.getCanvasBaseContainer(),
                                CanvasUtils.getInstance().getMovableFrameLayout(), mPdff.pdfParams.aspectRatio);
                        mPdff.pdfParams.showWidth = size[0];
                        mPdff.pdfParams.showHeight = size[1];
                        // The PDF page count, not the board page count, drives the loop in
                        // PageWithPdfDraw when no pages are selected.
                        int importpdfPageCount = mPdff.pdfParams.totalPage;//pdf PDF文件的渲染页数
                        //每页pdf 显示宽高
                        drawData.backgroundColor = backgroundColor;
                        drawData.bgBitmap = bgBitmap;
                        drawData.pdfWidth = mPdff.pdfParams.showWidth;
                        drawData.pdfHeight = mPdff.pdfParams.showHeight;
                        //开启处理pdf线程
                        executorService.execute(new PageWithPdfDraw(drawData, pageList, importpdfPageCount, true));
                    } else if (type == 2) {//动态ppt
                        if (onPdfOutputListener != null) {
                            onPdfOutputListener.onError("暂不支持动态ppt导出");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    comment = e.getMessage();
                    return comment;
                }
            } else {
                // drawData keeps its default zero PDF sizes here; they go unused because no PDF
                // bitmap is set.
                executorService.execute(new PageDraw(drawData, pageList));
            }
            comment = "success";
        }
        return comment;
    }

    /**
     * 图片 、文本特殊处理,都作为一页处理
     */
    private void handleImageAndText(List<Page> pageList) {
        // picIndex counts images across all pages in order; text actions receive the current count
        // without advancing it.
        int picIndex = 0;
        for (Page page : pageList) {
            for (BaseAction action : page.getActionList()) {
                //图片
                if (action.getActionType() == ActionType.IMAGE) {
                    // Draws the image action into the board's movable layout so its ImageView
                    // exists, then calls hideImage on it.
                    action.draw(CanvasUtils.getInstance().getMovableFrameLayout(), picIndex);
                    action.hideImage();
                    picIndex++;
                }
                //文本
                if (action.getActionType() == ActionType.TEXT) {
                    action.draw(CanvasUtils.getInstance().getMovableFrameLayout(), picIndex);
                }
            }
        }
    }

    /**
     * 保存到文件
     */
    private void outputPdf() {
        // The folder is created on demand, and the file name is pdfName plus ".pdf".
        File savePath = new File(pdfOutputConfig.savePath);
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
        File pdfFile = new File(savePath.getPath() + File.separator + pdfOutputConfig.pdfName + ".pdf");
        // Writing happens only when no file of that name exists; an existing file is left as is,
        // and no error is reported.
        if (!pdfFile.exists()) {
            try {
                pdfFile.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
                if (fileOutputStream != null) {
                    document.writeTo(fileOutputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (onPdfOutputListener != null) {
                    onPdfOutputListener.onError(e.getMessage());
                }
            }
        }
        // Closes the document and shuts the executor after saving, ending this instance's export.
        stopOutput();
    }

    /**
     * 获取用户自己设置的输出页数
     */
    private int getUserSetPageCount() {
        // Entries are 1-based page numbers; null or empty means export every page.
        int[] userSetOutputPageArray = pdfOutputConfig.userSetOutputPageArray;
        if ((userSetOutputPageArray != null) && (userSetOutputPageArray.length > 0)) {
            return userSetOutputPageArray.length;
        } else {
            return 0;
        }
    }

    /**
     * top、left、bottom、right 四边全部相等时，不处理
     */
    private boolean edgeGood(RectF pageEdge) {
        // Returns false for null or when all four sides share one value, such as an empty 0,0,0,0
        // rect; any differing side passes, for example 0,0,100,50.
        boolean result = false;
        if (pageEdge != null) {
            boolean zero = true;
            float top = pageEdge.left;
            if (pageEdge.right != top || pageEdge.top != top || pageEdge.bottom != top) {
                zero = false;
            }
            if (!zero) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Subclasses return the region of the page to export in board coordinates; fromPdf with the
     * PDF bitmap size applies to PDF pages, and 0,0 is passed for plain pages.
     */
    protected abstract RectF getPageEdge(Page page, boolean fromPdf, int orignalWidth, int orignalHeight);

    /**
     * Subclasses move the given actions into output-page coordinates using the height of the
     * scaled page, the margin-shifted edge and the PDF scale.
     */
    protected abstract void movePageAction(int coverHeight, List<BaseAction> actionList, RectF pageEdge, float pdfScale);

    /**
     * 绘制一页pdf
     */
    private void drawPage(DrawData drawData) {
        // drawData must carry a page and an edge; background, PDF bitmap and sizes come from
        // whatever the caller set.
        RectF pageEdge = drawData.pageEdge;
        Page page = drawData.page;
        Bitmap pdfPageBitmap = drawData.pdfPageBitmap;
        String backgroundColor = drawData.backgroundColor;
        Bitmap bgBitmap = drawData.bgBitmap;
        int pdfWidth = drawData.pdfWidth;
        int pdfHeight = drawData.pdfHeight;
        int pageIndex = drawData.pageIndex;
        boolean fromWhiteboard = drawData.fromWhiteboard;
        //----------
        Matrix pageMatrix = page.getMatrix();
        page.getTranslateX();
        page.getTranslateY();
        page.getScale();
        // Content size in board units; for edge 0,0 to 1000,600 this gives 1000 by 600.
        int bitmapWidth = (int) (pageEdge.right - pageEdge.left);
        int bitmapHeight = (int) (pageEdge.bottom - pageEdge.top);
        //加margin
        PdfOutputConfig.Margin margin = pdfOutputConfig.margin;
        // With 20 units of margin on each side, 1000 by 600 grows to 1040 by 640.
        bitmapWidth = (int) (bitmapWidth + margin.left + margin.right);
        bitmapHeight = (int) (bitmapHeight + margin.top + margin.bottom);
        // Moving the edge's origin out by the margins shifts all content right and down by the
        // margin; this changes the caller's RectF in place.
        pageEdge.left -= margin.left;
        pageEdge.top -= margin.top;
        // The output width is fixed, so everything is scaled to fit it; pdfWidth 595 over 1040
        // gives about 0.572.
        float pdfScale = pdfOutputConfig.pdfWidth * 1f / bitmapWidth;
        // Compound assignment truncates back to int: 640 times 0.572 gives 366, the page height
        // when no fixed height is set.
        bitmapHeight *= pdfScale;
        Canvas cover = null;
        Bitmap coverBitmap = null;
        //获取封面 ，拷贝的cover canvas画画，既要pdf canvas 画画
        boolean outputuser = getUserSetPageCount() > 0;
        // The cover is the first selected page when pages were chosen, otherwise page index 0; it
        // is drawn at full output width and the scaled height.
        if (outputuser ? (pdfOutputConfig.userSetOutputPageArray[0] - 1) == pageIndex : pageIndex == 0) {
            coverBitmap = Bitmap.createBitmap(pdfOutputConfig.pdfWidth, bitmapHeight, pdfOutputConfig.bitmapConfig);
            cover = new Canvas(coverBitmap);
        }
        //PDF页面
        PdfDocument.Page pdfPage;
        // A positive configured height gives every page that fixed size; otherwise each page is as
        // tall as its own scaled content.
        if (pdfOutputConfig.pdfHeight > 0) {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pdfOutputConfig.pdfWidth, pdfOutputConfig.pdfHeight, (1)).create();
            pdfPage = document.startPage(pageInfo);
        } else {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pdfOutputConfig.pdfWidth, bitmapHeight, (1)).create();
            pdfPage = document.startPage(pageInfo);
        }
        Canvas canvas = pdfPage.getCanvas();
        //1、画页面颜色
        if (!TextUtils.isEmpty(backgroundColor)) {
            // Color.parseColor throws on a malformed string, and the exception is not caught here.
            canvas.drawColor(Color.parseColor(backgroundColor));
            if (cover != null) {
                cover.drawColor(Color.parseColor(backgroundColor));
            }
        }
        //2、画背景图片
        if (bgBitmap != null) {
            //计算背景图片长度,宽度
            int bgBitmapWidth = (int) (bgBitmap.getWidth() * pdfScale);//经过pdf缩放的 bgBitmap宽 (pdfCanvas)
            int bgBitmapHeight = (int) (bgBitmap.getHeight() * pdfScale);//经过pdf缩放的 bgBitmap高 (pdfCanvas)
            //宽、高循环次数,多画一次，排除误差
            int wn = getN(bgBitmapWidth, pdfOutputConfig.pdfWidth);
            int hn = getN(bgBitmapHeight, bitmapHeight);
            // Using the edge origin modulo the tile size keeps the pattern aligned to board
            // coordinates, so it doesn't restart at each page's corner.
            float rx = pageEdge.left % bgBitmap.getWidth();//pdf 坐标转换为canvas的坐标
            float ry = pageEdge.top % bgBitmap.getHeight();
            Matrix matrix;
            // Loops run from -1 to n inclusive, drawing one extra tile on each side so partial
            // tiles at the edges are covered.
            for (int yi = -1; yi < hn + 1; yi++) {
                for (int xi = -1; xi < wn + 1; xi++) {
                    matrix = new Matrix();
                    // The postTranslate/postScale calls that follow build the tile transform from
                    // identity.
                    matrix.reset();
                    matrix.postTranslate(-rx, -ry);
                    matrix.postScale(pdfScale, pdfScale);
                    matrix.postTranslate(xi * bgBitmapWidth, yi * bgBitmapHeight);
                    // Compression runs again for every tile; with quality 100 the same bitmap is
                    // returned.
                    Bitmap pdfBitmap = compressBitmap(bgBitmap);
                    canvas.drawBitmap(pdfBitmap, matrix, null);
                    if (cover != null) {
                        cover.drawBitmap(pdfBitmap, matrix, null);
                    }
                    //回收内存，未压缩时是背景图本身，仍需继续使用
                    if (!fromWhiteboard && pdfBitmap != bgBitmap) {
                        // Only a compressed copy is recycled, and only for project exports; the
                        // board's own background stays alive.
                        recycleBitmap(pdfBitmap);
                    }
                }
            }
        }
        //3、画PDF
        if (pdfPageBitmap != null) {
            float pdfShowRatio = pdfWidth * 1.0f / pdfPageBitmap.getWidth();
            Matrix pdfMatrix = new Matrix();
            pdfMatrix.postScale(pdfShowRatio, pdfShowRatio);
            pdfMatrix.set(pageMatrix);
            // The final transform is the page's matrix, then a shift by the margin-adjusted edge
            // origin, then the PDF scale.
            pdfMatrix.postTranslate(-pageEdge.left, -pageEdge.top);
            pdfMatrix.postScale(pdfScale, pdfScale);
            if (pdfOutputConfig.pdfHeight > 0) {
                // Centres the PDF content vertically on fixed-height pages; 842 minus 366 gives a
                // 476 gap, shifting it down by 238.
                int diffY = (pdfOutputConfig.pdfHeight - bitmapHeight) / 2;
                pdfMatrix.postTranslate(0, diffY);
            }
            Bitmap pdfBitmap = compressBitmap(pdfPageBitmap);
            canvas.drawBitmap(pdfBitmap, pdfMatrix, null);
            if (cover != null) {
                cover.drawBitmap(pdfBitmap, pdfMatrix, null);
            }

            // The board's PDF page bitmaps are not recycled on the whiteboard path.
            if (!fromWhiteboard) {
                //清除pdfBitmap
                recycleBitmap(pdfPageBitmap);
                recycleBitmap(pdfBitmap);
            }
        }
        //4、画action
        if (page != null) {
            List<BaseAction> actionList = page.getActionList();
            if (actionList != null) {
                List<BaseAction> found = new ArrayList<>();
                // Board actions are copied before being moved so the live whiteboard is not
                // shifted; project actions are moved in place, and copy() results that are null
                // are dropped.
                if (fromWhiteboard) {
                    for (int j = 0; j < actionList.size(); j++) {
                        BaseAction copycopy = actionList.get(j).copy();
                        if (copycopy != null) {
                            found.add(copycopy);
                        }
                    }
                } else {
                    found = actionList;
                }
                //坐标转换为  图片bitmap坐标,图片、文本 要出来  放在后面便利
                movePageAction(bitmapHeight, found, pageEdge, pdfScale);

                // Images and text are split out and removed from the list, so the last loop draws
                // only pens and other shapes, on top of them.
                List<BaseAction> imageAction = new ArrayList<>();
                List<BaseAction> textAction = new ArrayList<>();
                //拆离
                Iterator<BaseAction> it = found.iterator();
                while (it.hasNext()) {
                    BaseAction longAction = it.next();
                    if (longAction.getActionType() == ActionType.IMAGE) {
                        imageAction.add(longAction);
                        it.remove();
                        continue;
                    }
                    if (longAction.getActionType() == ActionType.TEXT) {
                        textAction.add(longAction);
                        it.remove();
                        continue;
                    }
                }
                //1、画图片
                int i = 0;
                // Images without a view or drawable are skipped, as are drawables that are not
                // bitmaps.
                while (i < imageAction.size()) {
                    BaseAction finalAction = imageAction.get(i);
                    ImageAction imageAction1 = (ImageAction) finalAction;
                    float ratioX = imageAction1.getScaleX();
                    float ratioY = imageAction1.getScaleY();
                    ImageView imageView = imageAction1.getImageView();
                    if (imageView == null) {
                        i++;
                        continue;
                    }
                    Drawable drawable = imageView.getDrawable();
                    if (drawable == null) {
                        i++;
                        continue;
                    }
                    // The transform scales by ratioX, then by ratioY, then applies the action's
                    // moved matrix.
                    if (drawable instanceof BitmapDrawable) {
                        Matrix imageCanvasMatrix = new Matrix();
                        // ImageAction's two ratios are successive shrinks of one fit that keeps
                        // the aspect, so ratioX times ratioY applies on both axes.
                        imageCanvasMatrix.postScale(ratioX, ratioX);
                        imageCanvasMatrix.postScale(ratioY, ratioY);
                        imageCanvasMatrix.postConcat(imageAction1.params().getMatrix());
                        // imageSrc2 is read only for the filtered states; the state name picks the
                        // source bitmap.
                        String status = imageAction1.getImageStatus();
                        imageAction1.getImageSrc();
                        String curr = imageAction1.getImageSrc2();
                        Bitmap sourceBitmap = null;
                        // tag_image_0 takes the view's bitmap; tag_image_1 and tag_image_2 decode
                        // imageSrc2 and run the same binary filter on it; any other state leaves
                        // the source null and draws nothing.
                        switch (status) {
                            case "tag_image_0"://原图
                                Drawable drw = imageView.getDrawable();
                                if (drw instanceof BitmapDrawable) {
                                    BitmapDrawable bd = (BitmapDrawable) drw;
                                    sourceBitmap = bd.getBitmap();
                                }
                                break;
                            case "tag_image_1":
                                sourceBitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE.getContext(), Uri.parse(curr));
                                if (sourceBitmap != null)
                                    getImageFilterUtils(imageView.getContext()).binary(sourceBitmap);
                                break;
                            case "tag_image_2":
                                sourceBitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE.getContext(), Uri.parse(curr));
                                if (sourceBitmap != null)
                                    getImageFilterUtils(imageView.getContext()).binary(sourceBitmap);
                                break;
                        }
                        if (sourceBitmap != null) {
                            Bitmap pdfBitmap = compressBitmap(sourceBitmap);
                            canvas.drawBitmap(pdfBitmap, imageCanvasMatrix, null);
                            if (cover != null) {
                                cover.drawBitmap(pdfBitmap, imageCanvasMatrix, null);
                            }
                            //回收
                            recycleBitmap(sourceBitmap);
                            // When quality is 100, pdfBitmap is sourceBitmap, so the second
                            // recycle finds it already recycled and skips it.
                            recycleBitmap(pdfBitmap);
                        }
                    }
                    i++;
                }
                //2、画文本
                i = 0;
                // Each text is rendered by snapshotting its EditText after layout, then drawn
                // through the action's moved matrix.
                while (i < textAction.size()) {
                    BaseAction finalAction = textAction.get(i);
                    TextAction textAction1 = (TextAction) finalAction;
                    TextareaView txtareaView = textAction1.getTextareaView();
                    if (txtareaView != null) {
                        EditText editText = txtareaView.getEditText();
                        // Clearing the background leaves only the glyphs in the snapshot, so the
                        // page background shows through.
                        editText.setBackground(null);
                        PdfOutputUtils.layoutView(editText);
                        Bitmap etbitmap = PdfOutputUtils.loadBitmapFromView(editText);
                        Matrix text_matrix = textAction1.params().getMatrix();
                        Bitmap pdfBitmap = compressBitmap(etbitmap);
                        canvas.drawBitmap(pdfBitmap, text_matrix, null);
                        if (cover != null) {
                            cover.drawBitmap(pdfBitmap, text_matrix, null);
                        }
                        recycleBitmap(etbitmap);
                        recycleBitmap(pdfBitmap);
                    }
                    i++;
                }
                //3、画其他
                i = 0;
                // Hidden actions and actions without params are skipped on both the page and the
                // cover.
                while (i < found.size()) {
                    BaseAction action = found.get(i);
                    ActionParams params = action.params();
                    if (params == null) {
                        i++;
                        continue;
                    }
                    if (!params.isVisible()) {
                        i++;
                        continue;
                    }
                    //普通 画
                    if (action.getActionType() == ActionType.PEN_LINE) {
                        // Pens take pdfScale so the stroke is scaled too; other actions draw with
                        // coordinates already moved by movePageAction.
                        Pen pen = (Pen) action;
                        pen.draw(true, canvas, pdfScale);
                    } else {
                        action.draw(canvas);
                    }
                    //封面 画
                    if (cover != null) {
                        // The cover uses its own Pen method and gets the same actions after the
                        // page is done.
                        if (action.getActionType() == ActionType.PEN_LINE) {
                            Pen pen = (Pen) action;
                            pen.coverDraw(cover, pdfScale);
                        } else {
                            action.draw(cover);
                        }
                    }
                    i++;
                }
            }
        }
        //封面处理
        if (coverBitmap != null) {
            // The cover is saved and recycled before the page is closed.
            createCover(coverBitmap);
        }
        //结束
        document.finishPage(pdfPage);
    }

    /**
     * The bitmap must be non-null; already recycled bitmaps are ignored.
     */
    private void recycleBitmap(Bitmap textBitmap) {
        if (!textBitmap.isRecycled()) {
            textBitmap.recycle();
        }
    }

    /**
     * 压缩bitmap
     */
    private Bitmap compressBitmap(Bitmap srcBitmap) {
        // Quality 100 returns the same object, and any other value returns whatever compressImage
        // produces; callers compare identity before recycling.
        int quality = pdfOutputConfig.imageQuality;
        if (quality != 100) {//需要压缩
            srcBitmap = PdfOutputUtils.compressImage(srcBitmap, pdfOutputConfig.imageQuality);
        }
        return srcBitmap;
    }

    /**
     * bitmap 画布，循环画次数
     */
    private int getN(int bgBitmapLen, int bmpLen) {
        // Ceiling division, for example 1000 over 300 is 3 plus 1, so 4; bgBitmapLen must be
        // positive or the modulo throws ArithmeticException.
        return ((bmpLen % bgBitmapLen) == 0) ? (bmpLen / bgBitmapLen) : ((bmpLen / bgBitmapLen) + 1);
    }

    //image 处理，需要的imageutil
    private ImageFilterUtils filterUtils;

    /**
     * Created on first use with that call's context and reused afterwards; later contexts are
     * ignored.
     */
    private ImageFilterUtils getImageFilterUtils(Context context) {
        if (filterUtils == null) {
            filterUtils = new ImageFilterUtils(context);
        }
        return filterUtils;
    }

    /**
     * 设置画布比例，返回画布宽高
     */
    private float[] setPageAspect(int aspect) {
        // Changes the shared canvas, so the container width and height read next already reflect
        // the new aspect.
        CanvasUtils.getInstance().setCanvasAspectratio(aspect, false);
        float[] pageSize = new float[2];
        float canvasWidth = CanvasUtils.getInstance().getCanvasContainerWidth();
        float canvasHeight = CanvasUtils.getInstance().getCanvasContainerHeight();
        pageSize[0] = canvasWidth;
        pageSize[1] = canvasHeight;
        return pageSize;
    }

    /**
     * 获取project自带2种分支
     */
    private int getProjectAspect(Project project) {
        // Integer width and height are converted to float first so the ratio is not truncated.
        float ratio = (float) project.getWidth() / project.getHeight();
        // 1 is the fallback when the ratio is neither 4:3 nor 16:9.
        int aspectRatio = 1;
        if (DisplayUtil.is4_3(ratio)) {//4:3白板
            aspectRatio = 43;
        } else if (DisplayUtil.is16_9(ratio)) {//16:9白板
            aspectRatio = 169;
        }
        return aspectRatio;
    }

    /**
     * 根据画布大小调整比例
     */
    private Matrix getAdaptiveMatrix(int aspect, float[] pageSize, Project project) {
        // Fits the project into the container while keeping its aspect; the aspect argument is not
        // read.
        Matrix matrix = new Matrix();
        float scale = 1.0f;
        float imageWidth = project.getWidth();
        float imageHeight = project.getHeight();
        float containerWidth = pageSize[0];
        float containerHeight = pageSize[1];
        // Width fit first: a 1920 by 1080 project in a 1280 by 800 container gives 0.667, and the
        // scaled height of 720 fits.
        scale = containerWidth / imageWidth;
        float scaledHeight = scale * imageHeight;
        // If the scaled height overflows, height decides: in 1280 by 600, 720 exceeds 600, so the
        // scale becomes 600 over 1080, about 0.556.
        if (scaledHeight > containerHeight) {
            scale = containerHeight / imageHeight;
        }
        matrix.postScale(scale, scale, 0f, 0f);
        return matrix;
    }

    /**
     * 获取Matrix
     */
    private Matrix getPageMatrix(BoardPage boardPage) {
        // Scale applies before translate, so a point maps to point times scale plus translation;
        // scale 2 with translation 10,20 sends 5,5 to 20,30.
        Matrix pageMatrix = new Matrix();
        float translateX = boardPage.getTranslateX();
        float translateY = boardPage.getTranslateY();
        float scale = boardPage.getScale();
        pageMatrix.postScale(scale, scale);
        pageMatrix.postTranslate(translateX, translateY);
        return pageMatrix;
    }

    /**
     * Saves a 400 by 300 thumbnail at quality 50, but only when no file exists at coverPath; both
     * bitmaps are recycled afterwards either way.
     */
    private void createCover(Bitmap coverBitmap) {
        Bitmap zoomBitmap = ImageUtils.zoomBitmap(coverBitmap, 400, 300);
        try {
            String coverPath = pdfOutputConfig.coverPath;
            File coverFile = new File(coverPath);
            if (!coverFile.exists()) {
                ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), coverPath, zoomBitmap, 50);
            }
            if (!coverBitmap.isRecycled()) {
                coverBitmap.recycle();
            }
            if (!zoomBitmap.isRecycled()) {
                zoomBitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is reused for every page of a run: shared fields (background, PDF size, source
     * flag) are set once, and the per-page fields are cleared by resetPart.
     */
    class DrawData {
        public Page page;
        public RectF pageEdge;
        public Bitmap pdfPageBitmap;         //pdf page bitmap
        public String backgroundColor;       //背景颜色
        public Bitmap bgBitmap;              //背景图片
        public int pdfWidth;                 //pdf 显示 宽度
        public int pdfHeight;                //pdf 显示 高度
        public int pageIndex;                //从0开始
        public boolean fromWhiteboard;

        /**
         * Keeps the background and PDF size for the next page, and pageIndex -1 means no page is
         * set.
         */
        public void resetPart() {
            pdfPageBitmap = null;
            page = null;
            pageEdge = null;
            pageIndex = -1;
        }

        /**
         * Called after the last page; it clears references without recycling, so recyclerAllBitmap
         * must come first if the bitmaps are to be freed.
         */
        public void resetAll() {
            bgBitmap = null;
            pdfPageBitmap = null;
            page = null;
            pageEdge = null;
            backgroundColor = "";
            pdfHeight = 0;
            pdfWidth = 0;
            pageIndex = -1;
            fromWhiteboard = false;
        }

        /**
         * Only project exports call this, because on the whiteboard path the bitmaps belong to the
         * board.
         */
        public void recyclerAllBitmap() {
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                bgBitmap.recycle();
            }
            if (pdfPageBitmap != null && !pdfPageBitmap.isRecycled()) {
                pdfPageBitmap.recycle();
            }
        }
    }

    /**
     * Runs one pass over PDF pages, drawing each PDF page beneath the board page linked to it.
     */
    private class PageWithPdfDraw implements Runnable {

        private DrawData drawData;
        private List<Page> pageList;
        private int importpdfPageCount;
        /**
         * true loads PDF pages from mPdff (a project's slide file), false from the board through
         * CanvasUtils.
         */
        private boolean outputFormProject;

        public PageWithPdfDraw(DrawData data, List<Page> pageList, int importpdfPageCount, boolean outputFormProject) {
            this.drawData = data;
            this.pageList = pageList;
            this.importpdfPageCount = importpdfPageCount;
            this.outputFormProject = outputFormProject;
        }

        /**
         * Links selected board pages to PDF indices, renders each chosen PDF page, draws it with
         * its linked page, then saves and reports completion.
         */
        @Override
        public void run() {
            // Maps PDF page index to the board page annotating it; PDF pages without a board page
            // draw with an empty page.
            Map<Integer, Page> map = new HashMap<>();
            //用户自己设置的页
            boolean userSeted = getUserSetPageCount() > 0;
            // If several board pages share one PDF index, the last one put into the map wins.
            int pageActionCount = userSeted ? pdfOutputConfig.userSetOutputPageArray.length : pageList.size();
            for (int i = 0; i < pageActionCount; i++) {
                // Selections are 1-based; an entry of 0 or beyond the list makes pageList.get
                // throw, which ends the task.
                int resetPageIndex = userSeted ? pdfOutputConfig.userSetOutputPageArray[i] - 1 : i;
                Page page = pageList.get(resetPageIndex);
                int pdfIndex = page.getPdfIndex();
                map.put(pdfIndex, page);
            }
            //大循环
            int pageCount = userSeted ? pdfOutputConfig.userSetOutputPageArray.length : importpdfPageCount;
            // With a selection, the same 1-based numbers pick PDF pages too; otherwise every page
            // of the PDF is visited.
            for (int i = 0; i < pageCount; i++) {
                drawData.resetPart();
                int pageIndex = userSeted ? pdfOutputConfig.userSetOutputPageArray[i] - 1 : i;
                drawData.pageIndex = pageIndex;
                //获取pdfBitmap
                Bitmap pdfBitmap;
                // The PDF page is rendered to a fresh bitmap per iteration using the configured
                // bitmap config.
                if (outputFormProject) {
                    pdfBitmap = mPdff.loadPdfPageBitmap(pageIndex, pdfOutputConfig.bitmapConfig);
                } else {
                    pdfBitmap = CanvasUtils.getInstance().loadPdfPageBitmap(pageIndex, pdfOutputConfig.bitmapConfig);
                }
                // A page that fails to render is skipped, but progress is still reported for it.
                if (pdfBitmap != null) {
                    drawData.pdfPageBitmap = pdfBitmap;
                    Page page = map.get(pageIndex);
                    // PDF pages with no linked board page get an empty Page so they can still be
                    // exported.
                    if (page == null) {
                        page = new Page();
                    }
                    // The PDF bitmap's own size is passed so the subclass can compute the edge for
                    // the PDF layer.
                    RectF pageEdge = getPageEdge(page, true, pdfBitmap.getWidth(), pdfBitmap.getHeight());
                    // When the edge is rejected, page and pageEdge stay null after resetPart, and
                    // the page is not drawn.
                    if (edgeGood(pageEdge)) {
                        drawData.pageEdge = pageEdge;
                        drawData.page = page;
                        //调用draw 算法
                        drawPage(drawData);
                    }
                }
                // Progress counts loop iterations, including pages skipped for a null bitmap or a
                // rejected edge.
                if (onPdfOutputListener != null) {
                    onPdfOutputListener.onDraw(i + 1, userSeted ? getUserSetPageCount() : importpdfPageCount);
                }
            }
            //清除bgBitmap
            if (!drawData.fromWhiteboard) {
                drawData.recyclerAllBitmap();
            }
            drawData.resetAll();
            if (onPdfOutputListener != null) {
                onPdfOutputListener.onAllPageDrawFinish();
            }
            //保存pdf
            outputPdf();
            if (onPdfOutputListener != null) {
                onPdfOutputListener.onOutputFinish();
            }
        }
    }


    /**
     * Draws board pages with no PDF layer, in list order or in the order of the selection.
     */
    private class PageDraw implements Runnable {

        private DrawData drawData;
        private List<Page> pageList;

        public PageDraw(DrawData data, List<Page> pageList) {
            this.drawData = data;
            this.pageList = pageList;
        }

        @Override
        public void run() {
            //大循环
            boolean userSeted = getUserSetPageCount() > 0;
            // Total is the selection length or the whole page list.
            int pageCount = userSeted ? pdfOutputConfig.userSetOutputPageArray.length : pageList.size();
            for (int i = 0; i < pageCount; i++) {
                int pageIndex = userSeted ? pdfOutputConfig.userSetOutputPageArray[i] - 1 : i;
                // Selected numbers are 1-based, so 3 picks pageList index 2; an out-of-range entry
                // throws and ends the task.
                Page page = pageList.get(pageIndex);
                // Passing 0,0 tells the subclass there is no PDF bitmap to size against.
                RectF pageEdge = getPageEdge(page, false, 0, 0);
                // If the edge is rejected, the page is not drawn.
                if (edgeGood(pageEdge)) {
                    drawData.resetPart();
                    drawData.pageIndex = pageIndex;
                    drawData.pageEdge = pageEdge;
                    drawData.page = page;
                    //调用draw 算法
                    drawPage(drawData);
                }
                // Progress is reported for each iteration, drawn or skipped.
                if (onPdfOutputListener != null) {
                    onPdfOutputListener.onDraw(i + 1, userSeted ? getUserSetPageCount() : pageList.size());
                }
            }
            //清除bgBitmap
            if (!drawData.fromWhiteboard) {
                // Board exports keep their bitmaps because the board still uses them; resetAll
                // then only drops the references.
                drawData.recyclerAllBitmap();
            }
            drawData.resetAll();
            if (onPdfOutputListener != null) {
                onPdfOutputListener.onAllPageDrawFinish();
            }
            //保存pdf
            outputPdf();
            if (onPdfOutputListener != null) {
                onPdfOutputListener.onOutputFinish();
            }
        }
    }
}
