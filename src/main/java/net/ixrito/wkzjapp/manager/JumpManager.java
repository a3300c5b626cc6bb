/*
 * Turns navigation requests into started screens. Most methods build an Intent through the target
 * activity's static getLaunchIntent factory and start it at once from the caller's Context. The
 * "Outer", "Jump" and "WithIntentFlag" variants, and the isFromOutside or isOuterContext switches,
 * add FLAG_ACTIVITY_NEW_TASK for callers that are not an activity. Two routes fetch data first:
 * toPersonalSpace and toAddTinyClassSummary post a JSON body through Api and launch only in the
 * success callback, and both toRecord overloads wait for the storage read permission. handleJPush
 * and handleChat send an IMessage to these launchers by its biztype string, and handleScheme maps
 * wkzj-teacher paths and web links onto them, with checkLogin in front of most account screens.
 * The only shared state is the lazily created singleton.
 */
package net.ixrito.wkzjapp.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.CourseDetailChildNode;
import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.RedirectBaseRespose;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.bean.interf.IExtra;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.interf.IShare;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.newui.account.activity.BindPhoneActivity;
import net.ixrito.wkzjapp.newui.account.activity.BindPhoneOrMergeActivity;
import net.ixrito.wkzjapp.newui.account.activity.FindPasswordActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginPasswordInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginSmsCodeInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.MergeActivity;
import net.ixrito.wkzjapp.newui.account.activity.RegisteActivity;
import net.ixrito.wkzjapp.newui.account.activity.RegisteHaveNameActivity;
import net.ixrito.wkzjapp.newui.account.activity.RegisteHavePhoneActivity;
import net.ixrito.wkzjapp.newui.account.activity.ThirdPartRegistCheckPhoneActivity;
import net.ixrito.wkzjapp.newui.account.activity.ThirdPartRegisteActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.AiHomeworkVideoPlayActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.AiQuestionFeedBackActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.AiVideoFeedBackActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.ArrangedAiHomeworkFinishActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.DoAiDrillActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.DoArrangedAiHomeWorkActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.DrillFinishActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.NativeDoAiDrillHomeWorkActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.AddMyFileToAnswerActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.AnswerDetailActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ChooseSubjectActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassInviteAnswerActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassNewQuestionAnswerDetailActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassQuestionAnswerActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.CreateAnsToQuesActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ModifyAnsToQuesActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.WriteAnswerActivity;
import net.ixrito.wkzjapp.newui.base.factorymode.activity.FactorModeActivity;
import net.ixrito.wkzjapp.newui.base.record.activity.ChooseResourceInsertActivity;
import net.ixrito.wkzjapp.newui.base.record.activity.RecordActivity;
import net.ixrito.wkzjapp.newui.base.seemedia.activity.PlayVideoFullScreenActivity;
import net.ixrito.wkzjapp.newui.base.seemedia.activity.SeeMediaActivity;
import net.ixrito.wkzjapp.newui.classes.activity.InviteSuccessActivity;
import net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity;
import net.ixrito.wkzjapp.newui.classfile.activity.ClassResourceActivity;
import net.ixrito.wkzjapp.newui.classfile.activity.ClassTinyClassActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ChooseStartEndTimeActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassListActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCommentActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberLookExpressionActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberQrCodeActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberSearchActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberSelectActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.MessageClassMemberActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.UserDetailActivity;
import net.ixrito.wkzjapp.newui.classrank.activity.HistoryListActivity;
import net.ixrito.wkzjapp.newui.classrank.activity.RankingActivity;
import net.ixrito.wkzjapp.newui.classrank.activity.RankingListActivity;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.message.activity.MessageActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.AllCommentActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonDetailActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonPictureActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonVideoDetailActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.ShareMyFileToMicroLessonActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.SubmitStatisticsActivity;
import net.ixrito.wkzjapp.newui.mine.activity.WebViewActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.CommPortraitScreenVideoPlayActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.PortraitFullScreenVideoPlayActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.PreviewCorrectActivity;
import net.ixrito.wkzjapp.newui.splash.activity.AdvertisingActivity;
import net.ixrito.wkzjapp.newui.splash.activity.SplashActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.DredgeSucceedActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.DredgeVipActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.StoreSpaceActivity;
import net.ixrito.wkzjapp.ui.account.activity.LoginActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.classes.fragment.RedoFragment;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.ui.course.activity.CourseResActivity;
import net.ixrito.wkzjapp.ui.live.activity.LiveChapterListActivity;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;
import net.ixrito.wkzjapp.ui.live.activity.NewlyLiveActivity;
import net.ixrito.wkzjapp.ui.main.activity.TrendsActivity;
import net.ixrito.wkzjapp.ui.mine.activity.AddSummaryActivity;
import net.ixrito.wkzjapp.ui.mine.activity.AddressModifyActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CalenderActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ChargeActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CommentManagementActivity;
import net.ixrito.wkzjapp.ui.mine.activity.DepositToBankActivity;
import net.ixrito.wkzjapp.ui.mine.activity.LiveChapterPonitsActivity;
import net.ixrito.wkzjapp.ui.mine.activity.LiveChaptersMarkActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyAccountActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFileLevelOneActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderReBackActivity;
import net.ixrito.wkzjapp.ui.mine.activity.OrderHistoryActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PersonalDataActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyFavoriteActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SoldDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.WrongQuestionListActivity;
import net.ixrito.wkzjapp.ui.other.activity.BroughtHistorySearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.ChooseGradeActivity;
import net.ixrito.wkzjapp.ui.other.activity.CourseOrderEnsureActivity;
import net.ixrito.wkzjapp.ui.other.activity.EnsureOrderAddressActivity;
import net.ixrito.wkzjapp.ui.other.activity.HomeLiveSearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.ImageDetailActivity;
import net.ixrito.wkzjapp.ui.other.activity.LiveOrderEnsureActivity;
import net.ixrito.wkzjapp.ui.other.activity.LiveReSeeActivity;
import net.ixrito.wkzjapp.ui.other.activity.NewLiveReSeeActivity;
import net.ixrito.wkzjapp.ui.other.activity.PayByParentActivity;
import net.ixrito.wkzjapp.ui.other.activity.PayResultActivity;
import net.ixrito.wkzjapp.ui.other.activity.PlayCacheVideoActivity;
import net.ixrito.wkzjapp.ui.other.activity.RewardHistoryActivity;
import net.ixrito.wkzjapp.ui.other.activity.ShareActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassOrderEnsureActivity;
import net.ixrito.wkzjapp.ui.other.activity.WebDetailActivity;
import net.ixrito.wkzjapp.ui.other.activity.WriteCourseCommentActivity;
import net.ixrito.wkzjapp.ui.other.activity.WriteLiveCommentActivity;
import net.ixrito.wkzjapp.ui.other.activity.WriteTinyClassCommentActivity;
import net.ixrito.wkzjapp.ui.upload.activity.FileUploadActivity;
import net.ixrito.wkzjapp.ui.upload.activity.HomeOtherSearchActivity;
import net.ixrito.wkzjapp.ui.upload.activity.HomeRecommendSearchActivity;
import net.ixrito.wkzjapp.utils.AppStatusUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

/**
 * 跳转管理类
 */

@SuppressWarnings({"unused", "unchecked"})
public class JumpManager {

    // Log tag for the KLog calls in handleChat and handleScheme; handleJPush logs through
    // android.util.Log with its own literal tag instead.
    private static final String TAG = "JumpManager";

    // Set once by getInstance and never cleared, so every caller that goes through getInstance
    // shares this one object for the life of the process.
    private static JumpManager jumpManager;

    // The class lock stops two threads that arrive together on first use from both seeing null and
    // each building an instance; every later call still takes the lock but only returns the stored
    // field.
    public static synchronized JumpManager getInstance() {
        if (jumpManager == null) {
            jumpManager = new JumpManager();
        }
        return jumpManager;
    }

    // Five String identifiers go through unchanged and in this order; because they share one type,
    // swapping two of them still compiles but sends the wrong values, so keep the order of the
    // WrongQuestionListActivity factory.
    public void toWrongQuestionList(Context context, String subjectdesc, String type, String code, String taskid, String clogid) {
        Intent intent = WrongQuestionListActivity.getLaunchIntent(context, subjectdesc, type, code, taskid, clogid);
        context.startActivity(intent);
    }

    // Takes title before url, while toWebDetail and toPlayCacheVideo take url first; all are
    // Strings, so a swapped call compiles silently.
    public void toWebViewActivity(Context context, String title, String url) {
        Intent intent = WebViewActivity.getLaunchIntent(context, title, url);
        context.startActivity(intent);
    }

    /***
     * 答题反馈
     * @param context
     * @param tlid
     * @param resid
     */
    public void toAiDrillVideoFeedback(Context context, String tlid, String resid) {
        // tlid and resid are passed as Strings in the same order to the video feedback screen;
        // toAiDrillQuestionFeedback below takes the same pair for the question feedback screen.
        Intent intent = AiVideoFeedBackActivity.getLaunchIntent(context, tlid, resid);
        context.startActivity(intent);
    }

    public void toAiDrillQuestionFeedback(Context context, String tlid, String resid) {
        Intent intent = AiQuestionFeedBackActivity.getLaunchIntent(context, tlid, resid);
        context.startActivity(intent);
    }

    // The int resultid is the only value forwarded; nothing else about the result is passed along.
    public void toPreviewCorrect(Context context, int resultid) {
        Intent intent = PreviewCorrectActivity.getLaunchIntent(context, resultid);
        context.startActivity(intent);
    }

    // Opens the detail by resource id alone. from_where is empty, both Parcelable slots are null,
    // and clsid and the final int are both 0.
    public void toTinyClassDetailWithSummary(Context context, int resid) {
        Intent intent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, "", null, null, resid, 0, 0);
        context.startActivity(intent);
    }

    // Same call as the single-id overload except for two values: the caller's clsid and 30 as the
    // final int, where that overload passes 0 for both.
    public void toTinyClassDetailWithSummary(Context context, int resid, int clsid) {
        Intent intent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, "", null, null, resid, clsid, 30);
        context.startActivity(intent);
    }

    // Started for a result with request code 10009, so the calling Activity reads the outcome in
    // onActivityResult under that code. A plain Context cannot start for a result, which is why
    // this takes an Activity. toPortraitFullScreenVideoPlayActivity and toChooseResInsert also use
    // 10009, so an Activity that starts more than one of them cannot tell the results apart by
    // request code alone.
    public void toCommPortraitFullScreenVideoPlayActivity(Activity activity, String title, String url) {
        Intent intent = CommPortraitScreenVideoPlayActivity.getLaunchIntent(activity, title, url);
        activity.startActivityForResult(intent, 10009);
    }

    // The caller's Parcelable fills the extra slot, iTinyClass stays null and all three ints are
    // 0. handleChat uses this with "ali" and the message, and no new-task flag is added.
    public void toTinyClassDetailWithSummary(Context context, String from_where, Parcelable extra) {
        Intent intent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, from_where, null, extra, 0, 0, 0);
        context.startActivity(intent);
    }

    // Here the Parcelable fills the iTinyClass slot, not the extra slot, and the new-task flag
    // lets a non-Activity context start the screen.
    public void toTinyClassDetailWithSummaryWithIntentFlag(Context context, Parcelable iTinyClass) {
        Intent intent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, "", iTinyClass, null, 0, 0, 0);
        // addFlags keeps any flags the factory already set; the setFlags calls elsewhere in this
        // class replace them instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Uses request code 10009, as the other player launcher does; taskid goes through as an int
    // beside the tiny-class Parcelable.
    public void toPortraitFullScreenVideoPlayActivity(Activity activity, Parcelable iTinyClass, int taskid) {
        Intent intent = PortraitFullScreenVideoPlayActivity.getLaunchIntent(activity, iTinyClass, taskid);
        activity.startActivityForResult(intent, 10009);
    }

    // The from_where plus extra form that handleJPush calls with "jpush" and the IMessage, for
    // both push and non-push delivery. With the new-task flag added, it works from a receiver or
    // service context.
    public void toTinyClassDetailWithSummaryWithIntentFlag(Context context, String from_where, Parcelable extra) {
        Intent intent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, from_where, null, extra, 0, 0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Fills both the iTinyClass and extra slots at once, with all three ints still 0 and the
    // new-task flag added.
    public void toTinyClassDetailWithSummaryWithIntentFlag(Context context, String from_where, Parcelable iTinyClass, Parcelable extra) {
        Intent intent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, from_where, iTinyClass, extra, 0, 0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /***
     * 微课评论
     * @param context
     * @param resid
     */
    public void toWriteComment(Context context, int resid) {
        Intent intent = WriteTinyClassCommentActivity.getLaunchIntent(context, resid);
        context.startActivity(intent);
    }

    // Takes the ITinyClass interface type rather than Parcelable; how the object is stored in the
    // intent is left to the TinyClassOrderEnsureActivity factory.
    public void toTinyClassOrderEnsure(Context context, ITinyClass iTinyClass) {
        Intent intent = TinyClassOrderEnsureActivity.getLaunchIntent(context, iTinyClass);
        context.startActivity(intent);
    }

    // price is a float, so decimal amounts such as 0.1 travel as the nearest binary value, not an
    // exact decimal.
    public void toPayResult(Context context, String state, float price) {
        Intent intent = PayResultActivity.getLaunchIntent(context, state, price);
        context.startActivity(intent);
    }

    // Opens the older LoginActivity. checkLogin does not use this and sends logged-out users to
    // LoginAccountInputActivity through toAccountInput instead.
    public void toLogin(Context context) {
        Intent intent = LoginActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 我卖出的详情
     * @param context
     * @param itemId
     */
    public void toSoldDetail(Context context, int itemId) {
        // Only the int item id is forwarded to the sold-detail screen.
        Intent intent = SoldDetailActivity.getLaunchIntent(context, itemId);
        context.startActivity(intent);
    }

    public void toOrderHistory(Context context) {
        Intent intent = OrderHistoryActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 打赏记录
     * @param context
     * @param resid
     */
    public void toRewardHistory(Context context, int resid) {
        // Only the resource id is forwarded; the reward history screen receives no other context.
        Intent intent = RewardHistoryActivity.getLaunchIntent(context, resid);
        context.startActivity(intent);
    }

    // clsid comes before questionId here; both are ints, so a swapped call compiles.
    public void toClassAnsToInvite(Context context, int clsid, int questionId) {
        Intent intent = ClassInviteAnswerActivity.getLaunchIntent(context, clsid, questionId);
        context.startActivity(intent);
    }

    // Short form for callers with no source. It delegates with empty strings, so the sourceid and
    // sourcetype extras are still present, just empty.
    public void toWebDetail(Context context, String url, String title, String adid) {
        toWebDetail(context, url, title, adid, "", "");
    }

    public void toWebDetail(Context context, String url, String title, String adid, String sourceid, String sourcetype) {
        Intent intent = WebDetailActivity.getLaunchIntent(context, url, title, adid);
        // Both extras are put after the factory builds the intent, under the keys "sourceid" and
        // "sourcetype". putExtra replaces any value the factory may already have stored under the
        // same key.
        intent.putExtra("sourceid", sourceid);
        intent.putExtra("sourcetype", sourcetype);
        context.startActivity(intent);
    }

    // userInfo is typed Parcelable; toPersonalSpace passes the SimpleUserInfo it fetched, which
    // compiles only because SimpleUserInfo is Parcelable.
    public void toTeaSpace(Context context, int userId, Parcelable userInfo) {
        Intent intent = TeaSpaceActivity.getLaunchIntent(context, userId, userInfo);
        context.startActivity(intent);
    }

    // Mirrors toTeaSpace with StuSpaceActivity; toPersonalSpace chooses between the two from the
    // fetched usertype.
    public void toStuSpace(Context context, int userId, Parcelable userInfo) {
        Intent intent = StuSpaceActivity.getLaunchIntent(context, userId, userInfo);
        context.startActivity(intent);
    }

    // fileType is an int code chosen by the caller; handleScheme passes 201 with the my_tiny_class
    // string as the title.
    public void toMyFileLevelOne(Context context, int fileType, String title) {
        Intent intent = MyFileLevelOneActivity.getLaunchIntent(context, fileType, title);
        context.startActivity(intent);
    }

    public void toHomeRecommendSearch(Context context) {
        Intent intent = HomeRecommendSearchActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toHomeOtherSearch(Context context) {
        Intent intent = HomeOtherSearchActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    // Shares ClassQuestionAnswerActivity with toJumpQuestionAnswerDetail. This form keeps the
    // factory's flags unchanged, so it needs a context that can start activities on its own stack,
    // such as an Activity.
    public void toQuestionAnswerDetail(Context context, int questionid, int clsid, boolean isClassCreator) {
        Intent intent = ClassQuestionAnswerActivity.getLaunchIntent(context, questionid, clsid, isClassCreator);
        context.startActivity(intent);
    }

    // Opens a different screen, ClassNewQuestionAnswerDetailActivity, and carries no creator flag.
    public void toNewQuestionAnswerDetail(Context context, int questionid, int clsid) {
        Intent intent = ClassNewQuestionAnswerDetailActivity.getLaunchIntent(context, questionid, clsid);
        context.startActivity(intent);
    }

    public void toJumpQuestionAnswerDetail(Context context, int questionid, int clsid, boolean isClassCreator) {
        Intent intent = ClassQuestionAnswerActivity.getLaunchIntent(context, questionid, clsid, isClassCreator);
        // setFlags replaces whatever flags the factory set, leaving only FLAG_ACTIVITY_NEW_TASK.
        // handleJPush uses this for a push that arrives while the app runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void toCourseDetail(Context context, int courseid) {
        Intent intent = CourseDetailActivity.getLaunchIntent(context, courseid);
        context.startActivity(intent);
    }

    public void toCommentCourse(Context context, int courseid) {
        Intent intent = WriteCourseCommentActivity.getLaunchIntent(context, courseid);
        context.startActivity(intent);
    }

    // The int named courseid is handed unchanged to WriteLiveCommentActivity as that screen's id.
    public void toCommentLive(Context context, int courseid) {
        Intent intent = WriteLiveCommentActivity.getLaunchIntent(context, courseid);
        context.startActivity(intent);
    }

    // Looks up the user's type on the server before choosing a space screen. The id is wrapped as
    // JSON, posted through getSimpleUserInfo, unwrapped to its data and switched on usertype.
    // Nothing opens until the response arrives, and a usertype other than "60" or "50" opens
    // nothing. The userid captured here, not an id from the response, is what the space screen
    // receives.
    public void toPersonalSpace(Context context, final int userid) {
        // Example: userid 42 is boxed into the Object map and Gson writes it as the body
        // {"userid":42}, a JSON number rather than a string.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        // The charset in the media type string also sets how OkHttp encodes the String into the
        // body's bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        // Api and the map step use the RxJava 1 API (rx.functions.Func1), while toRecord below
        // uses RxJava 2's Observer for RxPermissions; the two kinds of stream are not
        // interchangeable.
        Api.getDefault(1000)
                .getSimpleUserInfo(body)
                .compose(RxSchedulers.io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        // map strips the BaseRespose wrapper, so the subscriber receives only the
                        // SimpleUserInfo payload.
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(context) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        // A String switch compares with equals: "60" leads to toTeaSpace, "50" to
                        // toStuSpace, and the fetched object is passed on as the screen's
                        // userInfo.
                        switch (simpleUserInfo.getUsertype()) {
                            case "60":
                                toTeaSpace(context, userid, simpleUserInfo);
                                break;
                            case "50":
                                toStuSpace(context, userid, simpleUserInfo);
                                break;
                        }

                    }
                });

    }

    /***
     * 课程订单确认
     * @param context
     * @param courseDetail
     */
    public void toCourseOrderEnsure(Context context, CourseDetail courseDetail) {
        // The whole CourseDetail is handed over rather than its id.
        Intent intent = CourseOrderEnsureActivity.getLaunchIntent(context, courseDetail);
        context.startActivity(intent);
    }

    /***
     * 添加微课总结
     * @param context
     */
    public void toAddTinyClassSummary(final Context context, String webString, boolean isBase64) {

        // Asks the server for a redirect code before opening the summary editor. The body is
        // {"type":"05"}, with 05 sent as a JSON string, not a number.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "05");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        // The explicit <RedirectBaseRespose> type argument on io_main fixes the transformer's
        // element type, which toPersonalSpace leaves to inference.
        Api.getDefault(1000)
                .redirectParam(body)
                .compose(RxSchedulers.<RedirectBaseRespose>io_main())
                .subscribe(new RxSubscriber<RedirectBaseRespose>(context) {
                    @Override
                    protected void _onNext(RedirectBaseRespose editorRedirectBaseRespose) {
                        // Runs only on a successful response. It combines the server's redirect
                        // code with the caller's webString and isBase64, both captured unchanged
                        // by the anonymous subscriber.
                        Intent intent = AddSummaryActivity.getLaunchIntent(context, editorRedirectBaseRespose.getRedirectCode(), webString, isBase64);
                        context.startActivity(intent);
                    }
                });

    }

    /***
     * 课件列表
     * @param context
     * @param list
     */
    public void toCourseRes(Context context, ArrayList<CourseDetailChildNode> list, int courseid, int liveid) {
        Intent intent = CourseResActivity.getLaunchInetnt(context, list, courseid, liveid);
        context.startActivity(intent);
    }

    /***
     * 直播详情
     * @param context
     * @param liveid
     * @param currentItem
     */
    public void toLiveDetail(Context context, int liveid, int currentItem) {
        // currentItem is forwarded unchanged; handleChat calls this with 1 for live messages.
        Intent intent = LiveDetailActivity.getLaunchIntent(context, liveid, currentItem);
        context.startActivity(intent);
    }

    // The newer live screen takes its id as a String, while LiveDetailActivity takes an int.
    // handleJPush passes the message's liveid here as is, and handleChat parses it to int for the
    // older screen.
    public void toNewLiveDetail(Context context, String liveid) {
        Intent intent = NewlyLiveDetailActivity.getLaunchIntent(context, liveid);
        context.startActivity(intent);
    }

    // Outer variants add FLAG_ACTIVITY_NEW_TASK through addFlags, keeping the factory's own flags,
    // so they can be started from a non-Activity context.
    public void toLiveDetailOuter(Context context, int liveid, int currentItem) {
        Intent intent = LiveDetailActivity.getLaunchIntent(context, liveid, currentItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // handleJPush uses this when a push arrives while the app runs; without a push it uses
    // toNewLiveDetail, which adds no flag.
    public void toNewlyLiveDetailOuter(Context context, String liveid) {
        Intent intent = NewlyLiveDetailActivity.getLaunchIntent(context, liveid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /***
     * 首页直播搜索
     * @param context
     */
    public void toHomeLiveSearch(Context context) {
        Intent intent = HomeLiveSearchActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 直播回看全屏播放
     * @param context
     */
    public void toFullScreenPlay(Context context, ArrayList<IVideoPlay> iVideoPlays, int liveid, int lcid, long playtime, String chatRecord) {
        // playtime is a long and chatRecord a String; both go through unchanged beside the video
        // list, liveid and lcid.
        Intent intent = LiveReSeeActivity.getLaunchIntent(context, iVideoPlays, liveid, lcid, playtime, chatRecord);
        context.startActivity(intent);
    }

    public void toNewFullScreenPlay(Context context, ArrayList<IVideoPlay> iVideoPlays, int liveid) {
        // The newer replay screen receives only the video list and the live id: no lcid, playtime
        // or chat record.
        Intent intent = NewLiveReSeeActivity.getLaunchIntent(context, iVideoPlays, liveid);
        context.startActivity(intent);
    }

    // Eighteen values after the context, most of them Strings, pass straight through in this
    // order. Because neighbouring parameters share a type, a reordered call still compiles, so any
    // added value must follow the NewlyLiveActivity factory's order exactly.
    public void toNewlyLive(Context context, String url, String title, String groupid, String imPassword, int lcid, String slience, String starttime, String severtime, String audioPushUrl, String audioPullUrl, String warmupstatus, String warmupurl, String userName, String endTime, String duration, String userid, String type, String status) {
        Intent intent = NewlyLiveActivity.getLaunchIntent(context, url, title, groupid, imPassword, lcid, slience, starttime, severtime, audioPushUrl, audioPullUrl, warmupstatus, warmupurl, userName, endTime, duration, userid, type, status);
        context.startActivity(intent);
    }


    /***
     * 直播首页的订单确认
     * @param context
     */
    public void toLiveOrderEnsure(Context context, LiveDetail liveDetail, LiveBuyDetail liveBuyDetail) {
        // Both the live detail and the purchase detail objects are passed; neither is read or
        // checked here.
        Intent intent = LiveOrderEnsureActivity.getLaunchIntent(context, liveDetail, liveBuyDetail);
        context.startActivity(intent);
    }

    /***
     * 动态
     * @param context
     */
    public void toTrends(Context context) {
        Intent intent = TrendsActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 修改地址
     * @param context
     */
    public void toEnsureOrderAddress(Context context, String title, String orginalText, String hint, String type, String toastText) {
        // The five Strings configure the edit screen and are forwarded unchanged; type and
        // toastText come last, after the hint.
        Intent intent = EnsureOrderAddressActivity.getLaunchIntent(context, title, orginalText, hint, type, toastText);
        context.startActivity(intent);
    }

    /***
     * 直播章节
     * @param context
     * @param liveReSees
     */
    public void toLiveChapterList(Context context, ArrayList<LiveReSee> liveReSees) {
        // The chapter list is passed as an ArrayList, the concrete list type the factory's
        // signature requires.
        Intent intent = LiveChapterListActivity.getLaunchIntent(context, liveReSees);
        context.startActivity(intent);
    }

    /***
     * 播放缓存视频
     * @param context
     * @param url
     */
    public void toPlayCacheVideo(Context context, String url, String title) {
        // Takes url before title, the reverse of toWebViewActivity's order.
        Intent intent = PlayCacheVideoActivity.getLaunchIntent(context, url, title);
        context.startActivity(intent);
    }

    /***
     * 充值
     * @param context
     */
    public void toCharge(Context context) {
        Intent intent = ChargeActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 提现
     * @param context
     */
    public void toDepositeToBank(Context context) {
        Intent intent = DepositToBankActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 我的直播订单详情
     * @param context
     */
    public void toMyLiveOrderDetail(Context context, AccountInfo accountInfo) {
        // The AccountInfo object is handed over whole.
        Intent intent = MyLiveOrderDetailActivity.getLaunchIntent(context, accountInfo);
        context.startActivity(intent);
    }

    /***
     * 直播收货地址修改
     * @param context
     */
    public void toMyLiveOrderAddressModify(Context context, LiveDataAddress liveDataAddress, int liveid) {
        // The address object and the int liveid are forwarded together.
        Intent intent = AddressModifyActivity.getLaunchIntent(context, liveDataAddress, liveid);
        context.startActivity(intent);
    }

    /***
     * 我的直播订单退款
     * @param context
     */
    public void toMyLiveOrderReBack(Context context, LiveInfo liveInfo, String tradeno, int liveid) {
        // tradeno is a String, carried beside the LiveInfo object and the int liveid.
        Intent intent = MyLiveOrderReBackActivity.getLaunchIntent(context, liveInfo, tradeno, liveid);
        context.startActivity(intent);
    }

    /***
     * 直播购买记录
     * @param context
     */
    public void toBroughtHistory(Context context) {
        Intent intent = BroughtHistorySearchActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 家长支付
     * @param context
     * @param price
     * @param wxQrCode
     * @param aliQrcode
     * @param tradeno
     */
    public void toPayByParent(Context context, String price, String wxQrCode, String aliQrcode, String tradeno) {
        // price is a String here, unlike the float in toPayResult; all four values are forwarded
        // unchanged.
        Intent intent = PayByParentActivity.getLaunchIntent(context, price, wxQrCode, aliQrcode, tradeno);
        context.startActivity(intent);
    }

    /***
     * 直播日历
     * @param context
     */
    public void toCalender(Context context) {
        Intent intent = CalenderActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 直播回放章节
     * @param context
     * @param liveid
     * @param title
     */
    public void toLiveChaptersMark(Context context, int liveid, String title) {
        // liveid comes first here; toLiveChapterPoints below takes lcid first and liveid last.
        Intent intent = LiveChaptersMarkActivity.getLaunchIntent(context, liveid, title);
        context.startActivity(intent);
    }

    /***开始直播内章节
     * @param context
     * @param lcid
     * @param title
     * @param liveid
     */
    public void toLiveChapterPoints(Context context, int lcid, String title, int liveid) {
        // lcid first and liveid last, the reverse of toLiveChaptersMark's placement of its id.
        Intent intent = LiveChapterPonitsActivity.getLaunchIntent(context, lcid, title, liveid);
        context.startActivity(intent);
    }

    public void toImageDetail(Context context, String url) {
        Intent intent = ImageDetailActivity.getLaunchIntent(context, url);
        context.startActivity(intent);
    }

    public void toChooseGrade(Context context, IMessage iMessage, String from_where, String data) {
        // The iMessage, from_where and data trio seen here is also threaded through toBindPhone,
        // toMerge, toBindPhoneOrMerge, toAdvertising and toMain.
        Intent intent = ChooseGradeActivity.getLaunchIntent(context, iMessage, from_where, data);
        context.startActivity(intent);
    }

    public void toShare(Context context, IShare iShare, String price) {
        // The price String is forwarded beside the IShare object without parsing.
        Intent intent = ShareActivity.getLaunchIntent(context, iShare, price);
        context.startActivity(intent);
    }

    public void toReJoinClass(Context context) {
        Intent intent = ReJoinClassActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toClassTinyClass(Context context, int clsid, int folderid, int preLevel, String title, String createFlag) {
        // Both class folder launchers take the same five values in the same order: clsid,
        // folderid, preLevel, title and createFlag.
        Intent intent = ClassTinyClassActivity.getLaunchIntent(context, clsid, folderid, preLevel, title, createFlag);
        context.startActivity(intent);
    }

    public void toClassList(Context context, String type) {
        Intent intent = ClassListActivity.getLaunchIntent(context, type);
        context.startActivity(intent);
    }

    public void toClassRescource(Context context, int clsid, int folderid, int preLevel, String title, String createFlag) {
        // Same five-value order as toClassTinyClass, handed to ClassResourceActivity instead.
        Intent intent = ClassResourceActivity.getLaunchIntent(context, clsid, folderid, preLevel, title, createFlag);
        context.startActivity(intent);
    }


    // Ten values in a fixed order, mixing ints and Strings; keep this order in line with the
    // UserDetailActivity factory.
    public void toUserDetail(Context context, int userid, String useravater, String userName, String createFlag, int clsid, int memberid, int type, String usertype, String subjectdesc) {
        Intent intent = UserDetailActivity.getLaunchIntent(context, userid, useravater, userName, createFlag, clsid, memberid, type, usertype, subjectdesc);
        context.startActivity(intent);
    }

    // groupid comes before clsid; both are ints, so a swapped call compiles.
    public void toMemberSelect(Context context, int groupid, int clsid, String groupName, String logo) {
        Intent intent = ClassMemberSelectActivity.getLaunchIntent(context, groupid, clsid, groupName, logo);
        context.startActivity(intent);
    }

    public void toClassMemberSearch(Context context, int type) {
        Intent intent = ClassMemberSearchActivity.getLaunchIntent(context, type);
        context.startActivity(intent);
    }

    public void toClassMember(Context context, SimpleClassInfo simpleClassInfo) {
        Intent intent = ClassMemberActivity.getLaunchIntent(context, simpleClassInfo);
        context.startActivity(intent);
    }

    public void toSeeMedia(Context context, ArrayList<IMedia> mediaArrayList, int index) {
        // index is forwarded with the list unchanged; nothing here checks it against the list
        // size.
        Intent intent = SeeMediaActivity.getLaunchIntent(context, mediaArrayList, index);
        context.startActivity(intent);
    }

    // Request code 10009, shared with the two full-screen video launchers above.
    public void toChooseResInsert(Activity activity) {
        Intent intent = ChooseResourceInsertActivity.getLaunchIntent(activity);
        activity.startActivityForResult(intent, 10009);
    }

    public void toShareMyFileToMicroLesson(Context context, int taskid) {
        Intent intent = ShareMyFileToMicroLessonActivity.getLaunchIntent(context, taskid);
        context.startActivity(intent);
    }

    // Opens the recorder only after the storage read permission is granted. RxPermissions asks the
    // user if needed and emits one Boolean. On true the recorder is started for a result with
    // request code 1007, delivered to this Activity's onActivityResult; on false, or on a stream
    // error, nothing opens and the caller is not told.
    public void toRecord(final Activity activity, final List<MediaPic> mediaPics) {
        // A new RxPermissions is built on each call from the given Activity; the permission
        // request itself starts when subscribe is called.
        RxPermissions rxPermissions = new RxPermissions(activity);
        // The permission is named by its string value, the same value as
        // Manifest.permission.READ_EXTERNAL_STORAGE.
        rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The Boolean is unboxed here; RxPermissions emits true only when the permission
                // is granted.
                if (aBoolean) {
                    Intent intent = RecordActivity.getLaunchIntent(activity, mediaPics);
                    activity.startActivityForResult(intent, 1007);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Fragment form of toRecord. The permission is requested through the host activity, but the
    // recorder is started from the fragment, so the 1007 result reaches RedoFragment's own
    // onActivityResult rather than the activity's.
    public void toRecord(final RedoFragment fragment, final List<MediaPic> mediaPics) {
        RxPermissions rxPermissions = new RxPermissions(fragment.getActivity());
        rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // getActivity is called again here rather than reused from the earlier call,
                    // so the intent is built from the fragment's host at the time the permission
                    // is granted.
                    Intent intent = RecordActivity.getLaunchIntent(fragment.getActivity(), mediaPics);
                    fragment.startActivityForResult(intent, 1007);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Both message handlers call the micro lesson launchers with clsid 0, createFlag "0" and an
    // empty class name.
    public void toMicroLessonDetail(Context context, int taskid, int clsid, String createFlag, String className) {
        Intent intent = MicroLessonDetailActivity.getLaunchIntent(context, taskid, clsid, createFlag, className);
        context.startActivity(intent);
    }

    public void toJumpMicroLessonDetail(Context context, int taskid, int clsid, String createFlag, String className) {
        Intent intent = MicroLessonDetailActivity.getLaunchIntent(context, taskid, clsid, createFlag, className);
        // setFlags leaves FLAG_ACTIVITY_NEW_TASK as the only flag, replacing any set by the
        // factory; handleJPush uses this form for a push that arrives while the app runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public void toMicroLessonVideoDetail(Context context, int msid, boolean ispublisher, int clsid, String createFlag) {
        // ispublisher is forwarded as a boolean between the msid and the class values.
        Intent intent = MicroLessonVideoDetailActivity.getLaunchIntent(context, msid, ispublisher, clsid, createFlag);
        context.startActivity(intent);
    }

    public void toMicroLessonVideoDetailAllComment(Context context, int cmtid, CommentWithReply commentWithReply) {
        // The CommentWithReply object is passed whole beside its cmtid.
        Intent intent = AllCommentActivity.getLaunchIntent(context, cmtid, commentWithReply);
        context.startActivity(intent);
    }

    /***
     * 添加问题答案
     * @param context
     * @param clsid
     */
    public void toCreateAnsToQues(Context context, int clsid) {
        Intent intent = CreateAnsToQuesActivity.getLaunchIntent(context, clsid);
        context.startActivity(intent);
    }

    public void toChooseSubject(Context context, String subjectName) {
        Intent intent = ChooseSubjectActivity.getLaunchIntent(context, subjectName);
        context.startActivity(intent);
    }

    /***
     * 修改问答
     * @param context
     * @param questionAnswerBean
     */
    public void toModifyAnsToQues(Context context, QuestionAnswerBean questionAnswerBean) {
        // The whole QuestionAnswerBean is handed to the edit screen rather than its id.
        Intent intent = ModifyAnsToQuesActivity.getLaunchIntent(context, questionAnswerBean);
        context.startActivity(intent);
    }

    public void toPlayVideoFullScreen(Context context, String url, String title) {
        // Same url and title order as toPlayCacheVideo, but opens PlayVideoFullScreenActivity.
        Intent intent = PlayVideoFullScreenActivity.getLaunchIntent(context, url, title);
        context.startActivity(intent);
    }

    public void toAnswerDetail(Context context, int answerid) {
        Intent intent = AnswerDetailActivity.getLaunchIntent(context, answerid);
        context.startActivity(intent);
    }

    public void toAddMyFileToAnswer(Context context, int maxCount) {
        // maxCount is forwarded as is; no range is checked here.
        Intent intent = AddMyFileToAnswerActivity.getLaunchIntent(context, maxCount);
        context.startActivity(intent);
    }

    public void toRanking(Context context, RankBean rankBean, int tag) {
        // toRanking takes an int tag, while toRankingList takes a String type, for the same
        // RankBean.
        Intent intent = RankingActivity.getLaunchIntent(context, rankBean, tag);
        context.startActivity(intent);
    }

    public void toHistoryList(Context context, int rankid, String subjectdesc, String type) {
        // rankid is an int; subjectdesc and type are forwarded as Strings.
        Intent intent = HistoryListActivity.getLaunchIntent(context, rankid, subjectdesc, type);
        context.startActivity(intent);
    }

    public void toRankingList(Context context, RankBean rankBean, String type) {
        Intent intent = RankingListActivity.getLaunchIntent(context, rankBean, type);
        context.startActivity(intent);
    }

    public void toWriteAnswer(Context context, int questionid) {
        Intent intent = WriteAnswerActivity.getLaunchIntent(context, questionid);
        context.startActivity(intent);
    }

    public void toFactoryMode(Context context) {
        Intent intent = FactorModeActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toMessage(Context context) {
        Intent intent = MessageActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toFileUpload(Context context, String data) {
        // The data String is forwarded unparsed.
        Intent intent = FileUploadActivity.getLaunchIntent(context, data);
        context.startActivity(intent);
    }

    // isFromOutside selects a new-task launch. handleJPush passes its isPush flag here, while
    // handleChat and handleScheme pass false.
    public void toMyFollow(Context context, boolean isFromOutside) {
        Intent intent = MyFollowActivity.getLaunchIntent(context);
        if (isFromOutside) {
            // setFlags replaces any flags set by the factory with only FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Same flag rule as toMyFollow, applied to MyAccountActivity.
    public void toMyAccount(Context context, boolean isFromOutside) {
        Intent intent = MyAccountActivity.getLaunchIntent(context);
        if (isFromOutside) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Routes a message by its biztype. When isPush is true, each handled code first checks whether
    // the app is running: if it is, the task is moved forward and the target opens. If it is not,
    // the message goes to the splash screen tagged "jpush". When isPush is false, the target opens
    // directly. Any other biztype matches no case and opens nothing.
    public void handleJPush(final Context context, IMessage msg, boolean isPush) {
        // msg.toString() is called before anything else, so msg must not be null; the whole
        // message text is written to the log.
        Log.i("fengL", "iMessage=" + msg.toString() + "iMessage.getBiztype()=" + msg.getBiztype());
        // A String switch compares with equals, so codes must match exactly with no trimming.
        // "0505004" matches nothing here, though handleChat's integer round-trip turns it into
        // "505004".
        switch (msg.getBiztype()) {
            // These five codes open the tiny-class detail with the message as the extra. Both
            // branches use the new-task variant, so even the non-push path adds
            // FLAG_ACTIVITY_NEW_TASK.
            case "501013":
            case "501014":
            case "501010":
            case "504002":
            case "501011":
                // The same three-way choice (app running, app not running, not a push) is written
                // out again for every code below, so a change to the pattern has to be repeated in
                // each case.
                if (isPush) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        toTinyClassDetailWithSummaryWithIntentFlag(context, "jpush", msg);
                    } else {
                        fromBackgroundToSplash(context, msg, "jpush");
                    }
                } else {
                    toTinyClassDetailWithSummaryWithIntentFlag(context, "jpush", msg);
                }

                break;
            // These four codes open the class member message screen, with isPush doubling as its
            // isOuterContext flag. Unlike handleChat, 505006 here does not check the extra's type.
            case "505004":
            case "505006":
            case "505012":
            case "505014":
                if (isPush) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        toMessageClassMember(context, msg, isPush);
                    } else {
                        fromBackgroundToSplash(context, msg, "jpush");
                    }
                } else {
                    toMessageClassMember(context, msg, isPush);
                }
                break;
            // startHomeWorkDetailAct sets from_where to "jpush" whichever handler calls it, and
            // adds the new-task flag only when isPush is true.
            case "508002":
                if (isPush) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        startHomeWorkDetailAct(context, msg, isPush);
                    } else {
                        fromBackgroundToSplash(context, msg, "jpush");
                    }
                } else {
                    startHomeWorkDetailAct(context, msg, isPush);
                }

                break;
            // isPush is passed on as isFromOutside, so only pushes get the new-task flag.
            case "510002":
                if (isPush) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        toMyFollow(context, isPush);
                    } else {
                        fromBackgroundToSplash(context, msg, "jpush");
                    }
                } else {
                    toMyFollow(context, isPush);
                }
                break;
            // Same pattern as 510002, for the account screen.
            case "512002":
                if (isPush) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        toMyAccount(context, isPush);

                    } else {
                        fromBackgroundToSplash(context, msg, "jpush");
                    }
                } else {
                    toMyAccount(context, isPush);
                }
                break;
            // The live id comes from the message extra as a String. A push with the app running
            // uses the flagged outer launcher, while the non-push path uses toNewLiveDetail, which
            // adds no flag.
            case "518001":
                if (isPush) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        toNewlyLiveDetailOuter(context, msg.getExtra().getLiveid());
                    } else {
                        fromBackgroundToSplash(context, msg, "jpush");
                    }
                } else {
                    toNewLiveDetail(context, msg.getExtra().getLiveid());
                }
                break;
            // Acts only when the extra carries a non-zero questionid. With 0 nothing happens, not
            // even the splash routing, because this check wraps the whole isPush branch.
            case "519001":
                IExtra extra = msg.getExtra();
                if (extra.getQuestionid() != 0) {
                    if (isPush) {
                        if (AppStatusUtils.isAppRunning(context)) {
                            AppStatusUtils.moveTaskToFront(context);
                            if (extra.getQuestionid() != 0) {
                                // clsid is passed as 0, and the creator flag is true only when
                                // createflag is exactly "1"; calling equals on the literal gives
                                // false rather than an exception when createflag is null.
                                JumpManager.getInstance()
                                        .toJumpQuestionAnswerDetail(context, extra.getQuestionid(), 0, "1".equals(extra.getCreateflag()));
                            }
                        } else {
                            fromBackgroundToSplash(context, msg, "jpush");
                        }
                    } else {
                        if (extra.getQuestionid() != 0) {
                            JumpManager.getInstance()
                                    .toQuestionAnswerDetail(context, extra.getQuestionid(), 0, "1".equals(extra.getCreateflag()));
                        }
                    }
                }

                break;
            // Mirrors 519001 with the task id: 0 means no action. Otherwise the micro lesson
            // detail opens with clsid 0, createFlag "0" and an empty class name, in flagged form
            // for a push.
            case "520001":
                IExtra extra1 = msg.getExtra();
                if (extra1.getTaskId() != 0) {
                    if (isPush) {
                        if (AppStatusUtils.isAppRunning(context)) {
                            AppStatusUtils.moveTaskToFront(context);
                            if (extra1.getTaskId() != 0) {
                                JumpManager.getInstance()
                                        .toJumpMicroLessonDetail(context, extra1.getTaskId(), 0, "0", "");
                            }
                        } else {
                            fromBackgroundToSplash(context, msg, "jpush");
                        }
                    } else {
                        if (extra1.getTaskId() != 0) {
                            JumpManager.getInstance()
                                    .toMicroLessonDetail(context, extra1.getTaskId(), 0, "0", "");
                        }
                    }
                }
        }
    }

    // isOuterContext true replaces the factory's flags with FLAG_ACTIVITY_NEW_TASK. handleJPush
    // passes isPush here, and handleChat passes its own isOuterContext.
    public void toMessageClassMember(final Context context, IMessage iMessage, boolean isOuterContext) {
        Intent intent = MessageClassMemberActivity.getLaunchIntent(context, iMessage);
        if (isOuterContext) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // handleJPush calls this only when the app is not running. No flag is added here, so whether
    // it can start from a non-Activity context depends on what SplashActivity.getLaunchInent sets.
    public void fromBackgroundToSplash(Context context, IMessage iMessage, String from_where) {
        Intent intent = SplashActivity.getLaunchInent(context, iMessage, from_where);
        context.startActivity(intent);
    }

    // classid is a String here, while the other class launchers take an int clsid.
    public void toCreateSuccess(Context context, String classid, int type) {
        Intent intent = InviteSuccessActivity.getLaunchIntent(context, classid, type);
        context.startActivity(intent);
    }

    // Builds the intent directly rather than through a factory, under the keys "from_where" and
    // "extra", which HomeWorkDetailActivity must read by those names. The message is accepted as a
    // Parcelable elsewhere in this class, so putExtra stores it as one.
    private void startHomeWorkDetailAct(Context context, IMessage extra, boolean isOuterContext) {
        Intent intent = new Intent(context, HomeWorkDetailActivity.class);
        intent.putExtra("from_where", "jpush");
        intent.putExtra("extra", extra);
        if (isOuterContext) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Handles a message opened from within the chat UI. It uses the same biztype codes as
    // handleJPush, but with no app-running check and no splash routing, and an unknown code shows
    // a toast instead of doing nothing.
    public void handleChat(Context context, IMessage msg, boolean isOuterContext) {

        // Round-tripping through Integer normalises the code: "0505004" parses to 505004 and is
        // switched on as "505004". A non-numeric or empty biztype makes Integer.valueOf throw
        // NumberFormatException before any routing.
        int actiontype = Integer.valueOf(msg.getBiztype());
        KLog.i(TAG, msg.getBiztype());
        switch (actiontype + "") {
            case "505004":
            case "505012":
            case "505014":
                toMessageClassMember(context, msg, isOuterContext);
                break;
            // Opens the member message screen only when the extra's type is exactly "1". Any other
            // type, null included, shows the message content through MaterialDialogUtils.iKnow
            // instead.
            case "505006":
                if ("1".equals(msg.getExtra().getType())) {
                    toMessageClassMember(context, msg, isOuterContext);
                } else {
                    MaterialDialogUtils.iKnow(context, msg.getContent());
                }

                break;
            case "501010":
            case "501013":
            case "501014":
            case "504002":
            case "501011":
                // Tagged "ali" rather than "jpush", and isOuterContext is ignored, so no new-task
                // flag is added for this group. 510002, 512002 and 518001 below ignore
                // isOuterContext too.
                toTinyClassDetailWithSummary(context, "ali", msg);
                break;
            case "508002":
                startHomeWorkDetailAct(context, msg, isOuterContext);
                break;
            case "510002":
                // Passes false rather than isOuterContext, so this launch never gets the new-task
                // flag.
                toMyFollow(context, false);
                break;
            case "512002":
                toMyAccount(context, false);
                break;
            case "518001":
                // Goes to the older int-keyed live detail with currentItem 1. Integer.parseInt
                // throws NumberFormatException when the extra's liveid is not a plain integer.
                toLiveDetail(context, Integer.parseInt(msg.getExtra().getLiveid()), 1);
                break;
            case "519001":
                IExtra extra = msg.getExtra();
                // Same non-zero questionid rule as in handleJPush, but always the unflagged
                // launcher with clsid 0.
                if (extra.getQuestionid() != 0) {
                    JumpManager.getInstance()
                            .toQuestionAnswerDetail(context, extra.getQuestionid(), 0, "1".equals(extra.getCreateflag()));
                }
                break;
            case "520001":

                IExtra extra1 = msg.getExtra();
                if (extra1.getTaskId() != 0) {
                    JumpManager.getInstance()
                            .toMicroLessonDetail(context, extra1.getTaskId(), 0, "0", "");
                }
                break;
            default:
                // Any code not listed above, after the integer round-trip, shows the invalid_msg
                // string resource as a short toast.
                ToastUitl.showShort(context.getString(R.string.invalid_msg));
        }
    }


    public void toChooseStartEndTime(Context context, String startTime, String endTime) {
        Intent intent = ChooseStartEndTimeActivity.getLaunchIntent(context, startTime, endTime);
        context.startActivity(intent);
    }


    public void toMemberToLookExpression(Context context, int clsid, String username, String useravatar, String subjectdesc, int userid, String startTime, String endTime) {
        // startTime and endTime travel as Strings, the same type toChooseStartEndTime takes, with
        // no parsing here.
        Intent intent = ClassMemberLookExpressionActivity.getLaunchIntent(context, clsid, username, useravatar, subjectdesc, userid, startTime, endTime);
        context.startActivity(intent);
    }

    /**
     * 作业统计
     */
    public void toSubmitStatistics(Context context, String title, int taskid) {
        // Parameters arrive as (title, taskid) but the factory takes (taskid, title); the swap
        // happens here, so callers follow this method's order.
        Intent intent = SubmitStatisticsActivity.getLaunchIntent(context, taskid, title);
        context.startActivity(intent);
    }

    /**
     * 题答统计
     */
    public void toQuesToAnsSubmitStatistics(Context context, String title, int questionid) {
        // The fully qualified name is needed because the microlesson SubmitStatisticsActivity is
        // imported under the same simple name. The same title-and-id swap is applied.
        Intent intent = net.ixrito.wkzjapp.newui.anstoques.activity.SubmitStatisticsActivity.getLaunchIntent(context, questionid, title);
        context.startActivity(intent);
    }

    public void toAccountInput(Context context, String account) {
        // account may be empty; checkLogin passes "" when it sends a logged-out user here.
        Intent intent = LoginAccountInputActivity.getLaunchIntent(context, account);
        context.startActivity(intent);
    }

    public void toRegisteHavePhone(Context context) {
        Intent intent = RegisteHavePhoneActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toRegisteHaveName(Context context, String phone, String authCode, String psd) {
        // The phone, code and password Strings from the previous step are forwarded in this order.
        Intent intent = RegisteHaveNameActivity.getLaunchIntent(context, phone, authCode, psd);
        context.startActivity(intent);
    }


    public void toBindPhone(Context context, IMessage iMessage, String from_where, String data, int bindType) {
        // bindType is an int carried with the pending message trio.
        Intent intent = BindPhoneActivity.getLaunchIntent(context, iMessage, from_where, data, bindType);
        context.startActivity(intent);
    }

    public void toMerge(Context context, AccountBindPhone data, String phone, int bindType, IMessage iMessage, String from_where, String jumpData) {
        // Takes the same seven arguments in the same order as toBindPhoneOrMerge, including the
        // pending iMessage, from_where and jumpData.
        Intent intent = MergeActivity.getLaunchIntent(context, data, phone, bindType, iMessage, from_where, jumpData);
        context.startActivity(intent);
    }

    public void toBindPhoneOrMerge(Context context, AccountBindPhone data, String phone, int bindType, IMessage iMessage, String from_where, String jumpData) {
        // Identical argument list to toMerge, handed to BindPhoneOrMergeActivity.
        Intent intent = BindPhoneOrMergeActivity.getLaunchIntent(context, data, phone, bindType, iMessage, from_where, jumpData);
        context.startActivity(intent);
    }

    public void toThirdPartRegiste(Context context, String phone, String smsCode, String openid, String type) {
        // Four Strings in a fixed order; openid comes after the phone and smsCode.
        Intent intent = ThirdPartRegisteActivity.getLaunchIntent(context, phone, smsCode, openid, type);
        context.startActivity(intent);
    }

    public void toThirdPartRegisteCheckPhone(Context context, String openid, String useravatar, String type) {
        // openid comes first here, unlike toThirdPartRegiste, where phone and smsCode lead.
        Intent intent = ThirdPartRegistCheckPhoneActivity.getLaunchIntent(context, openid, useravatar, type);
        context.startActivity(intent);
    }

    public void toPasswordInput(Context context, String account) {
        Intent intent = LoginPasswordInputActivity.getLaunchIntent(context, account);
        context.startActivity(intent);
    }

    public void toSmsCodeInput(Context context, String phoneNum) {
        Intent intent = LoginSmsCodeInputActivity.getLaunchIntent(context, phoneNum);
        context.startActivity(intent);
    }

    public void toFindPassword(Context context) {
        Intent intent = FindPasswordActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    /***
     * 成员邀请二维码
     * @param context
     * @param type
     * @param classPreview
     */
    public void toClassMemberQrCode(Context context, int type, IClass classPreview) {
        Intent intent = ClassMemberQrCodeActivity.getLaunchIntent(context, type, classPreview);
        context.startActivity(intent);
    }

    public void toRegiste(Context context, String phone, String openid, String useravatar, String type, String auth) {
        // Five Strings after the context, in the factory's order: phone, openid, useravatar, type,
        // auth.
        Intent intent = RegisteActivity.getLaunchIntent(context, phone, openid, useravatar, type, auth);
        context.startActivity(intent);
    }

    public void toAudioRecord(Context context, String taskid) {
        // taskid is a String here, while most task launchers in this class take an int.
        Intent intent = AudioRecordActivity.getLaunchIntent(context, taskid);
        context.startActivity(intent);
    }

    public void toMicroLessonPicture(Context context, String taskid) {
        Intent intent = MicroLessonPictureActivity.getLaunchIntent(context, taskid);
        context.startActivity(intent);
    }

    public void toAdvertising(Context context, IMessage iMessage, String from_where, String data, AdvertisingBean advertisingBean) {
        // The AdvertisingBean travels beside the usual message, from_where and data trio.
        Intent intent = AdvertisingActivity.getLaunchInent(context, iMessage, from_where, data, advertisingBean);
        context.startActivity(intent);
    }

    public void toReMyFavorite(Context context) {
        Intent intent = ReMyFavoriteActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toMyComment(Context context) {
        Intent intent = CommentManagementActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toMyDownload(Context context) {
        Intent intent = MyDownLoadActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toSetting(Context context) {
        Intent intent = SettingActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toPersonalData(Context context) {
        Intent intent = PersonalDataActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toStoreSpace(Context context) {
        Intent intent = StoreSpaceActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toDredgeVip(Context context) {
        Intent intent = DredgeVipActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toDredgeSucceed(Context context) {
        Intent intent = DredgeSucceedActivity.getLaunchIntent(context);
        context.startActivity(intent);
    }

    public void toClassMemberCommentActivity(Context context, ToRankingData toRankingData) {
        Intent intent = ClassMemberCommentActivity.getLaunchIntent(context, toRankingData);
        context.startActivity(intent);
    }

    public void toMain(Context context, IMessage extra, String from_where, String data, String url, String adid) {
        // handleScheme calls this with a null message, from_where "ad", empty data, and the full
        // scheme url and ad id.
        Intent intent = MainActivity.getLaunchIntent(context, extra, from_where, data, url, adid);
        context.startActivity(intent);
    }

    public void toDoAiDrillActivity(Context context, String ctnId, String code) {
        // Opens NativeDoAiDrillHomeWorkActivity; DoAiDrillActivity itself is opened by
        // toHyBirdDoAiDrillActivity.
        Intent intent = NativeDoAiDrillHomeWorkActivity.getLaunchIntent(context, ctnId, code);
        context.startActivity(intent);
    }

    public void toHyBirdDoAiDrillActivity(Context context, String ctnId, String code, String type, String taskid) {
        // Same four Strings as toHyBirdDoArrangedAiHomeworkActivity, handed to DoAiDrillActivity.
        Intent intent = DoAiDrillActivity.getLaunchIntent(context, ctnId, code, type, taskid);
        context.startActivity(intent);
    }

    public void toHyBirdDoArrangedAiHomeworkActivity(Context context, String ctnId, String code, String type, String taskid) {
        // Same argument shape as the call above, handed to DoArrangedAiHomeWorkActivity.
        Intent intent = DoArrangedAiHomeWorkActivity.getLaunchIntent(context, ctnId, code, type, taskid);
        context.startActivity(intent);
    }

    public void toDrillFinishActivity(Context context, String ctnId, String clogid, String code, String type, String taskid) {
        // Five Strings in the factory's order, with clogid second.
        Intent intent = DrillFinishActivity.getLaunchIntent(context, ctnId, clogid, code, type, taskid);
        context.startActivity(intent);
    }

    public void toArrangedAiHomeworkFinishActivity(Context context, String clogid, String taskid) {
        // Takes only clogid and taskid, fewer than DrillFinishActivity needs.
        Intent intent = ArrangedAiHomeworkFinishActivity.getLaunchIntent(context, clogid, taskid);
        context.startActivity(intent);
    }

    public void toLandScapeVideoPlay(Context context, String url, String title, String tlogid, String resid, String tlid, boolean showContinue) {
        // Opens AiHomeworkVideoPlayActivity with url, title, three id Strings and showContinue,
        // all passed through unchanged.
        Intent intent = AiHomeworkVideoPlayActivity.getLaunchIntent(context, url, title, tlogid, resid, tlid, showContinue);
        context.startActivity(intent);
    }

    // Short form with empty source fields; those fields reach a screen only through toWebDetail's
    // extras for http and https links.
    public void handleScheme(Context context, String url, String adid) {
        handleScheme(context, url, adid, "", "");
    }

    /***
     * 处理scheme
     * @param context
     * @param url
     */
    public void handleScheme(Context context, String url, String adid, String sourceid, String sourcetype) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();
        KLog.i(TAG, "scheme:" + scheme + "--url:" + url);
        // A missing or empty scheme means no action; TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(scheme)) {
            // String cases match case-sensitively, so a scheme written in capitals reaches default
            // and does nothing.
            switch (scheme) {
                case "wkzj-teacher"://跳转app本地
                    // An opaque URI such as "wkzj-teacher:foo" has no path, so it is skipped here.
                    if (!TextUtils.isEmpty(path)) {
                        switch (path) {
                            //跳转主界面
                            case "/public/recommend":
                                // All five /public paths make the same toMain call; only the url
                                // argument records which path was asked for.
                                toMain(context, null, "ad", "", url, adid);
                                break;
                            case "/public/microVideo":
                                toMain(context, null, "ad", "", url, adid);
                                break;
                            case "/public/course":
                                toMain(context, null, "ad", "", url, adid);
                                break;
                            case "/public/live":
                                toMain(context, null, "ad", "", url, adid);
                                break;
                            case "/public/school":
                                toMain(context, null, "ad", "", url, adid);
                                break;
                            //我的空间
                            case "/myCenter/space":
                                // checkLogin both tests login and, when it fails, opens the
                                // account input screen, so a logged-out user lands there instead
                                // of on the target.
                                if (checkLogin(context)) {
                                    // The current user's own id is used, then toPersonalSpace
                                    // fetches that user's type before opening either space screen.
                                    int userid = AppApplication.getLoginUserBean().getUserid();
                                    toPersonalSpace(context, userid);
                                }
                                break;
                            case "/myCenter/video":
                                if (checkLogin(context)) {
                                    // 201 is the fileType handed to MyFileLevelOneActivity, with
                                    // the my_tiny_class string as the title.
                                    toMyFileLevelOne(context, 201, context.getString(R.string.my_tiny_class));
                                }
                                break;
                            // /myCenter/question, /myCenter/course and /myCenter/live are matched
                            // but open nothing, with the same result as an unknown path.
                            case "/myCenter/question":
                                break;
                            case "/myCenter/concern":
                                if (checkLogin(context)) {
                                    toMyFollow(context, false);
                                }
                                break;
                            case "/myCenter/course":
                                break;
                            case "/myCenter/cache":
                                if (checkLogin(context)) {
                                    toMyDownload(context);
                                }
                                break;
                            case "/myCenter/comment":
                                if (checkLogin(context)) {
                                    toMyComment(context);
                                }
                                break;
                            case "/myCenter/favourite":
                                if (checkLogin(context)) {
                                    toReMyFavorite(context);
                                }
                                break;
                            case "/myCenter/profile":
                                if (checkLogin(context)) {
                                    toPersonalData(context);
                                }
                                break;
                            case "/myCenter/setting":
                                // Settings open without the login check, unlike every other
                                // /myCenter path that opens a screen.
                                toSetting(context);
                                break;
                            case "/myCenter/account":
                                if (checkLogin(context)) {
                                    toMyAccount(context, false);
                                }
                                break;
                            case "/myCenter/live":
                                break;
                            case "/myCenter/order":
                                if (checkLogin(context)) {
                                    toOrderHistory(context);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "http"://跳转h5
                case "https":
                    // The whole url, scheme included, goes to the web screen with an empty title;
                    // the source fields become extras there.
                    toWebDetail(context, url, "", adid, sourceid, sourcetype);
                    break;
                default:
                    break;
            }
        }
    }

    // Reads the login flag from the application's login user bean on every call. When it is false,
    // the account input screen opens with an empty account and false is returned, so the caller
    // skips its own launch.
    private boolean checkLogin(Context context) {
        boolean ret = AppApplication.getLoginUserBean().isLogin();
        if (!ret) {
            toAccountInput(context, "");
        }
        return ret;
    }
}
