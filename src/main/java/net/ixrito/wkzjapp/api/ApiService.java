/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one path, which
 * is resolved against the base URL of the Retrofit instance that creates it, and Retrofit
 * generates the code that builds the request and decodes the reply. Most methods take a prebuilt
 * RequestBody as the whole POST body and return an RxJava 1 Observable of a BaseRespose envelope,
 * whose type argument names the payload type. Static api-version headers let one path be declared
 * several times with different payload shapes. Some methods take a Cache-Control value per call.
 * Uploads first fetch a signature from the service, then send multipart data to a URL given at
 * call time.
 */
package net.ixrito.wkzjapp.api;

import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.AIVideoDetail;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AccountResponse;
import net.ixrito.wkzjapp.bean.AdPic;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.bean.AliyunUpload;
import net.ixrito.wkzjapp.bean.AnswerListBean;
import net.ixrito.wkzjapp.bean.AppUpdate;
import net.ixrito.wkzjapp.bean.AuthorityClass;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.BillInfo;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.bean.ClassAllBean;
import net.ixrito.wkzjapp.bean.ClassDetail;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.ClassTinyClass;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.bean.ClickAdvertisingBean;
import net.ixrito.wkzjapp.bean.CoreLogBean;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.CourseRes;
import net.ixrito.wkzjapp.bean.CustomSubjectBean;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.FavoriteSpeakBean;
import net.ixrito.wkzjapp.bean.FileSaved;
import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.HomeIndex;
import net.ixrito.wkzjapp.bean.HomeLive;
import net.ixrito.wkzjapp.bean.HomeRecommend;
import net.ixrito.wkzjapp.bean.HomeWorkDetailInfo;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.InviteAnswerBean;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.JoinClass;
import net.ixrito.wkzjapp.bean.LastSelectOpen;
import net.ixrito.wkzjapp.bean.LearningPathItem;
import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.LiveAddressModify;
import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveCalender;
import net.ixrito.wkzjapp.bean.LiveChapterChild;
import net.ixrito.wkzjapp.bean.LiveChapterMarkList;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveListData;
import net.ixrito.wkzjapp.bean.LiveMark;
import net.ixrito.wkzjapp.bean.LiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.LiveRefreshurl;
import net.ixrito.wkzjapp.bean.LiveRegistDetail;
import net.ixrito.wkzjapp.bean.LoginCheck;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.LookExpressionBean;
import net.ixrito.wkzjapp.bean.MarkPonit;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.bean.MyFan;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MySpaceClass;
import net.ixrito.wkzjapp.bean.MySpaceCourse;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.NewLiveDetail;
import net.ixrito.wkzjapp.bean.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.OnlineQuestionAnalysis;
import net.ixrito.wkzjapp.bean.OtherInfo;
import net.ixrito.wkzjapp.bean.OtherStuAnswer;
import net.ixrito.wkzjapp.bean.PayQrCode;
import net.ixrito.wkzjapp.bean.PlayRecoderId;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.RTCAuthInfo;
import net.ixrito.wkzjapp.bean.RankNewBean;
import net.ixrito.wkzjapp.bean.RankingDetailBean;
import net.ixrito.wkzjapp.bean.RankingListBean;
import net.ixrito.wkzjapp.bean.ReBackInfo;
import net.ixrito.wkzjapp.bean.ReSeePlayRecord;
import net.ixrito.wkzjapp.bean.RedirectBaseRespose;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.RewardAllMoney;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;
import net.ixrito.wkzjapp.bean.RewardPerson;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.SharePrice;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.SoldDetail;
import net.ixrito.wkzjapp.bean.SoldTinyClass;
import net.ixrito.wkzjapp.bean.StandardAnalysis;
import net.ixrito.wkzjapp.bean.StorageInfo;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.bean.Subject;
import net.ixrito.wkzjapp.bean.ThirdPartCheckPhone;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import net.ixrito.wkzjapp.bean.TinyClassPriceDetail;
import net.ixrito.wkzjapp.bean.ToDayMissionInfo;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.bean.TribeClassThumb;
import net.ixrito.wkzjapp.bean.UnReadMessage;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.bean.UserDetail;
import net.ixrito.wkzjapp.bean.VideoDetail;
import net.ixrito.wkzjapp.bean.VideoStatusBean;
import net.ixrito.wkzjapp.bean.VipDetailBean;
import net.ixrito.wkzjapp.bean.WrongList;
import net.ixrito.wkzjapp.bean.WrongQuestion;
import net.ixrito.wkzjapp.bean.aidrill.AIDrillProgress;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDetail;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDoingInfo;
import net.ixrito.wkzjapp.bean.aidrill.AiHomeworkResult;
import net.ixrito.wkzjapp.bean.aidrill.DrillResult;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.bean.anstoques.Point;
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.bean.classes.ClassRescourceWithFolder;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.bean.classmember.ClassMember;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.classmember.RulelistBean;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.file.Course;
import net.ixrito.wkzjapp.bean.file.Live;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.file.Sort;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.bean.microlesson.SubmitMicroLessonItem;
import net.ixrito.wkzjapp.bean.microlesson.SubmitStatistics;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.CommImgUpLoad;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit.create builds the implementation, and each method must carry exactly one HTTP method
 * annotation or creation fails. The Observable return types only work if the Retrofit instance has
 * an RxJava 1 call adapter. Each subscription sends the request again, so re-subscribing to a
 * returned Observable repeats the call, including calls that change server state such as payments
 * or deletes.
 */
public interface ApiService {

    /**
     * Sends the caller-built credentials body and decodes a LoginInfo payload. smsLogin,
     * thirdpartylogin, thirdpartybind, thirdpartyreg and check decode the same LoginInfo type, so
     * changing that bean changes what every sign-in route yields.
     */
    @POST("service/login")
    Observable<BaseRespose<LoginInfo>> login(@Body RequestBody body);

    /**
     * This is the only GET in the interface, so it can carry no body. The envelope uses the raw
     * BaseRespose type, so callers get no typed payload and can only read the envelope itself.
     */
    @GET("service/login/logout")
    Observable<BaseRespose> logout();

    @POST("service/videos/index")
    Observable<BaseRespose<HomeIndex>> getHomeIndex();

    /**
     * The popup and launch endpoints both decode into AdvertisingBean and differ only in path, so
     * a caller picks the ad slot by choosing the method.
     */
    @POST("service/advertising/popupadvertising")
    Observable<BaseRespose<AdvertisingBean>> getPopupadvertising();

    @POST("service/advertising/launchadvertising")
    Observable<BaseRespose<AdvertisingBean>> getLaunchadvertising();

    /**
     * The click report returns a typed ClickAdvertisingBean payload rather than a bare envelope,
     * so its reply carries data back to the caller.
     */
    @POST("service/advertising/clickadvertising")
    Observable<BaseRespose<ClickAdvertisingBean>> clickadvertising(@Body RequestBody body);

    /**
     * Every request from this method gets the static header api-version with value 2, parsed from
     * the text before and after the colon. The payload is read as a list, while the neighbouring
     * detail call sends no version header and decodes a single MicroLesson.
     */
    @Headers("api-version:2")
    @POST("service/microspeach/tasklist")
    Observable<BaseRespose<List<MicroLesson>>> getMicroLessonList(@Body RequestBody body);

    @POST("service/microspeach/taskdetail")
    Observable<BaseRespose<MicroLesson>> getMicroLessonDetail(@Body RequestBody body);

    /**
     * The path sits under the homework service, while getResourceDetail further down uses
     * resources/getresourcedetail. Both decode into the same ResourceDetail type, so that bean has
     * to fit both replies.
     */
    @POST("service/homework/resourcedetail")
    Observable<BaseRespose<ResourceDetail>> getNewResourceDetail(@Body RequestBody body);


    @POST("service/resources/favourite")
    Observable<BaseRespose> collectResource(@Body RequestBody body);


    /**
     * Only the start-of-playback call decodes a PlayRecoderId. The pause, seek and complete calls
     * that follow return the raw envelope, so any id they need must travel in the caller-built
     * body.
     */
    @POST("service/videos/playnew")
    Observable<BaseRespose<PlayRecoderId>> getPlayRecoderId(@Body RequestBody body);

    @POST("service/videos/playpause")
    Observable<BaseRespose> getPlayPauseRecordId(@Body RequestBody body);

    @POST("service/videos/playseek")
    Observable<BaseRespose> getPlaySeekRecordId(@Body RequestBody body);

    @POST("service/videos/playcomplete")
    Observable<BaseRespose> playCompletion(@Body RequestBody body);

    /**
     * The reward history returns a list of RewardPerson, and getRewardMoney takes no body and
     * returns the amount options as RewardAllMoney.
     */
    @POST("service/videos/videostipuserlist")
    Observable<BaseRespose<List<RewardPerson>>> getRewardHistory(@Body RequestBody body);

    @POST("service/videos/gettiplist")
    Observable<BaseRespose<RewardAllMoney>> getRewardMoney();

    /**
     * Yields a RewardOrderInfo. The same order type is returned by charge, buyLive, buyVideo,
     * buyCourse, getVipPay and payAgain, so changing it affects every payment flow declared here.
     */
    @POST("service/videos/videotip")
    Observable<BaseRespose<RewardOrderInfo>> getRewardInfo(@Body RequestBody body);

    /**
     * Video comments decode into CommentWithData, the same wrapper the live and course comment
     * lists use.
     */
    @POST("service/videos/getcomment")
    Observable<BaseRespose<CommentWithData>> getCommentList(@Body RequestBody body);

    @POST("service/videos/submitcomment")
    Observable<BaseRespose> videosubmitcomment(@Body RequestBody body);

    @POST("service/videos/favourite")
    Observable<BaseRespose> videofavourite(@Body RequestBody body);

    @POST("service/videos/schoolitem")
    Observable<BaseRespose<SchoolItem>> getSchoolItem(@Body RequestBody body);

    /**
     * Pins api-version 1 on the video detail path. Dropping the header here would change the
     * request the server receives while the decoded type stays VideoDetail.
     */
    @Headers("api-version:1")
    @POST("service/videos/getvideodetail")
    Observable<BaseRespose<VideoDetail>> getvideodetail(@Body RequestBody body);

    /**
     * The update posts a body and returns only the envelope. The companion getEditMutilVideoDetail
     * posts nothing and returns the LastSelectOpen payload.
     */
    @POST("service/profile/updatepublicrange")
    Observable<BaseRespose> editMutilVideoDetail(@Body RequestBody body);

    @POST("service/profile/editpublicdetail")
    Observable<BaseRespose<LastSelectOpen>> getEditMutilVideoDetail();

    /**
     * Both upload-detail calls decode EditTinyClassDetail from different paths and take no body.
     * getEditVideoDetail uses the same type with a request body.
     */
    @POST("service/wkb/uploaddetail")
    Observable<BaseRespose<EditTinyClassDetail>> getUploadVideoDetail();

    @POST("service/upload/uploaddetailresource")
    Observable<BaseRespose<EditTinyClassDetail>> getUploadResDetail();

    @POST("service/videos/adpicture")
    Observable<BaseRespose<AdPic>> getAdPicture();

    /**
     * The path is index/index and differs from getHomeIndex's videos/index. The payloads also
     * differ: HomeRecommend here, HomeIndex there.
     */
    @POST("service/index/index")
    Observable<BaseRespose<HomeRecommend>> homeIndex(@Body RequestBody body);

    /**
     * Top-level comments come back as CommentWithReply items. The reply-detail call below returns
     * flat CommentReply lists, so paging through replies is a separate request.
     */
    @POST("service/microspeach/commentlist")
    Observable<BaseRespose<List<CommentWithReply>>> getMicroLessonCommentList(@Body RequestBody body);

    @POST("service/microspeach/replydetail")
    Observable<BaseRespose<List<CommentReply>>> getAllMicroLessonVideoComment(@Body RequestBody body);


    @POST("service/microspeach/favourite")
    Observable<BaseRespose> favoriteMicroLesson(@Body RequestBody body);

    @POST("service/microspeach/praise")
    Observable<BaseRespose> praiseMicroLesson(@Body RequestBody body);

    @POST("service/microspeach/submitcomment")
    Observable<BaseRespose> submitMicroLessonVideoComment(@Body RequestBody body);

    /**
     * The visit record returns no typed payload, so callers can only check the envelope.
     */
    @POST("service/microspeach/visitrecord")
    Observable<BaseRespose> recordVisit(@Body RequestBody body);

    /**
     * Posts to addmyresourcekind, while createSort posts to addmyreskind. These are separate paths
     * with the same raw envelope, and each has its own edit and delete calls further down.
     */
    @POST("service/profile/addmyresourcekind")
    Observable<BaseRespose> addNewResourceSort(@Body RequestBody body);


    /**
     * Returns FileSaved, the same payload type as saveVideo, whereas the temporary saves return
     * SaveFile or SaveImg.
     */
    @POST("service/upload/saveresource")
    Observable<BaseRespose<FileSaved>> saveResource(@Body RequestBody body);

    @POST("service/profile/deleteresource")
    Observable<BaseRespose> deleteResource(@Body RequestBody body);

    @POST("service/profile/deletequestion")
    Observable<BaseRespose> deleteQuestion(@Body RequestBody body);

    @POST("service/profile/deletemessage")
    Observable<BaseRespose> deleteMsg(@Body RequestBody body);

    /**
     * Shares the path service/profile/videos with getMyTinyClassLevel. Here the reply is decoded
     * as a list of MyTinyClass and there as one MyTinyClassLevel, so only one of the two shapes
     * can match any given reply.
     */
    @POST("service/profile/videos")
    Observable<BaseRespose<List<MyTinyClass>>> getMyTinyClassList(@Body RequestBody body);

    /**
     * Both sort lists take no body and decode the same Sort type, one for resource kinds and one
     * for question kinds.
     */
    @POST("service/profile/myreskind")
    Observable<BaseRespose<List<Sort>>> getSortList();

    @POST("service/profile/myquestkind")
    Observable<BaseRespose<List<Sort>>> getQSort();

    @POST("service/profile/savemyreskind")
    Observable<BaseRespose> putTinyClsToSort(@Body RequestBody body);

    @POST("service/profile/savemyquestkind")
    Observable<BaseRespose> putQuestionToSort(@Body RequestBody body);

    @POST("service/profile/savemyresourcekind")
    Observable<BaseRespose> moveResourceToSort(@Body RequestBody body);

    @POST("service/profile/delmyreskind")
    Observable<BaseRespose> deleteSort(@Body RequestBody body);

    @POST("service/profile/updatemyreskind")
    Observable<BaseRespose> editSort(@Body RequestBody body);

    @POST("service/profile/addmyreskind")
    Observable<BaseRespose> createSort(@Body RequestBody body);

    @POST("service/questionanswering/praise")
    Observable<BaseRespose> praiseAnswer(@Body RequestBody body);

    @POST("service/questionanswering/favourite")
    Observable<BaseRespose> favouriteAnswer(@Body RequestBody body);

    /**
     * Paths are sent exactly as written, so the mixed-case questionAnswering segment here and the
     * lower-case questionanswering segment elsewhere are distinct strings in the request URL.
     */
    @POST("service/questionAnswering/resolve")
    Observable<BaseRespose> resolvedAnswer(@Body RequestBody body);

    /**
     * The subject list and the answer list below both pin api-version 1. The subject list takes no
     * body.
     */
    @Headers("api-version:1")
    @POST("service/questionAnswering/subjectList")
    Observable<BaseRespose<List<SubjectBean>>> getSubjectList();

    @Headers("api-version:1")
    @POST("service/questionanswering/answerlist")
    Observable<BaseRespose<List<AnswerListBean>>> getAnswerList(@Body RequestBody body);

    /**
     * The path is under the login service but returns a Point payload from the anstoques bean
     * package.
     */
    @POST("service/login/getpoint")
    Observable<BaseRespose<Point>> getPoint();

    @POST("service/questionAnswering/score")
    Observable<BaseRespose> scoreAnswer(@Body RequestBody body);

    @POST("service/questionanswering/deletequestion")
    Observable<BaseRespose> deleteQuestionAnswer(@Body RequestBody body);

    @POST("service/questionanswering/deleteanswer")
    Observable<BaseRespose> deleteAnswer(@Body RequestBody body);

    /**
     * Publishing a question pins api-version 1, while the edit call right after sends no version
     * header.
     */
    @Headers("api-version:1")
    @POST("service/questionanswering/publishquestion")
    Observable<BaseRespose> createAnsToQues(@Body RequestBody body);

    @POST("service/questionanswering/editquestion")
    Observable<BaseRespose> editAnsToQues(@Body RequestBody body);

    @POST("service/questionanswering/setbestanswer")
    Observable<BaseRespose> setBestAnswer(@Body RequestBody body);

    /**
     * Submitting an answer is versioned, but commentAnswer further down posts to a different path
     * with no header.
     */
    @Headers("api-version:1")
    @POST("service/questionanswering/submitanswer")
    Observable<BaseRespose> submitAnswer(@Body RequestBody body);

    @POST("service/questionanswering/invite")
    Observable<BaseRespose> invitePerson(@Body RequestBody body);

    @POST("service/questionanswering/invitelist")
    Observable<BaseRespose<List<InviteAnswerBean>>> inviteAnswerList(@Body RequestBody body);


    /**
     * Decodes a list of TinyClassDetail from the generic videos list path.
     */
    @POST("service/videos/list")
    Observable<BaseRespose<List<TinyClassDetail>>> getTinyClassFrgList(@Body RequestBody body);


    @POST("service/questionanswering/commentlist")
    Observable<BaseRespose<List<CommentWithReply>>> getAnswerCommentList(@Body RequestBody body);


    /**
     * Shares its path with oldCommitHomeWork. The only difference between the two is this static
     * api-version 1 header, so the caller's choice of method decides which header the server sees.
     */
    @Headers("api-version:1")
    @POST("service/homework/submithomework")
    Observable<BaseRespose> commitHomeWork(@Body RequestBody body);

    /**
     * Sends the same path without any api-version header. Bodies built for the versioned call are
     * not adjusted here.
     */
    @POST("service/homework/submithomework")
    Observable<BaseRespose> oldCommitHomeWork(@Body RequestBody body);

    /**
     * The user-center video list uses the same MyTinyClass element type as the caller's own list,
     * so both screens can share item handling.
     */
    @POST("service/ucenter/getvideos")
    Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(@Body RequestBody body);

    @POST("service/ucenter/helplist")
    Observable<BaseRespose<List<HelpInfo>>> getHelpList(@Body RequestBody body);

    @POST("service/ucenter/feedback")
    Observable<BaseRespose> feedback(@Body RequestBody body);

    @POST("service/login/vipinfo")
    Observable<BaseRespose<OtherInfo>> getVipinfo();

    /**
     * Takes no body and returns only the envelope. The outcome of the phone check is carried by
     * the envelope's own fields.
     */
    @POST("service/profile/checkbindphone")
    Observable<BaseRespose> checkBindPhone();

    /**
     * Shares its path with bindPhone further down. This variant sends no version header and
     * decodes no payload, while bindPhone pins api-version 1 and decodes AccountBindPhone.
     */
    @POST("service/profile/bindphone")
    Observable<BaseRespose> bindphone(@Body RequestBody body);


    /**
     * Shares the path service/profile/resources with getMyResource. Here the reply is read as one
     * MyResourceLevel, there as a list of Resource.
     */
    @POST("service/profile/resources")
    Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(@Body RequestBody body);


    @POST("service/profile/myresourcekind")
    Observable<BaseRespose<List<Sort>>> getResourceSort();


    /**
     * A path of a single slash replaces the base URL's whole path and posts to the root of its
     * host. Where the file lands therefore depends only on the host of the Retrofit instance that
     * created this interface.
     */
    @POST("/")
    Observable<BaseRespose<SaveFile>> uploadFile(@Body RequestBody body);

    /**
     * Also posts to the host root like uploadFile, but decodes an UpLoadCallBack payload instead
     * of SaveFile.
     */
    @POST("/")
    Observable<BaseRespose<UpLoadCallBack>> uploadImage(@Body RequestBody body);


    @Multipart
    @POST
    Call<ResponseBody> userAvatarUpLoad(@Url String url, @PartMap Map<String, RequestBody> params, @PartMap Map<String, RequestBody> images);


    /**
     * The SMS login decodes the same LoginInfo as the password login. The code it checks is
     * requested beforehand through smscode.
     */
    @POST("service/login/smscodelogin")
    Observable<BaseRespose<LoginInfo>> smsLogin(@Body RequestBody body);


    @POST("service/login/smscode")
    Observable<BaseRespose> smscode(@Body RequestBody body);


    /**
     * Wrapped in AccountResponse instead of BaseRespose, so the code that unwraps the shared
     * envelope does not apply to this reply as written.
     */
    @POST("service/profile/account")
    Observable<AccountResponse<List<AccountInfo>>> getAccountInfo(@Body RequestBody body);

    /**
     * Shares the path saveaccount with saveAccount further down. The two methods are identical
     * apart from their names.
     */
    @POST("service/profile/saveaccount")
    Observable<BaseRespose> addBankCard(@Body RequestBody body);

    /**
     * Registration pins api-version 1. The other password flows nearby, the password-reset SMS
     * code and findpassword, send no version header.
     */
    @Headers("api-version:1")
    @POST("service/login/register")
    Observable<BaseRespose> register(@Body RequestBody body);

    @POST("service/login/smscodefindpassword")
    Observable<BaseRespose> smscodefindpassword(@Body RequestBody body);

    /**
     * Pins api-version 1 on smscodebindphone. The later smscodebindphone method posts to the same
     * path without the header.
     */
    @Headers("api-version:1")
    @POST("service/profile/smscodebindphone")
    Observable<BaseRespose> smsCodeBindPhone(@Body RequestBody body);


    @POST("service/profile/updatepassword")
    Observable<BaseRespose> updatePassword(@Body RequestBody body);

    @POST("service/profile/favorite")
    Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(@Body RequestBody body);

    @POST("service/profile/notifylist")
    Observable<BaseRespose<List<Message>>> getMessageList(@Body RequestBody body);

    @POST("service/profile/mycomment")
    Observable<BaseRespose<List<MyComment>>> getMyCommentList(@Body RequestBody body);

    @POST("service/profile/myfans")
    Observable<BaseRespose<List<MyFan>>> getMyFan(@Body RequestBody body);

    @POST("service/profile/getconcern")
    Observable<BaseRespose<List<MyFollow>>> getMyFollow(@Body RequestBody body);

    @POST("service/profile/resources")
    Observable<BaseRespose<List<Resource>>> getMyResource(@Body RequestBody body);

    @POST("service/profile/updateconcernstate")
    Observable<BaseRespose> toFollowOrNot(@Body RequestBody body);

    /**
     * The dynamic feed decodes Trends items. Paging and filters travel in the caller's body, since
     * no query parameters are declared.
     */
    @POST("service/profile/dynamic")
    Observable<BaseRespose<List<Trends>>> getTrends(@Body RequestBody body);


    @POST("service/profile/read")
    Observable<BaseRespose> readMsg(@Body RequestBody body);

    /**
     * Takes no body and decodes UnReadMessage. readMsg and deleteMsg change the messages that
     * count covers.
     */
    @POST("service/profile/getunreadnum")
    Observable<BaseRespose<UnReadMessage>> getUnReadMsg();

    @POST("service/profile/getuser")
    Observable<BaseRespose<UserDetail>> getUserDetail();

    @POST("service/profile/videohistory")
    Observable<BaseRespose<List<LearningPathItem>>> getLearningPath(@Body RequestBody body);

    /**
     * The daily sign-in posts an empty body, and the result is carried only by the envelope.
     */
    @POST("service/profile/signin")
    Observable<BaseRespose> registeEveryDay();

    @POST("service/questionAnswering/questionLogList")
    Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionRecordList(@Body RequestBody body);


    @POST("service/profile/mergeuser")
    Observable<BaseRespose> mergeUser(@Body RequestBody body);

    /**
     * The SMS code for a withdrawal is requested separately from the withdrawal itself. deposit
     * then returns a BillInfo payload.
     */
    @POST("service/profile/encashmentsmscode")
    Observable<BaseRespose> getDepositSmsCode(@Body RequestBody body);

    @POST("service/profile/encash")
    Observable<BaseRespose<BillInfo>> deposit(@Body RequestBody body);

    @POST("service/profile/payment")
    Observable<BaseRespose<RewardOrderInfo>> charge(@Body RequestBody body);


    @POST("service/profile/saveavatar")
    Observable<BaseRespose> saveAvatar(@Body RequestBody body);

    @POST("service/profile/edituser")
    Observable<BaseRespose> saveUserInfo(@Body RequestBody body);

    /**
     * The plain video signature takes no body, while videoUpLoadSignatureV2 at the end of the
     * interface posts to videosignature2 with a body. Both return UpLoadSignature.
     */
    @POST("service/upload/videosignature")
    Observable<BaseRespose<UpLoadSignature>> videoUpLoadSignature();

    @POST("service/upload/qavideosignature")
    Observable<BaseRespose<UpLoadSignature>> ansQuesvideoUpLoadSignature();

    @POST("service/advertising/dealshare")
    Observable<BaseRespose> dealshare(@Body RequestBody body);


    /**
     * Decodes LoginCheck, a type distinct from the LoginInfo that the actual login calls return.
     */
    @POST("service/login/checkusertitle")
    Observable<BaseRespose<LoginCheck>> loginCheck(@Body RequestBody body);

    @POST("service/login/thirdpartylogin")
    Observable<BaseRespose<LoginInfo>> thirdpartylogin(@Body RequestBody body);

    /**
     * Binding a third-party account and registering with one both pin api-version 1 and yield
     * LoginInfo. The phone check between them is unversioned and returns ThirdPartCheckPhone.
     */
    @Headers("api-version:1")
    @POST("service/login/thirdpartybind")
    Observable<BaseRespose<LoginInfo>> thirdpartybind(@Body RequestBody body);

    @POST("service/login/thirdpartycheck")
    Observable<BaseRespose<ThirdPartCheckPhone>> thridPartyPhoneCheck(@Body RequestBody body);

    @Headers("api-version:1")
    @POST("service/login/thirdpartyreg")
    Observable<BaseRespose<LoginInfo>> thirdpartyreg(@Body RequestBody body);

    @POST("service/profile/bindopenid")
    Observable<BaseRespose> bindthirdparty(@Body RequestBody body);

    @POST("service/profile/removeopenid")
    Observable<BaseRespose> unbindthirdparty(@Body RequestBody body);


    /**
     * The two password-recovery steps post to findpassword and then findpasswordreset. Both return
     * only the envelope.
     */
    @POST("service/login/findpassword")
    Observable<BaseRespose> findpassword(@Body RequestBody body);

    @POST("service/login/findpasswordreset")
    Observable<BaseRespose> findpasswordreset(@Body RequestBody body);

    /**
     * The conversion request posts the caller's body to upload/convertresource and returns no
     * typed payload.
     */
    @POST("service/upload/convertresource")
    Observable<BaseRespose> transcoding(@Body RequestBody body);

    @POST("service/profile/getmyclass")
    Observable<BaseRespose<AuthorityClass>> getAuthorityClass();

    /**
     * The editable detail comes back as EditTinyClassDetail, and the edited values are posted back
     * through editTinyClass.
     */
    @POST("service/profile/editvideodetail")
    Observable<BaseRespose<EditTinyClassDetail>> getEditVideoDetail(@Body RequestBody body);

    @POST("service/profile/editvideo")
    Observable<BaseRespose> editTinyClass(@Body RequestBody body);


    @POST("service/profile/updatemyresourcekind")
    Observable<BaseRespose> editResourceSort(@Body RequestBody body);

    @POST("service/profile/delmyresourcekind")
    Observable<BaseRespose> deleteResourceSort(@Body RequestBody body);

    /**
     * favouritelist is declared three times, decoded as FavoriteSpeakBean, Course or Live lists.
     * Each method assumes the body it is sent with selects a matching reply.
     */
    @POST("service/profile/favouritelist")
    Observable<BaseRespose<List<FavoriteSpeakBean>>> getFavoriteData(@Body RequestBody body);

    @POST("service/live/buy")
    Observable<BaseRespose<RewardOrderInfo>> buyLive(@Body RequestBody body);

    @POST("service/live/favourite")
    Observable<BaseRespose> favoriteLive(@Body RequestBody body);

    @POST("service/videos/buyvideo")
    Observable<BaseRespose<RewardOrderInfo>> buyVideo(@Body RequestBody body);

    /**
     * The user-space path decodes a MySpaceClass, while getSomeOneCourses under ucenter/courses
     * decodes a MySpaceCourse.
     */
    @POST("service/ucenter/getuserspace")
    Observable<BaseRespose<MySpaceClass>> getSomeOneClassList(@Body RequestBody body);


    @POST("service/live/calendar")
    Observable<BaseRespose<List<LiveCalender>>> getLiveCalender(@Body RequestBody body);

    @POST("service/index/courselist")
    Observable<BaseRespose<List<Course>>> getHomeCourse(@Body RequestBody body);

    /**
     * Returns a single HomeLive object rather than a list, unlike the neighbouring course list.
     */
    @POST("service/index/famouslist")
    Observable<BaseRespose<HomeLive>> getFamousList(@Body RequestBody body);

    @POST("service/live/detail")
    Observable<BaseRespose<LiveDetail>> getLiveDetail(@Body RequestBody body);

    @POST("service/live/buydetail")
    Observable<BaseRespose<LiveBuyDetail>> getLiveBuyDetail(@Body RequestBody body);

    @POST("service/live/commentlist")
    Observable<BaseRespose<CommentWithData>> getLiveDetailEvaluate(@Body RequestBody body);

    @POST("service/course/commentlist")
    Observable<BaseRespose<CommentWithData>> getCourseDetailEvaluate(@Body RequestBody body);

    @POST("service/course/detail")
    Observable<BaseRespose<CourseDetail>> getPlayCourseDetail(@Body RequestBody body);

    /**
     * The homework image and audio signatures take no body and both return UpLoadSignature.
     */
    @POST("service/upload/homeworkimagesignature")
    Observable<BaseRespose<UpLoadSignature>> homeworkImageUpLoadSignature();

    @POST("service/upload/homeworkaudiosignature")
    Observable<BaseRespose<UpLoadSignature>> getHomeworkaudiosignature();

    /**
     * Saving the video status returns only the envelope. The status is read back through
     * getVideoStatus as a VideoStatusBean.
     */
    @POST("service/homework/savevideostatus")
    Observable<BaseRespose> updateVideoStatus(@Body RequestBody body);

    @POST("service/homework/videoStatus")
    Observable<BaseRespose<VideoStatusBean>> getVideoStatus(@Body RequestBody body);


    /**
     * The payload is declared as a plain String, so the envelope's data is handed back unparsed.
     */
    @POST("service/homework/auditData")
    Observable<BaseRespose<String>> getImgAuditDetail(@Body RequestBody body);

    @POST("service/live/answerlog")
    Observable<BaseRespose> answerLog(@Body RequestBody body);

    /**
     * Posts the caller's body to the update-check path and decodes AppUpdate.
     */
    @POST("service/product/androiddowload")
    Observable<BaseRespose<AppUpdate>> appUpdate(@Body RequestBody body);

    @POST("service/homework/getmsgtask")
    Observable<BaseRespose<HomeworkPreview>> getMsgTaskId(@Body RequestBody body);

    /**
     * Sends api-version 1 and wraps a list of BaseHomeWork in HomeWorkDetailResponse.
     * getNewHomeWorkDetail sends version 2 to the same stutask path and reads one
     * HomeWorkDetailInfo, so each method's header and type only make sense together.
     */
    @Headers("api-version:1")
    @POST("service/homework/stutask")
    Observable<HomeWorkDetailResponse<List<BaseHomeWork>>> getHomeWorkDetail(@Body RequestBody body);

    @Headers("api-version:2")
    @POST("service/homework/stutask")
    Observable<HomeWorkDetailResponse<HomeWorkDetailInfo>> getNewHomeWorkDetail(@Body RequestBody body);

    /**
     * Resubmitting a returned homework follows the same pattern as commitHomeWork: a version-1
     * method and an unversioned method on one path.
     */
    @Headers("api-version:1")
    @POST("service/homework/submitsendbackhomework")
    Observable<BaseRespose> reDoHomework(@Body RequestBody body);

    @POST("service/homework/submitsendbackhomework")
    Observable<BaseRespose> oldReDoHomework(@Body RequestBody body);


    /**
     * The cacheControl argument becomes the Cache-Control header of this request only. Retrofit
     * leaves the header out when the argument is null, so passing null leaves caching to however
     * the HTTP client is set up.
     */
    @POST("service/homework/reslist")
    Observable<BaseRespose<MyTinyClassLevel>> getTinyClass(@Header("Cache-Control") String cacheControl, @Body RequestBody body);


    /**
     * Uses the same version and wrapper as getHomeWorkDetail, HomeWorkDetailResponse over a
     * BaseHomeWork list, on the completeuser path.
     */
    @Headers("api-version:1")
    @POST("service/homework/completeuser")
    Observable<HomeWorkDetailResponse<List<BaseHomeWork>>> completeUser(@Body RequestBody body);

    /**
     * Combines a static api-version 6 header with a per-call Cache-Control header. Both are sent,
     * and the dynamic one is omitted when null.
     */
    @Headers("api-version:6")
    @POST("service/homework/stumylist")
    Observable<BaseRespose<List<HomeworkPreview>>> getHomeWorks(@Header("Cache-Control") String cacheControl, @Body RequestBody body);

    @POST("service/homework/studentLogList")
    Observable<BaseRespose<List<HomeworkPreview>>> getHomeWorkRecords(@Body RequestBody body);

    /**
     * The score log pins api-version 1 and decodes LookExpressionBean.
     */
    @Headers("api-version:1")
    @POST("service/classes/scoreloglist")
    Observable<BaseRespose<LookExpressionBean>> scoreLooklist(@Body RequestBody body);

    @POST("service/classes/rankdetail")
    Observable<BaseRespose<List<RankingDetailBean>>> getRankingDetail(@Body RequestBody body);

    @POST("service/classes/ranklist")
    Observable<BaseRespose<RankingListBean>> getRankinglist(@Body RequestBody body);

    /**
     * Pins api-version 1 and decodes RankNewBean. The older rank list and rank detail calls above
     * send no version header.
     */
    @Headers("api-version:1")
    @POST("service/classes/scorelogstatisticslist")
    Observable<BaseRespose<RankNewBean>> getNewRankinfo(@Body RequestBody body);

    /**
     * The homework play log decodes a PlayRecoderId, the same type as getPlayRecoderId and
     * getAiHomeworkRecordId.
     */
    @POST("service/homework/videoplaylog")
    Observable<BaseRespose<PlayRecoderId>> updateVideoStatusNew(@Body RequestBody body);

    /**
     * The payload is an untyped map, so callers read fields by key. The value types are whatever
     * the configured converter produces for untyped data.
     */
    @POST("service/profile/setting")
    Observable<BaseRespose<Map<String, Object>>> getSecuritySettingInfo(@Body RequestBody body);

    @POST("service/videos/qrcodeinfo")
    Observable<BaseRespose<Map<String, Object>>> qrcodeinfo(@Body RequestBody body);

    /**
     * Shares microlive/join with getJoin. This method decodes an InToLive payload, while getJoin
     * ignores the payload and returns the raw envelope.
     */
    @POST("service/microlive/join")
    Observable<BaseRespose<InToLive>> inToLive(@Body RequestBody body);

    @POST("service/microlive/detail")
    Observable<BaseRespose<NewLiveDetail>> newlyLiveDetail(@Body RequestBody body);

    /**
     * live/review pins api-version 1 and yields LiveReSeeWithChat. getLiveReSee uses
     * microlive/review and a NewLiveReSeeWithChat type.
     */
    @Headers("api-version:1")
    @POST("service/live/review")
    Observable<BaseRespose<LiveReSeeWithChat>> getLiveReSeeInfo(@Body RequestBody body);

    @POST("service/microlive/join")
    Observable<BaseRespose> getJoin(@Body RequestBody body);

    /**
     * setSilence and getsilence both return the raw envelope. Any state the getter reports has to
     * be read from the envelope itself.
     */
    @POST("service/microlive/setsilence")
    Observable<BaseRespose> setSilence(@Body RequestBody body);

    @POST("service/microlive/getsilence")
    Observable<BaseRespose> getsilence(@Body RequestBody body);

    @POST("service/microlive/review")
    Observable<BaseRespose<NewLiveReSeeWithChat>> getLiveReSee(@Body RequestBody body);

    @POST("service/microlive/refresh")
    Observable<BaseRespose<LiveRefreshurl>> getLiveRefreshUrl(@Body RequestBody body);

    @POST("service/upload/microliveimagesignature")
    Observable<BaseRespose<UpLoadSignature>> microLiveImageIgnature();

    /**
     * Decodes RTCAuthInfo from getMPUTaskToken. The path keeps its mixed case in the request URL.
     */
    @POST("service/microlive/getMPUTaskToken")
    Observable<BaseRespose<RTCAuthInfo>> getMPUTaskToken(@Body RequestBody body);

    @POST("service/microlive/getusersig")
    Observable<BaseRespose> getUsersig(@Body RequestBody body);

    /**
     * The live list pins api-version 2. The log list right after uses a different path without a
     * header but decodes the same LiveListData elements.
     */
    @Headers("api-version:2")
    @POST("service/microlive/list")
    Observable<BaseRespose<List<LiveListData>>> getLiveList(@Body RequestBody body);

    @POST("service/microlive/logList")
    Observable<BaseRespose<List<LiveListData>>> getLiveRecordList(@Body RequestBody body);

    @POST("service/classes/classscorelog")
    Observable<BaseRespose<CoreLogBean>> getClasssCorelog(@Body RequestBody body);

    @POST("service/vipuser/getorder")
    Observable<BaseRespose<RewardOrderInfo>> getVipPay(@Body RequestBody body);

    /**
     * The QR code payment returns a PayQrCode. Its outcome is then queried through
     * checktradestatus, which answers with only the envelope.
     */
    @POST("service/live/qrcodepay")
    Observable<BaseRespose<PayQrCode>> getPayQrCode(@Body RequestBody body);

    @POST("service/live/checktradestatus")
    Observable<BaseRespose> getPayQrCodeStatus(@Body RequestBody body);

    /**
     * Pins api-version 1 and decodes OtherStuAnswer for the getothersanswer path.
     */
    @Headers("api-version:1")
    @POST("service/homework/getothersanswer")
    Observable<BaseRespose<OtherStuAnswer>> getOtherStuAnswer(@Body RequestBody body);

    @POST("service/live/regist")
    Observable<BaseRespose> registLive(@Body RequestBody body);

    @POST("service/live/getreceiver")
    Observable<BaseRespose<LiveAddressModify>> getModifyAddress(@Body RequestBody body);

    @POST("service/live/editreceiver")
    Observable<BaseRespose> editLiveDataAddress(@Body RequestBody body);

    /**
     * The refund request returns only the envelope. Its details are fetched separately as a
     * ReBackInfo through refunddetail.
     */
    @POST("service/live/refund")
    Observable<BaseRespose> liveReBack(@Body RequestBody body);

    @POST("service/live/refunddetail")
    Observable<BaseRespose<ReBackInfo>> getReBackInfo(@Body RequestBody body);

    @POST("service/profile/logrelation")
    Observable<BaseRespose<SharePrice>> shareLogRelation(@Body RequestBody body);


    /**
     * Joining a class returns a JoinClass payload, while audit and quit return only the envelope.
     */
    @POST("service/classes/join")
    Observable<BaseRespose<JoinClass>> joinClass(@Body RequestBody body);

    @POST("service/classes/audit")
    Observable<BaseRespose> auditJoinClass(@Body RequestBody body);

    @POST("service/classes/quit")
    Observable<BaseRespose> quitClass(@Body RequestBody body);

    /**
     * The path starts with a slash, so it is resolved from the host root and any path segment in
     * the base URL is dropped. The reply is wrapped in MemberResponse rather than BaseRespose, and
     * a Cache-Control value can be supplied per call.
     */
    @POST("/service/classes/stumemberlist")
    Observable<MemberResponse<List<Members>>> getMembers(@Header("Cache-Control") String cacheControl, @Body RequestBody body);

    /**
     * Also rooted at the host by its leading slash. It adds a static api-version 1 header and
     * decodes a ClassMember object rather than a member list.
     */
    @Headers("api-version:1")
    @POST("/service/classes/memberlist")
    Observable<BaseRespose<ClassMember>> getClassMembers(@Body RequestBody body);

    @POST("service/classes/rulelist")
    Observable<BaseRespose<List<RulelistBean>>> getRuleList(@Body RequestBody body);

    /**
     * The group member list, group detail and group list calls all decode lists of Members from
     * different paths.
     */
    @POST("service/classes/groupmemberlist")
    Observable<BaseRespose<List<Members>>> getGroupMemberlist(@Body RequestBody body);

    @POST("service/classes/groupdetail")
    Observable<BaseRespose<List<Members>>> getGroupdetail(@Body RequestBody body);

    @POST("service/classes/creategroup")
    Observable<BaseRespose> createClassGroup(@Body RequestBody body);

    @POST("service/classes/dismissgroup")
    Observable<BaseRespose> dismissGroup(@Body RequestBody body);

    @POST("service/classes/editgroup")
    Observable<BaseRespose> editClassGroup(@Body RequestBody body);

    /**
     * Shares classes/simplelist with getSimpleClassInfo. Here the reply is read as a ClassPreview
     * list inside BaseRespose, and there as SimpleClassInfo items inside HomeClassResponse.
     */
    @POST("service/classes/simplelist")
    Observable<BaseRespose<List<ClassPreview>>> getSimpleCls();

    /**
     * Creating and editing a class both take a per-call Cache-Control header. Create decodes the
     * resulting ClassDetail, while edit returns only the envelope.
     */
    @POST("service/classes/create")
    Observable<BaseRespose<ClassDetail>> saveClassMsg(@Header("Cache-Control") String cacheControl, @Body RequestBody body);

    @POST("service/classes/edit")
    Observable<BaseRespose> updateClassMsg(@Header("Cache-Control") String cacheControl, @Body RequestBody body);

    /**
     * The multipart request carries the class id as the query parameter clsid and the image as one
     * part named file. The part's content type comes from the RequestBody the caller builds.
     */
    @Multipart
    @POST("service/classes/editthumb")
    Observable<BaseRespose> upLoadThumb(@Query("clsid") int clsid, @Part("file") RequestBody body);

    /**
     * getClassDetail is overloaded. This version takes a Cache-Control string plus a body and hits
     * classes/detail, while the one-argument version posts to msgmylist and decodes ClassPreview.
     * The argument list alone decides which endpoint is called.
     */
    @POST("service/classes/detail")
    Observable<BaseRespose<ClassDetail>> getClassDetail(@Header("Cache-Control") String cacheControl, @Body RequestBody body);

    @POST("service/classes/todayMission")
    Observable<BaseRespose<ToDayMissionInfo>> getClassToDayMissionInfo(@Body RequestBody body);

    /**
     * The leading slash roots this search path at the host. The Cache-Control argument works as in
     * the other cached calls.
     */
    @POST("/service/classes/search")
    Observable<BaseRespose<List<ClasssSearch>>> getClasssSearchList(@Header("Cache-Control") String cacheControl, @Body RequestBody params);

    /**
     * Shares msgmylist with getSimpleClassDetail. The same reply is read as ClassPreview here and
     * as SimpleClassInfo there.
     */
    @POST("service/classes/msgmylist")
    Observable<BaseRespose<ClassPreview>> getClassDetail(@Body RequestBody body);

    /**
     * Without a version header, classvideos decodes a flat ClassTinyClass list.
     * getClassTinyClassWithFolder sends api-version 1 to the same path and reads a folder-aware
     * wrapper. classresources follows the same pattern.
     */
    @POST("service/classes/classvideos")
    Observable<BaseRespose<List<ClassTinyClass>>> getClassTinyClass(@Body RequestBody body);

    @POST("service/classes/stumylist")
    Observable<BaseRespose<List<ClassPreview>>> getClassPreview();

    @POST("service/classes/classresources")
    Observable<BaseRespose<List<Resource>>> getClassResource(@Body RequestBody bodyRequest);

    @POST("service/profile/editresource")
    Observable<BaseRespose> editResource(@Body RequestBody bodyRequest);

    @POST("service/classes/getsubject")
    Observable<BaseRespose<List<Subject>>> getDiySubject();

    @POST("service/classes/editsubject")
    Observable<BaseRespose> saveTeaSubject(@Body RequestBody body);

    @POST("service/classes/grouplist")
    Observable<BaseRespose<List<Members>>> getClassGroupMembers(@Body RequestBody body);

    @Headers("api-version:1")
    @POST("service/classes/classresources")
    Observable<BaseRespose<ClassRescourceWithFolder>> getClassResourceWithFolder(@Body RequestBody body);

    @Headers("api-version:1")
    @POST("service/classes/classvideos")
    Observable<BaseRespose<ClassTinyClassWithFolder>> getClassTinyClassWithFolder(@Body RequestBody body);

    @POST("service/classes/getclassthumb")
    Observable<BaseRespose<TribeClassThumb>> getClassThumb(@Body RequestBody body);


    /**
     * Returns an AliyunUpload payload for the class thumbnail. The actual file is then posted
     * through uploadThumbToAliyun to the URL the caller passes.
     */
    @POST("service/upload/classthumbsignature")
    Observable<BaseRespose<AliyunUpload>> classThumbSignature();

    @Multipart
    @POST
    Observable<ResponseBody> uploadThumbToAliyun(@Url String id, @PartMap Map<String, RequestBody> params);



    /**
     * Posts an empty body to login/userinfo and decodes the same LoginInfo as the login calls. It
     * re-reads the signed-in user without sending credentials.
     */
    @POST("service/login/userinfo")
    Observable<BaseRespose<LoginInfo>> check();

    @POST("service/login/disableaccount")
    Observable<BaseRespose> cancellation();


    @POST("service/classes/setlogostatus")
    Observable<BaseRespose> setlogostatus(@Body RequestBody params);


    @POST("service/live/registdetail")
    Observable<BaseRespose<LiveRegistDetail>> getLiveRegistDetail(@Body RequestBody bodyRequest);

    /**
     * Pins api-version 6 on classes/index and decodes a ClassAllBean list.
     */
    @Headers("api-version:6")
    @POST("service/classes/index")
    Observable<BaseRespose<List<ClassAllBean>>> getClassAllData(@Body RequestBody body);

    /**
     * The heartbeat posts the caller's body to product/accesslog and returns only the envelope.
     * Each subscription sends another beat.
     */
    @POST("service/product/accesslog")
    Observable<BaseRespose> sendHeartBeat(@Body RequestBody body);

    @POST("service/profile/getcustomsubject")
    Observable<BaseRespose<CustomSubjectBean>> getCustomSubject();

    @POST("service/profile/delcustomsubject")
    Observable<BaseRespose> delCustomSubject(@Body RequestBody body);

    @POST("service/profile/addcustomsubject")
    Observable<BaseRespose> addCustomSubject(@Body RequestBody body);

    @POST("upload/classgrouplogosignature")
    Observable<BaseRespose<UpLoadSignature>> classGroupImgUpLoadSignature();

    /**
     * Shares upload/tempsignature with tempsignature. This method decodes CommImgUpLoad, while
     * that one reads the same path as AliyunUpload.
     */
    @POST("service/upload/tempsignature")
    Observable<BaseRespose<CommImgUpLoad>> commonImgUpLoadSignature(@Body RequestBody body);

    @POST("service/upload/livemarksignature")
    Observable<BaseRespose<CommImgUpLoad>> liveMarkImgUpLoadSignature();

    /**
     * Adding a mark returns the created LiveMark. Updating and deleting return only the envelope,
     * and getLiveMarkPonit lists the marks as MarkPonit items.
     */
    @POST("service/live/addmark")
    Observable<BaseRespose<LiveMark>> addLiveMark(@Body RequestBody body);

    @POST("service/live/updatemark")
    Observable<BaseRespose> updateLiveMark(@Body RequestBody body);

    @POST("service/live/deletemark")
    Observable<BaseRespose> deletemark(@Body RequestBody body);

    @POST("service/live/getmark")
    Observable<BaseRespose<List<MarkPonit>>> getLiveMarkPonit(@Body RequestBody body);

    @POST("service/live/reviewlist")
    Observable<BaseRespose<LiveChapterMarkList>> getAllChapterLiveMark(@Body RequestBody body);

    /**
     * The versioned phone binding decodes AccountBindPhone, while the unversioned bindphone on the
     * same path ignores any payload.
     */
    @Headers("api-version:1")
    @POST("service/profile/bindphone")
    Observable<BaseRespose<AccountBindPhone>> bindPhone(@Body RequestBody body);

    @POST("service/upload/resourcesignature")
    Observable<BaseRespose<UpLoadSignature>> resourceUpLoadSignatureV2();

    @POST("service/practice/addwrong")
    Observable<BaseRespose> addWrong(@Body RequestBody body);

    @POST("service/homework/addquestion")
    Observable<BaseRespose> addquestion(@Body RequestBody body);

    @POST("service/practice/feedback")
    Observable<BaseRespose> aiFeedback(@Body RequestBody body);

    @POST("service/course/buy")
    Observable<BaseRespose<RewardOrderInfo>> buyCourse(@Body RequestBody body);

    @POST("service/questionanswering/submitcomment")
    Observable<BaseRespose> commentAnswer(@Body RequestBody body);

    @POST("service/course/submitcomment")
    Observable<BaseRespose> commentCourse(@Body RequestBody body);

    @POST("service/live/submitcomment")
    Observable<BaseRespose> commentLive(@Body RequestBody body);

    @POST("service/profile/reply")
    Observable<BaseRespose> commentReply(@Body RequestBody body);

    @POST("service/upload/qaimagesignature")
    Observable<BaseRespose<UpLoadSignature>> createAnsQuesImgUpLoadSignature();

    @POST("service/upload/microspeachaudiosignature")
    Observable<BaseRespose<UpLoadSignature>> createMicrospeachAudioSignature();

    @POST("service/classes/delete")
    Observable<BaseRespose> deleteClass(@Body RequestBody body);

    @POST("service/classes/deleteclassvideo")
    Observable<BaseRespose> deleteClassVideo(@Body RequestBody body);

    @POST("service/microspeach/delete")
    Observable<BaseRespose> deleteMicroLessonVideo(@Body RequestBody body);

    @POST("service/classes/deleteclassresource")
    Observable<BaseRespose> deleteResourceFromClass(@Body RequestBody body);

    /**
     * The only delete here wrapped in DeleteTinyClassResponse instead of BaseRespose, so its reply
     * is unwrapped differently from the other deletes.
     */
    @POST("service/profile/deletevideo")
    Observable<DeleteTinyClassResponse> deleteTinyClass(@Body RequestBody body);

    @POST("service/profile/deletewrongquestion")
    Observable<BaseRespose> deleteWrongQuestion(@Body RequestBody body);

    @POST("service/course/favourite")
    Observable<BaseRespose> favoriteCourse(@Body RequestBody body);

    /**
     * The AI homework detail is read from AIHomework/taskDetail. The practice endpoints below
     * handle the drill itself.
     */
    @POST("service/AIHomework/taskDetail")
    Observable<BaseRespose<AiDrillDetail>> getAiDrillDetail(@Body RequestBody body);

    @POST("service/practice/getProgress")
    Observable<BaseRespose<List<AIDrillProgress>>> getAiDrillProgress(@Body RequestBody body);

    /**
     * The drill begins with practice/start and continues with practice/next. Both decode
     * AiDrillDoingInfo, so one handler can process each question step.
     */
    @POST("service/practice/start")
    Observable<BaseRespose<AiDrillDoingInfo>> getAiDrillQuestion(@Body RequestBody body);

    /**
     * The drill result comes back as DrillResult, while getAiHomeworkResult below reads
     * AIHomework/result as AiHomeworkResult.
     */
    @POST("service/practice/result")
    Observable<BaseRespose<DrillResult>> getAiDrillResult(@Body RequestBody body);

    @POST("service/practice/videoplaylog")
    Observable<BaseRespose<PlayRecoderId>> getAiHomeworkRecordId(@Body RequestBody body);

    @POST("service/AIHomework/result")
    Observable<BaseRespose<AiHomeworkResult>> getAiHomeworkResult(@Body RequestBody body);

    @POST("service/practice/videoDetail")
    Observable<BaseRespose<AIVideoDetail>> getAiHomeworkVideoDetail(@Body RequestBody body);

    @POST("service/questionanswering/answerdetail")
    Observable<BaseRespose<AnswerDetail>> getAnswerDetail(@Body RequestBody body);

    @POST("service/profile/purchaselist")
    Observable<BaseRespose<List<Brought>>> getBroughtTinyClass(@Body RequestBody body);

    /**
     * Decodes a list of Level0Item for the practice chapter list.
     */
    @POST("service/practice/chapterList")
    Observable<BaseRespose<List<Level0Item>>> getChapterList(@Body RequestBody body);

    @POST("service/homework/stucompletestat")
    Observable<BaseRespose<List<StuHomeWorkCompletion>>> getClassCompletion(@Body RequestBody body);

    @POST("service/profile/encashmentparams")
    Observable<BaseRespose<DepositInfo>> getDepositInfo();

    @POST("service/profile/favouritelist")
    Observable<BaseRespose<List<Course>>> getFavoriteCourse(@Body RequestBody body);

    @POST("service/profile/favouritelist")
    Observable<BaseRespose<List<Live>>> getFavoriteLive(@Body RequestBody body);

    @POST("service/practice/filterlist")
    Observable<BaseRespose<List<FilterData>>> getFilterList();

    @POST("service/live/chapters")
    Observable<BaseRespose<LiveChapterChild>> getLiveChapters(@Body RequestBody body);

    @POST("service/live/getliveresource")
    Observable<BaseRespose<CourseRes>> getLiveRes(@Body RequestBody body);

    @POST("service/upload/microspeachsignature")
    Observable<BaseRespose<UpLoadSignature>> getMicroLessonAnswerImgUpLoadSignature();

    @POST("service/microspeach/taskLogList")
    Observable<BaseRespose<List<MicroLesson>>> getMicroLessonRecordList(@Body RequestBody body);

    @Headers("api-version:1")
    @POST("service/microspeach/detail")
    Observable<BaseRespose<MicroLessonVideoDetail>> getMicroLessonVideoDetail(@Body RequestBody body);

    /**
     * Reads service/profile/videos as one MyTinyClassLevel. This is the same path as
     * getMyTinyClassList, which expects a list.
     */
    @POST("service/profile/videos")
    Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(@Body RequestBody body);

    @POST("service/profile/getmystorageinfo")
    Observable<BaseRespose<StorageInfo>> getMystorageinfo();

    @POST("service/practice/next")
    Observable<BaseRespose<AiDrillDoingInfo>> getNextAiDrillQuestion(@Body RequestBody body);

    /**
     * homework/getanalysis is declared twice: this method reads one OnlineQuestionAnalysis, and
     * getQuestionAnalysis reads a list of StandardAnalysis.
     */
    @POST("service/homework/getanalysis")
    Observable<BaseRespose<OnlineQuestionAnalysis>> getOnlineQuestionAnalysis(@Body RequestBody body);

    @POST("service/questionanswering/participationdetail")
    Observable<BaseRespose<SubmitStatistics>> getQuesToAnsParticipation(@Body RequestBody body);

    @POST("service/homework/getanalysis")
    Observable<BaseRespose<List<StandardAnalysis>>> getQuestionAnalysis(@Body RequestBody body);

    /**
     * The question list pins api-version 2, while questiondetail pins version 1 and returns one
     * QuestionAnswerBean.
     */
    @Headers("api-version:2")
    @POST("service/questionanswering/questionlist")
    Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionAnswerList(@Body RequestBody body);

    @Headers("api-version:1")
    @POST("service/questionanswering/questiondetail")
    Observable<BaseRespose<QuestionAnswerBean>> getQuestionDetail(@Body RequestBody body);

    /**
     * The homework question list takes a per-call Cache-Control header and decodes
     * MyQuestionLevel.
     */
    @POST("service/homework/questlist")
    Observable<BaseRespose<MyQuestionLevel>> getQuestions(@Header("Cache-Control") String cacheControl, @Body RequestBody body);

    @POST("service/resources/getresourcedetail")
    Observable<BaseRespose<ResourceDetail>> getResourceDetail(@Body RequestBody body);

    @POST("service/live/getreviewrecord")
    Observable<BaseRespose<ReSeePlayRecord>> getReviewRecord(@Body RequestBody body);

    @POST("service/classes/msgmylist")
    Observable<BaseRespose<SimpleClassInfo>> getSimpleClassDetail(@Body RequestBody body);

    /**
     * Decoded into HomeClassResponse, a wrapper distinct from BaseRespose, and takes no body.
     */
    @POST("service/classes/simplelist")
    Observable<HomeClassResponse<List<SimpleClassInfo>>> getSimpleClassInfo();

    @POST("service/ucenter/getuserinfo")
    Observable<BaseRespose<SimpleUserInfo>> getSimpleUserInfo(@Body RequestBody body);

    @POST("service/profile/selllistdetail")
    Observable<BaseRespose<List<SoldDetail>>> getSoldDtail(@Body RequestBody body);

    @POST("service/profile/selllist")
    Observable<BaseRespose<List<SoldTinyClass>>> getSoldTinyClass(@Body RequestBody body);

    @POST("service/ucenter/courses")
    Observable<BaseRespose<MySpaceCourse>> getSomeOneCourses(@Body RequestBody body);

    @POST("service/profile/studentcomment")
    Observable<BaseRespose<List<MyComment>>> getStudentCommentList(@Body RequestBody body);

    /**
     * The submitted micro-lesson list pins api-version 1. The participation statistics path below
     * is unversioned and decodes SubmitStatistics, the same type as getQuesToAnsParticipation.
     */
    @Headers("api-version:1")
    @POST("service/microspeach/list")
    Observable<BaseRespose<List<SubmitMicroLessonItem>>> getSubmitMicroLessonList(@Body RequestBody body);

    @POST("service/microspeach/participationdetail")
    Observable<BaseRespose<SubmitStatistics>> getSubmitStatistics(@Body RequestBody body);

    @POST("service/profile/videostatistic")
    Observable<BaseRespose<List<TinyClassLookingRecord>>> getTinyClassLookingRecord(@Body RequestBody body);

    @POST("service/profile/setvideopricedetail")
    Observable<BaseRespose<TinyClassPriceDetail>> getTinyClassPriceDetail(@Body RequestBody body);

    @POST("service/videos/jpushvideosinfo")
    Observable<BaseRespose<JPushTinyCls>> getTinyClsInfo(@Body RequestBody body);

    @POST("service/ucenter/comment")
    Observable<BaseRespose<UserComment>> getUserComment(@Body RequestBody body);

    /**
     * The VIP detail is the only call pinned to api-version 4. It takes no body.
     */
    @Headers("api-version:4")
    @POST("service/vipuser/detail")
    Observable<BaseRespose<VipDetailBean>> getVipDetail();

    /**
     * The wrong-question list takes no body, while the per-item call needs one. Both pin
     * api-version 1.
     */
    @Headers("api-version:1")
    @POST("service/profile/wronglist")
    Observable<BaseRespose<List<WrongList>>> getWrongQuestionList();

    @Headers("api-version:1")
    @POST("service/profile/wrongquest")
    Observable<BaseRespose<List<WrongQuestion>>> getWrongQuestions(@Body RequestBody body);

    @POST("service/login/jpushbind")
    Observable<BaseRespose> jpushBind(@Body RequestBody body);

    /**
     * The two permission methods post to the same updatepermittype path with the same signature,
     * so they differ only in name.
     */
    @POST("service/profile/updatepermittype")
    Observable<BaseRespose> modifySomeTinyClassAuthority(@Body RequestBody body);

    @POST("service/profile/updatepermittype")
    Observable<BaseRespose> modifyTinyClassAutority(@Body RequestBody body);

    @POST("service/profile/payagain")
    Observable<BaseRespose<RewardOrderInfo>> payAgain(@Body RequestBody body);

    @POST("service/microspeach/publish")
    Observable<BaseRespose> publishMicroLesson(@Body RequestBody body);

    @POST("service/live/reviewrecord")
    Observable<BaseRespose> recordLiveResee(@Body RequestBody body);

    @POST("service/vipuser/activate")
    Observable<BaseRespose> redeemCode(@Body RequestBody body);

    /**
     * Returns RedirectBaseRespose directly, with no type argument, in place of the usual
     * BaseRespose envelope.
     */
    @POST("service/wkb/redirectparam")
    Observable<RedirectBaseRespose> redirectParam(@Body RequestBody body);

    /**
     * The payload is a plain String, so whatever the create call puts in the envelope's data is
     * handed back unparsed.
     */
    @POST("service/homework/create")
    Observable<BaseRespose<String>> releaseHomeWorkSuccess(@Body RequestBody body);

    @POST("service/profile/addclassresource")
    Observable<BaseRespose> releaseResourcesToClass(@Body RequestBody body);

    @POST("service/profile/addclassvideo")
    Observable<BaseRespose> releaseTinyClassToClass(@Body RequestBody body);

    @POST("service/profile/saveaccount")
    Observable<BaseRespose> saveAccount(@Body RequestBody body);

    /**
     * The saves return different types: savevideofile and the voice temp save give SaveFile, the
     * image temp save gives SaveImg and saveVideo gives FileSaved.
     */
    @POST("service/upload/savevideofile")
    Observable<BaseRespose<SaveFile>> saveTempFile(@Body RequestBody body);

    /**
     * Shares upload/tempsavefile with tempsavefileVoice. The image method decodes SaveImg and the
     * voice method decodes SaveFile.
     */
    @POST("service/upload/tempsavefile")
    Observable<BaseRespose<SaveImg>> saveTempImg(@Body RequestBody body);

    @POST("service/upload/savevideo")
    Observable<BaseRespose<FileSaved>> saveVideo(@Body RequestBody body);

    @POST("service/profile/setgrade")
    Observable<BaseRespose> setUserGrade(@Body RequestBody body);

    @POST("service/profile/smscodebindphone")
    Observable<BaseRespose> smscodebindphone(@Body RequestBody body);

    @POST("service/profile/submitwrongquestion")
    Observable<BaseRespose> submitWrongQuestion(@Body RequestBody body);

    @POST("service/upload/tempsavefile")
    Observable<BaseRespose<SaveFile>> tempsavefileVoice(@Body RequestBody body);

    /**
     * Reads the same tempsignature path as commonImgUpLoadSignature, but as AliyunUpload.
     */
    @POST("service/upload/tempsignature")
    Observable<BaseRespose<AliyunUpload>> tempsignature(@Body RequestBody body);

    @POST("service/profile/updateusertile")
    Observable<BaseRespose> updateUsertile(@Body RequestBody body);

    /**
     * The avatar signature takes no body and returns UpLoadSignature. The multipart avatar upload
     * itself goes through userAvatarUpLoad with an explicit URL.
     */
    @POST("service/upload/useravatarsignature")
    Observable<BaseRespose<UpLoadSignature>> userAvatar();

    /**
     * Posts a body to videosignature2 and reads UpLoadSignature. The older videosignature call
     * sends no body.
     */
    @POST("service/upload/videosignature2")
    Observable<BaseRespose<UpLoadSignature>> videoUpLoadSignatureV2(@Body RequestBody body);
}
