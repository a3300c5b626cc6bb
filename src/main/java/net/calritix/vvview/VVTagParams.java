/*
 * Plain data for one tag, passed by reference to VVTag, which reads type, text, target and client
 * and writes back left, top, width, height and editmodel as the tag is moved, resized or switched.
 * The one- and three-argument constructors set client to STU_CLIENT.
 */
package net.calritix.vvview;

/** 
 *@Description (VVTag参数类型) 
 */
public class VVTagParams {
	public static final int STU_CLIENT = 702003;//异步教研-学生端
	public static final int TEA_CLIENT = 702004;//异步教研-老师端
	public static final int VV_AUDIO = 702001;//音频
	public static final int VV_VIDEO = 702002;//视频
	public static final int VV_RIGHT = 701001;//对
	public static final int VV_WRONG = 701002;//错
	
	public String tagid;
	public String text;//显示文本
	public String target;
	public int type;//音频、视频等
	public int client = STU_CLIENT;//终端 学生STU_CLIENT、老师TEA_CLIENT
	public boolean editable = false;
	public boolean editmodel = false;//editmodel临时属性，可以在初始化后修改
	public float 	left;
	public float 	top;
	/**
	 * Width 0 means no saved size, so VVTag applies its defaults.
	 */
	public float 	width;
	public float 	height;

	public VVTagParams(int type) {
		this(type, null, null);
	}

	public VVTagParams(int type, String text, String target) {
		this.type = type;
		this.text = text;
		this.target = target;
		this.client = VVTagParams.STU_CLIENT;
	}

	public VVTagParams(int type, String text, String target, int client) {
		this.type = type;
		this.text = text;
		this.target = target;
		this.client = client;
	}
}
