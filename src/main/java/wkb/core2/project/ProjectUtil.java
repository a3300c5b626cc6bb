/*
 * Saves the current whiteboard as a project folder in the workspace and loads such a folder back
 * onto the canvas. Saving builds a folder name of creation time plus id, creates the folder tree,
 * writes a cover image, and then writes the Project JSON to manifest.json. Loading reads that
 * manifest, rebuilds each board page and its drawn elements as Page and BaseAction objects, and
 * scales them to the current canvas. It then pushes background, PPT, music and pages into the
 * shared CanvasUtils singleton. All paths come from one map built by createDirectoryName, so save
 * and load agree on the layout only while they use the same project name.
 */
package wkb.core2.project;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.calritix.mp3player.MP3Info;
import net.calritix.mp4player.MP4PlayerParams;
import net.calritix.vvview.VVTagParams;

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
import wkb.core2.canvas.action.Parallelogram;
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
import wkb.core2.canvas.action.tools.ProjectManager;
import wkb.core2.export.ActionType;
import wkb.core2.export.ProjectBean;
import wkb.core2.export.Wkb;
import wkb.core2.util.BitmapUtil;
import wkb.core2.util.DisplayUtil;
import wkb.core2.util.FileUtil;
import wkb.core2.util.ImageUtils;
import wkb.core2.util.StringUtils;

public class ProjectUtil {
    /**
     * Each sub-folder name ends in the path separator, so appending another name or a file name
     * gives a nested path directly.
     */
    private final static String DIR_RESOURCE = "resource" + File.separator;
    private final static String DIR_AUDIO = "audio" + File.separator;
    private final static String DIR_VIDEO = "video" + File.separator;
    private final static String DIR_PPT = "ppt" + File.separator;
    private final static String DIR_IMAGE = "image" + File.separator;

    private final static String MANIFEST_NAME = "manifest.json";


    private ProjectUtil() {
    }

    /**
     * Returns the one shared instance; the holder class is loaded only on first call, so the JVM
     * creates the instance lazily and only once.
     */
    public final static ProjectUtil getInstance() {
        return ProjectUtilHolder.INSTANCE;
    }

    private static class ProjectUtilHolder {
        private final static ProjectUtil INSTANCE = new ProjectUtil();
    }


    /**
     * Serializes the current board into a manifest string without touching the disk: the directory
     * map is only computed, never created, and id and name are both fixed to "vvschool".
     */
    public String toJson() throws Exception{
        Project project = new Project();
        project.setId("vvschool");
        project.setCreateTime(StringUtils.getCurTimeStr2());
        Map<String, String> dirMap = createDirectoryName(project.getCreateTime() + "_" + project.getId());
        project.setName("vvschool");
        project.initFromWkb(dirMap);

        String manifestStr = project.getString();

        return manifestStr;
    }

    /**
     * Loads a manifest string for the default teacher client.
     */
    public String parseJson(String json) throws Exception{
        return parseJson(json, VVTagParams.TEA_CLIENT);
    }

    /**
     * Resources referenced by the JSON are looked up under the fixed "vvschool" folder in the
     * workspace, not under a per-project folder.
     */
    public String parseJson(String json,int client) throws Exception{
        Map<String, String> dirMap = createDirectoryName("vvschool");
        return parseJson("vvschool",json,dirMap,client);
    }

    /**
     * Returns "success" or an error message instead of throwing for an empty manifest or a write
     * failure; folder creation and JSON building can still throw.
     */
    public String save(ProjectBean projectBean) throws Exception {
        String s;
        String uuid = projectBean.getGuid();
        String createTime = projectBean.getCreate_date();

        // A project without a guid is treated as new and gets a fresh UUID and creation time; an
        // existing guid keeps its time, so re-saving writes into the same folder.
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            createTime = StringUtils.getCurTimeStr2();
        }
        Project project = new Project();
        project.setId(uuid);
        project.setCreateTime(createTime);
        // The folder name is createTime_uuid, and the same string is later stored as the bean's
        // filepath so open() can find it again.
        Map<String, String> dirMap = createDirectory(project.getCreateTime() + "_" + project.getId());
        // The cover is written before the manifest, so a failed manifest write can still leave a
        // fresh cover behind.
        createCover(dirMap.get("projectPath"));

        project.setName(projectBean.getTitle());

        project.initFromWkb(dirMap);

        String manifestStr = project.getString();

        if (TextUtils.isEmpty(manifestStr)) {
            s = "failed, manifest is empty";
        } else {
            // createFile deletes any old manifest first, so the file is fully replaced, not
            // appended to.
            File manifest = createFile(dirMap.get("manifestPath"));
            try {
                FileUtil.writeString2File(manifestStr, manifest);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                s = ioe.getMessage();
                return s;
            }
            // The bean is updated only after the manifest was written; on failure it keeps its old
            // values.
            projectBean.setGuid(uuid);
            projectBean.setCreate_date(createTime);
            projectBean.setFilepath(dirMap.get("projectName"));
            // The version string "5" has no '.', so open() will read this project through the
            // manifest path, not through ProjectManager.
            projectBean.setVersion(String.valueOf(5));
            projectBean.setRemamrk3("0");
            s = "success";
        }
        return s;
    }

    /**
     * Deletes any file at the path, then creates an empty one if nothing is there, so the caller
     * always gets a fresh empty file.
     */
    private File createFile(String path) throws IOException {
        deleteFile(path);
        File file = new File(path);
        if (!FileUtil.checkFilePathExists(path)) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Scales the drawing cache to 400 by 300 and stores it as cover.gnp in the project folder; an
     * IOException while saving is only logged.
     */
    private void createCover(String basePath) {
        Bitmap cover = ImageUtils.zoomBitmap(Wkb.openDrawingCache(), 400, 300);
        try {
            String coverPath = basePath + "cover.gnp";
            deleteFile(coverPath);
            ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), coverPath, cover, 50);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // The drawing cache is closed after the save attempt, including when the save threw an
        // IOException.
        Wkb.closeDrawingCache();
    }

    /**
     * Deletes a file if it exists and only logs any exception, so callers carry on even if
     * deletion fails.
     */
    private void deleteFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * True only when workspace/projectName/manifest.json exists; the resource folders are not
     * checked.
     */
    public boolean checkFiles(String projectName) {
        boolean flag;

        String projectPath = WkbConfig.DEFAULT_SAVE_WORKSPACE + projectName + File.separator;

        File file = new File(projectPath + "manifest.json");

        flag = file.exists();

        return flag;
    }

    /**
     * Creates the folder tree from createDirectoryName in parent-first order: project folder,
     * resource folder, then its four sub-folders.
     */
    private Map<String, String> createDirectory(String projectName) throws IOException {
        Map<String, String> dirMap = createDirectoryName(projectName);
        if (!FileUtil.checkFilePathExists(dirMap.get("projectPath"))) {
            FileUtil.createDirectory2(dirMap.get("projectPath"));
        }
        // A .nomedia file is added only when a sub-folder is newly created, which keeps Android's
        // media scanner from indexing its audio, images and video.
        if (!FileUtil.checkFilePathExists(dirMap.get("resourcePath"))) {
            FileUtil.createDirectory2(dirMap.get("resourcePath"));
            createFile(dirMap.get("resourcePath") + ".nomedia");
        }
        if (!FileUtil.checkFilePathExists(dirMap.get("audioPath"))) {
            FileUtil.createDirectory2(dirMap.get("audioPath"));
            createFile(dirMap.get("audioPath") + ".nomedia");
        }
        if (!FileUtil.checkFilePathExists(dirMap.get("imagePath"))) {
            FileUtil.createDirectory2(dirMap.get("imagePath"));
            createFile(dirMap.get("imagePath") + ".nomedia");
        }
        if (!FileUtil.checkFilePathExists(dirMap.get("pptPath"))) {
            FileUtil.createDirectory2(dirMap.get("pptPath"));
            createFile(dirMap.get("pptPath") + ".nomedia");
        }
        if (!FileUtil.checkFilePathExists(dirMap.get("videoPath"))) {
            FileUtil.createDirectory2(dirMap.get("videoPath"));
            createFile(dirMap.get("videoPath") + ".nomedia");
        }

        return dirMap;

    }


    /**
     * Computes the paths only and creates nothing. For projectName "P" it maps projectPath to
     * workspace+"P/", manifestPath to "P/manifest.json", and resourcePath to "P/resource/" with
     * audio, image, ppt and video folders below it.
     */
    private Map createDirectoryName(String projectName) {

        Map<String, String> dirMap = new HashMap<>();

        dirMap.put("projectName", projectName);
        String projectPath = WkbConfig.DEFAULT_SAVE_WORKSPACE + projectName + File.separator;
        dirMap.put("projectPath", projectPath);

        String manifestPath = projectPath + "manifest.json";
        dirMap.put("manifestPath", manifestPath);

        String resourcePath = projectPath + DIR_RESOURCE;
        dirMap.put("resourcePath", resourcePath);
        String audioPath = resourcePath + DIR_AUDIO;
        dirMap.put("audioPath", audioPath);
        String imagePath = resourcePath + DIR_IMAGE;
        dirMap.put("imagePath", imagePath);
        String pptPath = resourcePath + DIR_PPT;
        dirMap.put("pptPath", pptPath);
        String videoPath = resourcePath + DIR_VIDEO;
        dirMap.put("videoPath", videoPath);
        return dirMap;
    }


    /**
     * Chooses the loader by the bean's version: a version containing '.' goes to ProjectManager,
     * any other version goes through manifest.json in the bean's filepath folder.
     */
    public String open(ProjectBean projectBean) {
        String s;
        if (projectBean.getVersion().contains(".")) {
            //新协议
            ProjectManager pm = new ProjectManager();
            s = pm.importProject(projectBean) ? "success" : "failed";
        } else {
            //老协议
            String projectName = projectBean.getFilepath();
            // filepath holds the folder name written by save(), so this rebuilds the same paths
            // that save used.
            Map<String, String> dirMap = createDirectoryName(projectName);
            String projectStr = FileUtil.readStringFromFile(WkbCore.INSTANCE.getContext(), dirMap.get("manifestPath"));

            if (TextUtils.isEmpty(projectStr)) {
                s = "failed, manifest is empty.";
            } else {
                try {
                    // Exceptions from parsing or loading are turned into their message as the
                    // return value.
                    s = parseJson(projectBean.getGuid(), projectStr, dirMap);
                } catch (Exception e) {
                    s = e.getMessage();
                }
            }
        }

        return s;
    }

    /**
     * Loads a manifest for the default teacher client.
     */
    private String parseJson(String projectId, String projectStr, Map<String, String> dirMap) throws Exception {
        return parseJson(projectId, projectStr, dirMap, VVTagParams.TEA_CLIENT);

    }

    /**
     * Parses the manifest, rebuilds all pages and loads them onto the shared canvas; returns
     * "success" or a failure text, and can throw on malformed top-level JSON.
     */
    private String parseJson(String projectId, String projectStr, Map<String, String> dirMap,int client) throws Exception{
        String s;
        JSONObject projectObject = new JSONObject(projectStr);

        if (projectObject == null) {
            s = "failed, parse json error.";
        } else {
            Project project = new Project();
            project.fromJson(projectObject);
            // The canvas is first switched to the project's own aspect so that the container size
            // read back matches the shape of the saved pages.
            int projectAspect = getProjectAspect(project);
            float[] pageSize = setPageAspect(projectAspect);
            // One uniform scale maps saved project coordinates onto the current canvas; every page
            // and element below reuses it.
            Matrix adaptiveMatrix = getAdaptiveMatrix(projectAspect, pageSize, project);
            ArrayList<Page> pageList = new ArrayList<>();
            //解析pagelist
            for (BoardPage boardPage : project.getBoardPages()) {
                Page page = new Page();
                page.setTranslateX(boardPage.getTranslateX());
                page.setTranslateY(boardPage.getTranslateY());
                page.setScale(boardPage.getScale());
                // Each page keeps its own saved pan and zoom as a matrix, separate from the
                // adaptive scale.
                Matrix pageMatrix = getPageMatrix(boardPage);
                page.setMatrix(pageMatrix);

                if (boardPage.getPptPage() != null) {
                    // The saved PPT page number is 1-based and the canvas pdf index is 0-based, so
                    // page 1 becomes index 0.
                    page.setPdfIndex(boardPage.getPptPage().getPage() - 1);
                }

                if (boardPage.getVideo() != null) {
                    MP4PlayerParams params = boardPage.getVideo().toParams(dirMap.get("videoPath"), adaptiveMatrix);
                    page.setProjectVideo(params);
                }

                // Tag positions are scaled with the same adaptive matrix as the elements, and the
                // client value is passed on to them.
                if(boardPage.getVVTags() != null){
                    List<VVTagParams> params = boardPage.getVVTagParams(adaptiveMatrix,client);
                    page.setProjectVVTags(params);
                }

                JSONArray actionArray = boardPage.getElements();
                // Each element is parsed on its own; a bad element, an unknown type code or a null
                // action throws inside the try and is logged and skipped, so the rest of the page
                // still loads.
                for (int actionIndex = 0; actionIndex < actionArray.length(); actionIndex++) {
                    try {
                        JSONObject actionObject = actionArray.getJSONObject(actionIndex);
                        BaseAction baseAction = createActionFromJson(actionObject, dirMap, project.getVersionCode());
                        // Text and image elements take the adaptive matrix as their matrix, pen
                        // strokes are moved with pageDrag, and every other shape uses pageDragUp.
                        if (baseAction.getActionType() == ActionType.TEXT || baseAction.getActionType() == ActionType.IMAGE) {
                            baseAction.params().setMatrix(adaptiveMatrix);
                        } else if (baseAction.getActionType() == ActionType.PEN_LINE) {
                            baseAction.pageDrag(adaptiveMatrix);
                        } else {
                            baseAction.pageDragUp(adaptiveMatrix);
                        }
                        page.addAction(baseAction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pageList.add(page);
            }

            // With no pages the canvas is left untouched and a failure text is returned.
            if (pageList.size() == 0) {
                s = "failed, pagesize is 0";
            } else {
                // From here on the shared canvas is reset and modified; a later early return
                // leaves it partly loaded with no pages imported.
                CanvasUtils.getInstance().reset();
                CanvasUtils.getInstance().setCanvasAspectratio(project.getAspectratio(), false);

                // The background is taken only from the first board page and applied to the whole
                // canvas.
                Background bg = project.getBoardPages().get(0).getBackground();
                // Type 1 is a colour string passed to Color.parseColor, which throws on an
                // unparsable value; type 2 is an image file read from the image folder; any other
                // type leaves the reset background.
                if (bg.getType() == 1) {
                    CanvasUtils.getInstance().setBackgroundColor(Color.parseColor(bg.getColor()));
                } else if (bg.getType() == 2) {
                    String imageUri = "file://" + dirMap.get("imagePath") + bg.getFile();
                    Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE.getContext(), Uri.parse(imageUri));
                    CanvasUtils.getInstance().setBackgroundBitmap(bitmap);
                }

                PPT ppt = project.getPpt();
                // PPT type 1 imports a pdf file from the ppt folder; type 2 opens
                // pptFile/index.html from that folder with the page count and project size; other
                // types import nothing.
                if (ppt != null) {
                    try {
                        int pptType = ppt.getType();
                        String pptFile = ppt.getFile();
                        if (pptType == 1) {//pdf
                            File file = new File(dirMap.get("pptPath") + pptFile);
                            CanvasUtils.getInstance().importPdf(file);
                        } else if (pptType == 2) {//html
                            String url = "file:///" + dirMap.get("pptPath") + pptFile + File.separator + "index.html";
                            CanvasUtils.getInstance().importPdf(url, project.getBoardPages().size(), project.getWidth(), project.getHeight(), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        s = e.getMessage();
                        return s;
                    }
                }

                // The music file is wrapped in a one-item list with an empty second field and
                // handed to the canvas MP3 player.
                Music music = project.getMusic();
                if(music != null){
                    String path = dirMap.get("audioPath") + music.getFile();
                    MP3Info mp3Info = new MP3Info(music.getTitle(), "", path);
                    List<MP3Info> mp3Infos = new ArrayList<>();
                    mp3Infos.add(mp3Info);
                    CanvasUtils.getInstance().showUIMP3Player(mp3Infos,false);
                }



                // Pages are imported only after background, PPT and music are set.
                CanvasUtils.getInstance().importPageList(pageList);
                CanvasUtils.getInstance().setProjectGUID(projectId);
                CanvasUtils.getInstance().setProjectName(project.getName());
                // currentPage is 1-based, so a saved page 3 opens canvas page index 2.
                int currentPageIndex = project.getCurrentPage() - 1;
                if (ppt != null && ppt.getType() == 2) {// html ppt 总是从第一页开始
                    CanvasUtils.getInstance().trun2Page(0);
                } else {
                    CanvasUtils.getInstance().trun2Page(currentPageIndex);
                }
                s = "success";
            }
        }
        return s;
    }

    /**
     * Turns one element's JSON into a drawable action by type code, or returns null when the
     * mapped code matches no case.
     */
    private BaseAction createActionFromJson(JSONObject object, Map<String, String> dirMap, String version) throws Exception {
        BaseAction baseAction = null;

        // The JSON type code is first translated with TypeMapping.getOld and then matched against
        // ActionType; a code missing from the table throws a NullPointerException when unboxed.
        int actionType = TypeMapping.getOld(object.getInt("type"));

        switch (actionType) {
            case ActionType.PEN_LINE:
                baseAction = new Pen();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.LINE:
                baseAction = new Line();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.DOTTED_LINE:
                baseAction = new DottedLine();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.MARK_LINE:
                baseAction = new MarkLine();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.ELLIPSE:
                baseAction = new Ellipse();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.RECTANGLE:
                baseAction = new Rectangle();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.POLYGON:
                baseAction = new Polygon();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.ARROW:
                baseAction = new Arrow();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.STAR:
                baseAction = new Star();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.STRAIGHT:
                baseAction = new Straight();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.DOTTED_STRAIGHT:
                baseAction = new DottedStraight();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.CURVE:
                baseAction = new Curve();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.BUBBLE:
                baseAction = new Bubble();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.AXIS:
                baseAction = new Axis();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.ISOSCELES_TRIANGLE:
                baseAction = new IsoscelesTriangle();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.REGULAR_TRIANGLE:
                baseAction = new RegularTriangle();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.SQUARE:
                baseAction = new Square();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.CIRCLE_:
                baseAction = new Circle();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.ANGLE:
                baseAction = new Angle();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.PARABOLA:
                baseAction = new Parabola();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.CUBE:
                baseAction = new Cube();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.RHOMBUS:
                baseAction = new Rhombus();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.RIGHT_TRIANGLE:
                baseAction = new RightTriangle();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.ISOSCELES_RIGHT_TRIANGLE:
                baseAction = new IsoscelesRightTriangle();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.CYLINDER:
                baseAction = new Cylinder();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.CONE:
                baseAction = new Cone();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.SMART_PEN:
                baseAction = new SmartLine();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.PARALLELOGRAM:
                baseAction = new Parallelogram();
                baseAction.parseJson(object, "", version);
                break;
            case ActionType.PURE_AXIS:
                baseAction = new PureAxis();
                baseAction.parseJson(object, "", version);
                break;
            // Only images get a base path, the image folder, so the stored file name can be
            // resolved; image and text actions also need a context from the live canvas views.
            case ActionType.IMAGE:
                baseAction = new ImageAction(CanvasUtils.getInstance().getMovableFrameLayout().getContext());
                baseAction.parseJson(object, dirMap.get("imagePath"), version);
                break;
            case ActionType.TEXT:
                baseAction = new TextAction(CanvasUtils.getInstance().getCanvasView().getContext());
                baseAction.parseJson(object, "", version);
                break;
            // Unknown types fall through to a null result, which the caller's loop skips through
            // its catch.
            default:
                break;

        }

        return baseAction;
    }


    /**
     * 设置页面比例
     */
    private float[] setPageAspect(int aspectratio) {
        // Changes the canvas aspect, then reads back the container width and height that result,
        // as pageSize[0] and pageSize[1].
        CanvasUtils.getInstance().setCanvasAspectratio(aspectratio, false);
        float[] pageSize = new float[2];
        float canvasWidth = CanvasUtils.getInstance().getCanvasContainerWidth();
        float canvasHeight = CanvasUtils.getInstance().getCanvasContainerHeight();
        pageSize[0] = canvasWidth;
        pageSize[1] = canvasHeight;
        return pageSize;
    }

    /**
     * 计算板书本身的比例
     */
    private int getProjectAspect(Project project) {
        // The cast makes the division floating point, so a 1920 by 1080 project gives about 1.778
        // instead of 1.
        float ratio = project.getWidth() / (float) project.getHeight();

        // Returns 43 or 169 when DisplayUtil recognises the ratio, and 1 for anything else.
        int aspect = 1;
        if (DisplayUtil.is4_3(ratio)) {
            aspect = 43;
        } else if (DisplayUtil.is16_9(ratio)) {
            aspect = 169;
        }

        return aspect;
    }

    /**
     * 计算加载要移动画布的矩阵
     * 1. 首先按宽度缩放，然后再看高度是否超出，超出则按高度缩放
     */
    private Matrix getAdaptiveMatrix(int oldAspect, float[] pageSize, Project project) {

        Matrix matrix = new Matrix();
        // Fit by width first and fall back to fitting by height when the scaled height overflows.
        // For a 1600 by 900 page and a 1280 by 960 project, width gives 1.25 and a height of 1200,
        // which exceeds 900, so the scale becomes 900/960 = 0.9375.
        float scale = pageSize[0] / project.getWidth();
        float h = project.getHeight() * scale;
        if (h > pageSize[1]) {
            scale = pageSize[1] / project.getHeight();
        }
        // Scaling about the origin keeps the top-left corner of the saved board fixed on the
        // canvas.
        matrix.postScale(scale, scale, 0f, 0f);
        return matrix;
    }

    /**
     * 获取缩放位移在读取的位图上转换
     */
    private Matrix getPageMatrix(BoardPage boardPage) {
        Matrix matrix = new Matrix();
        float tw = boardPage.getTranslateX();
        float th = boardPage.getTranslateY();
        float scale = boardPage.getScale();
        // Scale is applied before translate, so a point (x, y) maps to (s·x + tx, s·y + ty); with
        // s = 2 and offsets (10, 5), point (3, 4) becomes (16, 13).
        matrix.postScale(scale, scale);
        matrix.postTranslate(tw, th);
        return matrix;
    }

}
