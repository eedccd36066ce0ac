/*
 * Works out a player's real-name (identity and age) status for anti-addiction rules, tells one
 * stored listener the outcome, and reports channel identity data and play time to the SDK server.
 * A lazily built singleton registers an activity-result hook when it is constructed.
 * getRealNameState branches on the channel's game-limit type: it passes channel data straight
 * through, shows a warning dialog that may open RealNameActivity, or uploads channel data to the
 * server. Network requests run in AsyncTasks, and their results are parsed in onPostExecute on the
 * main thread. The tasks share mLisenter and the static realNameFrom, which decides the "from"
 * code passed with query results.
 */
package com.ly.sdk.rating;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.ActivityCallbackForRatingSystem;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.MapsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LYRatingSystem {
	
	/**
	 * Of these codes, FROM_NORMAL, FROM_CHANNEL_REALNAME_REPORT and FROM_PAY_REALNAME_PAGE reach
	 * the listener. START_REALNAME_ACTIVITY_BY_PAY is only stored in realNameFrom, and
	 * realNameCallBackType turns it into FROM_PAY_REALNAME_PAGE.
	 */
	public static final int FROM_NORMAL = 0;
	public static final int START_REALNAME_ACTIVITY_BY_PAY = 10; 
	public static final int FROM_CHANNEL_REALNAME_REPORT = 11;
	
	public static final int FROM_PAY_REALNAME_PAGE = 1000;
	
	/**
	 * Matched in the hook set up by init: a result of 1265 marks a normal flow and 1266 a flow
	 * started from payment. Any other pair is ignored, so the listener is not called.
	 */
	public static final int REALNAME_ACTIVITY_REQUEST_CODE = 1264;
	public static final int REALNAME_ACTIVITY_RESULT_CODE = 1265;
	public static final int REALNAME_ACTIVITY_RESULT_CODE_PAY = 1266;
	
	
	private static LYRatingSystem instance ;
	
	/**
	 * Holds a single listener, and each getRealNameState call replaces it. Later asynchronous
	 * results, including those set off by an activity result, go to whichever listener was set
	 * last.
	 */
	private RealNameLisenter mLisenter;
	
	/**
	 * Static, and written only by the activity-result hook just before a query starts. It keeps
	 * its last value until the next matching result, so every query parse uses the most recent
	 * flow.
	 */
	public static int realNameFrom = FROM_NORMAL;

	/**
	 * Synchronized lazy creation, so the activity callback in init is registered on the first call
	 * only.
	 */
	public static synchronized LYRatingSystem getInstance(){
		if(instance ==null){
			instance = new LYRatingSystem();
		}
		return instance ;
	}
	
	
	
	private LYRatingSystem(){
		init();
	}
	
	private void init(){
		// Once this object exists, activity results forwarded by LYSDK reach this hook.
		LYSDK.getInstance().setActivityCallback(new ActivityCallbackForRatingSystem(){
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// For example, request 1264 with result 1266 sets realNameFrom to 10 and starts
				// the query. Its parse then reports the outcome with from = 1000.
				if(requestCode ==REALNAME_ACTIVITY_REQUEST_CODE){
					if(resultCode ==REALNAME_ACTIVITY_RESULT_CODE){
						realNameFrom =FROM_NORMAL ;
						getrealNameInfo();
					}else if(resultCode ==REALNAME_ACTIVITY_RESULT_CODE_PAY){
						realNameFrom =START_REALNAME_ACTIVITY_BY_PAY ;
						getrealNameInfo(); 
					}
				}
			};
		});
	}
	
	
	
	
	/**
	 * Type 0 returns the channel info unchanged, which may be null. Type 1 succeeds at once if
	 * realNamePageFlag is 0 or the token already holds a real-named age type; otherwise it shows
	 * the warning dialog. Any other type uploads real-named channel info and returns it right
	 * away. The listener then hears a second time, with FROM_CHANNEL_REALNAME_REPORT, when the
	 * report response is parsed.
	 */
	public void getRealNameState(LRealNameInfo realNameInfoFromChannel,RealNameLisenter lisenter){
		mLisenter =lisenter ;
		if(LYUser.getInstance().supportGameLimmitType() ==0){
			callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
		}
		else if (LYUser.getInstance().supportGameLimmitType() ==1){
			if(LYRatingSystemConfig.realNamePageFlag !=0){
				if(LYSDK.getInstance().getUToken().getRealNameInfo() !=null
					&& LYSDK.getInstance().getUToken().getRealNameInfo().getRealNameAgeType() !=LRealNameInfo.AGE_TYPE_UN_REALNAME){
					callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
				}else{ 
					showWarnDialogForRealName(realNameInfoFromChannel);
				}
			}
			else{
				callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
			}
		}
		else{
			if(realNameInfoFromChannel !=null && realNameInfoFromChannel.isRealname()){
                reportRealNameInfo(realNameInfoFromChannel);
                callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
				 
			}else{
				// (false, AGE_TYPE_UN_REALNAME) is the "not real-named" result used throughout this class.
				callBackSuccess(new LRealNameInfo(false, LRealNameInfo.AGE_TYPE_UN_REALNAME),FROM_NORMAL);
			}
		}
	}

	
	
	/**
	 * Uses the thread-pool executor on API 11 and above so the query does not wait behind other
	 * AsyncTasks on the serial executor.
	 */
	public void getrealNameInfo(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new GetRealNameInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else {
			new GetRealNameInfoTask().execute();
		}		
	}
	
	
	public void queryRealNameFromChannle(){
		Log.i("LYSDK", "call queryRealNameFromChannle");
		LYUser.getInstance().queryRealNameInfo();
	}
	
	
	/**
	 * Does nothing for limit types 0 and 1. The task is created and started on the main thread, as
	 * AsyncTask requires on older Android releases.
	 */
	public void reportRealNameInfo(final LRealNameInfo realNameInfoFromChannel){
		Log.i("LYSDK", "call reportRealNameInfo = "+realNameInfoFromChannel);
		if(LYUser.getInstance().supportGameLimmitType()==0 || LYUser.getInstance().supportGameLimmitType()==1){
			Log.i("LYSDK", "no reportRealNameInfo  supportGameLimmitType = 0  or 1");
			return;
		}
		LYSDK.getInstance().runOnMainThread(new Runnable(){ 
			public void run() {
				RealNameReportTask realNameReportTask = new RealNameReportTask();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					realNameReportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,realNameInfoFromChannel);
				}
				else {
					realNameReportTask.execute(realNameInfoFromChannel);
				}	
			}
		});
	}
	 

	/**
	 * With no listener set, the result is dropped without any error.
	 */
	private void callBackSuccess(LRealNameInfo realNameInfo,int from){
		if(mLisenter !=null){
			mLisenter.onRealNameDone(realNameInfo,from);
		}
	}
	
	private void callBackFail(int from){
		Log.i("LYSDK",  "callBackFail  lisenter = "+mLisenter);
		if(mLisenter !=null){
			mLisenter.onRealNameFail(from);	
		}
	}
	
	
	/**
	 * The force flag is read once and handed to both the dialog and the activity so that they
	 * agree. On SUCCESS the listener is not called here. Any other status ends as a not-real-named
	 * success with FROM_NORMAL.
	 */
	private void showWarnDialogForRealName(LRealNameInfo realNameInfoFromChannel) {
		Log.i("LYSDK", "showWarnDialog  LYRatingSystemConfig.realNamePageFlag == "+LYRatingSystemConfig.realNamePageFlag );
		final boolean isForceRealName =LYRatingSystemConfig.getInstance().isForceRealName();
		final WarnDialog warnDialog = new WarnDialog(LYSDK.getInstance().getContext(),isForceRealName,
                new WarnDialog.WarnCallBackInterface() {

                    public void call(WarnDialog.ActivateStatus paramActivateStatus, String paramErrInfo) {
                        if (WarnDialog.ActivateStatus.SUCCESS == paramActivateStatus) {
                        	RealNameActivity.startRealNameActivity(LYSDK.getInstance().getContext(),isForceRealName);
                        }else {
							callBackSuccess(new LRealNameInfo(false, LRealNameInfo.AGE_TYPE_UN_REALNAME), FROM_NORMAL);
                        }
                    }
                });
		warnDialog.show();
	}
	
	
	
	

	/**
	 * Sends userId, deviceId, channelId and channelAgeType. channelRealNameId and birthday are
	 * added only when they are non-empty. Returns the response body, or null when the info or
	 * token is missing or the request throws; parserealNameReport then treats null as not
	 * real-named.
	 */
	private String realNameReport(LRealNameInfo realNameInfo){
		Log.d("LYSDK", "realNameReport  "+realNameInfo);
		if(realNameInfo !=null && LYSDK.getInstance().getUToken()!=null){
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userId", LYSDK.getInstance().getUToken().getUserID()+"");
				params.put("deviceId", GUtils.getDeviceID(LYSDK.getInstance().getContext()));
				params.put("channelId", LYSDK.getInstance().getCurrChannel()+"");
				if(!TextUtils.isEmpty(realNameInfo.getRealNameId())){
					params.put("channelRealNameId", realNameInfo.getRealNameId());
				}
				// ageToServer gives "-1" unless the limit type is 2. For example, type 2 with age
				// 17 sends channelAge=17, while type 3 leaves channelAge out.
				if(!ageToServer(realNameInfo).equals("-1")){
					params.put("channelAge", ageToServer(realNameInfo));
				}
				params.put("channelAgeType", realNameInfo.getRealNameAgeType()+"");
				if(!TextUtils.isEmpty(realNameInfo.getBirthday())){
					params.put("birthday", realNameInfo.getBirthday());
				}
				StringBuilder sb = new StringBuilder();
				sb.append("channelAge=");
				sb.append(ageToServer(realNameInfo));
				sb.append("channelAgeType=");
				sb.append(realNameInfo.getRealNameAgeType());
				sb.append("channelId=");
				sb.append(LYSDK.getInstance().getCurrChannel());
				sb.append("deviceId=");
				sb.append(GUtils.getDeviceID(LYSDK.getInstance().getContext()));
				sb.append("userId=");
				sb.append(LYSDK.getInstance().getUToken().getUserID());
				sb.append(LYSDK.getInstance().getAppKey());
				String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
				Log.d("LYSDK", "sign =   "+sign);
				// the request itself is signed over all params
				sign = MapsUtils.sign(params,LYSDK.getInstance().getAppKey());
				// The sign is computed before this put, so the "sign" key is not part of its own
				// input.
				params.put("sign", sign);
				Log.d("LYSDK", "params  "+params);
				String url = LYProxy.getLYServerUrl() + "/realName/realNameReport";
				String resultstr = LYHttpUtils.httpPost(url, params);
				Log.d("LYSDK", "The sign is " + sign +" The report result is " + resultstr);
				return resultstr;
			} catch (Exception e) {
				Log.e("LYSDK","lyserver auth exception.", e);
				e.printStackTrace();
			}
		}
		else{
			Log.d("LYSDK", "realNameInfo is null");
		}
		return null;
	}
	
	
	
	/**
	 * "-1" marks the age as not to be sent.
	 */
	private String ageToServer(LRealNameInfo realNameInfo){
		if(LYUser.getInstance().supportGameLimmitType()==2){
			return realNameInfo.getAge()+"";
		}
		return "-1";
	}
	
	
	/**
	 * An empty response, a state other than 1, a missing realNameInfo or malformed JSON all end
	 * as a not-real-named success, never as onRealNameFail.
	 */
	private void parserealNameReport(String content){
		Log.i("LYSDK", "parserealNameReport content = "+content);
		if (TextUtils.isEmpty(content)) {
			callBackSuccess(new LRealNameInfo(false, LRealNameInfo.AGE_TYPE_UN_REALNAME), FROM_CHANNEL_REALNAME_REPORT);
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			int state = json.optInt("state");
			// A successful report builds a real-named info with an empty id and the server's
			// realNameType and age. It uses this in place of the channel's own object.
			if(state == 1){
				JSONObject data = json.optJSONObject("data");
				JSONObject realNameInfoJson = data == null ? null : data.optJSONObject("realNameInfo");
				if (realNameInfoJson == null) {
					callBackSuccess(new LRealNameInfo(false, LRealNameInfo.AGE_TYPE_UN_REALNAME), FROM_CHANNEL_REALNAME_REPORT);
					return;
				}
				JSONObject antiAddictInfo= data.optJSONObject("antiAddictInfo");
				// A missing antiAddictInfo leaves the type at 0, meaning no restriction.
				int antiAddictType =0 ;
				if (antiAddictInfo != null) {
					antiAddictType = antiAddictInfo.optInt("antiAddictType");
					antiAddictInfo.optString("antiAddictDesc");
				}
				int realNameType = realNameInfoJson.optInt("realNameType");
				int age = realNameInfoJson.optInt("age");
				LRealNameInfo realNameInfo =new LRealNameInfo(true, "",realNameType, age);
				// The token's type is stored before the listener runs, so the listener already
				// sees it. reportLogout later skips time reports unless this value is 0.
				LYSDK.getInstance().getUToken().setAntiAddictType(antiAddictType);
				callBackSuccess(realNameInfo,FROM_CHANNEL_REALNAME_REPORT);
				// Types 1 to 4 stop the play-time statistics and show the matching warning, after
				// the listener has been told. Type 0 or any other value leaves the timer running.
				if(antiAddictType ==3){
					DurationStatistics.getInstance().stopStatisticsTask();
					LYRatingSystemConfig.callWarnDialog(3);
				}else if(antiAddictType == 2){
					DurationStatistics.getInstance().stopStatisticsTask();
					LYRatingSystemConfig.callWarnDialog(2);
				}else if(antiAddictType == 1){
					DurationStatistics.getInstance().stopStatisticsTask();
					LYRatingSystemConfig.callWarnDialog(1);
				}else if(antiAddictType == 4){
					DurationStatistics.getInstance().stopStatisticsTask();
					LYRatingSystemConfig.callWarnDialog(4);
				}
			}
			else{
				callBackSuccess(new LRealNameInfo(false, LRealNameInfo.AGE_TYPE_UN_REALNAME),FROM_CHANNEL_REALNAME_REPORT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callBackSuccess(new LRealNameInfo(false, LRealNameInfo.AGE_TYPE_UN_REALNAME), FROM_CHANNEL_REALNAME_REPORT);
		}
	}
	
	
	
	/**
	 * Shows a progress dialog on the main thread before the request and hides it after.
	 */
	@SuppressLint("NewApi") 
	class GetRealNameInfoTask extends AsyncTask<Object, Void, String> {
		
		private Dialog processTip;
		
		@Override
		protected void onPreExecute() {
			processTip = SDKTools.showProgressTip(LYSDK.getInstance().getContext(),"正在同步信息，请稍后...", SDKTools.WattingDailogType.LOGIN_AUTH);
		}

		@Override
		protected String doInBackground(Object... obj) {
        	return getRealNameInfo();
		}
			
		@Override
		protected void onPostExecute(String result) {
			if (processTip.isShowing()) {
				SDKTools.hideProgressTip(processTip);
			}
			parseRealNameInfo(result);
		}
	}
	

	/**
	 * The signature is the lower-case MD5 of the keys in alphabetical order, joined with no
	 * separators and followed by the app key. For example, channel 5 and user 42 give
	 * "channelId=5userId=42" plus the key. Any exception returns null, which the parser turns into
	 * onRealNameFail.
	 */
	private String getRealNameInfo() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", LYSDK.getInstance().getUToken().getUserID()+"");
			params.put("channelId", LYSDK.getInstance().getCurrChannel()+"");
			StringBuilder sb = new StringBuilder();
			sb.append("channelId=");
			sb.append(LYSDK.getInstance().getCurrChannel());
			sb.append("userId=");
			sb.append(LYSDK.getInstance().getUToken().getUserID());
			sb.append(LYSDK.getInstance().getAppKey());
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			params.put("sign", sign);
			String url = LYProxy.getLYServerUrl() + "/realName/realNameInfo";
			return LYHttpUtils.httpPost(url, params);
		} catch (Exception e) {
			Log.e("LYSDK","lyserver auth exception.", e);
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * An empty response, a missing realNameInfo or malformed JSON calls onRealNameFail. A state
	 * other than 1 returns with no callback.
	 */
	private void parseRealNameInfo(String content){
		Log.i("LYSDK", "parseRealNameInfo content = "+content);
		if (TextUtils.isEmpty(content)) {
			callBackFail(realNameCallBackType());
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			int state = json.optInt("state");
			if(state == 1){
				JSONObject data = json.optJSONObject("data");
				JSONObject realNameInfoJson = data.optJSONObject("realNameInfo");
				JSONObject antiAddictInfo= data.optJSONObject("antiAddictInfo");
				int antiAddictType =0 ;
				if (antiAddictInfo != null) {
					antiAddictType = antiAddictInfo.optInt("antiAddictType");
					antiAddictInfo.optString("antiAddictDesc");
				}
				// The anti-addiction type is saved even when realNameInfo is missing and the
				// listener is told of failure.
				LYSDK.getInstance().getUToken().setAntiAddictType(antiAddictType);
				if(realNameInfoJson !=null){
					LRealNameInfo realNameInfo  =LRealNameInfo.parseFromJson(realNameInfoJson.toString());
					callBackSuccess(realNameInfo, realNameCallBackType());
				}else{
					callBackFail(realNameCallBackType());
				}

			} 
		} catch (JSONException e) {
			e.printStackTrace();
			callBackFail(realNameCallBackType());
		}
		
	}
	
	/**
	 * Maps the pay flow code 10 to 1000; every other value gives 0.
	 */
	private int realNameCallBackType(){
		if(realNameFrom ==START_REALNAME_ACTIVITY_BY_PAY){
			return FROM_PAY_REALNAME_PAGE;
		}
		return FROM_NORMAL;
	}
	
	
	/**
	 * Expects exactly one LRealNameInfo argument at index 0.
	 */
	@SuppressLint("NewApi") 
	class RealNameReportTask extends AsyncTask<Object, Void, String> {
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... obj) {
			LRealNameInfo realNameInfo = (LRealNameInfo)obj[0]; 
			// Info that is null or not real-named skips the request. The null result then ends as
			// a not-real-named success with FROM_CHANNEL_REALNAME_REPORT.
			if (realNameInfo != null && realNameInfo.isRealname()) {
				if(LYSDK.getInstance().getUToken()!=null){
					// Stores the channel info on the token before the request, so the token holds
					// it even if the upload fails.
					LYSDK.getInstance().getUToken().setRealNameInfo(realNameInfo);
				}
				
				return realNameReport(realNameInfo);	
			}else{
				Log.i("LYSDK", "un RealName  return  null");
				return null;
			}
		}
			
		@Override
		protected void onPostExecute(String result) {
			parserealNameReport(result);
		}
	}
	
	
	

	@SuppressLint("NewApi") 
	public void reportLogoutTimeToU8(long curDayDuration ,long totalDuration){
		new ReportTimeTask().execute(curDayDuration,totalDuration);
	}
	
	@SuppressLint("NewApi") 
	class ReportTimeTask extends AsyncTask<Long, Void, String> {
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Long... obj) {
			long curDayDuration = obj[0];
        	long totalDuration = obj[1];
        	return reportLogout(curDayDuration,totalDuration);
		}
			
		@Override
		protected void onPostExecute(String result) {
			parseReportState(result);
		}
	}
	
	
	/**
	 * Signed the same way as the query: "curDayDuration=<d>totalDuration=<t>userId=<u>" followed
	 * by the app key, then MD5 in lower case.
	 */
	private String reportLogout(long curDayDuration, long totalDuration){
		
		// only reported for a logged-in user without an anti-addiction restriction
		if(LYSDK.getInstance().getUToken() ==null || LYSDK.getInstance().getUToken().getAntiAddictType()!=0 ){
			return null;
		}
		
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", LYSDK.getInstance().getUToken().getUserID()+"");
			params.put("curDayDuration", curDayDuration+"");
			params.put("totalDuration", totalDuration+"");
			StringBuilder sb = new StringBuilder();
			sb.append("curDayDuration=");
			sb.append(curDayDuration);
			sb.append("totalDuration=");
			sb.append(totalDuration);
			sb.append("userId=");
			sb.append(LYSDK.getInstance().getUToken().getUserID());
			sb.append(LYSDK.getInstance().getAppKey());
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			params.put("sign", sign);
			String url = LYProxy.getLYServerUrl() + "/realName/timeReport";
			String resultstr = LYHttpUtils.httpPost(url, params);
			Log.d("LYSDK", "reportLogout resultstr = "+resultstr);
			return resultstr;
		} catch (Exception e) {
			Log.e("LYSDK","lyserver auth exception.", e);
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * The response is only parsed and logged. No listener is called, and an empty or malformed
	 * body is ignored.
	 */
	private void parseReportState(String content){
		Log.i("LYSDK", "content = "+content);
		if (TextUtils.isEmpty(content)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			int state = json.optInt("state");
			Log.d("LYSDK", "reportLogout state = "+state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
