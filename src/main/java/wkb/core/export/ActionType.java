/*
 * Defines the integer codes that identify project, page, canvas, shape, attachment, control,
 * undo/redo, marker and tool actions. Each group shares leading digits; for example, every canvas
 * shape sits in 200001–200014. All values here are distinct and are passed around as plain ints.
 * Config appends them to its key prefixes, so PEN_LINE (100004) with setPenColor is stored under
 * the key PEN_COLOR100004.
 */
package wkb.core.export;

public class ActionType {

	// Project

	public static final int LIVING = 991000;

	public static final int LIVING_STOP = 991009;

	public static final int SCREEN_RATIO = 1010001;

	public static final int CLEAN_ALL = 900002;

	// Page

	public static final int PAGE = 3000001;

	// Canvas

	public static final int WORD = 100001;

	/**
	 * Declaration order differs from value order: DOTTED_LINE is 100003 while LINE below is
	 * 100002, so sorting by value gives a different sequence than reading down this list.
	 */
	public static final int DOTTED_LINE = 100003;

	public static final int LINE = 100002;

	public static final int MARK_LINE = 100005;

	public static final int PEN_LINE = 100004;

	public static final int STRAIGHT = 200001;

	public static final int DOTTED_STRAIGHT = 200002;

	public static final int ELLIPSE = 200003;

	public static final int RECTANGLE = 200004;

	public static final int POLYGON = 200005;

	public static final int ARROW = 200006;

	public static final int STAR = 200007;

	public static final int BUBBLE = 200008;

	public static final int CURVE = 200009;

	public static final int AXIS = 200010;

	public static final int ISOCELES_TRIANGLE = 200011;

	public static final int REGULAR_TRIANGLE = 200012;

	public static final int SQUARE = 200013;

	/**
	 * The trailing underscore is part of the name as used; 200014 is the highest shape code, so a
	 * new shape needs 200015 or another unused value.
	 */
	public static final int CIRCLE_ = 200014;

	// -----------------------------
	//
	// 撤销和重做
	//
	// -----------------------------

	public static final int UNDO = 500001;

	public static final int REDO = 500002;

	// ---------------------------------
	//
	// Attachment [300001~300003]
	//
	// ---------------------------------

	public static final int IMAGE = 300001;

	public static final int PPT = 300002;

	public static final int TEXT = 300003;

	// ---------------------------------
	//
	// Control [400001~~]
	//
	// ---------------------------------

	public static final int MOVE = 400001;

	public static final int SELECTION = 400002;

	public static final int MULTI_SELECTION = 400003;

	/**
	 * Control codes are open-ended after 400004, so a new control must take a number not already
	 * used anywhere in this class.
	 */
	public static final int CROP = 400004;

	// -----------------------------
	//
	// Marker
	//
	// -----------------------------
	public static final int MARK = 600001;

	// -----------------------------------
	//
	// 橡皮檫
	//
	// -----------------------------------
	public static final int ERASER = 900001;

	// -----------------------------------
	//
	// 取色器
	//
	// -----------------------------------
	public static final int COLOR_PICKER = 900003;
}
