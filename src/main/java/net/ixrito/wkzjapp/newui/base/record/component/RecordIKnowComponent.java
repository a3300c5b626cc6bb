/*
 * Supplies a guide-overlay view whose image forwards taps to a listener passed in by the caller.
 * Its offsets are computed from the screen size in the stored Context and converted from pixels
 * with DisplayUtil.px2dip. The constructor must have run before the library asks for the view or
 * the offsets, because getView and the offset methods read the fields it sets.
 */
package net.ixrito.wkzjapp.newui.base.record.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blog.www.guideview.Component;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;

public class RecordIKnowComponent implements Component{
	@Override

	@NonNull

	public View getView(LayoutInflater inflater) {
		RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.record_i_know_component, null);

		ImageView iv_i_kone = (ImageView) ll.findViewById(R.id.iv_i_konw);
		// The listener comes straight from the constructor. Whatever the caller passed is what a
		// tap on this image triggers.
		iv_i_kone.setOnClickListener(onClickListener);
		return ll;
	}

	private View.OnClickListener onClickListener;
	private Context context;
	public RecordIKnowComponent(Context context,View.OnClickListener clickListener){
		this.onClickListener = clickListener;
		this.context = context;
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

		// Half the screen width minus the px140 dimension, in pixels, then converted by px2dip.
		// For example, a 1080 px wide screen and a 140 px dimension give 540 - 140 = 400 px before
		// conversion.
		return DisplayUtil.px2dip(DisplayUtil.getScreenWidth(context)/2-context.getResources().getDimensionPixelSize(R.dimen.px140));

	}



		@Override

	public int getYOffset() {

		// Integer math multiplies before dividing, so a 1920 px screen gives 1920*2/3 = 1280 px,
		// not 1920*(2/3) = 0.
		return DisplayUtil.px2dip((DisplayUtil.getScreenHeight(context)*2/3));

	}

}
