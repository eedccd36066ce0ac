package com.ly.sdk.eventlog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.emulatorcheck.EmulatorCheckCallback;
import com.ly.sdk.utils.emulatorcheck.EmulatorCheckUtil;
import com.tormerel.jtlyanalyticsV2.plugin.JsonParseInterface;
import com.tormerel.jtlyanalyticsV2.utils.PointReq;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsTools {
    //注册类型
    public final static String REGISTER_TYPE_LOGIN = "login";
    /**
     * Plugins are kept in registration order, and every broadcast below calls them in that order.
     */
    private static List<StatisticsInterface> statisList = new ArrayList<StatisticsInterface>();
    private static Application mApplication = null;
    private final static String STATISTICS_CACHE = "statistics_cache";
    private final static String FIRST_LOGIN_IN_PACKACE = "firstloginInPackage";
    private static boolean firstloginInPackage = false;

    public static void addEventPlugin(StatisticsInterface sta) {
        // Uses equals, so registering the same plugin twice has no effect.
        if (!statisList.contains(sta)) {
            statisList.add(sta);
        }
    }

    /**
     * 应用启动
     *
     * @param application
     */
    public static void init(Application application) {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools init");
        for (StatisticsInterface sta : statisList) {
            sta.init(application);
        }
        // mApplication is assigned only after the plugins' init calls. registerByLogin and
        // register need it to write preferences, so init must run before either of them.
        mApplication = application;
        // The flag is read from preferences and defaults to false, so a fresh install starts as
        // "not yet registered".
        firstloginInPackage = getBooleanValueFormXML(application, STATISTICS_CACHE, FIRST_LOGIN_IN_PACKACE);
    }

    /**
     * 会话启动
     */
    public static void start() {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools start");
        for (StatisticsInterface sta : statisList) {
            sta.start();
        }
    }

    /**
     * 用户注册
     * 			
     * @param type
     */
    public static void registerByLogin(String type) {
        Log.i("LYSDK", "registerByLogin is  firstloginInPackage "+firstloginInPackage);
        // The flag is persisted, so this broadcast happens at most once per install. It can be
        // suppressed entirely by an earlier register call.
        if (!firstloginInPackage) {
            for (StatisticsInterface sta : statisList) {
                sta.register(type, true);
            }
            saveValueToXML(mApplication, STATISTICS_CACHE, FIRST_LOGIN_IN_PACKACE, true);
            firstloginInPackage = true;
        }
    }
    /**
     * 用户注册
     * @param type
     */
    public static void register(String type) {
        // Always broadcasts with firstlogin false. It also sets the persisted flag, so a later
        // registerByLogin sends nothing.
        for (StatisticsInterface sta : statisList) {
            sta.register(type, false);
        }
        saveValueToXML(mApplication, STATISTICS_CACHE, FIRST_LOGIN_IN_PACKACE, true);
        firstloginInPackage = true;
    }

    /**
     * 虚拟币支付
     * @param paystate	
     * 					true   认为支付成功
     * 					false   认为支付失败
     * @param amount 金额
     * @param orderid	订单号
     */
    public static void purchase(boolean paystate,float amount,String orderid ) {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools purchase");
        payEventByServer(paystate,amount,orderid);
    }

    /**
     * Activity统计
     * @param activity
     */
    public static void onPause(Activity activity) {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools onPause");
        for (StatisticsInterface sta : statisList) {
            sta.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools onResume");
        for (StatisticsInterface sta : statisList) {
            sta.onResume(activity);
        }
    }

    /**
     * 角色升级
     * @param role_level
     *            等级
     */
    public static void onGameUpgradeRole(int role_level) {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools onGameUpgradeRole");
        for (StatisticsInterface sta : statisList) {
            sta.onGameUpgradeRole(role_level);
        }
    }

    /**
     * 创建角色
     * @param roleName 角色名
     */
    public static void onGameCreateRole(String roleName) {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools onGameCreateRole");
        for (StatisticsInterface sta : statisList) {
            sta.onGameCreateRole(roleName);
        }
    }


    /**
     * 会话关闭
     */
    public static void exit() {
        Log.i("LYSDK", "statisList " + statisList.size() + " StatisticsTools exit");
        for (StatisticsInterface sta : statisList) {
            sta.exit();
        }
    }

    private static void payEventByServer(boolean state,float amount,String currentOrderId) {
        for ( StatisticsInterface sta : statisList ) {
            sta.purchase(state,amount,currentOrderId);
        }
    }


    public static boolean getBooleanValueFormXML(Context mcontext, String XMLName, String key) {
        SharedPreferences preferences = StatisticsTools.getSharedPreferences(mcontext, XMLName);
        return preferences.getBoolean(key, false);
    }

    public static void saveValueToXML(Context mcontext, String XMLName, String key, boolean value) {
        SharedPreferences msharedPreferences = StatisticsTools.getSharedPreferences(mcontext,
                XMLName);
        SharedPreferences.Editor edit = msharedPreferences.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously before returning, so the flag is on disk before the caller
        // continues.
        edit.commit();
    }

    public static SharedPreferences getSharedPreferences(Context mcontext, String XMLName) {
        return mcontext.getSharedPreferences(XMLName,
                Activity.MODE_PRIVATE);
    }

    public static void submitPackageList()
    {
        Boolean isSubmit = LYSDK.getInstance().getSDKParams().getBoolean("submitPackageList");
        // A missing parameter comes back as null and is treated the same as false.
        if (isSubmit == null|| !isSubmit)
        {
            return;
        }
        ActionData action = new ActionData("EV-applist");
        JSONObject packagelist = new JSONObject();
        try {
            // If the JSON put fails, the exception is caught below and no event is sent.
            packagelist.put("packagelist", createJsonArray(GUtils.getPkgList(LYSDK.getInstance().getContext(), true)));
            action.addExt(packagelist.toString());

            doPoint(LYSDK.getInstance().getApplication(), action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void submitEmulotorCheck() {
        Boolean isSubmit = LYSDK.getInstance().getSDKParams().getBoolean("submitEmulotorCheck");
        if (isSubmit == null|| !isSubmit)
        {
            return;
        }
        // The callback does nothing. The reasons sent below are read from the static
        // EmulatorCheckUtil.reasons after this call returns.
        boolean isEmulotor = EmulatorCheckUtil.getSingleInstance().readSysProperty(LYSDK.getInstance().getContext(), new EmulatorCheckCallback() {
            @Override
            public void findEmulator(String emulatorInfo) {

            }
        });
        ActionData action = new ActionData("EV-emulatorCheck");
        JSONObject emulatorCheck = new JSONObject();
        try {
            emulatorCheck.put("reasons", createJsonArray(EmulatorCheckUtil.reasons));
            emulatorCheck.put("isEmulotor", isEmulotor);
            action.addExt(emulatorCheck.toString());

            doPoint(LYSDK.getInstance().getApplication(), action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void doPoint(Context context, ActionData actionData) {
        doRequest(context, actionData);
    }

    private static void doRequest(final Context context, final JsonParseInterface data) {
        // Each event starts its own thread, so the caller never waits on the request. Concurrent
        // events are not ordered with respect to each other.
        new Thread() {
            @Override
            public void run() {
                PointReq.getInstance(context).requestII(data, true);
            }
        }.start();
    }

    /**
     * Keeps the list order. An empty list gives an empty array, and a null list throws
     * NullPointerException.
     */
    private static JSONArray createJsonArray(List<String> list) {
        JSONArray jsonarry = new JSONArray();
        for (String item : list)
        {
            jsonarry.put(item);
        }
        return jsonarry;
    }
}
