/*
 * Shows file entries (folders, tiny classes, resources and questions) in one paged pull-to-refresh
 * list whose rows can be ticked. initView reads the arguments first, then sets up the title bar,
 * search box and recycler view, and finally calls onInitEnd so a subclass can begin. Subclasses
 * supply getData and feed results into showFileData. onFresh resets the paging offset start and
 * marks the next result as a refresh, while onLoad keeps start so the new page is appended. Each
 * row's ticked state is re-read from application-wide id sets on every bind, and row taps are told
 * apart from drags by the horizontal distance between touch down and touch up.
 */
package net.ixrito.wkzjapp.ui.assign.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;

import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.file.MyQuestion;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.MyFileItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public abstract class MyFileBaseFragment<T extends BasePresenter,E extends BaseModel>
        extends BaseFragment<T,E> implements OnRefreshListener,OnLoadMoreListener {
    private static final String TAG = "MyFileBaseFragment";
    @Bind(R.id.ir)
    protected IRecyclerView ir;
    @Bind(R.id.search_view)
    protected WkzjSearchView searchView;
    @Bind(R.id.ntb)
    protected NormalTitleBar ntb;

    /**
     * Set by a tap on a type 202 row just before onResourcePermissionRequest, which takes no
     * argument, so the subclass can learn which resource was tapped.
     */
    protected IMyFile currentClickFile;
    protected MultiItemRecycleViewAdapter<IMyFile> adapter;
    /**
     * Paging offset: reset to 0 by onFresh and advanced by the size of each non-null page in
     * showFileData.
     */
    protected int start=0;
    protected int reskindid=0;
    /**
     * Search text; emptied by the clear button and replaced by the keyword returned from the
     * search screen.
     */
    protected String keyword ="";
    protected String title;
    /**
     * Picks the search hint in initSearchHint; stays -1 only when the fragment has no arguments at
     * all.
     */
    protected int fileType = -1;//文件类型

    private List<IMyFile> allFiles;
    /**
     * Folder list from the last refreshing response; pages added by load-more leave it unchanged.
     */
    private List<IMyFile> folders;
    /**
     * Touch-down x position shared by every row's touch listener; each ACTION_DOWN overwrites it
     * before the matching ACTION_UP reads it.
     */
    private float downX;

    @Override
    public int getLayoutResource() {
        return R.layout.frg_my_file;
    }

    /**
     * Asked once in initView to decide whether the search box is set up or hidden.
     */
    protected abstract boolean showSearchView();

    protected abstract boolean showHeader();

    @Override
    public void initView() {
        // Arguments must be read first, because initHeader shows title and initSearchHint chooses
        // its hint from fileType.
        getArguementData();

        onMsg();

        if(showHeader()) {
            initHeader();
        }else{
            ntb.setVisibility(View.GONE);
        }

        if (showSearchView()) {
            initSearchView();
        }else{
            searchView.setVisibility(View.GONE);
        }

        // The recycler view is set up last and ends by calling onInitEnd, so subclass work starts
        // only after the header and search box are configured.
        initRecyclerView();
    }


    private void onMsg() {
    }

    /**
     * 初始化搜索框
     */
    protected void initSearchView() {
        // Clearing the search empties the keyword and puts the list into its refreshing state, so
        // the next load has no filter.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "";
                refreshing();
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box opens SearchActivity instead of typing in place; the chosen
                // keyword comes back through onActivityResult under request code 10005.
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                intent.putExtra("type",513);
                startActivityForResult(intent,10005);
            }
        });
        initSearchHint();

    }

    /**
     * 设置头布局
     */
    private void initHeader() {
        ntb.setVisibility(View.VISIBLE);
        ntb.setTitleText(title);

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * 获取传参
     */
    private void getArguementData() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            // Bundle.getInt gives 0 for a missing key, so when arguments exist without this key
            // fileType becomes 0, not -1.
            fileType = arguments.getInt("tag_my_file_type");

            reskindid = 0;

            title = arguments.getString("tag_title");

        }

    }

    /**
     * 初始化adapter
     */
    protected void initRecyclerView() {

        // Each row's layout follows the item's own getFileType: 200, 201, 202 and 203 get the
        // folder, tiny class, resource and question layouts, and any other value gets the default
        // layout.
        MultiItemTypeSupport<IMyFile> mSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                switch (itemType){
                    case 200:
                        return R.layout.item_my_file_folder;
                    case 201:
                        return R.layout.item_my_tiny_class;
                    case 202:
                        return R.layout.item_my_resource;
                    case 203:
                        return R.layout.item_my_question;
                    default:
                        return R.layout.item_default;
                }
            }

            @Override
            public int getItemViewType(int position, IMyFile myFile) {
                return myFile.getFileType();
            }
        };
        // convert switches on the same type values, so each binder can cast the item to the class
        // matching its type; rows of any other type are left unbound.
        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(),mSupport) {
            @Override
            public void convert(ViewHolderHelper helper, IMyFile item) {
                switch (helper.getItemViewType()){
                    case 200:
                        showMyFileFolder(helper,item);
                        break;
                    case 201:
                        showMyFileTinyClass(helper,item);
                        break;
                    case 202:
                        showMyFileRes(helper,item);
                        break;
                    case 203:
                        showMyFileQuestion(helper,item);
                        break;
                    default:break;
                }
            }
        };
        // The fragment itself is registered for refresh and load-more, so the listener methods a
        // subclass implements receive the list's pull and scroll-end events.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new MyFileItemDecoration(getActivity()));
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        onInitEnd();
    }

    /**
     * initEnd 回调
     */
    protected abstract void onInitEnd();

    private void showMyFileFolder(ViewHolderHelper helper, IMyFile item) {
        // Rows of type 200 must hold Sort objects, or this cast throws.
        final Sort sort = (Sort) item;
        Spanny spanny = new Spanny();
        // Tag text in black, then two spaces, the count and 个 in grey at 60% size; a tag with 5
        // entries ends in "  5个".
        spanny
                .append(""+sort.getTagtext(), new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append("  " + sort.getTagnum()+"个", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)), new RelativeSizeSpan(0.6f));
        AppCompatTextView tv_kind_desc = helper.getView(R.id.tv_kind_desc);
        tv_kind_desc.setText(spanny);

        // INVISIBLE rather than GONE, so the hidden edit icon still takes up its space in the row.
        helper.getView(R.id.iv_edit).setVisibility(View.INVISIBLE);

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folder taps only act at level 210 or 211; at any other level, such as 212, the
                // click does nothing.
                if(getLevel() == 210){
                    //进入第二级文件
                    toLevelTwo(sort);
                }else if(getLevel() == 211){
                    //进入第三级文件
                    toLevelThree(sort);
                }
            }
        });

    }

    /**
     * Empty by default; it is only reached for folder taps at level 211, so those taps have an
     * effect only when a subclass overrides it.
     */
    protected void toLevelThree(Sort sort) {

    }

    /**
     * Empty by default; it is only reached for folder taps at level 210.
     */
    protected void toLevelTwo(Sort sort) {

    }

    private void showMyFileTinyClass(ViewHolderHelper helper, final IMyFile item) {
        MyTinyClass myTinyClass = (MyTinyClass) item;

        // Only the assign checkbox shows, and swiping is switched off so the row's swipe menu
        // cannot open.
        helper.getView(R.id.cb_choose).setVisibility(View.GONE);
        helper.getView(R.id.cb_assign).setVisibility(View.VISIBLE);

        SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
        sm.setSwipeEnable(false);


        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        // The cover gets a third of the screen width less 40 px, at 16:9, with integer division
        // applied left to right. For example, width 1080 gives 1040/3 = 346 px wide and 346*9/16 =
        // 194 px high.
        int height = (screenWidth-40)/3*9/16;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth-40)/3;

        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);

        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(),iv_cover,myTinyClass.getThumbsmall());


        helper.setText(R.id.tv_title, myTinyClass.getTitle());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myTinyClass.getSubjectdesc()));
        helper.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());
        helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());

        AppCompatTextView tv_time = helper.getView(R.id.tv_time);
        Spanny spanny = new Spanny(getString(R.string.upload_time));
        // Keeps characters 5 to 15 of createtime, dropping the first five and everything from
        // index 16 on; a value shorter than 16 characters makes substring throw.
        spanny.append(myTinyClass.getCreatetime().substring(5, 16), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_time.setText(spanny);

        TextView tv_detail = helper.getView(R.id.tv_detail);


        tv_detail.setText(SpannableStringUtils.getBuilder("收藏: ").append(myTinyClass.getCollectnum() + " ")
                .setForegroundColor(getResources().getColor(R.color.black)).append("观看: ")
                .append(myTinyClass.getNotenum() + " ").setForegroundColor(getResources().getColor(R.color.black))
                .append("评论: ").append(myTinyClass.getCommentnum() + " ").setForegroundColor(getResources().getColor(R.color.black)).create());

        final CheckBox cb_assign = helper.getView(R.id.cb_assign);

        // Ticked state is rebuilt from the application-wide tiny class id set on every bind, so a
        // recycled row shows the selection held outside this list, not a leftover checkbox state.
        if(((AppApplication)getActivity().getApplication()).getGlobalVariableHolder().getTinyClassIds().contains(item.getId())){
            item.setChoose(true);
        }else{
            item.setChoose(false);
        }
        cb_assign.setChecked(item.isChoose());
        cb_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // The item takes the checkbox's new state before onFileCheck runs, so the subclass
                // sees the updated isChoose.
                item.setChoose(checkBox.isChecked());
                onFileCheck(checkBox, item);
            }
        });

        rootClick(helper,item);
    }

    private boolean isLevelOne(){
        return getLevel() == 210;
    }

    private boolean isLevelThree(){
        return getLevel() == 212;
    }

    private void showMyFileRes(ViewHolderHelper helper, final IMyFile item) {
        Resource resource = (Resource) item;

        helper.getView(R.id.cb_choose).setVisibility(View.GONE);
        helper.getView(R.id.cb_assign).setVisibility(View.VISIBLE);

        SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
        sm.setSwipeEnable(false);

        helper.setText(R.id.tv_title, resource.getTitle());
        AppCompatTextView tv_desc = helper.getView(R.id.tv_desc);

        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(getString(R.string.upload_time) + "  ").with(getActivity())
                .append(resource.getCreatetime())
                .setForegroundColor(getResources().getColor(R.color.common_black))
                .append(" " + getString(R.string.collect) + " ").setForegroundColor(getResources().getColor(R.color.common_gray))
                .append("" + resource.getCollectnum()).setForegroundColor(getResources().getColor(R.color.common_black))
                .create();

        tv_desc.setText(spannableStringBuilder);
        String permittype = "";
        // Permission code "90" shows the primary label; every other value shows the open label.
        switch (resource.getPermittype()) {
            case "90":
                permittype = getString(R.string.authrity_primary);
                break;
            default:
                permittype = getString(R.string.authrity_open);
                break;
        }
        helper.setText(R.id.tv_authority, permittype);

        AppCompatTextView tv_title = helper.getView(R.id.tv_title);

        // The icon is picked by extension prefix, checked in the order doc, ppt, mp3; any other
        // extension, not only pdf, gets the pdf icon.
        if (resource.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);

        } else if (resource.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);

        } else if (resource.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null, null);

        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
        }

        final CheckBox cb_assign = helper.getView(R.id.cb_assign);

        // Same rebuild as for tiny classes, but against the resource id set.
        if(((AppApplication)getActivity().getApplication()).getGlobalVariableHolder().getResourceIds().contains(item.getId())){
            item.setChoose(true);
        }else{
            item.setChoose(false);
        }

        cb_assign.setChecked(item.isChoose());
        cb_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                item.setChoose(checkBox.isChecked());
                onFileCheck(checkBox, item);
            }
        });

        rootClick(helper, item);

    }

    /**
     * A touch listener rather than a click listener lets the row tell a short tap from a
     * horizontal drag.
     */
    private void rootClick(ViewHolderHelper helper, final IMyFile file) {
        helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float distance = event.getX() - downX;
                        // 位移很小时视为点击
                        if(Math.abs(distance)<DisplayUtil.dip2px(3)){
                            // Only tiny class (201) and resource (202) rows act on a tap; question
                            // rows use this listener too but fall through to default.
                            switch (file.getFileType()){
                                case 201:
                                    MyTinyClass myTinyClass = (MyTinyClass) file;

                                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(),myTinyClass);
                                    break;

                                case 202:

                                        // Stored before the call because
                                        // onResourcePermissionRequest takes no argument.
                                        currentClickFile = file;
                                        onResourcePermissionRequest();

                                    break;

                                default:break;
                            }
                            // A tap consumes the event. A down, a drag or any other action returns
                            // false, leaving the event unconsumed here.
                            return true;
                        }
                        break;
                }

                return false;
            }
        });

    }

    protected abstract void onResourcePermissionRequest();

    /**
     * 设置资源删除的回调
     */
    protected abstract void delete(List<IMyFile> deleteFiles);

    private void showMyFileQuestion(ViewHolderHelper helper, final IMyFile item) {
        MyQuestion myQuestion = (MyQuestion) item;

        helper.getView(R.id.cb_choose).setVisibility(View.GONE);
        helper.getView(R.id.cb_assign).setVisibility(View.VISIBLE);

        SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
        sm.setSwipeEnable(false);
        int pos = helper.getLayoutPosition() - 1;
        String type = "";
        // A type other than "01", "02" or "03" leaves the type label empty.
        switch (myQuestion.getType()) {
            case "01":
                type = getString(R.string.single_choose);
                break;
            case "02":
                type = getString(R.string.mutil_choose);
                break;
            case "03":
                type = getString(R.string.no_choose);
                break;
        }
        helper.setText(R.id.tv_type, type);
        if (StringUtils.isEmpty(myQuestion.getQuestdesc())) {
            helper.setVisible(R.id.qstn_desc, false);
        } else {
            helper.setVisible(R.id.qstn_desc, true);
            helper.setText(R.id.qstn_desc, myQuestion.getQuestdesc());
        }
        ImageView qstnImages = helper.getView(R.id.iv_cover);
        // Only the first image is shown, and its height is capped at dh; a 400 px image with dh at
        // 200 is shown 200 px high.
        if (myQuestion.getImages() != null && myQuestion.getImages().size() != 0) {
            MediaPic questionImage = myQuestion.getImages().get(0);
            String thumbPath = questionImage.getUri();
            int height = questionImage.getHeight();
            int dh = DisplayUtil.dip2px(getResources().getDimension(R.dimen.px80));

            if (height > dh) {
                height = dh;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
            layoutParams.height = height;
            qstnImages.setLayoutParams(layoutParams);
            if (!StringUtils.isEmpty(thumbPath) && !StringUtils.isEmpty(thumbPath)) {
                ImageLoaderUtils.loadImageLeftCrop(qstnImages, thumbPath, getActivity(), height, -1, -1);
            }
        } else {
            // With no images the cover height becomes 0, so that area collapses.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
            layoutParams.height = 0;
            qstnImages.setLayoutParams(layoutParams);
        }

        rootClick(helper, item);

        final CheckBox cb_assign = helper.getView(R.id.cb_assign);

        // Same rebuild as for tiny classes, but against the question id set.
        if(((AppApplication)getActivity().getApplication()).getGlobalVariableHolder().getAllQuestIds().contains(item.getId())){
            item.setChoose(true);
        }else{
            item.setChoose(false);
        }

        cb_assign.setChecked(item.isChoose());
        cb_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                item.setChoose(checkBox.isChecked());
                onFileCheck(checkBox, item);
            }
        });
    }

    /**
     * Called by onFresh and onLoad after they set the page bean's refresh flag, which showFileData
     * later reads to choose between replacing and appending.
     */
    protected abstract void getData();

    /**
     * Used when the search screen returns an empty keyword; by default it shows an empty keyword
     * in the box.
     */
    protected void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    /**
     * 获取文件结束回调，显示数据
     */
    protected void showFileData(MyFileResponse<List<IMyFile>> listBaseRespose) {

        allFiles = listBaseRespose.getData();

        // With null data the refresh indicator is cleared but start is not advanced.
        if (allFiles == null) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            return;
        }

        // start grows before the refresh check, so after a refresh it equals the first page's
        // size.
        start += allFiles.size();

        // The refresh flag set by onFresh decides whether the page replaces the whole list and the
        // folders, or is appended after the rows already shown.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);

            folders = listBaseRespose.getFolders();

            adapter.replaceAll(allFiles);
        } else {
            adapter.addAll(allFiles);
        }

        // With 25 items in all and pages of 10, start goes 10, 20 (footer hidden, more to load)
        // and then 25, which is not below 25, so the footer shows the end.
        if (start < listBaseRespose.getItemCount()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        } else {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /**
     * 当前等级
     */
    protected abstract int getLevel();

    /**
     * 文件勾选回调
     */
    protected abstract void onFileCheck(CheckBox checkBox, IMyFile item);

    /**
     * Resets the offset and flags the next result as a refresh before loading, so showFileData
     * replaces the list rather than appending to it.
     */
    protected void onFresh() {
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    /**
     * 返回
     */
    protected abstract void back();

    protected void onLoad() {
        // Does nothing before the views are bound or while the list reports it cannot load more.
        if (ir == null || !ir.canLoadMore()) {
            return;
        }

        // Clearing the flag makes showFileData append this page.
        adapter.getPageBean().setRefresh(false);

        getData();
    }

    /**
     * 回调数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10005:
                // Only result code 20001 applies a keyword; any other result leaves the current
                // search as it is. The keyword is stored before refreshing starts.
                if(resultCode == 20001){
                    keyword = data.getStringExtra("keyword");

                    refreshing();
                    // An empty keyword restores the default box text instead of showing a blank
                    // search.
                    if(TextUtils.isEmpty(keyword)){
                        defaultSearchStr();
                    }else{
                        searchView.setKeyWord(keyword);
                    }
                }

                break;
        }


    }

    /**
     * Only switches the list into its refreshing state; it neither resets start nor calls getData
     * itself.
     */
    protected void refreshing() {
        ir.setRefreshing(true);
    }

    /**
     * 初始化搜索提示语
     */
    private void initSearchHint() {

        // fileType 12, 13 and 14 pick the tiny class, question and resource hints; any other value
        // leaves the hint unchanged.
        switch (fileType) {
            case 12:
                searchView.setHint(getString(R.string.search_tiny_class));
                break;
            case 13:
                searchView.setHint(getString(R.string.search_question));
                break;
            case 14:
                searchView.setHint(getString(R.string.search_resource));
                break;
            default:
                break;
        }

    }
}
