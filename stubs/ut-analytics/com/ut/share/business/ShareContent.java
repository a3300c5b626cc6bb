// Stand-in for the UT share component's content holder (com.ut.share.business.ShareContent).
package com.ut.share.business;

public class ShareContent {
    public String businessId;
    public String title;
    public String description;
    public String imageUrl;
    public String url;
}
