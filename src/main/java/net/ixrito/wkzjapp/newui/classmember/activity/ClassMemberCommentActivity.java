/*
 * Shows class comment statistics under one drop-down menu whose single popup list is refilled for
 * three filters: subject, date range and expression category. initView reads a ToRankingData from
 * the intent and builds the header, then initDD builds the popup list and the content area, either
 * ranking tabs with a pager or a score row with a personal fragment and a two-page chart pager.
 * The shared filter state is nextDayFormat/lastDayOfWeek (start and end date), subjectdesc,
 * expType and clsid, and selections are mirrored into toRankingData. When type is 0 the activity
 * calls getData itself, posts the ranking through mRxManager and shows the pie score. For other
 * type values it only posts each chosen filter as an mRxManager event. getIntentData must run
 * before initHeader and initDD because both read type and toRankingData, and initFragment must run
 * before initVp.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountFilter;
import net.ixrito.wkzjapp.bean.LookExpressionBean;
import net.ixrito.wkzjapp.bean.PieBean;
import net.ixrito.wkzjapp.bean.RankNewBean;
import net.ixrito.wkzjapp.bean.RankingDate;
import net.ixrito.wkzjapp.bean.RankingGroupData;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.newui.classmember.pop.ClassNamePop;
import net.ixrito.wkzjapp.newui.classrank.fragment.PersonExpressionFragment;
import net.ixrito.wkzjapp.newui.classrank.fragment.RankingChartFragment;
import net.ixrito.wkzjapp.newui.classrank.fragment.RankingListFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.TimePickerExpressionDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.viewpager.WrapContentHeightViewPager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

/**
 * Behaviour splits on type from the intent: 0 makes the activity request data itself and shows the
 * tab layout; any other value shows the score row and a PersonExpressionFragment and forwards
 * filter choices as mRxManager events instead of fetching.
 */
public class ClassMemberCommentActivity extends BaseActivity {
    @Bind(R.id.dd)
    DropDownMenu dd;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_expression)
    TextView tvExpression;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Start of the selected date range as a dateFormatYMD2 string, defaulting to today (offset 0);
     * despite the name it is used as the range start everywhere.
     */
    private String nextDayFormat = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);

    /**
     * End of the selected date range in the same format, also defaulting to today; getData
     * converts both ends with formatDate4 before sending.
     */
    private String lastDayOfWeek = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
    /**
     * Class id sent with each request; replaced when the user picks another class in showClassPop.
     */
    private int clsid;
    /**
     * The one adapter behind the drop-down list; each row's tag picks both its layout and its
     * click behaviour: 0 for a subject row, 1 for an expression category row, anything else for
     * the date panel.
     */
    private MultiItemRecycleViewAdapter<AccountFilter> typeAdapter;
    /**
     * Rows currently shown in the popup; cleared and rebuilt on every header label click.
     */
    private List<AccountFilter> subjectList = new ArrayList<>();
    /**
     * Captured from the date panel row when it is bound, so it stays null until that row has been
     * shown once; initTimePicker checks it for null for that reason.
     */
    private TextView tv_custom_upto;
    private TextView tv_custom;
    /**
     * Subject names from the latest response, with "全部" first; empty until setPieInfo has run, so
     * the subject popup has no rows before the first response.
     */
    private List<String> sublist = new ArrayList<>();
    /**
     * Currently chosen subject; the value "全部" is sent to the server as an empty string by
     * getData.
     */
    private String subjectdesc;
    /**
     * Label above the score, set to the chosen category name followed by "得分".
     */
    private TextView tv_zong_score;
    /**
     * Kept as a string and parsed with Integer.parseInt in initFragment, so a non-empty value must
     * be numeric.
     */
    private String userid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_member_comment;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Each header label highlights itself, greys the other two, refills typeAdapter for its filter
     * and opens menu position 0 if it is closed; all three labels share that one popup view.
     */
    @OnClick({R.id.tv_all, R.id.tv_day, R.id.tv_expression})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_all:
                setTextDrawable(tvAll, 0);
                setTextDrawable(tvDay, 1);
                setTextDrawable(tvExpression, 1);
                // Subject rows are rebuilt from sublist, and only the row equal to subjectdesc is
                // marked chosen; for example sublist ["全部", "数学"] with subjectdesc "数学" marks the
                // second row, and an empty subjectdesc marks none.
                subjectList.clear();
                if (sublist.size() > 0) {
                    for (int i = 0; i < sublist.size(); i++) {
                        AccountFilter accountFilter = new AccountFilter();
                        accountFilter.setDesc(sublist.get(i));
                        if (!TextUtils.isEmpty(subjectdesc)) {
                            if (subjectdesc.equals(sublist.get(i))) {
                                accountFilter.setChoose(true);
                            } else {
                                accountFilter.setChoose(false);
                            }
                        } else {
                            accountFilter.setChoose(false);
                        }
                        subjectList.add(accountFilter);
                    }
                }
                typeAdapter.replaceAll(subjectList);
                if (!dd.isShowing()) {
                    dd.switchMenu(0);
                }
                break;
            case R.id.tv_expression:
                setTextDrawable(tvAll, 1);
                setTextDrawable(tvDay, 1);
                setTextDrawable(tvExpression, 0);
                subjectList.clear();
                // Four fixed categories with type codes "0", "10", "20" and "30"; the row whose
                // code equals expType is marked chosen, so "0" highlights the total row.
                AccountFilter accountFilter4 = new AccountFilter("总表现", "0", "0".equals(expType), 1);
                AccountFilter accountFilter5 = new AccountFilter("学习行为", "10", "10".equals(expType), 1);
                AccountFilter accountFilter6 = new AccountFilter("组织纪律", "20", "20".equals(expType), 1);
                AccountFilter accountFilter7 = new AccountFilter("素质习惯", "30", "30".equals(expType), 1);
                subjectList.add(accountFilter4);
                subjectList.add(accountFilter5);
                subjectList.add(accountFilter6);
                subjectList.add(accountFilter7);
                typeAdapter.replaceAll(subjectList);
                if (!dd.isShowing()) {
                    dd.switchMenu(0);
                }
                break;
            case R.id.tv_day:
                setTextDrawable(tvDay, 0);
                setTextDrawable(tvAll, 1);
                setTextDrawable(tvExpression, 1);
                subjectList.clear();
                // A single row with tag 2, which getLayoutId maps to item_all_pop, the date panel
                // with presets and custom start/end fields.
                AccountFilter accountFilter = new AccountFilter(getString(R.string.all_ranking));
                accountFilter.setTag(2);
                subjectList.add(accountFilter);
                typeAdapter.replaceAll(subjectList);
                if (!dd.isShowing()) {
                    dd.switchMenu(0);
                }
                break;
        }

    }

    /**
     * Mode read from the intent; see the class comment for how 0 differs from other values.
     */
    private int type;
    private String titleName;
    private String classname;
    private ToRankingData toRankingData;
    private String tvdate;
    /**
     * Selected category code; "0" means total and is then left out of the request as ruletype, and
     * setPieInfo uses it to pick which score to show.
     */
    private String expType = "0";
    /**
     * Display name of the selected category, kept alongside expType so the score label matches the
     * chosen row.
     */
    private String desc = "总表现";

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Builds the start intent, putting the Parcelable under "rank_bean", the same key
     * getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context, ToRankingData dateData) {
        Intent intent = new Intent(context, ClassMemberCommentActivity.class);
        intent.putExtra("rank_bean", dateData);
        return intent;
    }


    @Override
    public void initView() {
        // Order matters: intent fields must be loaded before the header and drop-down read type
        // and toRankingData.
        getIntentData();
        initHeader();
        initDD();

    }


    /**
     * Sets the back button and the title; the title only gets a drop-down arrow and opens the
     * class popup when type is 0 and the intent carried a class name.
     */
    private void initHeader() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (type == 0) {
            if (TextUtils.isEmpty(toRankingData.getClassname())) {
                // With no class name the title falls back to the remark_count string and its arrow
                // is removed, and the click listener below then does nothing.
                tv_title.setText(getString(R.string.remark_count));
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                tv_title.setText(toRankingData.getClassname());
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ckbx_xl_down, 0);
            }

        } else {
            tv_title.setText(titleName);
            tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        //班级切换
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    if (!TextUtils.isEmpty(toRankingData.getClassname())) {
                        // Swaps the title arrow to the open-state drawable; the popup's dismiss
                        // listener switches it back with state 1.
                        setTextDrawable(tv_title, 0);
                        showClassPop(v);
                    }
                }
            }
        });

    }

    private ClassNamePop classNamePop;
    private List<SimpleClassInfo> classList = new ArrayList<>();

    /**
     * Rebuilds classList from the application's class holder on each call, skipping entries whose
     * clsid is 0; the popup is created once and reused, and its listeners are reassigned on every
     * show.
     */
    private void showClassPop(View v) {
        classList.clear();
        List<SimpleClassInfo> simpleClassList = ((AppApplication) getApplication()).getSimpleClassHolder().getSimpleClassList();
        if (classNamePop == null) {
            classNamePop = new ClassNamePop(this);
        }
        if (simpleClassList != null && simpleClassList.size() > 0) {
            for (SimpleClassInfo simpleClassInfo : simpleClassList) {
                if (simpleClassInfo.getClsid() != 0) {
                    classList.add(simpleClassInfo);
                }
            }
        }
        // The intent's class name is passed so the popup can mark the current class among the
        // rows.
        classNamePop.setListData(classList, toRankingData.getClassname());
        classNamePop.setAlignBackground(true);
        classNamePop.showPopupWindow(v);
        classNamePop.setOnItemCliclListener(new ClassNamePop.OnItemClickListener() {
            @Override
            public void onItemClick(SimpleClassInfo classinfo) {
                // Choosing a class changes clsid and the title and then refetches; getData reads
                // clsid from the field, so it must be set first.
                clsid = classinfo.getClsid();
                String classname = classinfo.getClassname();
                tv_title.setText(classname);
                classNamePop.dismiss();
                getData();
            }
        });
        classNamePop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTextDrawable(tv_title, 1);
            }
        });

    }

    private void getIntentData() {
        // If the extra is missing, every field keeps its default and toRankingData stays null.
        toRankingData = getIntent().getParcelableExtra("rank_bean");
        if (toRankingData != null) {
            clsid = toRankingData.getClsid();
            type = toRankingData.getType();
            subjectdesc = toRankingData.getSubjectdesc();
            userid = toRankingData.getUserid();
            nextDayFormat = toRankingData.getStarttime();
            lastDayOfWeek = toRankingData.getEndtime();
            titleName = toRankingData.getTitleName();
            classname = toRankingData.getClassname();
            // Empty start or end times from the caller fall back to today, so getData never
            // formats an empty date string taken from the intent.
            if (TextUtils.isEmpty(nextDayFormat)) {
                nextDayFormat = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
            }
            if (TextUtils.isEmpty(lastDayOfWeek)) {
                lastDayOfWeek = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
            }
            tvdate = toRankingData.getTvdate();
            // An empty subject becomes "全部", which getData later sends as an empty subjectdesc.
            if (TextUtils.isEmpty(subjectdesc)) {
                subjectdesc = "全部";
            }
            tvAll.setText(subjectdesc);
            // With no stored date label the day header reads "今天", matching the today default of
            // both range ends.
            if (TextUtils.isEmpty(tvdate)) {
                tvDay.setText("今天");
            } else {
                tvDay.setText(tvdate);
            }
        }

    }

    /**
     * Builds the single popup RecyclerView and the content view, fills the content according to
     * type, wires the two pagers and then hands the list and content to the DropDownMenu.
     */
    private void initDD() {
        final RecyclerView typeRv = new RecyclerView(this);
        typeRv.setBackgroundColor(getResources().getColor(R.color.white));
        MultiItemTypeSupport<AccountFilter> multiItemTypeSupport = new MultiItemTypeSupport<AccountFilter>() {
            @Override
            public int getLayoutId(int itemType) {
                // Tags 0 and 1 use the simple text row; any other tag, 2 in practice, uses the
                // date panel layout.
                return itemType == 0 || itemType == 1 ? R.layout.item_subject_pop : R.layout.item_all_pop;
            }

            @Override
            public int getItemViewType(int position, AccountFilter accountFilter) {
                return accountFilter.getTag();
            }
        };
        typeAdapter = new MultiItemRecycleViewAdapter<AccountFilter>(this, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, AccountFilter accountFilter) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A subject row stores its name, then refetches in type 0 (also saving it
                        // on toRankingData) or posts "comment_new_subject_success" otherwise; only
                        // the clicked item's chosen flag is set here, and the list is rebuilt the
                        // next time the menu opens.
                        if (accountFilter.getTag() == 0) {
                            tvAll.setText(accountFilter.getDesc());
                            accountFilter.setChoose(true);
                            subjectdesc = accountFilter.getDesc();
                            if (type == 0) {
                                toRankingData.setSubjectdesc(subjectdesc);
                                getData();
                            } else {
                                mRxManager.post("comment_new_subject_success", subjectdesc);
                            }
                            dd.closeMenu();
                        } else if (accountFilter.getTag() == 1) {
                            // desc and expType are updated before getData so that setPieInfo shows
                            // the score and label for the new category.
                            desc = accountFilter.getDesc();
                            tvExpression.setText(desc);
                            accountFilter.setChoose(true);
                            expType = accountFilter.getType();
                            if (type == 0) {
                                getData();
                            } else {
                                mRxManager.post("comment_one_exptype_success", expType);
                            }
                            dd.closeMenu();
                        }
                    }
                });
                // Text rows are coloured by their chosen flag: app_base_color for the selected row
                // and common_gray for the rest.
                if (accountFilter.getTag() == 0 || accountFilter.getTag() == 1) {
                    helper.setText(R.id.tv_subject, accountFilter.getDesc());
                    AppCompatTextView tv_subject = helper.getView(R.id.tv_subject);
                    if (accountFilter.isChoose()) {
                        tv_subject.setTextColor(getResources().getColor(R.color.app_base_color));
                    } else {
                        tv_subject.setTextColor(getResources().getColor(R.color.common_gray));

                    }
                } else {
                    // Date panel binding keeps the two custom date views in fields so the time
                    // picker callbacks and the look button can read and write them later.
                    tv_custom = helper.getView(R.id.tv_custom);
                    tv_custom_upto = helper.getView(R.id.tv_custom_upto);
                    tv_custom.setText(nextDayFormat);
                    tv_custom_upto.setText(lastDayOfWeek);
                    RadioButton rb_yest = helper.getView(R.id.rb_yest);
                    RadioButton rb_today = helper.getView(R.id.rb_today);
                    RadioButton rb_last = helper.getView(R.id.rb_last);
                    RadioButton rb_week = helper.getView(R.id.rb_week);
                    RadioGroup rg_time = helper.getView(R.id.rg_time);
                    // The listener is removed before clearCheck and check so that restoring the
                    // stored selection does not fire onCheckedChanged and overwrite the dates and
                    // the day label.
                    rg_time.setOnCheckedChangeListener(null);
                    rg_time.clearCheck();
                    // Selectdate holds a radio button view id; 0 means nothing was stored yet, so
                    // today is checked.
                    if (toRankingData.getSelectdate() == 0) {
                        rg_time.check(R.id.rb_today);
                    } else {
                        rg_time.check(toRankingData.getSelectdate());
                    }
                    // For a CompoundButton the checked state changes before the click listener
                    // runs, so by the time these handlers fire the range below already holds the
                    // new preset; clicking the already-checked button reapplies the current range.
                    onClickRadioBt(rb_yest);
                    onClickRadioBt(rb_today);
                    onClickRadioBt(rb_last);
                    onClickRadioBt(rb_week);
                    rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Each preset sets both ends: yesterday uses offset -1 for both, today
                            // offset 0, last week runs from last Monday to last Sunday, and this
                            // week from the first to the last day of the week.
                            switch (checkedId) {
                                case R.id.rb_yest://昨天
                                    toRankingData.setSelectdate(R.id.rb_yest);
                                    tvDay.setText("昨天");
                                    nextDayFormat = TimeUtil.getNextDayFormat(-1, TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getNextDayFormat(-1, TimeUtil.dateFormatYMD2);
                                    break;
                                case R.id.rb_today://今天
                                    toRankingData.setSelectdate(R.id.rb_today);
                                    tvDay.setText("今天");
                                    nextDayFormat = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getNextDayFormat(0, TimeUtil.dateFormatYMD2);

                                    break;
                                case R.id.rb_last://上周
                                    toRankingData.setSelectdate(R.id.rb_last);
                                    tvDay.setText("上周");
                                    nextDayFormat = TimeUtil.lastMonday(TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getLastSunday(TimeUtil.dateFormatYMD2);

                                    break;
                                case R.id.rb_week://本周
                                    toRankingData.setSelectdate(R.id.rb_week);
                                    tvDay.setText("本周");
                                    nextDayFormat = TimeUtil.getFirstDayOfWeek(TimeUtil.dateFormatYMD2);
                                    lastDayOfWeek = TimeUtil.getLastDayOfWeek(TimeUtil.dateFormatYMD2);

                                    break;
                            }
                            // The range is copied into toRankingData so the panel restores it the
                            // next time it is bound.
                            toRankingData.setStarttime(nextDayFormat);
                            toRankingData.setEndtime(lastDayOfWeek);
                        }
                    });
                    // The start field opens the picker in mode 0 with its current text as the
                    // initial value.
                    tv_custom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String customTime = tv_custom.getText().toString();
                            initTimePicker(0, customTime, "");
                        }
                    });
                    // The end field opens the picker in mode 1 and also passes the current start
                    // text.
                    tv_custom_upto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String startTime = tv_custom.getText().toString();
                            String customUpto = tv_custom_upto.getText().toString();
                            initTimePicker(1, customUpto, startTime);
                        }
                    });
                    // Applies the custom range exactly as the two fields show it; if the picker
                    // cleared the end field, the empty end is stored and sent as well.
                    helper.setOnClickListener(R.id.tv_look, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nextDayFormat = tv_custom.getText().toString();
                            lastDayOfWeek = tv_custom_upto.getText().toString();

                            toRankingData.setStarttime(nextDayFormat);
                            toRankingData.setEndtime(lastDayOfWeek);
                            // The day header shows the range as start-end, and in type 0 that same
                            // text is saved as tvdate.
                            tvDay.setText(nextDayFormat + "-" + lastDayOfWeek);
                            RankingDate rankingDate = new RankingDate();
                            rankingDate.setLastDayOfWeek(lastDayOfWeek);
                            rankingDate.setNextDayFormat(nextDayFormat);
                            if (type == 0) {
                                toRankingData.setTvdate(tvDay.getText().toString());
                                getData();
                            } else {
                                mRxManager.post("comment_one_select_date_success", rankingDate);
                            }
                            dd.closeMenu();

                        }
                    });
                }

            }
        };

        typeRv.setAdapter(typeAdapter);
        typeRv.setLayoutManager(new LinearLayoutManager(this));
        // A 1px divider in app_line_color separates the popup rows.
        typeRv.addItemDecoration(XDividerItemDecoration.create(this,
                getResources().getDimensionPixelSize(R.dimen.px1),
                ContextCompat.getColor(this, R.color.app_line_color)));
        // Exactly one popup view is added, matching the single "类型" header given to
        // setDropDownMenu.
        popupViews.add(typeRv);
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_comment_layout, null);
        ctl = (CommonTabLayout) contentView.findViewById(R.id.ctl);
        viewPager = (WrapContentHeightViewPager) contentView.findViewById(R.id.view_pager);
        viewVp = (ViewPager) contentView.findViewById(R.id.vp);
        iv_left = (ImageView) contentView.findViewById(R.id.iv_left);
        iv_right = (ImageView) contentView.findViewById(R.id.iv_right);
        tv_score = (TextView) contentView.findViewById(R.id.tv_score);
        rl_item = (RelativeLayout) contentView.findViewById(R.id.rl_item);
        nscroll_item = (NestedScrollView) contentView.findViewById(R.id.nscroll_item);

        tv_zong_score = (TextView) contentView.findViewById(R.id.tv_zong_score);
        // The chart pager starts on page 0, so only the right arrow is visible at first.
        iv_left.setVisibility(View.GONE);
        // Despite its name, this only toggles visibility: the tab layout for type 0, the score row
        // otherwise.
        getTotalData();
        initFragment();
        // Only type 0 fetches here; in other modes the activity waits for setLookExpression.
        if (type == 0) {
            getData();
        }
        initTab();
        initVp();
        List<String> headers = new ArrayList<>();
        headers.add("类型");
        dd.setDropDownMenu(headers, popupViews, contentView, false);
        // Closing the menu by any route resets all three header labels to their idle arrow and
        // colour.
        dd.setOnCloseMenuListener(new DropDownMenu.OnCloseMenuListener() {
            @Override
            public void setOnCloseMenuListener() {
                setTextDrawable(tvAll, 1);
                setTextDrawable(tvDay, 1);
                setTextDrawable(tvExpression, 1);
            }
        });
    }

    private RelativeLayout rl_item;
    public NestedScrollView nscroll_item;
    private TextView tv_score;

    /**
     * Visibility switch between the ranking tabs (type 0) and the personal score row (any other
     * type); no data is loaded here.
     */
    private void getTotalData() {
        if (type == 0) {
            ctl.setVisibility(View.VISIBLE);
            rl_item.setVisibility(View.GONE);

        } else {
            ctl.setVisibility(View.GONE);
            rl_item.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds a JSON body from clsid, the subject ("全部" sent as empty), formatDate4-converted start
     * and end and, unless expType is "0", ruletype. The ranking part of the response is posted as
     * "comment_rinking_info_success" and the score and subjects go to setPieInfo.
     */
    private void getData() {
        String tvStart = TimeUtil.formatDate4(nextDayFormat);
        String tvEnd = TimeUtil.formatDate4(lastDayOfWeek);

        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        if ("全部".equals(subjectdesc)) {
            map.put("subjectdesc", "");
        } else {
            map.put("subjectdesc", subjectdesc);
        }
        map.put("starttime", tvStart);
        map.put("endtime", tvEnd);
        if (!"0".equals(expType)) {
            map.put("ruletype", expType);
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getNewRankinfo(requestBody)
                .compose(RxSchedulers.<BaseRespose<RankNewBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RankNewBean>>(this, true) {


                    @Override
                    protected void _onNext(BaseRespose<RankNewBean> listBaseRespose) {
                        // A response without data is ignored, leaving the previous ranking, score
                        // and subject list in place.
                        RankNewBean data = listBaseRespose.getData();
                        if (data != null) {
                            RankingGroupData rank = data.getRank();
                            mRxManager.post("comment_rinking_info_success", rank);
                            PieBean scorebean = data.getScore();
                            List<String> subjectlist = data.getSubjectlist();
                            setPieInfo(subjectlist, scorebean);
                        }
                    }

                });


    }

    /**
     * Attaches the same apply-and-close handler to a preset radio button: type 0 saves the day
     * label and refetches, other types post the range as "comment_one_select_date_success".
     */
    private void onClickRadioBt(RadioButton rb_yest) {
        rb_yest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankingDate rankingDate = new RankingDate();
                rankingDate.setLastDayOfWeek(lastDayOfWeek);
                rankingDate.setNextDayFormat(nextDayFormat);
                if (type == 0) {
                    // The day label was already updated by the check-change listener, so saving it
                    // here keeps tvdate in step with the preset.
                    toRankingData.setTvdate(tvDay.getText().toString());
                    getData();
                } else {
                    mRxManager.post("comment_one_select_date_success", rankingDate);
                }
                dd.closeMenu();

            }
        });
    }

    private List<Fragment> viewList = new ArrayList<>();
    private ViewPager viewVp;
    private ImageView iv_left;
    private ImageView iv_right;

    /**
     * Wires the two-page chart pager: the left arrow jumps to the first page and the right arrow
     * to the last, each showing only the other arrow. It runs on every setPieInfo, installing a
     * fresh adapter over the rebuilt viewList.
     */
    private void initViewVp() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewVp.setCurrentItem(0);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.VISIBLE);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
                viewVp.setCurrentItem(viewList.size() - 1);
            }
        });

        viewVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return viewList.get(position);
            }

            @Override
            public int getCount() {
                return viewList.size();
            }
        });
        // Keeping every page offscreen keeps both chart pages alive, so switching with the arrows
        // does not recreate them.
        viewVp.setOffscreenPageLimit(viewList.size());

    }

    /**
     * Both chart pages are built from the same pie data and differ only in the second argument, 0
     * or 1.
     */
    private void initViewData(PieBean pie) {
        viewList.clear();
        viewList.add(RankingChartFragment.newInstance(pie, 0));
        viewList.add(RankingChartFragment.newInstance(pie, 1));

    }

    /**
     * Shows the score for the current expType: the total for "0", otherwise that category's plus
     * minus its minus, for example plus10 = 12 and minus10 = 3 shows "9". An unknown code leaves
     * the previous text, and sublist is rebuilt even when pie is null.
     */
    private void setPieInfo(List<String> subjectlist, PieBean pie) {
        if (pie != null) {
            switch (expType) {
                case "0":
                    tv_score.setText("" + pie.getTotal());
                    break;
                case "10":
                    tv_score.setText("" + (pie.getPlus10() - pie.getMinus10()));
                    break;
                case "20":
                    tv_score.setText("" + (pie.getPlus20() - pie.getMinus20()));
                    break;
                case "30":
                    tv_score.setText("" + (pie.getPlus30() - pie.getMinus30()));
                    break;
                default:
                    break;
            }


            // The label uses desc, which is set together with expType, so the label and the score
            // always describe the same category.
            tv_zong_score.setText(desc + "得分");
            initViewData(pie);
            initViewVp();
            // Charts are rebuilt before the pie event is posted, so views that react to the event
            // find the new pages in place.
            mRxManager.post("comment_pie_info_success", pie);
        }
        sublist.clear();
        // "全部" is always the first subject, so the subject popup offers the unfiltered option
        // ahead of the server's list.
        sublist.add("全部");
        sublist.addAll(subjectlist);
    }

    /**
     * Public entry for callers holding a LookExpressionBean; it feeds the same score, chart and
     * subject path as getData, and a null bean is ignored.
     */
    public void setLookExpression(LookExpressionBean lookData) {
        if (lookData != null) {
            List<String> subjectlist = lookData.getSubjectlist();
            PieBean pie = lookData.getPie();
            setPieInfo(subjectlist, pie);

        }
    }

    /**
     * The type parameter shadows the activity's mode field: here 0 means the start field was
     * picked and 1 the end field.
     */
    private void initTimePicker(final int type, String customTime, String startTime) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        final TimePickerExpressionDialog timePickerExpressionDialog = TimePickerExpressionDialog.newInstance(customTime, startTime);
        timePickerExpressionDialog.show(ft, "df");
        timePickerExpressionDialog.setOnCompleteListener(new TimePickerExpressionDialog.OnCompleteClickListener() {

            @Override
            public void setCompleteListener(String time) {
                // Both custom fields must have been bound by the date panel before a picked start
                // time can be written.
                if (tv_custom_upto != null && tv_custom != null && type == 0) {
                    tv_custom.setText(time);
                    String endTime = tv_custom_upto.getText().toString();
                    // clear the end date when the new start date lies after it
                    if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(time)) {
                        // Both strings are parsed with dateFormatYMD2, the same format the presets
                        // write into these fields.
                        Date aDate = TimeUtil.getDateByFormat(time, TimeUtil.dateFormatYMD2);
                        Date eDate = TimeUtil.getDateByFormat(endTime, TimeUtil.dateFormatYMD2);
                        int i = aDate.compareTo(eDate);
                        if (i > 0) {
                            tv_custom_upto.setText("");
                        }
                    }
                }
                // In end mode the picked time replaces the end field without any ordering check.
                if (tv_custom_upto != null && type == 1)
                    tv_custom_upto.setText(time);
                // The dialog is dismissed after every pick, whichever field was edited.
                timePickerExpressionDialog.dismiss();
            }
        });
    }

    private CommonTabLayout ctl;
    private WrapContentHeightViewPager viewPager;
    private List<ITabFrg> fragments;

    /**
     * Installs the ranking pager over fragments and links it to ctl in both directions: page
     * changes move the tab, and initTab makes tab taps move the page.
     */
    private void initVp() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Reads fragments, so initFragment must have run; in non-zero modes the list can be empty
        // when userid is empty.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ctl.setCurrentTab(i);
                // Page 0 sets logtype "10" and any other page "20", matching the codes given to
                // the two RankingListFragments in initFragment.
                if (toRankingData != null && i == 0) {
                    toRankingData.setLogtype("10");
                } else {
                    toRankingData.setLogtype("20");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * State 0 draws the active look (bx_sla arrow, app_base_color text); any other value draws the
     * idle look (down arrow, darkgrey text).
     */
    private void setTextDrawable(TextView tv, int i) {
        if (i == 0) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.bx_sla);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            tv.setTextColor(getResources().getColor(R.color.app_base_color));
        } else {
            Drawable drawableRight = getResources().getDrawable(R.drawable.ckbx_xl_down);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            tv.setTextColor(getResources().getColor(R.color.darkgrey));
        }
    }


    /**
     * Builds tab entries from the tab_ranking_two array; tabs and pager pages are matched by
     * index, so the array should list as many titles as initFragment adds fragments.
     */
    private void initTab() {
        String[] titleTab = ResArrayUtils.getStringArray(this, R.array.tab_ranking_two);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titleTab.length; i++) {
            tabEntities.add(new TabEntity(titleTab[i], 0, 0));
        }
        ctl.setTabData(tabEntities);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewPager.setCurrentItem(i, true);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    /**
     * Type 0 gets two RankingListFragments sharing toRankingData with codes "10" and "20"; other
     * types get one PersonExpressionFragment, but only when userid is non-empty.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        if (type == 0) {
            fragments.add(RankingListFragment.newInstance(toRankingData, "10"));
            fragments.add(RankingListFragment.newInstance(toRankingData, "20"));

        } else {
            if (!TextUtils.isEmpty(userid)) {
                // The fragment receives the ids, subject, date range and rule type as they are at
                // creation; later filter changes are only posted as mRxManager events.
                fragments.add(PersonExpressionFragment.newInstance(Integer.parseInt(userid), clsid, subjectdesc, nextDayFormat, lastDayOfWeek, toRankingData.getRuletype()));

            }
        }
    }
}
