/*
 * Shows one editable item for an upload's title, description, grade, subject and volume, prefilled
 * from the detail's last selection and from UploadFileMsg, and turns the current entries into
 * request fields. Grade and volume are chosen in option pickers inside this item; subject and
 * description are edited in other screens, and the handlers that update the item are registered on
 * rxManager when the view holder is created. getItemViewHolder stores the holder that the event
 * handlers, getRequestMap and hasNull all read, so it must run before any of them.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.UploadFileMsg;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity;
import net.ixrito.wkzjapp.ui.mine.section.ITinyClassModifySection;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.functions.Action1;

public class UploadFileDetailSection extends StatelessSection implements ITinyClassModifySection{
    private Context context;
    private EditTinyClassDetail editTinyClassDetail;
    private RxManager rxManager;
    /**
     * The caller's object: the add_summary_complete handler writes its description, imgjson and
     * base64 flag in place, and binding and getRequestMap read them back.
     */
    private UploadFileMsg uploadFileMsg;
    public UploadFileDetailSection(Context context, EditTinyClassDetail editTinyClassDetail,UploadFileMsg uploadFileMsg,RxManager rxManager) {
        super(R.layout.section_tiny_class_detail);
        this.editTinyClassDetail = editTinyClassDetail;
        this.context = context;
        this.rxManager = rxManager;
        this.uploadFileMsg = uploadFileMsg;
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Handlers are registered once per created holder; a second call would add another pair,
        // and both pairs write to the newest viewHolder because they read the field.
        viewHolder = new ViewHolder(view);
        onMsg();
        return viewHolder;
    }

    private ViewHolder viewHolder;

    /**
     * The subject event writes the received string straight into mi_subject; the summary event
     * updates uploadFileMsg and the description label.
     */
    private void onMsg() {
        rxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String subject) {
                viewHolder.mi_subject.setText(subject);
            }
        });

        rxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // Accepted if either the text or the image json is non-empty. Both values then
                // replace the stored ones, so text that is empty but has images clears the earlier
                // description. An event with both empty changes nothing.
                if (!TextUtils.isEmpty(addSummaryEven.getValue()) || !TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                    uploadFileMsg.setDescription(addSummaryEven.getValue());
                    uploadFileMsg.setImgjson(addSummaryEven.getImgjson());
                    viewHolder.mi_desc.setText(context.getString(R.string.modify_desc));
                    uploadFileMsg.setBase64(true);
                }
            }
        });
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder  itemHolder = (ViewHolder) holder;
        // uploadFileMsg must be non-null here, since the next line reads its description without a
        // check.
        itemHolder.mi_title.setText(uploadFileMsg == null ? "" : uploadFileMsg.getName());
        // An empty description shows the add_description prompt; any text shows modify_desc.
        itemHolder.mi_desc.setText(TextUtils.isEmpty(uploadFileMsg.getDescription()) ? context.getString(R.string.add_description) : context.getString(R.string.modify_desc));
        // With no detail or no last selection, grade, subject and volume start blank, and hasNull
        // reports the first of them as missing.
        if (editTinyClassDetail == null || editTinyClassDetail.getLastselect() == null) {
            itemHolder.mi_grade.setText("");
            itemHolder.mi_subject.setText("");
            itemHolder.mi_volume.setText("");
        } else {
            itemHolder.mi_grade.setText(editTinyClassDetail.getLastselect().getGradedesc());
            itemHolder.mi_volume.setText(editTinyClassDetail.getLastselect().getBookletdesc());
            itemHolder.mi_subject.setText(editTinyClassDetail.getLastselect().getSubjectdesc());
        }

        // Listeners are set again on each bind and capture itemHolder, so picker results go to the
        // holder being bound.
        itemHolder.mi_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyGrade(itemHolder);
            }
        });

        itemHolder.mi_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               goToModifySubject();
            }
        });

        itemHolder.mi_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               modifyVolume(itemHolder);
            }
        });

        itemHolder.mi_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyDesc(itemHolder);
            }
        });
    }

    private void modifyDesc(ViewHolder itemHolder) {
        // Passes the current description and base64 flag to the summary screen.
        JumpManager.getInstance().toAddTinyClassSummary(context,uploadFileMsg.getDescription(),uploadFileMsg.isBase64());
    }

    /**
     * Sends the basic and custom subject lists as string-list extras, or null extras when the
     * detail has no subject data. The casts require both getters to return ArrayList instances;
     * otherwise a ClassCastException is thrown.
     */
    private void goToModifySubject() {
        Intent intent = new Intent(context, ModifySubjectActivity.class);
        if (editTinyClassDetail != null && editTinyClassDetail.getSubject() != null) {
            intent.putStringArrayListExtra("tag_subject_basic", (ArrayList<String>)editTinyClassDetail.getSubject().getBasic());
            intent.putStringArrayListExtra("tag_subject_custom", (ArrayList<String>)editTinyClassDetail.getSubject().getCustom());
        }else {
            intent.putStringArrayListExtra("tag_subject_basic",  null);
            intent.putStringArrayListExtra("tag_subject_custom",null);
        }
        context.startActivity(intent);
    }

    private void modifyVolume(final ViewHolder itemHolder) {
        // The picker has one level over this list, so options1 indexes it directly and the chosen
        // text is volume.get(options1).
        final List<String> volume = MyUtils.getVolume(false);
        OptionsPickerView pvOptions2 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = volume.get(options1);
                itemHolder.mi_volume.setText(tx);
            }
        }).build();
        pvOptions2.setPicker(volume);
        pvOptions2.show();
    }

    /**
     * With no grades in the detail, a two-level picker is built from the MyUtils grade types and
     * the items under each type; otherwise a one-level picker lists the detail's own grades.
     */
    private void modifyGrade(final ViewHolder itemHolder) {
        OptionsPickerView pvOptions;
        if(editTinyClassDetail == null || editTinyClassDetail.getGrade() == null || editTinyClassDetail.getGrade().size() == 0){
            final List<List<String>> gradeTypeItems = new ArrayList<>();
            List<String> gradeType =  MyUtils.getGradeType(false);
            if (editTinyClassDetail == null || editTinyClassDetail.getGrade() == null || editTinyClassDetail.getGrade().size() == 0) {
                gradeTypeItems.addAll(MyUtils.getGradeTypeItems(false));
            } else {
                gradeTypeItems.add(editTinyClassDetail.getGrade());
            }
            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 selects the grade type and option2 the item under it; for example,
                    // options1 1 and option2 2 show gradeTypeItems.get(1).get(2).
                    itemHolder.mi_grade.setText(gradeTypeItems.get(options1).get(option2));
                }
            }).build();

            pvOptions.setPicker(gradeType, gradeTypeItems);
        }else{
            final List<String> gradeTypeItems = editTinyClassDetail.getGrade();
            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Here options1 indexes the detail's grade list directly.
                    itemHolder.mi_grade.setText(gradeTypeItems.get(options1));
                }
            }).build();

            pvOptions.setPicker(gradeTypeItems);
        }
        pvOptions.show();
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String,Object> map = new HashMap<>();
        map.put("title",viewHolder.mi_title.getInputText());
        map.put("resdesc","");
        map.put("gradedesc",viewHolder.mi_grade.getInputText());
        map.put("subjectdesc",viewHolder.mi_subject.getInputText());
        map.put("bookletdesc",viewHolder.mi_volume.getInputText());

        map.put("description",uploadFileMsg.getDescription());
        map.put("descriptionfileid",uploadFileMsg.getImgjson());
        return map;
    }

    /**
     * Returns the prompt for the first empty field, checked in the order title, grade, subject,
     * volume, or an empty string when all four are filled; the description is not checked. For
     * example, with a title but no grade or subject, only the please_choose_grade text is
     * returned.
     */
    public String hasNull() {
        return TextUtils.isEmpty(viewHolder.mi_title.getInputText()) ? context.getString(R.string.please_input_title) :
                TextUtils.isEmpty(viewHolder.mi_grade.getInputText()) ? context.getString(R.string.please_choose_grade) :
                        TextUtils.isEmpty(viewHolder.mi_subject.getInputText()) ? context.getString(R.string.please_choose_subject) :
                                TextUtils.isEmpty(viewHolder.mi_volume.getInputText()) ? context.getString(R.string.please_choose_volume) : "";
    }

    /**
     * Fields are set through the matching ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.mi_desc)
        AppCompatTextView mi_desc ;
        @Bind(R.id.mi_title)
        ModifyItemView mi_title;
        @Bind(R.id.mi_grade)
        ModifyItemView mi_grade;
        @Bind(R.id.mi_subject)
        ModifyItemView mi_subject;
        @Bind(R.id.mi_volume)
        ModifyItemView mi_volume;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
