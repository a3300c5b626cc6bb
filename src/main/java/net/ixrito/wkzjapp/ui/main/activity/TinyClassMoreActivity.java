/*
 * Shows a filterable, paged list of TinyClassDetail rows with drop-down panels for grade, subject,
 * volume and type, plus keyword search and pull-to-refresh. Intent extras seed the shared filter
 * fields, and showType decides whether the presenter loads generic or school-specific filter
 * options. Those options come back through showGradeAndItems or showSchoolGradeAndItems into
 * showItems. Each pick writes a filter field and resets paging, and getData sends every filter
 * field plus the page to the presenter. Results return in showTinyClassList, which replaces or
 * appends rows by the page bean's refresh flag and advances the page. Row taps open details or the
 * author's space, and two event-bus topics update comment counts and the keyword.
 */
package net.ixrito.wkzjapp.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ScanManager;
import net.ixrito.wkzjapp.ui.main.contract.TinyClassContract;
import net.ixrito.wkzjapp.ui.main.model.TinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.TinyClassPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.SelectView;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;
import net.ixrito.wkzjapp.widegt.recyclerview.CommonGridItemDecoration;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerWhiteItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves as the presenter's view and as the result list's refresh and load-more listener, so the
 * list's pull and scroll callbacks arrive in onRefresh and onLoadMore here.
 */
public class TinyClassMoreActivity extends BaseActivity<TinyClassPresenter,TinyClassModel> implements TinyClassContract.View ,OnLoadMoreListener,OnRefreshListener {

    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    /**
     * Each SelectView header's selected state mirrors whether its drop-down panel is open; the
     * showOrHide methods and the pick handlers keep the two in step.
     */
    @Bind(R.id.sv_grade)
    SelectView sv_grade;
    @Bind(R.id.sv_subject)
    SelectView sv_subject;
    @Bind(R.id.sv_volume)
    SelectView sv_volume;
    @Bind(R.id.sv_type)
    SelectView sv_type;
    /**
     * Grade panel, opened and closed as one unit by showOrHideGrade and closed again after any
     * grade pick or a click on the first category entry.
     */
    @Bind(R.id.ll_class)
    LinearLayout ll_class;
    @Bind(R.id.ir_class)
    RecyclerView ir_class;
    @Bind(R.id.ir_class_type)
    RecyclerView ir_class_type;
    @Bind(R.id.ir_subject)
    RecyclerView ir_subject;
    @Bind(R.id.ir_volume)
    RecyclerView ir_volume;
    @Bind(R.id.ir_type)
    RecyclerView ir_type;
    /**
     * Main result list; its refresh and load-more callbacks are wired to this activity in
     * initRecyclerView.
     */
    @Bind(R.id.ir_tiny_cls)
    IRecyclerView ir_tiny_cls;
    @Bind(R.id.et_search)
    ClearEditText et_search;
    /**
     * Search bar row; showSearchOrTitle shows it in place of tv_title while a keyword is active.
     */
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;

    /**
     * Result list adapter; its page bean's refresh flag tells showTinyClassList whether the next
     * response replaces the rows or is appended.
     */
    private CommonRecycleViewAdapter<TinyClassDetail> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_tiny_class_more;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and to the model held by BaseActivity before initView
        // issues any presenter calls.
        mPresenter.setVM(this,mModel);
    }


    @Override
    public void initView() {
        // Extras must be read first: showType, called at the end of getIntentData, already uses
        // usertype, schid and idxshow to choose which filter options to load.
        getIntentData();
        onMsg();
        // Creates adapter and ends by putting the list into its refreshing state for the first
        // load; the refresh, load-more and filter handlers all dereference adapter.
        initRecyclerView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("tag_title");
        // Missing extras leave these fields null instead of their empty-string defaults; the
        // equals checks in showType treat null as no match, and TextUtils.isEmpty treats it as
        // empty.
        usertype = intent.getStringExtra("tag_user_type");
        schid = intent.getStringExtra("tag_schid");
        idxshow = intent.getStringExtra("tag_idx_show");
        // A non-zero "type" extra opens SearchActivity at once on top of this screen, forwarding
        // the same value; 0, the default when the extra is absent, only shows the list.
        int type = intent.getIntExtra("type", 0);
        if(type!=0){
            Intent searchIntent = new Intent(this,SearchActivity.class);
            searchIntent.putExtra("type" ,type);
            startActivity(searchIntent);
        }
        tv_title.setText(title);

        showType();
    }

    /**
     * Checks run in priority order: idxshow "1" wins over usertype, and usertype "50" or "60" wins
     * over schid. Only a schid that is neither "1" nor empty asks for school-specific options;
     * e.g. idxshow "0", usertype "" and schid "23" reach the last branch and call
     * showSchoolGradeAndItems("23").
     */
    private void showType() {
        if("1".equals(idxshow)){
            sv_type.setLeftText(getString(R.string.refinded));
            mPresenter.showTinyClass();
        }else{
            // "50" and "60" are paired with the student and teacher labels here, the same pairing
            // the type picker in showItems uses when it writes usertype back.
            if("50".equals(usertype)){
                sv_type.setLeftText(getString(R.string.student));
                mPresenter.showTinyClass();
            }else if("60".equals(usertype)){
                sv_type.setLeftText(getString(R.string.teacher));
                mPresenter.showTinyClass();
            }else if("1".equals(schid) || TextUtils.isEmpty(schid)){
                sv_type.setLeftText(getString(R.string.all));
                mPresenter.showTinyClass();
            }else{
                sv_type.setLeftText(getString(R.string.all));
                mPresenter.showSchoolGradeAndItems(schid);
            }
        }

    }

    /**
     * Restarts paging at page 1 and flags the page bean so that showTinyClassList replaces the
     * rows instead of appending.
     */
    @Override
    public void onRefresh() {
        page = 1;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Every request carries the full current filter state; empty strings stand for unset filters,
     * and page is the next page to fetch.
     */
    private void getData() {
        mPresenter.connectVM(page,keyword,grade,subject,volume,usertype,schid,idxshow);
    }

    /**
     * Fetches only when the list reports it can load more; clearing the refresh flag makes the
     * response append. page is not changed here because showTinyClassList already advanced it
     * after the previous response.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        if (ir_tiny_cls.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Generic filter options: typeList is the left category column, and itemList holds one grade
     * list per category, indexed in parallel with typeList.
     */
    @Override
    public void showGradeAndItems(List<String> typeList, List<List<String>> itemList, List<String> subjectList, List<String> volumeList, List<String> types) {
        showItems(typeList, itemList, subjectList, volumeList, types, false);
    }

    /**
     * Builds and attaches adapters for all four filter panels and wires each pick to a filter
     * field. With isSchool false the grade panel has a category column and a 3-column grade grid;
     * with isSchool true the column is hidden, itemList must hold one grade list at index 0, and
     * the grid has 4 columns. Subject, volume and type grids always use 4 columns.
     */
    private void showItems(List<String> typeList, List<List<String>> itemList, List<String> subjectList, List<String> volumeList, List<String> types,boolean isSchool) {
        CommonRecycleViewAdapter<String> subjectAdapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_class, subjectList) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_class, s);
            }
        };
        CommonRecycleViewAdapter<String> volumeAdapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_class, volumeList) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_class, s);
            }
        };
        // The grade grid adapter starts empty; it is filled from itemList below and swapped by
        // category clicks, so it is final for use in the click listener.
        final CommonRecycleViewAdapter<String> itemAdapter = new  CommonRecycleViewAdapter<String>(this, R.layout.item_class) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_class, s);
            }
        };
        CommonRecycleViewAdapter<String>  typeAdapter1 = new CommonRecycleViewAdapter<String>(this, R.layout.item_class, types) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_class, s);
            }
        };

        // itemDecoration (4 columns) is shared by the subject, volume and type grids and by the
        // school-mode grade grid; itemDecoration1 fits the 3-column grade grid; itemDecoration2
        // separates the category rows.
        CommonGridItemDecoration itemDecoration = new CommonGridItemDecoration(this,4);
        CommonGridItemDecoration itemDecoration1 = new CommonGridItemDecoration(this,3);
        DividerWhiteItemDecoration itemDecoration2 = new DividerWhiteItemDecoration(this);

        if (!isSchool){
            final CommonRecycleViewAdapter<String> typeAdapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_tiny_class_type, typeList) {

                @Override
                public void convert(ViewHolderHelper helper, String s) {
                    // The row at prePosition is drawn as selected, with the indicator view
                    // visible, a white background and theme text. Every other row gets the gray
                    // style, so rebinding after prePosition changes moves the highlight.
                    int position = getPosition(helper);
                    TextView tv_type = helper.getView(R.id.tv_type);
                    if (position == prePosition) {
                        helper.getView(R.id.view).setVisibility(View.VISIBLE);
                        tv_type.setBackgroundColor(getResources().getColor(R.color.white));
                        tv_type.setTextColor(getResources().getColor(R.color.theme_main_basecolor));
                    } else {
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        tv_type.setBackgroundColor(getResources().getColor(R.color.bg_white_gray));
                        tv_type.setTextColor(getResources().getColor(R.color.text_color));
                    }
                    helper.setText(R.id.tv_type, s);
                }
            };

            ir_class_type.setAdapter(typeAdapter);
            ir_class_type.addItemDecoration(itemDecoration2);
            ir_class_type.setLayoutManager(new GridLayoutManager(this, 1));
            ir_class_type.setVisibility(View.VISIBLE);
            typeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                    // Clicking the already highlighted category does nothing.
                    if(i != prePosition){
                        // Index 0 acts as a clear-grade entry: it closes the panel, restores the
                        // grade header text and requests with no grade, while prePosition and the
                        // grid stay unchanged.
                        if(i==0){
                            ll_class.setVisibility(View.GONE);
                            sv_grade.setSelected(false);
                            sv_grade.setLeftText("年级");
                            grade = "";
                            defaultAndRequest();
                        }else{
                            // Any other category becomes highlighted, and its grade list from
                            // itemList replaces the grid contents; no request is sent until a
                            // grade is picked.
                            prePosition = i;
                            List<String> classList = itemList.get(i);
                            itemAdapter.replaceAll(classList);
                            typeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                    return false;
                }
            });
            // prePosition starts at 1, so the grid opens on the second category's grades to match
            // the highlighted row; typeList and itemList therefore need at least two entries here.
            itemAdapter.addAll(itemList.get(1));
        }else{
            ir_class_type.setVisibility(View.GONE);
            // In school mode the only grade list sits at index 0, built by showSchoolGradeAndItems
            // with the all entry already in front.
            itemAdapter.addAll(itemList.get(0));

        }

        ir_class.setAdapter(itemAdapter);
        if(isSchool){
            ir_class.setLayoutManager(new GridLayoutManager(this,4));
            ir_class.addItemDecoration(itemDecoration);
        }else{
            ir_class.setLayoutManager(new GridLayoutManager(this,3));
            ir_class.addItemDecoration(itemDecoration1);
        }

        ir_subject.setAdapter(subjectAdapter);
        ir_subject.addItemDecoration(itemDecoration);
        ir_subject.setLayoutManager(new GridLayoutManager(this,4));

        ir_volume.setAdapter(volumeAdapter);
        ir_volume.addItemDecoration(itemDecoration);
        ir_volume.setLayoutManager(new GridLayoutManager(this,4));

        ir_type.setAdapter(typeAdapter1);
        ir_type.addItemDecoration(itemDecoration);
        ir_type.setLayoutManager(new GridLayoutManager(this,4));

        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {

                // Each pick handler follows the same steps: close its own panel, deselect its
                // header, map the literal "全部" to an empty filter and restore the header's default
                // text, store the value, then reset paging and request.
                ll_class.setVisibility(View.GONE);
                sv_grade.setSelected(false);
                String s = (String) o;
                if ("全部".equals(s)) {
                    s = "";
                    sv_grade.setLeftText("年级");
                } else {
                    sv_grade.setLeftText(s);
                }
                grade =  s;
                defaultAndRequest();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                ir_subject.setVisibility(View.GONE);
                sv_subject.setSelected(false);
                String s = (String) o;
                if ("全部".equals(s)) {
                    s = "";
                    sv_subject.setLeftText("科目");
                } else {
                    sv_subject.setLeftText(s);
                }
                subject = s;
                defaultAndRequest();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

        volumeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                ir_volume.setVisibility(View.GONE);
                sv_volume.setSelected(false);
                String s = (String) o;
                if ("全部".equals(s)) {
                    s = "";
                    sv_volume.setLeftText("册别");
                } else {
                    sv_volume.setLeftText(s);
                }
                volume = s;
                defaultAndRequest();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });

        // A type pick rewrites usertype, schid and idxshow together. schid is cleared only outside
        // school mode, so a school screen keeps its school id for every type except this_school,
        // which loads the logged-in user's schid.
        typeAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                ir_type.setVisibility(View.GONE);
                sv_type.setSelected(false);
                String s = (String) o;
                sv_type.setLeftText(s);
                // E.g. picking the student label outside school mode gives usertype "50", schid ""
                // and idxshow "0", and the title becomes that label followed by the tiny_class
                // string.
                if(getString(R.string.student).equals(s)){
                    usertype  = "50";
                    if(!isSchool){
                        schid = "";
                    }
                    idxshow = "0";
                }else if(getString(R.string.this_school).equals(s)){
                    usertype = "";
                    schid = AppApplication.getLoginUserBean().getSchid()+"";
                    idxshow = "0";
                } else if(getString(R.string.refinded).equals(s)){
                    usertype = "";
                    if(!isSchool){
                        schid = "";
                    }
                    idxshow ="1";
                }else if(getString(R.string.teacher).equals(s)){
                    usertype = "60";
                    if(!isSchool){
                        schid = "";
                    }
                    idxshow = "0";
                }else{
                    usertype = "";
                    if(!isSchool){
                        schid = "";
                    }   idxshow = "0";
                }
                // School mode keeps a fixed title; otherwise the title echoes the chosen type.
                if(isSchool){
                    tv_title.setText(getString(R.string.school_videos));
                }else{
                    tv_title.setText(s+getString(R.string.tiny_class));
                }

                defaultAndRequest();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }

    /**
     * Inserts the all label at index 0 of the school's grade list and wraps that list as the
     * single entry of itemList. typeList is passed as null because the school branch of showItems
     * never reads it, and volume and type options come from MyUtils.
     */
    @Override
    public void showSchoolGradeAndItems(SchoolItem schoolItem) {
        List<List<String>> typeList = new ArrayList<>();
        List<String> grade = schoolItem.getGrade();
        grade.add(0,getString(R.string.all));
        typeList.add(grade);

        showItems(null, typeList, schoolItem.getSubject(),  MyUtils.getVolume(true), MyUtils.getType(true),true);
    }

    /**
     * Every filter change goes through here: it restarts at page 1 in refresh mode and puts the
     * list into its refreshing state. No request is sent here directly; in this class getData runs
     * only from onRefresh and onLoadMore.
     */
    private void defaultAndRequest(){
        page = 1;
        adapter.getPageBean().setRefresh(true);
        ir_tiny_cls.setRefreshing(true);
    }

    /**
     * Next page to request, reset to 1 on each refresh and advanced after every response. E.g. a
     * refresh asks for page 1 and its reply moves page to 2; a load-more then asks for page 2, and
     * its reply moves page to 3.
     */
    private int page =1;
    @Override
    public void showTinyClassList(List<TinyClassDetail> tinyClassDetailList) {
        // page advances on every call, including one with a null list, which otherwise changes
        // nothing.
        page++;
        if(tinyClassDetailList!=null){
            // Refresh response: stops the refresh indicator, clears the flag so that later
            // responses append, and replaces all rows. An empty first page shows the end footer at
            // once; otherwise the footer is hidden.
            if(adapter.getPageBean().isRefresh()){
                ir_tiny_cls.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
                adapter.replaceAll(tinyClassDetailList);

                if (tinyClassDetailList.size() == 0) {
                    ir_tiny_cls.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }else{
                    ir_tiny_cls.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }

            }else{
                // Load-more response: non-empty pages are appended and hide the footer, and an
                // empty page switches the footer to THE_END.
                if(tinyClassDetailList.size()>0){
                    adapter.addAll(tinyClassDetailList);
                    ir_tiny_cls.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }else{
                    ir_tiny_cls.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }
    /**
     * Filter state shared by the intent reader, the pick handlers in showItems, the search
     * handlers and getData; an empty string means no filter, and the type picker sets idxshow only
     * to "0" or "1".
     */
    private String keyword = "", grade = "",subject = "" ,volume ="",usertype = "",schid = "",idxshow = "0";
    private void onMsg() {
        // The event carries the new comment count as a string, and Integer.valueOf throws
        // NumberFormatException if it is not numeric. The count goes into the row last tapped;
        // while clickPos is -1 the event is ignored.
        mRxManager.on("comment_success", new Action1<String>() {
            @Override
            public void call(String s) {
                if(clickPos!=-1){
                    List<TinyClassDetail> tinyClassDetails = adapter.getAll();
                    tinyClassDetails.get(clickPos).setCommentnum(Integer.valueOf(s));
                }
            }
        });
        // An empty or null keyword resets keyword and swaps back to the title without a new
        // request; a non-empty keyword fills the search box and reloads.
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                keyword = TextUtils.isEmpty(searchEven.getKeyword())? "" : searchEven.getKeyword();
                if (!TextUtils.isEmpty(searchEven.getKeyword())) {
                    showSearchOrTitle(true);
                    et_search.setText(keyword);
                    // resetAndRequest reads the keyword back from et_search, which was just set to
                    // the same text.
                    resetAndRequest();

                } else {
                    showSearchOrTitle(false);
                }
            }
        });
    }

    /**
     * Position of the last tapped result row, set by the row click listener; it is -1 until a row
     * is tapped, and also when indexOf finds no match.
     */
    private int clickPos = -1;
    private void initRecyclerView() {
        // Row binder: sets texts, badge and images, sizes the cover from the screen width and
        // installs click listeners. Listeners are set on every bind, so a recycled row always acts
        // on the item it currently shows.
        adapter = new CommonRecycleViewAdapter<TinyClassDetail>(this,R.layout.classiccourse_item_fra_tiny_class) {

            @Override
            public void convert(final ViewHolderHelper helper, final TinyClassDetail tinyClassDetail) {
                ImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext,iv_logo,tinyClassDetail.getUseravatar(),R.drawable.class_default_logo,  R.drawable.class_default_logo,AppApplication.get("user_portrait",""));
                helper.setText(R.id.tv_title,tinyClassDetail.getTitle());
                helper.setText(R.id.tv_subject, tinyClassDetail.getSubjectdesc());
                helper.setText(R.id.tv_desc,
                        tinyClassDetail.getGradedesc()+" "+tinyClassDetail.getBookletdesc());
                AppCompatTextView tv_see_num = helper.getView(R.id.tv_see_num);
                String userType = "";
                tv_see_num.setVisibility(View.VISIBLE);
                // Switching on a String throws NullPointerException for null, so rows must carry a
                // user type. The badge text stays empty except for "50", and each branch sets the
                // tv_type background so that a recycled row drops any earlier badge.
                switch (tinyClassDetail.getUsertype()){
                    case "60":
                        // Rows of type "60", the teacher pairing, show the visit and price text
                        // built by TextViewFormatUtils.
                        tv_see_num.setText(TextViewFormatUtils.getPriceString(TinyClassMoreActivity.this,tinyClassDetail.getVisitnum(),tinyClassDetail.getPrice()));
                        helper.setBackgroundRes(R.id.tv_type, 0);
                        break;
                    case "50":
                        // The "50" branch hides tv_see_num. It is made visible again before the
                        // switch on every bind, so a recycled row shows it for non-"50" items.
                        tv_see_num.setVisibility(View.INVISIBLE);
                        userType = getString(R.string.student);
                        helper.setBackgroundRes(R.id.tv_type, R.drawable.frg_main_stu_background);
                        break;
                    default:
                        helper.setBackgroundRes(R.id.tv_type, 0);
                        break;
                }
                helper.setText(R.id.tv_tea_name,tinyClassDetail.getUsername());
                helper.setText(R.id.tv_type, userType);
                int screenWidth = DisplayUtil.getScreenWidth(TinyClassMoreActivity.this);
                // The cover is one third of (screen width − 40) wide, at 16:9. E.g. 1080: 1040 / 3
                // = 346 wide, then 346 * 9 / 16 = 194 high, all with integer division.
                int height = ((screenWidth - 40) / 3) * 9 / 16;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = (screenWidth - 40) / 3;
                helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                ImageLoaderUtils.display(TinyClassMoreActivity.this,iv_cover,tinyClassDetail.getThumbsmall());
                helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(tinyClassDetail.getSubjectdesc()));

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // indexOf compares with equals, so the stored position depends on
                        // TinyClassDetail's equals; the comment_success handler later uses it.
                        clickPos = getAll().indexOf(tinyClassDetail);
                        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(TinyClassMoreActivity.this,tinyClassDetail);
                    }
                });

                // Avatar and author name both look up the author and open the matching space
                // screen.
                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(tinyClassDetail.getUserid());
                    }
                });
                helper.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getUserInfo(tinyClassDetail.getUserid());
                    }
                });
            }
        };
        // A one-column grid, so the results lay out as a plain vertical list.
        ir_tiny_cls.setAdapter(adapter);
        ir_tiny_cls.setLayoutManager(new GridLayoutManager(this, 1));

        ir_tiny_cls.setOnLoadMoreListener(this);
        ir_tiny_cls.setOnRefreshListener(this);
        ir_tiny_cls.setLoadMoreEnabled(true);
        ir_tiny_cls.setRefreshEnabled(true);

        // Clearing the box reloads only if a keyword was active, and always restores the title.
        et_search.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClear() {
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                    ir_tiny_cls.setRefreshing(true);
                }
                showSearchOrTitle(false);
            }
        });
        // Puts the list into its refreshing state for the first load, once the adapter and
        // listeners are in place.
        ir_tiny_cls.setRefreshing(true);
    }

    /**
     * Posts {"userid": userId} as a JSON body and unwraps the response data in map before the
     * subscriber acts on it; userId is final because the subscriber also passes it on as an extra.
     */
    private void getUserInfo(final int userId){
        Map<String, Object> map = new HashMap<>();
        map.put("userid",userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).getSimpleUserInfo(body).compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(this) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        // "50" opens StuSpaceActivity and "60" opens TeaSpaceActivity, each with
                        // the fetched info and the userId; any other user type opens nothing.
                        switch (simpleUserInfo.getUsertype()){
                            case "50":
                                Intent intent1 = new Intent(TinyClassMoreActivity.this,StuSpaceActivity.class);
                                intent1.putExtra("simple_user_info",simpleUserInfo);
                                intent1.putExtra("user_id", userId);
                                startActivity(intent1);
                                break;
                            case "60":
                                Intent intent = new Intent(TinyClassMoreActivity.this,TeaSpaceActivity.class);
                                intent.putExtra("simple_user_info", simpleUserInfo);
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                                break;

                        }
                    }
                });
    }

    /**
     * Copies the search box text into keyword and sets the list refreshing.
     */
    private void resetAndRequest() {
        keyword = et_search.getText().toString();
        ir_tiny_cls.setRefreshing(true);
    }


    /**
     * One handler for all header controls; iv_big_search and et_search both open the search
     * screen.
     */
    @OnClick({R.id.iv_back,R.id.et_search,R.id.sv_type, R.id.sv_grade, R.id.iv_scan, R.id.sv_subject, R.id.sv_volume,R.id.iv_big_search})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_big_search:
            case R.id.et_search:
                search();
                break;
            case R.id.iv_scan:
                requestCamera();
                break;
            case R.id.sv_type:
                showOrHideType();
                break;
            case R.id.sv_grade:
                showOrHideGrade();
                break;
            case R.id.sv_subject:
                showOrHideSubject();
                break;
            case R.id.sv_volume:
                showOrHideVloume();
                break;

        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through RxPermissions, using an RxJava 2 Consumer unlike the
     * RxJava 1 types elsewhere. The scanner starts only when the permission is granted, and a
     * denial shows a toast.
     */
    private void requestCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // 申请打开相机
                            ScanManager.getInstance().startScanForResult(TinyClassMoreActivity.this);
                        } else {
                            showShortToast("权限被禁止");
                        }
                    }
                });

    }

    /**
     * Handles only request code 20000 with RESULT_OK and non-null extras. The "type" extra picks
     * the scan or picture handler, and each receives "tag_result"; switching on a null "type"
     * would throw, so the result must set it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20000) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        switch (bundle.getString("type")) {
                            case "scan":
                                ScanManager.getInstance().handleScanResult(this,bundle.getString("tag_result"));
                                break;
                            case "pic":
                                ScanManager.getInstance().handlePicResult(this,bundle.getString("tag_result"));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The four panel toggles keep at most one panel open: each closes the other three and
     * deselects their headers, then flips its own. Visibility is decided from isSelected before
     * the flip, so panel and header stay in step.
     */
    private void showOrHideType() {
        ir_subject.setVisibility(View.GONE);
        sv_subject.setSelected(false);
        ll_class.setVisibility(View.GONE);
        sv_grade.setSelected(false);
        sv_volume.setSelected(false);
        ir_volume.setVisibility(View.GONE);
        if (sv_type.isSelected()) {
            ir_type.setVisibility(View.GONE);
        } else {
            ir_type.setVisibility(View.VISIBLE);
        }
        sv_type.setSelected(!sv_type.isSelected());
    }

    private void search() {
        Intent intent = new Intent(TinyClassMoreActivity.this, SearchActivity.class);
        intent.putExtra("type",513);
        startActivityForResult(intent,10005);
    }

    /**
     * Same scheme as showOrHideType, applied to the volume panel.
     */
    private void showOrHideVloume() {
        ir_subject.setVisibility(View.GONE);
        sv_subject.setSelected(false);
        ll_class.setVisibility(View.GONE);
        sv_grade.setSelected(false);
        sv_type.setSelected(false);
        ir_type.setVisibility(View.GONE);
        if (sv_volume.isSelected()) {
            ir_volume.setVisibility(View.GONE);
        } else {
            ir_volume.setVisibility(View.VISIBLE);
        }
        sv_volume.setSelected(!sv_volume.isSelected());
    }

    /**
     * Same scheme as showOrHideType, applied to the subject panel.
     */
    private void showOrHideSubject() {
        ll_class.setVisibility(View.GONE);
        sv_grade.setSelected(false);
        ir_volume.setVisibility(View.GONE);
        sv_volume.setSelected(false);
        sv_type.setSelected(false);
        ir_type.setVisibility(View.GONE);
        if (sv_subject.isSelected()) {
            ir_subject.setVisibility(View.GONE);
        } else {
            ir_subject.setVisibility(View.VISIBLE);
        }
        sv_subject.setSelected(!sv_subject.isSelected());
    }

    /**
     * The grade panel is ll_class as a whole, and this toggle is the only place that opens it.
     */
    private void showOrHideGrade() {
        ir_subject.setVisibility(View.GONE);
        sv_subject.setSelected(false);
        ir_volume.setVisibility(View.GONE);
        sv_volume.setSelected(false);
        sv_type.setSelected(false);
        ir_type.setVisibility(View.GONE);

        if (sv_grade.isSelected()) {
            ll_class.setVisibility(View.GONE);
        } else {
            ll_class.setVisibility(View.VISIBLE);
        }
        sv_grade.setSelected(!sv_grade.isSelected());
    }

    /**
     * The search bar and the title are shown alternately, never both, and the clear icon follows
     * the search bar.
     */
    private void showSearchOrTitle(boolean isSearch) {
        if (isSearch) {
            rl_search.setVisibility(View.VISIBLE);
            et_search.setClearIconVisible(true);
            tv_title.setVisibility(View.GONE);
        } else {
            rl_search.setVisibility(View.GONE);
            et_search.setClearIconVisible(false);
            tv_title.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Index of the highlighted category in the grade panel's left column; starting at 1 matches
     * the initial grid, which is loaded from itemList.get(1).
     */
    private int prePosition = 1;
}
