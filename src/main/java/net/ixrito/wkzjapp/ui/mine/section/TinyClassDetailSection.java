/*
 * A single-row form for editing one tiny class: title, grade, subject, volume and description. On
 * bind, the fields are filled from editTinyClassDetail's last selection, or from myTinyClass when
 * there is none. Each field is wired to its editor: option pickers for grade and volume,
 * ModifySubjectActivity for subject, and the summary screen for description. Grade and volume
 * picks are written straight into the holder's views, while the subject and description views
 * change when the two events registered in onMsg arrive. getRequestMap then reads the current view
 * text and resInfo to build the save parameters.
 */
package net.ixrito.wkzjapp.ui.mine.section;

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
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.functions.Action1;

public class TinyClassDetailSection extends StatelessSection implements ITinyClassModifySection {
    /**
     * Holds the editable state. The add_summary_complete handler updates its resInfo description,
     * image json and base64 flag, and getRequestMap reads them.
     */
    private EditTinyClassDetail editTinyClassDetail;
    private MyTinyClass myTinyClass;
    private Context context;

    /**
     * The most recently created holder. The event handlers and getRequestMap read this one, so
     * getItemViewHolder must have run before them.
     */
    private ViewHolder viewHolder;
    private RxManager rxManager;

    public TinyClassDetailSection(Context context, EditTinyClassDetail editTinyClassDetail, MyTinyClass myTinyClass, RxManager rxManager) {
        super(R.layout.section_tiny_class_detail);
        this.editTinyClassDetail = editTinyClassDetail;
        this.myTinyClass = myTinyClass;
        this.context = context;

        this.rxManager = rxManager;
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        viewHolder = new ViewHolder(view);
        // The handlers are registered here because both write into viewHolder. Each call to
        // getItemViewHolder registers them again.
        onMsg();
        return viewHolder;
    }

    private void onMsg() {
        // The String carried by this event replaces the subject text on display.
        rxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String s) {
                viewHolder.mi_subject.setText(s);
            }
        });
        rxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // Nothing changes unless the text or the image json is non-empty. When one is set,
                // both are copied, so an event with text "a" and an empty image json stores an
                // empty image json. The label then switches to modify_desc and base64 is set true,
                // which modifyDesc passes on the next time.
                if (!TextUtils.isEmpty(addSummaryEven.getValue()) || !TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                    editTinyClassDetail.getResInfo().setDescription(addSummaryEven.getValue());
                    editTinyClassDetail.getResInfo().setImgjson(addSummaryEven.getImgjson());
                    viewHolder.mi_desc.setText(context.getString(R.string.modify_desc));
                    editTinyClassDetail.getResInfo().setBase64(true);
                }


            }
        });

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        // The title always comes from myTinyClass. The description label shows add_description
        // when the stored description is empty and modify_desc otherwise.
        itemHolder.mi_title.setText(myTinyClass.getTitle());
        itemHolder.mi_desc.setText(TextUtils.isEmpty(editTinyClassDetail.getResInfo().getDescription()) ? context.getString(R.string.add_description) : context.getString(R.string.modify_desc));

        // A last selection, when present, takes priority over the class's own grade, volume and
        // subject values.
        if (editTinyClassDetail.getLastselect() != null) {
            itemHolder.mi_grade.setText(editTinyClassDetail.getLastselect().getGradedesc());
            itemHolder.mi_volume.setText(editTinyClassDetail.getLastselect().getBookletdesc());
            itemHolder.mi_subject.setText(editTinyClassDetail.getLastselect().getSubjectdesc());
        } else {
            itemHolder.mi_grade.setText(myTinyClass.getGradedesc());
            itemHolder.mi_subject.setText(myTinyClass.getSubjectdesc());
            itemHolder.mi_volume.setText(myTinyClass.getBookletdesc());
        }

        //年级
        itemHolder.mi_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyGrade(itemHolder);
            }
        });

        //学科
        itemHolder.mi_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToModifySubject();
            }
        });

        //册别
        itemHolder.mi_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyVolume(itemHolder);
            }
        });
        //描述
        itemHolder.mi_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyDesc(itemHolder);
            }
        });

    }

    /**
     * 修改描述
     */
    private void modifyDesc(ViewHolder holder) {
        // Only opens the summary screen with the current description and base64 flag. In this
        // class, resInfo changes only through the add_summary_complete handler.
        JumpManager.getInstance().toAddTinyClassSummary(context, editTinyClassDetail.getResInfo().getDescription(), editTinyClassDetail.getResInfo().isBase64());
    }

    /**
     * 跳转学科修改界面
     */
    private void goToModifySubject() {
        Intent intent = new Intent(context, ModifySubjectActivity.class);
        // The subject lists are sent as extras under tag_subject_basic and tag_subject_custom, and
        // both are null when there is no subject data. The casts require getBasic and getCustom to
        // return ArrayList instances, otherwise a ClassCastException is thrown.
        if (editTinyClassDetail.getSubject() != null) {
            intent.putStringArrayListExtra("tag_subject_basic", (ArrayList<String>) editTinyClassDetail.getSubject().getBasic());
            intent.putStringArrayListExtra("tag_subject_custom", (ArrayList<String>) editTinyClassDetail.getSubject().getCustom());
        } else {
            intent.putStringArrayListExtra("tag_subject_basic", null);
            intent.putStringArrayListExtra("tag_subject_custom", null);
        }
        context.startActivity(intent);
    }

    /**
     * 修改册别
     */
    private void modifyVolume(final ViewHolder holder) {
        // A one-column picker over MyUtils.getVolume(false). The choice only changes the volume
        // text shown; for example, options1 = 2 shows volume.get(2), which getRequestMap later
        // sends as bookletdesc.
        final List<String> volume = MyUtils.getVolume(false);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                holder.mi_volume.setText(volume.get(options1));
            }
        }).build();
        pvOptions.setPicker(volume);
        pvOptions.show();
    }

    /**
     * 修改年级
     */
    private void modifyGrade(final ViewHolder holder) {
        OptionsPickerView pvOptions;
        // When the detail has a grade list, a one-column picker over it is used, and
        // gradeTypeItems.get(options1) becomes the grade text.
        if (editTinyClassDetail.getGrade() != null) {
            final List<String> gradeTypeItems = editTinyClassDetail.getGrade();
            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    holder.mi_grade.setText(gradeTypeItems.get(options1));
                }
            }).build();

            pvOptions.setPicker(gradeTypeItems);
        } else {
            // Otherwise a two-column picker is built, with grade types in the first column and
            // items from MyUtils.getGradeTypeItems(false) in the second. Choosing options1 = 1 and
            // option2 = 0 shows the first entry of the second inner list.
            List<List<String>> gradeTypeItems = new ArrayList<>();
            final List<String> gradeType = MyUtils.getGradeType(false);

            if (editTinyClassDetail.getGrade() == null || editTinyClassDetail.getGrade().size() == 0) {
                gradeTypeItems = MyUtils.getGradeTypeItems(false);
            } else {
                gradeTypeItems.add(editTinyClassDetail.getGrade());
            }

            // Copied into a final local so the anonymous listener can capture it, because
            // gradeTypeItems may be reassigned above.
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
        // Values come from the views' current input text, so picker choices and event updates made
        // since binding are included. resdesc is always empty, and description and
        // descriptionfileid come from resInfo rather than from the views.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", myTinyClass.getResid());
        map.put("title", viewHolder.mi_title.getInputText());
        map.put("resdesc", "");
        map.put("gradedesc", viewHolder.mi_grade.getInputText());
        map.put("subjectdesc", viewHolder.mi_subject.getInputText());
        map.put("bookletdesc", viewHolder.mi_volume.getInputText());
        map.put("description", editTinyClassDetail.getResInfo().getDescription());
        map.put("descriptionfileid", editTinyClassDetail.getResInfo().getImgjson());
        return map;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mi_desc)
        AppCompatTextView mi_desc;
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
            ButterKnife.bind(this, itemView);
        }
    }
}
