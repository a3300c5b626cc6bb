// Stand-in for the app's IRecyclerView universal adapter SectionMixSupport: more views of a section title
// row, each filled from the section's first item (type 1: the value is an image resource id, 0: text).
package com.aspsine.irecyclerview.universaladapter.recyclerview.support;

public interface SectionMixSupport<T> {
    int[] sectionIdArray();

    int[] sectionTypeArray();

    String[] sectionReference(T t);
}
