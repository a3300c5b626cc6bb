/*
 * Lets the user pick one question subject from a list loaded from the server, then posts it on
 * mRxManager. A caller builds the launch intent with the current subject name. initView reads that
 * name, sets up the title bar and adapter, and requests the list; the response callback
 * pre-selects the matching subject before filling the adapter. Tapping a row clears every choice
 * and marks that row. The right title text posts the chosen subject under a fixed event name and
 * closes the screen, or shows a toast when none is chosen.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bilibili.annotation.annotation.Explain;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;

@Explain(createtime = "18/8/16", creator = "Developer", desc = "选择问答学科")
public class ChooseSubjectActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    /**
     * Starts empty and is handed to the adapter at construction; fetched data arrives through
     * adapter.replaceAll, not by adding here.
     */
    private List<SubjectBean> list = new ArrayList<>();
    /**
     * Null or empty means nothing is pre-selected when the list arrives.
     */
    private String subjectName;
    private CommonRecycleViewAdapter<SubjectBean> adapter;
    @Bind(R.id.xr)
    XRecyclerView xr;


    /**
     * The extra key here must match the one initView reads, or the screen opens with no
     * pre-selection.
     */
    public static Intent getLaunchIntent(Context context, String subjectName) {
        Intent intent = new Intent(context, ChooseSubjectActivity.class);
        intent.putExtra("subjectName", subjectName);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_choose_subject;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The name is read, and the adapter is built, before getData because the response callback
        // uses both subjectName and adapter.
        subjectName = getIntent().getStringExtra("subjectName");
        initHeader();
        initRecyclerView();
        getData();

    }

    private void getData() {
        Api.getDefault(1000)
                .getSubjectList()
                .compose(RxSchedulers.<BaseRespose<List<SubjectBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<SubjectBean>>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<List<SubjectBean>> beanBaseRespose) {
                        // This local list hides the field of the same name; a null payload leaves
                        // the adapter as it was.
                        List<SubjectBean> list = beanBaseRespose.getData();
                        if (list != null) {
                            // Pre-select the subject passed in by the caller
                            if (!TextUtils.isEmpty(subjectName)) {
                                for (SubjectBean bean : list) {
                                    if (subjectName.equals(bean.getSubject())) {
                                        bean.setChoose(true);
                                        // Only the first bean whose subject equals the name is
                                        // marked. With two beans named Math and subjectName Math,
                                        // just the earlier one is chosen.
                                        break;
                                    }
                                }
                            }
                            adapter.replaceAll(list);
                        }

                    }
                });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<SubjectBean>(this, R.layout.anstoques_item_choose_subject, list) {
            @Override
            public void convert(ViewHolderHelper helper, final SubjectBean subjectBean) {
                helper.setText(R.id.tv_subject,subjectBean.getSubject());
                final CheckBox cb = helper.getView(R.id.cb);
                // The box only mirrors the bean flag; it is the rebinding after
                // notifyDataSetChanged that unchecks the previously chosen row.
                cb.setChecked(subjectBean.isChoose());
                View click = helper.getView(R.id.click_view);

                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Tapping the row that is already checked does nothing, so a choice can be
                        // changed but never cleared by tapping.
                        if (!cb.isChecked()) {
                            unChooseAll();
                            subjectBean.setChoose(true);
                            notifyDataSetChanged();
                        }

                    }
                });

                // The whole row gets the same handler as the click view, so a tap anywhere on it
                // selects the subject.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (!cb.isChecked()) {
                            unChooseAll();
                            subjectBean.setChoose(true);
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        };
        xr.setLayoutManager(new LinearLayoutManager(this));

        xr.addItemDecoration(XDividerItemDecoration.create(this,getResources().getDimensionPixelSize(R.dimen.px30),0,getResources().getDimensionPixelOffset(R.dimen.px1),getResources().getColor(R.color.app_line_color)));
        xr.setIAdapter(adapter);

    }

    /**
     * Clears the flag on every bean but does not refresh the list; callers follow it with
     * notifyDataSetChanged.
     */
    private void unChooseAll() {
        List<SubjectBean> all = adapter.getAll();
        for (int i = 0; i < all.size(); i++) {
            SubjectBean subjectBean = all.get(i);
            if (subjectBean.isChoose()) {
                subjectBean.setChoose(false);
            }
        }
    }

    /**
     * Returns the first chosen bean in adapter order. It returns null when the list is empty or
     * nothing is chosen, which the complete handler treats as no selection.
     */
    private SubjectBean getChooseSubject() {
        List<SubjectBean> all = adapter.getAll();
        for (int i = 0; i < all.size(); i++) {
            SubjectBean subjectBean = all.get(i);
            if (subjectBean.isChoose()) {
                return subjectBean;
            }
        }
        return null;
    }

    private void initHeader() {

        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.choose_subject));
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.complete));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);

                if (getChooseSubject() == null) {
                    ToastUitl.showShort(getString(R.string.please_choose_subject));
                }else {
                    // The event carries the chosen bean to subscribers of this name; finish runs
                    // only after posting, while the null branch keeps the screen open.
                    mRxManager.post("choose_subject_success",getChooseSubject());
                    finish();
                }
            }
        });
    }


}
