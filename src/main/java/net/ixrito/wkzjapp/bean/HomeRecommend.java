/*
 * Holds recommend screen data as three read-only lists: banner entries, Live items and
 * RecommendItem entries. Each list stays null until the object is filled from outside.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Live;

public class HomeRecommend {
    private List<HomeBanner> banner;
    private List<Live> live;
    private List<RecommendItem> recommend;

    public List<HomeBanner> getBanner() {
        return banner;
    }

    public List<Live> getLive() {
        return live;
    }

    public List<RecommendItem> getRecommend() {
        return recommend;
    }

}
