/*
 * Previews a recorded video whose file path arrives in the launching intent, lets the user enter a
 * title of up to 140 characters, and publishes the video with the topic taken from the intent URI.
 * Playback is tied to the preview surface: creating the surface builds and prepares a MediaPlayer,
 * and destroying it releases the player. Taps on the centre area play or pause the video, and the
 * publish button starts an upload through TBAVRecorderManager. That manager reports back through
 * the IPublishFeedListener callbacks, which open, update and switch a single progress/success
 * dialog using the shared mUploading flag. finish() sends RESULT_OK after a successful publish;
 * otherwise it hands the typed title back to the caller.
 */
package com.taobao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.av.common.IPublishFeedListener;
import com.taobao.av.logic.manage.ShareManager;
import com.taobao.av.logic.manage.TBAVRecorderManager;
import com.taobao.av.ui.view.NewDialog;
import com.taobao.av.util.NetWorkUtil;
import com.taobao.av.util.StringUtil;
import com.taobao.av.util.SystemUtil;
import com.taobao.login4android.api.Login;
import com.taobao.taorecorder.R;

import java.io.IOException;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONObject;

public class TaoPlayRecordVideoActivity extends Activity implements OnClickListener,IPublishFeedListener{
	
	private static final String TAG = "PublishFeed";
	
	private SurfaceView sv_video;
	private View rl_center;
	private ImageView iv_back;
	private ImageView iv_playbutton;
	private TextView tv_previewok,mTvTopic;
	private SurfaceHolder mSurfaceHolder;
	private MediaPlayer mMediaPlayer;
	private String mTopic;
	private EditText mEdtTitle;
	private ImageView mImgCover;
	private Bitmap mCoverBitmap;
	private String mTempVideoPath;
	private NewDialog mNewDialog;
	private Handler mSafeHandler;
	private TBAVRecorderManager mRecorderManager;
	private Animation anim_playbutton;
	private JSONObject mResultObj;
	private LinearLayout mLinearPreview;
	/**
	 * Set when preparing fails or the player reports an error; nothing here clears it, so from
	 * then on play and publish only show the error toast.
	 */
	private boolean isErrorVideo = false;
	/**
	 * Chooses the dialog's mode in resetDialogState: upload progress with cancel while true,
	 * publish success with share while false.
	 */
	public boolean mUploading = false;
	/**
	 * Read by finish() to choose RESULT_OK over RESULT_CANCELED.
	 */
	private boolean mPubSuccess;
	private boolean isSaving= false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taorecorder_activity_taoplayvideo);
		sv_video = (SurfaceView) findViewById(R.id.sv_video);
		mSurfaceHolder = sv_video.getHolder();
		// The surface callback creates and releases the player, so playback cannot start before
		// the surface exists.
		mSurfaceHolder.addCallback(surfaceCallback);
		//设置Surface不维护缓冲。
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		rl_center = findViewById(R.id.rl_center);
		rl_center.setOnClickListener(this);
		// Created on the main thread; used to delay the preview-layout swap after sharing.
		mSafeHandler = new Handler();
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_playbutton = (ImageView) findViewById(R.id.iv_playbutton);
		tv_previewok = (TextView) findViewById(R.id.tv_previewok);
		tv_previewok.setOnClickListener(this);
		mEdtTitle = (EditText) findViewById(R.id.et_title);
		mEdtTitle.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter only hides the keyboard; returning false lets the EditText still process
				// the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					//隐藏键盘
			        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}

		});
		
		// LengthFilter(140) still does the truncation; the subclass only adds a toast when text is
		// typed into a field already at 140 characters. For example, with dest length 140 and
		// source "a", the toast shows and super.filter returns an empty result, rejecting the
		// character. The toast is throttled by interval milliseconds, and duration 0 is
		// Toast.LENGTH_SHORT.
		InputFilter[] filters = {new LengthFilter(140){
            private long toastTime;
            private int interval = 1;
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.length() > 0 &&
                        dest.length() == 140 &&
                        System.currentTimeMillis() - toastTime > interval){
                    toastTime = System.currentTimeMillis();
                    Toast.makeText(TaoPlayRecordVideoActivity.this, getString(R.string.taorecorder_pub_reach_limit),0).show();
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }};  
		mEdtTitle.setFilters(filters);
		mImgCover = (ImageView) findViewById(R.id.img_cover);
		mTvTopic = (TextView) findViewById(R.id.tv_topic);
		setTopic();
		// Missing extras throw here; the exception is swallowed and mTempVideoPath stays null,
		// which makes the check below finish the activity.
		try {
			Bundle bundle = getIntent().getExtras();
			mTempVideoPath = bundle.getString("tempVideoPath");
			// Restores a title the caller got back earlier from finish() under the same key.
			String str = bundle.getString("pub_title_key");
			if (!TextUtils.isEmpty(str)) {
				mEdtTitle.setText(str);
				mEdtTitle.setSelection(str.length());
			}
		} catch (Exception e) {
			
		}
		
		if (TextUtils.isEmpty(mTempVideoPath)) {
			this.finish();
		} else {
			// The thumbnail covers the surface until playback starts and comes back on completion;
			// it is recycled in onDestroy.
			mCoverBitmap = ThumbnailUtils.createVideoThumbnail(mTempVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
			mImgCover.setImageBitmap(mCoverBitmap);
			
			mLinearPreview = (LinearLayout) findViewById(R.id.ll_previewok);
			findViewById(R.id.tv_back_to_topic).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TaoPlayRecordVideoActivity.this.finish();
				}
			});
			findViewById(R.id.tv_share).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// mResultObj is null until onPublishFeedSuccess stores the publish result.
					ShareManager.share(TaoPlayRecordVideoActivity.this, "3",mResultObj);
				}
			});
		}
	}
	
	private void setTopic(){
		// Reads the "topic" query parameter of the intent's data URI; publish() later sends this
		// text as the topic.
		mTvTopic.setText(StringUtil.getQueryValue(getIntent().getData(), "topic"));
	}
	
	/**
	 * Runs on every surfaceCreated, so each new surface gets a new player prepared from the start
	 * of the file. prepare() is synchronous; any failure only sets isErrorVideo and leaves the
	 * unprepared player in mMediaPlayer.
	 */
	private void initVideo(){
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// On error, the cover and play button are restored, the player is released and
				// nulled, and the flag then blocks further play attempts.
				finishVideo();
				stopVideo();
				isErrorVideo = true;
				Toast.makeText(TaoPlayRecordVideoActivity.this, getString(R.string.taorecorder_videoerror), Toast.LENGTH_SHORT).show();
				return false;
			}
			
		});
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				finishVideo();
			}
		});
		// The display must be bound before prepare so decoded frames go to this surface.
		mMediaPlayer.setDisplay(mSurfaceHolder);
        try {
            mMediaPlayer.setDataSource(mTempVideoPath);
            mMediaPlayer.prepare(); 
            
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            isErrorVideo = true;
        } catch (SecurityException e) {
            e.printStackTrace();
            isErrorVideo = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isErrorVideo = true;
        } catch (IOException e) {
            e.printStackTrace();
            isErrorVideo = true;
        }
        // Loaded once and reused across re-created players; when it ends, the play button is
        // hidden unless an error occurred meanwhile.
        if (anim_playbutton == null) {
        	anim_playbutton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.taorecorder_alpha_hide);
        	anim_playbutton.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if (!isErrorVideo) {
						iv_playbutton.setVisibility(View.GONE);
					}
				}
			});
        }
        
	}
	
	/**
	 * Expects a prepared player; callers check mMediaPlayer and isErrorVideo first. The button is
	 * hidden at once and the fade animation is still played on it.
	 */
	public void startVideo() {
		mMediaPlayer.start();  
		iv_playbutton.setVisibility(View.GONE);
		mImgCover.setVisibility(View.GONE);
		iv_playbutton.startAnimation(anim_playbutton);
	}
	
	/**
	 * The play button reappears as the pause indicator.
	 */
	public void pauseVideo() {
		if(mMediaPlayer != null && iv_playbutton != null){
			mMediaPlayer.pause();
			iv_playbutton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * After completion, a later start() replays from the beginning, so the cover and play button
	 * are shown as before the first play.
	 */
	public void finishVideo() {
		mImgCover.setVisibility(View.VISIBLE);
		iv_playbutton.setVisibility(View.VISIBLE);
	}

	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			initVideo();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The holder is cleared before the player that draws on it is released.
			mSurfaceHolder = null;
			stopVideo();
		}
	};
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
			return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * The null checks make this safe to repeat from the error listener, surface loss and
	 * onDestroy. Nulling the field keeps the click handlers from touching a released player.
	 */
	private void stopVideo(){
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (iv_playbutton != null) {
			iv_playbutton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The player is released first, then any in-flight upload manager is destroyed, then the
		// cover bitmap is recycled once.
		stopVideo();
		if(mRecorderManager != null) {
			mRecorderManager.destroy();
		}
		if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
			mCoverBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.tv_previewok) {
			// Publishing is refused for a broken video, pauses playback if running, and needs an
			// available network.
			if (isErrorVideo) {
				Toast.makeText(TaoPlayRecordVideoActivity.this, getString(R.string.taorecorder_videoerror), Toast.LENGTH_SHORT).show();
			} else {
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					pauseVideo();
				}
				if (!NetWorkUtil.isNetworkAvailable(this)) {
					Toast.makeText(this, getString(R.string.taorecorder_no_network), Toast.LENGTH_LONG).show();
				} else {
					publish();
				}
			}
		} else if (id == R.id.rl_center) {
			// The centre area toggles playback; without a usable player it only shows the error
			// toast.
			if (!isErrorVideo && mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					pauseVideo();
				} else {
					startVideo();
				}
			} else {
				Toast.makeText(this, getString(R.string.taorecorder_videoerror), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Closes the dialog and shows the message only when it is non-empty.
	 */
	private void uploadFailed(String msg){
		dismissDialog();
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The dialog is built once. The left button closes both the dialog and the activity. The right
	 * button cancels an upload by destroying the manager, or after success it shares and, 500 ms
	 * later, swaps the publish button for the preview layout.
	 */
	private void showDialog() {
		if (mNewDialog == null) {
			mNewDialog = new NewDialog(this);
			mNewDialog.setLeftMsgListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog();
					finish();
				}
			});
			mNewDialog.setRightMsgListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mUploading) {
						dismissDialog();
						// 取消上传操作
						if (mRecorderManager != null) {
							mRecorderManager.destroy();
						}
						mUploading = false;
					} else {
						// 分享
						dismissDialog();
						ShareManager.share(TaoPlayRecordVideoActivity.this, "3", mResultObj);
						mSafeHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								mLinearPreview.setVisibility(View.VISIBLE);
								tv_previewok.setVisibility(View.GONE);
							}
						}, 500);
					}
				}
			});
		}
		// Reset on every show so the text and buttons match the current mUploading value.
		resetDialogState();
		mNewDialog.show();
	}

	private void resetDialogState() {
		if (mUploading) {
			// The upload message starts at 0%; onVideoUploadProgress updates it.
			mNewDialog.setMsg(String.format(getString(R.string.taorecorder_video_uploading), "0%"));
			mNewDialog.setLeftMsgVisible(View.GONE);
			mNewDialog.setRightMsg(getString(R.string.taorecorder_video_cancel_upload));
		} else {
			mNewDialog.setMsg(getString(R.string.taorecorder_video_publish_success));
			mNewDialog.setLeftMsgVisible(View.VISIBLE);
			mNewDialog.setRightMsg(getString(R.string.taorecorder_share));
		}
	}
	
	private void dismissDialog() {
		if (mNewDialog != null && mNewDialog.isShowing()) {
			mNewDialog.dismiss();
			// Reset after dismissal too, so a reused dialog never keeps a stale progress message.
			resetDialogState();
		}
	}
	
	@Override
	public void onCoverUploadSuccess(UploadFileInfo uploadFileInfo, String url) {
		//封面图片上传成功
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onCoverUploadSuccess>>>>" + "uploadFileInfo:" + uploadFileInfo.toString() + ",url:" + url);
		}
	}
	
	@Override
	public void onCoverUploadError(String errorPart1, String errorPart2, String errorPart3) {
		//封面图片上传失败
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onCoverUploadError>>>>" +  ":" + errorPart1 + errorPart2 + errorPart3);
		}
		
		// A cover failure and a video failure end the same way: the dialog closes and one failure
		// toast shows.
		uploadFailed(getString(R.string.taorecorder_video_upload_failed));
	}
	
	@Override
	public void onCoverUploadProgress(int progress) {
		//封面图片上传进度
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onCoverUploadProgress>>>>" + ":" + progress);
		}
	}
	
	@Override
	public void onCoverUploadStart() {
		//封面图片开始上传
		mUploading = true;
		showDialog();
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onCoverUploadStart>>>>");
		}
	}
	
	@Override
	public void onVideoUploadSuccess(UploadFileInfo uploadFileInfo, String url) {
		//视频上传成功
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onVideoUploadSuccess>>>>" + "uploadFileInfo:" + uploadFileInfo.toString() +  ",url:" + url);
		}
	}
	
	@Override
	public void onVideoUploadError(String errorPart1, String errorPart2, String errorPart3) {
		//视频上传失败
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onVideoUploadError>>>>" +  ":" + errorPart1 + errorPart2 + errorPart3);
		}
		uploadFailed(getString(R.string.taorecorder_video_upload_failed));
	}
	
	@Override
	public void onVideoUploadProgress(int progress) {
		//视频上传进度
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onVideoUploadProgress>>>>" + ":" + progress);
		}
		if(mNewDialog != null && mNewDialog.isShowing()) {
			// Progress is capped below completion: 42 shows "42%", while 100 or more shows "99%".
			// The success text appears only once onPublishFeedSuccess arrives.
			mNewDialog.setMsg(String.format(getString(R.string.taorecorder_video_uploading), (progress>=100?(99+"%"):(progress+"%"))));
		}
	}
	
	@Override
	public void onVideoUploadStart() {
		//视频开始上传
		if (SystemUtil.isApkDebugable()) {
			Log.d(TAG, "onVideoUploadStart>>>>");
		}
	}
	
	@Override
	public void onPublishFeedSuccess(JSONObject obj) {
		// Kept for the share buttons; the back icon changes to a close icon once the feed is
		// published.
		mResultObj = obj;
		iv_back.setImageResource(R.drawable.taorecorder_recorder_close);
		//点晒成功
		mPubSuccess = true;
		mUploading = false;
		// If the dialog is open, it switches to success mode, where the right button now shares
		// instead of cancelling.
		if(mNewDialog != null && mNewDialog.isShowing()) {
			mNewDialog.setMsg(getResources().getString(R.string.taorecorder_video_publish_success));
			resetDialogState();
		}
		
	}
	
	@Override
	public void onPublishFeedError(String errMsg) {
		//点晒失败
		if(TextUtils.isEmpty(errMsg)){
			// Falls back to a generic publish-failure text when the error message is empty.
			uploadFailed(getResources().getString(R.string.taorecorder_video_publish_failed));
		}else{
			uploadFailed(errMsg);
		}
		
	}
	
	
	@Override
	public void finish() {
		// Also reached from onCreate's early exit and from both close buttons. On success the
		// original intent is returned unchanged; otherwise the current title is attached under
		// pub_title_key, which onCreate reads back.
		if(mPubSuccess){
			//点晒成功，回传原始intent
			this.setResult(RESULT_OK, getIntent());
		}else{
			getIntent().putExtra("pub_title_key", mEdtTitle.getText().toString());
			this.setResult(RESULT_CANCELED, getIntent());
		}
		super.finish();
	}

	/**
	 * With no valid session this only starts login and publishes nothing, so the user must tap
	 * publish again. Each call builds a new manager with this activity as both context and
	 * listener, and the trimmed title or "" is sent.
	 */
	private void publish() {
		boolean isSessionValid=Login.checkSessionValid();
    	if(!isSessionValid){
    		Login.login(true);
    	}else {
    		mRecorderManager = new TBAVRecorderManager(this, this);
    		//上传进度回调给当前页面
    		final String title = mEdtTitle.getText().toString();
    		mRecorderManager.publishFeed(mTempVideoPath, mTvTopic.getText().toString(), TextUtils.isEmpty(title) ? "" : title.trim(), "2000");
    		
		}
	}
}
