/*
 * Screen for one resource folder of a class. It reads the class, folder, level, title and flag
 * from its launch intent, sets the title bar, and hosts ClassRescourceFragment in fl_frg. Search
 * is split across screens: tapping the bar opens SearchActivity tagged 521, and keywords come back
 * over the "on_search" event channel, filtered by that same tag. Clearing the bar posts an empty
 * event with the tag.
 */
package net.ixrito.wkzjapp.newui.classfile.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.newui.classfile.fragment.ClassRescourceFragment;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;

import rx.functions.Action1;

public class ClassResourceActivity extends BaseActivity{

    /**
     * Filled by the matching ViewBinder, which assigns the field directly, so it must not be
     * private.
     */
    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.search_view)
    SearchView search_view;

    private int clsid;
    private int folderid;
    private int preLevel;
    private String title;
    private String createFlag;

    /**
     * The extra keys here must match those read in getIntentData. The name passed as filedName is
     * stored under "tag_title" and becomes the header text.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int folderid, int preLevel, String filedName, String createFlag){
        Intent intent = new Intent(context, ClassResourceActivity.class);
        intent.putExtra("clsid", clsid);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_level", preLevel);
        intent.putExtra("tag_title", filedName);
        intent.putExtra("tag_string", createFlag);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.resource_act_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // The listener is registered first, and intent data is read before the header and fragment
        // use the title and ids.
        onMsg();
        getIntentData();
        initHeader();
        initSearchView();
        initFragment();
    }

    private void onMsg() {
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                // Events with other tags on the shared channel are ignored, so
                // ClassTinyClassActivity's 522 events do not change this bar.
                if(521==searchEven.getType()){
                    search_view.setKeyWord(searchEven.getKeyword());
                }
            }
        });
    }

    private void initSearchView() {
        search_view.setHint(getString(R.string.res_search_tips));
        search_view.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every on_search subscriber gets this event, including the listener in onMsg,
                // which resets this bar's keyword to empty.
                mRxManager.post("on_search",new SearchEven("","",521));
            }
        });
        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClassResourceActivity.this, SearchActivity.class);
                // Passes the tag that onMsg filters on.
                intent.putExtra("type",521);
                startActivity(intent);
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Missing int extras fall back to 0. Missing string extras leave title and createFlag
        // null.
        clsid = intent.getIntExtra("clsid",0);
        folderid = intent.getIntExtra("folderid",0);
        preLevel = intent.getIntExtra("tag_level",0);
        title = intent.getStringExtra("tag_title");
        createFlag = intent.getStringExtra("tag_string");
    }

    private void initFragment() {
        // A recreated activity keeps the fragment restored by the fragment manager, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_frg) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The title is not passed on; the fragment gets only the ids, the level and the flag.
        fragmentTransaction.add(R.id.fl_frg, ClassRescourceFragment.newInstance(clsid, folderid, preLevel, createFlag));
        fragmentTransaction.commit();
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null title from a launch without "tag_title" is passed through unchanged.
        ntb.setTitleText(title);
    }
}
