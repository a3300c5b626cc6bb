/*
 * Saves the current canvas as a project folder and rebuilds the canvas from such a folder. A
 * project is a directory under the workspace holding a JSON manifest, a thumbnail and a resources
 * directory for copied files. saveProject reads the state held by CanvasUtils and Wkb and writes
 * the manifest, its pages and each page's serialized actions. importProject parses the manifest
 * into new Page objects first, and only then resets CanvasUtils and loads those pages into it.
 * Import finds the folder through the bean's filepath, which saveProject sets to the project
 * directory name.
 */
package wkb.core2.canvas.action.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import wkb.core2.WkbConfig;
import wkb.core2.WkbCore;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.Page;
import wkb.core2.canvas.action.Angle;
import wkb.core2.canvas.action.Arrow;
import wkb.core2.canvas.action.Axis;
import wkb.core2.canvas.action.BaseAction;
import wkb.core2.canvas.action.Bubble;
import wkb.core2.canvas.action.Circle;
import wkb.core2.canvas.action.Cone;
import wkb.core2.canvas.action.Cube;
import wkb.core2.canvas.action.Curve;
import wkb.core2.canvas.action.Cylinder;
import wkb.core2.canvas.action.DottedLine;
import wkb.core2.canvas.action.DottedStraight;
import wkb.core2.canvas.action.Ellipse;
import wkb.core2.canvas.action.ImageAction;
import wkb.core2.canvas.action.IsoscelesRightTriangle;
import wkb.core2.canvas.action.IsoscelesTriangle;
import wkb.core2.canvas.action.Line;
import wkb.core2.canvas.action.MarkLine;
import wkb.core2.canvas.action.Parabola;
import wkb.core2.canvas.action.Pen;
import wkb.core2.canvas.action.Polygon;
import wkb.core2.canvas.action.PureAxis;
import wkb.core2.canvas.action.Rectangle;
import wkb.core2.canvas.action.RegularTriangle;
import wkb.core2.canvas.action.Rhombus;
import wkb.core2.canvas.action.RightTriangle;
import wkb.core2.canvas.action.SmartLine;
import wkb.core2.canvas.action.Square;
import wkb.core2.canvas.action.Star;
import wkb.core2.canvas.action.Straight;
import wkb.core2.canvas.action.TextAction;
import wkb.core2.export.ActionType;
import wkb.core2.export.ProjectBean;
import wkb.core2.export.Type;
import wkb.core2.export.Wkb;
import wkb.core2.util.FileUtil;
import wkb.core2.util.ImageUtils;
import wkb.core2.util.MatrixUtils;
import wkb.core2.util.StringUtils;

public class ProjectManager {
	/**
	 * Manifest keys. importProject reads these same keys back, so renaming one breaks loading of
	 * projects already saved.
	 */
	private static final String ATTR_NAME = "name";
	private static final String ATTR_GUID = "guid";
	private static final String ATTR_VERSION = "version";
	private static final String ATTR_VERSION_CODE = "version-code";
	private static final String ATTR_CREATETIME = "createtime";
	private static final String ATTR_ASPECTRATIO = "aspectratio"; // 画板宽高比
	private static final String ATTR_BACKGROUND_IMAGE = "background-image";
	private static final String ATTR_BACKGROUND_COLOR = "background-color";
	private static final String ATTR_THUMBNAIL = "thumbnail"; // 缩略图
	private static final String ATTR_PDFMODEL = "pdfmodel";
	private static final String ATTR_PDFFILE = "pdffile"; // 图片型PDF时复制到资源目录的文件名
	private static final String ATTR_TOTAL_PAGES = "totalpages";
	private static final String ATTR_PAGE_INDEX = "page-index";
	private static final String ATTR_PDF_INDEX = "pdf-index";
	// page matrix
	private static final String ATTR_PAGE_MATRIX = "matrix";
	private static final String ATTR_PAGE_SCALE = "scale";
	private static final String ATTR_PAGE_TRANSLATEX = "translate-x";
	private static final String ATTR_PAGE_TRANSLATEY = "translate-y";
	
	/**
	 * File and directory names inside each project folder; the folder itself is
	 * PROJECT_NAME_PREFIX followed by the guid.
	 */
	private final static String MANIFEST_FILE_NAME = "manifest.json";
	private final static String THUMB_SUFFIX = ".gnp";
	private static final String RESOURCE_DIR_NAME = "resources";
	private static final String PROJECT_NAME_PREFIX = "project-";
	
	/**
	 * Written as the manifest "version" string; import passes the stored string to every action's
	 * parseJson.
	 */
	public static final String VERSION_1_2 = "1.3";
	/**
	 * Written as "version-code"; import uses it to decide which page fields exist (pdf-index from
	 * 3, matrix and transform from 4).
	 */
	public static final int VERSION_CODE = 4;
	
	public ProjectManager() {
		// DO NOTHING
	}

	/**
	 * Returns true only after the manifest is written; any failure returns false. The bean is
	 * updated before any disk work, so after a failed save it still carries the new guid,
	 * filepath, thumbnail name, date and version.
	 */
	public boolean saveProject(ProjectBean item) {
		// save to ***/project-<guid>/
		String guid = StringUtils.isEmpty(item.getGuid()) ? UUID.randomUUID().toString() : item.getGuid();
		String projectname = PROJECT_NAME_PREFIX + guid;
		String basedir = WkbConfig.DEFAULT_SAVE_WORKSPACE + projectname + File.separator;
		String resourcedir = basedir + RESOURCE_DIR_NAME + File.separator;
		String thumbfilename = guid + THUMB_SUFFIX;
		String thumbfile = basedir + thumbfilename;
		String manifestFile = basedir + MANIFEST_FILE_NAME;
		File file = new File(manifestFile);
		String createtime = StringUtils.getCurTimeStr();
		item.setGuid(guid); 
		item.setFilepath(projectname);
		item.setThumbnail(thumbfilename);
		item.setCreate_date(createtime);
		item.setVersion(VERSION_1_2);
		
		// Both directories must exist before the thumbnail is saved and before actions are
		// serialized into the resources directory.
		if(!FileUtil.checkFilePathExists(basedir)) {
			FileUtil.createDirectory2(basedir);
		}
		if(!FileUtil.checkFilePathExists(resourcedir)) {
			FileUtil.createDirectory2(resourcedir);
		}
		// The manifest file is created empty here and filled only at the end; createNewFile
		// failing returns false before anything else is written.
		if(!FileUtil.checkFilePathExists(manifestFile)) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				return false;
			}
		}
		// The drawing cache is scaled to 400 by 300 and saved at quality 50 as the thumbnail; an
		// IOException here returns false.
		Bitmap bitmap = Wkb.openDrawingCache();
		bitmap = ImageUtils.zoomBitmap(bitmap, 400, 300);
		try {
			ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), thumbfile, bitmap, 50);
		} catch (IOException e) {
			return false;
		}
		Wkb.closeDrawingCache();
		
		// Stays empty unless the canvas shows an image-type PDF, so the manifest's pdffile is ""
		// otherwise.
		String pdffilename = "";
		if(Wkb.isPdfModel() && Wkb.getPdfType() == Type.IMAGEPDF) {
			File srcPdfFile = Wkb.getPdfFile();
			pdffilename = srcPdfFile.getName();
			String dstPdfFilePath = resourcedir + pdffilename;
			File dstPdfFile = new File(dstPdfFilePath);
			
			// The PDF is copied only if a file with that name is not already in resources, so
			// saving the same project again does not copy it a second time.
			if(!dstPdfFile.exists()) {
				FileUtil.copyFile(srcPdfFile, dstPdfFilePath);
			}
		}
		
		boolean result = false;
		try {
			JSONObject manifest = new JSONObject();
			manifest.put(ATTR_NAME, projectname);
			manifest.put(ATTR_GUID, guid);
			manifest.put(ATTR_VERSION, VERSION_1_2);
			manifest.put(ATTR_VERSION_CODE, VERSION_CODE);
			manifest.put(ATTR_CREATETIME, createtime);
			manifest.put(ATTR_ASPECTRATIO, CanvasUtils.getInstance().getCanvasAspectratio());
			manifest.put(ATTR_THUMBNAIL, thumbfilename);
			manifest.put(ATTR_BACKGROUND_IMAGE, CanvasUtils.getInstance().getBackgroundResoure());
			manifest.put(ATTR_BACKGROUND_COLOR, CanvasUtils.getInstance().getBackgroundColor());
			// True only for an image-type PDF, matching the case where the file was copied; import
			// uses this flag to decide whether to load resources/pdffile.
			manifest.put(ATTR_PDFMODEL, CanvasUtils.getInstance().isPdfModel() && CanvasUtils.getInstance().getPdfType() == Type.IMAGEPDF);
			manifest.put(ATTR_PDFFILE, pdffilename);
			manifest.put(ATTR_TOTAL_PAGES, CanvasUtils.getInstance().pageCount());
			manifest.put(ATTR_PAGE_INDEX, CanvasUtils.getInstance().pageIndex());
			
			JSONArray pages = new JSONArray();
			List<Page> pageList = CanvasUtils.getInstance().pageList();
			
			
			// Each page becomes one JSON object in list order; import rebuilds the pages in that
			// same order, so the saved page-index still points at the same page.
			for(Page page : pageList) {
				JSONObject pageJsonObj = new JSONObject();
				// left and top are always written as 0 and are not read back by importProject.
				pageJsonObj.put("left", 0);
				pageJsonObj.put("top", 0);
				pageJsonObj.put(ATTR_PDF_INDEX, page.getPdfIndex());
				pageJsonObj.put(ATTR_PAGE_MATRIX, MatrixUtils.getMatrix(page.getMatrix()));
				pageJsonObj.put(ATTR_PAGE_SCALE, page.getScale());
				pageJsonObj.put(ATTR_PAGE_TRANSLATEX, page.getTranslateX());
				pageJsonObj.put(ATTR_PAGE_TRANSLATEY, page.getTranslateY());
				
				JSONArray actions = new JSONArray();
				List<BaseAction> actionList = page.getActionList();
				// Each action serializes itself and may write its own files under resourcedir; an
				// action whose toJson returns null is left out of the page.
				for(BaseAction action : actionList) {
					JSONObject jsonObj = action.toJson(resourcedir);
					if(null != jsonObj) {
						actions.put(jsonObj);
					}
				}
				pageJsonObj.put("actions", actions);
				
				pages.put(pageJsonObj);
			}
			manifest.put("pages", pages);
			
			FileUtil.writeString2File(manifest.toString(), file);
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	
	/**
	 * Returns false when the manifest cannot be read or parsed, when it has no pages, or when the
	 * PDF fails to load. All parsing happens before the canvas is reset, so a parse error leaves
	 * the current canvas unchanged.
	 */
	public boolean importProject(ProjectBean item) {
		String projectname = item.getFilepath();
		String basedir = WkbConfig.DEFAULT_SAVE_WORKSPACE + projectname + File.separator;
		String resourcedir = basedir + RESOURCE_DIR_NAME + File.separator;
		String manifestFile = basedir + MANIFEST_FILE_NAME;
		
		boolean result = false;
		// Holds the manifest values until the pages are parsed, so canvas settings are applied
		// only once the whole file has been read.
		Map<String, Object> projectMap = new HashMap<String, Object>();
		ArrayList<Page> pageList = new ArrayList<Page>();
		try {
			String fileStr = FileUtil.readStringFromFile(WkbCore.INSTANCE.getContext(), manifestFile);
			JSONObject manifest = new JSONObject(fileStr);
			
			projectMap.put("id", item.getId());
			projectMap.put("name", item.getFilepath());
			projectMap.put(ATTR_ASPECTRATIO, manifest.getInt(ATTR_ASPECTRATIO));
			// getInt throws if a key is missing or not a number, so a manifest lacking any of
			// these keys fails the whole import.
			projectMap.put(ATTR_BACKGROUND_IMAGE, manifest.getInt(ATTR_BACKGROUND_IMAGE));
			projectMap.put(ATTR_BACKGROUND_COLOR, manifest.getInt(ATTR_BACKGROUND_COLOR));
			projectMap.put(ATTR_PDFMODEL, manifest.getBoolean(ATTR_PDFMODEL));
			projectMap.put(ATTR_PDFFILE, manifest.getString(ATTR_PDFFILE));
			projectMap.put(ATTR_TOTAL_PAGES, manifest.getInt(ATTR_TOTAL_PAGES));
			projectMap.put(ATTR_PAGE_INDEX, manifest.getInt(ATTR_PAGE_INDEX));
			
			String version = manifest.getString(ATTR_VERSION);
			// A missing version-code is treated as 0, which turns off the optional page fields
			// below. Example: a version-code 2 manifest gives pages with neither pdf-index nor
			// matrix; a version-code 4 manifest gives both.
			int versionCode = 0;
			try{
				versionCode = manifest.getInt(ATTR_VERSION_CODE);
			}catch(Exception e) {
				
			}
			
			JSONArray pages = manifest.getJSONArray("pages");
			for(int i=0; i<pages.length(); i++) {
				Page page = new Page();
				JSONObject pageObect = (JSONObject)pages.get(i);
				// pdf-index 仅在 version-code >= 3 时存在
				if(versionCode >= 3) {
					page.setPdfIndex(pageObect.getInt(ATTR_PDF_INDEX));
					
				}
				
				// Stays null for manifests below version-code 4, and MarkLine.setPaint then
				// receives null.
				Matrix matrix = null;
				if(versionCode >= 4) {
					matrix = MatrixUtils.getMatrix(pageObect.getJSONArray(ATTR_PAGE_MATRIX));
					page.setMatrix(matrix);
					page.setScale((float)pageObect.getDouble(ATTR_PAGE_SCALE));
					page.setTranslateX((float)pageObect.getDouble(ATTR_PAGE_TRANSLATEX));
					page.setTranslateY((float)pageObect.getDouble(ATTR_PAGE_TRANSLATEY));
				}
			
				JSONArray actions = pageObect.getJSONArray("actions");
				// Each action is chosen by its "action-type" number and fills itself from its
				// "path" object. A type that matches no case leaves action null and is silently
				// skipped.
				for(int j=0; j<actions.length(); j++) {
					JSONObject actionJson = actions.getJSONObject(j);
					int actionType = actionJson.getInt("action-type");
					JSONObject pathJson = actionJson.getJSONObject("path");
					BaseAction action = null;
					switch (actionType) {
					case ActionType.LINE:
						action = new Line();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.DOTTED_LINE:
						action = new DottedLine();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.PEN_LINE:
						action = new Pen();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.MARK_LINE:
						// MarkLine is the only action that also receives the page matrix, after
						// parsing.
						action = new MarkLine();
						action.parseJson(pathJson, resourcedir, version);
						((MarkLine)action).setPaint(matrix);
						page.addAction(action);
						break;
					case ActionType.STRAIGHT:
						action = new Straight();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.DOTTED_STRAIGHT:
						action = new DottedStraight();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.ELLIPSE:
						action = new Ellipse();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					
					case ActionType.RECTANGLE:
						action = new Rectangle();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.POLYGON:
						action = new Polygon();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.ARROW:
						action = new Arrow();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.STAR:
						action = new Star();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.BUBBLE:
						action = new Bubble();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.CURVE:
						action = new Curve();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.AXIS:
						action = new Axis();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.ISOSCELES_TRIANGLE:
						action = new IsoscelesTriangle();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.REGULAR_TRIANGLE:
						action = new RegularTriangle();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.SQUARE:
						action = new Square();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.CIRCLE_:
						action = new Circle();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.ANGLE:
						action = new Angle();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.PARABOLA:
						action = new Parabola();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.CUBE:
						action = new Cube();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					
					case ActionType.RHOMBUS:
						action = new Rhombus();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.RIGHT_TRIANGLE:
						action = new RightTriangle();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.ISOSCELES_RIGHT_TRIANGLE:
						action = new IsoscelesRightTriangle();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.CYLINDER:
						action = new Cylinder();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.CONE:
						action = new Cone();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.SMART_PEN:
						// SmartLine reads "circle" from the outer action object, not from "path",
						// and does so before parseJson.
						action = new SmartLine();
						((SmartLine)action).isCircle(actionJson.getInt("circle"));
						
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					
					case ActionType.PURE_AXIS:
						action = new PureAxis();
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					
					case ActionType.IMAGE:
						// Image and text actions need an Android Context, taken from the canvas
						// views, so those views must exist before import.
						action = new ImageAction(CanvasUtils.getInstance().getMovableFrameLayout().getContext());
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					case ActionType.TEXT:
						action = new TextAction(CanvasUtils.getInstance().getCanvasView().getContext());
						action.parseJson(pathJson, resourcedir, version);
						page.addAction(action);
						break;
					
					}
				}
				// 当前页指针指向最后一个
				page.setActionIndex(actions.length() - 1);
				
				pageList.add(page);
			}
			// A manifest with an empty pages array is rejected before reset, leaving the current
			// canvas in place.
			if(pageList.size() == 0) 
				return false;
			
			// init canvas
			CanvasUtils.getInstance().reset();
			CanvasUtils.getInstance().setCanvasAspectratio((Integer)projectMap.get(ATTR_ASPECTRATIO), false);
			int backgroundColor = (Integer)projectMap.get(ATTR_BACKGROUND_COLOR);
			
			CanvasUtils.getInstance().setBackgroundColor(backgroundColor);
			// A stored background image of 0 means none, so the resource is set only for non-zero
			// values.
			int backgroundImage = (Integer)projectMap.get(ATTR_BACKGROUND_IMAGE);
			if(backgroundImage != 0) {
				CanvasUtils.getInstance().setBackgroundResoure(backgroundImage);
			}
			// The PDF is loaded from the project's resources before the page list is imported; if
			// loading fails the import returns false after the reset.
			boolean isPdfModel = (Boolean)projectMap.get(ATTR_PDFMODEL);
			if(isPdfModel) {
				String pdfname = (String)projectMap.get(ATTR_PDFFILE);
				File pdffile = new File(resourcedir + pdfname);
				try {
					CanvasUtils.getInstance().importPdf(pdffile);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			CanvasUtils.getInstance().importPageList(pageList);
			
			// The id comes from the bean, not the manifest; the cast expects a Long, and any other
			// type throws and is caught below, returning false.
			CanvasUtils.getInstance().setProjectId((Long)projectMap.get("id"));
			CanvasUtils.getInstance().setProjectName((String)projectMap.get("name"));
			// Turns to the page that was current at save time, using the index stored when the
			// project was saved.
			CanvasUtils.getInstance().trun2Page((Integer)projectMap.get(ATTR_PAGE_INDEX));
			
			result = true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
