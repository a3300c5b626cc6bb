// Stand-in for the app's IRecyclerView universal adapter SectionSupport: which layout a section title row
// uses, which TextView shows the title, and the title of each item.
package com.aspsine.irecyclerview.universaladapter.recyclerview.support;

public interface SectionSupport<T> {
    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    String getTitle(T t);
}
