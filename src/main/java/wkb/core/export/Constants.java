/*
 * Holds shared status values, handler message keys and codes, screen ratio codes, image tags and
 * the timeout table for temporary actions. SUCCESS and FAILURE are ints, while TRUE and FALSE are
 * their string forms "1" and "0".
 */
package wkb.core.export;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {

	public static final int FAILURE = 0;

	public static final String FALSE = "0";

	public static final int SUCCESS = 1;

	public static final String TRUE = "1";

	// ---------------------------------
	//
	// Handle Message
	//
	// ---------------------------------

	public static final String ACTION_TYPE = "wkb.core.handler.actionType";

	public static final String MSG_TYPE = "wkb.core.handler.msgType";

	/**
	 * Action type change
	 */
	public static final int MSG_ACTIONTYPE_CHANGE = 10010;

	/**
	 * Action count change
	 */
	public static final int MSG_ACTIONCOUNT_CHANGE = 10011;

	/**
	 * Page change
	 */
	public static final int MSG_PAGE_CHANGE = 10012;

	// ---------------------------------------
	//
	// SCREEN Ratio
	//
	// ---------------------------------------

	public static final int SCREEN_1 = 1;

	/**
	 * Ratio codes join the ratio's digits, so 4:3 becomes 43 and 16:9 becomes 169.
	 */
	public static final int SCREEN_4_3 = 43;

	public static final int SCREEN_16_9 = 169;

	// ---------------------------------------
	//
	// Canvas
	//
	// ---------------------------------------

	public static final String TAG_IMAGE_0 = "tag_image_0";

	public static final String TAG_IMAGE_1 = "tag_image_1";

	public static final String TAG_IMAGE_2 = "tag_image_2";

	/**
	 * LinkedHashMap keeps insertion order, so iteration yields 无, 1, 2, 3, 4, 5 in turn. Each
	 * value is that label times 1000 milliseconds; for example, "3" maps to 3000, and 无 maps to 0,
	 * matching Config's default label.
	 */
	@SuppressWarnings("serial")
	public static final Map<String, Integer> tempActionTimeout = new LinkedHashMap<String, Integer>() {
		{
			put("无", 0);
			put(TRUE, 1000);
			put("2", 2000);
			put("3", 3000);
			put("4", 4000);
			put("5", 5000);
		}
	};

}
