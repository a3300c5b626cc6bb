package net.calritix.vvview;

/** 
 *@Description (VVTag点击监听) 
 */
public interface VVTagListener {
	/**视频、音频点击时回调
	 * VVTagParams参数
	 * @param res true播放,false暂停
	 */
	public void onTagClick(VVTagParams params, boolean res);
	
	/**关闭按钮点击后回调*/
	public void onClose(VVTagParams params);
}
