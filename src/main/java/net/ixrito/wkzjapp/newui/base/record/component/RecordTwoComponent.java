/*
 * Supplies a guide-overlay view from record_two_component unchanged. Only the horizontal offset
 * varies: it is the pixel value given at construction, converted by px2dip. The anchor, fit
 * position and vertical offset are constants.
 */
package net.ixrito.wkzjapp.newui.base.record.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class RecordTwoComponent implements Component{
	@Override
	@NonNull

	public View getView(LayoutInflater inflater) {
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.record_two_component, null);

		return ll;
	}
	/**
	 * Pixel value given by the caller. It is only read by getXOffset, never applied to the
	 * inflated layout.
	 */
	private int arrowOffset;
	public RecordTwoComponent(int arrowOffset){
		this.arrowOffset = arrowOffset;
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

		return DisplayUtil.px2dip(arrowOffset);

	}



	@Override

	public int getYOffset() {

		return 10;

	}

}
