package com.ly.sdk.eventlog;

import android.content.Context;

import com.tormerel.jtlyanalyticsV2.Point;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.plugin.LYUser;

import java.util.HashMap;

public class GameEvent {

    /**
     * 上报自定义事件，并将对应的角色数据提交给渠道
     * @param context
     * @param event 事件类型
     * @param eventData 事件数据
     */
    public static void doCustomizeEvent(Context context, String event, HashMap<String, Object> eventData)
    {
        // Analytics failures are caught here so the channel submission below still runs.
        try {
            Point.doCustomizeEvent(context,event,eventData);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only the events listed below get a data type. Any other event (for example "login",
        // "session" or "delivery") is still submitted to the channel with the data type left as
        // UserExtraData's default.
        UserExtraData data = new UserExtraData();
        if("select_server".equals(event))
        {
            data.setDataType(1);
        }else if("register".equals(event)){
            data.setDataType(2);
        }else if("click_enter".equals(event)){
            data.setDataType(3);
        }else if("levelup".equals(event)){
            data.setDataType(4);
        }else if("logout".equals(event)){
            data.setDataType(5);
        }else if("enter_dungeon".equals(event)){
            data.setDataType(6);
        }else if("quit_dungeon".equals(event)){
            data.setDataType(7);
        }else if("vip_levelup".equals(event)){
            data.setDataType(8);
        }else if("tutorial_begin".equals(event)){
            // tutorial_begin maps to 15 and tutorial_complete maps to 9. The codes are not in
            // event order, so match by name and not by position.
            data.setDataType(15);
        }else if("tutorial_complete".equals(event)){
            data.setDataType(9);
        }
        else if("finish_launch".equals(event)){
            data.setDataType(10);
        }

        // The channel data reads only quantity, roleId, roleName, roleLevel, serverId and
        // serverName. Other keys, such as vip, power or dungeonId, reach analytics only. A missing
        // key becomes 0 or null.
        data.setMoneyNum(parseNumber(eventData,"quantity"));
        //角色创建时间和角色升级时间 s
        data.setRoleCreateTime(System.currentTimeMillis() / 1000);
        data.setRoleID(parseStr(eventData,"roleId"));
        data.setRoleName(parseStr(eventData,"roleName"));
        data.setRoleLevel(parseNumber(eventData,"roleLevel"));
        data.setRoleLevelUpTime(System.currentTimeMillis() / 1000);
        // selectServer passes serverId as a String, so it goes through the parse path. "12"
        // becomes 12, and a non-numeric id such as "s12" becomes 0.
        data.setServerID(parseNumber(eventData,"serverId"));
        data.setServerName(parseStr(eventData,"serverName"));
        LYUser.getInstance().submitExtraData(data);
    }

    /**
     * Returns null when the key is absent. A non-String value throws ClassCastException, which is
     * not caught here.
     */
    private static String parseStr(HashMap<String, Object> eventData,String key)
    {
        return (String) eventData.get(key);
    }

    /**
     * Accepts an Integer or a numeric String. Any other type, a String that is not an integer, or
     * an absent key, yields 0.
     */
    private static int parseNumber(HashMap<String, Object> eventData,String key){
        Object value =  eventData.get(key);
        if(value instanceof Integer){
            return (Integer) value;
        }else if(value instanceof String){
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 登录会话
     * session
     */
    public static void session(Context context, String sessionId)
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("sessionId", sessionId);
        doCustomizeEvent(context, "session",eventData);
    }

    /**
     * 点开更新
     * @param method 更新方式
     */
    public static void updateYes(Context context, String method)
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("method", method);
        doCustomizeEvent(context, "update_yes",eventData);
    }


    /**
     * CP调用，统计用户行为情况
     * @param type 事件类型
     */
	 public static void eventByType(Context context, String type)
	 {
         // The map is empty, so the channel receives 0 for every number and null for every string.
         HashMap<String, Object> eventData = new HashMap<String, Object>();
         doCustomizeEvent(context, type,eventData);
	 }

     /**
     * CP调用，统计选服信息
     * @param serverId 用户所在服务器ID
     * @param serverName 用户所在服务器名称
     */
    public static void selectServer(Context context, String serverId, String serverName)
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("serverId", serverId);
        eventData.put("serverName",serverName);
        doCustomizeEvent(context, "select_server",eventData);
    }

    /**
     * CP调用，统计创建角色信息
     * @param roleId 用户创建角色的ID
     * @param roleName 用户创建角色的名称
     */
    public static void register(Context context, String roleId, String roleName)
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("roleId", roleId);
        eventData.put("roleName",roleName);
        doCustomizeEvent(context, "register",eventData);
    }

    /**
     * CP调用，统计登录角色信息，追踪用户登录
     * @param roleId 用户创建角色的ID
     * @param roleName 用户创建角色的名称
     */
	 public static void login(Context context, String roleId, String roleName)
	 {
            HashMap<String, Object> eventData = new HashMap<String, Object>();
            eventData.put("roleId", roleId);
            eventData.put("roleName",roleName);
            doCustomizeEvent(context, "login",eventData);
	 }

    /**
     * CP调用，登陆异常，追踪登陆异常流程
     * @param roleId 角色ID
     * @param roleName 角色名称
     */
    public static void loginFail(Context context,String roleId				, String roleName)
    {
	    HashMap<String, Object> eventData = new HashMap<String, Object>();
	    eventData.put("roleId", roleId);
	    eventData.put("roleName",roleName);
	    doCustomizeEvent(context, "login_fail",eventData);
    }
	 
	 /**
     * CP提交用户支付。CP收到发货成功的回复后（或者支付sdk回调返回成功）
     * 				　时调用此点，其中变量gameZfId传服务端传回的游戏中插入订单号，
     * 				 渠道渠道订单号channelZfId传支付sdk返回的订单号，
     * 				　变量zfId传自己的订单号
     */
	 public static void delivery (Context context
			 	,String gameZfId					,String zfId					
			 	,String channelZfId					,String buyProductId			
			)
	 {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("gameZfId", gameZfId);
        eventData.put("zfId", zfId);
        eventData.put("channelZfId",channelZfId);
        eventData.put("buyProductId",buyProductId);
        doCustomizeEvent(context, "delivery",eventData);
	 }

     /**
      * CP调用，VIP升级
      * @param vip VIP等级
      */
     public static void vipLevelup(Context context, int vip)
     {
         HashMap<String, Object> eventData = new HashMap<String, Object>();
         // The "vip" key is not read by the channel mapping, so vip_levelup reaches the channel
         // with roleLevel 0.
         eventData.put("vip", vip);
         doCustomizeEvent(context, "vip_levelup",eventData);
     }

    /**
     * CP调用，升级统计
     * @param level 当前等级
     * @param power 当前战力
     */
    public static void levelup(Context context, int level, int power)
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        // Stored under "roleLevel" as an Integer, so the channel mapping picks it up through the
        // Integer branch.
        eventData.put("roleLevel", level);
        eventData.put("power",power);
        doCustomizeEvent(context, "levelup",eventData);
    }

    /**
     * CP调用，进入副本
     * @param dungeonType 副本类型
     * @param dungeonId 副本ID
     */
    public static void enterDungeon(Context context, int dungeonType, int dungeonId)
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("dungeonType", dungeonType);
        eventData.put("dungeonId",dungeonId);
        doCustomizeEvent(context, "enter_dungeon",eventData);
    }
	
	/**
	 * CP调用，退出副本
     * @param dungeonType 副本类型
     * @param pointState 节点状态
	 */
   public static void quitDungeon (Context context, int dungeonType,int pointState) {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("dungeonType", dungeonType);
        eventData.put("pointState",pointState);
        doCustomizeEvent(context, "quit_dungeon",eventData);
   }
    
    /**
     * CP调用，用户活跃度
     * @param levelVariable :变动的活跃度
     * @param levelDaily :周固定任务活跃度
     *
     * */
    public static void userActive(Context context, int levelVariable,int levelDaily ){
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("activeVariable", levelVariable);
        eventData.put("activeDaily",levelDaily);
        doCustomizeEvent(context, "activate",eventData);
    }

    //CP调用，游戏内产出
    public static void currencyProduce(Context context,  String currencyType, int method,   int moduleSecId, int quantity ){
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("currencyType", currencyType);
        eventData.put("method",method);
        eventData.put("moduleSecId",moduleSecId);
        // Stored under "quantity", so the same value also becomes the channel's money number.
        eventData.put("quantity",quantity);
        doCustomizeEvent(context, "currency_produce",eventData);
    }

    //CP调用，游戏内消耗
    public static void currencyConsume(Context context,  String currencyType,  int method, int moduleSecId, int quantity ){
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("currencyType", currencyType);
        eventData.put("method",method);
        eventData.put("moduleSecId",moduleSecId);
        eventData.put("quantity",quantity);
        doCustomizeEvent(context, "currency_consume",eventData);
    }

    public static void rename(Context context, String rename){
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("roleName", rename);
        doCustomizeEvent(context, "rename",eventData);
    }

    //CP调用，限时礼包上报
    public static void limitPackArrival(Context context, String buyProductId)
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("buyProductId", buyProductId);
        doCustomizeEvent(context, "limit_pack_arrival",eventData);
    }

    public static void limitPackOpen(Context context, String buyProductId){
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("buyProductId", buyProductId);
        doCustomizeEvent(context, "limit_pack_open",eventData);
    }

    public static void unlockDailyActive(Context context, int activeDaily )
    {
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("activeDaily", activeDaily);
        doCustomizeEvent(context, "unlock_daily_active",eventData);
    }

}
