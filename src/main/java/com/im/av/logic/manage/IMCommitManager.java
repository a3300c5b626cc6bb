/*
 * Reports usage events, page views, button clicks and error logs to two optional analytics
 * libraries, UTAnalytics and TBS. checkInit probes once, with Class.forName, whether each library
 * is on the classpath and caches the answer in two flags that every send path then checks. Events
 * go out only when Config.CURRENT_TYPE is 0. pageAppear and pageDisappear test the flag even
 * outside type 0, but the flags start false and only checkInit sets them, so nothing is sent until
 * a type-0 call has run it.
 */
package com.im.av.logic.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.im.Config;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.Properties;

public class IMCommitManager {
	private static String TAG = "IMCommitManager";

	/**
	 * Only constants: page names, event labels and property keys to be passed as arguments when
	 * reporting events.
	 */
	public class CPSV {
		// Page
		public static final String PAGE_RECORD                      = "Page_WangXin_VideoRecord";
		public static final String PAGE_CHAT                        = "Page_WangXin_Chat";
		// Event 
		public static final String EVENTLABEL_BUTTON_SHORTVIDEO    = "Button_Shortvideo";
		public static final String EVENTLABEL_VIDEO_FRONTBACK     = "Video_FrontBack";
		public static final String EVENTLABEL_VIDEO_RETURN        = "Video_Return";
		public static final String EVENTLABEL_VIDEO_FLASH          = "Video_Flash";
		public static final String EVENTLABEL_VIDEORECORDING       = "Video_Recording";
		public static final String EVENTLABEL_FINISH_RECORD        = "Finish_Record";
		public static final String EVENTLABEL_VIDEO_DELETELAST     = "Video_DeleteLast";
		public static final String EVENTLABEL_VIDEO_CONFIRM        = "Video_Confirm";
		public static final String EVENTLABEL_VIDEO_PLAY           = "Video_Play";
		public static final String EVENTLABEL_VIDEO_SEND           = "Video_Send";
		public static final String EVENTLABEL_VIDEO_UPLOAD_SUCCESS = "Video_Upload_Success";
		public static final String EVENTLABEL_VIDEO_UPLOAD_FAIL = "Video_Upload_Fail";
		public static final String EVENTLABEL_VIDEO_DOWNLOAD_SUCCESS = "Video_Download_Success";
		public static final String EVENTLABEL_VIDEO_DOWNLOAD_FAIL = "Video_Download_Fail";
		// Property
		public static final String PROPERTY_URL = "url";
		public static final String PROPERTY_SIZE = "size";
	}

	private static boolean isInited = false;
	private static boolean sUTMiniEnable = false;
	private static boolean sUTEnable = false;

	public static void commitEvent(String aEventLabel, String aEventPage, long aEventDuration, String akey, String avalue) {
		if(Config.CURRENT_TYPE == 0) {
			IMCommitManager.checkInit();
			
			if (sUTMiniEnable) {
				// Duration and page are always set; a property goes in only when both key and
				// value are non-null, so one null drops the whole pair.
				final UTHitBuilders.UTCustomHitBuilder lHitBuilder = new UTHitBuilders.UTCustomHitBuilder(aEventLabel);
				lHitBuilder.setDurationOnEvent(aEventDuration);
				lHitBuilder.setEventPage(aEventPage);
				if (akey != null && avalue != null) {
					lHitBuilder.setProperty(akey, avalue);
				}
				UTAnalytics.getInstance().getDefaultTracker().send(lHitBuilder.build());
			}
		}
	}

	public static void pageAppear(Activity aActivity) {
		if(Config.CURRENT_TYPE == 0) {
			IMCommitManager.checkInit();
		}
		if (sUTMiniEnable) {
			UTPageHitHelper.getInstance().pageAppear(aActivity);
		}

	}

	public static void pageDisappear(Activity aActivity) {
		if(Config.CURRENT_TYPE == 0) {
			IMCommitManager.checkInit();
		}
		if (sUTMiniEnable) {
			UTPageHitHelper.getInstance().pageDisAppear(aActivity);
		}

	}

	public static String getActivityPageName(Activity aActivity) {
		String lActivityName = null;
		if (aActivity != null) {
			lActivityName = aActivity.getClass().getSimpleName();
			// Strips a trailing "activity" in any letter case, which is 8 characters long, so
			// "VideoRecordActivity" becomes "VideoRecord"; a null activity gives null.
			if (lActivityName != null && lActivityName.toLowerCase().endsWith("activity")) {
				lActivityName = lActivityName.substring(0, lActivityName.length() - 8);
			}
		}
		return lActivityName;
	}

	public static void commitClick(String aPageName, String aCtrlName) {
		if(Config.CURRENT_TYPE == 0) {
			IMCommitManager.checkInit();
			if (sUTEnable) {
				// Every click is reported with control type CT.Button, whatever the control is.
				TBS.Adv.ctrlClicked(aPageName, CT.Button, aCtrlName);
			}
		}
	}


	/**
	 * Builds the tag, msg and crash properties for TBS.Ext.commitEvent; a null or empty tag or msg
	 * is stored as "", because a Properties table cannot hold null values.
	 */
	private static void addLogTrack(String aEventLabel, String atag, String amsg, Throwable atr) {
		if(Config.CURRENT_TYPE == 0) {
			IMCommitManager.checkInit();
			if (sUTEnable) {
				final Properties prop = new Properties();
				if (TextUtils.isEmpty(atag)) {
					prop.put("tag", "");
				} else {
					prop.put("tag", atag);
				}
				if (TextUtils.isEmpty(amsg)) {
					prop.put("msg", "");
				} else {
					prop.put("msg", amsg);
				}
				// crash holds the throwable's message, a space and its stack trace, for example
				// "timeout <trace>", or " <trace>" when the message is null; with no throwable, a
				// new RuntimeException's trace records where the call came from.
				String lLog = "";
				if (null != atr && atr.getMessage() != null) {
					lLog = atr.getMessage();
				}
				if (null != atr) {
					lLog += " " + Log.getStackTraceString(atr);
				} else {
					lLog += Log.getStackTraceString(new RuntimeException("callstack"));
				}
				
				prop.put("crash", lLog);
				TBS.Ext.commitEvent(aEventLabel, prop);
			}
		}
	}

	public static void addErrorTrack(String atag, String amsg, Throwable atr) {
		if(Config.CURRENT_TYPE == 0) {
			// Every error is sent under the fixed label "ErrorLog".
			IMCommitManager.addLogTrack("ErrorLog", atag, amsg, atr);
		}
	}

	/**
	 * synchronized so that concurrent first calls run the probes only once. Throwable is caught
	 * because a missing class can surface as an Error as well as ClassNotFoundException. isInited
	 * becomes true even when both probes fail, so absent libraries are never probed again.
	 */
	private synchronized static void checkInit() {
		if (!isInited) {
			try {
				Class.forName("com.ut.mini.UTAnalytics");
				sUTMiniEnable = true;
			} catch (Throwable e) {
				Log.i(TAG, "UTAnalytics not found e=" + e.getMessage());
				sUTMiniEnable = false;
			}
			try {
				Class.forName("com.taobao.statistic.TBS");
				sUTEnable = true;
			} catch (Throwable e) {
				Log.i(TAG, "TBS not found e=" + e.getMessage());
				sUTEnable = false;
			}
			isInited = true;
		}
	}
}
