/*
 * Lets the user edit a tiny class passed in through the intent and sends the edits to the server
 * as JSON. initView reads the MyTinyClass extra, sets up the title bar and fills each item from
 * that object. Tapping grade, volume, subject or visibility opens a picker that writes the choice
 * back into the item's text. The subject picker first fetches custom subjects from the API, and
 * class-only visibility goes through ModifyTinyClassAuthorityActivity. The permittype and
 * classIdList fields carry visibility state between the pickers, onActivityResult and requestSave,
 * which reads the items' current text, posts it, broadcasts a modify_one_success event and
 * finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Subject;
import net.ixrito.wkzjapp.bean.event.ModifyOneTinyClassEvent;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModifyTinyClassActivity extends BaseActivity {

    /**
     * Class ids the lesson is limited to. It stays empty until onActivityResult fills it, is
     * cleared again when all classes are chosen, and is sent as permiclsid on save.
     */
    private List<Integer> classIdList = new ArrayList<>();
    /**
     * Visibility code sent on save. It starts as the intent's value and is then overwritten with
     * "90", "10" or "80" by the picker or by the authority screen's result.
     */
    private String permittype;
    /**
     * The class being edited. Its resid identifies the record in requestSave.
     */
    private MyTinyClass mytinyclass;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.mi_title)
    ModifyItemView mi_title;
    @Bind(R.id.mi_desc)
    ModifyItemView mi_desc;
    @Bind(R.id.mi_grade)
    ModifyItemView mi_grade;
    @Bind(R.id.mi_subject)
    ModifyItemView mi_subject;
    @Bind(R.id.mi_volume)
    ModifyItemView mi_volume;
    @Bind(R.id.mi_is_open)
    ModifyItemView mi_is_open;

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_tiny_class;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        // The caller must supply the "mytinyclass" extra, because initDesc reads its getters
        // straight away.
        mytinyclass = getIntent().getParcelableExtra("mytinyclass");

        initHeader();
        initDesc(mytinyclass);

    }

    private void initDesc(MyTinyClass mytinyclass) {
        mi_title.setText(mytinyclass.getTitle());
        mi_desc.setText(mytinyclass.getResdesc());
        mi_grade.setText(mytinyclass.getGradedesc());
        mi_subject.setText(mytinyclass.getSubjectdesc());
        mi_volume.setText(mytinyclass.getBookletdesc());
        String authority;
        // Maps the stored code to the label shown in the item. "10" and any unlisted code both
        // show "公开", while "80", "90" and "11" each get their own label. A null code throws here,
        // because a String switch calls hashCode.
        switch (mytinyclass.getPermittype()) {
            case "10":
                authority = "公开";
                break;
            case "80":
                authority = "仅班级公开";
                break;
            case "90":
                authority = "私有";
                break;
            case "11":
                authority = "需要积分观看";
                break;
            default:
                authority = "公开";
                break;
        }
        mi_is_open.setText(authority);
        // The raw code is kept so that saving without touching the visibility picker sends the
        // original value back unchanged.
        permittype = mytinyclass.getPermittype();

    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.modify_tiny_class));
        ntb.setRightTitle("保存");
        ntb.setRightTitleVisibility(true);
        // Save runs setConcurrenceView on the tapped view before doing its work, the same order
        // click uses. It then submits whatever text the items hold at that moment.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                requestSave();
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
     * Only these four items are routed here. Title and description have no picker, and their
     * values are read with getInputText at save time.
     */
    @OnClick({R.id.mi_grade, R.id.mi_subject, R.id.mi_volume, R.id.mi_is_open})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.mi_grade:
                modifyGrade();
                break;
            case R.id.mi_subject:
                requestDiySubject();
                break;
            case R.id.mi_volume:
                modifyVolume();
                break;
            case R.id.mi_is_open:
                modifyAuthority();
                break;
        }
    }

    private void modifyAuthority() {
        // Only three outcomes exist. "仅班级公开" opens the class selection screen with request code
        // 20000 and leaves permittype unchanged until a result comes back. "私有" sets "90", and
        // every other label sets "10".
        final List<String> authority = MyUtils.getAuthority(false);

        OptionsPickerView pvOptions3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (authority.get(options1).equals("仅班级公开")) {
                    startActivityForResult(ModifyTinyClassAuthorityActivity.class, 20000);
                } else if (authority.get(options1).equals("私有")) {
                    permittype = "90";
                    mi_is_open.setText(authority.get(options1));
                } else {
                    permittype = "10";
                    mi_is_open.setText(authority.get(options1));
                }
            }
        }).build();

        pvOptions3.setPicker(authority);
        pvOptions3.show();
    }

    private void modifyVolume() {
        final List<String> volume = MyUtils.getVolume(false);

        OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen volume is only shown in the item. requestSave reads it back from
                // there.
                mi_volume.setText(volume.get(options1));
            }
        }).build();

        pvOptions2.setPicker(volume);
        pvOptions2.show();
    }

    private void requestDiySubject() {
        // Fetches the user's custom subjects, keeps only each tag text, and hands the list to
        // modifySubject, which opens the two-level picker.
        Api.getDefault(1000).getDiySubject()
                .compose(RxSchedulers.<BaseRespose<List<Subject>>>io_main())
                .map(new Func1<BaseRespose<List<Subject>>, List<String>>() {
                    @Override public List<String> call(BaseRespose<List<Subject>> listBaseRespose) {
                        List<String> list = new ArrayList<>();
                        // The tag texts keep the response's order, and that order fixes which
                        // subject an index from the picker's second column refers to.
                        for (Subject subject : listBaseRespose.getData()){
                            list.add(subject.getTagtext());
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<String>>(mContext) {

                    @Override protected void _onNext(List<String> strings) {
                        modifySubject(strings);
                    }
                })
        ;

    }

    private void modifyGrade() {
        // Two-level picker where the second column comes from the matching entry of
        // gradeTypeItems. Only the second-level label is shown, so picking (0, 2) displays
        // gradeTypeItems[0][2].
        final List<String> gradeType = MyUtils.getGradeType(false);
        final List<List<String>> gradeTypeItems = MyUtils.getGradeTypeItems(false);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mi_grade.setText(gradeTypeItems.get(options1).get(option2));
            }
        }).build();

        pvOptions.setPicker(gradeType, gradeTypeItems);
        pvOptions.show();
    }


    private void modifySubject(List<String> strings) {
        final List<String> subject = MyUtils.getSubject(false);
        // Index 0 of the outer list holds the built-in subjects and index 1 the custom ones. This
        // matches the first-column labels in list1 by position.
        final List<List<String>> list = new ArrayList<>();
        final List<String> list1 = new ArrayList<>();
        list1.add("基本学科");
        list1.add("自定义学科");
        list.add(subject);
        list.add(strings);
        OptionsPickerView pvOptions1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // With no custom subjects the second column is empty, so choosing "自定义学科" leaves
                // the current subject unchanged instead of indexing into an empty list.
                if (list.get(options1).isEmpty()) {
                    return;
                }
                mi_subject.setText(list.get(options1).get(option2));
            }
        }).build();
        pvOptions1.setPicker(list1, list);
        pvOptions1.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair 20000 / 20001 from the class selection screen is handled. Any other result
        // leaves the visibility state untouched.
        if (requestCode == 20000 && resultCode == 20001) {
            // Type "all" clears classIdList, so the save sends an empty permiclsid. Otherwise the
            // "classid" extra is parsed as a JSON array of ints, so "[3,7]" becomes [3, 7].
            if ("all".equals(data.getStringExtra("type"))) {
                classIdList.clear();
                mi_is_open.setText("对所有班级公开");
            } else {
                Gson gson = new Gson();
                classIdList = gson.fromJson(data.getStringExtra("classid"), new TypeToken<List<Integer>>() {
                }.getType());

                mi_is_open.setText("对已指定班级公开");
            }
            // Both branches mean class-limited visibility, so permittype becomes "80" either way.
            permittype = "80";
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestSave() {
        // These keys become the request's JSON fields. classIdList is serialized as an array and
        // comes out as [] when the lesson is not limited to chosen classes.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", mytinyclass.getResid());
        map.put("title", mi_title.getInputText());
        map.put("resdesc", mi_desc.getInputText());
        map.put("gradedesc", mi_grade.getInputText());
        map.put("subjectdesc", mi_subject.getInputText());
        map.put("bookletdesc", mi_volume.getInputText());
        map.put("permittype", permittype);
        map.put("permiclsid", classIdList);
        Gson gson = new Gson();
        String route = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
        Api.getDefault(1000).editTinyClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The event is built from the items' text only after the call succeeds, so
                        // listeners of "modify_one_success" receive the saved values. finish also
                        // runs only on success, which keeps the screen open when the request
                        // fails.
                        ModifyOneTinyClassEvent event = new ModifyOneTinyClassEvent(mi_grade.getInputText(),
                                mi_subject.getInputText(),
                                mi_volume.getInputText(),
                                mi_title.getInputText(),
                                permittype,
                                mi_desc.getInputText(),
                                210);
                        mRxManager.post("modify_one_success", event);
                        finish();
                    }
                });
    }
}
