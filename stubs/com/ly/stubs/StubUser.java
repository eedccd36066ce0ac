/*
 * Stand-in for a channel's sign-in SDK, which is not rebuilt here. It answers as a channel does,
 * through LYSDK: its two channel users are an adult and a minor, each with the channel's own
 * real-name data.
 */
package com.ly.stubs;

import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.IUser;
import com.ly.sdk.log.Log;
import com.ly.sdk.verify.LRealNameInfo;
import com.tormerel.jtlyanalyticsV2.plugin.SDKInfoCache;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StubUser implements IUser {

    /** The code of an exit that the channel's exit dialog confirmed. */
    public static final int EXIT_CONFIRMED = 1;

    private static final List<String> SUPPORTED = Arrays.asList("login", "logout", "showAccountCenter", "exit",
            "realNameRegister", "queryAntiAddiction");
    private static final String[] USERS = {"player1", "player2"};
    private static final String[] BIRTHDAYS = {"1990-05-06", "2012-03-04"};

    /** The last role data that the game submitted. */
    public static UserExtraData lastExtraData;

    private int current = 0;

    public boolean isSupportMethod(String methodName) {
        return SUPPORTED.contains(methodName);
    }

    public void login() {
        LYSDK.getInstance().onLoginResult(loginResult());
    }

    /** The account center: the player switches to the channel's other user. */
    public void showAccountCenter() {
        current = (current + 1) % USERS.length;
        LYSDK.getInstance().onSwitchAccount(loginResult());
    }

    public void logout() {
        LYSDK.getInstance().onLogout();
    }

    public void exit() {
        LYSDK.getInstance().onExit(EXIT_CONFIRMED);
    }

    public void submitExtraData(UserExtraData extraData) {
        lastExtraData = extraData;
    }

    public void realNameRegister() {
        queryRealNameInfo();
    }

    public void queryAntiAddiction() {
        queryRealNameInfo();
    }

    public void queryRealNameInfo() {
        int age = Period.between(LocalDate.parse(BIRTHDAYS[current]), LocalDate.now()).getYears();
        int ageType = age >= 18 ? 4 : age >= 16 ? 3 : age >= 8 ? 2 : 1;
        LRealNameInfo info = new LRealNameInfo(true, "chn_" + USERS[current], ageType, age);
        info.setBirthday(BIRTHDAYS[current]);
        LYSDK.getInstance().onRealNameResult(info);
    }

    public String getReferrer() {
        return "referrer_" + USERS[current];
    }

    public String getOAIDParams() {
        return SDKInfoCache.getInstance().getMSADeviceId().get(SDKInfoCache.OAID);
    }

    public void showServicer() {
        // not supported by this channel (see SUPPORTED): LYPlatform uses the servicer plugin
        Log.i("LYSDK", "channel servicer not supported");
    }

    public int supportGameLimmitType() {
        return Integer.parseInt(LYSDK.getInstance().getSDKParams().getString("gameLimmitType"));
    }

    private String loginResult() {
        try {
            return new JSONObject().put("channelUserId", USERS[current]).put("channelToken", "token_" + USERS[current]).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
