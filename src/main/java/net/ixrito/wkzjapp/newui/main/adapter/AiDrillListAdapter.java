/*
 * Binds a three-level expandable list of drill items into list rows, with one layout registered
 * per level and picked by each entity's item type. convert reads each item's unlock flag, progress
 * and rate score to show a lock icon, a progress indicator or a final score, with colors and
 * backgrounds chosen by thresholds at 60, 80, 90 and 100. Tapping a level 0 or level 1 row toggles
 * expansion through the base adapter. Unlocked childless rows and unlocked level 2 rows also pass
 * their ids and progress to the listener stored by setOnItemClickListener. getScore builds the
 * score text shown at 100% progress.
 */
package net.ixrito.wkzjapp.newui.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.FormatUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.Level1Item;
import net.ixrito.wkzjapp.bean.Level2Item;
import net.ixrito.wkzjapp.widegt.RoundProgressBar;

public class AiDrillListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type keys that convert switches on: an entity reporting type 0 must be a Level0Item, 1
     * a Level1Item and 2 a Level2Item, or the casts in convert throw ClassCastException.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    /**
     * Null until setOnItemClickListener is called; each call site checks for null, so without a
     * listener a tap only toggles expansion.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * Each addItemType call ties a view type to its row layout, so the base adapter inflates the
     * matching layout before convert fills it.
     */
    public AiDrillListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_LEVEL_2, R.layout.item_expandable_lv2);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.tv_title,lv0.getTitle());
                // The toggle icon shows retracting while the group is expanded and add_uncoil
                // while it is collapsed, as read at bind time.
                if (lv0.isExpanded()) {
                    helper.setImageResource(R.id.iv_uncoil, R.drawable.retracting);
                } else {
                    helper.setImageResource(R.id.iv_uncoil, R.drawable.add_uncoil);
                }
                // A new listener is attached on each bind and replaces the one left on a recycled
                // itemView, so lv0 is always the item currently bound to this row.
                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing other
                        // groups shifts rows, and a position captured during binding could be
                        // stale.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }


                        // Only an unlocked group without children is treated as an openable drill.
                        // For example, with unlock "1" and an empty child list the row toggles and
                        // then notifies the listener; with unlock "0", or with children present,
                        // it only toggles.
                        if ((lv0.getChildren() == null || lv0.getChildren().size() == 0)&&"1".equals(lv0.getUnlock())) {

                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(v, lv0.getCtntid(), lv0.getProgress(), lv0.getClogid(), lv0.getCode(), lv0.getCompletestatus());
                            }
                        }

                    }
                });

                View iv_lock = helper.getView(R.id.iv_lock);
                RoundProgressBar rb = helper.getView(R.id.rb);
                AppCompatTextView tv_score = helper.getView(R.id.tv_score);
                View fl_score = helper.getView(R.id.fl_score);
                ImageView iv_background = helper.getView(R.id.iv_background);

                String unlock = lv0.getUnlock();

                ArrayList<Level1Item> children = lv0.getChildren();
                boolean hasChidren = false;
                if (children != null && children.size() > 0) {
                    hasChidren = true;
                }
                // The lock shows only when the item is not unlocked and has no children, so a
                // group with children never shows the lock whatever its unlock value.
                if (!"1".equals(unlock) && (!hasChidren)) {
                    //未解锁
                    iv_lock.setVisibility(View.VISIBLE);
                    rb.setVisibility(View.GONE);
                    tv_score.setVisibility(View.GONE);
                    fl_score.setVisibility(View.GONE);
                } else {
                    iv_lock.setVisibility(View.GONE);

                    float progress = lv0.getProgress();
                    // The float is truncated for the ring, so 99.9 becomes 99.
                    rb.setProgress((int) progress);

                    float rateScore = lv0.getRateScore();
                    // Exact float comparison: 99.99 or 100.5 falls to the in-progress branch
                    // below.
                    if (progress == 100f) {
                        //进度100
                        fl_score.setVisibility(View.VISIBLE);
                        tv_score.setVisibility(View.VISIBLE);
                        rb.setVisibility(View.GONE);

                        // The background follows score bands. For example, 59.5 gives
                        // bad_background, 60 gives middle_background, 85 gives
                        // not_so_good_background, and 90 or more gives good_background. A NaN
                        // score fails every comparison and also lands in the last branch.
                        if (rateScore < 60f) {
                            int drill_red = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_red);
                            iv_background.setImageResource(R.drawable.bad_background);
                        } else if (rateScore >= 60f && rateScore < 80f) {
                            int orange = ContextCompat.getColor(AppApplication.getAppContext(), R.color.orange);
                            iv_background.setImageResource(R.drawable.middle_background);
                        } else if (rateScore >= 80f && rateScore < 90f) {
                            int yellow = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                            iv_background.setImageResource(R.drawable.not_so_good_background);
                        } else {
                            int deep_green = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                            iv_background.setImageResource(R.drawable.good_background);
                        }

                        tv_score.setText(getScore(lv0.getRateScore()));


                    } else {

                        // fl_score is hidden here, but tv_score's visibility is not changed in
                        // this branch.
                        fl_score.setVisibility(View.GONE);
                        rb.setVisibility(View.VISIBLE);
                        // Ring colors by progress: 45 is drill_red, exactly 0 switches to
                        // drill_background, and 75 is yellow. Only values above 100, such as
                        // 100.5, reach the deep_green branch, because exactly 100 was handled
                        // above.
                        if (progress < 60f) {
                            int drill_red = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_red);
                            if (progress == 0f)
                                drill_red = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_background);
                            rb.setTextColor(drill_red);
                            rb.setCricleProgressColor(drill_red);
                        } else if (progress >= 60f && progress < 100f) {
                            int yellow = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                            rb.setCricleProgressColor(yellow);
                            rb.setTextColor(yellow);
                        } else {
                            int deep_green = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                            rb.setCricleProgressColor(deep_green);
                            rb.setTextColor(deep_green);
                        }

                    }

                }
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                // When isExpandedIcon is true the toggle icon is hidden; its drawable is still
                // updated below.
                if (lv1.isExpandedIcon()) {
                    helper.setVisible(R.id.iv_one_uncoil, false);
                } else {
                    helper.setVisible(R.id.iv_one_uncoil, true);
                }
                if (lv1.isExpanded()) {
                    helper.setImageResource(R.id.iv_one_uncoil, R.drawable.retracting);
                } else {
                    helper.setImageResource(R.id.iv_one_uncoil, R.drawable.add_uncoil);
                }

                // Each connector line is hidden when its flag is true and shown when it is false.
                if (lv1.isFirstLineVis()) {
                    helper.setVisible(R.id.line_top, false);
                } else {
                    helper.setVisible(R.id.line_top, true);
                }
                if (lv1.isTailLineVis()) {
                    helper.setVisible(R.id.line_bottom, false);
                } else {
                    helper.setVisible(R.id.line_bottom, true);
                }
                helper.setText(R.id.tv_two_title, lv1.getTitle());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with level 0, the position is read when tapped so it matches the
                        // row's current place after other groups change.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv1.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }


                        // The same rule as level 0: only an unlocked level 1 item with no children
                        // reaches the listener.
                        if ((lv1.getChildren() == null || lv1.getChildren().size() == 0) &&"1".equals(lv1.getUnlock())) {

                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(v, lv1.getCtntid(), lv1.getProgress(), lv1.getClogid(), lv1.getCode(), lv1.getCompletestatus());
                            }
                        }


                    }
                });
                AppCompatTextView lv1tv_progress = helper.getView(R.id.tv_progress);
                View lv1progress = helper.getView(R.id.ll_progress);
                ProgressBar lv1Pb = helper.getView(R.id.pb);
                AppCompatTextView lv1TvScore = helper.getView(R.id.tv_score);
                float lv1Progress = lv1.getProgress();
                // The bar and percentage text are filled before the lock check, so a locked row
                // still gets fresh values even though they are hidden.
                lv1Pb.setProgress((int) lv1Progress);
                // The float's string form, such as "50.0" for 50, passes through
                // FormatUtil.rvZeroAndDot and then "%" is appended.
                lv1tv_progress.setText(FormatUtil.rvZeroAndDot(lv1Progress + "") + "%");

                float lv1RateScore = lv1.getRateScore();

                View lv1Lock = helper.getView(R.id.iv_lock);

                // Unlocked means the string equals "1" exactly; null or any other value counts as
                // locked.
                String lv1Unlock = lv1.getUnlock();
                if ("1".equals(lv1Unlock)) {
                    //已解锁
                    lv1Lock.setVisibility(View.GONE);
                } else {
                    //未解锁
                    lv1Lock.setVisibility(View.VISIBLE);
                    lv1TvScore.setVisibility(View.GONE);
                    lv1progress.setVisibility(View.GONE);
                    // This break leaves the whole switch, so the score and progress styling below
                    // runs only for unlocked items.
                    break;
                }
                // At exactly 100 the row shows the score instead of the bar; the score text color
                // uses the same 60, 80 and 90 bands as the level 0 background.
                if (lv1Progress == 100f) {
                    lv1TvScore.setVisibility(View.VISIBLE);
                    lv1progress.setVisibility(View.GONE);

                    if (lv1RateScore < 60f) {
                        int drill_red = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_red);
                        lv1TvScore.setTextColor(drill_red);
                    } else if (lv1RateScore >= 60f && lv1RateScore < 80f) {
                        int orange = ContextCompat.getColor(AppApplication.getAppContext(), R.color.orange);
                        lv1TvScore.setTextColor(orange);
                    } else if (lv1RateScore >= 80f && lv1RateScore < 90f) {
                        int yellow = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                        lv1TvScore.setTextColor(yellow);
                    } else {
                        int deep_green = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                        lv1TvScore.setTextColor(deep_green);
                    }

                    lv1TvScore.setText(getScore(lv1.getRateScore()));

                } else {
                    lv1TvScore.setVisibility(View.GONE);
                    lv1progress.setVisibility(View.VISIBLE);
                    // The bar drawable and text color follow the progress bands: under 60 is red,
                    // with the text turning drill_background at exactly 0; 60 up to just under 100
                    // is yellow; and only values above 100 are green.
                    if (lv1Progress < 60f) {
                        int color = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_red);
                        lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_red));
                        if (lv1Progress == 0f) color = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_background);
                        lv1tv_progress.setTextColor(color);
                    } else if (lv1Progress >= 60f && lv1Progress < 100f) {
                        lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_yellow));
                        int yellow = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                        lv1tv_progress.setTextColor(yellow);
                    } else {
                        lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_green));
                        int deep_green = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                        lv1tv_progress.setTextColor(deep_green);
                    }
                }
                break;
            case TYPE_LEVEL_2:
                // Level 2 is the deepest level, so its tap handler never expands or collapses.
                final Level2Item lv2 = (Level2Item) item;
                helper.setText(R.id.tv_three_title, lv2.getTitle());
                if (lv2.isFirstLineVis()) {
                    helper.setVisible(R.id.line_top, false);
                } else {
                    helper.setVisible(R.id.line_top, true);
                }
                if (lv2.isTailLineVis()) {
                    helper.setVisible(R.id.line_bottom, false);
                } else {
                    helper.setVisible(R.id.line_bottom, true);
                }
                // Level 2 rows also have a middle connector, with the same rule: hidden when the
                // flag is true.
                if (lv2.isMidLineVis()) {
                    helper.setVisible(R.id.line_mid, false);
                } else {
                    helper.setVisible(R.id.line_mid, true);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Forwards the tap only when a listener is set and the item is unlocked.
                        // Locked rows ignore taps, since there is no expansion to toggle here.
                        if(onItemClickListener!=null&&"1".equals(lv2.getUnlock()))onItemClickListener.onItemClick(v, lv2.getCtntid(), lv2.getProgress(), lv2.getClogid(), lv2.getCode(), lv2.getCompletestatus());
                    }
                });


                AppCompatTextView lv2tv_progress = helper.getView(R.id.tv_progress);
                View lv2ll_progress = helper.getView(R.id.ll_progress);
                ProgressBar lv2Pb = helper.getView(R.id.pb);
                AppCompatTextView lv2TvScore = helper.getView(R.id.tv_score);
                View lv2Lock = helper.getView(R.id.iv_lock);
                float lv2Progress = lv2.getProgress();
                // The same truncation and text formatting as level 1: 42.7 sets the bar to 42, and
                // the text is built from "42.7".
                lv2Pb.setProgress((int) lv2Progress);
                lv2tv_progress.setText(FormatUtil.rvZeroAndDot(lv2Progress + "") + "%");

                float lv2RateScore = lv2.getRateScore();

                String lv2Unlock = lv2.getUnlock();
                // A null or non-"1" unlock value shows the lock and hides the score and progress.
                if ("1".equals(lv2Unlock)) {
                    //已解锁
                    lv2Lock.setVisibility(View.GONE);
                } else {
                    //未解锁
                    lv2Lock.setVisibility(View.VISIBLE);
                    lv2TvScore.setVisibility(View.GONE);
                    lv2ll_progress.setVisibility(View.GONE);
                    // Exits the switch so locked level 2 rows skip the styling below.
                    break;
                }

                // At exactly 100 the score replaces the bar, colored by the same bands: below 60
                // red, 60 to below 80 orange, 80 to below 90 yellow, otherwise deep green.
                if (lv2Progress == 100f) {
                    lv2TvScore.setVisibility(View.VISIBLE);
                    lv2ll_progress.setVisibility(View.GONE);
                    if (lv2RateScore < 60f) {
                        int drill_red = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_red);
                        lv2TvScore.setTextColor(drill_red);
                    } else if (lv2RateScore >= 60f && lv2RateScore < 80f) {
                        int orange = ContextCompat.getColor(AppApplication.getAppContext(), R.color.orange);
                        lv2TvScore.setTextColor(orange);
                    } else if (lv2RateScore >= 80f && lv2RateScore < 90f) {
                        int yellow = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                        lv2TvScore.setTextColor(yellow);
                    } else {
                        int deep_green = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                        lv2TvScore.setTextColor(deep_green);
                    }
                    lv2TvScore.setText(getScore(lv2.getRateScore()));

                } else {
                    lv2TvScore.setVisibility(View.GONE);
                    lv2ll_progress.setVisibility(View.VISIBLE);
                    // The progress styling mirrors level 1. For example, 30 gives a red bar and
                    // red text, 0 gives a red bar with drill_background text, and 80 gives yellow
                    // for both.
                    if (lv2Progress < 60f) {
                        int color = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_red);
                        lv2Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_red));
                        if (lv2Progress == 0f)
                            color = ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_background);
                        lv2tv_progress.setTextColor(color);
                    } else if (lv2Progress >= 60f && lv2Progress < 100f) {
                        lv2Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_yellow));
                        int yellow = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                        lv2tv_progress.setTextColor(yellow);
                    } else {
                        lv2Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_green));
                        int deep_green = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                        lv2tv_progress.setTextColor(deep_green);
                    }
                }
                break;
        }

    }

    /**
     * Builds the score from the float's string form passed through FormatUtil.rvZeroAndDot, then
     * appends the suffix 分 drawn at 70% of the surrounding text size.
     */
    private Spanny getScore(float rateScore) {
        Spanny spanny = new Spanny(FormatUtil.rvZeroAndDot("" + rateScore))
                .append("分", new RelativeSizeSpan(0.7f));
        return spanny;

    }

    /**
     * Receives the tapped view, then the item's getCtntid, getProgress, getClogid, getCode and
     * getCompletestatus values in that order. It is called only for unlocked rows, and for levels
     * 0 and 1 only when the row has no children.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String octtid, float percent, String clogid, String code, String completestatus);
    }

}
