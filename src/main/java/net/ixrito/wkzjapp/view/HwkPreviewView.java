/*
 * A list-row widget that inflates a homework preview layout into itself and exposes setters that
 * push strings into its child text views. Callers fill title, time, number and subject, then call
 * setmStatus with a status code to choose which of the count badge, divider line and correction
 * icon are shown, and call setCorrect to pick the icon image. Click handling is attached to the
 * inflated inner root layout rather than to this view, so callers go through
 * setRootOnClickListener.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thinkcool.circletextimageview.CircleTextImageView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.MyUtils;

public class HwkPreviewView extends RelativeLayout {
	private TextView mTtitle;
	private TextView mTime;
	private TextView mCount;
	private TextView mStatus, mNum;
	private RelativeLayout mRoot;
	private ImageView iv_correct;
	private CircleTextImageView cti_subject;
	private AppCompatTextView line;

	public HwkPreviewView(Context context) {
		this(context, null);
	}

	public HwkPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates with attachToRoot true, so the layout's views become children of this view and
		// the findViewById calls below can find them; any id missing from view_hwkpreview leaves
		// its field null and the matching setter then throws NullPointerException.
		LayoutInflater.from(context).inflate(R.layout.view_hwkpreview, this, true);
		mTtitle = (TextView) findViewById(R.id.hwk_title);
		mTime = (TextView) findViewById(R.id.hwk_time);
		mCount = (TextView) findViewById(R.id.hwk_count);
		mStatus = (TextView) findViewById(R.id.hwk_status);
		mNum = (TextView) findViewById(R.id.hwk_num);
		cti_subject = (CircleTextImageView) findViewById(R.id.cti_subject);
		iv_correct = (ImageView) findViewById(R.id.iv_correct);
		line = (AppCompatTextView) findViewById(R.id.line);
		mRoot = (RelativeLayout) findViewById(R.id.root);
	}


	public void setRootOnClickListener(OnClickListener onClickListener){
		mRoot.setOnClickListener(onClickListener);
	}

	public void setmTtitle(String mTtitle) {
		this.mTtitle.setText(mTtitle);
	}

	public void setmTime(String mTime) {
		this.mTime.setText(mTime);
	}

	public void setmCount(String mCount) {
		// Writes the text into the status view (hwk_status); the count badge mCount is filled only
		// by setmStatus.
		this.mStatus.setText(mCount);
	}

	public void setNum(String content) {
		this.mNum.setText(content);
	}

	public void setSubject(String subjectdesc){
		// Shows only the first character, e.g. "数学" becomes "数"; null or empty gives an empty
		// label, but the full string, possibly null, is still passed to MyUtils to pick the fill
		// color.
		String text = TextUtils.isEmpty(subjectdesc) ? "" :subjectdesc.substring(0,1);
		this.cti_subject.setText(text);
		this.cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(subjectdesc)));
	}

	public void setmStatus(String status
                          , String endTime
                            , int rightRate) {

		// Each recognised code sets the visibility of line, iv_correct and mCount; an unrecognised
		// code or null matches no branch and leaves every view as it was, and endTime is not read
		// by any branch.
		if("01_01".equals(status)){

			line.setVisibility(View.GONE);
			iv_correct.setVisibility(View.GONE);

			mCount.setVisibility(View.VISIBLE);
			mCount.setText("逾期未交");
			mCount.setTextColor(Color.WHITE);
			mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
		}else if("01_10".equals(status)){


				line.setVisibility(View.GONE);
				iv_correct.setVisibility(View.GONE);

				mCount.setVisibility(View.VISIBLE);
				// Same layout as the 01_01 branch, differing only in this label and a red badge
				// instead of an orange one.
				mCount.setText("待完成");
				mCount.setTextColor(Color.WHITE);
				mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));


		}else if("10_01".equals(status)){
			line.setVisibility(View.GONE);
			iv_correct.setVisibility(View.GONE);

			mCount.setVisibility(View.VISIBLE);
			// With rightRate 85 this yields "正确率 85%"; the value is not range-checked, so any int
			// is printed as given.
			String strRate = "正确率 " + rightRate + "%";
			mCount.setText(strRate);
			mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
			// Clears the badge drawable that the 01_01 or 01_10 branch may have set earlier on the
			// same view.
			mCount.setBackgroundDrawable(null);
		}else if("10_02".equals(status)){
			// Differs from the 10_01 branch only by also showing the divider line and the
			// correction icon.
			line.setVisibility(View.VISIBLE);
			iv_correct.setVisibility(View.VISIBLE);

			mCount.setVisibility(View.VISIBLE);
			String strRate = "正确率 " + rightRate + "%";
			mCount.setText(strRate);
			mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
			mCount.setBackgroundDrawable(null);

		}else if("10_03".equals(status)){
			line.setVisibility(View.GONE);
			iv_correct.setVisibility(View.VISIBLE);

			// mCount is hidden while its text and style are still updated; only the correction
			// icon is shown.
			mCount.setVisibility(View.GONE);
			String strRate = "正确率 " + rightRate + "%";
			mCount.setText(strRate);
			mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
			mCount.setBackgroundDrawable(null);

		}else if("10_04".equals(status)){
			// Hides all three views and leaves mCount's text and style as the previous call set
			// them.
			line.setVisibility(View.GONE);
			iv_correct.setVisibility(View.GONE);

			mCount.setVisibility(View.GONE);

		}


	}

	public void setCorrect(boolean correct){
	    // Only swaps the icon image; its visibility is decided by setmStatus, so the two calls can
	    // be made in either order.
	    if (correct){
            iv_correct.setImageResource(R.drawable.question_corrected);
        }else {
            iv_correct.setImageResource(R.drawable.question_not_correct);
        }
    }


	private int getSubjectBackgroundRes(String subjectdesc){
		// Maps an exact subject name to a round background drawable; null, empty and unmatched
		// names all fall back to shape_round_qita, and matching uses equals, so a name with extra
		// spaces also falls back.
		int res = R.drawable.shape_round_qita;

		if(null == subjectdesc || "".equals(subjectdesc)){
			return res;
		}

		if(subjectdesc.equals("化学")){
			res = R.drawable.shape_round_huaxue;
		}else if(subjectdesc.equals("语文")){
			res = R.drawable.shape_round_yuwen;
		}else if(subjectdesc.equals("数学")){
			res = R.drawable.shape_round_shuxue;
		}else if(subjectdesc.equals("英语")){
			res = R.drawable.shape_round_yingyu;
		}else if(subjectdesc.equals("物理")){
			res = R.drawable.shape_round_wuli;
		}else if(subjectdesc.equals("生物")){
			res = R.drawable.shape_round_shengwu;
		}else if(subjectdesc.equals("历史")){
			res = R.drawable.shape_round_lishi;
		}else if(subjectdesc.equals("地理")){
			res = R.drawable.shape_round_dili;
		}else if(subjectdesc.equals("思想政治")){
			res = R.drawable.shape_round_zhengzhi;
		}else if(subjectdesc.equals("品德与生活")){
			res = R.drawable.shape_round_pinde;
		}else if(subjectdesc.equals("音乐")){
			res = R.drawable.shape_round_yinyue;
		}else if(subjectdesc.equals("体育")){
			res = R.drawable.shape_round_tiyu;
		}else if(subjectdesc.equals("科学")){
			res = R.drawable.shape_round_kexue;
		}else {
			res = R.drawable.shape_round_qita;
		}
		return res;
	}
}
