/*
 * Inflates the class-members layout into this RelativeLayout; the view adds no behaviour of its
 * own.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

/**
 * 班级成员
 */

public class MembersView extends RelativeLayout {
    public MembersView(Context context) {
        this(context,null);
    }

    public MembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_classdetail_members, this, true);
    }
}
