/*
 * Wraps a String as an entry for the adapter library's SectionEntity and adds a selection flag
 * that starts false.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ExamCourseSection extends SectionEntity<String> {

    private boolean isSelect;

    /**
     * Header rows pass isHeader and the header text unchanged to SectionEntity.
     */
    public ExamCourseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ExamCourseSection(String bean) {
        super(bean);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
