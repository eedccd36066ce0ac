/*
 * Gives the game one singleton entry point to the SDK. init registers an ILYSDKListener with LYSDK
 * that turns numeric result codes and login or auth callbacks into LYInitListener calls, and logs
 * SDK events along the way. Most other methods post work to the main thread and pass it to a
 * plugin singleton (LYUser, LYPay, LYProtocol, LYServicer, LYLb). When the channel plugin lacks a
 * feature, they fall back to LYSDK's own callbacks instead. The isSwitchAccount flag is shared
 * between the string login callbacks and onAuthResult, and decides how an auth token is reported.
 */
package com.ly.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYSDKExt;
import com.ly.sdk.LYSDKParam;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.eventlog.GameEvent;
import com.ly.sdk.eventlog.LYSDKEvent;
import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYLb;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYProtocol;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

import java.util.HashMap;

/**
 * 平台接口
 * 
 */
public class LYPlatform {
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static LYPlatform _instance;

	/**
	 * onLoginResult(String) sets this to false and onSwitchAccount(String) sets it to true.
	 * onAuthResult reads it to decide whether a token means a new login or an account switch, and
	 * it keeps its value until the next of those callbacks.
	 */
	private boolean isSwitchAccount = false;

	private LYPlatform()
	{
	}

	public static LYPlatform getInstance()
	{
		if (_instance == null)
			_instance = new LYPlatform();
		return _instance;
	}


	/**
	 * 初始化
	 * @param act
	 * @param listener
	 */
	public void init(final Activity act, final LYInitListener listener, ILYExtPlugTool extTool)
	{
		// A null listener returns before the ext tool is stored, so nothing is registered.
		if(null == listener){
			Log.d("LYSDK", "LYInitListener must be not null.");
			return;
		}

		// The tool is stored before delegating so that it is already set when the two-argument
		// init runs LYSDK initialisation.
		LYSDK.getInstance().setExtPlugTool(extTool);

		init(act, listener);
	}



	/**
	 * 初始化
	 * @param act
	 * @param listener
	 */
	public void init(final Activity act, final LYInitListener listener)
	{
		// Without a listener no SDK listener is registered and LYSDK is never initialised.
		if(null == listener){
			Log.d("LYSDK", "LYInitListener must be not null.");
			return;
		}

		
        try
        {
			Log.d("LYSDK", "调用初始化===========");
        	LYSDK.getInstance().setSDKListener(new ILYSDKListener(){
        		@Override
				public void onResult(final int code, final String msg) {
					Log.d("LYSDK", "onResult.code:" + code + ";msg:" + msg);
					// Each result code is handled on the main thread, so LYInitListener callbacks
					// from this method arrive there whatever thread raised them.
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// Code mapping: 1 is init success and logs initialization complete; 2
							// is init failure; 10 is pay success and logs a recharge; 11 and 33
							// are pay failures, logged with the code text and message; 34 and 35
							// go to onPayResult without an event; 5 is login failure. Any other
							// code is dropped silently.
							switch(code){
							case 1: {
								listener.onInitResult(1, msg);
								LYSDKEvent.sdkEvent(LYSDK.getInstance().getApplication(), "sdk_initialization_complete");
                                break;
                            }
							case 2: {
								listener.onInitResult(2, msg);
								break;
							}
							case 10: {
								listener.onPayResult(10, msg);
								LYSDKEvent.recharge(LYSDK.getInstance().getApplication());
								break;
							}
							case 11: {
								listener.onPayResult(11, msg);
	                            LYSDKEvent.rechargeFail(LYSDK.getInstance().getApplication(), "11", msg);
								break;
							}
							case 33: {
								listener.onPayResult(33, msg);
	                            LYSDKEvent.rechargeFail(LYSDK.getInstance().getApplication(), "33", msg);
								break;
							}
							case 34: {
								listener.onPayResult(34, msg);
								break;
							}
							case 35: {
								listener.onPayResult(35, msg);
								break;
							}
							case 5: {
								LYSDKEvent.sdkEvent(LYSDK.getInstance().getApplication(), "sdk_login_fail");
								// Login failure always reaches the game with a null token.
								listener.onLoginResult(5, null);
								break;
							}
							default:
								break;
							}
						}
					});	
				}
				
				@Override
				public void onLogout() {
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							listener.onLogout();
						}
					});	
				}

				@Override
				public void onSwitchAccount() {
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// A switch with no payload is reported as a logout, the same as
							// onLogout.
							listener.onLogout();
						}
					});	
				}

				@Override
				public void onLoginResult(String s) {
					Log.d("LYSDK", "SDK 登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
					Log.d("LYSDK", s);
					// Resetting here makes the next auth token count as a plain login.
					isSwitchAccount = false;
				}

				@Override
				public void onSwitchAccount(String s) {
					Log.d("LYSDK", "SDK 切换帐号并登录成功,不用做处理，在onAuthResult中处理登录成功, 参数如下:");
					Log.d("LYSDK", s);
					isSwitchAccount = true;
				}

				@Override
				public void onAuthResult(final UToken authResult) {
					LYSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// A null token produces no callback at all, not even a failure.
							if (authResult == null) {
								return;
							}
							// With the flag set, success calls onSwitchAccount(token) and failure
							// calls onLogout then onLoginResult(5, null). With it clear, failure
							// gives onLoginResult(5, null) and success gives onLoginResult(4,
							// token) plus the sdk_login event.
							if (isSwitchAccount) {
								if (authResult.isSuc()) {
									listener.onSwitchAccount(authResult);
								} else {
									listener.onLogout();
									listener.onLoginResult(5, null);
								}
							} else {
								if (!authResult.isSuc()) {
									listener.onLoginResult(5, null);
									return;
								}
								listener.onLoginResult(4, authResult);
								LYSDKEvent.sdkEvent(LYSDK.getInstance().getApplication(), "sdk_login");
							}
						}
					});
				}
				
				@Override
				public void onLoginSuccess() {
					// Unlike the posted callbacks, this runs on the calling thread and passes code
					// 4 with a null token.
					listener.onLoginResult(4, null);
				}

				@Override
				public void onExit(int code) {
					// Exit and real-name results are also forwarded on the calling thread, without
					// a main-thread post.
					listener.onExit(code);
				}

				@Override
				public void onRealNameResult(LRealNameInfo realNameInfo) {
					listener.onRealNameResult(realNameInfo);

				}
        	});
        	
        	// The listener is registered first so that results raised during init or onCreate
        	// reach the game. The begin event is logged after LYSDK.init, using the activity as
        	// context.
        	LYSDK.getInstance().init(act);
        	LYSDKEvent.sdkEvent(act, "sdk_initialization_begin");
        	LYSDK.getInstance().onCreate();

        }catch(Exception e)
        {
			// Any exception is reported as code 2 directly on the current thread, not through
			// runOnMainThread.
			listener.onInitResult(2, e.getMessage());
			Log.e("LYSDK", "init failed.", e);
			e.printStackTrace();
        }	
	}
	

	/**
	 * 登陆
	 * @param act
	 */
	public void login(final Activity act)
	{
		// The context is set before posting, so the plugin login sees this activity.
		LYSDK.getInstance().setContext(act);
		LYSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
            	// When the channel supports login, it records the login statistic, queries for
            	// updates, then starts the plugin login. Otherwise success is signalled straight
            	// through LYSDK.
            	if (LYUser.getInstance().isSupport("login"))
            	{
            		 //登陆上报
					StatisticsTools.registerByLogin("LYSDK");
            		 LYLb.getInstance().queryUpdate();
            	 	 LYUser.getInstance().login();

            	}else
            	{
            		LYSDK.getInstance().onLoginSuccess();
            	}
            }
        });
	}
	
	/**
	 * 注销 用于用户注销自己的角色，以便切换其他用户
	 */
	public void logout() {
		LYSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
            	// Without plugin logout support, LYSDK.onLogout is called so the registered
            	// listener still hears a logout.
            	if(LYUser.getInstance().isSupport("logout")){
            		LYUser.getInstance().logout();
            	}else{
            		LYSDK.getInstance().onLogout();
            	}
            }
        });
	}
	
	/**
	 * 显示用户中心
	 */
	public  void showAccountCenter() {
		LYSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
            	// If the channel lacks an account center, the call does nothing.
            	if(LYUser.getInstance().isSupport("showAccountCenter")){
            		LYUser.getInstance().showAccountCenter();
            	}
            }
        });
	}
	
	/**
	 * 当前用户是否可以显示用户中心
	 * @return
	 */
	public boolean isCanShowAccountCenter() {
		// Matches the check showAccountCenter makes before acting.
		if(LYUser.getInstance().isSupport("showAccountCenter")){
    		return true;
    	}
		return false;
	}
	
	@Deprecated
    public void submitExtraData(final UserExtraData data){
		LYSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
            	// Unlike the other user calls, this one has no support check.
            	LYUser.getInstance().submitExtraData(data);
            }
        });
	}

	/**
	 * 退出
	 */
	public void exitSDK() {
		LYSDK.getInstance().runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Without plugin exit support, the exit is reported through LYSDK with code 36.
				if(LYUser.getInstance().isSupport("exit")){
					LYUser.getInstance().exit();
				}else{
					LYSDK.getInstance().onExit(36);
				}
			}
		});
	}


	public void pay(final Activity act, final PayParams data){
		LYSDK.getInstance().setContext(act);
		LYSDK.getInstance().runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The result comes back through the listener's codes 10, 11, 33, 34 or 35.
				LYPay.getInstance().pay(data);
			}
		});
	}

	public boolean realNameRegister(){
		// The return value only says whether the call was posted. The registration itself runs
		// later on the main thread.
		if(LYUser.getInstance().isSupport("realNameRegister")){
		LYSDK.getInstance().runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				LYUser.getInstance().realNameRegister();
				}
			});
			return true;
		}
		return false;
	}

	public boolean queryAntiAddiction(){
		// As with realNameRegister, true means the query was posted, not that it finished.
		if(LYUser.getInstance().isSupport("queryAntiAddiction")){
			LYSDK.getInstance().runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					LYUser.getInstance().queryAntiAddiction();
				}
			});
			return true;
		}
		return false;
	}


	public void getInitParams(final Activity act, final String[] params, final LYSDKParam.IParamsContent paramsContent) {
		LYSDK.getInstance().setContext(act);
		LYSDK.getInstance().runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Values are delivered through paramsContent, not returned.
				LYSDKParam.getInstance().getParam(params, paramsContent);
			}
		});
	}

	public void totaptapUpdate(final Activity activity) {
		LYSDK.getInstance().runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				LYSDKExt.toMarket(activity);
			}
		});

	}

	public void showProtocol(final Activity activity) {
        LYSDK.getInstance().runOnMainThread(new Runnable()
        {
            @Override
            public void run() {

				// The built-in dialog is shown with true and no listener, so agreement is not
				// reported back here.
				LYProtocolDialog.showDialog(activity,true,null);
            }
        });
    }

	public void showProtocol(final Activity activity, final IProtocolListener listener) {
		LYSDK.getInstance().runOnMainThread(new Runnable()
		{
			@Override
			public void run() {
				Log.d("LYSDK", "调用隐私协议接口===========" + LYProtocol.getInstance().supportChannel());
				// The wrapper saves the agreement before forwarding it, so the stored flag is set
				// by the time the caller's onAgreed runs.
				IProtocolListener locallistener = new IProtocolListener() {
					@Override
					public void onAgreed() {
						LYProtocolDialog.saveIsProtocol(activity,true);
						listener.onAgreed();

					}
				};

				// Channels with their own protocol UI use it. The others get the built-in dialog
				// with false and the wrapper listener.
				if (LYProtocol.getInstance().supportChannel()) {
					LYProtocol.getInstance().showProtocol(activity, locallistener);
				} else {

					LYProtocolDialog.showDialog(activity,false,locallistener);
				}
			}
		});
	}

	/**
	 * 获取广告id CHANNEL REFERRER
	 * @return
	 */
	public String getAdId() {
		Log.d("LYSDK", "调用获取广告id接口===========");
		String adid = null;
		UToken token = LYSDK.getInstance().getUToken();
		// The token's ad id is preferred. If there is no token, or its ad id is null or empty, the
		// user plugin's referrer is returned instead, which may itself be null.
		if (token != null) {
			adid = token.getAdId();
		}
		if (TextUtils.isEmpty(adid)) {
			adid = LYUser.getInstance().getReferrer();
		}
		return adid;
	}

	/*
     * 获取渠道的OAID参数
     * */
	public String getOAIDParams()
	{
		// getOAIDParams is called twice, once for the log and once for the return value.
		Log.d("LYSDK", "调用获取渠道OAID口===========" + LYUser.getInstance().getOAIDParams());
		return LYUser.getInstance().getOAIDParams();
	}
	
	/**
	 * 获取渠道分包id
	 * @return
	 */

	public String getChannelSortId(){	
		SDKParams params = LYSDK.getInstance().getSDKParams();
		String channelSortId;
		// A non-empty explicitly set id wins. For example, a set value of "7" is returned even if
		// params hold "3", while null or "" falls back to the "channelSortId" parameter.
		if (LYSDK.getInstance().getSetChannelSortId() != null && !LYSDK.getInstance().getSetChannelSortId().equals("")) {
			channelSortId=LYSDK.getInstance().getSetChannelSortId();
		}else{
			channelSortId=params.getString("channelSortId");
		}
		return channelSortId;
	}

	public String getUUID(Context context) {
		return Installation.id(context);
	}

	public boolean isCanShowServicer() {
		// The servicer plugin is checked first. Only if it is unsupported does the user plugin's
		// showServicer support decide the result.
		boolean supportServicer = LYServicer.getInstance().supportServicer();

		if(supportServicer){
			return supportServicer;
		}
		else{
			return LYUser.getInstance().isSupport("showServicer");
		}

	}

	public void showServicer(UserExtraData data){

		Log.i("LYSDK", "showServicer");
		// The order here is the reverse of isCanShowServicer: the user plugin is tried first, and
		// the data goes only to LYServicer. Both run on the caller's thread.
		boolean support = LYUser.getInstance().isSupport("showServicer");
		Log.i("LYSDK", "showServicer = " + support);
		if(support){
			LYUser.getInstance().showServicer();
		}
		else{
			LYServicer.getInstance().showServicer(data);

		}

	}

	public void showServicerFloat(UserExtraData data){
		// Float show and hide go straight to LYServicer, with no support check or thread switch.
		LYServicer.getInstance().showServicerFloat(data);

	}
	public void hideServicerFloat(){
		LYServicer.getInstance().hideServiceFloat();

	}


	public void setLbTwiceLoad(Context ctx) {
		// Passes the context straight to LYLb, on the caller's thread.
		LYLb.getInstance().lbTwiceLoad(ctx);
	}


	public void setLbSetResExtracting(Context ctx, boolean reset) {
		LYLb.getInstance().lbSetResExtracting(ctx, reset);
	}

	public void doCustomizeEvent(Context context,String eventId, HashMap<String,Object> eventData) {
		// Any exception from the event call is printed and swallowed, so custom events never fail
		// the caller.
		try {
			GameEvent.doCustomizeEvent(context,eventId, eventData);
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
