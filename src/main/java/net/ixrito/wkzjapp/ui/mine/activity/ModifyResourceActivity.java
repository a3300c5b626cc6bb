/*
 * Edits the metadata of one Resource passed in by intent. The resource's title, description,
 * grade, subject, volume and permission are shown in editable rows. Grade, subject, volume and
 * permission are changed through option pickers, and saving posts the current row texts plus a
 * permission code as JSON to editResource. The permittype field holds that code apart from its
 * displayed label, so the permission picker must update both. On success it broadcasts a
 * ModifyResourceEven on "modify_resource_success", carrying the level taken from the intent, and
 * then closes.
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
import net.ixrito.wkzjapp.bean.event.ModifyResourceEven;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModifyResourceActivity extends BaseActivity {

    @Bind(R.id.ntb)                   NormalTitleBar ntb;
    @Bind(R.id.mi_title)              ModifyItemView mi_title;
    @Bind(R.id.mi_desc)               ModifyItemView mi_desc;
    @Bind(R.id.mi_grade)              ModifyItemView mi_grade;
    @Bind(R.id.mi_subject)            ModifyItemView mi_subject;
    @Bind(R.id.mi_volume)             ModifyItemView mi_volume;
    @Bind(R.id.mi_is_open)            ModifyItemView mi_is_open;

    /**
     * Read from the "resource" extra in initView; supplies the initial row texts and the resid
     * sent on save.
     */
    private Resource                  resource;
    /**
     * Raw permission code. It is seeded from the resource in showDetail and replaced with "90" or
     * "10" by the permission picker. requestSave sends this code, not the label shown in
     * mi_is_open.
     */
    private String                    permittype;

    /**
     * Not used on this screen; it is only handed back inside the success event.
     */
    private int                       level;

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        resource      = intent.getParcelableExtra("resource");
        // Falls back to 210 when the launching intent carries no "tag_level".
        level         = intent.getIntExtra("tag_level", 210);

        initHeader();
        showDetail();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.modify_tiny_class));
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);

        // The right-hand title text acts as the save button.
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
     * Every value is read from the rows' current text, not from the resource. Rows the user never
     * touched therefore resend the values loaded in showDetail.
     */
    private void requestSave() {
        Map<String, Object> map       = new HashMap<>();
        map.put("resid",                resource.getResid());
        map.put("title",                mi_title.getInputText());
        map.put("resdesc",              mi_desc.getInputText());
        map.put("gradedesc",            mi_grade.getInputText());
        map.put("subjectdesc",          mi_subject.getInputText());
        map.put("bookletdesc",          mi_volume.getInputText());
        map.put("permittype",           permittype);

        Gson   gson                   = new Gson();
        // Gson turns the map into one flat JSON object whose keys are the map keys.
        String json                   = gson.toJson(map);
        RequestBody body              = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).editResource(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The event is built from the same row texts that were just sent, so
                        // receivers can update their copy without fetching the resource again.
                        ModifyResourceEven modify = new ModifyResourceEven(mi_grade.getInputText()
                                , mi_subject.getInputText()
                                , mi_volume.getInputText()
                                , mi_title.getInputText()
                                , permittype
                                , mi_desc.getInputText()
                                , level);
                        mRxManager.post("modify_resource_success", modify);
                        // The screen closes only from this success callback.
                        finish();
                    }
                });
    }

    /**
     * Fills the rows from the resource, and maps the permission code to a label for display only.
     */
    private void showDetail() {
        mi_title.setText(resource.getTitle());
        mi_desc.setText(resource.getResdesc());
        mi_grade.setText(resource.getGradedesc());
        mi_subject.setText(resource.getSubjectdesc());
        mi_volume.setText(resource.getBookletdesc());

        String privilege;
        // getPermittype must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (resource.getPermittype()){
            case "10":
                privilege = getString(R.string.authrity_open);
                break;
            case "80":
                privilege = getString(R.string.authrity_open_in_class);
                break;
            case "90":
                privilege = getString(R.string.authrity_primary);
                break;
            case "11":
                privilege = getString(R.string.authrity_need_points);
                break;
            default:
                // An unknown code shows an empty label, but permittype still keeps that raw code.
                // Saving without opening the permission picker sends the code back unchanged; for
                // example, "11" stays "11".
                privilege = "";
                break;
        }
        mi_is_open.setText(privilege);
        permittype = resource.getPermittype();
    }

    @OnClick({
            R.id.mi_grade,
            R.id.mi_subject,
            R.id.mi_volume,
            R.id.mi_is_open
          })
    public void click(View v) {

        setConcurrenceView(v);

        // There is no default branch, so a click from any other id does nothing beyond
        // setConcurrenceView.
        switch (v.getId()) {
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

    /**
     * Single-column picker over the labels from MyUtils.getResourceAuthority(false). The selection
     * only ever maps to two codes: the label equal to "私有" sets "90", and every other label sets
     * "10".
     */
    private void modifyAuthority() {

        final List<String> authority = MyUtils.getResourceAuthority(false);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if (authority.get(options1).equals("私有")){
                    permittype="90";
                    mi_is_open.setText(authority.get(options1));
                }else {
                    permittype="10";
                    mi_is_open.setText(authority.get(options1));
                }

            }
        }).build();

        pvOptions.setPicker(authority);
        pvOptions.show();
    }

    /**
     * Single-column picker; the chosen label goes straight into mi_volume, where requestSave later
     * reads it.
     */
    private void modifyVolume() {

        final List<String> volume = MyUtils.getVolume(false);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                mi_volume.setText(volume.get(options1));
            }
        }).build();

        pvOptions.setPicker(volume);
        pvOptions.show();
    }

    /**
     * Each tap on the subject row fetches the custom subjects again. The picker opens only after
     * the response arrives, with each Subject reduced to its tagtext.
     */
    private void requestDiySubject() {
        Api.getDefault(1000).getDiySubject()
                .compose(RxSchedulers.<BaseRespose<List<Subject>>>io_main())
                .map(new Func1<BaseRespose<List<Subject>>, List<String>>() {
                    @Override
                    public List<String> call(BaseRespose<List<Subject>> listBaseRespose) {

                        List<String> subject = new ArrayList<>();
                        for (Subject s : listBaseRespose.getData()) {
                            subject.add(s.getTagtext());
                        }
                        return subject;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<String>>(mContext) {

                    @Override
                    protected void _onNext(List<String> diySubject) {
                        // The custom list is handed on so it becomes the second group of the
                        // two-level subject picker.
                        modifySubject(diySubject);
                    }
                });
    }

    /**
     * Two-level picker. The first column holds two group labels and the second holds the subjects
     * of the chosen group. Because option and list are filled in the same order, index 0 means the
     * built-in subjects from MyUtils.getSubject and index 1 means the fetched custom ones.
     */
    private void modifySubject(List<String> diySubject) {

        List<String> subject = MyUtils.getSubject(false);

        final List<List<String>> list = new ArrayList<>();
        List<String>           option = new ArrayList<>();
        option.add(getString(R.string.base_subject));//添加选项1
        option.add(getString(R.string.diy_subject));//添加选项2

        list.add(subject);
        list.add(diySubject);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (list.get(options1).isEmpty()) {
                    return;
                }
                String typeName = list.get(options1).get(option2);
                mi_subject.setText(typeName);
            }
        }).build();

        pvOptions.setPicker(option, list);
        pvOptions.show();
    }

    /**
     * Two-level grade picker. gradeTypeItems.get(i) must hold the entries for gradeType.get(i).
     * Only the second-level label is written to the row; for example, options1=0 and option2=2
     * store gradeTypeItems.get(0).get(2).
     */
    private void modifyGrade() {

        final List<String>       gradeType      = MyUtils.getGradeType(false);
        final List<List<String>> gradeTypeItems = MyUtils.getGradeTypeItems(false);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String classDesc = gradeTypeItems.get(options1).get(option2);
                mi_grade.setText(classDesc);
            }
        }).build();

        pvOptions.setPicker(gradeType, gradeTypeItems);
        pvOptions.show();
    }
}
