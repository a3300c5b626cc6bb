/*
 * Supplies a guide-overlay view for the guideview library, with two pixel offsets passed in at
 * construction. The arrow offset is applied inside getView as the arrow image's left margin. The
 * layout offset is returned as the library's horizontal offset after px2dip conversion. The
 * anchor, fit position and vertical offset are constants.
 */
package net.ixrito.wkzjapp.newui.base.record.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class RecordOneComponent implements Component{
	private int xLayoutMoveLeftOffSet;//布局整体左移像素
	private int xArrowMoveRightOffset;//箭头右移像素

	public RecordOneComponent(int xLayoutMoveLeftOffSet,int xArrowMoveRightOffset){
		this.xLayoutMoveLeftOffSet = xLayoutMoveLeftOffSet;
		this.xArrowMoveRightOffset = xArrowMoveRightOffset;
	}

	@Override

	@NonNull

	public View getView(LayoutInflater inflater) {
		RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.record_one_component, null);
		ImageView iv_arrow = (ImageView) ll.findViewById(R.id.iv_arrow);

		// The cast only holds if iv_arrow's parent in record_one_component is a LinearLayout. Any
		// other parent makes this line throw ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_arrow.getLayoutParams();
		// The margin is taken as raw pixels, with no conversion, so a larger value pushes the
		// arrow further right within its row.
		layoutParams.leftMargin = xArrowMoveRightOffset;
		iv_arrow.setLayoutParams(layoutParams);

		return ll;
	}



	@Override

	public int getAnchor() {

		return 4;
	}

	@Override

	public int getFitPosition() {

		return 16;

	}







	@Override

	public int getXOffset() {
		// The stored value is in pixels, but the library receives it converted by px2dip. Callers
		// must therefore pass pixels, not dp.
		return DisplayUtil.px2dip(xLayoutMoveLeftOffSet);
	}



		@Override

	public int getYOffset() {

		return 10;

	}

}
