/*
 * Saves a recorded video and a thumbnail cover into the public taobao folder, uploads both through
 * the mtop file uploader, and posts a video feed to the feed API once both server paths are known.
 * Work is split across two threads: file copying and thumbnail creation run on a TBAVThread
 * handler, while upload tasks are queued, listener callbacks are delivered and the feed request is
 * started on the UI thread. The cover and video uploads run independently. Each success stores its
 * server path and calls the private publishFeed, which proceeds only when both paths are present,
 * so whichever upload finishes last triggers the request. destroy cancels both uploads, stops the
 * thread and drops the activity and listener, after which callbacks skip their UI work.
 */
package com.taobao.av.logic.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.av.common.IPublishFeedListener;
import com.taobao.av.common.TBAVThread;
import com.taobao.av.util.FileUtils;
import com.taobao.av.util.MediaFileUtils;
import com.taobao.av.util.SystemUtil;
import com.taobao.login4android.api.Login;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taorecorder.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Implements Handler.Callback so it can be passed to TBAVThread, but its handleMessage acts on no
 * message.
 */
public class TBAVRecorderManager implements Handler.Callback{
	
	private static final String TAG = "TBAVRecorderManager";
	private TBAVThread mHanderThread = null;
	private Activity mActivity;
	/**
	 * Resolved once at class load; both the copied video and its cover thumbnail are written into
	 * this folder.
	 */
	private static final String VIDEO_TARGET_DIR = Environment.getExternalStorageDirectory().getPath()+File.separator+"taobao";
	
	/**
	 * Type codes for genUploadFileInfo; each selects one of the two biz codes below.
	 */
	public static final int VIDEO_TYPE = 0;
	public static final int IMAGE_TYPE = 1;
	public static final String MTOP_VIDEO_BIZ_CODE = "wantu_video";
	public static final String MTOP_IMAGE_BIZ_CODE = "m_tb_svideo_preimg";
	
	public static final int UPLOAD_VIDEO = 100;
	public static final int UPLOAD_IMAGE = 101;
	
    private String mLocalVideoPath;
    private String mLocalCoverPath;
    private UploadFileInfo mVideoInfo, mCoverInfo;
    private String mServerVideoPath;
    private String mServerCoverPath;
    /**
     * mCanceled is set through cancelPublish and blocks any later publish; mPublishing is set once
     * the feed request starts, so the second upload success cannot send it again. Only the public
     * publishFeed resets them.
     */
    private boolean mCanceled, mPublishing;
    private String mTopic;
    private String mTitle;
    private String mFeedType;
	private IPublishFeedListener mPubFeedListener;
	
    public TBAVRecorderManager(Activity activity, IPublishFeedListener pubFeedListener){
    	mHanderThread = new TBAVThread("avrecorder", this);
    	mActivity = activity;
    	mPubFeedListener = pubFeedListener;
    }

    /**
     * Does nothing, and so never calls the listener, when no user is logged in. Otherwise it hops
     * to the handler thread and from there to the UI thread, where the task is queued; if
     * mActivity is already null by then, the task is dropped.
     */
    private void uploadFile(final UploadFileInfo fileInfo, final FileUploadBaseListener listener) {
        if (TextUtils.isEmpty(Login.getUserId())){
            return;
        }
        if (mHanderThread != null) {
        	mHanderThread.getHandler().post(new Runnable(){
				@Override
				public void run() {
					if(mActivity!=null){
			        	mActivity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								FileUploadMgr.getInstance().addTask(fileInfo, listener);
							}
			        	});
					}
				}
        		
        	});
        }
    }
   
    /**
     * Starts a save-and-upload round for the given temp video; topic and feedType are required,
     * while title may be empty. Each call clears the flags and both server paths, so a new round
     * waits for two fresh upload results.
     */
    public void publishFeed(String videoPath, String topic, String title, String feedType){
    	if(TextUtils.isEmpty(topic) || TextUtils.isEmpty(feedType)){
    		//没带topic无法发布
    		return;
    	}
    	mCanceled = false;
    	mPublishing = false;
    	this.mTitle = title;
    	this.mTopic = topic;
    	this.mFeedType = feedType;
    	mServerVideoPath = "";
    	mServerCoverPath = "";
    	if(TextUtils.isEmpty(this.mServerVideoPath)){
    		//空地址地址去上传？
    		saveAndUpload(videoPath);
    	}
    }
    
    /**
     * Returns early while either server path is empty, while a request is already under way, or
     * after the round was cancelled. For example, if the cover finishes first, its call returns on
     * the empty video path; the video's call then finds both paths and sends the request.
     */
    private void publishFeed(){
        if(TextUtils.isEmpty(mServerCoverPath)){
        	//无封面
        	return;
        }
        if(TextUtils.isEmpty(mServerVideoPath)){
        	//无地址不能发布吧
        	return;
        }
        if(mPublishing || mCanceled){
        	return;
        }
        // Set before the request is built, so a later call from the other upload callback stops at
        // the guard above.
        mPublishing = true;
        final MtopRequest request = buildFeedRequest(genFeedObj(mServerVideoPath, mServerCoverPath, mTopic, mTitle, mFeedType));
        final RemoteBusiness remoteBusiness = RemoteBusiness.build(request, TaoHelper.getTTID());
		remoteBusiness.registeListener(new IRemoteListener() {
			@Override
			public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
				// Raw response bodies are logged only in debuggable builds.
				if(SystemUtil.isApkDebugable()){
					Log.e(TAG, "publishFeed onSuccess>>> "+new String(response.getBytedata()));
				}
				if(mPubFeedListener!=null){
					mPubFeedListener.onPublishFeedSuccess(response.getDataJsonObject());
				}
			}
			
			@Override
			public void onError(int requestType, MtopResponse response, Object requestContext) {
				if(SystemUtil.isApkDebugable()){
					Log.e(TAG, "publishFeed onError>>> "+(response.getBytedata() != null? new String(response.getBytedata()) : response.getRetCode()+","+response.getRetMsg()));
				}

				// The listener is told of the error only while mActivity is set, because the
				// fallback message is a string resource; after destroy nothing is reported.
				if(mActivity!=null){
					String toastMsg = mActivity.getString(R.string.taorecorder_video_publish_failed);
					// Business failures, whose ret code starts with FAIL_BIZ, pass on the server's
					// own message; all other errors use the generic publish-failed text.
					if(response.getRetCode() != null && response.getRetCode().startsWith("FAIL_BIZ")){
						toastMsg = response.getRetMsg();
					}
					if(mPubFeedListener!=null){
						mPubFeedListener.onPublishFeedError(toastMsg);
					}
				}
			}
		}).startRequest();
    }
    
    /**
     * {"content":"{\"feedType\":\"xx\",\"title\":\"xx\",\"topic\":\"xx\",\"elements\":[{\"type\":\"video\",\"videoPath\":\"xx\",\"path\":\"xx\"}]}"}
     */
    private JSONObject genFeedObj(String videoPath, String coverPath, 
    		String topic, String title, String feedType){
    	// content holds the feed as a serialized string, not a nested object; buildFeedRequest
    	// then serializes the whole wrapper once more.
    	JSONObject paramObj = new JSONObject();
    	//实际发布的对象
    	JSONObject realPubObj = new JSONObject();
    	//数组
    	JSONArray elementsArr = new JSONArray();
    	//单个对象
    	JSONObject en1Obj = new JSONObject();
    	// videoPath and path carry the server-side locations returned by the video and cover
    	// uploads.
    	en1Obj.put("videoPath", videoPath);
    	en1Obj.put("path", coverPath);
    	en1Obj.put("type", "video");
    	elementsArr.add(en1Obj);
    	//聚合对象
    	realPubObj.put("feedType", feedType);
    	realPubObj.put("topic", topic);
    	realPubObj.put("title", title);
    	realPubObj.put("elements", elementsArr);
    	//最终的对象
    	paramObj.put("content", JSONObject.toJSONString(realPubObj));
    	return paramObj;
    }
    
    private MtopRequest buildFeedRequest(JSONObject data){
    	MtopRequest reqeust = new MtopRequest();
    	// The API name and version select the feed endpoint; the data is the wrapper built by
    	// genFeedObj.
    	reqeust.setApiName("mtop.cybertron.feed.new");
    	reqeust.setVersion("3.0");
    	reqeust.setData(JSONObject.toJSONString(data));
    	return reqeust;
    }
    
    /**
     * Removes both queued uploads from the uploader; the flag also stops a late success callback
     * from publishing.
     */
    private void cancelPublish(){
    	mCanceled = true;
    	FileUploadMgr.getInstance().removeTask(mVideoInfo);
    	FileUploadMgr.getInstance().removeTask(mCoverInfo);
    }
    
    /**
     * A type other than VIDEO_TYPE or IMAGE_TYPE leaves the biz code unset.
     */
    public UploadFileInfo genUploadFileInfo(int type, String filePath){
    	UploadFileInfo fileInfo = new UploadFileInfo();
		fileInfo.setFilePath(filePath);
    	if(type == VIDEO_TYPE){
    		fileInfo.setBizCode(MTOP_VIDEO_BIZ_CODE);
    	}else if(type == IMAGE_TYPE){
    		fileInfo.setBizCode(MTOP_IMAGE_BIZ_CODE);
    	}
    	return fileInfo;
    }

    /**
     * Runs on the handler thread in a fixed order. saveVideo sets mLocalVideoPath, then saveCover
     * reads it to build the thumbnail and sets mLocalCoverPath, and only then are the two uploads
     * built from those fields. The whole step is skipped when the activity or thread is gone.
     */
    private void saveAndUpload(final String tempVideoPath){
		if(mActivity!=null && mHanderThread != null){
			mHanderThread.getHandler().post(new Runnable(){

				@Override
				public void run() {
		        	String targetName = genFileName();
		        	// 保存视频
		        	saveVideo(tempVideoPath, targetName);
					// 保存封面
		        	saveCover(targetName);
		        	//上传封面
		        	mCoverInfo = genUploadFileInfo(IMAGE_TYPE, mLocalCoverPath);
		    		// Cover callbacks come from the uploader and are forwarded to the listener on
		    		// the UI thread.
		    		uploadFile(mCoverInfo, new FileUploadBaseListener(){
	
						@Override
						public void onError(final String arg0, final String arg1,
								final String arg2) {
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onCoverUploadError(arg0, arg1, arg2);
										}
									}
					        	});
							}
						}
	
						@Override
						public void onFinish(final UploadFileInfo arg0, final String arg1) {
							// Set before publishFeed is posted so the check in publishFeed sees
							// the cover path. The success callback runs on the UI thread.
							mServerCoverPath = arg1;
							// Without an activity, the success is not forwarded and publishFeed is
							// never reached from this callback.
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onCoverUploadSuccess(arg0, arg1);
										}
										publishFeed();
									}
					        	});
							}
						}
	
						// The one-argument onFinish and two-argument onError overloads are left
						// empty; progress and outcome come through the other callbacks.
						@Override
						public void onFinish(String arg0) {
						}
	
						@Override
						public void onError(String arg0, String arg1) {
						}
	
						@Override
						public void onStart() {
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){

									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onCoverUploadStart();
										}
									}
								});
							}
						}
	
						@Override
						public void onProgress(final int arg0) {
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){

									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onCoverUploadProgress(arg0);
										}
									}
								});
							}
						}
	
		    		});
		        	//上传视频
		        	mVideoInfo = genUploadFileInfo(VIDEO_TYPE, mLocalVideoPath);
		    		// Queued right after the cover, so the two uploads proceed independently and
		    		// may finish in either order.
		    		uploadFile(mVideoInfo, new FileUploadBaseListener(){
	
						@Override
						public void onError(final String arg0, final String arg1,
								final String arg2) {
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onVideoUploadError(arg0, arg1, arg2);
										}
									}
					        	});
							}
						}
	
						@Override
						public void onFinish(final UploadFileInfo arg0, final String arg1) {
							// The video success callback and publishFeed both run on the UI
							// thread, like the cover success callback.
							mServerVideoPath = arg1;
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onVideoUploadSuccess(arg0, arg1);
										}
										// Whichever of this call and the cover's call first sees
										// both server paths sends the feed.
										publishFeed();
									}
					        	});
							}
						}
	
						@Override
						public void onFinish(String arg0) {
						}
	
						@Override
						public void onError(String arg0, String arg1) {
						}
	
						@Override
						public void onStart() {
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){

									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onVideoUploadStart();
										}
									}
								});
							}
						}
	
						@Override
						public void onProgress(final int arg0) {
							if(mActivity!=null){
					        	mActivity.runOnUiThread(new Runnable(){

									@Override
									public void run() {
										if(mPubFeedListener!=null){
											mPubFeedListener.onVideoUploadProgress(arg0);
										}
									}
								});
							}
						}
		    		});
		    		
				}
				
			});
		}
    }
    
    /**
     * Copies the video and creates its cover on the handler thread without uploading either; no
     * listener is called.
     */
    public void save(final String tempVideoPath){
		if(mActivity!=null && mHanderThread != null){
			mHanderThread.getHandler().post(new Runnable(){

				@Override
				public void run() {
		        	String targetName = genFileName();
		        	// 保存视频
		        	saveVideo(tempVideoPath, targetName);
					// 保存封面
		        	saveCover(targetName);
				}
				
			});
		}
    }
    
    /**
     * Overwrites mLocalVideoPath with the target path; the media scanner broadcast makes the copy
     * visible to gallery apps.
     */
    private void saveVideo(String tempVideoPath, String targetName){
    	if(mActivity!=null){
	    	// 从草稿箱复制到相册
	    	mLocalVideoPath = VIDEO_TARGET_DIR +"/"+ targetName+".mp4";
	    	FileUtils.copyFile(tempVideoPath, mLocalVideoPath);
	   
	    	// 扫描视频文件
	    	File videoFile = new File(mLocalVideoPath);
	    	mActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(videoFile)));
    	}
    }
    
    private void saveCover(String targetName){
    	if(mActivity!=null){
    		String coverPath = VIDEO_TARGET_DIR+"/";
    		String coverName = targetName+".jpg";
            // The thumbnail is taken from the copied file, so saveVideo must have run first.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mLocalVideoPath,
                    MediaStore.Images.Thumbnails.MINI_KIND);
            // When no thumbnail can be made, mLocalCoverPath keeps whatever value an earlier round
            // left, possibly null.
            if (bitmap != null) {
                mLocalCoverPath = MediaFileUtils.savePhotoToSDCard(bitmap, coverPath, coverName);
                // The bitmap is recycled right after saving, since only the file on storage is
                // used later.
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }

            if (mLocalCoverPath != null) {
            	// 扫描图片文件
                File coverFile = new File(mLocalCoverPath);
                mActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(coverFile)));
            }
    	}
    }
    
    /**
     * Builds a name from the current time to the second plus the millisecond remainder. For
     * example, a time ending in 007 ms gives a name ending in _7, because the remainder is not
     * zero-padded.
     */
    private String genFileName(){
    	// 获取当前时间作为文件名
        long tempTime = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss_");
        String head = df.format(new Date(tempTime));
        String targetName = "VID_" + head + tempTime % 1000;
        return targetName;
    }

	
	/**
	 * No case is defined, so every message returns false and is left unhandled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		
		}
		return false;
	}

	/**
	 * Cancelling first sets the flag before the thread stops. Clearing mActivity and the listener
	 * makes pending upload callbacks skip their UI posts.
	 */
	public void destroy(){
		cancelPublish();
		if(mHanderThread!=null){
			mHanderThread.quit();
		}
		mActivity = null;
		mPubFeedListener = null;
	}

}
