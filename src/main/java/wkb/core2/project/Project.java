/*
 * Builds a whole board project from the live canvas and converts it to and from a JSON string.
 * initFromWkb fills the fields taken from the canvas. It copies music, PDF or HTML slides, and
 * each page's images and videos into the directories named in the dirs map. getString then writes
 * everything out, and fromJson reads such an object back into the same fields. The id, name and
 * creation time do not come from the canvas; they are filled only by the setters or by fromJson.
 */
package wkb.core2.project;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.calritix.mp3player.MP3Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.Page;
import wkb.core2.export.Type;
import wkb.core2.util.FileUtil;

public class Project {

	/**
	 * Sets the default versionCode string; fromJson replaces it with the stored value.
	 */
	public final static int VERSION = 5;
	
	public static final String ATTR_ID = "id";
	public static final String ATTR_NAME = "name";
	public static final String ATTR_PLATFORM = "platform";
	public static final String ATTR_VERSION_CODE = "versioncode";
	public static final String ATTR_PRODUCT_TYPE = "ptype";
	public static final String ATTR_CREATETIME = "createtime";
	public static final String ATTR_PPT = "ppt";
	public static final String ATTR_CURRENT_PAGE = "currentpage";
	public static final String ATTR_ASPECTRATIO = "aspectratio";
	public static final String ATTR_MUSIC = "music";
	public static final String ATTR_WIDTH = "boardwidth";
	public static final String ATTR_HEIGHT = "boardheight";
	public static final String ATTR_PAGES = "pages";

	// 保存文件后缀
	public static final String PNG_SUFFIX = ".gnp";
	public static final String PDF_SUFFIX = ".fdp";
	public static final String MP3_SUFFIX = ".mp3";

	private String id;
	private String name;
	private String platform;
	private String versionCode = String.valueOf(VERSION);
	private String ptype = "80";
	private String createTime;
	private PPT ppt;
	private int currentPage;
	private int aspectratio;
	private Music music;
	private int width;
	private int height;
	private List<BoardPage> boardPages;

	// 获取课程字符串
	public String getString() throws Exception {

		JSONObject jObj = new JSONObject();
		jObj.put(ATTR_ID, id);
		jObj.put(ATTR_NAME, name);
		// Platform is always written as Android, whatever the platform field holds.
		jObj.put(ATTR_PLATFORM, "Android");
		jObj.put(ATTR_VERSION_CODE, versionCode);
		jObj.put(ATTR_PRODUCT_TYPE, ptype);
		jObj.put(ATTR_CREATETIME, createTime);
		if (ppt != null) {
			jObj.put(ATTR_PPT, ppt.toJson());
		}
		jObj.put(ATTR_CURRENT_PAGE, currentPage);
		jObj.put(ATTR_ASPECTRATIO, aspectratio);
		if (music != null) {
			jObj.put(ATTR_MUSIC, music.toJson());
		}
		jObj.put(ATTR_WIDTH, width);
		jObj.put(ATTR_HEIGHT, height);

		// With no pages this value is null, and org.json removes a key put with a null value, so
		// the pages key is left out.
		JSONArray pages = pages2String();
		jObj.put(ATTR_PAGES, pages);

		return jObj.toString();
	}

	// 将页面数组转换成Json数组
	private JSONArray pages2String() throws Exception {

		JSONArray jArry = null;
		// A null list and an empty list both give null rather than an empty array.
		if (boardPages != null) {
			if (boardPages.size() > 0) {
				jArry = new JSONArray();
				for (BoardPage boardPage : boardPages) {
					jArry.put(boardPage.toJson());
				}
			}
		}
		return jArry;
	}

	// 从画布资料生成Project
	public void initFromWkb(Map<String, String> dirs) throws Exception {

		// The canvas page index is zero-based and is stored one-based, matching the default of 1
		// used by fromJson.
		currentPage = CanvasUtils.getInstance().pageIndex() + 1;

		aspectratio = CanvasUtils.getInstance().getCanvasAspectratio();

		width = CanvasUtils.getInstance().getCanvasContainerWidth();
		height = CanvasUtils.getInstance().getCanvasContainerHeight();

		MP3Info mp3Info = CanvasUtils.getInstance().getUIMP3Player()
				.getPlayList();

		// Music is set only when the player has a playlist entry; otherwise any earlier value
		// stays.
		if (null != mp3Info) {
			music = saveMusic(dirs, mp3Info);
		}

		// Each directory string is joined directly with generated file names, so each entry in
		// dirs must end with a path separator.
		setPPT(dirs);
		setPages(CanvasUtils.getInstance().pageList(), dirs);
	}
	private Music saveMusic(Map<String, String> dirs, MP3Info mp3Info) {
		File file = new File(mp3Info.getPath());
		String name = Common
				.saveFile(file, dirs.get("audioPath"), MP3_SUFFIX);
		// Title and author are joined with one space, so the title Song and the author Band give
		// Song Band.
		Music music_ = new Music(name, mp3Info.getTitle()
				+ " " + mp3Info.getAuthor());
		return music_;
	}
	private void setPPT(Map<String, String> dirs) throws IOException {

		if (CanvasUtils.getInstance().isPdfModel()) { // pdf模式
			Type type = CanvasUtils.getInstance().getPdfType();
			// An image PDF is copied as a single file and stored as type 1. An animated PDF has
			// its HTML folder copied and is stored as type 2. Any other type, or non-PDF mode,
			// leaves ppt as it was.
			if (type == Type.IMAGEPDF) { // 图片
				String name = Common.saveFile(CanvasUtils.getInstance()
						.getPdfFile(), dirs.get("pptPath"), PDF_SUFFIX);
				this.ppt = new PPT(1, name);
			} else if (type == Type.ANIMPDF) { // 动画
				String name = savePPT(CanvasUtils.getInstance().getPPTPath(),
						dirs.get("pptPath"));
				this.ppt = new PPT(2, name);
			}
		}
	}
	private String savePPT(String path, String dir) throws IOException {

		// 准备返回值
		String name = null;

		// Only paths ending in .html are copied; anything else returns null, which then becomes
		// the PPT file name.
		if (path.endsWith(".html")) {

			String dirPath = path.replace("file:///", "");
			dirPath = dirPath.substring(0,
					dirPath.lastIndexOf(File.separator) + 1);
			File dirFile = new File(dirPath);
			name = UUID.randomUUID().toString();
			File dstDir = new File(dir + name);

			FileUtil.copyDirectory(dirFile, dstDir);
		}

		return name;
	}
	private void setPages(List<Page> pages, Map<String, String> dirs)
			throws Exception {

		// Builds one BoardPage per canvas page, in canvas order; an exception from any page stops
		// the loop and leaves a partial list.
		boardPages = new ArrayList<BoardPage>();

		for (int i = 0; i < pages.size(); i++) {
			Page page = pages.get(i);
			BoardPage boardPage = new BoardPage(page, dirs);
			boardPages.add(boardPage);
		}
	}

	// 将键值对转换成Project属性
	public void fromJson(JSONObject jObj) throws JSONException {

		// The keys id, versioncode, ptype, createtime, aspectratio, boardwidth, boardheight and
		// pages are required and throw JSONException when missing. Name and platform default to
		// empty strings, and currentpage defaults to 1.
		id = jObj.getString(Project.ATTR_ID);
		if (jObj.has(Project.ATTR_NAME)) {
			name = jObj.getString(Project.ATTR_NAME);
		} else {
			name = "";
		}

		if (jObj.has(Project.ATTR_PLATFORM)) {
			platform = jObj.getString(Project.ATTR_PLATFORM);
		} else {
			platform = "";
		}
		versionCode = jObj.getString(Project.ATTR_VERSION_CODE);
		ptype = jObj.getString(Project.ATTR_PRODUCT_TYPE);
		createTime = jObj.getString(Project.ATTR_CREATETIME);

		if (jObj.has(Project.ATTR_PPT)) {
			ppt = new PPT(jObj.getJSONObject(Project.ATTR_PPT));
		} else {
			ppt = null;
		}
		if (jObj.has(Project.ATTR_CURRENT_PAGE)) {
			currentPage = jObj.getInt(Project.ATTR_CURRENT_PAGE);
		} else {
			currentPage = 1;
		}
		
		aspectratio = jObj.getInt(Project.ATTR_ASPECTRATIO);

		if (jObj.has(Project.ATTR_MUSIC)) {
			music = new Music(jObj.getJSONObject(Project.ATTR_MUSIC));
		} else {
			music = null;
		}

		width = jObj.getInt(Project.ATTR_WIDTH);
		height = jObj.getInt(Project.ATTR_HEIGHT);

		boardPages = getPagesFromJson(jObj.getJSONArray(Project.ATTR_PAGES));
	}
	
	/**
	 * An empty array gives null rather than an empty list, matching what pages2String writes when
	 * there are no pages.
	 */
	private List<BoardPage> getPagesFromJson(JSONArray jArry)
			throws JSONException {

		List<BoardPage> pages = null;
		if (jArry != null) {
			int len = jArry.length();
			if (len != 0) {
				pages = new ArrayList<BoardPage>();
				for (int i = 0; i < len; i++) {
					BoardPage page = new BoardPage(jArry.getJSONObject(i));
					pages.add(page);
				}
			}
		}
		return pages;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public PPT getPpt() {
		return ppt;
	}

	public void setPpt(PPT ppt) {
		this.ppt = ppt;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getAspectratio() {
		return aspectratio;
	}

	public void setAspectratio(int aspectratio) {
		this.aspectratio = aspectratio;
	}

	public Music getMusic() {
		return music;
	}

	public void setMusic(Music music) {
		this.music = music;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Returns the project's own list, so a caller that changes it changes what getString writes.
	 */
	public List<BoardPage> getBoardPages() {
		return boardPages;
	}

	public void setBoardPages(List<BoardPage> boardPages) {
		this.boardPages = boardPages;
	}
}
