/*
 * Shows one answer to a question: the question header, the answerer's text and media, praise and
 * favorite counters, and a single-page comment list hosted in a ViewPager. `initView` reads the
 * answer id, builds the comment fragment, wires the pager, app bar and keyboard listener, then
 * asks the presenter for the detail. The presenter calls back into `showAnswerDetail`,
 * `praiseSuccess`, `collectSuccess` and `commentSuccess`. The stored `answerDetail` and the
 * fragment's selected comment are the shared state that later clicks and the reply bar read.
 * Replies to a comment go straight through `Api`, and the result is broadcast through
 * `mRxManager`.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.bean.anstoques.AnswerInfo;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.newui.anstoques.contract.AnswerDetailContract;
import net.ixrito.wkzjapp.newui.anstoques.fragment.AnswerDetailCommentFragment;
import net.ixrito.wkzjapp.newui.anstoques.model.AnswerDetailModel;
import net.ixrito.wkzjapp.newui.anstoques.presenter.AnswerDetailPresenter;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.VerticalRangImagView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/8/15",creator = "Rowan",desc = "答题详情")
public class AnswerDetailActivity extends BaseActivity<AnswerDetailPresenter,AnswerDetailModel> implements AnswerDetailContract.View {

    private static final String TAG = "AnswerDetailActivity";
    /**
     * Static, so it is shared by every instance of this screen, and bound to the main looper so
     * the posted runnables may touch views; pending runnables are removed before each new post.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled from the launch intent; it stays 0 when the extra is missing, and that 0 is then
     * passed to the fragment and every presenter call.
     */
    private int answerid;
    /**
     * Starts as the instance built in `initFragment`, then is replaced by whatever instance the
     * pager adapter actually attaches, so the casts below reach the live fragment.
     */
    private Fragment fragment;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.tv_favorite_num)
    AppCompatTextView tv_favorite_num;
    @Bind(R.id.cb_favorite)
    CheckBox cb_favorite;
    @Bind(R.id.tv_type)
    AppCompatTextView tv_type;
    @Bind(R.id.tv_integral)
    AppCompatTextView tv_integral;
    @Bind(R.id.tv_subject)
    AppCompatTextView tv_subject;
    @Bind(R.id.tv_content)
    AppCompatTextView tv_content;
    @Bind(R.id.iv_desc)
    RoundedImageView iv_desc;
    @Bind(R.id.tv_answer_num)
    AppCompatTextView tv_answer_num;
    @Bind(R.id.tv_answer_content)
    AppCompatTextView tv_answer_content;
    @Bind(R.id.vri)
    VerticalRangImagView vri;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_praise_num)
    AppCompatTextView tv_praise_num;
    @Bind(R.id.cb_praise)
    CheckBox cb_praise;
    @Bind(R.id.reply_body)
    View reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;
    @Bind(R.id.cb_comment)
    CheckBox cb_comment;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Null until the presenter delivers the detail; the comment and share clicks check for this,
     * and the counter and share code reads it.
     */
    private AnswerDetail answerDetail;
    /**
     * Kept as a field so `commentSuccess` can dismiss the dialog opened by the latest
     * `writeComment`.
     */
    private BottomSheetDialog commentBottomSheetDialog;
    @Bind(R.id.tv_see_ques)
    AppCompatTextView tv_see_ques;

    /**
     * Shows the reply bar; posted with a delay by `showReply` when the keyboard opens.
     */
    private Runnable replyShowRunnable = new Runnable() {
        @Override public void run() {
            reply_body.setVisibility(View.VISIBLE);
        }
    };
    private Runnable replyHideRunnable = new Runnable() {
        @Override public void run() {
            reply_body.setVisibility(View.GONE);
        }
    };
    /**
     * Builds the intent this screen expects; the extra key must match the one read in
     * `getIntentData`.
     */
    public static Intent getLaunchIntent(Context context, int answerid) {
        Intent intent = new Intent(context,AnswerDetailActivity.class);
        intent.putExtra("tag_item_id",answerid);
        return intent;
    }

    @Override protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override public int getLayoutId() {
        return R.layout.anstoques_act_answer_detail;
    }

    @Override public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    /**
     * Order matters: the id must be read before the fragment is created with it, the fragment must
     * exist before the adapter returns it, and the data request comes last once every view is
     * wired.
     */
    @Override public void initView() {
        getIntentData();
        initHeader();
        initFragment();
        initVp();
        initAppBar();
        registekeyBoardEvent();
        getData();
    }

    /**
     * Installs a drag callback that returns true unconditionally, so the app bar can be dragged by
     * touch.
     */
    private void initAppBar() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        // Assumes the app bar's layout params carry an `AppBarLayout.Behavior`, as the cast
        // requires.
        AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * The adapter has exactly one page; `getItem` hands out the prebuilt fragment.
     */
    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int i) {
                return fragment;
            }

            // Whatever instance the fragment manager returns here, new or restored, overwrites the
            // field.
            @Override public Object instantiateItem(ViewGroup container, int position) {
                fragment = (Fragment) super.instantiateItem(container, position);
                return fragment;
            }

            @Override public int getCount() {
                return 1;
            }
        });
    }

    /**
     * Toggles the reply bar with the keyboard, but only while the fragment reports a selected
     * comment; with none, keyboard changes are ignored.
     */
    private void registekeyBoardEvent() {
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override public void onVisibilityChanged(boolean b) {
                KLog.i(TAG,"KeyboardVisibilityEvent" + b);
                if(getCurrentBean() == null)return;
                if(b){
                    showReply();
                }else{
                    hideReply();
                }
            }
        });
    }

    /**
     * Cancelling both runnables first means only the last visibility change within 300 ms takes
     * effect. For example, open then close quickly leaves only the hide pending.
     */
    private void showReply() {
        removeAllCallbacks();
        handler.postDelayed(replyShowRunnable,300);
    }
    private void hideReply() {
        removeAllCallbacks();
        handler.postDelayed(replyHideRunnable,300);
    }

    private void removeAllCallbacks() {
        handler.removeCallbacks(replyHideRunnable);
        handler.removeCallbacks(replyShowRunnable);
    }

    private void getIntentData() {
        answerid = getIntent().getIntExtra("tag_item_id",0);
    }

    private void initFragment() {
        fragment = AnswerDetailCommentFragment.newInstance(answerid);
    }

    /**
     * Presenter callback; the detail is stored before the views are filled because the counter
     * helpers read it from the field.
     */
    @Override public void showAnswerDetail(AnswerDetail answerDetail) {
        this.answerDetail = answerDetail;
        QuestionAnswerBean question = answerDetail.getQuestion();
        AnswerInfo answer = answerDetail.getAnswer();
        showQuestion(question);
        showAnswer(answer);
        showPraiseOther();
    }

    private void showPraiseOther() {
        // Any state string other than "0" counts as set, so a null state also checks the box.
        cb_favorite.setChecked(!"0".equals(answerDetail.getFavstate()));
        cb_praise.setChecked(!"0".equals(answerDetail.getPraisestate()));
        showPraiseNum();
        showFavoriteNum();
    }

    /**
     * Runs after the server accepted the request built in `praise`, which used the checkbox state
     * from before the toggle. For example, unchecked with 5 praises sends "1", then becomes
     * checked and shows 6.
     */
    @Override public void praiseSuccess() {
        // The toast text and the ±1 adjustment both read the checkbox after this toggle, so the
        // toggle must come first.
        cb_praise.setChecked(!cb_praise.isChecked());
        ToastUitl.showShort(cb_praise.isChecked()?getString(R.string.praise_success):getString(R.string.cancel_praise_success));
        answerDetail.setPraisenum(cb_praise.isChecked()?answerDetail.getPraisenum() + 1: answerDetail.getPraisenum() - 1);
        showPraiseNum();
    }
    /**
     * Same toggle-then-count pattern as praise, applied to the favorite checkbox and the collect
     * count.
     */
    @Override public void collectSuccess() {
        cb_favorite.setChecked(!cb_favorite.isChecked());
        ToastUitl.showShort(cb_favorite.isChecked()?getString(R.string.favorite_success):getString(R.string.cancel_favorite_success));
        answerDetail.setCollectnum(cb_favorite.isChecked()?answerDetail.getCollectnum() + 1: answerDetail.getCollectnum() - 1);
        showFavoriteNum();
    }

    /**
     * Closes the write-comment dialog and asks the fragment to reload its list so the new comment
     * appears.
     */
    @Override public void commentSuccess() {
        commentBottomSheetDialog.dismiss();
        updateCommentList();
    }



    @Override public void showLoading(String title) {

    }

    @Override public void stopLoading() {

    }

    /**
     * Any error reported by the presenter closes the screen instead of showing the message.
     */
    @Override public void showErrorTip(String msg) {
       finish();
    }

    /**
     * Renders the label followed by the count in parentheses. For example, collect count 3 gives
     * the favorite string plus "(3)".
     */
    private void showFavoriteNum() {
        tv_favorite_num.setText(getString(R.string.favorite) + "(" + answerDetail.getCollectnum() + ")");
    }
    private void showPraiseNum() {
        tv_praise_num.setText(getString(R.string.praise) + "(" + answerDetail.getPraisenum() + ")");
    }

    private void getData() {
        mPresenter.getAnswerDetail(answerid);
    }

    /**
     * Fills the answerer header and text, then lays out the answer media with a tap handler.
     */
    private void showAnswer(AnswerInfo answer) {
        ImageLoaderUtils.display(this,iv_logo,answer.getUseravatar());
        tv_name.setText(answer.getUsername());
        tv_time.setText(TimeUtil.getStringByFormat(answer.getCreatetime(),TimeUtil.dateFormatMDHM));
        tv_answer_content.setText(answer.getDescription());
        List<Media> data = answer.getData();
        vri.setImages(data, new VerticalRangImagView.OnImgClickListener() {
            @Override public void onImgClick(View view, Media media) {
                // Media of type "01" opens the media viewer; every other type is treated as a
                // video and played full screen.
                switch (media.getType()){
                    case "01":
                        ArrayList<IMedia> list = new ArrayList<>();
                        // Only "01" items go into the viewer list. With types ["01","02","01"], a
                        // tap on the third item opens a two-item list at index 1.
                        for (int i = 0;i < data.size();i ++){
                           if("01".equals(data.get(i).getType())) {
                               list.add(data.get(i));
                           }
                        }
                        // The index is taken from the filtered list, so it points at the tapped image.
                        JumpManager.getInstance().toSeeMedia(AnswerDetailActivity.this,list,list.indexOf(media));
                        break;
                    default:
                        // The player title is the answerer's name followed by the localized suffix
                        // string.
                        JumpManager.getInstance().toPlayVideoFullScreen(AnswerDetailActivity.this,media.getUri(),answerDetail.getAnswer().getUsername()+ getString(R.string.whos_answer));
                        break;
                }
            }
        });

    }

    /**
     * Fills the question card; type "10" gets the blue styling and integral icon, and any other
     * type gets the red set.
     */
    private void showQuestion(QuestionAnswerBean question) {
        tv_type.setText("10".endsWith(question.getType())? getString(R.string.turn_to_help): getString(R.string.challenge));
        tv_subject.setText(question.getSubjectdesc());
        if("10".equals(question.getType())){
            tv_type.setBackgroundResource(R.drawable.anstoques_shape_ques_type_blue);
            tv_subject.setTextColor(getResources().getColor(R.color.anstoques_type_start_blue));
            tv_subject.setBackgroundResource(R.drawable.anstoques_layer_list_ques_subject_blue);
            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, getResources().getDrawable(R.drawable.class_frg_integral), null);
        }else{
            tv_type.setBackgroundResource(R.drawable.anstoques_shape_ques_type_red);
            tv_subject.setTextColor(getResources().getColor(R.color.anstoques_type_start_color));
            tv_subject.setBackgroundResource(R.drawable.anstoques_layer_list_ques_subject_red);
            tv_integral.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, getResources().getDrawable(R.drawable.class_frg_integral_red), null);
        }
        // Inserts the question's points into the formatted integral string.
        tv_integral.setText(String.format(getString(R.string.integral_detail),question.getPoints()));

        String description = question.getDescription();
        List<MediaPic> images = question.getImages();
        // When the question has images, only the first one is shown and the description text is
        // hidden. Otherwise the text is shown and the image view is hidden.
        if(images != null && images.size() > 0){ //显示图片
            tv_content.setVisibility(View.GONE);
            iv_desc.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(this,iv_desc,images.get(0).getUri());
        }else{//显示文字
            tv_content.setVisibility(View.VISIBLE);
            iv_desc.setVisibility(View.GONE);
            tv_content.setText(description);
        }
        tv_answer_num.setText(String.format(getString(R.string.answer_person_num),question.getAnswernum()));
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            finish();
                        }
                    });
        tb.setTitleText(getString(R.string.answer_detail));
    }

    @OnClick({R.id.ll_favorite
            ,R.id.ll_praise
            ,R.id.tv_send
            ,R.id.ll_comment
            ,R.id.ll_share
            ,R.id.ll_see_ques
    })
    public void click(View view){
        // Called with the clicked view before dispatch, for every bound click target.
        setConcurrenceView(view);
        switch (view.getId()){
            // Closes this screen.
            case R.id.ll_see_ques:
                finish();
                break;
            case R.id.ll_comment:
                // Ignored until the detail has loaded, because the permission flag comes from it.
                if(answerDetail == null) break;
                // Only "1" opens the comment dialog; any other value shows the server-provided
                // message instead.
                if("1".equals(answerDetail.getAllowcomment())) {
                    writeComment();
                }else{
                    ToastUitl.showShort(answerDetail.getAllowcommentmsg());
                }
                break;
            case R.id.ll_praise:
                praise();
                break;
            case R.id.ll_favorite:
                favorite();
                break;
            case R.id.ll_share:
                if(answerDetail != null) share();
                break;
            case R.id.tv_send:
                // Replying requires a logged-in user; otherwise the login screen opens and the
                // typed text stays in the field.
                if(AppApplication.getLoginUserBean().isLogin()){
                    sendComment();
                }else{
                    JumpManager.getInstance().toLogin(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom-sheet form for a new top-level comment. It first calls `resetCurrentBean` on
     * the fragment, then builds a fresh dialog each time and stores it in the field.
     */
    private void writeComment() {
        resetCurentBean();
        commentBottomSheetDialog = new BottomSheetDialog(this);
        final View inflate = View.inflate(this, R.layout.layout_write_comment, null);
        final SeekBar seekbar_score = (SeekBar) inflate.findViewById(R.id.seekbar_score);
        final AppCompatEditText et_write_comment = (AppCompatEditText)inflate. findViewById(R.id.et_write_comment);
        final AppCompatTextView tv_submit = (AppCompatTextView)inflate. findViewById(R.id.tv_submit);
        final CheckBox cb = (CheckBox)inflate. findViewById(R.id.cb);
        final AppCompatTextView tv_score = (AppCompatTextView)inflate. findViewById(R.id.tv_score);
        final AppCompatTextView tv_close_comment = (AppCompatTextView)inflate. findViewById(R.id.tv_close_comment);
        ((LinearLayout)inflate.findViewById(R.id.ll_seek_bar)).setVisibility(View.GONE);
        seekbar_score.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Mirrors the seek bar progress into the score label, passed through
                // `MathUtils.getNoEndZeroNum` as a string.
                tv_score.setText(MathUtils.getNoEndZeroNum(i + ""));
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String score = tv_score.getText().toString().trim();
                // Submission needs a non-empty score label that parses to a non-zero integer.
                // Since the seek bar is hidden, this depends on the label's initial text.
                if(TextUtils.isEmpty(score) || Integer.parseInt(score) == 0){
                    ToastUitl.showShort(getString(R.string.please_choose_score));
                    return;
                }
                String content = et_write_comment.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUitl.showShort(getString(R.string.please_input_comment));
                    return;
                }

                // The checkbox maps to "1" when checked and "0" otherwise. Dismissal happens only
                // in `commentSuccess`, so a failed request leaves the dialog open.
                mPresenter.comment(answerid,content,cb.isChecked()?"1":"0");
            }
        });
        tv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                commentBottomSheetDialog.dismiss();
            }
        });
        // Requests the keyboard for the comment field before the dialog content is set and shown.
        KeyBordUtil.showSoftKeyboard(et_write_comment);
        commentBottomSheetDialog.setContentView(inflate);
        commentBottomSheetDialog.show();

    }

    /**
     * Replies to the comment currently selected in the fragment. The request body is a JSON object
     * holding that comment's `cmtid` and the trimmed text.
     */
    private void sendComment() {
        final String content = et_reply.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUitl.showShort(getString(R.string.please_input_comment));
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("cmtid",getCurrentBean().getCmtid());
        map.put("content",content);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // The number passed to `getDefault` is used as given.
        Api.getDefault(1000).commentReply(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(AnswerDetailActivity.this.getString(R.string.comment_reply_success));
                        // On success a local reply is built from the typed text, the current time
                        // and the logged-in user's id, avatar and name, so listeners can show it
                        // without a reload.
                        CommentReply commentReply = new CommentReply();
                        commentReply.setContent(content);
                        commentReply.setCreatetime(TimeUtil.getStringByFormat(System.currentTimeMillis(),TimeUtil.dateFormatYMDHMS));
                        commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                        commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                        commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());

                        // The event carries the selected comment's `cmtid` parsed as an int, read
                        // again at callback time.
                        mRxManager.post("micro_lesson_comment_reply_success",new MicroLessonCommentEven(Integer.parseInt(getCurrentBean().getCmtid()),commentReply));
                        getReplyEditText().setText("");
                        // Hiding the keyboard also fires the keyboard listener, which schedules
                        // the reply bar to hide.
                        KeyBordUtil.hideSoftKeyboard(getReplyEditText());
                    }

                });
    }

    /**
     * "copy_link" copies the share URL. Any other option shares that URL with a title built from
     * the answerer's name, the answerer's avatar and two fixed literals, passing the option's type
     * as the platform.
     */
    private void share() {
        final ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getMicroLessonDetailShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override public void onItemClick(View view, ShareBean shareBean) {
                if("copy_link".equals(shareBean.getType())){
                    ShareManager.getInstance().copyLink(AnswerDetailActivity.this,answerDetail.getShareurl());
                }else{
                    String qqLink = answerDetail.getShareurl();
                    String qToTitle = answerDetail.getAnswer().getUsername()+"的回答，欢迎访问学习】";
                    String wxTitle = "赞！";
                    String wxContent = "微课之家";
                    ShareManager.getInstance().shareToPlatForm(AnswerDetailActivity.this,
                            qqLink,"",
                            qToTitle,
                            answerDetail.getAnswer().getUseravatar(),
                            wxTitle,wxContent,shareBean.getType());
                }
                // The dialog closes after either branch.
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    /**
     * Sends "2" when the answer is currently praised, which cancels it, and "1" otherwise. The
     * checkbox only changes later, in `praiseSuccess`.
     */
    private void praise() {
        mPresenter.praise(answerid,cb_praise.isChecked()?"2":"1");
    }

    /**
     * Same "2" cancel / "1" set choice as `praise`, based on the favorite checkbox before the
     * toggle.
     */
    private void favorite() {
        mPresenter.collect(answerid,cb_favorite.isChecked()?"2":"1");
    }

    public EditText getReplyEditText(){
        return et_reply;
    }

    /**
     * Relies on the hosted fragment being an `AnswerDetailCommentFragment`; the keyboard listener
     * and `sendComment` both read the selected comment through it.
     */
    private CommentWithReply getCurrentBean() {
        return ((AnswerDetailCommentFragment)fragment).getCurrentBean();
    }

    private void updateCommentList() {
        ((AnswerDetailCommentFragment)fragment).updateCommentList();
    }

    private void resetCurentBean() {
        ((AnswerDetailCommentFragment)fragment).resetCurrentBean();
    }
}
