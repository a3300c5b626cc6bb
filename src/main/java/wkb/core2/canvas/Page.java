/*
 * Holds one page's drawing history as an ordered action list with an undo pointer, plus
 * touch-driven page transforms and lists of video, audio and tag parameters. actionIndex marks the
 * last applied action: draw paints only up to it, preStep and nextStep move it, and adding or
 * deleting first drops anything past it. actionCount keeps per-type totals that adding, deleting
 * and clearing adjust along with the list. Page gestures go through PageTouchUtils, and the matrix
 * it returns is forwarded to every action.
 */
package wkb.core2.canvas;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.calritix.mp3player.MP3PlayerParams;
import net.calritix.mp4player.MP4PlayerParams;
import net.calritix.vvview.VVTagParams;

import wkb.core2.canvas.action.BaseAction;
import wkb.core2.canvas.action.MarkAction;
import wkb.core2.canvas.action.Pen;
import wkb.core2.canvas.action.tools.ActionCount;
import wkb.core2.export.ActionType;

public class Page {
	
	private int pdfIndex;
	
	private PageTouchUtils pageUtils = new PageTouchUtils();
	
	private List<BaseAction> actions = new ArrayList<BaseAction>();
	
	private ActionCount actionCount = new ActionCount();
	
	private MP4PlayerParams videoFromProject;


	
	/**
	 * Copy-on-write lists iterate over a snapshot, so adding or removing while a loop runs over
	 * them does not throw.
	 */
	private final List<MP4PlayerParams> uimp4Params = new CopyOnWriteArrayList<>();
	private final List<MP3PlayerParams> uimp3Params = new CopyOnWriteArrayList<>();

	private final List<VVTagParams> vvTagParams ;
	/**
	 * Project tags are merged into vvTagParams only when getVVTagParams is called.
	 */
	private List<VVTagParams> vvTagsFromProject ;

	
	/***
	 * 页面指针
	 */
	private int actionIndex = -1;

	public Page(){
		vvTagParams = new CopyOnWriteArrayList<>();
	}
	/***
	 * 上一步
	 */
	public void preStep(){
		// Undo deselects and hides the action at the pointer, and for a mark makes the action it
		// hid visible again; the pointer drops even if this throws, e.g. when the marked action's
		// id is no longer in the list.
		if(actionIndex != -1){
			try {
				getAction(actionIndex).params().setSelected(false);
				getAction(actionIndex).hideImage();
				if(getAction(actionIndex).getActionType() == ActionType.MARK){
					BaseAction action = getActionById(((MarkAction)getAction(actionIndex)).getMarkActionId());
					action.params().setVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				actionIndex--;
			}
		}
	}
	
	/***
	 * 下一步
	 */
	public void nextStep(){
		// At the end of the list this does nothing; otherwise the next action is shown, and for a
		// mark the action it points to is hidden again, redoing what hideAction did.
		if(actionIndex != actions.size()-1){
			actionIndex++;
			if(actionIndex > -1){
				getAction(actionIndex).showImage();
			}
			if(getAction(actionIndex).getActionType() == ActionType.MARK){
				BaseAction action = getActionById(((MarkAction)getAction(actionIndex)).getMarkActionId());
				action.params().setVisible(false);
			}
		}
	}
	
	public void addAction(BaseAction action){
		// Actions whose id is already present, or that report themselves unavailable, are ignored.
		// The redo tail is dropped first, e.g. with 5 actions and the pointer at 2, actions 3 and
		// 4 go and the new one becomes index 3.
		if(getActionById(action.getActionId()) == null){
			if(action.isAvailable()){
				/**
				 * 清除不需要的图层
				 */
				refreshActionList();
				
				actions.add(action);
				/**
				 * 指定可用actionIndex
				 */
				actionIndex = actions.size() - 1;
				
				actionCount.incrementAndGet(action.getActionType());
								
			}
		}
	}
	
	public BaseAction getAction(int i){
		// Returns null for an index past the end instead of throwing.
		return actions != null && i <= actions.size() - 1 ?actions.get(i) : null ;
	}
	/**
	 * 根据id获取图层
	 * @param id
	 * @return
	 */
	public BaseAction getActionById(String id){
		BaseAction ret = null;
		// Linear search: the first action with an equal id wins, and null means no match.
		for(BaseAction action : actions){
			if(action.getActionId().equals(id)){
				ret = action;
				break;
			}
		}
		return ret;
	}
	
	public List<BaseAction> getActionList(){
		return actions;
	}
	
	public int actionSize(){
		return actions.size();
	}
	
	public int actionSize(int actionType){
		return actionCount.get(actionType);
	}
	
	/***
	 * 隐藏图层
	 * @param action
	 */
	public void hideAction(BaseAction action) {
		// Hiding is stored as an undoable MarkAction holding the hidden action's id, so preStep
		// can show it again and nextStep hide it again.
		refreshActionList();
		action.params().setVisible(false);
		this.addAction(new MarkAction(1,action.getActionId()));
	}
	
	public void deleteAction(BaseAction action){
		if(action != null){
			refreshActionList();
			
			actions.remove(action);
			
			// The redo tail was already trimmed, so the pointer ends on the new last action.
			actionIndex = actions.size() - 1;
			
			actionCount.decrementAndGet(action.getActionType());
		}
	}
	
	public void deleteAction(String actionId){
		BaseAction action = getActionById(actionId);
		if(action != null){
			refreshActionList();
			
			actions.remove(action);
			
			actionIndex = actions.size() - 1;
			
			actionCount.decrementAndGet(action.getActionType());
		}
	}
	
	public void setActionIndex(int index){
		actionIndex = index;
	}
	
	public int getActionIndex(){
		return actionIndex;
	}
	
	/***
	 * 清除指针之后的所有的行为对象
	 */
	private void refreshActionList(){
		// Acts only when the pointer is behind the end. At -1 the list and counts restart empty;
		// otherwise the list is cut to indexes 0 to actionIndex, e.g. pointer 1 of 4 keeps 2
		// actions.
		if(actionIndex < actions.size() - 1){
			if(actionIndex == -1){
				actions = new ArrayList<BaseAction>();
				actionCount = new ActionCount();
			}else{
				// Must run before the sublist copy, because it reads the entries being dropped.
				refreshActionCount();
				actions = new ArrayList<BaseAction>(actions.subList(0, actionIndex + 1));
			}
			actionIndex = actions.size() - 1;
		}
	}
	
	/***
	 * 刷新重新指定指针时被丢弃的actionCount信息
	 */
	private void refreshActionCount(){
		
		for(int i = actionIndex + 1 ; i < actions.size(); i++){
			actionCount.decrementAndGet(actions.get(i).getActionType());
		}
		
	}
	
	public void draw(Canvas canvas) {
		// Undone actions stay in the list but are not painted; if the pointer outruns the list it
		// is pulled back to the last index. Pen lines draw through pointsTranslate instead of
		// draw.
		for (int i = 0; i <= actionIndex; i++) {
			if (i > actions.size() - 1) {
				actionIndex = actions.size() - 1;
				break;
			}
			BaseAction action = actions.get(i);
			if(action.params().isVisible()){
				switch (action.getActionType()) {
				case ActionType.PEN_LINE:
					((Pen) action).pointsTranslate(canvas);
					break;
				default:
					action.draw(canvas);
					break;
				}
			}
		}

	}
	
	public void clear(){
		// Resets touch state, actions, counts and all parameter lists, but keeps videoFromProject
		// and vvTagsFromProject, which the getters join back in.
		pageUtils = new PageTouchUtils();
        actions = new ArrayList<BaseAction>();
        actionCount = new ActionCount();
        actionIndex = -1;
        uimp4Params.clear();
        uimp3Params.clear();
        vvTagParams.clear();
        restoreTransParams();
	}
	
	public void clearExceptImage(){
		Iterator<BaseAction> iterator = actions.iterator();
		int index = 0;
		// last keeps the pointer from before removal, e.g. pointer 3 with removals at indexes 1
		// and 5 ends at 2.
		int last = actionIndex;
		while(iterator.hasNext()){
			BaseAction action =iterator.next();
			// Keeps only 300001 actions; counts are lowered and the pointer moves back for removed entries.
			if(action.getActionType() != ActionType.IMAGE){
				iterator.remove();
				actionCount.decrementAndGet(action.getActionType());
				if(index <= last){
					actionIndex--;
				}
			}
			index++;
		}
		restoreTransParams();
	}
	
	public void clearAllLines() {
		Iterator<BaseAction> iterator = actions.iterator();
		int index = 0;
		// Same pointer bookkeeping as clearExceptImage, with a type threshold instead of an
		// equality test.
		int last = actionIndex;
		while(iterator.hasNext()){
			BaseAction action =iterator.next();
			// Removes every action typed 100005 or below; counts are lowered and the pointer moves back for removed entries.
			if (action.getActionType() <= ActionType.MARK_LINE) {
				iterator.remove();
				actionCount.decrementAndGet(action.getActionType());
				if(index <= last){
					actionIndex--;
				}
			}
			index++;
		}
		restoreTransParams();
	}
	
	public Matrix pageMultiTouchMove(float x1,float y1,float x2,float y2){
		// A null matrix from the helper means nothing to apply; it is passed to each action
		// otherwise and returned either way.
		Matrix m = pageUtils.pageMultiTouchMove(x1, y1,x2,y2);
		if (m != null) {
			for (BaseAction action : actions) {
				action.pageMultiDrag(m);
			}
		}
		return m;
	}
	
	public void pageMultiTouchUp(){
		Matrix m = pageUtils.pageMultiTouchUp();
		if (m != null) {
			for (BaseAction action : actions) {
                action.pageMultiDragUp(m);
			}
		}
	}
	
	public Matrix pageTouchMove(float x1,float y1){
		Matrix m = pageUtils.pageTouchMove(x1, y1);
		if(m != null){
			for(BaseAction action : actions){
				action.pageDrag(m);
			}
		}
		return m;
	}
	
	public void pageTouchUp(){
		Matrix m = pageUtils.pageTouchUp();
		if(m != null){
			for(BaseAction action : actions){
				action.pageDragUp(m);
			}
		}
	}
	
	public void restitute(Matrix m){
		// Clears the helper's transform, then replays m on each action as a drag followed at once
		// by its release.
		pageUtils.restoreTransParams();
		for(BaseAction action : actions){
			action.pageDrag(m);
			action.pageDragUp(m);
		}
	}
	
	public void movable(boolean movable){
		pageUtils.movable(movable);
	}
	
	public void lockScale(){
		pageUtils.lockScale();
	}
	
	public void unlockScale(){
		pageUtils.unlockScale();
	}
	
	public void scalable(boolean scalable){
		pageUtils.scalable(scalable);
	}
	
	public void rotatable(boolean rotatable){
		pageUtils.rotatable(rotatable);
	}
	
	public void onewaymovement(boolean oneway){
		pageUtils.onewaymovement(oneway);
	}
	
	public Matrix getMatrix(){
		return pageUtils.getMatrix();
	}
	
	public void setMatrix(Matrix m){
		pageUtils.setMatrix(m);
	}
	
	public float getScale(){
		return pageUtils.getScale();
	}
	
	public void setScale(float scale){
		pageUtils.setScale(scale);
	}
	
	public float getTranslateX(){
		return pageUtils.getTranslateX();
	}
	
	public void setTranslateX(float transX){
		pageUtils.setTranslateX(transX);
	}
	
	public float getTranslateY(){
		return pageUtils.getTranslateY();
	}
	
	public void setTranslateY(float transY) {
		pageUtils.setTranslateY(transY);
	}
	
	private void restoreTransParams(){
		pageUtils.restoreTransParams();
	}
	
	public int getPdfIndex() {
		return pdfIndex;
	}
	public void setPdfIndex(int pdfIndex) {
		this.pdfIndex = pdfIndex;
	}


	public List<MP4PlayerParams> getUIMP4Params() {
		// Appends the project video first if it is set and not yet in the list, then returns the
		// live list itself.
		joinProjectVideo();
		return uimp4Params;
	}

	/**
	 * 提取WebView或者后台的视频
	 * @param filterWebView
	 * @return
	 */
	public List<MP4PlayerParams> copyUIMP4Params(boolean filterWebView) {
		List<MP4PlayerParams> result = new ArrayList<>();
		for(MP4PlayerParams p : uimp4Params){
			// Collects every entry that matches the requested source.
			if(p.fromWebview == filterWebView){
				result.add(p);
			}
		}
		return result;
	}

	public void addMP4PlayerParams(List<MP4PlayerParams> uimp4Params) {
		for(MP4PlayerParams p : uimp4Params){
			this.uimp4Params.add(p);
		}
	}

	/**
	 * 删除不需要展示
	 * @param params
	 */
	public void removeMP4PlayerParams(MP4PlayerParams params) {
		if(uimp4Params.contains(params)){
			uimp4Params.remove(params);
		}
	}

	public void clearMP4PlayerParams() {
		uimp4Params.clear();
	}

	/**
	 * 按来源(WebView或后台)统计视频个数
	 */
	public int countUIMP4Params(boolean filterWebView) {
		int size = 0;
		for(MP4PlayerParams p : uimp4Params){
			if(p.fromWebview == filterWebView){
				size++;
			}
		}
		return size;
	}

	public void setProjectVideo(MP4PlayerParams mp4PlayerParams) {
		this.videoFromProject = mp4PlayerParams;
	}

	private void joinProjectVideo(){
		if(videoFromProject != null && !uimp4Params.contains(videoFromProject)){
			uimp4Params.add(videoFromProject);
		}
	}

	public List<MP3PlayerParams> getUIMP3Params() {
		return uimp3Params;
	}

	public void clearMP3PlayerParams(){
		uimp3Params.clear();
	}

	public void addMP3PlayerParams(List<MP3PlayerParams> params){
		for(MP3PlayerParams p : params){
			uimp3Params.add(p);
		}
	}

	/**
	 * 获取VV标签
	 * @return
	 */
	public List<VVTagParams> getVVTagParams(){
		// Merges project tags on each call, skipping nulls and tags already present;
		// getCurrentVVTagParams returns the list without merging.
		if (vvTagsFromProject != null){
			joinProjectVVTags();
		}
		return vvTagParams;
	}

	public List<VVTagParams> getCurrentVVTagParams(){
		return vvTagParams;
	}

	public List<VVTagParams> copyVVTagParams(){
		// Shallow copy: a new list holding the same tag objects.
		List<VVTagParams> result = new ArrayList<>();
		for(VVTagParams p : vvTagParams){
			result.add(p);
		}
		return result;
	}

	public void addVVTagParams(List<VVTagParams> params) {
		for(VVTagParams p : params){
			vvTagParams.add(p);
		}
	}

	/**
	 * 删除不需要展示
	 * @param params
	 */
	public void removeVVTagParams(VVTagParams params) {
		if(vvTagParams.contains(params)){
			vvTagParams.remove(params);
		}
	}

	public void clearVVTagParams() {
		vvTagParams.clear();
	}

	/**
	 * VV标签个数
	 */
	public int countVVTagParams() {
		return vvTagParams.size();
	}

	public void setProjectVVTags(List<VVTagParams> vvTagParams) {
		vvTagsFromProject = vvTagParams;
	}

	private void joinProjectVVTags() {
		for(VVTagParams p : vvTagsFromProject){
			if (p != null && !vvTagParams.contains(p)){
				vvTagParams.add(p);
			}
		}
	}


}
