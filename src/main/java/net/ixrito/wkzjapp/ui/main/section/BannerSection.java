/*
 * Supplies a one-row section whose row is an auto-playing image carousel built from a list of
 * HomeBanner. The constructor keeps the list and the Context. onBindItemViewHolder sizes the
 * carousel, hands it the list with a BannerImageLoader and starts it. It then installs a click
 * listener that looks up the clicked page's URL in the same list and routes it either to an in-app
 * screen on MainActivity or to WebDetailActivity.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HomeBanner;
import net.ixrito.wkzjapp.manager.BannerImageLoader;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.ui.other.activity.WebDetailActivity;
import net.ixrito.wkzjapp.utils.SchemeUtils;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class BannerSection extends StatelessSection {

    /**
     * Held by reference. Click positions index into it, so its order must match the order the
     * carousel was given.
     */
    private List<HomeBanner> homeBanners;

    private Context context;

    public BannerSection(Context context, List<HomeBanner> homeBanners) {
        super(R.layout.section_banner);
        this.homeBanners = homeBanners;
        this.context = context;
    }

    @Override
    public int getContentItemsTotal() {
        // The whole carousel is one row, however many banners the list holds.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        // The cast requires the banner's parent to be a LinearLayout. Height is a 16:9 share of
        // the screen width, multiplied before dividing so integer truncation happens once: 1080 px
        // gives 9720 / 16 = 607.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemHolder.banner.getLayoutParams();
        layoutParams.height = DisplayUtil.getScreenWidth(context)*9/16;
        itemHolder.banner.setLayoutParams(layoutParams);


        itemHolder.banner.setImages(homeBanners)
                .setIndicatorGravity(7)
                .setDelayTime(4000)
                .setImageLoader(new BannerImageLoader())
                .start();

        itemHolder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                String url = homeBanners.get(position).getUrl();
                // Only URLs that SchemeUtils accepts do anything. The internal path
                // /toUserHomePage moves MainActivity to position 3, which needs context to be a
                // MainActivity; other internal paths are ignored. Any other accepted URL opens in
                // WebDetailActivity under the tag_url extra.
                if (SchemeUtils.isRightSchema(url)){
                    //app内部跳转
                    if (SchemeUtils.isAppInternalJump(url)){
                        //获取path
                        String path = SchemeUtils.getSchemaPath(url);
                        switch (path){
                            case "/toUserHomePage":
                                ((MainActivity)context).toPosition(3);
                                break;
                            default:
                                break;
                        }

                    }else {
                        //跳转外链
                        Intent intent = new Intent(context, WebDetailActivity.class);
                        intent.putExtra("tag_url", url);
                        context.startActivity(intent);
                    }
                }
            }
        });

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.banner)
        Banner banner;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
