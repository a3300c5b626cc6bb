/*
 * Supplies one step of a GuideView highlight overlay. getView inflates the micro_component layout
 * and attaches the listener given at construction to its iv_i_know view. The four getters return
 * fixed anchor, fit and x/y offset values that the guide library uses to place that view.
 */
package net.ixrito.wkzjapp.newui.main.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.wkzjapp.R;

public class MicroComponent implements Component {

    private View.OnClickListener onClickListener;

    public MicroComponent(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied.
        RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(R.layout.micro_component, null);
        ll.findViewById(R.id.iv_i_know).setOnClickListener(onClickListener);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return -30;
    }

    @Override
    public int getYOffset() {
        return 100;
    }
}
