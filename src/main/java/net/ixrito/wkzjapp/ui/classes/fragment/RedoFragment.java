/*
 * Shows one homework question and collects the student's answer for it: the question type,
 * description and images, a text answer and a horizontal strip of attached media. The BaseHomeWork
 * read from the arguments is shared state: the text watcher, addMedia and removeMedia write
 * straight into it, and getChildBaseHomework hands that same object to the host. New media arrive
 * through onActivityResult after the add menu starts a picker or recorder. Each item is converted
 * to a Media, appended to the answer data and then added to the adapter, while convertedMedia
 * links each added item to its converted copy so that a later delete removes the right entry.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.socks.library.KLog;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.interf.redo.IReDoChild;
import net.ixrito.wkzjapp.bean.interf.redo.IReDoParent;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.bean.media.MediaVoice;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.ui.classes.activity.AddMyTinyClassToAnalysisActivity;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionImageDetailActivity;
import net.ixrito.wkzjapp.ui.classes.adapter.AddAnalysisAdapter;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Implements IReDoChild so the host activity can fetch the homework this page edits.
 */
public class RedoFragment extends BaseFragment implements IReDoChild {

    @Bind(R.id.rv)
    RecyclerView rv;

    @Bind(R.id.qstn_detail_title)
    TextView questTitle;

    @Bind(R.id.qstn_detail_images)
    LinearLayout questImages;

    @Bind(R.id.qstn_detail_desc)
    TextView questDesc;

    @Bind(R.id.et_answer_desc)
    EditText et_answer_desc;


    private BaseHomeWork baseHomework;
    private int index;
    private AddAnalysisAdapter adapter;
    /**
     * Keys are compared by identity, not equals, so two adapter items that compare equal still map
     * to their own converted Media; entries are added in addMedia and removed in removeMedia.
     */
    private final Map<IMedia, Media> convertedMedia = new IdentityHashMap<>();

    /**
     * Packs the homework and the question's zero-based position into the arguments under the keys
     * that getArguementData reads back; the position only feeds the title number.
     */
    public static RedoFragment getInstance(BaseHomeWork baseHomeWork, int index){
        RedoFragment redoFragment = new RedoFragment();
        Bundle args = new Bundle();
        args.putParcelable("tag_base_homework",baseHomeWork);
        args.putInt("index",index);
        redoFragment.setArguments(args);
        return redoFragment;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.frg_re_do;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Arguments must be read first, since every later step dereferences baseHomework.
        getArguementData();
        showSubject();
    }

    private void showSubject() {
        showQuestionDetail();
        initMediaChooser();
    }

    private void showQuestionDetail() {
        // The title is the one-based number plus a type label: e.g. index 0 with type "02" gives
        // "1 多选" (multiple choice), "01" is single choice and "03" is an open answer. Any other
        // type leaves the title untouched.
        switch (baseHomework.getQuesttype()) {
            case "01":
                questTitle.setText((index+1) + " 单选");
                break;
            case "02":
                questTitle.setText((index+1) + " 多选");
                break;
            case "03":
                questTitle.setText((index+1) + " 解答题");
                break;
        }

        String desc = baseHomework.getQuestdesc();
        // An empty description hides the view so it takes no space.
        if (StringUtils.isEmpty(desc)) {
            questDesc.setVisibility(View.GONE);
        } else {
            questDesc.setVisibility(View.VISIBLE);
            questDesc.setText(desc);
        }

        // Cleared first so that building the view again does not duplicate the images.
        questImages.removeAllViews();
        int imageIndex = 0;
        for (MediaPic qstnImage : baseHomework.getImages()) {
            RoundedImageView image = new RoundedImageView(getActivity());
            // The tag stores the image's position in getImages(), which the click handler reads
            // back to open the detail screen at that image.
            image.setTag(R.id.tag_answer_idx, imageIndex++);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 10;
            // Scales the height to a full-width display: e.g. an image 2160 wide and 1600 high on
            // a 1080-wide screen gives scale 2 and height 800. When scale is not positive, the
            // height stays WRAP_CONTENT.
            double scale = qstnImage.getWidth() / DisplayUtil.getScreenWidth(getActivity());
            if (scale > 0) {
                layoutParams.height = (int) (qstnImage.getHeight() / scale);
            }
            image.setLayoutParams(layoutParams);
            image.setBorderColor(getResources().getColor(R.color.common_gray));
            image.setBorderWidth(1.0F);
            image.setCornerRadius(6.0F);
            ImageLoaderUtils.display(getActivity(), image, qstnImage.getUri());
            questImages.addView(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idx = (int) v.getTag(R.id.tag_answer_idx);
                    QuestionImageDetailActivity.startAction(getActivity(), idx, baseHomework);
                }
            });
        }
        et_answer_desc.setText(baseHomework.getAnswertext());
        // Places the cursor after the existing answer so typing continues at its end.
        et_answer_desc.setSelection(baseHomework.getAnswertext().length());

        et_answer_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is written back into the shared homework object at once, so no
                // separate save step is needed.
                baseHomework.setAnswertext(s.toString());
            }
        });
    }

    private void initMediaChooser() {
        adapter = new AddAnalysisAdapter(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        rv.smoothScrollToPosition(adapter.getItemCount() - 1);

        adapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add(getString(R.string.pic_answer));
                menuItems.add(getString(R.string.rec_answer));
                menuItems.add(getString(R.string.voice_answer));
                menuItems.add(getString(R.string.my_tiny_class_answer));

                new NormalSelectionDialog.Builder(getActivity())
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Menu positions follow the order of menuItems: 0 picks pictures,
                                // 1 opens recording with the question images, 2 records voice, and
                                // 3 picks from the user's own tiny classes under request code
                                // 1006. The dialog is dismissed after any choice.
                                switch (position) {
                                    case 0:
                                        MyUtils.startImgSelectorByFrg(RedoFragment.this);
                                        break;
                                    case 1:
                                        JumpManager.getInstance().toRecord(RedoFragment.this, getMediaPics());
                                        break;
                                    case 2:
                                        microLessonVoice();
                                        break;
                                    case 3:
                                        startActivityForResult(AddMyTinyClassToAnalysisActivity.class, 1006);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .setDatas(menuItems)
                        .show();
            }
        });

        adapter.setOnDelClickListener(new AddAnalysisAdapter.OnDelClickListener() {
            @Override
            public void onDel(View view, IMedia media) {
                // Updates the homework's answer data for the deleted item.
                removeMedia(media);
            }
        });

        // Restores previously saved answers; the items are copied into a fresh list so the adapter
        // is not handed the homework's own list object.
        if (baseHomework.getAnswerdata() != null && baseHomework.getAnswerdata().size() > 0) {
            List<IMedia> temp = new ArrayList<>();
            temp.addAll(baseHomework.getAnswerdata());
            adapter.replaceAll(temp);
        }
    }

    /**
     * Returns null before initMediaChooser has created the adapter, otherwise the question's
     * images.
     */
    private List<MediaPic> getMediaPics() {
        if (adapter == null) {
            return null;
        } else {
            return baseHomework.getImages();
        }
    }

    private void microLessonVoice() {
        startActivityForResult(AudioRecordActivity.class, 10019);
    }

    /**
     * Items added in this session are found through convertedMedia, and their converted Media is
     * what gets removed. Items restored from the saved answer data are already Media objects, so
     * the item itself is removed as the fallback. List.remove drops the first element equal to it.
     */
    private void removeMedia(IMedia media) {
        List<Media> answerdata = baseHomework.getAnswerdata();
        Media converted = convertedMedia.remove(media);
        if (answerdata != null) {
            answerdata.remove(converted != null ? converted : media);
        }
    }


    private void getArguementData() {
        // Expects the bundle set by getInstance; without it getArguments() returns null and
        // reading fails.
        Bundle args = getArguments();
        baseHomework = args.getParcelable("tag_base_homework");
        index = args.getInt("index");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            List<String> pathList = new ArrayList<>();
            // Each selected file contributes its compressed path when compression ran, else its
            // cropped path.
            for (LocalMedia localMedia : localMedias) {
                if (localMedia.isCompressed()) {
                    pathList.add(localMedia.getCompressPath());
                } else {
                    pathList.add(localMedia.getCutPath());
                }
            }

            List<IMedia> mediaAnswerList = new ArrayList<>();
            if (null != pathList || pathList.size() != 0) {
                // Each path becomes a picture item of type "01" with uri and path both set to it;
                // e.g. two selected files give two MediaPic entries.
                for (int i = 0; i < pathList.size(); i++) {
                    MediaPic mediaPic = new MediaPic();
                    mediaPic.setType("01");
                    mediaPic.setUri(pathList.get(i));
                    mediaPic.setPath(pathList.get(i));
                    mediaAnswerList.add(mediaPic);
                }
                // addMedia runs before adapter.addAll, so the answer data and convertedMedia
                // already hold the new items when they appear.
                addMedia(mediaAnswerList);
                adapter.addAll(mediaAnswerList);
                rv.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (requestCode == 10019 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // Handles results from AudioRecordActivity, which was started with code 10019.
            saveVoice(data);
            // 保存录音资源
        } else if (requestCode == 10005 && resultCode == Activity.RESULT_OK && data != null) {
            // 保存视频资源
            saveVideoMsg(data);
        } else if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // Tiny-class results arrive as a parcelable list under "add_tiny_class" and are logged
            // as JSON before being added.
            ArrayList<IMedia> tinyClassList = data.getParcelableArrayListExtra("add_tiny_class");
            KLog.d(new Gson().toJson(tinyClassList));
            addMedia(tinyClassList);
            adapter.addAll(tinyClassList);
            rv.smoothScrollToPosition(adapter.getItemCount() - 1);

        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK && data != null) {
            // 保存视频资源
            saveVideoMsg(data);
        }

    }

    /**
     * Video results carry a MediaLocalVideo under "mediaresult"; its type is forced to "02" so
     * that addMedia converts it as a video.
     */
    private void saveVideoMsg(Intent data) {
        MediaLocalVideo mediaLocalVideo = data.getParcelableExtra("mediaresult");
        mediaLocalVideo.setType("02");
        List<IMedia> mediaAnswerList = new ArrayList<>();
        mediaAnswerList.add(mediaLocalVideo);
        addMedia(mediaAnswerList);
        adapter.addAll(mediaAnswerList);
        rv.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Builds a voice item of type "07" from the recorded file path, with its length taken from
     * "allTime" and set to 0 when that extra is absent.
     */
    private void saveVoice(Intent data) {
        String audioPath = data.getStringExtra("audioPath");
        int allTime = data.getIntExtra("allTime", 0);
        List<IMedia> mediaAnswerList = new ArrayList<>();
        MediaVoice mediaLocalVoice = new MediaVoice();
        mediaLocalVoice.setPath(audioPath);
        mediaLocalVoice.setSeconds(allTime);
        mediaLocalVoice.setType("07");
        mediaAnswerList.add(mediaLocalVoice);
        addMedia(mediaAnswerList);
        adapter.addAll(mediaAnswerList);
    }

    /**
     * Converts each item to the Media form stored in the homework, choosing fields by type.
     * Pictures keep path, file id and size with an empty uri; videos keep only the path; voice
     * keeps uri, file id, seconds and path; tiny classes keep uri, resid and thumbnail. No
     * scheduler is set, so the whole chain runs synchronously inside subscribe and the homework is
     * updated before this method returns.
     */
    private void addMedia(List<IMedia> mediaAnswerList) {
        final List<Media> list = new ArrayList<>();
        Observable.from(mediaAnswerList).map(new Func1<IMedia, Media>() {
            @Override
            public Media call(IMedia iMedia) {
                Media media = null;
                switch (iMedia.getType()) {
                    case "01":
                        MediaPic mediaPic = (MediaPic) iMedia;
                        media = new Media();
                        media.setType("01");
                        media.setUri("");
                        media.setPath(mediaPic.getPath());
                        media.setFileid(mediaPic.getFileid());
                        media.setHeight(mediaPic.getHeight());
                        media.setWidth(mediaPic.getWidth());
                        break;
                    case "02":
                        MediaLocalVideo mediaLocalVideo = (MediaLocalVideo) iMedia;
                        media = new Media();
                        media.setType("02");
                        media.setUri("");
                        media.setPath(mediaLocalVideo.getPath());
                        break;
                    case "07":
                        MediaVoice mediaVoice = (MediaVoice) iMedia;
                        media = new Media();
                        media.setType("07");
                        media.setUri(mediaVoice.getUri());
                        media.setFileid(mediaVoice.getFileid());
                        media.setSeconds(mediaVoice.getSeconds());
                        media.setPath(mediaVoice.getPath());
                        break;
                    case "03":
                        MediaTinyCls mediaTinyCls = (MediaTinyCls) iMedia;
                        media = new Media();
                        media.setType("03");
                        media.setUri(mediaTinyCls.getUri());
                        media.setResid(mediaTinyCls.getResid());
                        media.setThumbsmall(mediaTinyCls.getThumbsmall());
                        break;
                }
                // An unknown type yields null, so it is not tracked in convertedMedia and onNext
                // drops it; e.g. a list of a picture and an item of type "05" appends just one
                // Media.
                if (media != null) {
                    convertedMedia.put(iMedia, media);
                }
                return media;
            }
        }).subscribe(new Subscriber<Media>() {
            @Override
            public void onCompleted() {
                // Appends the batch once, after every item has been mapped.
                addBaseHomeWorkMedia(list);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Media media) {
                if (media == null) {
                    return;
                }
                list.add(media);
            }
        });
    }

    /**
     * When the homework has no answer list yet, a new one holding the batch is set; otherwise the
     * batch is appended to the existing list in place.
     */
    private void addBaseHomeWorkMedia(List<Media> list) {
        List<Media> answerdata = baseHomework.getAnswerdata();
        if (answerdata == null) {
            List<Media> copy = new ArrayList<>();
            copy.addAll(list);
            baseHomework.setAnswerdata(copy);
        } else {
            baseHomework.getAnswerdata().addAll(list);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared video player when the page stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public IReDoParent getParent() {
        // The host activity must implement IReDoParent; any other host makes this cast throw
        // ClassCastException.
        return (IReDoParent) getActivity();
    }

    @Override
    public BaseHomeWork getChildBaseHomework() {
        // Returns the same instance this fragment edits, so the caller sees every change made so
        // far.
        return baseHomework;
    }
}
