/*
 * Shows a user's wrong questions one page at a time in a ViewPager and lets them answer again,
 * then reveal the correct answer along with an analysis and a video. instantiateItem reuses or
 * inflates a page, then fills it with showQuestion, showAnswer and showOther and wires the page's
 * buttons. The chosen letters and the "answer seen" flags live in two maps keyed by wrongid,
 * outside the views, so a recycled page can be rebuilt in the same state. The analysis and the
 * video URL are fetched over the network and written back into the page's ViewHolder when the
 * reply arrives.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mob.tools.utils.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AIVideoDetail;
import net.ixrito.wkzjapp.bean.OnlineQuestionAnalysis;
import net.ixrito.wkzjapp.bean.WrongQuestion;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionImageDetailActivity;
import net.ixrito.wkzjapp.widegt.aidrill.HtmlParseUtils;
import net.ixrito.wkzjapp.widegt.aidrill.WrongStateOption;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pages are pooled in cache: destroyItem parks a removed view there and instantiateItem takes one
 * back before inflating a new one.
 */
public class SeeWrongQuestionAdapter extends PagerAdapter {
    private List<WrongQuestion> datas;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds detached page views for reuse; each keeps its ViewHolder as its tag.
     */
    private LinkedList<View> cache;
    /**
     * Maps wrongid to the option letters the user has picked, such as ["A","C"]. A list may exist
     * but be empty once a choice is cleared.
     */
    private SparseArrayCompat<List<String>> answerMap;
    /**
     * Maps wrongid to true once the user taps "see answer". A missing key counts as not seen.
     */
    private SparseArrayCompat<Boolean> isLookAnswerMap;
    /**
     * Total shown after the slash in the page counter. It is set from outside and is not derived
     * from datas.size().
     */
    private int allCount;
    /**
     * Index of the currently checked option on single-choice questions, or -1 for none. This one
     * field serves every page, so chooseOrUnChoose reloads it from answerMap whenever a choice is
     * already stored.
     */
    private int preCheckPos = -1;
    /**
     * Read only when a ViewHolder is built, so it has to be set before the first page is
     * instantiated.
     */
    private View.OnClickListener onDeleteListener;

    public SeeWrongQuestionAdapter(List<WrongQuestion> datas, Context context) {
        this.datas = datas;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        cache = new LinkedList<>();
        answerMap = new SparseArrayCompat<>();
        isLookAnswerMap = new SparseArrayCompat<>();
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE makes the ViewPager destroy and re-create every page on
     * notifyDataSetChanged, so the pages rebind from datas and the two maps.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Builds the page for one question. Because a recycled view still carries the previous
     * question's content and listeners, every section is refilled and every listener is replaced
     * here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView;
        ViewHolder viewHolder;
        if (cache.size() == 0) {
            // Inflated without a parent, so the layout params are supplied when the view is added
            // to the container further down.
            convertView = layoutInflater.inflate(R.layout.item_see_wrong_question, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            convertView = cache.removeFirst();
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final WrongQuestion wrongQuestion = datas.get(position);
        showQuestion(wrongQuestion, viewHolder, position);
        showAnswer(wrongQuestion, viewHolder);
        showOther(wrongQuestion, viewHolder);
        // Example: position 0 with allCount 12 shows "1/12".
        viewHolder.tv_count.setText((1 + position) + "/" + allCount);
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.tv_see_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is recorded before the page is updated, so later rebinds of this page
                // start in the revealed state.
                isLookAnswerMap.put(wrongQuestion.getWrongid(), true);
                seeAnswer(wrongQuestion, finalViewHolder);
                getTicklingDetail(wrongQuestion.getQuestid(), finalViewHolder);
            }
        });
        viewHolder.tv_tickling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toAiDrillQuestionFeedback(context, wrongQuestion.getQuestid() + "", wrongQuestion.getResid());
            }
        });
        viewHolder.iv_play_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getPlayUrl(wrongQuestion.getResid(), wrongQuestion.getQuestid());
            }
        });


        container.addView(convertView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return convertView;
    }

    /**
     * Posts questid with a fixed type as JSON and, on success, hands the returned analysis to
     * showAiAnswerParse for the holder captured here. The holder is the one that was bound when
     * the request started.
     */
    private void getTicklingDetail(int questid, ViewHolder viewHolder) {
        final ViewHolder finalViewHolder = viewHolder;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("questid", questid);
        map.put("type", "20");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getOnlineQuestionAnalysis(body)
                .compose(RxSchedulers.<BaseRespose<OnlineQuestionAnalysis>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<OnlineQuestionAnalysis>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<OnlineQuestionAnalysis> aiVideoDetailBaseRespose) {
                        OnlineQuestionAnalysis data = aiVideoDetailBaseRespose.getData();
                        showAiAnswerParse(data, finalViewHolder);
                    }
                });
    }

    /**
     * Reveals the answer row and hides the reveal button. With no stored choice, it only locks the
     * options. Otherwise it highlights the correct letters on a right answer, or the chosen
     * letters in the wrong style on a wrong one.
     */
    private void seeAnswer(WrongQuestion wrongQuestion, ViewHolder finalViewHolder) {
        if (answerMap.get(wrongQuestion.getWrongid()) == null || answerMap.get(wrongQuestion.getWrongid()).size() <= 0) {
            finalViewHolder.ll_right_answer.setVisibility(View.VISIBLE);
            finalViewHolder.tv_see_answer.setVisibility(View.INVISIBLE);
            diableChoose(wrongQuestion, finalViewHolder);
        } else if (answerMap.get(wrongQuestion.getWrongid()) != null && answerMap.get(wrongQuestion.getWrongid()).size() > 0) {
            finalViewHolder.ll_right_answer.setVisibility(View.VISIBLE);
            finalViewHolder.tv_see_answer.setVisibility(View.INVISIBLE);
            if (isTrueAnswer(wrongQuestion)) {
                showRight(wrongQuestion, finalViewHolder);
            } else {
                showError(wrongQuestion, finalViewHolder);
            }
        }
    }

    /**
     * Applies the analysis reply to a page. A hasPermit of "0" hides the divider, the analysis and
     * the video. Otherwise the analysis is shown only when resolve is non-empty, and the video
     * block, with its thumbnail, only when a video object came back.
     */
    private void showAiAnswerParse(OnlineQuestionAnalysis data, ViewHolder finalViewHolder) {
        if (data == null || finalViewHolder == null) {
            return;
        }
        String hasPermit = data.getHasPermit();
        String resolve = data.getResolve();
        OnlineQuestionAnalysis.Video video = data.getVideo();
        if ("0".equals(hasPermit)) {
            finalViewHolder.line.setVisibility(View.GONE);
            finalViewHolder.ll_analysis.setVisibility(View.GONE);
            finalViewHolder.ll_video_item.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(resolve)) {
                finalViewHolder.line.setVisibility(View.VISIBLE);
                finalViewHolder.ll_analysis.setVisibility(View.VISIBLE);
                finalViewHolder.tv_analysis.setText(HtmlParseUtils.parse(HtmlParseUtils.formatStr(resolve), finalViewHolder.tv_analysis));
            } else {
                finalViewHolder.line.setVisibility(View.GONE);
                finalViewHolder.ll_analysis.setVisibility(View.GONE);
            }
            if (video != null) {
                String thumbnail = video.getThumbnail();
                finalViewHolder.ll_video_item.setVisibility(View.VISIBLE);
                ImageLoaderUtils.display(context, finalViewHolder.iv_cover, thumbnail);
            } else {
                finalViewHolder.ll_video_item.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Posts resid and tlid as JSON and opens the landscape player with the returned URL. The
     * questid is what callers pass as tlid. An empty URL shows a toast instead of opening the
     * player.
     */
    private void getPlayUrl(final String resid, final int tlid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resid", resid);
        map.put("tlid", tlid);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).getAiHomeworkVideoDetail(body)
                .compose(RxSchedulers.<BaseRespose<AIVideoDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AIVideoDetail>>(context) {
                    @Override
                    protected void _onNext(BaseRespose<AIVideoDetail> aiVideoDetailBaseRespose) {
                        AIVideoDetail aiVideoDetail = aiVideoDetailBaseRespose.getData();
                        String url = aiVideoDetail.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            JumpManager.getInstance().toLandScapeVideoPlay(SeeWrongQuestionAdapter.this.context, url, "", "", resid, tlid + "", false);
                        } else {
                            Toast.makeText(AppApplication.getAppContext(), Strings.getString(R.string.no_ai_video_url), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Only turns off clicking on the first optionnum option rows. Their checked state and styling
     * are left as they are.
     */
    private void diableChoose(WrongQuestion wrongQuestion, ViewHolder finalViewHolder) {
        for (int i = 0; i < wrongQuestion.getOptionnum(); i++) {
            finalViewHolder.ll_answer.getChildAt(i).setClickable(false);
        }
    }

    /**
     * Locks every option and checks, in the wrong style, each option whose letter (index i maps to
     * 'A'+i, so 2 is "C") appears in the stored choice. Callers make sure that choice exists.
     */
    private void showError(WrongQuestion wrongQuestion, ViewHolder viewHolder) {

        for (int i = 0; i < wrongQuestion.getOptionnum(); i++) {
            View childAt = viewHolder.ll_answer.getChildAt(i);
            childAt.setClickable(false);
            if (answerMap.get(wrongQuestion.getWrongid()).contains(String.valueOf((char) ('A' + i)))) {
                CheckBox checkBox = (CheckBox) childAt.findViewById(R.id.cb);
                checkBox.setChecked(true);
                onCheckChange(checkBox, false);
            }
        }
    }

    /**
     * Locks every option and checks, in the normal style, each letter listed in getCorrect,
     * whatever the user picked.
     */
    private void showRight(WrongQuestion wrongQuestion, ViewHolder viewHolder) {
        for (int i = 0; i < wrongQuestion.getOptionnum(); i++) {
            View childAt = viewHolder.ll_answer.getChildAt(i);
            childAt.setClickable(false);
            if (wrongQuestion.getCorrect().contains(String.valueOf((char) ('A' + i)))) {
                CheckBox checkBox = (CheckBox) childAt.findViewById(R.id.cb);
                checkBox.setChecked(true);
                onCheckChange(checkBox, true);
            }
        }
    }

    /**
     * Restores the user's stored picks without judging them; used while the answer is still
     * hidden. It expects a non-null list in answerMap.
     */
    private void showNormal(WrongQuestion wrongQuestion, ViewHolder viewHolder) {
        List<String> list = answerMap.get(wrongQuestion.getWrongid());
        for (int i = 0; i < wrongQuestion.getOptionnum(); i++) {
            View childAt = viewHolder.ll_answer.getChildAt(i);
            if (list.contains(String.valueOf((char) ('A' + i)))) {
                CheckBox checkBox = (CheckBox) childAt.findViewById(R.id.cb);
                checkBox.setChecked(true);
                onCheckChange(checkBox, true);
            }
        }
    }

    /**
     * Counts as right only when the stored choice has the same size as the correct list and every
     * picked letter is in it, in any order. For example, ["C","A"] against ["A","C"] is true and
     * ["A"] against ["A","B"] is false. With a repeated pick, ["A","A"] against ["A","B"] passes
     * both checks and returns true.
     */
    private boolean isTrueAnswer(WrongQuestion wrongQuestion) {
        List<String> list = answerMap.get(wrongQuestion.getWrongid());
        if (list.size() == wrongQuestion.getCorrect().size()) {
            for (int i = 0; i < list.size(); i++) {
                if (!wrongQuestion.getCorrect().contains(list.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only detaches the view and parks it for reuse, so the cache grows with the number of pages
     * destroyed at once.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        cache.add(view);
    }

    private void showOther(WrongQuestion wrongquestion, ViewHolder viewHolder) {
        viewHolder.tv_right_num.setText((wrongquestion.getCorrectnum()));
        viewHolder.tv_wrong_num.setText((wrongquestion.getWrongnum()));
    }

    /**
     * Rebuilds the option rows from scratch, then sets visibility by whether the answer has been
     * revealed. For a revealed question it also fetches the analysis again. Finally it restores
     * any stored picks, either as plain picks or judged right or wrong.
     */
    private void showAnswer(final WrongQuestion wrongquestion, final ViewHolder viewHolder) {
        // Cleared first because a recycled page may still hold another question's option rows.
        viewHolder.ll_answer.removeAllViews();
        List<String> correct = wrongquestion.getCorrect();
        if (correct != null && correct.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Joins the correct letters with no separator; ["A","C"] shows as "AC".
            for (int i = 0; i < correct.size(); i++) {
                builder.append(correct.get(i));
            }
            viewHolder.tv_right_answer.setText(builder.toString());
        }
        for (int i = 0; i < wrongquestion.getOptionnum(); i++) {
            createRadioButton(String.valueOf((char) ('A' + i)), i, wrongquestion, viewHolder);
        }
        if (isNotSee(wrongquestion)) {
            viewHolder.ll_right_answer.setVisibility(View.INVISIBLE);
            viewHolder.tv_see_answer.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.ll_analysis.setVisibility(View.GONE);
            viewHolder.ll_video_item.setVisibility(View.GONE);
        } else {
            viewHolder.ll_right_answer.setVisibility(View.VISIBLE);
            viewHolder.tv_see_answer.setVisibility(View.INVISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.ll_analysis.setVisibility(View.VISIBLE);
            getTicklingDetail(wrongquestion.getQuestid(), viewHolder);
        }

        // Runs after the rows are created, because showNormal, showRight and showError find the
        // rows by index in ll_answer.
        if (answerMap.get(wrongquestion.getWrongid()) != null && answerMap.get(wrongquestion.getWrongid()).size() > 0) {
            if (isNotSee(wrongquestion)) {
                showNormal(wrongquestion, viewHolder);
            } else {
                if (isTrueAnswer(wrongquestion)) {
                    showRight(wrongquestion, viewHolder);
                } else {
                    showError(wrongquestion, viewHolder);
                }
            }
        }
    }

    /**
     * Treats a missing entry the same as false.
     */
    private boolean isNotSee(WrongQuestion wrongquestion) {
        return isLookAnswerMap.get(wrongquestion.getWrongid()) == null || !isLookAnswerMap.get(wrongquestion.getWrongid());

    }

    /**
     * Inflates one option row labelled t and tags its box with the index. A click handler is
     * attached only while the answer is unseen, so options on a revealed question never react.
     */
    private void createRadioButton(final String t, final int idx, final WrongQuestion wrongquestion, final ViewHolder viewHolder) {
        LinearLayout ll = (LinearLayout) layoutInflater.inflate(R.layout.view_checkbox, null);
        final CheckBox radioButton = (CheckBox) ll.findViewById(R.id.cb);
        LinearLayout ll_choose = (LinearLayout) ll.findViewById(R.id.ll_answer);
        radioButton.setText(t);
        radioButton.setTag(R.id.tag_answer_idx, idx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(layoutParams);
        ll.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));
        if (isNotSee(wrongquestion)) {
            ll_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseOrUnChoose(wrongquestion, radioButton, idx, viewHolder, t);
                }
            });
        }
        viewHolder.ll_answer.addView(ll);
    }

    /**
     * Toggles one option and stores the result in both answerMap and the question's chosen answer.
     * Both hold the same list instance. Quest types other than "10", "01" and "02" change nothing
     * except the clicked box's styling at the end.
     */
    private void chooseOrUnChoose(WrongQuestion wrongquestion, CheckBox radioButton, int idx, ViewHolder viewHolder, String t) {
        // A fresh list is stored only when none exists yet. From then on the existing list is
        // reused and changed in place.
        List<String> list = new ArrayList<>();
        if (answerMap.get(wrongquestion.getWrongid()) == null) {
            answerMap.put(wrongquestion.getWrongid(), list);
        }
        list = answerMap.get(wrongquestion.getWrongid());
        switch (wrongquestion.getQuesttype()) {
            case "10":
            case "01":
                List<String> list1 = answerMap.get(wrongquestion.getWrongid());
                if (list1 != null && list1.size() > 0) {

                    // Turns the stored letter back into an option index by subtracting 'A' (65);
                    // "C" gives 2.
                    preCheckPos = Integer.valueOf(list1.get(0).toCharArray()[0] - 65);
                }
                Log.i("www", "preCheckPos=" + preCheckPos);
                CheckBox c;
                radioButton.setChecked(!radioButton.isChecked());
                // Tapping the option that is already chosen just toggles it, and clears
                // preCheckPos when it becomes unchecked.
                if (preCheckPos == idx) {
                    if (radioButton.isChecked()) {
                        preCheckPos = idx;
                    } else {
                        preCheckPos = -1;
                    }
                } else {
                    // Tapping another option unchecks and restyles the previous one. Example:
                    // stored ["B"] and a tap on D gives preCheckPos 1, unchecks row 1, sets
                    // preCheckPos to 3 and stores ["D"].
                    if (preCheckPos != -1 && viewHolder.ll_answer.getChildAt(preCheckPos) != null) {
                        c = (CheckBox) viewHolder.ll_answer.getChildAt(preCheckPos).findViewById(R.id.cb);
                        c.setChecked(false);
                        onCheckChange(c, true);
                    }
                    preCheckPos = idx;
                }

                // Single choice keeps at most one letter: the tapped one if it ended up checked,
                // otherwise none.
                if (radioButton.isChecked()) {
                    list.clear();
                    list.add(t);
                    wrongquestion.setChooseAnswer(list);
                    answerMap.put(wrongquestion.getWrongid(), list);
                } else {
                    list.clear();
                    wrongquestion.setChooseAnswer(list);
                    answerMap.put(wrongquestion.getWrongid(), list);
                }
                Log.i("www", "idx=" + idx);
                break;
            // Multiple choice adds or removes just the tapped letter, so the list keeps the order
            // in which letters were picked.
            case "02":

                radioButton.setChecked(!radioButton.isChecked());
                if (radioButton.isChecked()) {
                    list.add(t);
                    wrongquestion.setChooseAnswer(list);
                    answerMap.put(wrongquestion.getWrongid(), list);
                } else {
                    list.remove(t);
                    wrongquestion.setChooseAnswer(list);
                    answerMap.put(wrongquestion.getWrongid(), list);
                }
                break;
        }
        onCheckChange(radioButton, true);
    }

    /**
     * A checked box gets white text and either the normal or the wrong background, depending on
     * isRight. An unchecked box always gets light gray text and the off background.
     */
    private void onCheckChange(CheckBox c, boolean isRight) {
        if (isRight) {
            c.setTextColor(c.isChecked() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.light_gray));
            c.setBackgroundResource(c.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
        } else {
            c.setTextColor(c.isChecked() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.light_gray));
            c.setBackgroundResource(c.isChecked() ? R.drawable.choose_background_wrong : R.drawable.choose_background_off);
        }
    }

    /**
     * Quest types "01" and "10" are labelled single choice and every other type multiple choice,
     * numbered from position+1.
     */
    private void showQuestion(final WrongQuestion wrongquestion, ViewHolder viewHolder, int position) {
        viewHolder.tv_type.setText(!("01".equals(wrongquestion.getQuesttype()) || "10".equals(wrongquestion.getQuesttype())) ? position + 1 + " 多选" : position + 1 + " 单选");
        String type = wrongquestion.getType();
        /**
         * type 20 ai智能辅导
         */
        if ("20".equals(type)) {
            // For this type the stem is HTML, shown bold once parsed, and each entry in optioninfo
            // becomes a WrongStateOption row. The feedback row is shown only for this type.
            if (TextUtils.isEmpty(wrongquestion.getStem())) {
                viewHolder.tv_desc.setVisibility(View.GONE);
            } else {
                viewHolder.tv_desc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                String stem = wrongquestion.getStem();
                viewHolder.tv_desc.setVisibility(View.VISIBLE);
                stem = HtmlParseUtils.formatStr(stem);
                viewHolder.tv_desc.setText(HtmlParseUtils.parse(stem, viewHolder.tv_desc));
            }
            viewHolder.ll_ai_answer.setVisibility(View.VISIBLE);
            viewHolder.ll_ai_answer.removeAllViews();
            List<String> optioninfo = wrongquestion.getOptioninfo();

            for(int i = 0;i < optioninfo.size();i++){
                WrongStateOption child = new WrongStateOption(context);
                child.setDesc(i,HtmlParseUtils.formatNullStr(optioninfo.get(i)));
                viewHolder.ll_ai_answer.addView(child);
            }
            viewHolder.rl_tickling_item.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_ai_answer.setVisibility(View.GONE);
            viewHolder.tv_desc.setVisibility(View.VISIBLE);
            viewHolder.tv_desc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.tv_desc.setText(wrongquestion.getQuestdesc());
            viewHolder.rl_tickling_item.setVisibility(View.GONE);
        }
        // Cleared before adding because a recycled page may still show another question's images.
        viewHolder.ll_imgs.removeAllViews();
        List<MediaPic> images = wrongquestion.getImages();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                // Copied to a final local so each click opens the image detail screen at its own
                // index.
                final int idx = i;
                MediaPic questionImage = images.get(i);
                ImageView imageView = new ImageView(context);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Layout param margins are in pixels, so this gap is 10 px rather than 10 dp.
                layoutParams.bottomMargin = 10;
                imageView.setLayoutParams(layoutParams);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuestionImageDetailActivity.startAction(context, idx, wrongquestion);
                    }
                });

                ImageLoaderUtils.display(context, imageView, questionImage.getUri(), 0, 0);
                viewHolder.ll_imgs.addView(imageView);
            }
        }
    }


    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public SparseArrayCompat<List<String>> getAnswerMap() {
        return answerMap;
    }

    /**
     * Replaces the map that every later bind and click reads, which lets picks be carried over
     * from another adapter or screen.
     */
    public void setAnswerMap(SparseArrayCompat<List<String>> answerMap) {
        this.answerMap = answerMap;
    }

    public SparseArrayCompat<Boolean> getIsLookAnswerMap() {
        return isLookAnswerMap;
    }

    /**
     * Same as setAnswerMap, for the revealed flags.
     */
    public void setIsLookAnswerMap(SparseArrayCompat<Boolean> isLookAnswerMap) {
        this.isLookAnswerMap = isLookAnswerMap;
    }

    public void setOnDeleteListener(View.OnClickListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Holds one page's views, bound by ButterKnife from the page layout.
     */
    public class ViewHolder {
        @Bind(R.id.iv_play_start)
        AppCompatImageView iv_play_start;
        @Bind(R.id.tv_video_parse)
        AppCompatTextView tv_video_parse;
        @Bind(R.id.iv_cover)
        RoundedImageView iv_cover;
        @Bind(R.id.tv_see_answer)
        AppCompatTextView tv_see_answer;
        @Bind(R.id.tv_delete)
        AppCompatTextView tv_delete;
        @Bind(R.id.tv_count)
        AppCompatTextView tv_count;
        @Bind(R.id.tv_right_num)
        AppCompatTextView tv_right_num;
        @Bind(R.id.tv_wrong_num)
        AppCompatTextView tv_wrong_num;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.tv_type)
        AppCompatTextView tv_type;
        @Bind(R.id.tv_right_answer)
        AppCompatTextView tv_right_answer;
        @Bind(R.id.tv_tickling)
        AppCompatTextView tv_tickling;
        @Bind(R.id.tv_analysis)
        AppCompatTextView tv_analysis;
        @Bind(R.id.ll_answer)
        LinearLayout ll_answer;
        @Bind(R.id.ll_right_answer)
        LinearLayout ll_right_answer;
        @Bind(R.id.ll_imgs)
        LinearLayout ll_imgs;
        @Bind(R.id.ll_video_item)
        LinearLayout ll_video_item;
        @Bind(R.id.ll_analysis)
        LinearLayout ll_analysis;
        @Bind(R.id.ll_ai_answer)
        LinearLayout ll_ai_answer;
        @Bind(R.id.rl_tickling_item)
        RelativeLayout rl_tickling_item;
        @Bind(R.id.line)
        View line;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            // Takes the listener present right now; a later call to setOnDeleteListener does not
            // reach holders that already exist.
            tv_delete.setOnClickListener(onDeleteListener);
        }
    }

}
