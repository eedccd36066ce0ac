package com.ly.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's real-name state: whether the user is real-named, the age type and the age.
 */
public class LRealNameInfo {

    /** The age type of a user who is not real-named. */
    public static final int AGE_TYPE_UN_REALNAME = -1;

    private boolean realname;
    private String realNameId;
    private int realNameAgeType;
    private int age;
    private String birthday;

    public LRealNameInfo(boolean realname, int realNameAgeType) {
        this(realname, null, realNameAgeType, 0);
    }

    public LRealNameInfo(boolean realname, String realNameId, int realNameAgeType, int age) {
        this.realname = realname;
        this.realNameId = realNameId;
        this.realNameAgeType = realNameAgeType;
        this.age = age;
    }

    /** Reads the keys the LY server sends: realName, realNameId, realNameType, age, birthday. */
    public static LRealNameInfo parseFromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        LRealNameInfo info = new LRealNameInfo(obj.optBoolean("realName"), obj.optString("realNameId", null),
                obj.optInt("realNameType", AGE_TYPE_UN_REALNAME), obj.optInt("age"));
        info.setBirthday(obj.optString("birthday", null));
        return info;
    }

    public boolean isRealname() {
        return realname;
    }

    public String getRealNameId() {
        return realNameId;
    }

    public int getRealNameAgeType() {
        return realNameAgeType;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String toString() {
        return "LRealNameInfo{realname=" + realname + ", realNameAgeType=" + realNameAgeType + ", age=" + age
                + ", birthday=" + birthday + "}";
    }
}
