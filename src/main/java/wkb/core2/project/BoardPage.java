/*
 * Captures one canvas page as a snapshot that can be saved, and restores it from JSON. The Page
 * constructor copies the view transform (x scale and translation), the background, the PDF page
 * rectangle, the first video, the tags and the drawn actions. It saves image and video files into
 * the directories held in the dirs map under imagePath and videoPath. toJson writes the snapshot
 * as an object, and the JSONObject constructor reads it back; getVVTagParams then rebuilds tag
 * parameters under a caller's matrix.
 */
package wkb.core2.project;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.calritix.mp4player.MP4PlayerParams;
import net.calritix.vvview.VVTagParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.Page;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.export.Wkb;
import wkb.core2.util.ImageUtils;
import wkb.core2.util.MatrixUtils;
import wkb.core2.util.StringUtils;

public class BoardPage {

	private float translateX;
	private float translateY;
	private float scale;

	private PPTPage pptPage;
	private Background background;

	private Video video;
	private VVTag[] vvtags;

	private JSONArray elements;

	public final static String MP4_SUFFIX = ".mp4";

	public BoardPage(Page page, Map<String, String> dirs) throws Exception {

		this.translateX = 0;
		this.translateY = 0;
		// All of these starting values are overwritten by initialize.
		this.scale = 0;
		this.pptPage = null;
		this.background = new Background();
		this.video = null;
		this.vvtags = null;
		this.elements = new JSONArray();

		initialize(page, dirs);
	}

	/**
	 * 从画布页面读取平移、缩放、背景、视频、标签及元素信息
	 * 
	 * @throws Exception
	 *             保存背景图片失败时抛出
	 */
	private void initialize(Page page, Map<String, String> dirs)
			throws Exception {

		// 获取Metrix
		Matrix matrix_ = page.getMatrix();

		// 获取缩放比例
		this.scale = MatrixUtils.getScaleXFromMatrix(matrix_);
		// 获取平移参数
		this.translateX = MatrixUtils.getTxFromMatrix(matrix_);
		this.translateY = MatrixUtils.getTyFromMatrix(matrix_);

		this.background = getBackground(page, dirs);
		this.pptPage = getPPTPage(page);
		this.video = getVideo(page, dirs.get("videoPath"));
		this.vvtags = getVVTags(page);

		List<BaseAction> actionList = page.getActionList();
		elements = new JSONArray();
		int aIndex = page.getActionIndex();

		// Only actions up to and including the action index are kept, so later actions are left
		// out, and an index of -1 yields no elements. Actions whose toJson returns null are
		// skipped.
		for (int i = 0; i <= aIndex; i++) {
			BaseAction action = actionList.get(i);
			JSONObject jObj = action.toJson(dirs.get("imagePath"));
			if (jObj != null) {
				elements.put(jObj);
			}
		}
	}

	/**
	 * 取得PPTPage
	 */
	private PPTPage getPPTPage(Page page) {

		// 准备返回结果
		PPTPage pptPage = null;

		// 当前为PDF模式
		if (CanvasUtils.getInstance().isPdfModel()) {

			// The container's top-left and bottom-right corners are mapped through the page
			// matrix; for example, a 100x50 container under scale 2 and translation (10, 10) gives
			// the rectangle (10, 10, 210, 110).
			Matrix matrix_ = page.getMatrix();
			float[] src = { 0, 0, Wkb.getCanvasContainerWidth(),
					Wkb.getCanvasContainerHeight() };
			float[] dst = new float[4];
			matrix_.mapPoints(dst, src);

			RectF rect = new RectF(dst[0], dst[1], dst[2], dst[3]);
			// The zero-based PDF index is stored one-based, so index 0 becomes page 1.
			pptPage = new PPTPage(page.getPdfIndex() + 1, rect);
		}
		return pptPage;
	}

	/**
	 * 取得Video
	 */
	private Video getVideo(Page page, String path) {

		Video video_ = null;
		List<MP4PlayerParams> mp4s = page.copyUIMP4Params(false);
		MP4PlayerParams params_ = null;
		// Only the first MP4 on the page is kept; any other videos are ignored.
		if (null != mp4s && mp4s.size() > 0) {
			params_ = mp4s.get(0);
		}
		if (null != params_) {
			String src_ = params_.src;
			// A source starting with http is kept as it is; a local file is copied under a random
			// name with the .mp4 suffix, and that name is stored.
			if (!params_.src.startsWith("http")) {
				src_ = Common.saveFile(new File(params_.src), path, MP4_SUFFIX);
			}

			RectF rect = new RectF(params_.left, params_.top, params_.left
					+ params_.width, params_.top + params_.height);
			video_ = new Video(src_, rect, params_.degree);
		}
		return video_;
	}

	/**
	 * 取得VVTags
	 */
	private VVTag[] getVVTags(Page page) {

		// Returns null, not an empty array, when the page has no tags, so toJson omits the vvtags
		// key.
		VVTag[] tags = null;
		List<VVTagParams> params = page.getCurrentVVTagParams();

		if (null != params && params.size() > 0) {
			tags = new VVTag[params.size()];
			for (int i = 0; i < params.size(); i++) {
				VVTag tag = new VVTag(params.get(i));
				tags[i] = tag;
			}
		}
		return tags;
	}

	/**
	 * 取得背景
	 */
	private Background getBackground(Page page, Map<String, String> dirs)
			throws Exception {

		// 准备返回结果
		Background background_ = null;

		int bgr = CanvasUtils.getInstance().getBackgroundResoure();

		// A non-zero background resource means the canvas uses a bitmap. The bitmap is saved with
		// quality 100 under a random name with the project image suffix.
		if (bgr != 0) { // 有背景资源

			Bitmap bitmap = CanvasUtils.getInstance().getBackgroundBitmap();

			String png_name = UUID.randomUUID().toString() + Project.PNG_SUFFIX;
			String path = dirs.get("imagePath") + png_name;
			try {
				ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), path,
						bitmap, 100);
				background_ = new Background(2, png_name);
			} catch (Exception ioe) {
				background_ = new Background(1, StringUtils.valueOfColor(Color.WHITE));
				// A save failure is rethrown as a plain Exception carrying only the message, so
				// the BoardPage constructor fails as well.
				throw new Exception(ioe.getMessage());
			}

		} else { // 没有背景资源
			int bgc = CanvasUtils.getInstance().getBackgroundColor();
			background_ = new Background(1,
					StringUtils.valueOfColor(bgc));
		}

		return background_;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject boardPageJson = new JSONObject();
		boardPageJson.put("translatex", translateX);
		boardPageJson.put("translatey", translateY);
		boardPageJson.put("scale", scale);
		// The PDF rectangle, video and tags are optional keys, written only when present;
		// background and elements are always written.
		if (pptPage != null) {
			boardPageJson.put("pptpage", pptPage.toJson());
		}
		boardPageJson.put("background", background.toJson());
		if (video != null) {
			boardPageJson.put("video", video.toJson());
		}
		if (vvtags != null) {
			boardPageJson.put("vvtags", vvtags2Json());
		}
		boardPageJson.put("elements", elements);

		return boardPageJson;
	}

	private JSONArray vvtags2Json() throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < vvtags.length; i++) {
			jsonArray.put(vvtags[i].toJson());
		}
		return jsonArray;
	}

	public BoardPage(JSONObject jObj) throws JSONException {
		
		// The translation, scale and elements keys are required; getDouble and getJSONArray throw
		// JSONException when they are absent.
		translateX = (float)jObj.getDouble("translatex");
		translateY = (float)jObj.getDouble("translatey");
		scale = (float)jObj.getDouble("scale");
		// A stored scale of 0 would collapse any mapping, so it is read as the identity scale 1.
		if(scale == 0){
			scale = 1;
		}
		
		if (jObj.has("pptpage")) {
			pptPage = new PPTPage(jObj.getJSONObject("pptpage"));
		} else {
			pptPage = null;
		}

		// A missing optional object leaves the matching field null.
		if (jObj.has("background")) {
			background = new Background(jObj.getJSONObject("background"));
		} else {
			background = null;
		}

		if (jObj.has("video")) {
			video = new Video(jObj.getJSONObject("video"));
		} else {
			video = null;
		}

		if (jObj.has("vvtags")) {
			vvtags = json2VVTags(jObj.getJSONArray("vvtags"));
		} else {
			vvtags = null;
		}

		elements = jObj.getJSONArray("elements");
	}

	private VVTag[] json2VVTags(JSONArray jArry) throws JSONException {

		VVTag[] vvTags = new VVTag[jArry.length()];
		for (int i = 0; i < vvTags.length; i++) {
			VVTag tag = new VVTag(jArry.getJSONObject(i));
			vvTags[i] = tag;
		}
		return vvTags;
	}

	public float getTranslateX() {
		return translateX;
	}

	public float getTranslateY() {
		return translateY;
	}

	public float getScale() {
		return scale;
	}

	public Background getBackground() {
		return background;
	}

	public PPTPage getPptPage() {
		return pptPage;
	}

	public Video getVideo() {
		return video;
	}

	public VVTag[] getVVTags() {
		return vvtags;
	}

	/**
	 * 根据给定的缩放及平移参数，返回VVTagParams列表
	 * 
	 * @param matrix
	 *            参数变换Matrix
	 * @param client
	 *            指定client
	 * @throws JSONException
	 */
	public List<VVTagParams> getVVTagParams(Matrix matrix, int client)
			throws JSONException {

		List<VVTagParams> vvtList = new ArrayList<VVTagParams>();

		// Expects vvtags to be set; pages read without tags hold null here, and this loop reads
		// its length.
		for (int i = 0; i < vvtags.length; i++) {

			VVTagParams param = vvtags[i].toParams();
			param.client = client;

			// Each tag rectangle is mapped through the matrix and truncated to ints; for example,
			// left 10, top 20, width 30, height 40 under scale 2 becomes left 20, top 40, width
			// 60, height 80.
			float[] src = { param.left, param.top, param.left + param.width,
					param.top + param.height };
			float[] dst = new float[4];
			matrix.mapPoints(dst, src);

			param.left = (int) dst[0];
			param.top = (int) dst[1];
			param.width = (int) (dst[2] - dst[0]);
			param.height = (int) (dst[3] - dst[1]);

			vvtList.add(param);
		}

		return vvtList;
	}

	public JSONArray getElements() {
		
		// Returns the page's own array, so changes made by the caller show up in later toJson
		// output.
		return this.elements;
	}

}
