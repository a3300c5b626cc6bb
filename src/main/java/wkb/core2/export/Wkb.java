/*
 * Exposes the writing board as static calls. Most methods forward straight to
 * CanvasUtils.getInstance(), while bind, init, unbind and resize reach WkbCore.INSTANCE, and
 * unbind also destroys the CanvasUtils instance for the given id. The class keeps state of its own
 * only in instanceId, which bind sets and current returns, and in a cached screen size, which init
 * and the screen setters write and the screen getters prefer over CanvasUtils. A few methods add
 * logic: the pen color setters fall back to the last line type when a non-drawing tool is active,
 * getPdfPath picks a path by PDF type, and drawPage and getScale index the page list.
 */
package wkb.core2.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import net.calritix.mp3player.MP3Info;
import net.calritix.mp3player.MP3PlayerParams;
import net.calritix.mp3player.UIMP3Player;
import net.calritix.mp4player.MP4PlayerParams;
import net.calritix.vvview.VVTagListener;
import net.calritix.vvview.VVTagParams;

import wkb.core2.WkbCore;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.Page;
import wkb.core2.listener.OnContinuousClickListener;
import wkb.core2.view.SuperMediaPlayer;

/**
 * 维课板SDK外部接口Wkb
 */
public class Wkb {

    /**
     * Set only by bind and returned by current; unbind leaves it unchanged.
     */
    private static String instanceId;

    /**
     * Zero means unset, in which case getScreenWidth and getScreenHeight ask CanvasUtils instead.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * 绑定维课板实例
     */
    public static void bind(String wkbId) {
        // The id is stored before WkbCore is bound, so current returns it even if that bind call
        // throws.
        Wkb.instanceId = wkbId;
        WkbCore.INSTANCE.bind(Wkb.instanceId);
    }

    /**
     * 初始化维课板
     */
    public static void init(Context applicationContext, ViewGroup canvasBaseContainer, int screenWidth,
                            int screenHeight, int canvasContainerWidth, int canvasContainerHeight,
                            int canvasBaseContainerWidth, int canvasBaseContainerHeight, Handler wkbCoreHandler) {
        // The sizes are cached here so the screen getters return them whenever they are nonzero.
        // WkbCore receives the same values, together with the container sizes and the handler.
        Wkb.screenWidth = screenWidth;
        Wkb.screenHeight = screenHeight;
        WkbCore.INSTANCE.init(applicationContext, canvasBaseContainer, screenWidth, screenHeight,
                canvasContainerWidth, canvasContainerHeight, canvasBaseContainerWidth, canvasBaseContainerHeight, wkbCoreHandler);
    }

    /**
     * 释放维课板相关资源
     */
    public static void unbind(String wkbId) {
        // The CanvasUtils instance for this id is destroyed before WkbCore is unbound.
        CanvasUtils.destroyInstance(wkbId);
        WkbCore.INSTANCE.unbind(wkbId);
    }

    public static String current() {
        return Wkb.instanceId;
    }

    public static void resize(int width, int height) {
        // Only WkbCore sees the new size; the cached screenWidth and screenHeight keep their
        // earlier values.
        WkbCore.INSTANCE.resize(width, height);
    }

    /**
     * 重置画板
     */
    public static void reset() {
        CanvasUtils.getInstance().reset();
    }

    public static void restitute() {
        CanvasUtils.getInstance().restitute();
    }

    public static void ignoreLongPress(boolean ignoreLongPress) {
        CanvasUtils.getInstance().ignoreLongPress(ignoreLongPress);
    }

    public static void stylusMode(boolean stylusMode) {
        CanvasUtils.getInstance().stylusMode(stylusMode);
    }

    /**
     * 上一页
     */
    public static void prePage() {
        CanvasUtils.getInstance().prePage();
    }

    /**
     * 下一页
     */
    public static void nextPage() {
        CanvasUtils.getInstance().nextPage();
    }

    /**
     * 跳转到指定页码
     */
    public static void trun2Page(int page) {
        // The page number is passed through unchanged, with no range check here, unlike drawPage.
        CanvasUtils.getInstance().trun2Page(page);
    }

    public static void pptTrun2page(int position) {
        // PPT navigation has its own CanvasUtils entry point, separate from trun2Page.
        CanvasUtils.getInstance().pptTrun2page(position);
    }

    public static void resumeVideo() {
        CanvasUtils.getInstance().resumeVideo();
    }

    public static void deleteCurPage() {
        // Calls deletePage with no argument; deletePage(int) below names the page explicitly.
        CanvasUtils.getInstance().deletePage();
    }

    public static void deletePage(int page) {
        CanvasUtils.getInstance().deletePage(page);
    }

    public static void moveForward() {
        CanvasUtils.getInstance().moveForward();
    }

    public static void moveBackward() {
        CanvasUtils.getInstance().moveBackward();
    }

    public static void swapPages(int pageAIndex, int pageBIndex) {
        // Both indices are passed through without any bounds check.
        CanvasUtils.getInstance().swapPages(pageAIndex, pageBIndex);
    }

    public static int getPageIndex() {
        // getScale uses this value as a direct index into pageList, so it counts from zero,
        // whereas drawPage takes page numbers counting from one.
        return CanvasUtils.getInstance().pageIndex();
    }

    public static int getTotalPages() {
        // drawPage uses this same count as its upper bound.
        return CanvasUtils.getInstance().pageCount();
    }

    /**
     * 上一步
     */
    public static void preStep() {
        CanvasUtils.getInstance().preStep();
    }

    /**
     * 下一步
     */
    public static void nextStep() {
        CanvasUtils.getInstance().nextStep();
    }

    /**
     * 获取当前页的Action索引
     */
    public static int getActionIndex() {
        return CanvasUtils.getInstance().actionIndex();
    }

    public static int getCurActionSize() {
        // The no-argument form calls actionSize(); the overload below forwards an action value to
        // actionSize(int). The two getTotalActionSize forms follow the same pattern.
        return CanvasUtils.getInstance().actionSize();
    }

    public static int getCurActionSize(int action) {
        return CanvasUtils.getInstance().actionSize(action);
    }

    /**
     * 获取全部页总的Action数
     */
    public static int getTotalActionSize() {
        return CanvasUtils.getInstance().totalActionSize();
    }

    public static int getTotalActionSize(int action) {
        return CanvasUtils.getInstance().totalActionSize(action);
    }

    public static void clearCurPage() {
        // Passes false to clearCurrentPage; clearCurPageLines passes the same false to
        // clearCurrentPageLines.
        CanvasUtils.getInstance().clearCurrentPage(false);
    }

    public static void clearCurPageLines() {
        CanvasUtils.getInstance().clearCurrentPageLines(false);
    }

    public static void onlyReservedAction(int action) {
        CanvasUtils.getInstance().onlyReservedAction(action);
    }

    public static void setCanvasAspectratio(int canvasAspectratio, boolean enableEvent) {
        // Unlike forceCanvasAspectratio below, this form also passes an enableEvent flag through.
        CanvasUtils.getInstance().setCanvasAspectratio(canvasAspectratio, enableEvent);
    }

    public static void forceCanvasAspectratio(int canvasAspectratio) {
        CanvasUtils.getInstance().forceCanvasAspectratio(canvasAspectratio);
    }

    public static void setPPTStateListener(ReadyStateChangeListener listener) {
        CanvasUtils.getInstance().setPPTStateListener(listener);
    }

    public static void importPdf(File file, boolean isImport) throws Exception {
        // The File overloads declare Exception, and the path-based overloads below declare none.
        CanvasUtils.getInstance().importPdf(file, isImport);
    }

    public static void importPdf(File file, boolean isImport, int imageparas) throws Exception {
        CanvasUtils.getInstance().importPdf(file, isImport, imageparas);
    }

    public static void importPdf(String path, int page, int imagewidth, int imageheight, String base64Zip, boolean isImport) {
        // Path, page, image size, the Base64 string and isImport all reach CanvasUtils unchanged;
        // the next overload adds imageparas.
        CanvasUtils.getInstance().importPdf(path, page, imagewidth, imageheight, base64Zip, isImport);
    }

    public static void importPdf(String path, int page, int imagewidth, int imageheight, String base64Zip, boolean isImport, int imageparas) {
        CanvasUtils.getInstance().importPdf(path, page, imagewidth, imageheight, base64Zip, isImport, imageparas);
    }

    /**
     * 是否是导入PDF的情况
     */
    public static boolean isPdfModel() {
        return CanvasUtils.getInstance().isPdfModel();
    }

    /**
     * 导入PDF类型
     */
    public static Type getPdfType() {
        return CanvasUtils.getInstance().getPdfType();
    }

    /**
     * 获取导入PDF的File
     */
    public static File getPdfFile() {
        return CanvasUtils.getInstance().getPdfFile();
    }

    /**
     * 获取导入PDF的路径
     */
    public static String getPdfPath() {
        // For ANIMPDF this returns the PPT path, and otherwise the path of the imported PDF File.
        // getPdfFile is called only on the second branch.
        return CanvasUtils.getInstance().getPdfType() == Type.ANIMPDF ? CanvasUtils.getInstance().getPPTPath() : CanvasUtils.getInstance().getPdfFile().getPath();
    }

    /**
     * 添加图片
     */
    public static void addImage(String path, float scalew, float scaleh) {
        // This form takes a path with separate width and height scale factors. Most of the Uri
        // forms and the Bitmap form below take an image size and a canvas width instead.
        CanvasUtils.getInstance().addImage(path, scalew, scaleh);
    }

    public static void addImage(Uri imgFileUri) {
        CanvasUtils.getInstance().addImage(imgFileUri);
    }

    public static void addImage(Uri imgFileUri, int imageSize, int canvasWidth, boolean full) {
        CanvasUtils.getInstance().addImage(imgFileUri, imageSize, canvasWidth, full);
    }

    public static void addImage(Uri imgFileUri, int imageSize, int canvasWidth) {
        CanvasUtils.getInstance().addImage(imgFileUri, imageSize, canvasWidth);
    }

    public static void addImage(Bitmap bmp, int imageSize, int canvasWidth) {
        CanvasUtils.getInstance().addImage(bmp, imageSize, canvasWidth);
    }

    public static void addText(int canvasWidth, int canvasHeight) {
        // The canvas size comes from the caller rather than from the values cached in this class.
        CanvasUtils.getInstance().addText(canvasWidth, canvasHeight);
    }

    public static void setBackgroundColor(int color) {
        CanvasUtils.getInstance().setBackgroundColor(color);
    }

    public static void setBackgroundRes(int backgroundRes) {
        // Forwards to setBackgroundResoure, whose getter is getBackgroundResoure below.
        CanvasUtils.getInstance().setBackgroundResoure(backgroundRes);
    }

    public static void setCurActionType(int actionType) {
        // Types numerically below ActionType.IMAGE are also remembered as the last line type,
        // which the pen color setters restore. IMAGE and higher values only change the current
        // type.
        if (actionType < ActionType.IMAGE) {
            CanvasUtils.getInstance().setLastLineType(actionType);
        }
        // The current type is set after the last line type is saved, so both hold the same value
        // for line types.
        CanvasUtils.getInstance().setActionType(actionType);
    }

    public static int getCurActionType() {
        return CanvasUtils.getInstance().getActionType();
    }

    public static void setPenColor(int color) {
        // If a non-drawing tool such as the eraser is active, the last remembered line type is
        // restored first, so picking a color also switches back to drawing.
        if (!isLineType()) {
            int lastLineType = CanvasUtils.getInstance().getLastLineType();
            CanvasUtils.getInstance().setActionType(lastLineType);
        }
        CanvasUtils.getInstance().setPenColor(color);
    }

    public static int getPenColor() {
        return CanvasUtils.getInstance().getPenColor();
    }

    public static void setPenColor(int index, int color) {
        // Applies the same tool fallback as setPenColor(int), then stores the color at the given
        // index.
        if (!isLineType()) {
            int lastLineType = CanvasUtils.getInstance().getLastLineType();
            CanvasUtils.getInstance().setActionType(lastLineType);
        }
        CanvasUtils.getInstance().setPenColor(index, color);
    }

    public static int[] getPenColor3() {
        // The array comes straight from CanvasUtils.
        return CanvasUtils.getInstance().getPenColor3();
    }

    public static void setPenColorIndex(int colorIndex) {
        CanvasUtils.getInstance().setPenColorIndex(colorIndex);
    }

    public static int getPenColorIndex() {
        return CanvasUtils.getInstance().getPenColorIndex();
    }

    /**
     * Treats every action type as a line type except the eight checked below: eraser, cursor,
     * selection, multi-selection, global move, image, text and crop.
     */
    private static boolean isLineType() {
        int actionType = getCurActionType();
        if (actionType == ActionType.ERASER || actionType == ActionType.CURSOR
                || actionType == ActionType.SELECTION || actionType == ActionType.MULTI_SELECTION
                || actionType == ActionType.GLOBAL_MOVE || actionType == ActionType.IMAGE
                || actionType == ActionType.TEXT || actionType
                == ActionType.CROP) {
            return false;
        }
        return true;
    }

    public static void setPenWidth(float penWidth) {
        CanvasUtils.getInstance().setPenWidth(penWidth);
    }

    public static float getPenWidth() {
        return CanvasUtils.getInstance().getPenWidth();
    }

    public static void setShapeFill(boolean isFill) {
        CanvasUtils.getInstance().setShapeFill(isFill);
    }

    public static void setCursorMoveup(boolean use) {
        CanvasUtils.getInstance().setCursorMoveup(use);
    }

    public static boolean getCursorMoveup() {
        return CanvasUtils.getInstance().getCursorMoveup();
    }

    public static void setCursorType(int cursorType) {
        CanvasUtils.getInstance().setCursorType(cursorType);
    }

    public static int getCursorType() {
        return CanvasUtils.getInstance().getCursorType();
    }

    public static boolean getShapeFill() {
        return CanvasUtils.getInstance().getShapeFill();
    }

    public static String getTempActionTiomeout() {
        // The getter and setter keep the Tiomeout spelling used by CanvasUtils, and the setter's
        // parameter is named imgUrl.
        return CanvasUtils.getInstance().getTempActionTiomeout();
    }

    public static void setTempActionTiomeout(String imgUrl) {
        CanvasUtils.getInstance().setTempActionTiomeout(imgUrl);
    }

    public static void showCamera(String imageRenderStyle, boolean isImport, boolean isOpen) throws Exception {
        // The render style string is passed through; the two-flag overload below fills it with
        // IMAGEVIEWRENDER.
        CanvasUtils.getInstance().showCamera(imageRenderStyle, isImport, isOpen);
    }

    public static void showCamera(boolean isImport, boolean isOpen) throws Exception {
        // Supplies a default render style for callers that don't choose one.
        CanvasUtils.getInstance().showCamera("IMAGEVIEWRENDER", isImport, isOpen);
    }

    public static boolean cameraVisible() {
        return CanvasUtils.getInstance().cameraVisible();
    }

    public static boolean isFrontCamera() {
        return CanvasUtils.getInstance().isFrontCamera();
    }

    public static void hideCamera() {
        CanvasUtils.getInstance().hideCamera();
    }

    public static void pausePreview() {
        CanvasUtils.getInstance().pausePreview();
    }

    public static void resumePreview() {
        CanvasUtils.getInstance().resumePreview();
    }

    public static void showPointer() {
        CanvasUtils.getInstance().showPointer();
    }

    public static void hidePointer() {
        CanvasUtils.getInstance().hidePointer();
    }

    public static Bitmap openDrawingCache() {
        return CanvasUtils.getInstance().openDrawingCache();
    }

    public static void closeDrawingCache() {
        CanvasUtils.getInstance().closeDrawingCache();
    }

    /**
     * 获取画布页左边距
     */
    public static float getPageLeftMargin() {
        return CanvasUtils.getInstance().getPageLeftMargin();
    }

    /**
     * 获取画布页顶边距
     */
    public static float getPageTopMargin() {
        return CanvasUtils.getInstance().getPageTopMargin();
    }

    /**
     * 设置屏幕宽度
     */
    public static void setScreenWidth(int screenWidth) {
        // Writing zero here makes getScreenWidth fall back to whatever CanvasUtils then reports,
        // since the cache counts zero as unset.
        Wkb.screenWidth = screenWidth;
        CanvasUtils.getInstance().setScreenWidth(screenWidth);
    }

    /**
     * 设置屏幕高度
     */
    public static void setScreenHeight(int screenHeight) {
        // The same zero rule applies to the height.
        Wkb.screenHeight = screenHeight;
        CanvasUtils.getInstance().setScreenHeight(screenHeight);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // A nonzero value from init or setScreenWidth takes precedence over the one stored in CanvasUtils.
        // setScreenWidth updates both, so the latest value is returned here.
        return screenWidth != 0 ? screenWidth : CanvasUtils.getInstance().getScreenWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        // Same precedence as getScreenWidth: a nonzero value from init or setScreenHeight is
        // returned before the CanvasUtils value.
        return screenHeight != 0 ? screenHeight : CanvasUtils.getInstance().getScreenHeight();
    }

    /**
     * 获取ScalableContainer宽度
     */
    public static int getDisplayWidth() {
        // The display size is read from CanvasUtils on every call and isn't cached the way the
        // screen size is.
        return CanvasUtils.getInstance().getDisplayWidth();
    }


    /**
     * 获取ScalableContainer高度
     */
    public static int getDisplayHeight() {
        return CanvasUtils.getInstance().getDisplayHeight();
    }


    /**
     * 获取BaseContainer宽度
     */
    public static int getBaseContainerWidth() {
        // There's no local copy here: init forwards the container sizes to WkbCore without keeping
        // them.
        return CanvasUtils.getInstance().getBaseContainerWidth();
    }

    /**
     * 获取BaseContainer高度
     */
    public static int getBaseContainerHeight() {
        return CanvasUtils.getInstance().getBaseContainerHeight();
    }


    /**
     * 获取画布容器宽度
     */
    public static int getCanvasContainerWidth() {
        return CanvasUtils.getInstance().getCanvasContainerWidth();
    }

    /**
     * 获取画布容器高度
     */
    public static int getCanvasContainerHeight() {
        return CanvasUtils.getInstance().getCanvasContainerHeight();
    }

    /**
     * 获取画布根容器
     */
    public static View getCanvasBaseContainer() {
        return CanvasUtils.getInstance().getCanvasBaseContainer();
    }

    /**
     * 取消选择
     */
    public static void cancelSelection() {
        CanvasUtils.getInstance().cancelSelection();
    }

    /**
     * 修改指定功能对象可编辑功能
     */
    public static void setObjectEditable(int label, boolean editable) {
        // The label and the editable flag are passed through unchanged.
        CanvasUtils.getInstance().setObjectEditable(label, editable);
    }

    /**
     * 获取光标对应的图片资源
     */
    public static int getCursorImageResourceId() {
        return CanvasUtils.getInstance().getCursorImageResourceId();
    }

    public static int getCanvasAspectratio() {
        return CanvasUtils.getInstance().getCanvasAspectratio();
    }

    public static void setCurrentCanvasAspectRatio(int currentCanvasAspectRatio) {
        // This is separate from setCanvasAspectratio; getCanvasAspectratio and
        // getCurrentCanvasAspectRatio read two distinct CanvasUtils values.
        CanvasUtils.getInstance().setCurrentCanvasAspectRatio(currentCanvasAspectRatio);
    }

    /**
     * 获取当前画布比例
     */
    public static int getCurrentCanvasAspectRatio() {
        return CanvasUtils.getInstance().getCurrentCanvasAspectRatio();
    }

    public static int getBackgroundResoure() {
        return CanvasUtils.getInstance().getBackgroundResoure();
    }

    public static int getBackgroundColor() {
        return CanvasUtils.getInstance().getBackgroundColor();
    }

    /**
     * 设置projectid，如果有的话
     */
    public static void setProjectId(long projectId) {
        CanvasUtils.getInstance().setProjectId(projectId);
    }

    public static long getProjectId() {
        return CanvasUtils.getInstance().getProjectId();
    }

    public static String getGUID() {
        // The GUID accessors map to the project GUID methods of CanvasUtils.
        return CanvasUtils.getInstance().getProjectGUID();
    }

    public static void setGUID(String GUID) {
        CanvasUtils.getInstance().setProjectGUID(GUID);
    }

    public static void setProjectName(String projectName) {
        CanvasUtils.getInstance().setProjectName(projectName);
    }

    public static String getProjectName() {
        return CanvasUtils.getInstance().getProjectName();
    }

    public static boolean saveProject(ProjectBean projectBean) {
        return false;
    }

    public static String saveProject2(ProjectBean projectBean) throws Exception {
        // Returns the String from CanvasUtils.saveProject2 and lets any exception propagate to the
        // caller.
        return CanvasUtils.getInstance().saveProject2(projectBean);
    }

    public static String project2Json() throws Exception {
        return CanvasUtils.getInstance().project2Json();
    }

    public static String projectParseJson(String json) throws Exception {
        // Uses VVTagParams.TEA_CLIENT as the target platform flag.
        return projectParseJson(json, VVTagParams.TEA_CLIENT);
    }

    /**
     * 把Json文件导出成另一种平台需要的Json数据
     *
     * @param json
     * @param flag 目标平台
     */
    public static String projectParseJson(String json, int flag) throws Exception {
        return CanvasUtils.getInstance().projectParseJson(json, flag);
    }

    public static boolean checkProject(String projectJson) {
        return CanvasUtils.getInstance().checkProject(projectJson);
    }

    public static boolean importProject(ProjectBean projectBean) {
        // importProject and importProject2 differ here only in what they return: a boolean and a
        // String from the matching CanvasUtils calls.
        return CanvasUtils.getInstance().importProject(projectBean);
    }

    public static String importProject2(ProjectBean projectBean) {
        return CanvasUtils.getInstance().importProject2(projectBean);
    }

    public static void showMP3Player(List<MP3Info> mp3Infos, boolean isImport) {
        // Forwards to showUIMP3Player.
        CanvasUtils.getInstance().showUIMP3Player(mp3Infos, isImport);
    }

    public static UIMP3Player getUIMP3Player() {
        // These are the same CanvasUtils player accessors that Recorder reads its audio buffers
        // from.
        return CanvasUtils.getInstance().getUIMP3Player();
    }

    public static SuperMediaPlayer getSuperMP4Player() {
        return CanvasUtils.getInstance().getSuperMP4Player();
    }

    public static int importVideo(String videoPath, boolean autoRelease, boolean isImport) {
        // Returns the int from CanvasUtils.importVideo unchanged.
        return CanvasUtils.getInstance().importVideo(videoPath, autoRelease, isImport);
    }

    public static int importVideos(int page, List<MP4PlayerParams> mediaParams, List<MP3PlayerParams> strips) {
        // Passes the page together with its video params and MP3 strips in a single call.
        return CanvasUtils.getInstance().importVideos(page, mediaParams, strips);
    }

    public static void setVVTagListener(VVTagListener vvTagListener) {
        CanvasUtils.getInstance().setVVTagListener(vvTagListener);
    }

    public static void setVVTagsEditable(boolean editable) {
        CanvasUtils.getInstance().setVVTagsEditable(editable);
    }

    public static void vvTagAnimate(String args, boolean isImport) {
        CanvasUtils.getInstance().vvTagAnimate(args, isImport);
    }

    public static int importVVTags(VVTagParams vvTagParams) {
        return CanvasUtils.getInstance().importVVTags(vvTagParams);
    }

    public static void onWritingBoardTouchEvent(WritingBoardEvent writingBoardEvent) {
        // Each event is forwarded as is; WritingBoardEvent defines the action codes.
        CanvasUtils.getInstance().onWritingBoardTouchEvent(writingBoardEvent);
    }

    public static void setOnContinuousClickListener(OnContinuousClickListener continuousClickListener) {
        CanvasUtils.getInstance().setOnContinuousClickListener(continuousClickListener);
    }

    public static void movable(boolean isImport) {
        // movable, rotatable, scalable and onewaymovement each take a flag named isImport and
        // forward it unchanged.
        CanvasUtils.getInstance().movable(isImport);
    }

    public static void rotatable(boolean isImport) {
        CanvasUtils.getInstance().rotatable(isImport);
    }

    public static void scalable(boolean isImport) {
        CanvasUtils.getInstance().scalable(isImport);
    }

    public static void onewaymovement(boolean isImport) {
        CanvasUtils.getInstance().onewaymovement(isImport);
    }

    public static void synchronousScaling(boolean enable) {
    }

    public static float getPageScale() {
        // getPageScale asks CanvasUtils, while getScale below reads the current Page object
        // directly.
        return CanvasUtils.getInstance().getPageScale();
    }

    public static void setMultiTouchWhenWriting(boolean multiTouchWhenWriting) {
        CanvasUtils.getInstance().setMultiTouchWhenWriting(multiTouchWhenWriting);
    }

    public static boolean getMultiTouchWhenWriting() {
        return CanvasUtils.getInstance().getMultiTouchWhenWriting();
    }

    public static void setShowPointerWhenWriting(boolean showPointerWhenWriting, boolean broadcast) {
        // The broadcast flag is passed through alongside the setting.
        CanvasUtils.getInstance().setShowPointerWhenWriting(showPointerWhenWriting, broadcast);
    }

    public static boolean getShowPointerWhenWriting() {
        return CanvasUtils.getInstance().getShowPointerWhenWriting();
    }

    public static void setShowPointerForeverWhenWriting(boolean isImport, boolean broadcast) {
        // The parameter named isImport is passed as the setting itself.
        CanvasUtils.getInstance().setShowPointerForeverWhenWriting(isImport, broadcast);
    }

    public static boolean getShowPointerForeverWhenWriting() {
        return CanvasUtils.getInstance().getShowPointerForeverWhenWriting();
    }

    public static void transform(boolean movable, boolean scalable, boolean rotatable) {
        // Sets all three transform permissions in one call, in the order movable, scalable,
        // rotatable.
        CanvasUtils.getInstance().transform(movable, scalable, rotatable);
    }

    public static float getScale() {
        // Looks up the current page by zero-based index. With pageIndex 2 this reads
        // pageList().get(2).getScale(), and an index outside the list makes List.get throw
        // IndexOutOfBoundsException.
        int pageIndex = CanvasUtils.getInstance().pageIndex();
        return CanvasUtils.getInstance().pageList().get(pageIndex).getScale();
    }

    /**
     * @param canvasX 画布X坐标
     * @param canvasY 画布Y坐标
     */
    public static void moveToBalnk(float canvasX, float canvasY) {
        // Both coordinates reach CanvasUtils.moveToBlank unchanged.
        CanvasUtils.getInstance().moveToBlank(canvasX, canvasY);
    }

    /**
     * 获取缩略图
     *
     * @param maxWidth 最大宽度
     */
    public static Bitmap getThumb(int maxWidth) {
        // maxWidth is passed through; the Bitmap comes from CanvasUtils.
        return CanvasUtils.getInstance().getThumb(maxWidth);
    }

    /**
     * 把某一页画面绘制到指定画布
     *
     * @param pageNumber 第几页（从1开始）
     * @param canvas     目标画布
     */
    public static void drawPage(int pageNumber, Canvas canvas) {
        // Page numbers count from one. With three pages, 1 to 3 draw list indices 0 to 2, while 0,
        // negative numbers and 4 return without drawing.
        if (pageNumber < 1 || pageNumber > CanvasUtils.getInstance().pageCount()) {
            return;
        }
        // Draws onto the caller's canvas; this method neither creates nor keeps a canvas.
        CanvasUtils.getInstance().pageList().get(pageNumber - 1).draw(canvas);
    }

    public static List<Page> pageList() {
        // Returns the list CanvasUtils gives back, the same list that getScale and drawPage index
        // into.
        return CanvasUtils.getInstance().pageList();
    }
}
