/*
 * Shows a tab's label with an indicator bar below it; setChoose switches both between the chosen
 * and the plain look, and the constructor starts every tab as not chosen.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * A tab's name with a bar under it; the chosen tab shows the bar and the app's color.
 */
public class TabView extends LinearLayout {
    private AppCompatTextView tv_tab_name;
    private View v_indicator;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.desgin_tab_view, this, true);
        tv_tab_name = (AppCompatTextView) findViewById(R.id.tv_tab_name);
        v_indicator = findViewById(R.id.v_indicator);
        // Every tab starts in the plain style until the code that owns the tabs marks one as
        // chosen.
        setChoose(false);
    }

    public void setTabName(String name) {
        tv_tab_name.setText(name);
    }

    public void setChoose(boolean choose) {
        tv_tab_name.setTextColor(getResources().getColor(choose ? R.color.app_base_color : R.color.common_gray));
        // INVISIBLE keeps the bar's space, so a tab keeps its height whether or not it is chosen.
        v_indicator.setVisibility(choose ? VISIBLE : INVISIBLE);
    }
}
