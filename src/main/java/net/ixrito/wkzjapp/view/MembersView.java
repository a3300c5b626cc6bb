/*
 * A RelativeLayout whose only behaviour is to inflate view_classdetail_members into itself, so
 * that layout can be placed in code or XML as a single view.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import net.ixrito.wkzjapp.R;

public class MembersView extends RelativeLayout {


    public MembersView(Context context) {
        this(context, null);
    }

    public MembersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_classdetail_members, this, true);
    }

}
