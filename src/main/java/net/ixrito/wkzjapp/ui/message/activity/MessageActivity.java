/*
 * Shows a paged list of messages and lets the user open them, mark them read, select them and
 * delete them. onRefresh and onLoadMore ask the presenter for a page, and showMessages either
 * replaces or appends the adapter data and advances page. Each row's click target is chosen in the
 * adapter's convert from the message type and action type, and a click on an unread message marks
 * it read on the server before the row is redrawn. An edit mode, toggled from the title bar or the
 * complete button, shows checkboxes whose choices are kept in two parallel lists that the delete
 * request and the deleteMsg callback consume.
 */
package net.ixrito.wkzjapp.ui.message.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.Extra;
import net.ixrito.wkzjapp.bean.JPushMessage;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.ui.classes.activity.ClassMainActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.message.contract.MessageContract;
import net.ixrito.wkzjapp.ui.message.model.MessageModel;
import net.ixrito.wkzjapp.ui.message.presenter.MessagePresenter;
import net.ixrito.wkzjapp.view.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageActivity extends BaseActivity<MessagePresenter, MessageModel> implements OnLoadMoreListener,
                                                                                            OnRefreshListener, MessageContract.View {

    /**
     * Next page to request. It is reset to 1 on refresh and advanced by showMessages after each
     * response.
     */
    private int page = 1;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.ir)
    IRecyclerView ir;

    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout   ll_edit_bottom;
    @Bind(R.id.cb_choose_all)
    CheckBox       cb_choose_all;

    /**
     * Decides whether convert shows row checkboxes; it is changed only through changeMode.
     */
    private Mode                            mode     = Mode.NORMAL;
    private CommonRecycleViewAdapter<Message>         adapter;
    /**
     * Selected message ids, sent to the presenter for deletion. It is kept in step with
     * chooseList, which holds the same selection as objects so the adapter can remove them.
     */
    private List<Integer>                   chooseResIdList = new ArrayList<>();
    private List<Message>         chooseList = new ArrayList<>();
    /**
     * Number of loaded messages that are not selected, written by checkChooseAll.
     */
    private              int                       offset;

    @Override
    public int getLayoutId() {
        return R.layout.act_message;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter so that its results come back through
        // showMessages and deleteMsg.
        mPresenter.setVM(this, mModel);


    }


    @Override
    public void initView() {

        initHeader();

        // The screen starts in normal mode: edit bars hidden and title bar shown, matching the
        // initial value of mode.
        rl_edit_top.setVisibility(View.GONE);
        ll_edit_bottom.setVisibility(View.GONE);
        ntb.setVisibility(View.VISIBLE);

        initRecyclerView();

        // Starts the first load through the refresh path, which runs onRefresh with page 1.
        ir.setRefreshing(true);


    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Message>(mContext, R.layout.item_message) {
            @Override
            public void convert(ViewHolderHelper helper, final Message message) {
                helper.setText(R.id.tv_title, message.getFromusername());
                helper.setText(R.id.tv_desc, message.getContent());
                helper.setText(R.id.tv_time, formatTime(message.getCreatetime()));

                // Type "20" picks the icon and click target by action type, "30" by the extra's
                // audit type, and "10" or any other type shows the content in a dialog. Class and
                // homework rows open their screen first and then mark the message read.
                switch (message.getType()) {
                    case "20":

                        switch (message.getActiontype()) {
                            case "505006":
                                helper.setImageResource(R.id.iv_logo, R.drawable.message_class);
                                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startMutiClassMainAct(message.getExtradata().getClsid());
                                        readSingleMsg(message);
                                    }
                                });
                                break;
                            case "508002":
                                helper.setImageResource(R.id.iv_logo, R.drawable.message_homework);
                                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startHomeWorkDetail(message.getExtradata().getHwid());
                                        readSingleMsg(message);
                                    }
                                });
                                break;
                            default:
                                helper.setImageResource(R.id.iv_logo, R.drawable.message_class);
                                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        readSingleMsg(message);
                                        showDetailDialog(message.getContent());

                                    }
                                });
                                break;
                        }
                        break;
                    case "10":
                        helper.setImageResource(R.id.iv_logo, R.drawable.message_notifacation);
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                readSingleMsg(message);
                                showDetailDialog(message.getContent());
                            }
                        });

                        break;
                    case "30":
                        helper.setImageResource(R.id.iv_logo, R.drawable.icon_private_chat);

                        // Audit type 2 only shows the content; any other audit type opens the
                        // class screen, so the extra must then carry a numeric class id.
                        if (message.getExtradata().getAudittype() == 2) {
                            helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    readSingleMsg(message);
                                    showDetailDialog(message.getContent());

                                }
                            });
                        } else {
                            helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    readSingleMsg(message);
                                    startMutiClassMainAct(message.getExtradata().getClsid());
                                }
                            });
                        }
                        break;
                    default:
                        helper.setImageResource(R.id.iv_logo, R.drawable.message_notifacation);
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                readSingleMsg(message);
                                showDetailDialog(message.getContent());
                            }
                        });
                        break;
                }

                // The unread marker shows only when readflag is exactly "0". INVISIBLE rather than
                // GONE keeps the row layout the same either way.
                if (message.getReadflag() != null && "0".equals(message.getReadflag())) {
                    helper.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_tips).setVisibility(View.INVISIBLE);
                }


                if (mode == Mode.EDIT) {
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                    // The checkbox state is restored from the message because row views are
                    // recycled.
                    cb_choose.setChecked(message.isChoose());
                    // A click listener, unlike a checked-change listener, does not fire on the
                    // setChecked above, so rebinding a row never alters the selection lists. By
                    // the time it runs, isChecked already reflects the new state.
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox cb = cb_choose;
                            if (cb.isChecked()) {
                                message.setChoose(true);
                                chooseResIdList.add(message.getMsgid());
                                chooseList.add(message);
                            } else {
                                message.setChoose(false);
                                // Integer.valueOf makes this remove the id by value; a plain int
                                // argument would remove by index instead.
                                chooseResIdList.remove(Integer.valueOf(message.getMsgid()));
                                chooseList.remove(message);
                            }
                            checkChooseAll();
                        }
                    });
                } else {
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                }

            }
        };

        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);
        ir.addItemDecoration(itemDecoration);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);

        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // A one-column grid acts as a vertical list.
        ir.setLayoutManager(new GridLayoutManager(mContext, 1));
        ir.setAdapter(adapter);

    }

    private void showDetailDialog(String content) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText("温馨提示")
                .setContentText(content)
                .setConfirmText("我知道了")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                }).show();
    }

    /**
     * Sends a mark-read request (optype 1 with the message id) only for unread messages, so rows
     * already read cause no request. On success the flag is set to "1" locally and the list is
     * redrawn, which hides the unread marker without a reload.
     */
    private void readSingleMsg(final Message  message) {

        if ("0".equals(message.getReadflag())) {


            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgid", message.getMsgid());
            map.put("optype", 1);

            Gson gson = new Gson();
            String json = gson.toJson(map);
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), json);
            Api.getDefault(9).readMsg(body)
                    .compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            message.setReadflag("1");
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    private void checkChooseAll() {
        // With 20 rows loaded and 20 selected, offset is 0 and select-all is checked; one
        // deselection gives 1 and unchecks it. Appending more rows in edit mode also raises
        // offset.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if (offset > 0) {
            cb_choose_all.setChecked(false);
        } else {
            cb_choose_all.setChecked(true);
        }
    }


    /**
     * Integer.valueOf throws NumberFormatException unless clsId is a decimal integer string. Both
     * navigation helpers pack their id the same way: an Extra inside a JPushMessage under key
     * "extra", with from_where set to "jpush".
     */
    private void startMutiClassMainAct(String clsId) {
        Intent intent = new Intent(mContext, ClassMainActivity.class);
        intent.putExtra("from_where", "jpush");
        JPushMessage message = new JPushMessage();
        Extra    extra   = new Extra();
        extra.setClsid(Integer.valueOf(clsId));
        message.setExtra(extra);
        intent.putExtra("extra", message);
        startActivity(intent);
    }

    private void startHomeWorkDetail(int hwid) {
        Intent intent = new Intent(mContext, HomeWorkDetailActivity.class);
        JPushMessage message = new JPushMessage();
        Extra    extra   = new Extra();
        extra.setHwid(hwid);

        message.setExtra(extra);
        intent.putExtra("from_where", "jpush");
        intent.putExtra("extra", message);
        startActivity(intent);
    }

    /**
     * Turns a create time into a label. It compares the time's year-month-day with the current
     * day, the day before and the day after (each shifted by 24 hours), and otherwise uses the
     * weekday name plus month and day.
     */
    private String formatTime(String createtime) {

        String today = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd");
        String yesToday = TimeUtil.getStringByFormat(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        String tomorrow = TimeUtil.getStringByFormat(System.currentTimeMillis() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");

        String timeYMD = TimeUtil.getStringByFormat(createtime, TimeUtil.dateFormatYMD);

        String finalTime = "";
        if (timeYMD.equals(today)) {
            finalTime = "今天";
        } else if (timeYMD.equals(yesToday)) {
            finalTime = "昨天";
        } else if (timeYMD.equals(tomorrow)) {
            finalTime = "明天";
        } else {
            String week = "";
            Date   date = TimeUtil.getDateByFormat(createtime, TimeUtil.dateFormatYMDHMS);
            // The weekday name follows the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("E");
            week = format.format(date);
            // Characters 5 to 9 are the month and day of a year-first timestamp, so month 03 and
            // day 15 written with slashes become "03-15".
            String timeY2MD = createtime.substring(5, 10).replace("/", "-");
            finalTime = week + " " + timeY2MD;
        }
        return finalTime;
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("消息");
        ntb.setRightImagSrc(R.drawable.modify_all);
        // The edit icon stays hidden until showMessages receives a non-empty first page.
        ntb.setRightVisibility(false);

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right icon toggles between normal and edit mode, the same way the complete button
        // does.
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == Mode.NORMAL) {
                    changeMode(Mode.EDIT);
                } else {
                    changeMode(Mode.NORMAL);
                }
            }
        });

    }

    /**
     * Edit mode swaps the title bar for the edit bars. Selections are not cleared here, and
     * notifyDataSetChanged makes convert rebind every row so that the checkboxes appear or
     * disappear.
     */
    private void changeMode(Mode mode) {
        if (mode == Mode.EDIT) {
            this.mode = mode;
            rl_edit_top.setVisibility(View.VISIBLE);
            ll_edit_bottom.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
        } else {
            this.mode = mode;
            rl_edit_top.setVisibility(View.GONE);
            ll_edit_bottom.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and drops the selection, because the reloaded rows replace
        // the objects it referred to.
        page = 1;
        chooseResIdList.clear();
        chooseList.clear();

        // The refresh flag tells showMessages to replace the data rather than append to it.
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(page);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // page already holds the next page number, advanced by the last showMessages.
        if (ir.canLoadMore()) {
            adapter.getPageBean().setRefresh(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.connectVM(page);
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

    @Override
    public void showMessages(BaseRespose<List<Message>> messages) {
        // page is incremented before the checks below. After loading page 1, page is 2. In the
        // append branch, page - 1 > pageCount means the page just loaded was already past the last
        // one, and its data is dropped.
        page++;

        if (messages != null && messages.getData() != null) {
            // On refresh, an empty result hides the edit icon and marks the end without touching
            // the adapter; a non-empty result replaces every row.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                if (messages.getData().size() == 0) {
                    ntb.setRightVisibility(false);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    ntb.setRightVisibility(true);
                    adapter.replaceAll(messages.getData());
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            } else {
                if (page - 1 > messages.getPageCount()) {
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    adapter.addAll(messages.getData());
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        }

        // Appended rows arrive unselected, so select-all is checked again in edit mode.
        if (mode == Mode.EDIT) {
            checkChooseAll();
        }

    }

    @Override
    public void deleteMsg(BaseRespose baseRespose) {
        // Runs after the presenter's delete. chooseList supplies the objects to remove, and then
        // both lists are cleared together so they stay in step.
        adapter.removeAll(chooseList);
        chooseResIdList.clear();
        chooseList.clear();
    }


    /**
     * Both message codes only redraw the list; chooseRunnable sends 10003.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.arg1) {
                case 10002:
                    adapter.notifyDataSetChanged();
                    break;
                case 10003:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    // Selects or clears every loaded message, then refreshes the list on the main thread
    private Runnable chooseRunnable = new Runnable() {
        @Override
        public void run() {
            List<Message>         all        = adapter.getAll();
            for (final Message single : all) {

                if (cb_choose_all.isChecked()) {
                    // Only rows whose flag actually changes touch the lists, so no id is added
                    // twice and none is removed that was not there.
                    if (!single.isChoose()) {
                        single.setChoose(true);
                        chooseList.add(single);
                        chooseResIdList.add(single.getMsgid());
                    }

                } else {
                    if (single.isChoose()) {
                        single.setChoose(false);
                        chooseList.remove(single);
                        chooseResIdList.remove(Integer.valueOf(single.getMsgid()));
                    }
                }

            }
            android.os.Message message = android.os.Message.obtain();
            message.arg1 = 10003;
            handler.sendMessage(message);
        }
    };

    /**
     * All four bound clicks end here. tv_delete needs at least one selected id before it calls the
     * presenter.
     */
    @OnClick({R.id.cb_choose_all, R.id.tv_delete, R.id.tv_complete, R.id.tv_read})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.cb_choose_all:
                // The selection lists and flags are changed on the main thread. Only the
                // redraw is posted back to the handler.
                chooseRunnable.run();
                break;
            case R.id.tv_delete:
                if (chooseResIdList.size() == 0) {
                    showShortToast("请选择题目");
                } else {
                    mPresenter.deleteMsg(chooseResIdList);
                }
                break;
            case R.id.tv_complete:
                if (mode == Mode.NORMAL) {
                    changeMode(Mode.EDIT);
                } else {
                    changeMode(Mode.NORMAL);
                }
                break;
            case R.id.tv_read:
                readAllMsg();
                break;
        }

    }

    /**
     * Marks every message read (optype 2, with no id). On success the list is put back into
     * refreshing state, which reloads from page 1 instead of updating rows locally.
     */
    private void readAllMsg() {


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("optype", 2);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(9).readMsg(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ir.setRefreshing(true);
                    }
                });
    }

    private enum Mode {
        NORMAL, EDIT
    }
}
