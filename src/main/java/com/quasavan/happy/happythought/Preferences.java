/*
 * Wraps one private SharedPreferences file, "happy_thought", with a getter and setter for each
 * stored value. An unset string comes back as "" and an unset flag as false, so no getter returns
 * null. Each setter calls apply, which updates the values in memory at once and writes them to
 * disk in the background, so a read right after a set already sees the new value.
 */
package com.quasavan.happy.happythought;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account and session values the screens keep between starts. Strings default to "",
 * flags to false.
 */
public class Preferences {
    private final SharedPreferences sp;

    public Preferences(Context context) {
        // Every Preferences instance opens the same named file, so a value set through one
        // instance can be read through any other.
        sp = context.getSharedPreferences("happy_thought", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        // apply returns nothing and does not wait for the disk, so a failed write is not reported
        // back to the caller.
        sp.edit().putString(key, value).apply();
    }

    private void putFlag(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getPRE_Token() { return get("token"); }
    public void setPRE_Token(String value) { put("token", value); }

    public String getPRE_TokenFCM() { return get("token_fcm"); }

    public String getPRE_Name() { return get("name"); }
    public void setPRE_Name(String value) { put("name", value); }

    public String getPRE_Referral() { return get("referral"); }
    public void setPRE_Referral(String value) { put("referral", value); }

    /**
     * Stored under "impression_sec", the same name as the profile field that MyApplication.getData
     * copies into it.
     */
    public String getPRE_ImapressionSecound() { return get("impression_sec"); }
    public void setPRE_ImapressionSecound(String value) { put("impression_sec", value); }

    /**
     * Holds, as text, the task id of the last ad clicked on a task screen; Utils.adClicked writes
     * it.
     */
    public String getPRE_TabForDownloadAPI() { return get("tab_for_download"); }
    public void setPRE_TabForDownloadAPI(String value) { put("tab_for_download", value); }

    public String getPRE_ImageUrl() { return get("image_url"); }
    public String getPRE_Imei() { return get("imei"); }
    public String getPRE_Imei2() { return get("imei2"); }

    /**
     * The Google and Facebook login flags default to false until a setter stores them.
     */
    public boolean getPRE_GLogin() { return sp.getBoolean("g_login", false); }
    public void setPRE_GLogin(boolean value) { putFlag("g_login", value); }

    public boolean getPRE_FLogin() { return sp.getBoolean("f_login", false); }
    public void setPRE_FLogin(boolean value) { putFlag("f_login", value); }

    public void setPRE_ReferralStatus(boolean value) { putFlag("referral_status", value); }

    /**
     * These values have setters only and are written from the login and profile replies.
     */
    public void setPRE_Mobile(String value) { put("mobile", value); }
    public void setPRE_Id(String value) { put("id", value); }
    public void setPRE_Balance(String value) { put("balance", value); }
    public void setPRE_Email(String value) { put("email", value); }
    public void setPRE_LoginId(String value) { put("login_id", value); }
    public void setPRE_G_MaxClick(String value) { put("g_max_click", value); }
    public void setPRE_F_MaxClick(String value) { put("f_max_click", value); }
    public void setPRE_ad_Type(String value) { put("ad_type", value); }

    /**
     * The three video unit ids are the values VideoAdsActivity reads to load each network's
     * rewarded video.
     */
    public String getPRE_Video_Google() { return get("video_google"); }
    public void setPRE_Video_Google(String value) { put("video_google", value); }

    public String getPRE_Video_Facebook() { return get("video_facebook"); }
    public void setPRE_Video_Facebook(String value) { put("video_facebook", value); }

    public String getPRE_Video_AppNext() { return get("video_appnext"); }
    public void setPRE_Video_AppNext(String value) { put("video_appnext", value); }
}
