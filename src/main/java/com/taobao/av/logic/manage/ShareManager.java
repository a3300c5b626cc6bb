/*
 * Turns the "share" object nested in a JSON parameter into a ShareContent and hands it to
 * ShareBusiness to share from the given activity. It returns without sharing when params or its
 * share object is null or empty.
 */
package com.taobao.av.logic.manage;

import android.app.Activity;

import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import org.json.JSONObject;

public class ShareManager {
	public static void share(Activity act, String businesssId, JSONObject params){
		if(params == null || params.length() <= 0){
			return;
		}
		final JSONObject share = params.optJSONObject("share");
		if(share == null || share.length() <= 0){
			return;
		}
		// optString returns an empty string for an absent key, so each field is non-null even when
		// the share object lacks it.
		String shareTitle = share.optString("shareTitle");
		String shareDescription = share.optString("shareDescription");
		String shareCover =  share.optString("shareCover");
		String shareUrl = share.optString("shareUrl");

		ShareContent shareContent = new ShareContent();
		shareContent.businessId = businesssId;
		shareContent.title = shareTitle;
		shareContent.description = shareDescription;
		shareContent.imageUrl = shareCover;
		shareContent.url = shareUrl;
        ShareBusiness.share(act,"",shareContent);
	}
}
