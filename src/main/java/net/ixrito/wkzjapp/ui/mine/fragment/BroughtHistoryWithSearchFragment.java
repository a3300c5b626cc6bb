/*
 * Shows the user's purchase history as a paged list grouped under day headers, with filters for
 * item type, keyword and month. lazyLoad runs initView once, after the view is inflated and the
 * fragment is visible. initView registers bus listeners, wires the search bar, and builds the
 * drop-down menu that hosts the list. Each filter change stores its value in a field (type,
 * keyword or time) and calls ir.setRefreshing(true), which the code relies on to reach onRefresh.
 * onRefresh resets the offset, flags a refresh and calls getData; the presenter answers through
 * showBroughtTinyClass. onLoadMore reuses the same fields with the running offset.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountFilter;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.LiveAddressModify;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.BroughtContract;
import net.ixrito.wkzjapp.ui.mine.model.BroughtModel;
import net.ixrito.wkzjapp.ui.mine.presenter.BroughtPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.BroughtHistorySearchView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class BroughtHistoryWithSearchFragment extends LazyFragment<BroughtPresenter, BroughtModel>
        implements BroughtContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Drop-down container; initDD hands it the type popup and the content view that holds the
     * list.
     */
    @Bind(R.id.dd)
    DropDownMenu dd;
    /**
     * Not bound from the layout: initDD finds it inside the inflated content view, so it stays
     * null until initView has run.
     */
    IRecyclerView ir;

    /**
     * One popup view per drop-down header; initDD adds only the type grid, which is index 0 for
     * switchMenu(0).
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * Holds the loaded rows and the page-bean refresh flag, which decides whether a response
     * replaces or appends.
     */
    private MultiItemRecycleViewAdapter<Brought> adapter;
    /**
     * Running count of rows received so far, sent as the offset of the next request and compared
     * with the server total.
     */
    private int start = 0;
    /**
     * Type filter sent with every request; the drop-down or refresh(String) changes it, and it
     * starts as "0".
     */
    private String type = "0";

    public static Fragment newInstance() {
        return new BroughtHistoryWithSearchFragment();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true: finishInflate sets isPrepared, and the base class is expected
        // to set isVisible.
        if (!isPrepared || !isVisible) {
            return;
        }
        initView();
        // Clearing isPrepared keeps initView from running again, which would register the bus
        // listeners twice and rebuild the list.
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        // The view exists now, but lazyLoad still waits for visibility before building anything.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_brought_history_with_search;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initView() {
        // The listeners only use ir when they fire, so it does not matter that they are registered
        // before initDD creates ir.
        onMsg();
        initSearchView();
        initDD();
    }

    private void onMsg() {
        // A search made on another screen arrives here: the keyword is stored, shown in the search
        // bar and a fresh first page is requested.
        mRxManager.on("on_search_brought_history", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                keyword = searchEven.getKeyword();
                search_view.setKeyword(keyword);
                ir.setRefreshing(true);
            }
        });

        // Refreshes after an address edit unless a refresh is already pending, so two first-page
        // requests do not overlap.
        mRxManager.on("modify_live_address_success", new Action1<LiveDataAddress>() {
            @Override
            public void call(LiveDataAddress liveDataAddress) {
                if (!adapter.getPageBean().isRefresh()) {
                    ir.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Builds the type filter grid and places the list into the drop-down as its content.
     */
    private void initDD() {
        String[] types = getResources().getStringArray(R.array.order_history_type_name);
        int[] typei = getResources().getIntArray(R.array.order_history_type_type);
        List<AccountFilter> types_f = new ArrayList<>();
        // Names and values are paired by index, so the value array must have at least as many
        // entries as the name array.
        for (int i = 0; i < types.length; i++) {
            types_f.add(new AccountFilter(types[i], "" + typei[i], false));
        }
        RecyclerView typeRv = new RecyclerView(getActivity());
        typeRv.setBackgroundColor(getResources().getColor(R.color.white));
        int dp20 = (int) getResources().getDimension(R.dimen.px20);
        typeRv.setPadding(dp20, dp20, dp20, dp20);
        // Each cell closes the menu, stores its type value, shows its name in the search bar and
        // reloads from the first page.
        CommonRecycleViewAdapter typeA = new CommonRecycleViewAdapter<AccountFilter>(getActivity(), R.layout.item_account_filter, types_f) {
            @Override
            public void convert(ViewHolderHelper helper, final AccountFilter accountFilter) {
                helper.setText(R.id.tv_filter, accountFilter.getDesc());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dd.closeMenu();
                        type = accountFilter.getType();
                        search_view.setType(accountFilter.getDesc());
                        ir.setRefreshing(true);
                    }
                });

            }
        };
        typeRv.setAdapter(typeA);
        // Four columns: a filter list of eight entries shows as two rows.
        typeRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        popupViews.add(typeRv);

        // Inflated without a parent because DropDownMenu takes this view as its own content below
        // the headers.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_brought_history_with_search_content, null);
        ir = (IRecyclerView) contentView.findViewById(R.id.ir);
        // Must run after ir is found, since initRecyclerView configures ir and starts the first
        // load.
        initRecyclerView();

        List<String> headers = new ArrayList<String>();
        headers.add("类型");
        // One header that matches the single popup view added above.
        dd.setDropDownMenu(headers, popupViews, contentView, false);
    }

    @Bind(R.id.search_view)
    BroughtHistorySearchView search_view;
    /**
     * Search keyword sent with each request; null when nothing is searched or after the clear
     * button.
     */
    private String keyword;
    /**
     * Month filter in year-month format; set by the picker, and the picker's clear button sets it
     * to an empty string.
     */
    private String time;

    private void initSearchView() {
        search_view.setOnElementClickListener(new BroughtHistorySearchView.OnElementClickListener() {
            @Override
            public void onTypeClick(View view) {
                // Opens or closes popup 0, the type grid.
                dd.switchMenu(0);
            }

            @Override
            public void onTimeGapClick(View view) {
                chooseTimeGap();
            }

            @Override
            public void onToSearchClick(View view) {
                // Opens a separate screen for entering a keyword; its result comes back through
                // the on_search_brought_history event.
                JumpManager.getInstance().toBroughtHistory(getActivity());
            }

            @Override
            public void onSearchClick(View view) {
            }

            @Override
            public void onClearClick(View view) {
                // Clearing sets keyword to null and reloads, while type and time keep their
                // values.
                keyword = null;
                ir.setRefreshing(true);
            }
        });
    }

    /**
     * Kept in a field because the custom buttons built inside the builder need to dismiss the
     * picker after it is built.
     */
    private TimePickerView pvTime;

    /**
     * Builds a new month picker on every call and replaces the previous one in pvTime.
     */
    private void chooseTimeGap() {
        startProgressDialog();
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Two formats from one date: a month label for the search bar and a year-month
                // value for the request.
                search_view.setTimeGap(TimeUtil.getStringByFormat(date, TimeUtil.dateFormatM));
                time = TimeUtil.getStringByFormat(date, TimeUtil.dateFormatYM);
                ir.setRefreshing(true);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("-", "", "", "", " ", "")
                .isCyclic(false)
                .setLayoutRes(R.layout.desgin_picker_account, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView tv_clear = (TextView) view.findViewById(R.id.tv_clear);
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        TextView tv_complete = (TextView) view.findViewById(R.id.tv_complete);
                        tv_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clear hides the picker, drops the month filter, puts the default
                                // label back and reloads.
                                pvTime.dismiss();
                                time = "";
                                search_view.setTimeGap("时段");
                                ir.setRefreshing(true);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                        tv_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's date, so the
                                // filter is set and the refresh starts before the picker closes.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .build();
        pvTime.show();
        stopProgressDialog();
    }

    private void initRecyclerView() {
        // Rows are grouped under headers titled with their purchase day, so rows bought on the
        // same day share a header.
        SectionSupport<Brought> sectionSupport = new SectionSupport<Brought>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.section_brought_history_time;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_time;
            }

            @Override
            public String getTitle(Brought brought) {
                return TimeUtil.getStringByFormat(brought.getPurchasetime(), TimeUtil.dateFormatYMD);
            }
        };

        // Maps the server type string to an internal view type, then the view type to a layout.
        MultiItemTypeSupport<Brought> multiItemTypeSupport = new MultiItemTypeSupport<Brought>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutRes;
                switch (itemType) {
                    // Negative ids keep these types apart from the header type the section adapter
                    // adds.
                    case -1:
                        layoutRes = R.layout.item_brought_tiny_class;
                        break;
                    case -2:
                        layoutRes = R.layout.item_brought_course;
                        break;
                    case -3:
                        layoutRes = R.layout.item_brought_live;
                        break;
                    default:
                        // Unknown types get a default layout, and convert leaves them empty.
                        layoutRes = R.layout.item_default;
                        break;
                }
                return layoutRes;
            }

            @Override
            public int getItemViewType(int position, Brought brought) {
                int itemType;
                // Example: type "20" gives view type -2, which uses item_brought_course; any
                // unlisted string gives -4.
                switch (brought.getType()) {
                    case "10":
                        itemType = -1;
                        break;
                    case "20":
                        itemType = -2;
                        break;
                    case "30":
                        itemType = -3;
                        break;
                    default:
                        itemType = -4;
                        break;
                }
                return itemType;
            }
        };


        // The adapter starts empty; showBroughtTinyClass fills it page by page.
        adapter = new SectionAdapter<Brought>(getActivity(), multiItemTypeSupport, new ArrayList<Brought>(), sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, Brought brought) {

                // Switches on the view type chosen by getItemViewType, not on the raw type string.
                switch (helper.getItemViewType()) {
                    case -1:
                        //微课
                        showTinyClassItem(helper, brought);
                        break;
                    case -2:
                        //课程
                        showCourseItem(helper, brought);
                        break;
                    case -3:
                        //直播
                        showLive(helper, brought);
                        break;
                    default:
                        break;
                }
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // Starts the first page as soon as the list is built.
        ir.setRefreshing(true);
    }

    /**
     * Fills a live row: type badge, teacher, status with its action button, and a swipe menu that
     * is enabled only when it has a button to show.
     */
    private void showLive(final ViewHolderHelper helper, final Brought live) {
        // This local variable hides the type filter field, so setting it here never changes the
        // request filter.
        String type = "";
        switch (live.getLivetype()) {
            case "10":
                type = getString(R.string.live_system);
                break;
            case "20":
                type = getString(R.string.live_topic);
                break;
            case "30":
                type = getString(R.string.live_lecture);
                break;
            // An unknown live type leaves the badge text empty; the background still comes from
            // MyUtils for that value.
            default:
        }

        helper.setText(R.id.tv_type, type);
        AppCompatTextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setBackgroundResource(MyUtils.getLiveTypeBackgroundRes(live.getLivetype()));

        helper.setText(R.id.tv_title, live.getTitle());
        helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");
        // Combines grade, start day, start time and a fixed suffix into one line; both dates come
        // from the same starttime.
        helper.setText(R.id.tv_desc, live.getGradedesc() + " " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + " " + "开课");
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, live.getUseravatar());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), live.getUserid());
            }
        });
        helper.setText(R.id.tv_name, live.getUsername());

        AppCompatTextView tv_status = (AppCompatTextView) helper.getView(R.id.tv_status);
        final AppCompatTextView tv_re_see = (AppCompatTextView) helper.getView(R.id.tv_re_see);
        // The status string selects the status text and colour, whether the re-back button shows,
        // and what tv_re_see does.
        switch (live.getStatus()) {
            case "10":
                //直播中
                helper.getView(R.id.btnReBack).setVisibility(View.VISIBLE);
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                tv_re_see.setVisibility(View.VISIBLE);
                showLiving(tv_re_see, live);
                break;
            case "80":
                //已结束
                helper.getView(R.id.btnReBack).setVisibility(View.GONE);
                tv_status.setText(getString(R.string.live_compelete));
                tv_status.setTextColor(getResources().getColor(R.color.common_gray));
                tv_re_see.setVisibility(View.VISIBLE);
                showReSee(tv_re_see, live);
                break;
            case "05":
                //间隔
                helper.getView(R.id.btnReBack).setVisibility(View.VISIBLE);
                // Within 15 minutes of the start the row offers entry to the live; otherwise it
                // offers the chapter replay.
                if (inOnHour(live.getStarttime())) {
                    tv_status.setText(getString(R.string.live_right_now));
                    tv_re_see.setVisibility(View.VISIBLE);
                    showLiving(tv_re_see, live);
                } else {
                    tv_status.setText(getString(R.string.living));
                    tv_status.setTextColor(getResources().getColor(R.color.zheng));
                    tv_re_see.setVisibility(View.VISIBLE);
                    showReSee(tv_re_see, live);
                }

                break;
            case "01":
                //待开播
                helper.getView(R.id.btnReBack).setVisibility(View.VISIBLE);
                // A not-yet-started live offers entry only when it starts within 15 minutes;
                // otherwise tv_re_see is hidden.
                if (inOnHour(live.getStarttime())) {
                    tv_status.setText(getString(R.string.live_right_now));
                    tv_re_see.setVisibility(View.VISIBLE);
                    showLiving(tv_re_see, live);
                } else {
                    tv_status.setText(getString(R.string.live_waiting));
                    tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                    tv_re_see.setVisibility(View.GONE);
                }
                break;
            // Unknown status hides both actions and blanks the status text, so recycled views drop
            // state from earlier rows.
            default:
                tv_status.setText("");
                tv_re_see.setVisibility(View.GONE);
                helper.getView(R.id.btnReBack).setVisibility(View.GONE);

        }

        // The address button shows only when needaddress is "1"; it fetches the address before
        // opening the edit screen.
        if ("1".equals(live.getNeedaddress())) {
            helper.getView(R.id.btnModify).setVisibility(View.VISIBLE);
            helper.getView(R.id.btnModify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getModifyAddress(helper, live);
                }
            });
        } else {
            helper.getView(R.id.btnModify).setVisibility(View.GONE);
        }

        final SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
        // Copies the row's fields into a LiveInfo for the next screen; the single grade string
        // becomes a one-item list.
        helper.getView(R.id.btnReBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveInfo liveInfo = new LiveInfo();
                liveInfo.setTitle(live.getTitle());
                liveInfo.setLivetype(live.getLivetype());
                liveInfo.setSubjectdesc(live.getSubjectdesc());
                List<String> list = new ArrayList<>();
                list.add(live.getGradedesc());
                liveInfo.setGradedesc(list);
                liveInfo.setUseravatar(live.getUseravatar());
                liveInfo.setUsername(live.getUsername());
                liveInfo.setStarttime(live.getStarttime());
                JumpManager.getInstance().toMyLiveOrderReBack(getActivity(), liveInfo, "", live.getLiveid());
                sm.quickClose();
            }
        });

        // Tells a tap from a swipe: on release, a move under 3dp opens the live detail and
        // consumes the event.
        helper.getView(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        float dx = event.getX() - downX;
                        if (Math.abs(dx) < DisplayUtil.dip2px(3)) {
                            JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
                            sm.quickClose();
                            return true;
                        }
                        break;
                }
                // Returning false for drags leaves them to the swipe menu.
                return false;
            }
        });

        View btnReBack = helper.getView(R.id.btnReBack);
        View btnModify = helper.getView(R.id.btnModify);
        // Must run after the status and address blocks have set the visibility of both buttons,
        // because swiping is enabled only when at least one is visible.
        if (btnModify.getVisibility() == View.VISIBLE || btnReBack.getVisibility() == View.VISIBLE) {
            sm.setSwipeEnable(true);
            sm.setLeftSwipe(true);
            sm.requestDisallowInterceptTouchEvent(true);
        } else {
            sm.setSwipeEnable(false);
            sm.setLeftSwipe(false);
            sm.requestDisallowInterceptTouchEvent(false);
        }

    }

    /**
     * X position of the last ACTION_DOWN on any live row; the field is shared by all rows and read
     * on the next ACTION_UP.
     */
    private float downX;

    /**
     * Asks the server for this live's address data, then opens the address edit screen and closes
     * the row's swipe menu.
     */
    private void getModifyAddress(final ViewHolderHelper helper, final Brought live) {
        final SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
        Map<String, Object> body = new HashMap<>();
        body.put("liveid", live.getLiveid());
        // The request body is a JSON object with the single key liveid.
        RequestBody reuqestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(body));
        Api.getDefault(1000).getModifyAddress(reuqestBody)
                .compose(RxSchedulers.<BaseRespose<LiveAddressModify>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LiveAddressModify>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<LiveAddressModify> liveDataAddressBaseRespose) {
                        LiveAddressModify liveAddressModify = liveDataAddressBaseRespose.getData();
                        // Receiver type "2" opens the edit screen with the receiver object; any
                        // other type opens it with the last selection.
                        if ("2".equals(liveAddressModify.getReceivertype())) {
                            JumpManager.getInstance().toMyLiveOrderAddressModify(getActivity(), liveAddressModify.getReceiver(), live.getLiveid());
                        } else {
                            JumpManager.getInstance().toMyLiveOrderAddressModify(getActivity(), liveAddressModify.getLastselect(), live.getLiveid());
                        }
                        sm.quickClose();
                    }
                });
    }

    /**
     * True only when the start is ahead of now by less than 15 minutes (900000 ms); a start 10
     * minutes away gives 600000 and true, a past start gives a negative amount and false.
     */
    private boolean inOnHour(String starttime) {
        long to = TimeUtil.toDate(starttime).getTime();
        long now = System.currentTimeMillis();
        long amount = to - now;
        return amount < 1000 * 60 * 15 && amount > 0;
    }

    /**
     * Styles tv_re_see as a filled enter button and sends an enter-live request when it is tapped.
     */
    private void showLiving(AppCompatTextView tv_re_see, final Brought live) {
        tv_re_see.setBackgroundResource(R.drawable.shape_base_color_big_round);
        tv_re_see.setText(getResources().getString(R.string.into_live));
        tv_re_see.setTextColor(getResources().getColor(R.color.white));
        tv_re_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inToLive(live);
            }
        });
    }

    private void inToLive(Brought live) {
        Map<String, Object> body = new HashMap<>();
        // The request is keyed by the row's lcid, not its liveid.
        body.put("lcid", live.getLcid());
        RequestBody reuqestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(body));
        Api.getDefault(1000).inToLive(reuqestBody)
                .compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<InToLive>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {
                        InToLive inToLive = inToLiveBaseRespose.getData();
                    }
                });
    }

    /**
     * Styles tv_re_see as an outlined replay button that opens the live's chapter list.
     */
    private void showReSee(AppCompatTextView tv_re_see, final Brought live) {
        tv_re_see.setBackgroundResource(R.drawable.shape_line_base_color_big_round);
        tv_re_see.setText(getResources().getString(R.string.re_see));
        tv_re_see.setTextColor(getResources().getColor(R.color.basecolor));
        tv_re_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toLiveChaptersMark(getActivity(), live.getLiveid(), live.getTitle());
            }
        });
    }

    /**
     * Fills a course row; it differs from the tiny-class row in its cover image, description text
     * and target screen.
     */
    private void showCourseItem(ViewHolderHelper helper, final Brought brought) {
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        // The value stored under user_portrait is passed as the load signature, with the class
        // default logo as placeholder and error image.
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_logo, brought.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        helper.setText(R.id.tv_title, brought.getTitle());
        helper.setText(R.id.tv_subject, brought.getSubjectdesc());
        // Grade text arrives comma-separated; commas become spaces for display.
        helper.setText(R.id.tv_desc, brought.getGradedesc().replaceAll(",", " "));
        helper.setText(R.id.tv_tea_name, brought.getUsername());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), brought.getUserid());
            }
        });
        int sw = DisplayUtil.getScreenWidth(getActivity());
        // Cover width is a third of the screen width minus 40 px, and its height follows 16:9; for
        // a 1080 px screen, width is 1040/3 = 346 and height is 346*9/16 = 194, all in integer
        // pixels.
        int h = ((sw - 40) / 3) * 9 / 16;
        // The cast assumes the cover's parent in item_brought_course is a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        lp.height = h;
        lp.width = (sw - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(lp);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, brought.getThumbnail());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(brought.getSubjectdesc()));
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toCourseDetail(getActivity(), brought.getCourseid());
            }
        });
    }

    /**
     * Fills a tiny-class row: the same layout sizing as course rows, but with the small thumbnail
     * and a grade plus booklet description.
     */
    private void showTinyClassItem(ViewHolderHelper helper, final Brought brought) {
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_logo, brought.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        helper.setText(R.id.tv_title, brought.getTitle());
        helper.setText(R.id.tv_subject, brought.getSubjectdesc());
        helper.setText(R.id.tv_desc, brought.getGradedesc() + " " + brought.getBookletdesc());
        helper.setText(R.id.tv_tea_name, brought.getUsername());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), brought.getUserid());
            }
        });
        int sw = DisplayUtil.getScreenWidth(getActivity());
        int h = ((sw - 40) / 3) * 9 / 16;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        lp.height = h;
        lp.width = (sw - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(lp);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, brought.getThumbsmall());
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(brought.getSubjectdesc()));
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole Brought object is passed on instead of an id.
                JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), brought);
            }
        });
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
     * Handles both first-page and next-page responses; the page-bean refresh flag set by onRefresh
     * tells them apart.
     */
    @Override
    public void showBroughtTinyClass(BaseRespose<List<Brought>> baseRespose) {
        final List<Brought> data = baseRespose.getData();
        if (data != null && data.size() > 0) {
            // The offset grows by the number of rows received, not by a fixed page size.
            start += data.size();
            // A refresh clears its flag and stops the spinner before replacing the rows, so later
            // pages append.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(data);
            } else {
                adapter.addAll(data);
            }

            // Example: with a total of 25 and pages of 10, start goes 10, 20, 25; the footer stays
            // hidden twice and then shows THE_END.
            if (start < baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        } else {
            // An empty page clears the list on refresh only, so an empty load-more response keeps
            // the rows already shown.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the flag before getData makes the response replace the
        // rows instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skips the request when the list reports it cannot load more, for example after THE_END.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    /**
     * Lets a host change the type filter; before initView runs, ir is null, so the new type is
     * only stored and used by the first load.
     */
    public void refresh(String type) {
        this.type = type;
        if (ir != null && !isPrepared) {
            ir.setRefreshing(true);
        }
    }

    /**
     * Shared by refresh and load more; the refresh flag set earlier, not this call, decides how
     * the response is applied.
     */
    private void getData() {
        // Sends the current offset, type filter, keyword and the month in time.
        mPresenter.getBroughtTinyClass(start, type, keyword, time);
    }
}
