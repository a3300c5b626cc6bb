/*
 * Presents a one-row form for describing an uploaded resource: title, description, grade, subject,
 * volume and visibility. getItemViewHolder creates the holder and subscribes to the subject-change
 * event through RxManager. onBindItemViewHolder fills the fields from the upload's name and the
 * last saved selection, and wires each choice field to a picker or to ModifySubjectActivity. Each
 * choice is written straight into its view, except visibility, which also sets permittype.
 * getRequestMap and hasNull read back from viewHolder, so they need getItemViewHolder to have run
 * first.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.content.Context;
import android.content.Intent;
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
import net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity;
import net.ixrito.wkzjapp.ui.mine.section.ITinyClassModifySection;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.functions.Action1;

public class UploadResourceSection extends StatelessSection implements ITinyClassModifySection {


    private EditTinyClassDetail editTinyClassDetail;
    private UploadFileMsg uploadFileMsg;
    private Context context;
    private RxManager rxManager;
    /**
     * Holder of the single row; it stays null until getItemViewHolder runs. The subject callback,
     * getRequestMap and hasNull all read from it.
     */
    private ViewHolder viewHolder;

    public UploadResourceSection(Context context,
                                 EditTinyClassDetail editTinyClassDetail,
                                 UploadFileMsg uploadFileMsg,
                                 RxManager rxManager) {
        super(R.layout.section_upload_resource);
        this.editTinyClassDetail = editTinyClassDetail;
        this.context = context;
        this.rxManager = rxManager;
        this.uploadFileMsg = uploadFileMsg;
    }

    @Override
    public int getContentItemsTotal() {
        // The section always has exactly one content row, so a single holder covers the whole
        // form.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        viewHolder = new ViewHolder(view);
        // A new subscription is registered each time a holder is created. The callback writes to
        // whatever viewHolder refers to when the event arrives.
        onMsg();
        return viewHolder;
    }

    private void onMsg() {
        //修改学科的回调
        rxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String subjectStr) {
                // The new subject comes back as an event rather than an activity result, because
                // goToModifySubject uses plain startActivity.
                viewHolder.mi_subject.setText(subjectStr);
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        // Title and description both start out as the uploaded file's name, and the user can then
        // edit them.
        itemHolder.mi_title.setText(uploadFileMsg.getName());
        itemHolder.mi_desc.setText(uploadFileMsg.getName());
        // Without a last selection, grade, subject and volume are set to empty text explicitly.
        // This keeps a rebind from showing earlier values, and hasNull then reports them as
        // missing.
        if (editTinyClassDetail.getLastselect() != null) {
            itemHolder.mi_grade.setText(editTinyClassDetail.getLastselect().getGradedesc());
            itemHolder.mi_volume.setText(editTinyClassDetail.getLastselect().getBookletdesc());
            itemHolder.mi_subject.setText(editTinyClassDetail.getLastselect().getSubjectdesc());
        } else {
            itemHolder.mi_grade.setText("");
            itemHolder.mi_subject.setText("");
            itemHolder.mi_volume.setText("");
        }

        // Listeners are attached again on every bind. Each one captures this bind's itemHolder,
        // and the picker writes its result there.
        itemHolder.mi_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                modifyVolume(itemHolder);
            }
        });
        itemHolder.mi_is_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyAuthority(itemHolder);


            }
        });
    }

    private void modifyAuthority(final ViewHolder holder) {
        // The picker returns an index, options1, into this list, and the chosen string is shown
        // as-is.
        final List<String> authority = MyUtils.getResourceAuthority(false);
        OptionsPickerView pvOptions3 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the option whose text equals 私有 maps to permittype 90. Every other option
                // maps to 10, which is also the default before any choice is made.
                if (authority.get(options1).equals("私有")) {
                    permittype = "90";
                    holder.mi_is_open.setText(authority.get(options1));
                } else {
                    permittype = "10";
                    holder.mi_is_open.setText(authority.get(options1));
                }
            }
        }).build();
        pvOptions3.setPicker(authority);
        pvOptions3.show();
    }

    /**
     * 是否公开
     */
    private String permittype = "10";

    /**
     * Passes the available subject lists to ModifySubjectActivity as string-list extras. When
     * there is no subject data, null extras are sent instead.
     */
    private void goToModifySubject() {
        Intent intent = new Intent(context, ModifySubjectActivity.class);
        if (editTinyClassDetail.getSubject() != null) {
            // The casts require getBasic and getCustom to return ArrayList instances; any other
            // List type throws ClassCastException here.
            intent.putStringArrayListExtra("tag_subject_basic", (ArrayList<String>) editTinyClassDetail.getSubject().getBasic());
            intent.putStringArrayListExtra("tag_subject_custom", (ArrayList<String>) editTinyClassDetail.getSubject().getCustom());
        } else {
            intent.putStringArrayListExtra("tag_subject_basic", null);
            intent.putStringArrayListExtra("tag_subject_custom", null);
        }
        context.startActivity(intent);
    }

    private void modifyVolume(final ViewHolder holder) {
        final List<String> volume = MyUtils.getVolume(false);
        OptionsPickerView pvOptions2 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                holder.mi_volume.setText(volume.get(options1));
            }
        }).build();
        pvOptions2.setPicker(volume);
        pvOptions2.show();
    }

    /**
     * Works in one of two modes. A non-empty grade list from editTinyClassDetail gives a one-level
     * picker over those entries. Otherwise a two-level picker is built from MyUtils grade types
     * and their items, and the text becomes the second-level entry. For example, choosing options1
     * = 1 and option2 = 2 shows finalGradeTypeItems.get(1).get(2).
     */
    private void modifyGrade(final ViewHolder holder) {
        OptionsPickerView pvOptions;
        if (editTinyClassDetail.getGrade() != null && editTinyClassDetail.getGrade().size() != 0) {
            final List<String> gradeTypeItems = editTinyClassDetail.getGrade();
            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    holder.mi_grade.setText(gradeTypeItems.get(options1));
                }
            }).build();
            pvOptions.setPicker(gradeTypeItems);
        } else {
            List<List<String>> gradeTypeItems = new ArrayList<>();
            List<String> gradeType = MyUtils.getGradeType(false);
            if (editTinyClassDetail.getGrade() != null && editTinyClassDetail.getGrade().size() != 0) {
                gradeTypeItems.add(editTinyClassDetail.getGrade());
            } else {
                gradeTypeItems = MyUtils.getGradeTypeItems(false);
            }
            // The copy is needed because gradeTypeItems is reassigned above, and the anonymous
            // listener can only capture a local that is effectively final.
            final List<List<String>> finalGradeTypeItems = gradeTypeItems;
            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    holder.mi_grade.setText(finalGradeTypeItems.get(options1).get(option2));
                }
            }).build();
            pvOptions.setPicker(gradeType, gradeTypeItems);
        }
        pvOptions.show();
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // Values are read from the views' current input text when this is called, so a later edit
        // changes the next map. permittype comes from the field instead.
        Map<String, Object> map = new HashMap<>();
        map.put("title", viewHolder.mi_title.getInputText());
        map.put("resdesc", viewHolder.mi_desc.getInputText());
        map.put("gradedesc", viewHolder.mi_grade.getInputText());
        map.put("subjectdesc", viewHolder.mi_subject.getInputText());
        map.put("bookletdesc", viewHolder.mi_volume.getInputText());
        map.put("permittype", permittype);
        return map;
    }

    /**
     * Checks title, description, grade, subject, volume and visibility in that order and returns
     * the message for the first one that is empty. An empty string means every field is filled.
     */
    public String hasNull() {

        if (TextUtils.isEmpty(viewHolder.mi_title.getInputText())) {
            return context.getString(R.string.please_input_title);
        }
        if (TextUtils.isEmpty(viewHolder.mi_desc.getInputText())) {
            return context.getString(R.string.please_input_desc);
        }
        if (TextUtils.isEmpty(viewHolder.mi_grade.getInputText())) {
            return context.getString(R.string.please_choose_grade);
        }
        if (TextUtils.isEmpty(viewHolder.mi_subject.getInputText())) {
            return context.getString(R.string.please_choose_subject);
        }
        if (TextUtils.isEmpty(viewHolder.mi_volume.getInputText())) {
            return context.getString(R.string.please_choose_volume);
        }
        if (TextUtils.isEmpty(viewHolder.mi_is_open.getInputText())) {
            return context.getString(R.string.please_choose_is_open);
        }
        return "";
    }

    /**
     * ButterKnife.bind fills these fields through the generated ViewBinder. Each id must exist in
     * section_upload_resource.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mi_desc)
        ModifyItemView mi_desc;
        @Bind(R.id.mi_title)
        ModifyItemView mi_title;
        @Bind(R.id.mi_grade)
        ModifyItemView mi_grade;
        @Bind(R.id.mi_subject)
        ModifyItemView mi_subject;
        @Bind(R.id.mi_volume)
        ModifyItemView mi_volume;
        @Bind(R.id.mi_is_open)
        ModifyItemView mi_is_open;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
