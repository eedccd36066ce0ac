/*
 * Holds a login auth result. The no-argument constructor marks a failure and leaves every field at
 * its default; the five-argument one marks success. Neither sets the real-name info or
 * anti-addiction type, which start as null and 0 until their setters fill them.
 */
package com.ly.sdk.verify;

/**
 * The LY server's answer to a login: the user and, once known, the real-name state.
 */
public class UToken {

    /**
     * Set only by the constructors, so success cannot change once a token exists.
     */
    private boolean suc;
    private int userID;
    private String sdkUserID;
    private String username;
    private String token;
    private String adId;
    private LRealNameInfo realNameInfo;
    private int antiAddictType;

    /** A failed auth. */
    public UToken() {
        this.suc = false;
    }

    public UToken(int userID, String sdkUserID, String username, String token, String adId) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.token = token;
        this.adId = adId;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getAdId() {
        return adId;
    }

    public LRealNameInfo getRealNameInfo() {
        return realNameInfo;
    }

    public void setRealNameInfo(LRealNameInfo realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    public int getAntiAddictType() {
        return antiAddictType;
    }

    public void setAntiAddictType(int antiAddictType) {
        this.antiAddictType = antiAddictType;
    }

    @Override
    public String toString() {
        // Leaves the token, adId and real-name state out of the text.
        return "UToken{suc=" + suc + ", userID=" + userID + ", sdkUserID=" + sdkUserID + ", username=" + username + "}";
    }
}
