/*
 * Stand-in for the DugGuide of com.blog.www.guideview: a Guide that cuts a hole for each of several
 * target views at once (built with GuideBuilder.setTargetViewList and createDugGuide).
 */
package com.blog.www.guideview;

public class DugGuide extends Guide {

    DugGuide(GuideBuilder config) {
        super(config);
    }
}
