/*
 * Public fields for a tag, a source and layout sizes, with no behavior.
 */
package net.calritix.mp3player;

public class MP3PlayerParams {
	public String tag;
	public String src;
	public float left;
	public float top;
	public float width;
	public float height;
	public int wrapperWidth;
	public int wrapperHeight;
}
