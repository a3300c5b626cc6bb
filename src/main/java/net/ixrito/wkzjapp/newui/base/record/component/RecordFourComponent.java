/*
 * Supplies a fixed guide-overlay view for the guideview library: it inflates record_four_component
 * and reports constant anchor and fit-position codes (4 and 48), no horizontal offset and a
 * vertical offset of 10, which the library reads when placing the view next to its target.
 */
package net.ixrito.wkzjapp.newui.base.record.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.wkzjapp.R;

public class RecordFourComponent implements Component{
	@Override

	@NonNull

	public View getView(LayoutInflater inflater) {
		RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.record_four_component, null);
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
