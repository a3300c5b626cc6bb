/*
 * Abstract fragment that shows a paged, pull-to-refresh list of mixed items: folders, tiny
 * classes, resources and questions, each drawn with the row layout chosen by the item's
 * getFileType value. initView first reads the arguments, then sets up the optional title bar and
 * search box, builds the adapter and finally calls onInitEnd. Subclasses fetch pages in getData,
 * and the list is filled only through showFileData. The start offset ties paging together: onFresh
 * resets it to zero, showFileData grows it by each page and compares it with the total item count
 * to set the footer. On every bind, each row's checked state is rebuilt from the application's id
 * collections, and check changes are passed to the subclass through onFileCheck.
 */
package net.ixrito.wkzjapp.newui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.file.MyQuestion;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

/**
 * T and E are handed to BaseFragment. This class implements both list listeners, and
 * initRecyclerView registers the fragment as each of them.
 */
public abstract class BaseMyFileFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> implements OnRefreshListener, OnLoadMoreListener {
    private static final String  TAG = "MyFileBaseFragment";

    @Bind(R.id.xr)
    protected XRecyclerView xr;

    /**
     * The refresh flag on its page bean decides whether showFileData replaces the list with an
     * incoming page or appends the page to it.
     */
    protected MultiItemRecycleViewAdapter<IMyFile> adapter;

    /**
     * Taken from xr at the end of initView. onLoad checks it for null, but showFileData uses it
     * without a check, so pages must not arrive before initView has run.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    @Bind(R.id.rl_search_view)
    RelativeLayout rl_search_view;
    @Bind(R.id.search_view)
    protected SearchView searchView;
    @Bind(R.id.ntb)
    protected TitleBar ntb;

    private List<IMyFile> folders;
    /**
     * Offset of the next page. For example, with an item count of 45, two pages of 20 leave start
     * at 40 and the footer GONE. A third page of 5 brings start to 45 and the footer to THE_END.
     */
    protected int start         = 0;
    protected int reskindid     = 0;
    /**
     * An empty string means no search term. The clear button sets it back to empty, and a result
     * from the search screen replaces it; either change is followed by refreshing().
     */
    protected String keyword    = "";
    protected String restype    = "";

    /**
     * Stays -1 when there are no arguments. initSearchHint sets a hint only for 12, 13 and 14.
     */
    protected int fileType      = -1;
    protected String title;
    /**
     * Read from the tag_bean argument and passed unchanged to every onFileCheck call.
     */
    protected ShareMode shareMode;

    @Override
    public int getLayoutResource() {
        return R.layout.base_frg_my_file;
    }

    /**
     * getArguementData must run first, because initHeader reads title and initSearchHint reads
     * fileType.
     */
    @Override
    public void initView() {
        getArguementData();

        onMsg();

        if (showHeader()) {
            initHeader();
        }else{
            // When showHeader is false, the bar is hidden and never gets a title or a back
            // listener.
            ntb.setVisibility(View.GONE);
        }

        if (showSearchView()) {
            initSearchView();
        }else{
            rl_search_view.setVisibility(View.GONE);
        }

        initRecyclerView();

        inintLoadMoreFooter();
    }

    private void inintLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void onMsg() {
    }

    protected void initSearchView() {
        // Clearing empties keyword and then calls refreshing() to put the list into its refreshing
        // state.
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword="";
                refreshing();
            }
        });

        // Tapping the box does not edit the text in place. It opens SearchActivity for a result
        // with request code 10005, and onActivityResult matches that code to read back the
        // keyword.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 513);
                startActivityForResult(intent, 10005);
            }
        });
        // Runs after the listeners are set, and relies on fileType already being read from the
        // arguments.
        initSearchHint();

    }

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
     * With no arguments, every field keeps its default. With arguments, a missing tag_my_file_type
     * reads as 0 (Bundle.getInt), and missing tag_title or tag_restype read as null, replacing the
     * empty restype.
     */
    private void getArguementData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fileType = arguments.getInt("tag_my_file_type");
            reskindid=0;
            title =  arguments.getString("tag_title");
            restype =  arguments.getString("tag_restype");
            shareMode = (ShareMode) arguments.getSerializable("tag_bean");
        }
    }

    protected void initRecyclerView() {
        // The layout follows the item's own getFileType: 200, 201, 202 and 203 give the folder,
        // tiny class, resource and question rows, and any other value gets item_default.
        MultiItemTypeSupport<IMyFile> myFileMultiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId;
                switch (itemType) {

                    case 200:
                        layoutId = R.layout.base_item_folder;
                        break;
                    case 201:
                        layoutId = R.layout.base_item_tiny_class;
                        break;
                    case 202:
                        layoutId = R.layout.base_item_res;
                        break;
                    case 203:
                        layoutId = R.layout.item_my_question;
                        break;

                    default:
                        layoutId = R.layout.item_default;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, IMyFile iMyFile) {
                return iMyFile.getFileType();
            }
        };

        // Dispatches on the same view types. A type outside 200 to 203 is inflated with
        // item_default but left unfilled.
        adapter = new MultiItemRecycleViewAdapter<IMyFile>(getActivity(), myFileMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, IMyFile iMyFile) {
                switch (helper.getItemViewType()) {

                    case 200:
                        showMyFileFolder(helper, iMyFile);
                        break;
                    case 201:
                        showMyFileTinyClass(helper, iMyFile);
                        break;
                    case 202:
                        showMyFileRes(helper, iMyFile);
                        break;
                    case 203:
                        showMyFileQuestion(helper, iMyFile);
                        break;

                }

            }
        };

        // The adapter, layout manager, thin divider and both listeners are set before onInitEnd,
        // so the subclass finds the list fully wired.
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(), 0, 0));
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);

        onInitEnd();
    }

    /**
     * Any item typed 200 must be a Sort, or the cast fails. A click calls toLevelTwo at level 210
     * and toLevelThree at level 211, and does nothing at any other level.
     */
    private void showMyFileFolder(ViewHolderHelper helper, IMyFile iMyFile) {
        final Sort sort = (Sort) iMyFile;
        helper.setText(R.id.tv_folder_name, sort.getTagtext());
        helper.setText(R.id.tv_desc, sort.getTagnum() + getString(R.string.class_file_folder_contanin_num));
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLevel() == 210) {
                    toLevelTwo(sort);
                } else if (getLevel() == 211) {
                    toLevelThree(sort);
                }
            }
        });
    }

    /**
     * Empty hook; subclasses override it to open the deepest level for the clicked Sort.
     */
    protected void toLevelThree(Sort sort) {

    }

    protected void toLevelTwo(Sort sort) {

    }

    /**
     * The item must be a MyTinyClass. The description uses the logged-in user's name, not a field
     * of the item.
     */
    private void showMyFileTinyClass(ViewHolderHelper helper, IMyFile iMyFile) {

        final MyTinyClass tinyClass = (MyTinyClass) iMyFile;
        helper.setText(R.id.tv_name, tinyClass.getTitle());
        helper.setText(R.id.tv_desc, AppApplication.getLoginUserBean().getUsername() + " | " + tinyClass.getVisitnum() + getString(R.string.tiny_class_visit_num));
        // createtime is parsed to a date and formatted with the dateFormatYMD pattern.
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(tinyClass.getCreatetime()).getTime(), TimeUtil.dateFormatYMD));

        final CheckBox cb = helper.getView(R.id.cb);
        // The choose flag is recomputed from the application's tiny class ids on each bind, so a
        // recycled row never keeps the tick of the item it showed before.
        if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getTinyClassIds().contains(iMyFile.getId())) {
            iMyFile.setChoose(true);
        } else {
            iMyFile.setChoose(false);
        }
        cb.setChecked(iMyFile.isChoose());

        // The click_view overlay flips the box by hand, copies the new state into the item and
        // then calls onFileCheck. The application's id collection is not changed here, so
        // onFileCheck must keep it in step.
        helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cb.isChecked();
                cb.setChecked(!checked);
                iMyFile.setChoose(cb.isChecked());
                onFileCheck(cb, iMyFile, shareMode);
            }
        });

        // rootClick adds a touch handler for the row itself, separate from the checkbox overlay.
        rootClick(helper, iMyFile);

    }

    /**
     * The item must be a Resource; apart from the icon, its text fields are filled the same way as
     * a tiny class row.
     */
    private void showMyFileRes(ViewHolderHelper helper, IMyFile iMyFile) {
        final Resource resource = (Resource) iMyFile;
        helper.setText(R.id.tv_name, resource.getTitle());
        helper.setText(R.id.tv_desc, AppApplication.getLoginUserBean().getUsername() + " | " + resource.getVisitnum() + getString(R.string.tiny_class_visit_num));
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(TimeUtil.toDate(resource.getCreatetime()).getTime(), TimeUtil.dateFormatYMD));

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        // The icon follows the extension's prefix: doc gives the word icon, ppt gives the ppt
        // icon, and any other prefix gives the pdf icon.
        if (resource.getExtension().startsWith("doc")) {
            iv_logo.setImageResource(R.drawable.classfile_word);
        } else if (resource.getExtension().startsWith("ppt")) {
            iv_logo.setImageResource(R.drawable.classfile_ppt);
        } else if (resource.getExtension().startsWith("mp3")) {
            iv_logo.setImageResource(R.drawable.classfile_pdf);
        } else {
            iv_logo.setImageResource(R.drawable.classfile_pdf);
        }

        final CheckBox cb = helper.getView(R.id.cb);
        // Checked state comes from the application's resource ids, kept separate from the tiny
        // class ids.
        if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getResourceIds().contains(iMyFile.getId())) {
            iMyFile.setChoose(true);
        } else {
            iMyFile.setChoose(false);
        }
        cb.setChecked(iMyFile.isChoose());

        helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = cb.isChecked();
                cb.setChecked(!checked);
                iMyFile.setChoose(cb.isChecked());
                onFileCheck(cb, iMyFile, shareMode);

            }
        });

        rootClick(helper, iMyFile);
    }

    /**
     * The item must be a MyQuestion. Question rows use the cb_assign box instead of cb_choose, and
     * swiping is turned off.
     */
    private void showMyFileQuestion(ViewHolderHelper helper, IMyFile iMyFile) {

        MyQuestion myQuestion = (MyQuestion) iMyFile;
        helper.getView(R.id.cb_choose).setVisibility(View.GONE);
        helper.getView(R.id.cb_assign).setVisibility(View.VISIBLE);
        ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(false);

        final int i = helper.getLayoutPosition() - 1;

        String type = "";
        // Codes 01, 02 and 03 give the single, multiple and no-choice labels. Any other code
        // leaves the label empty.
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

        //题目描述
        if (StringUtils.isEmpty(myQuestion.getQuestdesc())) {
            helper.setVisible(R.id.qstn_desc, false);
        } else {
            helper.setVisible(R.id.qstn_desc, true);
            helper.setText(R.id.qstn_desc, myQuestion.getQuestdesc());
        }

        //题目图片
        ImageView qstnImages = helper.getView(R.id.iv_cover);
        // Only the first image is shown. Its height is capped at the px80 dimension passed through
        // DisplayUtil.dip2px.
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
            // With no images, the view is set to zero height instead of hidden. This way a
            // recycled row does not keep the height an earlier image gave it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
            layoutParams.height = 0;
            qstnImages.setLayoutParams(layoutParams);
        }

        rootClick(helper, iMyFile);

        final CheckBox cb_assign = helper.getView(R.id.cb_assign);

        // The choose flag is rebuilt from the application's question ids on every bind.
        if (((AppApplication) getActivity().getApplication()).getGlobalVariableHolder().getAllQuestIds().contains(iMyFile.getId())) {
            iMyFile.setChoose(true);
        } else {
            iMyFile.setChoose(false);
        }
        cb_assign.setChecked(iMyFile.isChoose());
        // Unlike the other rows, the box handles its own tap. A CheckBox has already toggled by
        // the time onClick runs, so its current state is copied into the item before onFileCheck.
        cb_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                iMyFile.setChoose(checkBox.isChecked());
                onFileCheck(checkBox, iMyFile, shareMode);
            }
        });
    }

    /**
     * Called after every check change. By then the item's choose flag already matches the box.
     */
    protected abstract void onFileCheck(CheckBox cb, IMyFile iMyFile, ShareMode shareMode);

    /**
     * Resets the text shown in the search box when the search screen returns an empty keyword.
     */
    protected void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    //获取文件数据
    protected abstract void getData();

    protected abstract void onInitEnd();

    protected abstract void onResourcePermissionRequest();

    protected abstract void back();

    protected abstract boolean showHeader();

    protected abstract boolean showSearchView();

    protected abstract int getLevel();

    protected abstract void delete(List<IMyFile> files);

    //area IMyFile出来的文件的数据展示
    private List<IMyFile> allFiles;
    /**
     * If the data list is null, nothing happens at all: start, the refresh flag, the spinner and
     * the footer all stay as they were.
     */
    protected void showFileData(MyFileResponse<List<IMyFile>> listBaseRespose) {
        allFiles = listBaseRespose.getData();
        if (allFiles != null) {
            start += allFiles.size();
            // On a refresh page, the flag is cleared, the spinner is stopped, the folders from the
            // response are kept and the list is replaced. Any other page is appended.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                xr.setRefreshing(false);
                folders = listBaseRespose.getFolders();
                adapter.replaceAll(allFiles);
            } else {
                adapter.addAll(allFiles);
            }

            // start is compared with the response's total item count: GONE while items remain,
            // THE_END once start reaches or passes the total.
            if (start < listBaseRespose.getItemCount()) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        }
    }
    // endregion IMyFile出来的文件的数据展示

    // region 刷新和加载更多
    protected void onFresh() {
        // Setting the flag before getData is what makes showFileData replace the list, and start
        // goes back to 0 so the request begins at the first item.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }
    protected void onLoad() {
        // Fetches only when the footer exists and reports that more can be loaded. It is set to
        // LOADING before getData runs with the current start.
        if (classicLoadMoreFooter != null && classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            //加载更多的时候请求数据
            getData();
        }
    }

    /**
     * 搜索结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10005 with result 20001 has an effect; 20000 with 20001 is matched and
        // ignored. The keyword is stored before refreshing(), and an empty one resets the box text
        // through defaultSearchStr.
        if(requestCode == 20000 && resultCode == 20001){
        }else if (requestCode == 10005 && resultCode == 20001) {//搜索返回
            keyword = data.getStringExtra("keyword");
            refreshing();
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }
        }
    }

    /**
     * Only puts the list into its refreshing state; no data is requested here directly.
     */
    protected void refreshing(){
        xr.setRefreshing(true);
    }

    // endregion 刷新和加载更多

    private float downX=0;

    /**
     * A touch on the row counts as a tap only if the finger moves less than 3dp horizontally
     * between down and up, so swipes open nothing. downX is a single field shared by all rows, and
     * each ACTION_DOWN overwrites it.
     */
    private void rootClick(ViewHolderHelper helper, final IMyFile iMyFile) {
        helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float diff = upX - downX;
                        //如果在点击的时候移动超过了3dp，不做响应
                        if (Math.abs(diff) < DisplayUtil.dip2px(3)) {
                            // Type 201 opens the tiny class detail. Type 202 stores the item in
                            // currentClickFile and calls onResourcePermissionRequest. Types 200
                            // and 203 take the tap without any action.
                            switch (iMyFile.getFileType()) {

                                case 200:
                                    break;
                                case 201:
                                    MyTinyClass myTinyClass = (MyTinyClass) iMyFile;
                                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), myTinyClass);
                                    break;
                                case 202:
                                    currentClickFile = iMyFile;

                                    onResourcePermissionRequest();
                                    break;
                                case 203:
                                    MyQuestion question = (MyQuestion) iMyFile;
                                    int i = helper.getLayoutPosition() - 1;
                                    break;

                            }
                            // A short tap is consumed. ACTION_DOWN and moves of 3dp or more return
                            // false and leave the event to the view's own handling.
                            return true;
                        }
                        break;

                }
                return false;
            }
        });
    }

    /**
     * Set only by a short tap on a type 202 row, just before onResourcePermissionRequest, so the
     * subclass can read the tapped resource from here.
     */
    protected IMyFile currentClickFile;


    private boolean isLevelOne() {
        return getLevel() == 210;
    }

    private boolean isLevelThree() {
        return getLevel() == 212;
    }

    private void initSearchHint() {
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
        }
    }
}
