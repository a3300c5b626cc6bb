/*
 * Shows a swipeable, fullscreen list of pictures and videos, one page each, starting at the item
 * chosen by the caller. initView reads the list and start index from the intent, builds a page for
 * each picture ("01") or video ("02") item, converts the list index into a page index, and then
 * sets up the ViewPager. tv_index shows the current page as a 1-based "position/total" label,
 * updated on every page change.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.newui.base.seemedia.fragment.SeePicFragment;
import net.ixrito.wkzjapp.newui.base.seemedia.fragment.SeeVideoFragment;
import net.ixrito.wkzjapp.newui.base.seemedia.interf.ITabFrg;

/**
 * 显示视频或图片
 */

public class SeeMediaActivity extends BaseActivity {

    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_index)
    AppCompatTextView tv_index;

    private List<ITabFrg> fragments;
    private List<IMedia> list;
    private int index;

    public static Intent getLaunchIntent(Context context, ArrayList<IMedia> medias, int index) {
        Intent intent = new Intent(context, SeeMediaActivity.class);
        intent.putExtra("tag_list", medias);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_see_media;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initFragment();
        initVp();
        // The label is 1-based, while index is a 0-based page after initFragment.
        setIndex(index + 1);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        list = intent.getParcelableArrayListExtra("tag_list");
        // A missing index extra defaults to the first item. The list extra must be present, since
        // initFragment iterates it without a null check.
        index = intent.getIntExtra("index", 0);
    }

    /**
     * Items of any type other than "01" or "02" get no page, so page numbers can differ from list
     * positions. For example, with [picture, other, video] and index 2, the video becomes page 1
     * and index is rewritten to 1.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        int page = 0;
        for (int i = 0; i < list.size(); i++) {
            IMedia iMedia = list.get(i);
            // The page of the chosen media: pages are built for pictures and videos only.
            if (i == index) {
                page = fragments.size();
            }
            String url;
            // The local path is preferred, and the uri is used only when the path is empty or
            // null.
            if (TextUtils.isEmpty(iMedia.getPath())) {
                url = iMedia.getUri();
            } else {
                url = iMedia.getPath();
            }
            switch (iMedia.getType()) {
                case "01":
                    fragments.add(SeePicFragment.newInstance(url));
                    break;
                case "02":
                    fragments.add(SeeVideoFragment.newInstance(url));
                    break;
            }
        }
        index = page;
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every element of fragments must be a Fragment subclass, because ITabFrg is cast
                // here.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Setting the offscreen limit to the page count keeps every page alive, so swiping back
        // never recreates a fragment.
        vp.setOffscreenPageLimit(fragments.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so the second page shows "2/n".
                setIndex(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // index is the page of the chosen media (initFragment maps the list index to it).
        vp.setCurrentItem(index);
        vp.setOffscreenPageLimit(fragments.size());
    }

    public void setIndex(int index) {
        // Produces text such as "2/5", with the total taken from the built pages rather than the
        // input list.
        tv_index.setText(index + "/" + fragments.size());
    }
}
