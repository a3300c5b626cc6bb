/*
 * Fills a homework summary row inflated from a layout, holding references to its title, time,
 * count, status and number labels, the subject badge, the correction icon and a divider. Plain
 * setters write text. setSubject puts the subject's first character and color on a circular badge.
 * setmStatus maps a status code to the visibility and styling of the divider, the correction icon
 * and the count label, and setCorrect picks which correction icon is shown.
 */
package net.ixrito.wkzjapp.widegt;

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

/**
 * 作业预览
 */

public class HwkPreviewView extends RelativeLayout {

    private CircleTextImageView cti_subject;
    private TextView mTtitle;
    private TextView mTime;
    private TextView mCount;
    private RelativeLayout mRoot;
    private TextView mStatus;
    private TextView mNum;
    private ImageView iv_correct;
    private AppCompatTextView line;

    public HwkPreviewView(Context context) {
        this(context,null);
    }

    public HwkPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below resolve against them.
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

    /**
     * The listener is set on the inner root view from the layout, not on this view itself.
     */
    public void setRootOnClickListener(OnClickListener listener) {
        mRoot.setOnClickListener(listener);
    }

    public void setmTtitle(String title){
        mTtitle.setText(title);
    }
    public void setmTime(String time){
        mTime.setText(time);
    }
    /**
     * Writes into the hwk_status view; mCount is instead used by setmStatus as the status badge.
     */
    public void setmCount(String count){
        mStatus.setText(count);
    }
    public void setNum(String num){
        mNum.setText(num);
    }

    /**
     * 设置学科
     */
    public void setSubject(String subjectdesc){
        // Only the first character is shown, so "数学" shows "数". Null or empty input gives an empty
        // badge, while the color lookup still receives the original value.
        String s = "";
        if(TextUtils.isEmpty(subjectdesc)){
            s = "";
        }else{
            s = subjectdesc.substring(0,1);
        }
        cti_subject.setText(s);
        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(subjectdesc)));
    }

    /**
     * 根据作业状态设置标签
     */
    public void setmStatus(String status, String endTime, int rightRate) {
        // "01_01" shows a white-on-orange "overdue, not submitted" badge and "01_10" a
        // white-on-red "to be completed" badge. "10_01" shows the accuracy in hint color with no
        // background, for example rightRate 85 gives "正确率 85%". "10_02" does the same and also
        // shows the divider and the correction icon. Any other code, including null, leaves every
        // view as it was.
        if ("01_01".equals(status)) {
            line.setVisibility(GONE);
            iv_correct.setVisibility(GONE);
            mCount.setVisibility(VISIBLE);
            mCount.setText("逾期未交");
            mCount.setTextColor(Color.WHITE);
            mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_orange));
        } else if ("01_10".equals(status)) {
            line.setVisibility(GONE);
            iv_correct.setVisibility(GONE);
            mCount.setVisibility(VISIBLE);
            mCount.setText("待完成");
            mCount.setTextColor(Color.WHITE);
            mCount.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_red));
        } else if ("10_01".equals(status)) {
            line.setVisibility(GONE);
            iv_correct.setVisibility(GONE);
            mCount.setVisibility(VISIBLE);
            mCount.setText("正确率 " + rightRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        } else if ("10_02".equals(status)) {
            line.setVisibility(VISIBLE);
            iv_correct.setVisibility(VISIBLE);
            mCount.setVisibility(VISIBLE);
            mCount.setText("正确率 " + rightRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        } else if ("10_03".equals(status)) {
            line.setVisibility(GONE);
            iv_correct.setVisibility(VISIBLE);
            // The count label is hidden for this code, so the accuracy text set below it is not
            // visible until a later status shows the label again.
            mCount.setVisibility(GONE);
            mCount.setText("正确率 " + rightRate + "%");
            mCount.setTextColor(getResources().getColor(R.color.text_color_hint));
            mCount.setBackgroundDrawable(null);
        } else if("10_04".equals(status)){
            line.setVisibility(GONE);
            iv_correct.setVisibility(GONE);
            mCount.setVisibility(GONE);
        }
    }

    /**
     * Only the icon image changes here; whether the icon is visible is decided by setmStatus.
     */
    public void setCorrect(boolean isCorrected){
        if(isCorrected){
            iv_correct.setImageResource(R.drawable.question_corrected);
        }else{
            iv_correct.setImageResource(R.drawable.question_not_correct);
        }
    }
    /**
     * Maps a subject name to its round background drawable; null, empty or unlisted names fall
     * back to shape_round_qita.
     */
    private int getSubjectBackgroundRes(String subjectdesc) {
        int i = R.drawable.shape_round_qita;
        if (subjectdesc != null && !"".equals(subjectdesc)) {
            if (subjectdesc.equals("化学")) {
                i = R.drawable.shape_round_huaxue;
            } else if (subjectdesc.equals("语文")) {
                i = R.drawable.shape_round_yuwen;
            } else if (subjectdesc.equals("数学")) {
                i = R.drawable.shape_round_shuxue;
            } else if (subjectdesc.equals("英语")) {
                i = R.drawable.shape_round_yingyu;
            } else if (subjectdesc.equals("物理")) {
                i = R.drawable.shape_round_wuli;
            } else if (subjectdesc.equals("生物")) {
                i = R.drawable.shape_round_shengwu;
            } else if (subjectdesc.equals("历史")) {
                i = R.drawable.shape_round_lishi;
            } else if (subjectdesc.equals("地理")) {
                i = R.drawable.shape_round_dili;
            } else if (subjectdesc.equals("思想政治")) {
                i = R.drawable.shape_round_zhengzhi;
            } else if (subjectdesc.equals("品德与生活")) {
                i = R.drawable.shape_round_pinde;
            } else if (subjectdesc.equals("音乐")) {
                i = R.drawable.shape_round_yinyue;
            } else if (subjectdesc.equals("体育")) {
                i = R.drawable.shape_round_tiyu;
            } else if (subjectdesc.equals("科学")) {
                i = R.drawable.shape_round_kexue;
            }
        }
        return i;
    }
}
