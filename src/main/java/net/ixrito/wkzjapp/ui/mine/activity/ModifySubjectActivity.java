/*
 * Lets the user choose one subject from a grid or type a custom one, then posts the name on
 * "modify_tiny_class_subject_success" and closes. A sectioned adapter shows a basic section, an
 * optional custom section and an input section, all built from the intent's lists. Item taps
 * arrive in onItemClick and focus changes of the input in onFoucus. Both methods share chooseItem
 * and preChooseItem to track the highlighted item. save prefers a tapped item over typed text.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.section.BasicSubjectSection;
import net.ixrito.wkzjapp.ui.mine.section.CustomInputSection;
import net.ixrito.wkzjapp.ui.mine.section.CustomSubjectSection;
import net.ixrito.wkzjapp.ui.mine.section.OnCustomInputFoucusClickListener;
import net.ixrito.wkzjapp.ui.mine.section.OnSubjectClickListener;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public class ModifySubjectActivity extends BaseActivity implements OnSubjectClickListener, OnCustomInputFoucusClickListener {

    @Bind(R.id.ntb)                            NormalTitleBar         ntb;
    @Bind(R.id.rv)                             RecyclerView           rv;

    private BasicSubjectSection                basicSubjectSection;
    private CustomSubjectSection               customSubjectSection;
    private CustomInputSection                 customInputSection;
    private ArrayList<String>                  basic;
    private ArrayList<String>                  custom;
    private SectionedRecyclerViewAdapter       adapter;

    /**
     * Holds at most one entry, mapping the chosen subject name to its highlighted view. After the
     * first tap, preChooseItem points to this same map object, so clearing either map clears both.
     */
    private Map<String, View>                  chooseItem          = new HashMap<>();
    private Map<String, View>                  preChooseItem       = new HashMap<>();

    /**
     * Fallback for the basic section when the intent supplies no basic subjects. Arrays.asList
     * gives a fixed-size list.
     */
    private static List<String> SUBJECT_ITEMS = Arrays.asList("语文"
            , "数学"
            , "英语"
            , "物理"
            , "化学"
            , "生物"
            , "历史"
            , "地理"
            , "思想政治"
            , "品德与生活"
            , "音乐"
            , "体育"
            , "科学");

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_subject;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        initData();
        initRecyclerView();
    }

    private void initData() {
        Intent intent = getIntent();

        basic         = intent.getStringArrayListExtra("tag_subject_basic");
        custom        = intent.getStringArrayListExtra("tag_subject_custom");
    }

    private void initRecyclerView() {
        adapter = new SectionedRecyclerViewAdapter();

        // A missing or empty basic list falls back to SUBJECT_ITEMS.
        if (basic == null || basic.size() == 0) {
            basicSubjectSection  = new BasicSubjectSection(SUBJECT_ITEMS, this);
        } else {
            basicSubjectSection = new BasicSubjectSection(basic, this);
        }

        adapter.addSection(basicSubjectSection);

        // The custom section is added only when at least one custom subject was passed in.
        if(custom != null && custom.size() != 0) {
            customSubjectSection = new CustomSubjectSection(custom, this);
            adapter.addSection(customSubjectSection);
        }

        customInputSection       = new CustomInputSection(this);

        adapter.addSection(customInputSection);

        // Four-column grid. Items of view type 0, and every position inside the input section,
        // take all four columns; other subject items take one cell, so they fill four per row.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getSectionItemViewType(position);
                Section section1 = adapter.getSectionForPosition(position);

                return (type == 0 || section1 instanceof CustomInputSection) ? manager.getSpanCount() : 1;
            }
        });

        rv.addItemDecoration(new DividerGridItemDecoration(this));

        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.modify_subject));
        ntb.setRightTitle("保存");
        ntb.setRightTitleVisibility(true);

        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                save();
            }
        });

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The checks run in order. A tapped subject wins and is the map's only key. Otherwise empty
     * text in a focused field asks for a name, and empty text in an unfocused field asks the user
     * to choose. Any remaining case uses the typed text.
     */
    private void save() {
        String subjectName = "";
        if (chooseItem != null && chooseItem.size() != 0) {
            subjectName = (String) chooseItem.keySet().toArray()[0];
        } else if (TextUtils.isEmpty(customInputSection.getEditText().getText().toString())
                && customInputSection.getEditText().hasFocus()) {
            ToastUitl.showShort(getString(R.string.pleade_input_subject_name));
            return;
        } else if (TextUtils.isEmpty(customInputSection.getEditText().getText().toString())
                && !customInputSection.getEditText().hasFocus()) {
            ToastUitl.showShort(getString(R.string.please_choose_subject));
            return;
        } else {
            subjectName = customInputSection.getEditText().getText().toString();
        }

        KLog.i("eee", subjectName);

        // The name is broadcast before the keyboard is hidden and the screen finishes.
        mRxManager.post("modify_tiny_class_subject_success", subjectName);

        KeyBordUtil.hideSoftKeyboard(customInputSection.getEditText());

        finish();
    }

    //点击，选中其中一个科目
    @Override
    public void onItemClick(View view, String subject) {
        // The first time through, preChooseItem is still its own empty map. Later it is the same
        // map as chooseItem, so this resets the previous item to white and empties the shared map.
        if (preChooseItem.values().size() > 0) {
            ((View) preChooseItem.values().toArray()[0]).setBackgroundResource(R.color.white);
            preChooseItem.clear();
        }
        // From here on both fields refer to one map. Clearing and refilling chooseItem is what
        // preChooseItem will see on the next tap.
        preChooseItem = chooseItem;
        view.setBackgroundResource(R.color.basecolor);
        chooseItem.clear();
        chooseItem.put(subject, view);

        // Clears the custom input and drops its focus, so the tapped subject replaces any typed
        // name.
        customInputSection.clearInputAndLoseFoucus();
    }

    //自定义科目输入框获取或失去焦点
    @Override
    public void onFoucus(View view, boolean isFocus) {
        // Gaining focus resets the highlighted item to white. Because the maps are shared, it also
        // empties chooseItem, so save then reads the typed text. Losing focus empties the field
        // and hides the keyboard.
        if (isFocus) {
            if (preChooseItem.values().size() > 0) {
                ((View) preChooseItem.values().toArray()[0]).setBackgroundResource(R.color.white);
                preChooseItem.clear();
            }
        } else {
            ((EditText) view).setText("");
            KeyBordUtil.hideSoftKeyboard(view);
        }
    }
}
