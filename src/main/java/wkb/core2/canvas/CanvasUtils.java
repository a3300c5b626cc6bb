/*
 * Holds the state and logic of one whiteboard canvas. Touches arrive through the TouchDelegate
 * callbacks and are turned into drawing, selection, crop, eraser and page-pan actions, which are
 * stored on the current page of a Pages list. Committed actions are painted into a shared cache
 * bitmap that onDraw copies to the screen, with the action still in progress drawn on top. The
 * class also imports paged PDF or animated documents, images and text, switches and edits pages,
 * manages the background, media and tag overlays, and posts UI events to a Handler. Instances come
 * from getInstance, one per core instance id. initialization must run before anything else,
 * because the views, pages and mPdff are null until then.
 */
package wkb.core2.canvas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.calritix.camerapreview.CameraPreviewParams;
import net.calritix.camerapreview.CameraView;
import net.calritix.camerapreview.listener.CameraPreviewListener;
import net.calritix.listener.OnLongPressListener;
import net.calritix.mp3player.MP3Info;
import net.calritix.mp3player.MP3PlayerParams;
import net.calritix.mp3player.UIMP3Player;
import net.calritix.mp4player.MP4PlayerParams;
import net.calritix.vvview.VVTagListener;
import net.calritix.vvview.VVTagParams;

import wkb.core2.R;
import wkb.core2.WkbConfig;
import wkb.core2.WkbCore;
import wkb.core2.canvas.action.Angle;
import wkb.core2.canvas.action.Arrow;
import wkb.core2.canvas.action.Axis;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.canvas.action.Bubble;
import wkb.core2.canvas.action.Circle;
import wkb.core2.canvas.action.Cone;
import wkb.core2.canvas.action.Crop;
import wkb.core2.canvas.action.Cube;
import wkb.core2.canvas.action.Curve;
import wkb.core2.canvas.action.Cylinder;
import wkb.core2.canvas.action.DottedLine;
import wkb.core2.canvas.action.DottedStraight;
import wkb.core2.canvas.action.Ellipse;
import wkb.core2.canvas.action.Eraser;
import wkb.core2.canvas.action.ImageAction;
import wkb.core2.canvas.action.IsoscelesRightTriangle;
import wkb.core2.canvas.action.IsoscelesTriangle;
import wkb.core2.canvas.action.Line;
import wkb.core2.canvas.action.MarkLine;
import wkb.core2.canvas.action.MultiSelection;
import wkb.core2.canvas.action.Parabola;
import wkb.core2.canvas.action.Parallelogram;
import wkb.core2.canvas.action.Pen;
import wkb.core2.canvas.action.Polygon;
import wkb.core2.canvas.action.PureAxis;
import wkb.core2.canvas.action.Rainbow;
import wkb.core2.canvas.action.Rectangle;
import wkb.core2.canvas.action.RegularTriangle;
import wkb.core2.canvas.action.Rhombus;
import wkb.core2.canvas.action.RightTriangle;
import wkb.core2.canvas.action.SmartLine;
import wkb.core2.canvas.action.Square;
import wkb.core2.canvas.action.Star;
import wkb.core2.canvas.action.Straight;
import wkb.core2.canvas.action.TextAction;
import wkb.core2.canvas.action.tools.ProjectManager;
import wkb.core2.export.ActionType;
import wkb.core2.export.Config;
import wkb.core2.export.Constants;
import wkb.core2.export.ProjectBean;
import wkb.core2.export.ReadyStateChangeListener;
import wkb.core2.export.Type;
import wkb.core2.export.Wkb;
import wkb.core2.export.WritingBoardEvent;
import wkb.core2.listener.OnContinuousClickListener;
import wkb.core2.listener.OnDrawingListener;
import wkb.core2.listener.OnJsCompleteListener;
import wkb.core2.project.ProjectUtil;
import wkb.core2.util.BitmapUtil;
import wkb.core2.util.DisplayUtil;
import wkb.core2.util.ImageFilterUtils;
import wkb.core2.util.ImageLoader;
import wkb.core2.util.ImageUtils;
import wkb.core2.util.MatrixUtils;
import wkb.core2.util.StringUtils;
import wkb.core2.util.UIHelper;
import wkb.core2.view.CanvasBaseContainer;
import wkb.core2.view.CanvasView;
import wkb.core2.view.ColorPicker;
import wkb.core2.view.CursorView;
import wkb.core2.view.MovableFrameLayout;
import wkb.core2.view.PointerView;
import wkb.core2.view.SuperMediaPlayer;
import wkb.core2.view.SuperVVTageView;
import wkb.core2.view.TextareaView;

/**
 * Registered with CanvasView in initialization, so the view forwards raw touches to onTouch and
 * its drawing to onDraw. Every member works on the shared fields below, mainly actionType,
 * currAction, pages and the cache bitmap.
 */
public class CanvasUtils implements TouchDelegate {
	/**
	 * The view fields are looked up by tag or id in initialization; cursorView and cameraView are
	 * used there without a null check.
	 */
	private CanvasBaseContainer canvasBaseContainer;
	private MovableFrameLayout movableFrameLayout;
	private CanvasView canvasView;
	private CameraView cameraView;
	private PointerView pointerView;
	private CursorView cursorView;

	/**
	 * Created lazily by importProject on its first call.
	 */
	private ProjectManager mProjectManager;
	/**
	 * Receives every UI notification built by the updateUI overloads; while it is null those
	 * notifications are dropped silently.
	 */
	private Handler canvasEventHandler;
	private Config config;

	/**
	 * The current tool. It selects the branch taken in touchDown, touchMove, touchUp and onDraw,
	 * and it keys the per-tool pen settings read from config.
	 */
	private int actionType;

	private Pages pages;
	/**
	 * Guards trun2Page only; the other page-changing methods do not take it.
	 */
	private Lock pageLock = new ReentrantLock();

	/**
	 * Either the action being drawn, or the action selected by the last touch. It also holds the
	 * MultiSelection or Crop frame while those tools are active. preChangePage sets it to null.
	 */
	private BaseAction currAction;

	/**
	 * The previous touch point. Drag, crop and multi-select moves use it to work out per-event
	 * deltas, so touchDown, touchMove and touchUp each update it at their end.
	 */
	private float lastX, lastY;

	/**
	 * mLastClick and mCountClick count quick taps of the TEXT tool; the delayed runnable in
	 * touchDown reads them to tell a single tap from a double tap.
	 */
	private long mLastClick;
	private int mCountClick = 0;
	/**
	 * These two flags are used only when multiTouchWhenWriting is on. touchMoving means the first
	 * MOVE has already decided the gesture, and multiMoving means that gesture is a page pan.
	 * ACTION_UP resets both.
	 */
	private boolean touchMoving = false;
	private boolean multiMoving = false;
	private boolean ignoreLongPress;
	private boolean multiTouchWhenWriting;
	private boolean stylusMode;

	private ImageFilterUtils imageFilterUtils;

	private boolean editModel;
	private boolean isSelectModeMultiTouch;
	private boolean isSelectModeMultiTouchLock = false;
	private Lock touchLock = new ReentrantLock();

	/**
	 * Counts two-finger MOVE events since the last ACTION_DOWN. From ten onward, the page scale
	 * lock and the image rotation lock can engage.
	 */
	private int multiTouchStepCount ;
	private String mProjectName;
	private String mProjectGUID;
	private long mProjectId;
	/**
	 * mBackgroundResid is 0 for a plain colour, -1 for a tiled bitmap, and otherwise the drawable
	 * resource id passed to setBackgroundResoure.
	 */
	private int mBackgroundColor = Color.WHITE;
	private int mBackgroundResid;
	private int mCanvasAspectratio;

	/**
	 * Set to true only after an import has finished laying out its pages; until then nextPage
	 * keeps appending pages without a limit.
	 */
	private boolean pdfModel;
	private Pdf mPdff;

	private Paint paint;
	/**
	 * cacheBitmap holds the rendering of committed actions. needUpdated tells onDraw to rebuild
	 * the cache before copying it, and drawLock keeps onDraw from running concurrently with
	 * itself.
	 */
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private AtomicBoolean needUpdated = new AtomicBoolean(false);
	private ReentrantLock drawLock = new ReentrantLock();

	private boolean showPointerWhenWriting;
	private boolean showPointerForeverWhenWriting;
	private SuperMediaPlayer superMediaPlayer;
	private SuperVVTageView superVVTageView;
	private UIMP3Player mp3player;
	private List<BaseAction> selectedActionList;
	private OnContinuousClickListener onContinuousClickListener;
	private ColorPicker colorPicker;

	/**
	 * Private, so instances come only from CanvasUtilsHolder. The LINE default is replaced by the
	 * configured tool when reset runs.
	 */
	private CanvasUtils() {
		actionType = ActionType.LINE;
		config = WkbCore.INSTANCE.getConfig();
	}

	// 用于绘制1秒曲线的监听器
	private OnDrawingListener mOnDrawCurveListener = new OnDrawingListener(
			1000) {
		// Fires when the 1000 passed to the listener elapses with no new curve touch. It commits
		// the open curve: drawing is turned off, the curve is added to the page and painted once
		// into cacheCanvas, so later frames show it from the cache.
		@Override
		public void onAutoStop() {
			// 1秒内没有新的触摸，曲线绘制完成了
			if (currAction != null
					&& currAction.getActionType() == ActionType.CURVE
					&& currAction.isDrawing()) {
				((Curve) currAction).isDrawing(false);
				pages.current().addAction(currAction);
				currAction.draw(cacheCanvas);
			}
		}
	};

	// 长按时显示对象编辑菜单
	private OnLongPressListener onLongPressListener = new OnLongPressListener() {
		// Long presses go to longPressObject, which reacts only to an object that is already
		// selected and lies under the press.
		@Override
		public void onLongPress(float x, float y) {
			longPressObject(x, y);
		}
	};

	/**
	 * 加载pdf页面的图片。
	 */
	public Bitmap loadPdfPageBitmap(int pageNum) {
		// Delegates to mPdff, which exists only after initialization. The page number is passed
		// through unchanged.
		return mPdff.loadPdfPageBitmap(pageNum);
	}

	/**
	 * 按指定格式加载pdf页面的图片。
	 */
	public Bitmap loadPdfPageBitmap(int pageNum, Bitmap.Config config) {
		return mPdff.loadPdfPageBitmap(pageNum, config);
	}

	public boolean isPdfModel() {
		return pdfModel;
	}

	public Type getPdfType() {
		return mPdff.type();
	}

	public File getPdfFile() {
		return mPdff.getPdfFile();
	}

	public int getPdfTotalPage() {
		// These PDF getters read pdfParams, which the import methods fill in; before any import
		// they return whatever mPdff.reset left there.
		return mPdff.pdfParams.totalPage;
	}

	public String getPPTPath() {
		return mPdff.getPPTPath();
	}

	public int getPdfShowWidth() {
		return mPdff.pdfParams.showWidth;
	}

	public int getPdfShowHeight() {
		return mPdff.pdfParams.showHeight;
	}

	public void importPdf(File file) throws Exception {
		importPdf(file, false);
	}

	public void importPdf(File file, boolean portrait) throws Exception {
		importPdf(file, portrait, 0);
	}

	/**
	 * @param file
	 * @param portrait
	 *            是否竖屏导入
	 * @param importMode
	 *            pdf页面导入到画布的布局模式
	 * @throws Exception
	 */
	public void importPdf(File file, boolean portrait, int importMode)
			throws Exception {
		// The GUID is cleared because the canvas now holds a new document. pdfModel is dropped so
		// the nextPage calls below take the unbounded branch and create one page per document
		// page.
		mProjectGUID = null;
		pdfModel = false;
		clearAllPages();
		// init must run before pdfParams is read, because it supplies totalPage and the real size.
		mPdff.init(file);
		int totalPage = mPdff.pdfParams.totalPage;
		// 添加空页面
		for (int w = 0; w < totalPage; w++) {
			nextPage();
			pages.current().setPdfIndex(w);
		}
		// After the loop the current page is the last one added, so this returns to the first
		// page. Because pdfModel is still false, no document page is loaded here.
		trun2Page(0);

		// 放置pdf展示控件
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_HORIZONTAL;
		// Index 0 puts the document view behind the other children, including CanvasView, so
		// strokes draw over it.
		movableFrameLayout.addView(mPdff.getImageView(), 0, param);

		// setCanvasProp resizes the canvas containers and returns the resulting {width, height}.
		// It gets the document's aspect ratio, a size from UIHelper.resize that depends on
		// portrait, and the import mode.
		int[] newsize = UIHelper.setCanvasProp(canvasBaseContainer,
				movableFrameLayout, mPdff.pdfParams.aspectRatio, UIHelper
						.resize(portrait, mPdff.pdfParams.realWidth,
								mPdff.pdfParams.realHeight), importMode);
		// In portrait the width is capped at the canvas width and the height is scaled by the same
		// factor. For example, 2000x1500 with a canvas width of 1000 becomes 1000x750.
		if (portrait) {
			int canvasWidth = config.getCanvasWidth();
			if (newsize[0] > canvasWidth) {
				newsize[1] = (int) (1F * newsize[1] * canvasWidth / newsize[0]);
				newsize[0] = canvasWidth;
			}
		}

		// 将pdf文件缩放到合适的大小
		int showWidth = newsize[0];
		// The height comes from the width and the document's aspect ratio, not from newsize[1].
		// For example, a width of 1200 at ratio 1.6 gives 750.
		int showHeight = (int) (newsize[0] * 1F / mPdff.pdfParams.aspectRatio);
		// 垂直居中
		int topMargin = 0;
		// Only import mode 1 changes the size or offset. With a 43 canvas and a 16:9 document, the
		// page keeps its width and is centred vertically: a container 900 high and a page 675 high
		// give a top margin of 112. With a 169 canvas and a 4:3 document, the page keeps newsize's
		// height and derives its width from it.
		switch (importMode) {
		case 1:
			int canvasAspectratio = Wkb.getCanvasAspectratio();
			boolean is4_3 = DisplayUtil.is4_3(mPdff.pdfParams.aspectRatio);
			boolean is16_9 = DisplayUtil.is16_9(mPdff.pdfParams.aspectRatio);
			switch (canvasAspectratio) {
			case 43:
				if (is16_9) {
					showWidth = newsize[0];
					showHeight = (int) (1F * newsize[0] / mPdff.pdfParams.aspectRatio);
					topMargin = (Wkb.getCanvasContainerHeight() - showHeight) / 2;
				}
				break;
			case 169:
				if (is4_3) {
					showWidth = (int) (1F * newsize[1]
							* mPdff.pdfParams.aspectRatio);
					showHeight = newsize[1];
				}
				break;
			}
			break;
		}
		mPdff.setShowSize(showWidth, showHeight, topMargin, 0);
		// Loads the document page for the current page index, which is 0 after trun2Page(0) above.
		mPdff.load(pages.index());

		if (!portrait) {
			// 不是竖屏，将画布纵横比，根据pdf文件的纵横比修改
			float rw = mPdff.pdfParams.realWidth;
			float rh = mPdff.pdfParams.realHeight;
			float prop = 1F * rw / rh;
			// A ratio within 0.05 of 16/9 is treated as 169, and anything else as 43. For example,
			// 1920x1080 gives 1.778 and so 169, while 1024x768 gives 1.333 and so 43.
			int importProp = (Math.abs(1.7777778F
					- prop) < 0.05F) ? 169
					: 43;
			setCurrentCanvasAspectRatio(importProp);
			// This variant sends the chosen ratio as the message's action type value; the URL
			// variant below sends the current tool instead.
			updateUI(Constants.MSG_PAGE_SIZE_CHANGE,
					importProp);
		}

		// Enabled last, so that the page loop and trun2Page above ran in non-document mode.
		pdfModel = true;
	}

	public void importPdf(String url, int totalPage, int realWidth,
			int realHeight, String token) {
		importPdf(url, totalPage, realWidth, realHeight, token, true);
	}

	public void importPdf(String url, int totalPage, int realWidth,
			int realHeight, String token, boolean portrait) {
		importPdf(url, totalPage, realWidth, realHeight, token, portrait,
				0);
	}

	/**
	 * Builds the canvas for a remote animated document whose page count and size are supplied by
	 * the caller instead of read from a file. realHeight must be non-zero for the aspect ratio to
	 * be finite.
	 */
	public void importPdf(String url, int totalPage, int realWidth,
			int realHeight, String token, boolean portrait, int importMode) {
		mProjectGUID = null;
		pdfModel = false;
		clearAllPages();
		mPdff.init(url, token);
		mPdff.pdfParams.realWidth = realWidth;
		mPdff.pdfParams.realHeight = realHeight;
		mPdff.pdfParams.totalPage = totalPage;
		mPdff.pdfParams.aspectRatio = realWidth * 1F / realHeight;
		// pdf文件转换后大小
		int[] newsize = UIHelper.setCanvasProp(canvasBaseContainer,
				movableFrameLayout, mPdff.pdfParams.aspectRatio, UIHelper
						.resize(portrait, mPdff.pdfParams.realWidth,
								mPdff.pdfParams.realHeight), importMode);
		if (portrait) {
			int canvasWidth = config.getCanvasWidth();
			if (newsize[0] > canvasWidth) {
				newsize[1] = (int) (1F * newsize[1] * canvasWidth / newsize[0]);
				newsize[0] = canvasWidth;
			}
		}
		// Unlike the file variant, the display size is stored straight into pdfParams rather than
		// passed through setShowSize, and the mode-1 adjustments below overwrite those fields.
		mPdff.pdfParams.showWidth = newsize[0];
		mPdff.pdfParams.showHeight = newsize[1];

		// 垂直居中
		int topMargin = 0;
		switch (importMode) {
		case 1:
			int canvasAspectratio = Wkb.getCanvasAspectratio();
			boolean is4_3 = DisplayUtil.is4_3(mPdff.pdfParams.aspectRatio);
			boolean is16_9 = DisplayUtil.is16_9(mPdff.pdfParams.aspectRatio);
			switch (canvasAspectratio) {
			case 43:
				if (is16_9) {
					mPdff.pdfParams.showWidth = newsize[0];
					mPdff.pdfParams.showHeight = (int) (1F * newsize[0] / mPdff.pdfParams.aspectRatio);
					topMargin = (Wkb.getCanvasContainerHeight() - mPdff.pdfParams.showHeight) / 2;
				}
				break;
			case 169:
				if (is4_3) {
					mPdff.pdfParams.showWidth = (int) (1F * newsize[1]
							* mPdff.pdfParams.aspectRatio);
					mPdff.pdfParams.showHeight = newsize[1];
				}
				break;
			}
			break;
		}

		// 放置pdf展示控件
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				mPdff.pdfParams.showWidth, mPdff.pdfParams.showHeight);
		param.topMargin = topMargin;
		param.gravity = Gravity.CENTER_HORIZONTAL;
		movableFrameLayout.addView(mPdff.getAnimPPTView(), 0, param);

		// 添加空页面
		for (int w = 0; w < totalPage; w++) {
			nextPage();
			pages.current().setPdfIndex(w);
		}
		pdfModel = true;
		// Moves to page index 0; pptTrun2page also tells the animated view to show page 1, because
		// that view counts pages from 1.
		pptTrun2page(0);

		if (!portrait) {
			// 不是竖屏，将画布纵横比，根据pdf文件的纵横比修改
			float rw = mPdff.pdfParams.realWidth;
			float rh = mPdff.pdfParams.realHeight;
			float prop = 1F * rw / rh;
			int importProp = (Math.abs(1.7777778F
					- prop) < 0.05F) ? 169
					: 43;
			setCurrentCanvasAspectRatio(importProp);
			updateUI(Constants.MSG_PAGE_SIZE_CHANGE, actionType);
		}

		pdfModel = true;
	}

	/**
	 * Re-fits the document view to the containers first, then reapplies the current aspect ratio
	 * without making it the stored default.
	 */
	public void resize() {
		if (pdfModel) {
			resizePdf();
		}
		Wkb.setCanvasAspectratio(Wkb.getCanvasAspectratio(), false);
	}

	/**
	 * An image document only gets new layout params. An animated document also stores the new size
	 * in pdfParams. Any other type is left as it is.
	 */
	private void resizePdf() {
		if (mPdff.type() == Type.IMAGEPDF) {
			int[] newsize = UIHelper.setCanvasProp(canvasBaseContainer,
					movableFrameLayout, mPdff.pdfParams.aspectRatio);
			int width = newsize[0];
			int height = newsize[1];
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width,
					height);
			mPdff.getImageView().setLayoutParams(param);
		} else if (mPdff.type() == Type.ANIMPDF) {
			int[] newsize = UIHelper.setCanvasProp(canvasBaseContainer,
					movableFrameLayout, mPdff.pdfParams.aspectRatio);
			mPdff.pdfParams.showWidth = newsize[0];
			mPdff.pdfParams.showHeight = newsize[1];
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					mPdff.pdfParams.showWidth, mPdff.pdfParams.showHeight);
			mPdff.getAnimPPTView().setLayoutParams(param);
		}
	}

	/* ***********************************************************
	 * 导入图片功能
	 * ***********************************************************
	 */

	/**
	 * 压缩并在合适位置添加图片。
	 * 
	 * @param uri
	 *            图片资源路径
	 * @return
	 */
	public boolean addImage(final Uri uri) {
		// Adds the image at position (0,0), scaled down only if it is larger than the size limit
		// in scaleBitmap.
		return addImage(uri, 0, 0);
	}

	/***
	 * 在指定位置添加图片。
	 * 
	 * @param uri
	 *            图片资源路径
	 * @param tranX
	 *            添加的位置：x坐标
	 * @param tranY
	 *            添加的位置：y坐标
	 */
	public boolean addImage(final Uri uri, float tranX, float tranY) {
		return addImage(uri, tranX, tranY, false);
	}

	/***
	 * 在指定位置添加图片，并判断是否按画板大小缩放图片。
	 * 
	 * @param uri
	 *            图片资源路径
	 * @param tranX
	 *            添加的位置：x坐标
	 * @param tranY
	 *            添加的位置：y坐标
	 * @param full
	 *            是否强制按画板大小缩放图片
	 */
	public boolean addImage(final Uri uri, float tranX, float tranY,
			boolean full) {
		// Returns false when the uri is null or cannot be decoded, and adds nothing. Unlike the
		// Bitmap overload, the source image is not re-saved: the action's first source is the
		// caller's own uri, and only the noise-reduced copy goes to a new workspace file.
		if (uri == null) {
			return false;
		}

		String strUri2 = WkbConfig.DEFAULT_SAVE_WORKSPACE_IMAGES
				+ UUID.randomUUID() + ".gnp";
		Uri newUri2 = Uri.parse("file://" + strUri2);
		Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE
				.getContext(), uri);
		if (bitmap == null) {
			return false;
		}
		// 缩放图片
		bitmap = scaleBitmap(bitmap, full);
		// 添加图片
		addImgAction(bitmap, tranX, tranY, uri, newUri2, null);
		// 异步降噪处理
		noiseReduction(uri, strUri2);

		return true;
	}

	/***
	 * 在指定位置添加图片。
	 * 
	 * @param bitmap
	 * @param tranX
	 *            添加的位置：x坐标
	 * @param tranY
	 *            添加的位置：y坐标
	 */
	public boolean addImage(final Bitmap bitmap, float tranX, float tranY) {
		return addImage(bitmap, tranX, tranY, null);
	}

	/***
	 * 在指定位置添加图片。
	 * 
	 * @param bitmap
	 * @param tranX
	 *            添加的位置：x坐标
	 * @param tranY
	 *            添加的位置：y坐标
	 * @param url
	 *            图片URL资源
	 */
	private boolean addImage(final Bitmap bitmap, float tranX, float tranY,
			String url) {
		// A null bitmap returns false. Otherwise the result is true even if saving fails below.
		if (bitmap == null) {
			return false;
		}

		String strUri = WkbConfig.DEFAULT_SAVE_WORKSPACE_IMAGES
				+ UUID.randomUUID() + ".gnp";
		Uri newUri = Uri.parse("file://" + strUri);
		String strUri2 = WkbConfig.DEFAULT_SAVE_WORKSPACE_IMAGES
				+ UUID.randomUUID() + ".gnp";
		Uri newUri2 = Uri.parse("file://" + strUri2);
		// 缩放图片
		Bitmap reBitmap = scaleBitmap(bitmap, false);
		// The scaled image is saved at quality 50 and decoded back, so the image shown matches the
		// file recorded as the action's source. If either step throws, the exception is logged and
		// the scaled bitmap is shown instead.
		try {
			// 压缩保存图片到本地
			ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), strUri,
					reBitmap, 50);
			// 将图片转换为Bitmap
			reBitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE
					.getContext(), newUri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 添加图片
		addImgAction(reBitmap, tranX, tranY, newUri, newUri2, url);
		// 异步降噪处理
		noiseReduction(newUri, strUri2);
		return true;
	}

	/***
	 * 在指定位置添加图片。
	 * 
	 * @param url
	 *            图片资源路径
	 * @param x
	 *            添加的位置：x坐标
	 * @param y
	 *            添加的位置：y坐标
	 */
	public boolean addImage(final String url, final float x, final float y) {
		// Returns true at once; loading is asynchronous. The image is added only if the loader
		// delivers a non-null bitmap, at the x and y captured here, and it keeps the URL on the
		// action.
		ImageLoader loader = new ImageLoader(new ImageLoader.StateListener() {
			@Override
			public void onComplete(Bitmap bitmap) {
				if (bitmap != null) {
					addImage(bitmap, x, y, url);
				}
			}
		});
		loader.load(url);
		return true;
	}

	/**
	 * 压缩图片，保持图片原有的比率不变。
	 * 
	 * @param bitmap
	 *            原始Bitmap
	 * @param full
	 *            是否强制按画板大小缩放图片
	 * @return 压缩后的图片
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, boolean full) {
		// Returns either the bitmap it was given or a scaled copy from ImageUtils; the aspect
		// ratio is kept in both cases.
		float scale = 1.0f;
		float imgLimitedWidth;
		float imgLimitedHeight;

		float width = bitmap.getWidth();
		float height = bitmap.getHeight();

		// Full mode fits the image to the canvas container minus 20 px. An image is enlarged only
		// when it is smaller on both axes and its height still fits at full width; larger images
		// come back unchanged. Example: limits 1000x740 and a 500x300 image give 300*1000/500=600,
		// which is at most 740, so the scale is 2. A 500x450 image would need 900, so the scale
		// stays 1.
		if (full) {
			imgLimitedWidth = config.getCanvasContainerWidth() - 20;
			imgLimitedHeight = config.getCanvasContainerHeight() - 20;

			// 宽高都小于画板时，按宽度比例放大图片
			if (width < imgLimitedWidth && height < imgLimitedHeight) {
				if (height * imgLimitedWidth / width <= imgLimitedHeight) {
					scale = imgLimitedWidth / width;
				}
				bitmap = ImageUtils.scaleBitmap(bitmap, scale);
			}
			return bitmap;
		}

		// Otherwise each side is capped at 1920 px. The width ratio is applied first, then the
		// height is checked at that ratio. Example: 3840x5000 gives a scale of 0.5 from the width,
		// which leaves a height of 2500, so the final scale is 0.5*1920/2500=0.384. A 1000x4000
		// image gets 1920/4000=0.48.
		imgLimitedWidth = 1920;
		imgLimitedHeight = 1920;

		// 宽高或其一不合格
		if (width > imgLimitedWidth || height > imgLimitedHeight) {
			// 按原比例缩放图片
			// 宽度不合格
			if (width > imgLimitedWidth) {
				// 先计算宽度比例
				scale = imgLimitedWidth / width;
			}

			// 再进行高度的判断
			height = height * scale;
			// 高度不合格
			if (height > imgLimitedHeight) {
				// 按照高度比例缩放
				scale = scale * (imgLimitedHeight / height);
			}

			bitmap = ImageUtils.scaleBitmap(bitmap, scale);
		}

		return bitmap;
	}

	/***
	 * 添加图片到画布。
	 * 
	 * @param reBitmap
	 *            压缩并降噪之前的bitmap图片
	 * @param tranX
	 *            添加的位置：x坐标
	 * @param tranY
	 *            添加的位置：y坐标
	 * @param newUri
	 *            图片本地路径
	 * @param newUri2
	 *            降噪后图片本地路径
	 * @param url
	 *            图片URL资源路径
	 */
	private void addImgAction(Bitmap reBitmap, float tranX, float tranY,
			Uri newUri, Uri newUri2, String url) {
		// Every new image starts in status "tag_image_0", showing its first source. The action
		// becomes currAction and is added to the page before draw places its view in
		// movableFrameLayout at (tranX, tranY), adjusted by the page's translation and matrix.
		ImageAction action = new ImageAction(movableFrameLayout.getContext());
		action.setImageBitmap(reBitmap);
		action.setImageSrc(newUri.toString());
		action.setImageSrc2(newUri2.toString());
		action.setImageUrl(url);
		action.setImageStatus("tag_image_0");
		currAction = action;
		pages.current().addAction(currAction);
		currAction.draw(movableFrameLayout, tranX, tranY, pages.current()
				.getTranslateX(), pages.current().getTranslateY(), pages
				.current().getMatrix());
	}

	/***
	 * 图片降噪。
	 * 
	 * @param srcUri
	 *            降噪前的图片路径
	 * @param dstUri
	 *            降噪后的图片路径
	 */
	private void noiseReduction(final Uri srcUri, final String dstUri) {
		// Runs on a separate thread: it decodes srcUri, filters it, and writes the result to
		// dstUri at quality 100, logging any exception. Nothing waits for it, so the second source
		// may not exist yet when editImage asks for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE
							.getContext(), srcUri);
					imageFilterUtils.noiseReduction(bitmap);
					ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(),
							dstUri, bitmap, 100);
					bitmap.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 导入到画布中的图片有3个状态，状态改变后，图片展示也会有改变，通过tag区分图片状态。
	 * 
	 * @param action
	 * @param status
	 *            图片状态
	 */
	public void editImage(BaseAction action, String status) {
		// Switches an image between three looks: "tag_image_0" reloads the first source, while
		// "tag_image_1" and "tag_image_2" load the second source and binarise or invert it. Asking
		// for the current status, or a decode that yields null, returns without change. An unknown
		// status only triggers a repaint. The action must be an ImageAction for the cast to
		// succeed.
		ImageView imageView = action.getImageView();
		if (imageView == null) {
			return;
		}
		ImageAction acion2 = (ImageAction) action;
		String oldTag = acion2.getImageStatus();
		String imgsrc = acion2.getImageSrc();
		String imgsr2 = acion2.getImageSrc2();
		Uri uri = null;
		Bitmap bitmap = null;
		switch (status) {
		case "tag_image_0":
			if (oldTag.equals("tag_image_0")) {
				return;
			}
			uri = Uri.parse(imgsrc);
			bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE
					.getContext(), uri);
			if (bitmap == null) {
				return;
			}
			imageView.setImageBitmap(bitmap);
			acion2.setImageStatus("tag_image_0");
			break;
		case "tag_image_1":
			if (oldTag.equals("tag_image_1")) {
				return;
			}
			uri = Uri.parse(imgsr2);
			bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE
					.getContext(), uri);
			if (bitmap == null) {
				return;
			}
			imageFilterUtils.binary(bitmap);
			imageView.setImageBitmap(bitmap);
			acion2.setImageStatus("tag_image_1");
			break;
		case "tag_image_2":
			if (oldTag.equals("tag_image_2")) {
				return;
			}
			uri = Uri.parse(imgsr2);
			bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE
					.getContext(), uri);
			if (bitmap == null) {
				return;
			}
			imageFilterUtils.invert(bitmap);
			imageView.setImageBitmap(bitmap);
			acion2.setImageStatus("tag_image_2");
			break;
		}
		invalidate();
	}

	/**
	 * 在指定(x,y)位置添加text文本。
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */
	public void addText(float x, float y) {
		// Ignored while a text box is already open. Setting editModel makes the next touchDown
		// call hideTextarea, which commits or discards this box.
		if (editModel) {
			return;
		}
		currAction = new TextAction(canvasView.getContext());
		currAction.params().setMatrix(pages.current().getMatrix());
		currAction.draw(movableFrameLayout, x, y, pages.current()
				.getTranslateX(), pages.current().getTranslateY(), pages
				.current().getMatrix());
		colorPicker.show(x, y, currAction.getTextareaView());
		editModel = true;
	}

	/**
	 * 双击时,将已经存在的文本复制到edittext中,并可以编辑
	 * @param act
	 */
	public void editText(BaseAction act) {
		// Reopens a committed text: a new TextAction is built around the old EditText and placed
		// at the old dirty rectangle, raised by the EditText's top offset. The old action is
		// removed from the page, and hideTextarea adds the new one back once the box is closed
		// with text in it.
		if (act.getActionType() != ActionType.TEXT) {
			return;
		}

		TextareaView textarea = act.getTextareaView();
		EditText editText = textarea.getEditText();
		RectF rectF = act.getDirtyRect();
		currAction = new TextAction(cameraView.getContext(), editText);
		Matrix matrix = act.params().getMatrix();
		matrix.postTranslate(-rectF.left, -rectF.top+editText.getTop());
		currAction.params().setMatrix(matrix);
		currAction.params().setMatrix(pages.current().getMatrix());
		currAction.draw(movableFrameLayout, rectF.left, rectF.top-editText.getTop(),
		    pages.current().getTranslateX(),
			 pages.current().getTranslateY(), 
			 pages.current().getMatrix());
		colorPicker.show(act.getDirtyRect().left, act.getDirtyRect().top, currAction.getTextareaView());
		pages.current().deleteAction(act);
		editModel = true;
		invalidate();
	 }

	/**
	 * 编辑text文本
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */
	private void editText(float x, float y) {
		// Commits any open text box first, then walks the page from the last action added back to
		// the first, so the topmost text under the point is the one reopened.
		hideTextarea();
	
		for (int i = pages.current().actionSize() - 1; i >= 0; i--) {
			BaseAction act = pages.current().getAction(i);
			if (act.getActionType() != ActionType.TEXT) {
				continue;
			}
			if (act.isCoincide(x, y, true)) {
				editText(act);
				break;
			}
		}
	}

	/**
	 * 隐藏文本编辑框，如果有未编辑的文本框，需要先添加到当前页面中。
	 */
	private void hideTextarea() {
		// Returns early when no text is being edited. Otherwise the text action is added to the
		// page only if its text is non-empty, with its dirty rectangle taken from the textarea
		// view and its top moved down to the EditText. An empty box is just removed from the
		// layout.
		if (!editModel || currAction == null ) {
			return;
		}
		if (currAction.getActionType() == ActionType.TEXT) {
			// 将文本添加到当前页
			String value = currAction.getTextValue();
			if (!StringUtils.isEmpty(value)) {
				pages.current().addAction(currAction);
				TextareaView textareaView = currAction.getTextareaView();
				int left = textareaView.getLeft();
				int top = textareaView.getTop();
				int right = textareaView.getRight();
				int bottom = textareaView.getBottom();
				currAction.setDirtyRect(left, top
						+ textareaView.getEditText().getTop(), right, bottom);
				// After a commit the tool switches to SELECTION so the new text can be selected
				// straight away; the soft keyboard is then closed.
				setActionType(ActionType.SELECTION);
				InputMethodManager m = (InputMethodManager) textareaView
						.getEditText().getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				textareaView.getEditText().clearFocus();
				m.hideSoftInputFromWindow(textareaView.getEditText()
						.getWindowToken(), 0);
			}
			movableFrameLayout.removeView(currAction.getTextareaView());
		}
		editModel = false;
		hideColorPicker();
	}

	/* ***********************************************************
	 * 画笔设置功能
	 * ***********************************************************
	 */

	public void setActionType(int actionType) {
		// Stored before anything else, so that clearMultiSelectModel and clearCropModel below see
		// the new tool. Switching to any tool except SELECTION deselects the current action,
		// repaints its area, rebuilds the cache and hides the cursor. The crop and multi-select
		// frames are then dropped unless the new tool is their own. Finally the UI is notified and
		// the tool is saved to config.
		this.actionType = actionType;

		switch (this.actionType) {
		case ActionType.SELECTION:
			break;
		default:
			if(getAction()!=null
					&&getAction().params().isSelected()){
				getAction().setSelected(false);
				invalidate(getAction().getRectF());
				drawExistsActions();
			}
			cursorView.hide();
			break;
		}
		
		clearMultiSelectModel();
		clearCropModel();

		updateUI(Constants.MSG_ACTIONTYPE_CHANGE,
				this.actionType);
		config.setActionType(actionType);

		// The CURSOR tool shows the configured cursor shape and honours the move-up setting; every
		// other tool shows its own cursor with move-up off.
		if (this.actionType == ActionType.CURSOR) {
			cursorView.moveUp(Wkb.getCursorMoveup());
			cursorView.setCursorType(getCursorType());
		} else {
			cursorView.moveUp(false);
			cursorView.setActionCursor(this.actionType);
		}
	}

	public int getActionType() {
		return actionType;
	}

	public BaseAction getAction() {
		return currAction;
	}
	
	/* *********************************************************** 
	 * 剪贴操作功能 
	 * ***********************************************************
	 */
	/*
	 * 复制
	 */
	public void copyAction(BaseAction act) {
		// A crop frame is turned into an image of its area instead of being duplicated. If copy
		// returns null, nothing happens. The copy is added last, selected at its own top-left
		// corner (the reverse scan in selectObject reaches it first), and offset by 30 px for
		// images or 20 px for other actions.
		if(act.getActionType() == ActionType.CROP){
			cropAction(act);
			return;
		}
		BaseAction newAction = act.copy();

		if (newAction == null) {
			return;
		}

		if (act.getActionType() == ActionType.IMAGE) {
			currAction = newAction;
			pages.current().addAction(currAction);
			currAction.draw(movableFrameLayout, pages.current().actionSize(
					ActionType.IMAGE) - 1);
			selectObject(currAction.getDirtyRect().left, currAction
					.getDirtyRect().top);
			currAction.drag(30, 30);
			invalidate();
		} else {
			if (act.getActionType() == ActionType.TEXT) {
			}
			currAction = newAction;
			pages.current().addAction(currAction);
			selectObject(currAction.getDirtyRect().left, currAction
					.getDirtyRect().top);
			currAction.drag(20, 20);
			// Tools whose ActionType lies between STRAIGHT and PURE_AXIS take the pen colour
			// currently configured for their type.
			boolean basicAction = newAction.getActionType() >= ActionType.STRAIGHT &&
					newAction.getActionType() <= ActionType.PURE_AXIS;
			if(basicAction){
				newAction.setPaintColor(getPenColor(newAction.getActionType()));
			}
			
			invalidate();
		}
	}

	/*
	 * 复制到下一页
	 */
	public void copy2next(BaseAction act) {
		// In document mode there is no page after the last one, so copying from it does nothing.
		// Otherwise the copy is placed on the following page and the current page is restored. A
		// crop frame becomes an image there, and a multi-selection copies each selected action in
		// turn.
		if ((pdfModel)&&(pageIndex() == pageCount() - 1)) {
			return;
		}
		if(act.getActionType() == ActionType.CROP){
			cropAction2next(act);
			int[] pageIndex = { pages.size() - 1 };
			updateUI(Constants.MSG_PAGE_INSERT,
					ActionType.PAGE, pageIndex);
			updateUI(Constants.MSG_PAGE_CHANGE,
					ActionType.PAGE);
			return;
		}else if(act.getActionType() == ActionType.MULTI_SELECTION
				&& selectedActionList != null && selectedActionList.size() > 0){
			for(BaseAction mact:selectedActionList){
				copy2next(mact);
			}
			return;
		}
		BaseAction newAction = act.copy();
		if (newAction == null) {
			return;
		}
		// In document mode on a non-image document, nextPage and prePage would step the animation
		// instead, so trun2Page is used to go one page forward and back. In every other case
		// nextPage and prePage are used.
		if (act.getActionType() == ActionType.IMAGE) {
			if (pdfModel && getPdfType() != Type.IMAGEPDF) {
				trun2Page(pageIndex() + 1);
				currAction = newAction;
				pages.current().addAction(currAction);
				currAction
						.draw(movableFrameLayout, pages.current().actionSize(
								ActionType.IMAGE) - 1);
				trun2Page(pageIndex() - 1);
			} else {
				nextPage();
				currAction = newAction;
				pages.current().addAction(currAction);
				currAction
						.draw(movableFrameLayout, pages.current().actionSize(
								ActionType.IMAGE) - 1);
				prePage();
			}
			int[] pageIndex = { pages.size() - 1 };
			updateUI(Constants.MSG_PAGE_INSERT,
					ActionType.PAGE, pageIndex);
			updateUI(Constants.MSG_PAGE_CHANGE,
					ActionType.PAGE);
		} else {
			if (act.getActionType() == ActionType.TEXT) {
			}
			if (pdfModel && getPdfType() != Type.IMAGEPDF) {
				trun2Page(pageIndex() + 1);
				pages.current().addAction(newAction);
				newAction.pointsTranslate(null);
				trun2Page(pageIndex() - 1);
			} else {
				nextPage();
				pages.current().addAction(newAction);
				newAction.pointsTranslate(null);
				prePage();
			}
			// The insert message reports the last page index, whether or not a page was actually
			// added.
			int[] pageIndex = { pages.size() - 1 };
			updateUI(Constants.MSG_PAGE_INSERT,
					ActionType.PAGE, pageIndex);
			updateUI(Constants.MSG_PAGE_CHANGE,
					ActionType.PAGE);
		}
	}

	/*
	 * 剪贴
	 */
	private void cropAction(BaseAction act) {
		// The pixels are captured while the crop frame is still current. Switching to IMAGE makes
		// setActionType remove the frame (clearCropModel), and the captured area is then added as
		// an image at (0,0) before the tool returns to SELECTION.
		Bitmap bmp = cropBitmap(act.getDirtyRect());
		setActionType(ActionType.IMAGE);
		addImage(bmp, 0, 0);
		setActionType(ActionType.SELECTION);
	}

	/*
	 * 剪贴到下一页
	 */
	private void cropAction2next(BaseAction act) {
		// Works like cropAction, but adds the image to the following page and then returns to the
		// current one, using the same page-switching rule as copy2next.
		Bitmap bmp = cropBitmap(act.getDirtyRect());
		setActionType(ActionType.IMAGE);
		
		if (pdfModel && getPdfType() != Type.IMAGEPDF) {
			trun2Page(pageIndex() + 1);
			addImage(bmp, 0, 0);
			trun2Page(pageIndex() - 1);
		} else {
			nextPage();
			addImage(bmp, 0, 0);
			prePage();
		}

		setActionType(ActionType.SELECTION);
		closeDrawingCache();
	}

	/*
	 * 获取图片
	 */
	private Bitmap cropBitmap(RectF rect) {
		// Turns the container's drawing cache on and reads it, so the crop includes every child
		// view (document, images, strokes). cropBitmap turns the cache off again before returning.
		Bitmap cacheBmp = openDrawingCache();
		// Crops 2 px inside each edge of the selection so the frame itself is left out. A rect of
		// 4 px or less would give a zero or negative size; cropUp keeps only selections wider than
		// 30 px and taller than 4 px.
		Bitmap tmp = Bitmap.createBitmap(cacheBmp, (int) rect.left + 2,
				(int) rect.top + 2, (int) rect.width() - 4,
				(int) rect.height() - 4, null, false);
		closeDrawingCache();
		return tmp;
	}

	/* ***********************************************************
	 * 编辑功能
	 * ***********************************************************
	 */
	/*
	 * 编辑
	 */
	public void editorSeekBarChange(int progress) {
		// Needs a current action. Only an AXIS action reacts, by changing its step to the bar's
		// progress; every other type ignores the call.
		int actionType = currAction.getActionType();
		switch (actionType) {
		case ActionType.AXIS:
			((Axis) currAction).changeStep(progress);
			invalidate();
			break;
		}
	}

	/**
	 * Scans from the last action added back to the first. The first selectable, visible action
	 * under the point is selected and becomes currAction, and every other action is deselected.
	 * dragInCorner stays -1 when nothing is hit; otherwise it takes the value of inCorner, which
	 * dragObject uses to pick resize, rotate or move.
	 */
	public void selectObject(float x, float y) {
		boolean hasSelect = false;
		dragInCorner = -1;
		for (int i = pages.current().actionSize() - 1; i >= 0; i--) {
			BaseAction act = pages.current().getAction(i);
			if (!hasSelect && act.params().isSelectable()
					&& act.params().isVisible() && act.isCoincide(x, y, true)) {
				hasSelect = true;
				currAction = act;
				currAction.setSelected(true);
				dragInCorner = currAction.inCorner(x, y);
			} else {
				act.setSelected(false);
			}
		}
		invalidate();
	}
	
	/**
	 * Only clears the selected flags: it does not touch currAction and does not repaint.
	 */
	public void cancelSelection(){
		for (int i = pages.current().actionSize() - 1; i >= 0; i--) {
			BaseAction act = pages.current().getAction(i);
			act.setSelected(false);
		}
	}

	/**
	 * 长按显示菜单
	 *
	 * @param x
	 *            长按时x坐标
	 * @param y
	 *            长按时y坐标
	 */
	private void longPressObject(float x, float y) {
		// The edit bar opens only for an action that is already selected and lies under the press.
		// An image additionally posts its first source path to the UI, and the scan stops at the
		// first match.
		if (ignoreLongPress) {
			return;
		}

		for (int i = pages.current().actionSize() - 1; i >= 0; i--) {
			BaseAction act = pages.current().getAction(i);
			if (act.params().isSelectable() && act.params().isSelected()) {
				if (act.isCoincide(x, y, true)) {
					UIHelper.showObjectEditbar(canvasBaseContainer, act);
					if (act.getActionType() == ActionType.IMAGE) {
						String tag = ((ImageAction) act).getImageSrc();
						updateUI(Constants.MSG_IMAGEACTION_ONLONGPRESS,
								ActionType.IMAGE, tag);
					}
					break;
				}
			}
		}
	}

	/**
	 * A page id with no page is ignored. The cache is rebuilt from the current page whichever page
	 * was changed.
	 */
	public void deleteAction(int pid, String actionid) {
		Page page = pages.get(pid);
		if (page == null) {
			return;
		}
		page.deleteAction(actionid);
		drawExistsActions();
		invalidate();
	}

	/**
	 * Eraser pass: it checks actions from the first one up to the page's action index, skipping
	 * images, nulls, hidden actions and temporary actions. Every other action under the point is
	 * hidden, so one move can remove several strokes.
	 */
	private void hideAction(float x, float y) {
		if (pages.current().getActionIndex() == -1) {
			return;
		}
		for (int i = 0; i <= pages.current().getActionIndex(); i++) {
			BaseAction act = pages.current().getAction(i);
			if (act == null || act.getActionType()==ActionType.IMAGE) {
				continue;
			}
			if (act.isCoincide(x, y,false) && act.isIntersect(x, y) && act.params().isVisible()
					&& !act.params().isTemp()) {
				hideAction(act);
			}
		}
	}

	/**
	 * Only visible actions are affected. Images and multi-selections are removed from the page,
	 * together with their image views and any selected members. Other types are hidden through the
	 * page, which keeps them in its list.
	 */
	public void hideAction(BaseAction act) {
		if (act.params().isVisible() ) {
			switch (act.getActionType()) {
			case ActionType.IMAGE:
				pages.current().deleteAction(act);
				movableFrameLayout.removeView(act.getImageView());
				break;
			case ActionType.MULTI_SELECTION :
				pages.current().deleteAction(act);
				if(selectedActionList!=null){
					for(BaseAction selectedAction:selectedActionList){
						pages.current().deleteAction(selectedAction);
						if (selectedAction.getActionType()==ActionType.IMAGE) {
							movableFrameLayout.removeView(selectedAction.getImageView());
						}
					}
				}
				break;
			default:
				pages.current().hideAction(act);
				break;
			}
			drawExistsActions();
			invalidate();
		}
	}

	/**
	 * A corner index of 0 or more resizes by the delta, a value below -1 rotates on a rotatable
	 * action, and -1 moves. A move is skipped when either delta reaches 250 px, so one big jump
	 * between events does not throw the object across the canvas.
	 */
	private void dragObject(float x, float y, float mlastX, float mlastY) {
		float moveX = x - mlastX;
		float moveY = y - mlastY;
		
		if (dragInCorner > -1) {
			currAction.drag(moveX, moveY, dragInCorner);
		} else if (dragInCorner < -1&&currAction.params().isRotatable()) {
			currAction.drag(x,y, mlastX, mlastY);		
		} else if (currAction != null&&Math.abs(moveX)<250f&&Math.abs(moveY)<250f) {
			currAction.drag(moveX, moveY);
		}	
	}

	/**
	 * 对所选形状就行旋转和缩放
	 * 
	 * @param action
	 *            触屏事件
	 * @param tx
	 *            x坐标
	 * @param ty
	 *            y坐标
	 */
	private void rotationAndZoomObject(int action, float[] tx, float[] ty) {
		// Does nothing when there is no current action or it cannot rotate; the action itself
		// interprets the event and the pointers.
		if (currAction == null||!currAction.params().isRotatable()) {
			return;
		}
		currAction.rotationAndZoom(action, tx, ty);
	}

	/* ***************** 以下为工具组件操作 ************************ */

	private void clearImages() {
		// Removes every child except the CanvasView, including image, text and document views.
		// After each removal the index steps back, so the child that moves into that slot is not
		// skipped. With one child or fewer, nothing happens.
		int childCount = movableFrameLayout.getChildCount();
		if (childCount <= 1) {
			return;
		}
		// 清除所有图片控件
		View v = null;
		for (int i = 0; i < childCount; i++) {
			v = movableFrameLayout.getChildAt(i);
			if (!(v instanceof CanvasView)) {
				movableFrameLayout.removeView(v);
				childCount = movableFrameLayout.getChildCount();
				i--;
			}
		}
		invalidate();
	}

	// 清除所有页面
	private void clearAllPages() {
		// Image views are hidden before the pages are deleted, then every non-canvas view is
		// removed. Before addMP3Player has run, mp3player is null, and the resulting exception is
		// caught and logged so the rest of the reset still happens.
		List<Page> pageList = pages.all();
		for (Page p : pageList) {
			List<BaseAction> actionList = p.getActionList();
			for (BaseAction ba : actionList) {
				if (ba.getActionType() == ActionType.IMAGE) {
					ba.hideImage();
				}
			}
		}
		pages.deleteAll();
		clearImages();
		try {
			mp3player.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除当前页面所有线条
	 * 
	 * @param clearAll
	 *            true,清除所有的action，例如：图片，视频，mp3；false，清除线条
	 */
	public void clearCurrentPageLines(boolean clearAll) {
		// With clearAll, image views are removed and the page is emptied completely; otherwise
		// only the line actions are cleared. The cache is then erased and rebuilt at once from
		// what remains.
		if (clearAll) {
			for (BaseAction act : pages.current().getActionList()) {
				if (act.getActionType() == ActionType.IMAGE) {
					movableFrameLayout.removeView(act.getImageView());
				}
			}
			pages.current().clear();
		} else {
			pages.current().clearAllLines();
		}
		if (cacheBitmap != null) {
			cacheBitmap.eraseColor(Color.TRANSPARENT);
		}
		drawExistsActions();
		invalidate();
	}

	/**
	 * 清除当前页面
	 * @param clearAll  true,清除所有的action，例如：图片，视频，mp3；false，清除线条
	 */
	public void clearCurrentPage(boolean clearAll) {
		// Like clearCurrentPageLines, but the partial clear keeps only images. The cache is erased
		// here and rebuilt on the next onDraw, because invalidate flags needUpdated.
		if (clearAll) {
			for (BaseAction act : pages.current().getActionList()) {
				if (act.getActionType() == ActionType.IMAGE) {
					movableFrameLayout.removeView(act.getImageView());
				}
			}
			pages.current().clear();
		} else {
			pages.current().clearExceptImage();
		}
		if (cacheBitmap != null) {
			cacheBitmap.eraseColor(Color.TRANSPARENT);
		}
		invalidate();
	}

	/**
	 * Must run while the page being left is still current, because it works on pages.current(). It
	 * deselects and hides that page's images, drops a multi-select frame, forgets the current
	 * action and selection, and hides the page's media and tags.
	 */
	public void preChangePage() {
		if (cacheBitmap != null) {
			cacheBitmap.eraseColor(Color.TRANSPARENT);
		}

		int size = pages.current().actionSize();
		BaseAction act;
		for (int i = 0; i < size; i++) {
			act = pages.current().getAction(i);
			act.params().setSelected(false);
			act.hideImage();
		}
		if (currAction!=null&&currAction.getActionType()==ActionType.MULTI_SELECTION) {
			pages.current().deleteAction(currAction);
		}
		currAction = null;
		selectedActionList = null;
		if (superMedia() != null) {
			superMedia().hideAll(false);
		}
		if (superVVTag() != null) {
			superVVTag().hideAll(false);
		}
		invalidate();
	}

	/**
	 * 只保留指定类型的对象，删除其余对象。
	 */
	public void onlyReservedAction(int actionType) {
		// Locks on the class object. When an action is deleted, the list is expected to shrink, so
		// i and size step back and the element that moved into slot i is checked next.
		synchronized (CanvasUtils.class) {
			List<Page> pageList = pages.all();
			for (Page p : pageList) {
				List<BaseAction> actionList = p.getActionList();
				int size = actionList.size();
				for (int i = 0; i < size; i++) {
					if (actionList.get(i).getActionType() != actionType) {
						p.deleteAction(actionList.get(i));
						i--;
						size--;
					}
				}
			}
			invalidate();
		}
	}

	/**
	 * For an animated document, the view steps its own animation and reports a 1-based page; the
	 * canvas switches only if that differs from the current index (a value of 3 means index 2).
	 * Otherwise the canvas goes back one page, if it is not on the first, loads that page's
	 * document image and transform, and shows its media and tags.
	 */
	public void prePage() {
		if ((pdfModel) && (mPdff.type() == Type.ANIMPDF)) {
			mPdff.preStep(new OnJsCompleteListener() {
				@Override
				public void onJsComplete(int value) {
					if ((value - 1) != pages.index()) {
						trun2Page(value - 1);
					}
				}
			});
		} else if (pages.index() > 0) {
			preChangePage();
			pages.prePage();
			if (pdfModel) {
				try {
					mPdff.load(pages.current().getPdfIndex());
					mPdff.translate(pages.current().getMatrix(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			drawExistsActions();
			if (superMedia() != null) {
				superMedia().show(pages.index(),
						pages.current().getUIMP4Params(),
						pages.current().getUIMP3Params());
			}
			if (superVVTag() != null) {
				superVVTag().show(pages.index(), pages.current()
						.getVVTagParams());
			}
			invalidate();
			updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
		}
	}

	/**
	 * Outside document mode this runs whenever it is called, and the insert message reports the
	 * new last index. In document mode it stops at the last existing page, and an animated
	 * document steps its animation the way prePage does.
	 */
	public void nextPage() {

		if ((pdfModel) && (mPdff.type() == Type.ANIMPDF)) {
			mPdff.nextStep(new OnJsCompleteListener() {
				@Override
				public void onJsComplete(int value) {
					if ((value - 1) != pages.index()) {
						trun2Page(value - 1);
					}
				}
			});
		} else if (!pdfModel || pages.index() < pages.size() - 1) {
			preChangePage();
			pages.nextPage();

			if (pdfModel) {
				try {
					mPdff.load(pages.current().getPdfIndex());
					mPdff.translate(pages.current().getMatrix(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			drawExistsActions();

			// 检测切换过后的页面的视频是否存在，如果存在就显示在当前页
			if (superMedia() != null) {
				superMedia().show(pages.index(),
						pages.current().getUIMP4Params(),
						pages.current().getUIMP3Params());
			}
			if (superVVTag() != null) {
				superVVTag().show(pages.index(), pages.current()
						.getVVTagParams());
			}
			invalidate();
			if (!pdfModel) {
				int[] pageIndex = { pages.size() - 1 };
				updateUI(Constants.MSG_PAGE_INSERT,
						ActionType.PAGE, pageIndex);
			}
			updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
		}
	}

	/**
	 * The same index returns at once, and the finally block still releases the lock. The level is
	 * passed to pages.get without a range check, so callers must pass an existing index.
	 */
	public void trun2Page(int level) {
		pageLock.lock();
		try {
			if (pages.index() == level) {
				return;
			}
			preChangePage();
			pages.trun2Page(level);
			if (pdfModel) {
				try {
					mPdff.load(pages.get(level).getPdfIndex());
					mPdff.translate(pages.get(level).getMatrix(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			drawExistsActions();
			// 检测页面的视频是否存在，如果存在就显示在当前页
			if (superMedia() != null) {
				superMedia().show(level, pages.get(level).getUIMP4Params(),
						pages.get(level).getUIMP3Params());
			}
			if (superVVTag() != null) {
				superVVTag().show(pages.index(), pages.current().getVVTagParams());
			}
			invalidate();
			updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
		} finally {
			pageLock.unlock();
		}
	}

	/**
	 * Acts only for an animated document in document mode. It switches the canvas page and then
	 * asks the view for the same page, counted from 1.
	 */
	public void pptTrun2page(int level) {
		if (pdfModel) {
			if (mPdff.type() == Type.ANIMPDF) {
				trun2Page(level);
				mPdff.toPage(level + 1, null);
			}
		}
	}

	public void resumeVideo() {
		if (pages != null) {
		}
	}

	/**
	 * The delete message carries the index before the deletion. Afterwards the current index is
	 * whatever Pages chooses, and the change message reports that index.
	 */
	public void deletePage() {
		preChangePage();
		int[] pageIndex = { pages.index() };
		updateUI(Constants.MSG_PAGE_DELETE, pages.index(),
				pageIndex);
		pages.delete(pages.index());
		drawExistsActions();
		invalidate();
		updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
	}

	/**
	 * Works like deletePage(), but deletes the given index; the message's action type value is
	 * still the current index, not the deleted one.
	 */
	public void deletePage(int pageIndex) {
		preChangePage();
		int[] deleteIndex = { pageIndex };
		updateUI(Constants.MSG_PAGE_DELETE, pages.index(),
				deleteIndex);
		pages.delete(pageIndex);
		drawExistsActions();
		invalidate();
		updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
	}

	/**
	 * Swaps the current page with the one before it, so the current index must be greater than 0.
	 * moveBackward swaps with the page after it and needs a page there.
	 */
	public void moveForward() {
		int oldPageIndex = pages.index();
		int newPageIndex = oldPageIndex - 1;
		pages.swap(oldPageIndex, newPageIndex);
		int[] odlNewArrray = { oldPageIndex, newPageIndex };
		updateUI(Constants.MSG_PAGE_CHANGE_POSITION,
				ActionType.PAGE, odlNewArrray);
		updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
	}

	public void moveBackward() {
		int oldPageIndex = pages.index();
		int newPageIndex = oldPageIndex + 1;
		pages.swap(oldPageIndex, newPageIndex);
		int[] odlNewArrray = { oldPageIndex, newPageIndex };
		updateUI(Constants.MSG_PAGE_CHANGE_POSITION,
				ActionType.PAGE, odlNewArrray);
		updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
	}

	public void swapPages(int oldPageIndex, int newPageIndex) {
		pages.swap(oldPageIndex, newPageIndex);
		int[] odlNewArrray = { oldPageIndex, newPageIndex };
		updateUI(Constants.MSG_PAGE_CHANGE_POSITION,
				ActionType.PAGE, odlNewArrray);
		updateUI(Constants.MSG_PAGE_CHANGE, pages.index());
	}

	public int pageIndex() {
		return pages.index();
	}

	public int pageCount() {
		return pages.size();
	}

	public List<Page> pageList() {
		return pages.all();
	}

	/**
	 * Undo and redo on the current page only. The cache is rebuilt, and the action count message
	 * lets the UI refresh its buttons.
	 */
	public void preStep() {
		pages.current().preStep();
		drawExistsActions();
		invalidate();
		updateUI(Constants.MSG_ACTIONCOUNT_CHANGE,
				actionType);
	}

	public void nextStep() {
		pages.current().nextStep();
		drawExistsActions();
		invalidate();
		updateUI(Constants.MSG_ACTIONCOUNT_CHANGE,
				actionType);
	}

	public int actionIndex() {
		return pages.current().getActionIndex();
	}

	public int actionSize() {
		return pages.current().actionSize();
	}

	public int actionSize(int actionType) {
		return pages.current().actionSize(actionType);
	}

	/**
	 * Returns 0 before initialization or with no pages; otherwise it sums the action counts of
	 * every page.
	 */
	public int totalActionSize() {
		if (pages == null || pages.size() == 0) {
			return 0;
		}
		int total = 0;
		List<Page> pageList = pages.all();
		for (Page p : pageList) {
			total += p.actionSize();
		}
		return total;
	}

	public int totalActionSize(int actionType) {
		if (pages == null || pages.size() == 0) {
			return 0;
		}
		int total = 0;
		List<Page> pageList = pages.all();
		for (Page p : pageList) {
			total += p.actionSize(actionType);
		}
		return total;
	}

	/**
	 * 保存剪切板图片到本地
	 */
	public void saveCrop(BaseAction action) throws IOException {
		// Only a crop frame is saved. Its area is written as a PNG at quality 100, under a random
		// name in the camera folder of external storage. A media-scan broadcast then lists the
		// file in galleries.
		if (action==null||action.getActionType() != ActionType.CROP) {
			return;
		}

		Bitmap bmp = cropBitmap(action.getDirtyRect());
		String uuid = UUID.randomUUID().toString();
		String root = Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/";
		String strUri2 = root + uuid + ".png";
		File file = new File(strUri2);
		ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), strUri2, bmp,
				100);
		WkbCore.INSTANCE.getContext().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.fromFile(file)));

		action.pointsTranslate(null);
	}

	/* **********************************************************
	 * 以下为视图事件监听器
	 * **************************************************************
	 */

	public void movable(boolean movable) {
		// These four forward the transform permissions to every page. transform only writes them
		// to config.
		pages.movable(movable);
	}

	public void scalable(boolean scalable) {
		pages.scalable(scalable);
	}

	public void rotatable(boolean rotatable) {
		pages.rotatable(rotatable);
	}

	public void onewaymovement(boolean onewayMovement) {
		pages.onewaymovement(onewayMovement);
	}

	public void transform(boolean movable, boolean scalable, boolean rotatable) {
		config.setPageMovable(movable);
		config.setPageScalable(scalable);
		config.setPageRotatable(rotatable);
	}

	/**
	 * 忽略长按事件，忽略时长按不显示Menu。
	 */
	public void ignoreLongPress(boolean ignore) {
		ignoreLongPress = ignore;
	}

	/**
	 * 是否使用压感笔来书写或画图。
	 * 如果true，只有使用压感笔的时候才能书写；如果false，压感笔和手指都能书写。
	 */
	public void stylusMode(boolean mode) {
		stylusMode = mode;
	}

	/**
	 * Reads the first pointer, or the first two when more are down; any further pointers are
	 * ignored. In stylus mode, only pointer 0 with a stylus tool type, or any input while
	 * GLOBAL_MOVE is active, gets through. The return value is true either way, so rejected events
	 * are still consumed.
	 */
	@Override
	public boolean onTouch(MotionEvent e) {
		float[] tx, ty;

		int pointerCount = e.getPointerCount();
		if (pointerCount == 1) {
			tx = new float[1];
			ty = new float[1];
			tx[0] = e.getX(0);
			ty[0] = e.getY(0);
		} else {
			tx = new float[2];
			ty = new float[2];
			tx[0] = e.getX(0);
			ty[0] = e.getY(0);
			tx[1] = e.getX(1);
			ty[1] = e.getY(1);
		}

		int toolType = e.getToolType(0);
		boolean result = true;
		if (!stylusMode || toolType == MotionEvent.TOOL_TYPE_STYLUS || actionType == ActionType.GLOBAL_MOVE) {
			result = onTouch(e.getAction(), tx, ty, -1, toolType, false);
		}
		return result;
	}

	/**
	 * The external board sends one point. The tool type passed is 2, the value of
	 * MotionEvent.TOOL_TYPE_STYLUS, and isExternalDevice is true so the cursor uses its external
	 * display calls.
	 */
	@Override
	public boolean onWritingBoardTouchEvent(WritingBoardEvent e) {
		float[] tx, ty;
		tx = new float[1];
		ty = new float[1];
		tx[0] = e.getX();
		ty[0] = e.getY();

		return onTouch(e.getAction(), tx, ty, e.getPressure(), 2, true);
	}

	private boolean onTouch(int action, float[] tx, float[] ty, int pressure,
			int toolType, boolean isExternalDevice) {
		// The touch lock serialises gesture handling against any external-board events arriving on
		// another thread. DOWN clears the two-finger counter and the scale lock. The long-press
		// detector is armed only for a single pointer; with two pointers it is cancelled through
		// onTouchUp.
		touchLock.lock();
		try {
			int count = tx.length;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				multiTouchStepCount = 0;
				pages.current().unlockScale();
				if (onLongPressListener != null) {
					if (tx.length == 1) {
						onLongPressListener.onTouchDown(tx[0], ty[0]);
					} else {
						onLongPressListener.onTouchUp(tx[0], ty[0]);
					}
				}
				// When panning is allowed during writing, DOWN starts only the selection,
				// multi-select and crop tools. Drawing tools wait for the first MOVE, where the
				// pointer count decides between a stroke and a pan.
				if (multiTouchWhenWriting) {
					if ((actionType == ActionType.SELECTION)
							|| (actionType == ActionType.MULTI_SELECTION)
							|| actionType == ActionType.CROP) {
						touchDown(tx, ty, 0,isExternalDevice);
						break;
					}
				} else {
					touchDown(tx, ty, 0,isExternalDevice);
				}
				// -2 means the press landed on the rotation handle, so the long-press menu is
				// cancelled for this gesture.
				if(dragInCorner==-2){
					onLongPressListener.onTouchUp(tx[0], ty[0]);
				}
				break;
			case MotionEvent.ACTION_UP:

				if (onLongPressListener != null) {
					onLongPressListener.onTouchUp(tx[0], ty[0]);
				}

				// In this mode a pan ends through pageMultiTranslate, and a stroke still in
				// progress is dropped rather than committed. The finally block resets both gesture
				// flags even if that throws.
				if (multiTouchWhenWriting) {
					try {
						if ((actionType != ActionType.SELECTION)
								&& (actionType != ActionType.MULTI_SELECTION)
								&& actionType != ActionType.CROP) {
							if (multiMoving) {
								pageMultiTranslate(MotionEvent.ACTION_UP, tx, ty);
								if (currAction != null && currAction.isDrawing()) {
									currAction = null;
								}
							} else {
								touchUp(tx, ty, 0,isExternalDevice);
							}
						} else {
							touchUp(tx, ty, 0,isExternalDevice);
						}
					} finally {
						touchMoving = false;
						multiMoving = false;
				    }
				} else {
					touchUp(tx, ty, 0,isExternalDevice);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (tx.length == 2) {
					multiTouchStepCount++;
				}
				// After ten two-finger moves with the page scale within 0.005 of 1, the scale is
				// locked for the rest of the gesture, so a two-finger pan at about 100% does not
				// also zoom.
				if (Math.abs(getPageScale() - 1.0f) < 0.005f&& multiTouchStepCount >= 10
						) {
					pages.current().lockScale();
				}

				if (onLongPressListener != null) {
					if (tx.length == 1) {
						onLongPressListener.onTouchMove(tx[0], ty[0]);
					} else {
						onLongPressListener.onTouchUp(tx[0], ty[0]);
					}
				}

				// The first MOVE decides the gesture: one pointer begins a stroke through
				// touchDown, and two pointers begin a page pan. If a second finger appears later
				// in a stroke, the gesture switches to panning, and the cursor is hidden while
				// panning.
				if (multiTouchWhenWriting) {
					if ((actionType == ActionType.SELECTION)
							|| (actionType == ActionType.MULTI_SELECTION)
							|| actionType == ActionType.CROP) {
						touchMove(tx, ty, 0,isExternalDevice);
					} else if (actionType == ActionType.GLOBAL_MOVE) {
						touchMove(tx, ty, 0,isExternalDevice);
					} else if (!touchMoving) {
						touchMoving = true;
						if (count == 1) {
							touchDown(tx, ty, 0,isExternalDevice);
						} else {
							multiMoving = true;
						}
					} else {
						if (multiMoving) {
							pageMultiTranslate(MotionEvent.ACTION_MOVE, tx, ty);
							if(cursorView != null){
								cursorView.hide();
							}
						} else {
							if (count == 2) {
								multiMoving = true;
							} else {
								touchMove(tx, ty, 0,isExternalDevice);
							}
						}
					}
				} else {
					touchMove(tx, ty, 0,isExternalDevice);
				}
				break;
			case MotionEvent.ACTION_HOVER_MOVE:
				onHoverMove(tx[0],ty[0],isExternalDevice);
				break;
			case MotionEvent.ACTION_HOVER_EXIT:
				onHoverExit(tx[0],ty[0],isExternalDevice);
				break;
			}

			// Every event ends with a full invalidate, so the cache is rebuilt on the next onDraw.
			invalidate();
		} finally {
			touchLock.unlock();
		}

		return true;
	}

	/**
	 * -1 means move or nothing hit, 0 or more is the corner being resized, and below -1 is
	 * rotation. selectObject and multiSelectDown set it, and dragObject, multiSelectMove and
	 * ACTION_DOWN read it.
	 */
	private int dragInCorner;

	/**
	 * An open text box is committed first and the tags are frozen. Then the tool decides what this
	 * touch starts; most drawing tools create a fresh action at (x, y).
	 */
	private boolean touchDown(float[] tx, float[] ty, int pressure, boolean isExternalDevice) {
		final float x = tx[0];
		final float y = ty[0];
		
		hideTextarea();
		superVVTag().freeze();
		isSelectModeMultiTouchLock = false;
		// 切换到其他类型时，结束未完成的曲线
		if (currAction != null
				&& actionType != ActionType.CURVE
				&& currAction.getActionType() == ActionType.CURVE
				&& currAction.isDrawing()) {
			((Curve) currAction).isDrawing(false);
			pages.current().addAction(currAction);
			currAction.draw(cacheCanvas);
		}

		switch (actionType) {
		case ActionType.LINE:
			currAction = new Line();
			currAction.moveTo(x, y);
			break;
		case ActionType.DOTTED_LINE:
			currAction = new DottedLine();
			currAction.moveTo(x, y);
			break;
		case ActionType.STRAIGHT:
			currAction = new Straight();
			currAction.moveTo(x, y);
			break;
		case ActionType.DOTTED_STRAIGHT:
			currAction = new DottedStraight();
			currAction.moveTo(x, y);
			break;
		case ActionType.PEN_LINE:
			currAction = new Pen();
			currAction.moveTo(x, y);
			break;
		case ActionType.MARK_LINE:
			currAction = new MarkLine();
			currAction.moveTo(x, y);
			break;
		case ActionType.CURVE:// 曲线
			// The auto-stop timer restarts on every curve touch. An open curve is extended rather
			// than replaced, so several taps build one curve. Polygon and angle below reuse an
			// open action in the same way.
			mOnDrawCurveListener.onTouchDown();
			if (currAction == null
					|| !(currAction.getActionType() == ActionType.CURVE && currAction
							.isDrawing())) {
				currAction = new Curve();
			}
			currAction.moveTo(x, y);
			break;
		case ActionType.PARABOLA:// 抛物线
			currAction = new Parabola();
			currAction.moveTo(x, y);
			break;
		case ActionType.RAINBOW:// 彩虹
			currAction = new Rainbow();
			currAction.moveTo(x, y);
			break;
		case ActionType.ARROW:// 箭头
			currAction = new Arrow();
			currAction.moveTo(x, y);
			break;
		case ActionType.PURE_AXIS:// 纯线
			currAction = new PureAxis();
			currAction.moveTo(x, y);
			break;
		case ActionType.RECTANGLE:// "矩形"
			currAction = new Rectangle();
			currAction.moveTo(x, y);
			break;
		case ActionType.PARALLELOGRAM:// 平行四边形
			currAction = new Parallelogram();
			currAction.moveTo(x, y);
			break;
		case ActionType.ELLIPSE:// 椭圆
			currAction = new Ellipse();
			currAction.moveTo(x, y);
			break;
		case ActionType.BUBBLE:// 气泡
			currAction = new Bubble();
			currAction.moveTo(x, y);
			break;
		case ActionType.ISOSCELES_TRIANGLE:// 等腰三角形
			currAction = new IsoscelesTriangle();
			currAction.moveTo(x, y);
			break;
		case ActionType.REGULAR_TRIANGLE:// 等边三角形
			currAction = new RegularTriangle();
			currAction.moveTo(x, y);
			break;
		case ActionType.RIGHT_TRIANGLE:// 直角三角形
			currAction = new RightTriangle();
			currAction.moveTo(x, y);
			break;
		case ActionType.ISOSCELES_RIGHT_TRIANGLE:// 等腰直角三角形
			currAction = new IsoscelesRightTriangle();
			currAction.moveTo(x, y);
			break;
		case ActionType.RHOMBUS:// 菱形
			currAction = new Rhombus();
			currAction.moveTo(x, y);
			break;
		case ActionType.SQUARE:// 正方形
			currAction = new Square();
			currAction.moveTo(x, y);
			break;
		case ActionType.CUBE:// 立方体
			currAction = new Cube();
			currAction.moveTo(x, y);
			break;
		case ActionType.CYLINDER:// 圆柱
			currAction = new Cylinder();
			currAction.moveTo(x, y);
			break;
		case ActionType.CONE:// 圆锥
			currAction = new Cone();
			currAction.moveTo(x, y);
			break;
		case ActionType.CIRCLE_:// 正圆
			currAction = new Circle();
			currAction.moveTo(x, y);
			break;
		case ActionType.POLYGON:// 多边形
			if (currAction == null
					|| !(currAction.getActionType() == ActionType.POLYGON && currAction
							.isDrawing())) {
				currAction = new Polygon();
			}
			currAction.moveTo(x, y);
			break;
		case ActionType.ANGLE:// 角
			if (currAction == null
					|| !(currAction.getActionType() == ActionType.ANGLE && currAction
							.isDrawing())) {
				currAction = new Angle();
			}
			currAction.moveTo(x, y);
			break;
		case ActionType.AXIS:// 轴
			currAction = new Axis();
			currAction.moveTo(x, y);
			break;
		case ActionType.SMART_PEN:// 智能线
			currAction = new SmartLine();
			currAction.moveTo(x, y);
			break;
		case ActionType.STAR:// 五角星
			currAction = new Star();
			currAction.moveTo(x, y);
			break;
		case ActionType.TEXT:
			// 判断是否为连续点击
			final long now = System.currentTimeMillis();
			mLastClick = now;
			mCountClick++;
			int delayMillis = 200;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (now == mLastClick) {
						onTextMultiTouch(x, y, mCountClick);
						mCountClick = 0;
					}
				}
			}, delayMillis);
			break;
		case ActionType.SELECTION:
			selectObject(x, y);
			break;
		case ActionType.MULTI_SELECTION:
			multiSelectDown(x, y);
			break;
		case ActionType.CROP:// 剪贴板图片
			cropDown(x, y);
			break;
		case ActionType.VVTAG_RIGHT:
		case ActionType.VVTAG_WRONG: {
			// The tag's position is adjusted by the tag view before the tag is added.
			float[] p = superVVTag().regulatePostion(actionType, x, y);
			importVVTags(actionType, p[0], p[1]);
			break;
		}
		case ActionType.ERASER:// 擦除对象
			currAction = new Eraser();
			currAction.moveTo(x, y);
			break;
		case ActionType.COLOR_PICKER:
			// Samples the colour shown under the touch and uses it as the background.
			setBackgroundColor(x, y);
			break;
		case ActionType.CURSOR:
			if (cursorView != null&&!isExternalDevice) {
				cursorView.show((int) x, (int) y);
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * Continues the gesture begun in touchDown. Afterwards the cursor may follow the finger or the
	 * external pen.
	 */
	private boolean touchMove(float[] tx, float[] ty, int pressure, boolean isExternalDevice) {
		final float x = tx[0];
		final float y = ty[0];
		switch (actionType) {
		case ActionType.SELECTION:
			// Once a second finger has been seen, later one-finger moves are ignored until the
			// touch lifts, so a pinch that drops to one finger does not turn into a drag.
			if (tx.length == 2) {
				isSelectModeMultiTouch = true;
			}

			if (isSelectModeMultiTouch && tx.length == 1) {
				break;
			}

			if (tx.length == 2
					&& currAction != null
					&& currAction.getActionType() == ActionType.IMAGE) {
				
				// For an image, once at least ten two-finger moves have passed, an angle whose
				// whole degrees are a multiple of 90 (for example 90.4, where 90 % 90 is 0) locks
				// further transforms for this gesture. touchDown clears the lock.
				float r = Math.abs(MatrixUtils
						.getAngleFromMatrix(currAction.params().getMatrix()));
				int mold = (int) r % 90;
				if ((mold < 1 || 90 - mold < 1) && multiTouchStepCount >= 10) {
					isSelectModeMultiTouchLock = true;
				}
			}
			if (!isSelectModeMultiTouchLock) {
				actionMultiTranslate(MotionEvent.ACTION_MOVE, tx, ty);
			}
			break;

		case ActionType.IMAGE:
		case ActionType.TEXT:
		case ActionType.MOVE:
		case ActionType.VVTAG_RIGHT:
		case ActionType.VVTAG_WRONG:
		case ActionType.COLOR_PICKER:
		
			break;
		case ActionType.MULTI_SELECTION:
			multiSelectMove(x, y, lastX, lastY);
			break;
		case ActionType.CROP:// 剪贴板图片
			cropMove(x, y, lastX, lastY);
			break;
		case ActionType.ERASER:// 擦除
			hideAction(x, y);
			break;
		case ActionType.CURSOR:
			cursorView.show((int) x, (int) y);
			break;
		case ActionType.GLOBAL_MOVE:
			pageMultiTranslate(MotionEvent.ACTION_MOVE, tx, ty);
			break;
		default:
			if (currAction != null)
				currAction.lineTo(x, y);
			break;
		}
		// An external pen moves its own cursor for every tool except CURSOR. Finger input shows
		// the cursor only when a pointer option is on and the tool passes needForeverShow.
		if(isExternalDevice){
			if(actionType!=ActionType.CURSOR&&cursorView != null){
				cursorView.extDeviceShow((int) x, (int) y);
			}
		}else {
			if ((showPointerWhenWriting || showPointerForeverWhenWriting)
					&& needForeverShow()) {
				if (actionType != ActionType.CURSOR
						&& cursorView != null) {
					cursorView.show((int) x, (int) y);
				}
			}
		}
		lastX = x;
		lastY = y;
		return true;
	}

	private boolean touchUp(float[] tx, float[] ty, int pressure, boolean isExternalDevice) {
		final float x = tx[0];
		final float y = ty[0];
		switch (actionType) {
		// Polygon and angle stay open across touches. They are added to the page and painted into
		// the cache only once lineEnd reports that drawing has ended.
		case ActionType.POLYGON:// 多边形
			if (currAction != null) {
				currAction.lineEnd(x, y);
				if (!currAction.isDrawing()) {
					pages.current().addAction(currAction);
					currAction.draw(cacheCanvas);
				}
			}
			break;
		case ActionType.ANGLE:// 角
			if (currAction != null) {
				currAction.lineEnd(x, y);
				if (!currAction.isDrawing()) {
					pages.current().addAction(currAction);
					currAction.draw(cacheCanvas);
				}
			}
			break;
		case ActionType.IMAGE:
		case ActionType.TEXT:
		case ActionType.MOVE:
		case ActionType.VVTAG_RIGHT:
		case ActionType.VVTAG_WRONG:
		case ActionType.COLOR_PICKER:
			break;
		// The curve is not committed here; onTouchUp starts the one-second wait, after which
		// onAutoStop commits it.
		case ActionType.CURVE:// 曲线
			if (currAction != null) {
				currAction.lineEnd(x, y);
				mOnDrawCurveListener.onTouchUp();
			}
			break;
		case ActionType.MULTI_SELECTION:
			multiSelectUp(x, y);
			break;
		case ActionType.CROP:// 剪贴板图片
			cropUp(x, y);
			break;
		case ActionType.ERASER:// 擦除
			if(currAction != null){
				currAction.lineEnd(x, y);
			}
			break;
		case ActionType.GLOBAL_MOVE:
			pageMultiTranslate(MotionEvent.ACTION_UP, tx, ty);
			break;
		case ActionType.CURSOR:
			if(cursorView != null&&!isExternalDevice){
				cursorView.hide();
			}
			break;
		case ActionType.SELECTION:
			if(isSelectModeMultiTouch){
				isSelectModeMultiTouch = false;
			}
			// An image within 7 degrees of a multiple of 90 is snapped by revise. For example, 93
			// gives 3 and 85 gives 90-85=5, so both snap, while 45 does not.
			if (currAction != null
					&& currAction.getActionType() == ActionType.IMAGE) {
				float r = Math.abs(MatrixUtils
						.getAngleFromMatrix(currAction.params().getMatrix()));
				int mold = (int) r % 90;
				if (mold <= 7 || 90 - mold <= 7) {
					((ImageAction) currAction).revise();
				}
			}
			actionMultiTranslate(MotionEvent.ACTION_UP, tx, ty);
			break;
		// The default branch covers the stroke and shape tools: an action that is still drawing is
		// ended, added to the page and painted once into cacheCanvas.
		default:
			if (currAction != null) {
				if (currAction.isDrawing()) {
					currAction.lineEnd(x, y);
					pages.current().addAction(currAction);
					currAction.draw(cacheCanvas);
				}
			}
			break;
		}
		// For finger input, showPointerWhenWriting hides the cursor on release. The always-show
		// option instead leaves it at the lift point for tools that pass needForeverShow.
		if(!isExternalDevice&&cursorView != null){
			if(showPointerWhenWriting){
				cursorView.hide();
			}else if(showPointerForeverWhenWriting){
				if(needForeverShow()){
					cursorView.show((int) x, (int) y);
				}else{
					cursorView.hide();
				}
			}
		}
		// The continuous-click listener is given the release point through onTouchDown on every
		// touch up, whatever the tool.
		if (onContinuousClickListener != null) {
			onContinuousClickListener.onTouchDown(x, y);
		}
		lastX = x;
		lastY = y;
		updateUI(Constants.MSG_ACTIONCOUNT_CHANGE,
				actionType);
		return true;
	}

	/**
	 * True for tools whose ActionType value is at most MARK_LINE, and for CURSOR; it relies on the
	 * numeric order of those constants.
	 */
	private boolean needForeverShow(){
		return actionType<=ActionType.MARK_LINE||actionType == ActionType.CURSOR;
	}
	
	public boolean onHoverMove(float x,float y,boolean isExternalDevice){
		if(isExternalDevice){
			cursorView.extDeviceShow((int) x, (int) y);
		}
		return true;
	}
	
	public boolean onHoverExit(float x,float y,boolean isExternalDevice){
		if(isExternalDevice){
			cursorView.hide();
		}
		return true;
	}
			
	/**
	 * 设置连续单击监听器
	 *
	 * @param l
	 */
	public void setOnContinuousClickListener(OnContinuousClickListener l) {
		onContinuousClickListener = l;
	}

	/* **********************************************************
	 * 剪贴板
	 * **************************************************************
	 */
	private void clearCropModel() {
		// Leaves the frame alone while the tool is CROP or when the current action is not a crop
		// frame. Otherwise the frame is removed from the page and forgotten.
		if (actionType == ActionType.CROP				
				 || currAction == null
				|| currAction.getActionType() != ActionType.CROP) {
			return;
		}
		pages.current().deleteAction(currAction);
		invalidate();
		currAction = null;
	}

	/**
	 * A touch inside the existing frame keeps it, so cropMove can drag it. A touch outside
	 * discards the frame and starts a new one at the point.
	 */
	private void cropDown(float x, float y) {	
		if (currAction != null
				&& currAction.getActionType() == ActionType.CROP) {		   
		  	RectF rectF = currAction.getRectF();
			if (!rectF.contains(x, y)) {
				pages.current().deleteAction(currAction);
				invalidate();
				currAction = new Crop();
				currAction.moveTo(x, y);
			}
		} else {
			currAction = new Crop();
			currAction.moveTo(x, y);
		}
	}

	private void cropMove(float x, float y, float lastX, float lastY) {
		if (currAction == null
				|| currAction.getActionType() != ActionType.CROP) {
			return;
		}
		// A frame selected by cropUp moves by the touch delta; a frame still being drawn grows
		// toward the point.
		if (currAction.params().isSelected()) {
			float moveX = x - lastX;
			float moveY = y - lastY;
			currAction.drag(moveX, moveY);
		} else {
			currAction.lineTo(x, y);
		}
	}

	/**
	 * A frame wider than 30 px and taller than 4 px is committed the first time it is released. It
	 * is then selected, and longPressObject opens the edit bar at its top-left. A frame that was
	 * only dragged is left as it is.
	 */
	private void cropUp(float x, float y) {
		if (currAction == null
				|| currAction.getActionType() != ActionType.CROP) {
			return;
		}
		RectF rect = currAction.getRectF();
		// A crop box 30 px wide or less is treated as a stray tap and dropped, as is one too flat
		// to cut.
		if (rect.width() > 30 && (int) rect.height() > 4) {
			if (!currAction.params().isSelected()) {
				currAction.lineEnd(x, y);
				pages.current().addAction(currAction);

				currAction.setSelected(true);
				longPressObject(currAction.getRectF().left, currAction
						.getRectF().top);
			}
		} else {
			currAction = null;
		}
	}


	/* **********************************************************
	 * 对 选择多个对象
	 * **************************************************************
	 */
	private void clearMultiSelectModel() {
		// The frame is removed only when the tool is no longer MULTI_SELECTION, but the member
		// list is deselected and cleared in every case.
		if (actionType != ActionType.MULTI_SELECTION				
				 && currAction != null
				&& currAction.getActionType() == ActionType.MULTI_SELECTION) {
			pages.current().deleteAction(currAction);
			invalidate();
			currAction = null;
		}
		if(selectedActionList!=null){
			for(BaseAction action:selectedActionList){
				action.setSelected(false);
			}	
			selectedActionList = null;
		}		
	}
	
	/**
	 * With no selection, a new rubber-band frame starts at the point. With a selection, a touch
	 * within 20 px of the group frame picks a corner or starts a move; a touch further out
	 * deselects the members and starts a new frame.
	 */
	private void multiSelectDown(float x, float y) {
		dragInCorner = -1;
		
		if (selectedActionList == null||selectedActionList.size()==0) {
			currAction = new MultiSelection();
			currAction.moveTo(x, y);
		}else {
			RectF rectF = currAction.getRectF();
			rectF.set(rectF.left - 20, rectF.top - 20, rectF.right + 20, rectF.bottom + 20);
			if (!rectF.contains(x, y)) {
				for(BaseAction action:selectedActionList){
					action.setSelected(false);
				}
				selectedActionList = new ArrayList<BaseAction>();
				pages.current().deleteAction(currAction);
				invalidate();
				currAction = new MultiSelection();
				currAction.moveTo(x, y);
			}else {
				dragInCorner = currAction.inCorner(x, y);
			}
		}
	}
	
	
	/**
	 * While nothing is selected the frame grows. Otherwise every member and the frame itself move
	 * by the delta, or resize against the frame's rectangle when a corner is held.
	 */
	private void multiSelectMove(float x, float y, float lastX, float lastY) {
		if (selectedActionList == null||selectedActionList.size()==0) {
			currAction.lineTo(x, y);
		} else {
			float moveX = x - lastX;
			float moveY = y - lastY;
			for (BaseAction action : selectedActionList) {
				if(dragInCorner!=-1){
					action.drag(currAction.getRectF(), moveX, moveY, dragInCorner);
				}else {
					action.drag(moveX, moveY);
				}		
			}
			if(dragInCorner!=-1){
				currAction.drag(moveX, moveY, dragInCorner);
			}else {
				currAction.drag(moveX, moveY);
			}		
		}
	}
	
	/**
	 * On the first release, every visible action inside the band becomes a member. The bounds
	 * start inverted (left from the band's right edge, and so on), so the first member sets them.
	 * The frame is then reset to the members' union padded by 20. Example: members (10,10,50,50)
	 * and (40,30,120,90) give a union of (10,10,120,90) and a frame of (-10,-10,140,110).
	 */
	private void multiSelectUp(float x, float y) {
		RectF group = currAction.getRectF();
		if(selectedActionList == null||selectedActionList.size()==0){
			currAction.lineEnd(x, y);
			pages.current().addAction(currAction);
			selectedActionList = new ArrayList<BaseAction>();
			float left;
			float top;
			float right;
			float bottom;
			RectF rect = currAction.getRectF();
			
			left = rect.right;
			top = rect.bottom;
			right = rect.left;
			bottom = rect.top;
			BaseAction action ;
			for (int i = pages.current().actionSize() - 1; i >= 0; i--) {
				action = pages.current().getAction(i);
				if(!action.equals(currAction)&&action.params().isVisible()&&action.isInRect(rect)){
					action.setMultiSelected(true);
					RectF actionRectF = action.getRectF();
					if(left>actionRectF.left){
						left = actionRectF.left;
					}
					if(top>actionRectF.top){
						top = actionRectF.top;
					}
					if(right<actionRectF.right){
						right = actionRectF.right;
					}
					if(bottom<actionRectF.bottom){
						bottom = actionRectF.bottom;
					}
					selectedActionList.add(action);
				}else {
					action.setSelected(false);
				}
			}
			group.set(left-20, top-20, right+20, bottom+20);
		}
		// An empty selection removes the frame. Otherwise the frame is fitted to the group
		// rectangle and selected.
		if(selectedActionList == null||selectedActionList.size()==0){
			pages.current().deleteAction(currAction);
			invalidate();
			currAction = null;
		}else {
			((MultiSelection) currAction).pointsTranslate(group);
			currAction.setSelected(true);
			invalidate();
		}
		
	}
	
	/**
	 * 多次点击事件
	 *
	 * @param x
	 *            当前点击的x坐标
	 * @param y
	 *            当前点击的y坐标
	 */
	private void onTextMultiTouch(float x, float y, int count) {
		// One tap opens a new text box, two taps reopen the text under the point, and three or
		// more taps do nothing.
		switch (count) {
		case 1:// 一次
			addText(x, y);
			break;
		case 2:// 两次
			editText(x, y);
			break;
		}
	}

	/* **********************************************************
	 * 画布移动，缩放，旋转
	 * **************************************************************
	 */
	/**
	 * 画布整体变换
	 *
	 * @param action
	 *            触屏事件
	 * @param tx
	 *            x坐标
	 * @param ty
	 *            y坐标
	 */
	private void pageMultiTranslate(int action, float[] tx, float[] ty) {
		// Two pointers pinch, rotate or pan the page. The resulting matrix is applied to the
		// document view, media and tags as well, so they stay aligned with the strokes. One
		// pointer ends the pinch and falls back to a plain pan.
		if (tx.length == 2) {
			pages.current().pageTouchUp();
			Matrix matrix = pages.current().pageMultiTouchMove(tx[0], ty[0],
					tx[1], ty[1]);
			if (matrix != null) {
				if (pdfModel) {
					mPdff.translate(matrix, false);
				}
				superMedia().translate(matrix);
				superVVTag().translate(matrix);
			}

			updateUI(Constants.MSG_PAGE_SCALE,
					actionType);
		} else {
			pages.current().pageMultiTouchUp();
			pageTranslate(action, tx, ty);
		}
	}

	/**
	 * 画布整体移动
	 *
	 * @param action
	 *            触屏事件
	 * @param tx
	 *            x坐标
	 * @param ty
	 *            y坐标
	 */
	private void pageTranslate(int action, float[] tx, float[] ty) {
		// A null matrix means the page did not move, so the overlays are left alone; any action
		// other than MOVE ends the pan.
		if (action == MotionEvent.ACTION_MOVE) {
			Matrix matrix = pages.current().pageTouchMove(tx[0], ty[0]);
			if (matrix == null) {
				return;
			}
			if (pdfModel) {
				mPdff.translate(matrix, false);
			}
			superMedia().translate(matrix);
			superVVTag().translate(matrix);
		} else {
			pages.current().pageTouchUp();
		}
	}

	/**
	 * Applies the inverse of the page matrix, undoing every pan, zoom and rotation; the overlays
	 * get the same inverse. If the matrix cannot be inverted, the inverse stays the identity and
	 * nothing moves.
	 */
	public void restitute() {
		Matrix matrix = pages.current().getMatrix();
		Matrix inverseMatrix = new Matrix();
		matrix.invert(inverseMatrix);
		pages.current().restitute(inverseMatrix);
		if (pdfModel) {
			mPdff.translate(inverseMatrix, false);
		}
		superMedia().translate(inverseMatrix);
		superVVTag().translate(inverseMatrix);
		drawExistsActions();
		invalidate();
		updateUI(Constants.MSG_PAGE_SCALE,
				actionType);
	}

	/**
	 * Feeds two synthetic pan moves, first at the origin and then at the target, so the page is
	 * moved as if dragged from (0,0) to the given point; the pan is then ended.
	 */
	public void moveToBlank(float toBlankX, float toBlankY) {
		float[] tx = new float[1];
		float[] ty = new float[1];
		tx[0] = 0;
		ty[0] = 0;
		pageTranslate(MotionEvent.ACTION_MOVE, tx, ty);
		tx[0] = toBlankX;
		ty[0] = toBlankY;
		pageTranslate(MotionEvent.ACTION_MOVE, tx, ty);
		pages.current().pageTouchUp();
		invalidate();
	}

	/**
	 * 对象（含图片）整体变换，单点移动时平移对象，否则进行缩放和旋转。
	 */
	private void actionMultiTranslate(int action, float[] tx, float[] ty) {
		// A one-pointer MOVE drags the selected object by the delta from the last point. Every
		// other case, including UP and two pointers, goes to rotation and zoom.
		if (tx.length == 1 && action == MotionEvent.ACTION_MOVE) {
			dragObject(tx[0], ty[0], lastX, lastY);
		} else {
			rotationAndZoomObject(action, tx, ty);
		}
	}

	/* **********************************************************
	 * 以下操作是用来显示画布
	 * **************************************************************
	 */

	private void drawExistsActions() {
		// Erases the cache, or creates it on first use, then repaints the current page into it.
		ensureCacheBitmap();
		pages.current().draw(cacheCanvas);
	}

	/**
	 * The cache is rebuilt only when invalidate has flagged it, then copied to the view canvas.
	 */
	private void drawExistsActions(Canvas canvas) {
		if (needUpdated.get()) {
			drawExistsActions();
			needUpdated.set(false);

		}
		canvas.drawBitmap(cacheBitmap, 0, 0, paint);

	}

	/**
	 * During a page pan only the cache is shown. For PEN_LINE the live stroke is painted into the
	 * cache itself after the copy, so it appears on the next frame. MOVE draws nothing. The
	 * default branch draws the live action over the cache on the view canvas.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		drawLock.lock();
		try {
			if (multiMoving) {
				drawExistsActions(canvas);
			} else {
				switch (actionType) {
				case ActionType.MULTI_SELECTION:
					drawExistsActions(canvas);
					if (currAction != null && currAction.isDrawing()) {
						currAction.draw(canvas);
					}
					break;
				case ActionType.SELECTION:
				case ActionType.IMAGE:
				case ActionType.TEXT:
				case ActionType.GLOBAL_MOVE:
					drawExistsActions(canvas);
					break;
				case ActionType.PEN_LINE:
					canvas.drawBitmap(cacheBitmap, 0, 0, paint);
					if (currAction != null && currAction.isDrawing()) {
						currAction.draw(cacheCanvas);
					}
					break;
				case ActionType.MOVE:
					break;
				default:
					canvas.drawBitmap(cacheBitmap, 0, 0, paint);
					if (currAction != null && currAction.isDrawing()) {
						currAction.draw(canvas);
					}

					break;
				}
			}
		} finally {
			drawLock.unlock();
		}

	}

	/**
	 * Flags a cache rebuild and invalidates both the canvas and the layout that holds the image
	 * and document views.
	 */
	private void invalidate() {
		needUpdated.set(true);
		canvasView.invalidate();
		movableFrameLayout.invalidate();
	}

	/**
	 * The region form invalidates only that rectangle of the canvas, but still flags a full cache
	 * rebuild.
	 */
	private void invalidate(RectF rectF) {
		needUpdated.set(true);
		canvasView.invalidate((int) rectF.left, (int) rectF.top,
				(int) rectF.right, (int) rectF.bottom);
	}

	/**
	 * 方法为了快速设置画布的宽高比，不会同时影响到摄像头组件的变换。
	 *
	 * @param prop
	 *            画布宽高比
	 */
	public void forceCanvasAspectratio(int prop) {
		// Only updates config; no view is resized and the camera is not told.
		if (config != null) {
			config.setCanvasAspectRatio(prop);
		}
	}

	/**
	 * 1。用于设置画布的纵横比 宽/高 是根据画布自然状态而言，即，画布横放宽>高。 2.调用该接口时会影响到摄像头显示效果的回调变化
	 */
	public void setCanvasAspectratio(int prop, boolean isforce) {
		// Ignored in document mode, where the document decides the layout. 1 is square. For 43 and
		// 169 the ratio is flipped (0.75 or 0.5625) when the base container is not wider than
		// tall. Any other value changes no layout but is still stored. A size message is posted
		// only when the ratio differs from the current one.
		if (pdfModel) {
			return;
		}	
		int baseContainerWidth = config.getBaseContainerWidth();
		int baseContainerHeight = config.getBaseContainerHeight();
		mCanvasAspectratio = prop;
		switch (mCanvasAspectratio) {
		case 1:
			UIHelper.setCanvasProp(canvasBaseContainer, movableFrameLayout,
					1.0d);

			break;
		case 43:
			if (baseContainerWidth > baseContainerHeight) {
				UIHelper.setCanvasProp(canvasBaseContainer, movableFrameLayout,
						4F / 3F);
			} else {
				UIHelper.setCanvasProp(canvasBaseContainer, movableFrameLayout,
						0.75d);
			}

			break;

		case 169:
			if (baseContainerWidth > baseContainerHeight) {
				UIHelper.setCanvasProp(canvasBaseContainer, movableFrameLayout,
						16F / 9F);
			} else {
				UIHelper.setCanvasProp(canvasBaseContainer, movableFrameLayout,
						0.5625d);
			}

			break;
		}

		if (cameraView != null) {
			cameraView.canvasAspectratioChange(config.getCanvasWidth(), config
					.getCanvasHeight());
		}
		int currentCanvasAspectRatio = config.getCurrentCanvasAspectRatio();
		if (prop != currentCanvasAspectRatio) {
			updateUI(Constants.MSG_PAGE_SIZE_CHANGE,
					actionType);
		}

		config.setCurrentCanvasAspectRatio(prop);
		if (isforce) {
			config.setCanvasAspectRatio(prop);
		}
	}

	/**
	 * Only page delete, insert and reorder messages carry the index array; any other message type
	 * passed to this overload is dropped.
	 */
	private void updateUI(int uiActionType, int msgActionType, int[] pageIndex) {
		if (canvasEventHandler == null) {
			return;
		}
		switch (uiActionType) {
		case Constants.MSG_PAGE_DELETE:
		case Constants.MSG_PAGE_INSERT:
		case Constants.MSG_PAGE_CHANGE_POSITION:
			Message msg = canvasEventHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("wkb.core.handler.msgType", uiActionType);
			data.putInt("wkb.core.handler.actionType", msgActionType);
			data.putIntArray("wkb.core.handler.page.update.info", pageIndex);
			msg.setData(data);
			canvasEventHandler.sendMessage(msg);
			break;
		}
	}
	
	
	private void updateUI(int uiActionType, int msgActionType) {
		if (canvasEventHandler == null) {
			return;
		}
		Message msg = canvasEventHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("wkb.core.handler.msgType", uiActionType);
		data.putInt("wkb.core.handler.actionType", msgActionType);
		msg.setData(data);
		canvasEventHandler.sendMessage(msg);
	}
	
	private void updateUI(int uiActionType, int msgActionType, String msgEventInfo) {
		if (canvasEventHandler == null) {
			return;
		}
		Message msg = canvasEventHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("wkb.core.handler.msgType", uiActionType);
		data.putInt("wkb.core.handler.actionType", msgActionType);
		data.putString("wkb.core.handler.action.event.info", msgEventInfo);
		msg.setData(data);
		canvasEventHandler.sendMessage(msg);
	}

	/**
	 * 确保cacheBitmap,cacheCanvas已初始化，已初始化时清空缓存
	 */
	private void ensureCacheBitmap() {
		// The cache is sized to the configured screen size and created once; later calls only
		// clear it, so a later change to the screen size does not reallocate it.
		if (cacheBitmap == null) {
			final int width = config.getScreenWidth();
			final int height = config.getScreenHeight();
			cacheBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
			paint = new Paint();
		} else {
			cacheBitmap.eraseColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Scales the container's drawing cache to the requested width. For example, a 1920-wide canvas
	 * with maxWidth 480 gives a rate of 0.25.
	 */
	public Bitmap getThumb(int maxWidth) {
		canvasBaseContainer.setDrawingCacheEnabled(true);
		Bitmap map = canvasBaseContainer.getDrawingCache();

		float rate = 1f * maxWidth / map.getWidth();
		Bitmap thumb = BitmapUtil.scaleBitmap(map, rate);

		canvasBaseContainer.setDrawingCacheEnabled(false);
		return thumb;
	}

	/**
	 * 设置画布背景颜色
	 *
	 * @param backgroundColor
	 */
	public void setBackgroundColor(int backgroundColor) {
		movableFrameLayout.setBackgroundColor(backgroundColor);
		mBackgroundColor = backgroundColor;
		mBackgroundResid = 0;
	}

	/**
	 * The touch point is clamped into the captured bitmap first: x = -5 becomes 0, and x equal to
	 * the width becomes width-1.
	 */
	public void setBackgroundColor(float x, float y) {
		canvasBaseContainer.setDrawingCacheEnabled(true);
		Bitmap map = canvasBaseContainer.getDrawingCache();

		int x2 = (int) x;
		int y2 = (int) y;
		if (x2 < 0) {
			x2 = 0;
		}
		if (y2 < 0) {
			y2 = 0;
		}
		if (x2 >= map.getWidth()) {
			x2 = map.getWidth() - 1;
		}
		if (y2 >= map.getHeight()) {
			y2 = map.getHeight() - 1;
		}
		int color = map.getPixel(x2, y2);
		setBackgroundColor(color);
		map.recycle();

		canvasBaseContainer.setDrawingCacheEnabled(false);
	}

	/**
	 * 获取画布背景颜色
	 *
	 * @return 画布背景颜色值
	 */
	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	/**
	 * 设置背景 资源id,该id必须是一个图片的id，否则将会有异常抛出
	 *
	 * @param resid
	 */
	public void setBackgroundResoure(int resid) {
		// The resource must resolve to a drawable. The stored colour becomes transparent, so
		// getBackgroundColor no longer reports the old colour.
		Drawable drawable = WkbCore.INSTANCE.getResources().getDrawable(resid);
		movableFrameLayout.setBackgroundDrawable(drawable);
		mBackgroundResid = resid;
		mBackgroundColor = Color.TRANSPARENT;
	}

	/**
	 * 背景重复填充
	 *
	 * @param bitmap
	 */
	public void setBackgroundBitmap(Bitmap bitmap) {
		// The bitmap is tiled on both axes. Its target density is 160 times the display density; a
		// density of 2.0 gives 320. The stored colour is not changed here.
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		drawable.setDither(true);

		int density = (int) (160 * WkbCore.INSTANCE.getResources()
				.getDisplayMetrics().density);
		drawable.setTargetDensity(density);
		movableFrameLayout.setBackground(drawable);

		mBackgroundResid = -1; // 说明不是 color,也不是资源id;
	}

	/**
	 * 获取设置背景时传递过来的资源id
	 *
	 * @return 颜色背景返回0，位图背景返回-1
	 */
	public int getBackgroundResoure() {
		return mBackgroundResid;
	}

	/**
	 * Returns null and logs when the background is not a BitmapDrawable, for example a plain
	 * colour.
	 */
	public Bitmap getBackgroundBitmap() {
		Bitmap bitmap = null;
		try {
			bitmap = ((BitmapDrawable) movableFrameLayout.getBackground())
					.getBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 设置外层项目编号
	 *
	 * @param pid
	 */
	public void setProjectId(long pid) {
		mProjectId = pid;
	}

	/**
	 * 项目编号
	 *
	 * @return
	 */
	public long getProjectId() {
		return mProjectId;
	}

	/**
	 * 保存外层设置项目名称
	 *
	 * @param pname
	 */
	public void setProjectName(String pname) {
		mProjectName = pname;
	}

	/**
	 * @return 外层来源之前设置的项目名称
	 */
	public String getProjectName() {
		return mProjectName;
	}

	/**
	 * 获取项目GUID
	 * @return
	 */
	public String getProjectGUID(){
		return mProjectGUID;
	}
	
	/**
	 * 设置项目GUID
	 * @param mProjectGUID
	 */
	public void setProjectGUID(String mProjectGUID){
		this.mProjectGUID = mProjectGUID;
	}
	
	/**
	 * Project serialisation, saving and opening are delegated to the ProjectUtil singleton. The
	 * one-argument parse uses the TEA_CLIENT role.
	 */
	public String project2Json() throws Exception {
		return ProjectUtil.getInstance().toJson();
	}

	public String projectParseJson(String projectInfo) throws Exception {
		return projectParseJson(projectInfo, VVTagParams.TEA_CLIENT);
	}

	public String projectParseJson(String projectInfo, int role)
			throws Exception {
		return ProjectUtil.getInstance().parseJson(projectInfo, role);
	}

	public String saveProject2(ProjectBean pb) throws Exception {
		return ProjectUtil.getInstance().save(pb);
	}

	public boolean checkProject(String pFilePath) {
		return ProjectUtil.getInstance().checkFiles(pFilePath);
	}

	public boolean importProject(ProjectBean bean) {
		if (mProjectManager == null) {
			mProjectManager = new ProjectManager();
		}
		return mProjectManager.importProject(bean);
	}

	public String importProject2(ProjectBean bean) {
		return ProjectUtil.getInstance().open(bean);
	}

	/**
	 * Replaces all pages. Every image gets a view at an increasing child index and is hidden at
	 * once. A text is drawn at the current count without incrementing it.
	 */
	public void importPageList(ArrayList<Page> pagelist) {
		pages.setPages(pagelist);
		int imageCount = 0;
		for (Page p : pagelist) {
			List<BaseAction> actionList = p.getActionList();
			for (BaseAction ba : actionList) {
				if (ba.getActionType() == ActionType.IMAGE) {
					ba.draw(movableFrameLayout, imageCount++);
					ba.hideImage();
				}
				if (ba.getActionType() == ActionType.TEXT) {
					ba.draw(movableFrameLayout, imageCount);
				}
			}
		}
		updateUI(Constants.MSG_ACTIONTYPE_CHANGE,
				actionType);
		updateUI(Constants.MSG_ACTIONCOUNT_CHANGE,
				actionType);
		updateUI(Constants.MSG_PAGE_CHANGE,
				actionType);
	}

	/**
	 * 通过actionType设置画笔色彩
	 *
	 * @param color
	 */
	public void setPenColor(int color) {
		config.setPenColor(actionType, color);
	}

	/**
	 * 通过actionType获取画笔色彩
	 */
	public int getPenColor() {
		return config.getPenColor(actionType);
	}

	/**
	 * 通过actionType获取画笔色彩
	 *
	 * @param actionType
	 */
	public int getPenColor(int actionType) {
		return config.getPenColor(actionType);
	}

	/**
	 * 设置画笔中各个颜色的值
	 *
	 * @param index
	 * @param color
	 */
	public void setPenColor(int index, int color) {
		config.setPenColor(actionType, index, color);
	}

	/**
	 * 返回画笔三个颜色值
	 */
	public int[] getPenColor3() {
		return config.getPenColor3(actionType);
	}

	/**
	 * 当选中某个画笔时，要改变当前画笔状态，并且将index保存起来，下次再选该画笔将直接从index数组中取出对应颜色状态,如果为设置过该状态将会固定为第一个颜色
	 *
	 * @param index
	 */
	public void setPenColorIndex(int index) {
		config.setPenColorIndex(actionType, index);
	}

	/**
	 * 获取当前各个颜色的状态索引
	 *
	 * @return
	 */
	public int getPenColorIndex() {
		return config.getPenColorIndex(actionType);
	}

	public void setPenWidth(float penWidth) {
		config.setPenWidth(actionType, penWidth);
	}

	public float getPenWidth() {
		return config.getPenWidth(actionType);
	}

	public void setShapeFill(boolean shapeFill) {
		config.setShapeFill(actionType, shapeFill);
	}
	
	public void setCursorMoveup(boolean moveup){
		config.setCursorMoveup(moveup);
		cursorView.moveUp(moveup);
	}
	
	public boolean getCursorMoveup(){
		return config.getCursorMoveup();
	}

	public boolean getShapeFill() {
		return config.getShapeFill(actionType);
	}

	public void setTempActionTiomeout(String timeout) {
		config.setTempActionTimeout(actionType, timeout);
	}

	public String getTempActionTiomeout() {
		return config.getTempActionTiomeout(actionType);
	}
	
	public Matrix getMatrix(){
		return pages.current().getMatrix();
	}
	
	public float getPageScale(){
		return pages.current().getScale();
	}

	public void setLastLineType(int actionType) {
		config.setLastLineType(actionType);
	}

	public int getLastLineType() {
		return config.getLastLineType();
	}

	/**
	 * 展示摄像头预览界面
	 *
	 * @param renderType
	 * @param portrait
	 * @param beautyOpen
	 * @throws Exception
	 */
	public void showCamera(String renderType, boolean portrait,
			boolean beautyOpen) throws Exception {
		// Updates the params object held in config before handing it to the camera; with no camera
		// view nothing happens.
		if (cameraView != null) {
			CameraPreviewParams params = config.getCameraPreviewParams();
			params.portrait = portrait;
			params.renderType = renderType;
			params.beautyOpen = beautyOpen;
			cameraView.show(params);
		}
	}

	public void hideCamera() {
		if (cameraView != null) {
			cameraView.hide();
		}
	}
	
	/**
	 * 暂停摄像头预览
	 */
	public void pausePreview(){
		if(cameraView!=null){
			cameraView.pausePreview();
		}
	}
	/**
	 * 继续摄像头预览
	 */
	public void resumePreview(){
		if(cameraView!=null){
			cameraView.resumePreview();
		}
	}

	/**
	 * Uses cameraView without a null check, unlike the other camera methods.
	 */
	public boolean cameraVisible() {
		return cameraView.getVisibility() == View.VISIBLE;
	}

	public boolean isFrontCamera() {
		return cameraVisible() && cameraView.isFrontCamera();
	}

	public void showPointer() {
		if (pointerView != null)
			pointerView.show();
	}

	public void hidePointer() {
		if (pointerView != null)
			pointerView.hide();
	}

	/**
	 * Each call must be paired with closeDrawingCache; cropBitmap does this itself.
	 */
	public Bitmap openDrawingCache() {
		canvasBaseContainer.setDrawingCacheEnabled(true);
		return canvasBaseContainer.getDrawingCache();
	}

	public void closeDrawingCache() {
		canvasBaseContainer.setDrawingCacheEnabled(false);
	}

	public float getPageLeftMargin() {
		return pages.current().getTranslateX();
	}

	public float getPageTopMargin() {
		return pages.current().getTranslateY();
	}

	public void setScreenWidth(int width) {
		config.setScreenWidth(width);
	}

	public void setScreenHeight(int height) {
		config.setScreenHeight(height);
	}

	public int getScreenWidth() {
		return config.getScreenWidth();
	}

	public int getScreenHeight() {
		return config.getScreenHeight();
	}

	public int getDisplayWidth() {
		return config.getDisplayWidth();
	}

	public int getDisplayHeight() {
		return config.getDisplayHeight();
	}

	public int getBaseContainerWidth() {
		return config.getBaseContainerWidth();
	}

	public int getBaseContainerHeight() {
		return config.getBaseContainerHeight();
	}

	public int getCanvasContainerWidth() {
		return config.getCanvasContainerWidth();
	}

	public int getCanvasContainerHeight() {
		return config.getCanvasContainerHeight();
	}

	public View getCanvasBaseContainer() {
		return canvasBaseContainer;
	}

	public boolean getObjectEditable(int actionType){
		return config.getObjectEditable(actionType);
	}
	
	/**
	 * 设置画布上的所绘图形是否能编辑
	 * @param actionType
	 * @param editable
	 */
	public void setObjectEditable(int actionType,boolean editable){
		config.setObjectEditable(actionType, editable);
	}

	/**
	 * 设置光标形状
	 * @param type
	 */
	public void setCursorType(int type){
		// The type is saved to config even when no cursor view exists. The UI message names the
		// CURSOR tool whichever tool is active.
		config.setCursorType(type);
		if(cursorView == null){
			return;
		}
		if(actionType == ActionType.CURSOR){				
			cursorView.setCursorType(type);		
		}else {
			cursorView.setActionCursor(actionType);
		}
		updateUI(Constants.MSG_ACTIONTYPE_CHANGE,
				ActionType.CURSOR);	
	}
	
	public int getCursorType(){
		return config.getCursorType();
	}
	
	public int getCursorImageResourceId(){
		return cursorView!=null?cursorView.getImageResourceId():0;
	}
	
	public int getCanvasAspectratio() {
		return config.getCanvasAspectRatio();
	}

	public void setCurrentCanvasAspectRatio(int prop) {
		config.setCurrentCanvasAspectRatio(prop);
	}

	public int getCurrentCanvasAspectRatio() {
		return config.getCurrentCanvasAspectRatio();
	}

	/**
	 * 是否在绘制书写过程中都能进行画布的多点移动操作。
	 */
	public void setMultiTouchWhenWriting(boolean b) {
		multiTouchWhenWriting = b;
		config.setMultiTouchWhenWriting(b);
	}

	public boolean getMultiTouchWhenWriting() {
		// These getters reload the value from config and overwrite the field; initialization calls
		// them only for that side effect.
		multiTouchWhenWriting = config.getMultiTouchWhenWriting();
		return multiTouchWhenWriting;
	}

	public void setShowPointerWhenWriting(boolean show, boolean save){
		showPointerWhenWriting = show;
		if(save){
			config.setShowPointerWhenWriting(show);
		}

	}

	public void setShowPointerForeverWhenWriting(boolean show, boolean save){
		showPointerForeverWhenWriting = show;
		if(save){
			config.setShowPointerForeverWhenWriting(show);
		}
	}

	public boolean getShowPointerForeverWhenWriting(){
		return showPointerForeverWhenWriting = config.getShowPointerForeverWhenWriting();
	}
	
	public boolean getShowPointerWhenWriting(){
		return showPointerWhenWriting = config.getShowPointerWhenWriting();
	}

	/**
	 * 只在指定页为当前页时导入，当前页还没有MP4或MP3时才会导入对应的列表。
	 *
	 * @return 1，未导入；2，已导入；3，不是当前页。
	 */
	public int importVideos(int index, List<MP4PlayerParams> list, List<MP3PlayerParams> mp3List) {
		// Returns 3 (1 XOR 2) when the index is not the current page. On the current page, MP4 or
		// MP3 params are imported only when the page has none of that kind. Any import sets a
		// change bit, refreshes media and tags, and gives 2; otherwise the result stays 1.
		int repeatType = 1;
		if (pages.index() != index) {
			repeatType ^= 2;// 该页不是当前页。
		} else {
			int changeType = 0;
			if (pages.get(index).countUIMP4Params(true) == 0
					&& list.size() > 0) {
				pages.current().clearMP4PlayerParams();
				pages.current().addMP4PlayerParams(list);
				changeType ^= 1;
			}
			if (pages.get(index).getUIMP3Params().size() == 0
					&& mp3List.size() > 0) {
				pages.current().clearMP3PlayerParams();
				pages.current().addMP3PlayerParams(mp3List);
				changeType ^= 8;
				changeType ^= 2;
			}
			if (changeType != 0) {
				superMedia().show(index, pages.get(index).getUIMP4Params(),
						pages.get(index).getUIMP3Params());
				superVVTag().show(pages.index(), pages.current().getVVTagParams());
				repeatType = 2;
			}
		}
		return repeatType;
	}

	/**
	 * 当前页已有一个视频时不导入，只支持MP4和3GP格式。
	 *
	 * @param src
	 *            视频路径
	 * @return 0，格式不支持；1，未导入；2，已导入。
	 */
	public int importVideo(String src, boolean useSurfaceView,boolean autoplay) {
		// Returns 1 at once when the page already has one video. The extension check ignores case,
		// so "clip.Mp4" is accepted. The video is placed at the origin within the canvas
		// container, with a width and height of 0.
		int repeatType = 1;
		if (pages.current().countUIMP4Params(false) == 1) {
			return repeatType;
		}
		if (src.toUpperCase().endsWith(".MP4")
				|| src.toUpperCase().endsWith(".3GP")) {
			MP4PlayerParams mp4Params = new MP4PlayerParams();
			mp4Params.src = src;
			mp4Params.left = 0;
			mp4Params.top = 0;
			mp4Params.wrapperWidth = config.getCanvasContainerWidth();
			mp4Params.wrapperHeight = config.getCanvasContainerHeight();
			mp4Params.width = 0;
			mp4Params.height = 0;
			mp4Params.msec = 0;
			mp4Params.useSurfaceView = useSurfaceView;
			mp4Params.autoplay = autoplay;
			superMedia().addVideo(mp4Params);
			repeatType = 2;
		} else {
			repeatType = 0;
		}
		return repeatType;
	}

	/**
	 * 设置vv点击监听器
	 *
	 * @param vl
	 *            vv点击监听器
	 */
	public void setVVTagListener(VVTagListener vl) {
		superVVTag().setVVTagListener(vl);
	}

	public void setVVTagsEditable(boolean editable) {
		superVVTag().editable(editable);
	}

	public void vvTagAnimate(String id, boolean animate) {
		superVVTag().vvTagAnimate(id, animate);
	}

	private void importVVTags(int actionType, float left, float top) {
		int pickType = superVVTag().getVVType(actionType);
		VVTagParams vvTagParams = new VVTagParams(pickType);
		vvTagParams.left = left;
		vvTagParams.top = top;
		importVVTags(vvTagParams);
	}

	/**
	 * 只使用VVTagsParams里的这几个参数:type,text,target,tagid,left,top,width,height,client,
	 * 其余无效
	 *
	 * @param p
	 */
	public int importVVTags(VVTagParams p) {
		// Builds new params from the listed fields only, so other caller fields are dropped. The
		// result is 2 on every call.
		VVTagParams vvTagParams = new VVTagParams(p.type, p.text, p.target);
		vvTagParams.tagid = p.tagid;
		vvTagParams.top = p.top;
		vvTagParams.left = p.left;
		vvTagParams.width = p.width;
		vvTagParams.height = p.height;
		vvTagParams.client = p.client;
		superVVTag().addTag(vvTagParams);
		return 2;
	}

	/**
	 * 初始化画布信息
	 */
	public void initialization(CanvasBaseContainer baseView, Handler handler) {
		// The layout must contain the tagged views; cursorView and cameraView are used at once.
		// pages, the filters and mPdff are created before reset, because reset, clearAllPages and
		// nextPage all use them.
		canvasBaseContainer = baseView;
		canvasEventHandler = handler;

		movableFrameLayout = (MovableFrameLayout) canvasBaseContainer
				.findViewWithTag("VIEW_TAG_MOVABLEVIEW");
		canvasView = (CanvasView) movableFrameLayout
				.findViewById(R.id.view_canvas);
		cameraView = (CameraView) canvasBaseContainer
				.findViewWithTag("VIEW_TAG_CAMERAVIEW");
		pointerView = (PointerView) canvasBaseContainer
				.findViewWithTag("VIEW_TAG_POINTERVIEW");
		cursorView = (CursorView) canvasBaseContainer
				.findViewWithTag("VIEW_TAG_CUSORVIEW");
		cursorView.moveUp(Wkb.getCursorMoveup());
		cameraView.setCameraPreviewListener(new CameraPreviewListener() {
			@Override
			public void onParamsChange(CameraPreviewParams params) {
				config.setCameraPreviewParams(params);
			}
		});
		canvasView.setTouchDelegate(this);

		pages = new Pages();
		imageFilterUtils = new ImageFilterUtils(movableFrameLayout.getContext());
		mPdff = new Pdf(movableFrameLayout);

		getMultiTouchWhenWriting();
		getShowPointerWhenWriting();
		getShowPointerForeverWhenWriting();

		reset();
	}

	public ImageFilterUtils getImageFilterUtils() {
		return imageFilterUtils;
	}

	public void setPPTStateListener(ReadyStateChangeListener rscl) {
		mPdff.setReadyStateChangeListener(rscl);
	}

	/**
	 * The document state is cleared before the pages, so nextPage takes the non-document branch
	 * and creates the first blank page. setCanvasAspectratio runs after pdfModel is false, so it
	 * is not skipped.
	 */
	public void reset() {
		mProjectId = 0L;
		mProjectGUID = null;
		mProjectName = null;
		setBackgroundColor(Color.WHITE);
		pdfModel = false;
		mPdff.reset();
		actionType = config.getActionType();
		setCursorType(getCursorType());
		setActionType(actionType);
		clearAllPages();
		nextPage();
		setCanvasAspectratio(config.getCanvasAspectRatio(), false);
		ensureCacheBitmap();
		hideColorPicker();
	}
	
	private void hideColorPicker(){
		if(colorPicker != null && colorPicker.getVisibility() == View.VISIBLE){
			colorPicker.hide();
		}
	}

	/**
	 * 设置通用mp3播放器。
	 *
	 * @param mp3Player
	 */
	public void addMP3Player(UIMP3Player mp3Player) {
		mp3player = mp3Player;
		MP3PlayerParams params = new MP3PlayerParams();
		params.wrapperWidth = config.getScreenWidth();
		params.wrapperHeight = config.getScreenHeight();
		mp3player.setParams(params);
	}

	public UIMP3Player getUIMP3Player() {
		return mp3player;
	}

	/**
	 * The player's x is computed from the right edge of the centred canvas, minus its own width
	 * and 10 px. Example: base 1920, canvas 1440, player 300 gives 1920-240-300-10=1370.
	 */
	public void showUIMP3Player(List<MP3Info> mp3Infos, boolean autoplay) {
		superMedia().pauseAll("");
		mp3player.show(mp3Infos);
		mp3player.moveTo(getBaseContainerWidth()
				- (getBaseContainerWidth() - getCanvasContainerWidth()) / 2
				- mp3player.getUIWidth() - 10, 10);
		mp3player.closeWindow();
		if (autoplay) {
			mp3player.play();
		}
	}

	/**
	 * @return 画布中独自占用的一个视频播放器
	 */
	public SuperMediaPlayer getSuperMP4Player() {
		return superMedia();
	}

	public SuperMediaPlayer getGlableSuperMP4Player() {
		return superMediaPlayer;
	}

	/**
	 * Created on first use; every later call rebinds it to the current base container. superVVTag
	 * follows the same pattern.
	 */
	private SuperMediaPlayer superMedia() {
		if (superMediaPlayer == null) {
			superMediaPlayer = new SuperMediaPlayer(canvasBaseContainer);
		} else {
			superMediaPlayer.updateBaseView(canvasBaseContainer);
		}
		return superMediaPlayer;
	}

	/**
	 * @return 画布中独自占用的VVTag.
	 */
	public SuperVVTageView getSuperVVTageView() {
		return superVVTag();
	}

	private SuperVVTageView superVVTag() {
		if (superVVTageView == null) {
			superVVTageView = new SuperVVTageView(canvasBaseContainer);
		} else {
			superVVTageView.updateBaseView(canvasBaseContainer);
		}
		return superVVTageView;
	}
	
	/**
     * 添加颜色选择面板.
     *
     * @param colorPicker
     */
    public void addColorPicker(final ColorPicker colorPicker) {
    	this.colorPicker = colorPicker;
    }

	public MovableFrameLayout getMovableFrameLayout() {
		return movableFrameLayout;
	}

	public CanvasView getCanvasView() {
		return canvasView;
	}

	/**
	 * Called only by CanvasUtilsHolder. It clears project data, document state and pages but keeps
	 * the view references.
	 */
	private void destroy() {
		mProjectId = 0;
		mProjectGUID = null;
		mProjectName = null;
		mBackgroundResid = 0;

		pdfModel = false;
		mPdff.reset();

		clearAllPages();
		ensureCacheBitmap();
	}
	
	/**
	 * Chooses the instance by the core's current instance id, so calls made under different ids
	 * reach different canvases.
	 */
	public static final CanvasUtils getInstance() {
		String instanceId = WkbCore.INSTANCE.currentInstanceId();
		return CanvasUtilsHolder.getInstance(instanceId);
	}
	
	public static final void destroyInstance(String instanceId) {
		CanvasUtilsHolder.destroyInstance(instanceId);
	}
	

	/**
	 * Maps instance ids to canvases. getInstance creates a canvas the first time an id is
	 * requested; destroyInstance resets it and removes it, and ignores unknown ids.
	 */
	private static class CanvasUtilsHolder {

		private static final Map<String, CanvasUtils> INSTANCES = new ConcurrentHashMap<String, CanvasUtils>();
		
		public static CanvasUtils getInstance(String instanceId) {
			CanvasUtils re = INSTANCES.get(instanceId);
			if (null == re) {
				re = new CanvasUtils();
				INSTANCES.put(instanceId, re);
			}
			return re;
		}
		
		public static void destroyInstance(String instanceId) {
			CanvasUtils re = INSTANCES.get(instanceId);
			if (null != re) {
				re.destroy();
				INSTANCES.remove(instanceId);
			}
		}
	}
	
}
