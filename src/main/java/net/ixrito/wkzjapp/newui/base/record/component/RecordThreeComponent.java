/*
 * Supplies a guide-overlay view whose two images are shifted by right margins given in pixels at
 * construction. getView applies them to the description image and the arrow image. The anchor, fit
 * position and offsets are constants, so only those two margins vary between instances.
 */
package net.ixrito.wkzjapp.newui.base.record.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;

import net.ixrito.wkzjapp.R;

public class RecordThreeComponent implements Component{
	/**
	 * Right margin in pixels applied to iv_desc in getView. It is not used for the library's
	 * offset.
	 */
	private int descOffset;
	/**
	 * Right margin in pixels applied to iv_arrow in getView, independent of descOffset.
	 */
	private int arrowOffset;
	public RecordThreeComponent(int descOffset,int arrowOffset){
		this.descOffset = descOffset;
		this.arrowOffset = arrowOffset;
	}
	@Override
	@NonNull

	public View getView(LayoutInflater inflater) {
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.record_three_component, null);
        ImageView iv_desc = (ImageView) ll.findViewById(R.id.iv_desc);
		ImageView iv_arrow = (ImageView) ll.findViewById(R.id.iv_arrow);

		// Both casts rely on iv_desc and iv_arrow sitting directly inside a LinearLayout in
		// record_three_component. Otherwise they throw ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_desc.getLayoutParams();
		layoutParams.rightMargin = descOffset;
		iv_desc.setLayoutParams(layoutParams);

		// The arrow gets its own params object, so its margin changes without touching the
		// description image's margin set above.
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_arrow.getLayoutParams();
		layoutParams1.rightMargin = arrowOffset;
		iv_arrow.setLayoutParams(layoutParams1);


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
