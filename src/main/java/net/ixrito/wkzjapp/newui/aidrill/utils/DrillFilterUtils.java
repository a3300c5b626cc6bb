/*
 * Builds the selection state for a filter that forms a four-level tree: grade, then version, then
 * booklet, then subject strings. updateSubjectItems fills a flat subject list for one exact grade,
 * version and booklet path. fillFilterPopData walks the same tree to fill all four lists of a
 * PopFilterData. It marks the saved choices as checked and falls back to first entries where a
 * saved choice is empty or no longer present. checkDefaultIfNotExist runs last, so each non-empty
 * level ends up with a checked item.
 */
package net.ixrito.wkzjapp.newui.aidrill.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.bean.SubjectData;
import net.ixrito.wkzjapp.bean.VersionData;
import net.ixrito.wkzjapp.newui.aidrill.pop.DrillFilterPop;

public class DrillFilterUtils {

    /**
     * Mutable pair of a subject label and its check state, as shown in the subject list.
     */
    public static class SubjectItem {
        private String desc;
        private boolean checked;

        public SubjectItem(String desc, boolean checked) {
            this.desc = desc;
            this.checked = checked;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Clears the target list first, then appends the subjects of every booklet whose grade,
     * version and booklet names match exactly, all unchecked. Null version, booklet or subject
     * lists along the path are skipped. A null grade argument matches nothing, but a null grade or
     * name in the data throws.
     */
    public static void updateSubjectItems(List<FilterData> filterDatas, String grade, String version,
                                          String booklet, List<SubjectItem> subjectItems) {
        subjectItems.clear();
        for (FilterData filterData : filterDatas) {
            if (filterData.getGrade().equals(grade)) {
                ArrayList<VersionData> versionDatas = filterData.getVersion();
                if (versionDatas != null) {
                    for (VersionData versionData : versionDatas) {
                        if (versionData.getName().equals(version)) {
                            ArrayList<SubjectData> subjectDatas = versionData.getBooklet();
                            if (subjectDatas != null) {
                                for (SubjectData subjectData : subjectDatas) {
                                    if (subjectData.getName().equals(booklet)) {
                                        ArrayList<String> subjects = subjectData.getSubject();
                                        if (subjects != null) {
                                            for (String subject : subjects) {
                                                subjectItems.add(new SubjectItem(subject, false));
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The fallback needs the first grade to have a first version with a first booklet whose
        // subject list is not null, or it throws. Example: first-booklet subjects [A, B] give A
        // checked and B unchecked.
        if (subjectItems.size() == 0) {//默认选中第一个
            ArrayList<String> subjects = filterDatas.get(0).getVersion().get(0).getBooklet().get(0).getSubject();
            for (int i = 0; i < subjects.size(); i++) {
                subjectItems.add(new SubjectItem(subjects.get(i), i == 0));
            }
        }
    }


    /**
     * Passes auto as true, so an empty saved version or booklet also falls back to its first
     * entry.
     */
    public static void fillFilterPopData(List<FilterData> filterDatas, String localGrade, String localVersion, String localBooklet,
            String localSubject, DrillFilterPop.PopFilterData filterData) {
        fillFilterPopData(filterDatas, localGrade, localVersion, localBooklet, localSubject, filterData, true);
    }

    /**
     * auto matters only when the saved version or booklet is empty: true picks the first entry,
     * while false leaves that level unselected, so nothing below it is filled. A non-empty saved
     * value missing from the data always falls back to the first entry. Only the branch of the
     * selected grade, version and booklet is descended, so the lower lists hold just the children
     * of the current choice.
     */
    public static void fillFilterPopData(List<FilterData> filterDatas, String localGrade, String localVersion, String localBooklet,
                                         String localSubject, DrillFilterPop.PopFilterData filterData, boolean auto) {
        List<DrillFilterPop.FilterItem> grades = new ArrayList<>();
        List<DrillFilterPop.FilterItem> versions = new ArrayList<>();
        List<DrillFilterPop.FilterItem> booklets = new ArrayList<>();
        List<DrillFilterPop.FilterItem> subjects = new ArrayList<>();
        boolean isGradeExist = false;
        boolean isVersionExist = false;
        boolean isBookletExist = false;
        boolean isSubjectExist = false;
        // gradeKnown is found in a separate pass because the fallback must be decided before the
        // main loop marks items as checked.
        boolean gradeKnown = false;
        for (FilterData data : filterDatas) {
            if (data.getGrade().equals(localGrade)) gradeKnown = true;
        }
        // An empty grade takes the first grade, so filterDatas must not be empty. A saved grade
        // missing from the data also takes the first grade.
        if (TextUtils.isEmpty(localGrade) || (!gradeKnown && !filterDatas.isEmpty())) {
            localGrade = filterDatas.get(0).getGrade();

        }
        // Example: grades [G1, G2] with saved grade G3. G3 is unknown, so localGrade becomes G1
        // and the list comes out as G1 checked, G2 unchecked; only G1's versions are then listed.
        for (FilterData filterData1 : filterDatas) {
            String grade = filterData1.getGrade();
            grades.add(new DrillFilterPop.FilterItem(grade, grade.equals(localGrade)));
            if (grade.equals(localGrade)) {
                isGradeExist = true;
                ArrayList<VersionData> versionDatas = filterData1.getVersion();
                if (versionDatas != null) {
                    boolean versionKnown = false;
                    for (VersionData data : versionDatas) {
                        if (data.getName().equals(localVersion)) versionKnown = true;
                    }
                    // With auto true and an empty saved version, versionDatas must not be empty,
                    // or get(0) throws. The same holds for booklets further down.
                    if (TextUtils.isEmpty(localVersion)) {
                        if (auto) {
                            localVersion = versionDatas.get(0).getName();
                        }
                    } else if (!versionKnown && !versionDatas.isEmpty()) {
                        localVersion = versionDatas.get(0).getName();
                    }
                    for (VersionData versionData : versionDatas) {
                        String version = versionData.getName();
                        versions.add(new DrillFilterPop.FilterItem(version, version.equals(localVersion)));

                        if (version.equals(localVersion)) {
                            isVersionExist = true;
                            ArrayList<SubjectData> subjectDatas = versionData.getBooklet();
                            if (subjectDatas != null) {
                                boolean bookletKnown = false;
                                for (SubjectData data : subjectDatas) {
                                    if (data.getName().equals(localBooklet)) bookletKnown = true;
                                }
                                if (TextUtils.isEmpty(localBooklet)) {
                                    if (auto) {
                                        localBooklet = subjectDatas.get(0).getName();
                                    }
                                } else if (!bookletKnown && !subjectDatas.isEmpty()) {
                                    localBooklet = subjectDatas.get(0).getName();
                                }

                                for (SubjectData subjectData : subjectDatas) {
                                    String booklet = subjectData.getName();
                                    booklets.add(new DrillFilterPop.FilterItem(booklet, booklet.equals(localBooklet)));

                                    if (booklet.equals(localBooklet)) {
                                        isBookletExist = true;
                                        ArrayList<String> subjectStrs = subjectData.getSubject();
                                        if (subjectStrs != null) {
                                            // The subject always falls back to the first entry,
                                            // whatever auto says, when there is one.
                                            if (TextUtils.isEmpty(localSubject) && subjectStrs.size() > 0) {
                                                localSubject = subjectStrs.get(0);
                                            }
                                            for (String subjectStr : subjectStrs) {
                                                // A non-empty saved subject missing from this
                                                // booklet leaves every subject unchecked here, and
                                                // the default step later checks the first one.
                                                boolean checked = subjectStr.equals(localSubject);
                                                if (checked) isSubjectExist = true;
                                                subjects.add(new DrillFilterPop.FilterItem(subjectStr, checked));
                                            }
                                        }

                                    }

                                }
                            }
                        }

                    }

                }

            }
        }


        // Any level whose saved value was not found gets its first item checked. Saved grades,
        // versions and booklets missing from the data already fell back to their first entry.
        checkDefaultIfNotExist(grades, isGradeExist);
        // With auto false and an empty saved version, this checks the first version in the list
        // even though booklets and subjects stay empty, since no version was descended.
        checkDefaultIfNotExist(versions, isVersionExist);
        checkDefaultIfNotExist(booklets, isBookletExist);
        checkDefaultIfNotExist(subjects, isSubjectExist);
        // The four lists are built new on each call and replace whatever the PopFilterData held.
        filterData.setGrade(grades);
        filterData.setVersion(versions);
        filterData.setBooklet(booklets);
        filterData.setSubject(subjects);

    }

    /*
    由于实体的切换，会导致之前如果选中的不再存在则需要默认选中第一项
     */
    private static void checkDefaultIfNotExist(List<DrillFilterPop.FilterItem> items, boolean exist) {
        // Only the first item is touched. When exist is true the list already has its checked
        // item, and an empty list is left as it is.
        if (!exist)
            if (items.size() > 0)
                items.get(0).setChecked(true);

    }
}
