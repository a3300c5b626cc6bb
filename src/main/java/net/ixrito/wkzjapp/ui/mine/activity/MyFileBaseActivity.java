/*
 * Shared base screen for a user's own files, listing folders (type 200), tiny classes (201) and
 * resources (202) in one refreshable, pageable list, with a multi-select edit mode. initView reads
 * the launch extras (fileType, reskindid, title), sets up the header, search and bottom bar from
 * them, and then builds the list and starts a refresh; subclasses load data in getData and hand
 * each page to showFileData, which tracks paging through the start counter. Item menus and
 * bottom-bar buttons send requests or open other screens, and success events posted through
 * mRxManager carry a level that is compared with getLevel, so only the screen at that level
 * reloads. chooseList holds the picks made in edit mode and is shared by the row check boxes,
 * select-all, delete, add-to-sort and permission edits.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.event.AddMyFileEven;
import net.ixrito.wkzjapp.bean.event.CreateSortEven;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.event.ModifyResourceEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.interf.EditMode;
import net.ixrito.wkzjapp.bean.interf.IMyFile;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.ui.upload.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.recyclerview.MyFileItemDecoration;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 公用文档层级
 */

public abstract class MyFileBaseActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Log tag for the chosen-count messages written by click.
     */
    private static final String TAG = "MyFileBaseActivity";
    /**
     * Resource tapped most recently; rootClick sets it just before calling
     * onResourcePermissionRequest, so the subclass can read which resource the request is for.
     */
    protected IMyFile currentClickFile;
    /**
     * Select-all box in the edit bar; checkChooseAll recomputes its state, and clicking it runs
     * chooseOrUnChooseAll.
     */
    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;
    /**
     * Bulk-action bar; changeMode shows it only in edit mode.
     */
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    /**
     * Normal title bar, swapped with rl_edit_top whenever the mode changes.
     */
    @Bind(R.id.ntb)
    RelativeLayout ntb;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    /**
     * Floating action, shown only for tiny classes on level one; clicking it runs makeByType.
     */
    @Bind(R.id.tv_float)
    AppCompatTextView tv_float;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.search_view)
    WkzjSearchView searchView;
    /**
     * Edit button; ensureEditShow decides after every load whether there is anything to edit.
     */
    @Bind(R.id.iv_edit)
    ImageView iv_edit;
    /**
     * Bulk permission edit, shown only when fileType is 201.
     */
    @Bind(R.id.tv_modify_authority)
    AppCompatTextView tv_modify_authority;

    /**
     * Holds folders and files together in normal mode and only files in edit mode; its page bean's
     * refresh flag tells showFileData whether to replace the list or append to it.
     */
    protected MultiItemRecycleViewAdapter<IMyFile> adapter;
    /**
     * Comes from the tag_my_file_type extra. A value of 201 selects tiny-class behaviour and 202
     * resource behaviour in the header, menus, requests and bottom bar, and the value is passed on
     * to the child screens.
     */
    protected int fileType;

    protected String title;
    /**
     * Number of items loaded so far. onFresh sets it to 0, each page in showFileData adds its
     * size, and it is compared with the server's item count to decide whether more pages exist.
     */
    protected int start = 0;
    /**
     * Id of the folder this screen shows, taken from the tagid extra (0 when absent); it is sent
     * as tagid when creating a sub-folder or removing items from this folder.
     */
    protected int reskindid = 0;
    /**
     * Search text. The clear button empties it and SearchActivity's result sets it, and each
     * change is followed by a refresh.
     */
    protected String keyword = "";
    protected EditMode currentMode = EditMode.NORMAL;
    /**
     * Folder entries from the last refresh. They are removed from the adapter on entering edit
     * mode and put back at the top on leaving it.
     */
    private List<IMyFile> folders;
    /**
     * Items picked in edit mode. It is cleared on every refresh and on unselect-all, and it is
     * passed as an extra to the add-to-sort screen.
     */
    private ArrayList<IMyFile> chooseList = new ArrayList<>();
    /**
     * Reused one-item list, so a single add-to-folder sends the same list-shaped extra as a bulk
     * add.
     */
    private ArrayList<IMyFile> modifyList = new ArrayList<>();
    /**
     * Data of the last page received, or null if the response had none.
     */
    private List<IMyFile> allFiles;
    /**
     * Rows left unchosen, as computed by checkChooseAll.
     */
    private int offset;
    /**
     * X position of the last ACTION_DOWN on a row, kept between touch events so that taps can be
     * told apart from swipes.
     */
    private float downX;

    @Override
    public int getLayoutId() {
        return R.layout.act_my_file;
    }


    @Override
    public void initView() {
        // Subscriptions are set up first, then the extras are read, because the header, search
        // hint and bottom bar all branch on title and fileType. The list is built last because
        // building it starts the first refresh.
        onMsg();
        getIntentData();
        initHeader();
        if (showSearchView()) {
            initSearchView();
        } else {
            searchView.setVisibility(View.GONE);
        }
        initBottom();
        initRecyclerView();
    }

    private void onMsg() {
        // Each event carries the level of the screen that caused it; ifIsRightLevelFresh reloads
        // only when that level equals getLevel, so screens at other levels stay as they are.
        mRxManager.on("create_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());

            }
        });

        mRxManager.on("create_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("edit_t_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("edit_resourse_sort_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                ifIsRightLevelFresh(createSortEven.getLevel());
            }
        });

        mRxManager.on("modify_one_success", new Action1<ModifyOneTinyClassEvent>() {
            @Override
            public void call(ModifyOneTinyClassEvent modifyOneTinyClassEvent) {
                ifIsRightLevelFresh(modifyOneTinyClassEvent.getLevel());
            }
        });

        mRxManager.on("modify_resource_success", new Action1<ModifyResourceEven>() {
            @Override
            public void call(ModifyResourceEven modifyResourceEven) {
                ifIsRightLevelFresh(modifyResourceEven.getLevel());
            }
        });

        mRxManager.on("my_file_add_to_sort_success", new Action1<AddMyFileEven>() {
            @Override
            public void call(AddMyFileEven addMyFileEven) {
                // Moving items between folders changes both the source level and the target level,
                // so a match with either one reloads this screen.
                if (addMyFileEven.getLevelIn() == getLevel() || addMyFileEven.getLevelOut() == getLevel()) {
                    ir.setRefreshing(true);
                }
            }
        });

        mRxManager.on("remove_out_folder_success", new Action1<CreateSortEven>() {
            @Override
            public void call(CreateSortEven createSortEven) {
                // Removal from a folder reloads only the level-one screen (210), whatever level
                // posted the event.
                if (getLevel() == 210) {
                    ir.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Clears the selection before reloading so picks from the old list don't carry over into the
     * new one; an event for any other level is ignored.
     */
    protected void ifIsRightLevelFresh(int tagLevelIn) {
        if (tagLevelIn == getLevel()) {
            chooseList.clear();
            refreshing();
        }
    }

    protected void initSearchView() {
        searchView.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing empties the keyword and reloads the unfiltered list.
                keyword = "";
                refreshing();
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is entered on a separate screen, and its answer comes back to
                // onActivityResult under request code 10005.
                Intent intent = new Intent(MyFileBaseActivity.this, SearchActivity.class);
                intent.putExtra("type", 513);
                startActivityForResult(intent, 10005);
            }
        });

        initSearchHint();
    }

    private void initHeader() {
        tv_title.setText(title);
        // The level-three screen (212) hides the add button, so no folder can be created from it.
        if (isLevelThree()) {
            iv_add.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the type and the folder id, and to null for the title.
        fileType = intent.getIntExtra("tag_my_file_type", 0);
        reskindid = intent.getIntExtra("tagid", 0);
        title = intent.getStringExtra("tag_title");
    }

    protected void initRecyclerView() {
        // Picks a row layout from the item's own getFileType: 200 folder, 201 tiny class, 202
        // resource. Any other value gets a default layout, which convert leaves unbound.
        MultiItemTypeSupport<IMyFile> myFileMultiItemTypeSupport = new MultiItemTypeSupport<IMyFile>() {
            @Override
            public int getLayoutId(int itemType) {
                int layout;
                switch (itemType) {
                    case 200:
                        layout = R.layout.item_my_file_folder;
                        break;
                    case 201:
                        layout = R.layout.item_my_tiny_class;
                        break;
                    case 202:
                        layout = R.layout.item_my_resource;
                        break;
                    default:
                        layout = R.layout.item_default;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, IMyFile file) {
                return file.getFileType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<IMyFile>(this, myFileMultiItemTypeSupport) {

            @Override
            public void convert(ViewHolderHelper helper, IMyFile myFile) {
                // The view type picks the binder, and each binder casts the item to the class for
                // that type, so the casts rely on getFileType agreeing with the item's real class.
                switch (helper.getItemViewType()) {
                    case 200:
                        showMyFileFolder(helper, myFile);
                        break;
                    case 201:
                        showMyFileTinyClass(helper, myFile);

                        break;
                    case 202:
                        showMyFileRes(helper, myFile);
                        break;
                }
            }

        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new MyFileItemDecoration(this));
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // The first data load starts here, after the adapter and both listeners are attached, so
        // the refresh callback has a list to fill.
        refreshing();
    }

    private void showMyFileFolder(ViewHolderHelper helper, final IMyFile data) {
        final Sort sort = (Sort) data;

        Spanny spanny = new Spanny();

        // The count label follows the screen's fileType, not the folder's contents; 203 shows the
        // question label, and any unlisted type keeps the generic file label.
        String fileTypeName = getString(R.string.file);
        switch (fileType) {
            case 201:
                fileTypeName = getString(R.string.tiny_class);
                break;
            case 202:
                fileTypeName = getString(R.string.resource);
                break;
            case 203:
                fileTypeName = getString(R.string.question);
                break;
        }

        String sortName = sort.getTagtext();
        // Zero counts are left out. For example, 2 sub-folders and 0 files give "2" plus the
        // folder label and nothing after it, while 0 sub-folders and 5 files give only "5" plus
        // the type label.
        String folderNum = (sort.getKindnum() == 0) ? "" : sort.getKindnum() + getString(R.string.folder) + "  ";
        String fileNum = (sort.getTagnum() == 0) ? "" : sort.getTagnum() + fileTypeName;

        // The folder name is shown in black and the counts in gray, as one span string.
        spanny.append(sortName + "  ", new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append((folderNum + fileNum), new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));

        AppCompatTextView tv_kind_desc = (AppCompatTextView) helper.getView(R.id.tv_kind_desc);
        tv_kind_desc.setText(spanny);
        //文件夹点击
        final View root = helper.getView(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap goes one level down: at 210 it opens the level-two screen and at 211 the
                // level-three screen, passing the folder's name, id and the fileType. At any other
                // level the tap does nothing.
                if (getLevel() == 210) {
                    Intent intent = new Intent(MyFileBaseActivity.this, MyFileLevelTwoActivity.class);
                    intent.putExtra("tag_title", sort.getTagtext());
                    intent.putExtra("tag_my_file_type", fileType);
                    intent.putExtra("tagid", sort.getTagid());
                    startActivity(intent);
                } else if (getLevel() == 211) {
                    Intent intent = new Intent(MyFileBaseActivity.this, MyFileLevelThreeActivity.class);
                    intent.putExtra("tag_title", sort.getTagtext());
                    intent.putExtra("tag_my_file_type", fileType);
                    intent.putExtra("tagid", sort.getTagid());
                    startActivity(intent);
                }

            }
        });
        //编辑文件夹
        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editFolder(data);
            }
        });
    }

    /**
     * Menu position 0 edits the folder and position 1 deletes it; the dialog is dismissed after
     * either choice.
     */
    private void editFolder(final IMyFile data) {
        final Sort sort = (Sort) data;
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.delete));
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                //修改
                                Intent intent = new Intent(MyFileBaseActivity.this, CreateSortActivity.class);
                                // Sends the folder's id and name so the create screen can fill
                                // them in, and this screen's level so the resulting success event
                                // can be matched back here.
                                intent.putExtra("tagid", sort.getTagid());
                                intent.putExtra("content", sort.getTagtext());
                                intent.putExtra("tag_level", getLevel());

                                // Only tiny-class and resource screens set a type extra; any other
                                // fileType starts the screen without one.
                                switch (fileType) {
                                    case 201:
                                        intent.putExtra("type", 502);
                                        break;
                                    case 202:
                                        intent.putExtra("type", 514);
                                        break;
                                }
                                startActivity(intent);
                                break;
                            case 1:
                                //删除
                                deleteFolder(data);
                                break;
                        }
                        dialog.dismiss();
                    }
                }
        ).build().setDatas(menuItems).show();
    }


    /**
     * Asks for confirmation and then calls the folder-delete request that matches fileType. For
     * other types, confirming just closes the dialog.
     */
    private void deleteFolder(final IMyFile f) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.confirm)).setTitleText(getString(R.string.ensure_to_delete_this_folder))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        switch (fileType) {
                            case 201:
                                deleteTinyClassFolder(f);
                                break;
                            case 202:
                                deleteResFolder(f);
                                break;
                        }
                        sweetAlertDialog.cancel();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).show();
    }

    private void showMyFileTinyClass(ViewHolderHelper helper, IMyFile data) {
        final MyTinyClass myTinyClass = (MyTinyClass) data;
        // Edit mode shows the check box and turns swiping off. Normal mode hides the box and turns
        // on left swipe with the delete and more buttons. Rows are recycled, so every bind sets
        // the listeners again.
        if (currentMode == EditMode.EDIT) {
            showItemEdit(helper, myTinyClass);

        } else {
            helper.getView(R.id.cb_choose).setVisibility(View.GONE);
            ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);

            ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);
            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteMyTinyClass(myTinyClass);
                }
            });
            helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore(myTinyClass);
                }
            });
        }

        //封面大小
        int screenWidth = DisplayUtil.getScreenWidth(this);
        // Three covers plus 40 px fit across the screen at 16:9. On a 1080 px screen the width is
        // (1080 - 40) / 3 = 346 and the height 346 * 9 / 16 = 194; integer division rounds both
        // down.
        int width = (screenWidth - 40) / 3;
        int height = width * 9 / 16;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        params.height = height;
        params.width = width;
        helper.getView(R.id.iv_cover).setLayoutParams(params);
        //封面
        ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(this, iv_cover, myTinyClass.getThumbsmall());

        //标题
        helper.setText(R.id.tv_title, myTinyClass.getTitle());
        //学科
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myTinyClass.getSubjectdesc()));
        helper.setText(R.id.tv_subject, myTinyClass.getSubjectdesc());
        //年级、册别
        helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getBookletdesc());

        //上传时间
        AppCompatTextView tv_time = (AppCompatTextView) helper.getView(R.id.tv_time);
        Spanny spanny = new Spanny(getString(R.string.upload_time));
        // Keeps characters 5 to 15 of the creation time, dropping the first five; the string must
        // be at least 16 characters long.
        spanny.append(myTinyClass.getCreatetime().substring(5, 16), new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_time.setText(spanny);

        //收藏，观看，评论
        TextView tv_detail = ((TextView) helper.getView(R.id.tv_detail));

        tv_detail.setText(SpannableStringUtils.getBuilder("收藏: ")
                .append(myTinyClass.getCollectnum() + " ").setForegroundColor(getResources().getColor(R.color.black))
                .append("观看: ").append(myTinyClass.getVisitnum() + " ").setForegroundColor(getResources().getColor(R.color.black))
                .append("评论: ").append(myTinyClass.getCommentnum() + " ").setForegroundColor(getResources().getColor(R.color.black))
                .create());

        // Tap handling is attached last; resource rows use the same handler.
        rootClick(helper, data);
    }

    private void showMore(final MyTinyClass myTinyClass) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.add_to_sort));

        // Top-level items sit in no folder, so "remove from folder" is offered only on levels two
        // and three; level one offers the learning statistics instead.
        if (!isLevelOne()) {
            menuItems.add(getString(R.string.remove_from_folder));
        } else {
            menuItems.add(getString(R.string.mine_learn_statistics));
        }

        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        // Position 2 means the statistics screen on level one and removal
                        // elsewhere, matching how the third menu entry was chosen above.
                        switch (position) {
                            case 0:
                                modifyTinyClass(myTinyClass);
                                break;
                            case 1:
                                addSingleToSort(myTinyClass);
                                break;
                            case 2:
                                if (isLevelOne()) {
                                    tinyclassLooking(myTinyClass);
                                } else {
                                    removeFromFolder(myTinyClass);
                                }
                                break;
                        }
                        dialog.dismiss();
                    }
                }
        ).build().setDatas(menuItems).show();
    }

    private void modifyTinyClass(MyTinyClass myTinyClass) {
        Intent intent = new Intent(MyFileBaseActivity.this, NewModifyTinyClassActivity.class);
        intent.putExtra("from_where", "from_singe_tc_modify");
        intent.putExtra("mytinyclass", myTinyClass);
        // The single-item marker and this screen's level go along, so a later modify_one_success
        // event carrying the level can be matched back to this screen.
        intent.putExtra("tag_level", getLevel());//需要知道刷新层级
        startActivity(intent);
    }

    private void deleteTinyClassFolder(IMyFile myTinyClass) {
        RequestBody requestBody = getDeleteRequestBody(myTinyClass);
        // Deletes one folder by id. On success it shows the server message and reloads this same
        // level; any failure is left to RxSubscriber.
        Api.getDefault(1000).deleteSort(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        ifIsRightLevelFresh(getLevel());
                    }
                });
    }


    /**
     * Opens the viewing-record screen for this class; the menu offers it only on level one.
     */
    private void tinyclassLooking(MyTinyClass myTinyClass) {
        Intent intent = new Intent(MyFileBaseActivity.this, TinyClassLookingRecordActivity.class);
        intent.putExtra("mytinyclass", myTinyClass);
        startActivity(intent);
    }

    /**
     * Sends a one-element id list together with this folder's id and type "2". On success it posts
     * the removal event and then refreshes this screen itself.
     */
    private void removeFromFolder(MyTinyClass myTinyClass) {
        List<Integer> array = new ArrayList<>();
        array.add(myTinyClass.getId());
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", reskindid);
        map.put("resid", array);
        map.put("type", "2");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000).putTinyClsToSort(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // The remove_out_folder_success handler reloads only a level-one screen,
                        // so this screen's own refresh comes from the next call.
                        mRxManager.post("remove_out_folder_success", new CreateSortEven(getLevel()));
                        refreshing();
                    }
                });
    }

    /**
     * Wraps the one item in a list so that single and bulk deletes go through the same subclass
     * delete.
     */
    private void deleteMyTinyClass(final IMyFile f) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.confirm)).setTitleText(getString(R.string.ensure_to_delete_this_tiny_class))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        List<IMyFile> list = new ArrayList<>();
                        list.add(f);
                        delete(list);
                        sweetAlertDialog.cancel();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).show();
    }


    private void showMyFileRes(ViewHolderHelper helper, IMyFile data) {
        final Resource resource = (Resource) data;
        // Row state follows the same rules as a tiny-class row: a check box in edit mode, swipe
        // actions in normal mode.
        if (currentMode == EditMode.EDIT) {
            showItemEdit(helper, data);
        } else {
            helper.getView(R.id.cb_choose).setVisibility(View.GONE);
            ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(true);
            ((SwipeMenuView) helper.getView(R.id.sm)).setLeftSwipe(true);
            helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteRes(resource);
                }
            });
            helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMore(resource);
                }
            });
        }
        //名字
        helper.setText(R.id.tv_title, resource.getTitle());
        //上传时间
        AppCompatTextView tv_desc = (AppCompatTextView) helper.getView(R.id.tv_desc);
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(getString(R.string.upload_time) + "  ").with(this)
                .append(resource.getCreatetime()).setForegroundColor(getResources().getColor(R.color.common_black))
                .append(" " + getString(R.string.collect) + " ").setForegroundColor(getResources().getColor(R.color.common_gray))
                .append(resource.getCollectnum() + "").setForegroundColor(getResources().getColor(R.color.common_black)).create();
        tv_desc.setText(builder);

        String permittype;
        // Only permittype "90" is shown as primary; every other value is shown as open.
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
        // The icon is chosen by extension prefix, so "doc" and "docx" both get the Word icon and
        // "ppt" and "pptx" the slide icon; "mp3" gets the music icon and anything else the PDF
        // icon.
        if (resource.getExtension().startsWith("doc")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word), null, null, null);
        } else if (resource.getExtension().startsWith("ppt")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt), null, null, null);

        } else if (resource.getExtension().startsWith("mp3")) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music), null, null, null);

        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf), null, null, null);
        }
        rootClick(helper, data);
    }

    private void showMore(final Resource resource) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.modify));
        menuItems.add(getString(R.string.add_to_sort));
        // Unlike the tiny-class menu, level one gets only two entries here, so position 2 can only
        // mean removal.
        if (!isLevelOne()) {
            menuItems.add(getString(R.string.remove_from_folder));
        }
        new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(MyFileBaseActivity.this, ModifyResourceActivity.class);
                                intent.putExtra("resource", resource);
                                intent.putExtra("tag_level", getLevel());//需要知道刷新层级
                                startActivity(intent);
                                break;
                            case 1:
                                addSingleToSort(resource);
                                break;
                            case 2:
                                removeFromFolder(resource);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).build().setDatas(menuItems).show();
    }

    /**
     * Same payload as the tiny-class removal, but it uses the resource's resid and the resource
     * move request.
     */
    private void removeFromFolder(Resource resource) {
        List<Integer> resourses = new ArrayList<>();
        resourses.add(resource.getResid());
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", reskindid);
        map.put("resid", resourses);
        map.put("type", "2");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).moveResourceToSort(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        mRxManager.post("remove_out_folder_success", new CreateSortEven(getLevel()));
                        refreshing();
                    }
                });
    }


    /**
     * Confirms first, then sends the one resource through the shared subclass delete.
     */
    private void deleteRes(final IMyFile f) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_resource))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        List<IMyFile> list = new ArrayList<>();
                        list.add(f);
                        delete(list);
                        sweetAlertDialog.cancel();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).show();
    }

    /**
     * Resource version of the folder delete: on success it shows the message and reloads this
     * level.
     */
    private void deleteResFolder(IMyFile myTinyClass) {
        RequestBody requestBody = getDeleteRequestBody(myTinyClass);
        Api.getDefault(1000).deleteResourceSort(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        ifIsRightLevelFresh(getLevel());
                    }
                });
    }

    /**
     * Tapping the row area toggles both the item's flag and its place in chooseList so the two
     * stay in step, then updates select-all. Each bind sets the box from isChoose, so a recycled
     * row shows its own item's state.
     */
    private void showItemEdit(ViewHolderHelper helper, final IMyFile data) {
        helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
        final CheckBox cb_choose = (CheckBox) helper.getView(R.id.cb_choose);
        LinearLayout ll_choose = (LinearLayout) helper.getView(R.id.ll_choose);
        ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cb_choose.isChecked()) {
                    chooseList.add(data);
                    data.setChoose(true);
                    cb_choose.setChecked(true);
                } else {
                    chooseList.remove(data);
                    data.setChoose(false);
                    cb_choose.setChecked(false);
                }
                checkChooseAll();
            }
        });
        cb_choose.setChecked(data.isChoose());
        ((SwipeMenuView) helper.getView(R.id.sm)).setSwipeEnable(false);

    }

    /**
     * Edit mode hides the title bar and search view and shows the edit bars. Folders are taken out
     * of the adapter so that only files can be picked and counted for select-all; on return they
     * are put back at position 0 to lead the list again. Subclasses react in afterModeChangr.
     */
    public void changeMode() {
        if (isNormalMode()) {
            ll_edit_bottom.setVisibility(View.VISIBLE);
            rl_edit_top.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
            if (showSearchView()) {
                searchView.setVisibility(View.GONE);
            }
            currentMode = EditMode.EDIT;
            adapter.removeAll(folders);


        } else {
            ll_edit_bottom.setVisibility(View.GONE);
            rl_edit_top.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
            if (showSearchView()) {
                searchView.setVisibility(View.VISIBLE);
            }
            currentMode = EditMode.NORMAL;
            adapter.addAllAt(0, folders);
        }

        afterModeChangr();
    }

    protected abstract void afterModeChangr();

    /**
     * Resets the search view's text when the returned keyword is empty; subclasses can override
     * it.
     */
    protected void defaultSearchStr() {
        searchView.setKeyWord("");
    }

    protected void showFileData(MyFileResponse<List<IMyFile>> listBaseRespose) {
        // Null data only stops the refresh spinner and leaves start and the list unchanged.
        // Otherwise start grows by the page size, a refresh replaces the list and records its
        // folders, and a load-more appends.
        allFiles = listBaseRespose.getData();
        if (allFiles != null) {
            start += allFiles.size();
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                folders = listBaseRespose.getFolders();
                //普通模式，集合中包含folder
                if (!isNormalMode()) {
                    // A refresh made during edit mode removes folders from the new list so that
                    // the edit view still shows files only.
                    allFiles.removeAll(folders);
                }
                adapter.replaceAll(allFiles);
            } else {
                adapter.addAll(allFiles);
            }
            // Example: with 25 items in total and pages of 10, start goes 10, 20, 25; the footer
            // hides after the first two pages and shows the end mark after the third.
            if (start < listBaseRespose.getItemCount()) {//还有更多数据
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }

        // If a reload in edit mode leaves no rows, edit mode is left at once; otherwise select-all
        // is recomputed against the new list.
        if (currentMode == EditMode.EDIT) {
            if (adapter != null && adapter.getAll().size() > 0) {
                checkChooseAll();
            } else {
                changeMode();
            }
        }

        ensureEditShow();
    }


    /**
     * 判断右上角编辑是否显示的条件
     * 1，编辑模式时，adapter不等于null并且>0,显示编辑
     * 2，普通模式时，adapter！=null且除文件夹外的数量>0则显示编辑
     */
    private void ensureEditShow() {
        if (currentMode == EditMode.EDIT) {
            if (adapter != null && adapter.getAll().size() > 0) {
                iv_edit.setVisibility(View.VISIBLE);
            } else {
                iv_edit.setVisibility(View.GONE);

            }
        } else {
            // Example: 3 folders and 0 files give 3 - 3 = 0, so the button hides because there is
            // nothing to pick.
            if (adapter != null && adapter.getAll().size() - folders.size() > 0) {
                iv_edit.setVisibility(View.VISIBLE);
            } else {
                iv_edit.setVisibility(View.GONE);
            }
        }
    }

    private boolean isNormalMode() {
        return currentMode == EditMode.NORMAL;
    }

    private boolean isLevelOne() {
        // Level codes used here are 210 for level one and 212 for level three, as these checks
        // compare.
        return getLevel() == 210;
    }

    private boolean isLevelThree() {
        return getLevel() == 212;
    }

    private void checkChooseAll() {
        // Example: 5 rows with 5 chosen give 0 and check the box; 4 chosen give 1 and uncheck it.
        // A negative result also checks it.
        offset = (adapter.getAll().size() - chooseList.size());
        if (offset > 0) {
            cb_choose_all.setChecked(false);
        } else {
            cb_choose_all.setChecked(true);
        }
    }

    /**
     * Sets the page bean to refresh so showFileData replaces instead of appends, resets start to 0
     * and clears the picks, then asks the subclass for data.
     */
    protected void onFresh() {
        adapter.getPageBean().setRefresh(true);
        start = 0;
        chooseList.clear();
        getData();
    }

    /**
     * Loads only when the list still allows more; turning the refresh flag off makes the result
     * append.
     */
    protected void onLoad() {
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }


    /**
     * Collects the ids of the chosen items and opens the edit screen in multi mode only in
     * onCompleted, on the main thread, once every id has been gathered.
     */
    private void AuthorityModify() {
        final ArrayList<Integer> ids = new ArrayList<>();
        Observable.from(chooseList).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMyFile>() {
                    @Override
                    public void onCompleted() {
                        Intent intent = new Intent(MyFileBaseActivity.this, NewModifyTinyClassActivity.class);
                        intent.putExtra("from_where", "from_muti_tc_modify");
                        intent.putIntegerArrayListExtra("tag_array_integer", ids);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IMyFile file) {
                        ids.add(file.getId());
                    }
                });
    }

    /**
     * Confirms before passing the whole chooseList to the subclass delete.
     */
    private void ensureDelete() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.confirm)).setTitleText(getString(R.string.ensure_to_delete_this_content))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        delete(chooseList);
                        sweetAlertDialog.cancel();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        }).show();
    }

    protected abstract void delete(List<IMyFile> list);


    /**
     * Sends a single item through the same extra as a bulk add, together with this level so the
     * move event can refresh it.
     */
    private void addSingleToSort(IMyFile file) {
        Intent intent = new Intent(this, MyFileAddToSortActivity.class);
        intent.putExtra("tag_my_file_type", fileType);
        modifyList.clear();
        modifyList.add(file);
        intent.putExtra("tag_choose_my_file", modifyList);
        intent.putExtra("tag_level", getLevel());//需要知道刷新层级
        startActivity(intent);
    }


    /**
     * Sends chooseList itself as the extra, with fileType and this level.
     */
    private void addMutilToSort() {
        Intent intent = new Intent(this, MyFileAddToSortActivity.class);
        intent.putExtra("tag_my_file_type", fileType);
        intent.putExtra("tag_choose_my_file", chooseList);
        intent.putExtra("tag_level", getLevel());//需要知道刷新层级
        startActivity(intent);
    }


    /**
     * Sets every row's flag off the main thread. Then, on the main thread, each row is added to
     * chooseList once (contains prevents duplicates) when choosing, or chooseList is cleared on
     * completion when unchoosing, and all rows are redrawn.
     */
    private void chooseOrUnChooseAll(final boolean chooseAll) {
        Observable.from(adapter.getAll()).map(new Func1<IMyFile, IMyFile>() {
            @Override
            public IMyFile call(IMyFile iMyFile) {
                if (chooseAll) {
                    iMyFile.setChoose(true);
                } else {
                    iMyFile.setChoose(false);
                }
                return iMyFile;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IMyFile>() {
                    @Override
                    public void onCompleted() {
                        if (!chooseAll) {
                            chooseList.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IMyFile iMyFile) {
                        if (chooseAll) {
                            if (!chooseList.contains(iMyFile)) {
                                chooseList.add(iMyFile);
                            }
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20001 for the search request is handled. The keyword is stored before
        // the refresh starts so it is in place when data loads, and the search view then shows it,
        // or resets when it is empty.
        if (requestCode == 10005 && resultCode == 20001) {
            keyword = data.getStringExtra("keyword");
            refreshing();
            if (TextUtils.isEmpty(keyword)) {
                defaultSearchStr();
            } else {
                searchView.setKeyWord(keyword);
            }
        }
    }


    protected abstract void getData();

    /**
     * Level code of this screen; 210, 211 and 212 are the values compared here, and it decides
     * folder navigation and which events apply.
     */
    protected abstract int getLevel();

    /**
     * Decides whether initView sets up the search view or hides it; changeMode also checks it
     * before toggling the view.
     */
    protected abstract boolean showSearchView();

    private void refreshing() {
        // Only shows the spinner; the load itself runs through the refresh listener set in
        // initRecyclerView.
        ir.setRefreshing(true);
    }

    /**
     * 条目点击：微课跳转详情，资源交给子类判断权限
     */
    private void rootClick(ViewHolderHelper helper, final IMyFile data) {
        // A touch counts as a tap only when the finger moves less than 3 dp sideways between down
        // and up, so a swipe that opens the row menu does not also open the item.
        helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = motionEvent.getX();
                        float x = upX - downX;
                        int dp3 = DisplayUtil.dip2px(3);
                        // Example: where 3 dp is 9 px, a 5 px move counts as a tap and a 12 px
                        // move does not.
                        if (Math.abs(x) < dp3) {
                            setConcurrenceView(view);

                            switch (data.getFileType()) {
                                case 201:
                                    MyTinyClass myTinyClass = (MyTinyClass) data;
                                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(MyFileBaseActivity.this, myTinyClass);
                                    break;
                                case 202:
                                    currentClickFile = data;
                                    onResourcePermissionRequest();
                                    break;
                            }
                            // Returning true only for taps consumes that up event; every other
                            // event returns false so the swipe view still gets it.
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Called with currentClickFile set to the tapped resource.
     */
    protected abstract void onResourcePermissionRequest();


    /**
     * 获取删除的RequestBody
     *
     * @param data
     * @return
     */
    private RequestBody getDeleteRequestBody(IMyFile data) {
        // The body is {"tagid":[id]}, a one-element list under the key tagid.
        List<Integer> integers = new ArrayList<>();
        integers.add(data.getId());
        Map<String, Object> map = new HashMap<>();
        map.put("tagid", integers);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (!isNormalMode()) {
            changeMode();
        } else {
            super.onBackPressed();
        }
    }

    private void initSearchHint() {
        // Other file types keep the search view's default hint.
        switch (fileType) {
            case 201:
                searchView.setHint(getString(R.string.search_tiny_class));
                break;
            case 202:
                searchView.setHint(getString(R.string.search_resource));
                break;
        }
    }

    private void addSort() {

        // Creates a new folder under this screen's folder id. The type and level let the create
        // screen's success event refresh this level.
        Intent intent = new Intent(this, CreateSortActivity.class);
        intent.putExtra("tagid", reskindid);
        switch (fileType) {
            case 201:
                intent.putExtra("type", 503);
                break;
            case 202:
                intent.putExtra("type", 515);
                break;
        }
        intent.putExtra("tag_level", getLevel());//需要知道刷新层级

        startActivity(intent);
    }


    private void initBottom() {
        // Only tiny classes get the permission button and the make action; other types leave both
        // as laid out.
        switch (fileType) {
            case 201:
                tv_modify_authority.setVisibility(View.VISIBLE);
                showFloat();
                tv_float.setText(getString(R.string.make_tiny_class));
                break;
            case 202:
                tv_modify_authority.setVisibility(View.GONE);
                tv_float.setVisibility(View.GONE);
                break;
        }

    }

    private void showFloat() {
        // The make button appears only on the level-one screen.
        if (isLevelOne()) {
            tv_float.setVisibility(View.VISIBLE);
        }else{
            tv_float.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_edit, R.id.iv_back,
            R.id.iv_add, R.id.tv_complete, R.id.tv_float,
            R.id.tv_delete, R.id.tv_add_to_sort, R.id.tv_modify_authority, R.id.cb_choose_all})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_edit: {
                changeMode();
            }
            break;

            case R.id.tv_complete:
                changeMode();
                break;
            case R.id.tv_delete: {
                KLog.i(TAG, "fileType" + fileType + "=" + chooseList.size());
                // Bulk actions need at least one pick; with none, a toast is shown and nothing
                // else happens.
                if (chooseList.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_modify_content));
                    return;
                }
                ensureDelete();
            }
            break;

            case R.id.tv_add_to_sort: {
                KLog.i(TAG, "fileType" + fileType + "=" + chooseList.size());
                if (chooseList.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_modify_content));
                    return;
                }
                addMutilToSort();
            }
            break;

            case R.id.tv_modify_authority: {
                KLog.i(TAG, "fileType" + fileType + "=" + chooseList.size());
                if (chooseList.size() == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_modify_content));
                    return;
                }
                AuthorityModify();
            }
            break;

            case R.id.cb_choose_all: {
                // The box has already toggled by the time the click arrives, so its new state says
                // whether to choose or clear every row.
                if (cb_choose_all.isChecked()) {
                    chooseOrUnChooseAll(true);
                } else {
                    chooseOrUnChooseAll(false);
                }
            }
            break;

            case R.id.iv_add:
                addSort();
                break;

            case R.id.tv_float:  //制作
                makeByType();
                break;
        }

    }

    private void makeByType() {
        // Only tiny classes have a make action, which hands off to ShareManager.
        switch (fileType) {
            case 201:
                ShareManager.getInstance().startWkbApp(this);
                break;
        }
    }


}
