/*
 * Supplies a guide overlay inflated from layer_muti, with no click handling of its own. Its fixed
 * getter values match MicroComponent's anchor and fit, and differ only in the x and y offsets.
 */
package net.ixrito.wkzjapp.newui.main.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.wkzjapp.R;

public class MutiComponent implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(R.layout.layer_muti, null);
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
        return 0;
    }

    @Override
    public int getYOffset() {
        return 75;
    }
}
