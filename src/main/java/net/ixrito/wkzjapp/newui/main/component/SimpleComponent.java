/*
 * Supplies a guide overlay inflated from layer_frends whose iv_i_know view runs the listener
 * passed to the constructor, so the caller decides what tapping it does. Fixed getter values place
 * the overlay, using anchor 4 where the other two components return 2.
 */
package net.ixrito.wkzjapp.newui.main.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.wkzjapp.R;

public class SimpleComponent implements Component {

    private View.OnClickListener onClickListener;

    public SimpleComponent(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

   @Override
    public View getView(LayoutInflater layoutInflater) {
        RelativeLayout ll = (RelativeLayout) layoutInflater.inflate(R.layout.layer_frends, null);
       ll.findViewById(R.id.iv_i_know).setOnClickListener(onClickListener);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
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
        return 10;
    }
}
