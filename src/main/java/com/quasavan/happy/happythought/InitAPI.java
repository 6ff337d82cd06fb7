/*
 * Builds the app's endpoint URLs from a JSON string returned by a native method and stores them in
 * public static fields. getAllAPI must run before any URL field is read, since every field stays
 * null until it is assigned. The JSON needs a "MainUrl" string and an "API" array read by position
 * from index 0 to 18, and each entry is appended to MainUrl. If a key or index is missing, the
 * JSONException is caught and printed, and the fields not yet assigned keep their previous values.
 */
package com.quasavan.happy.happythought;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitAPI {

    public static String Registration, getAds, GetBalance, getDownLine,Notification;

    public static String verifyReferral, myprofile, RealClickReport, getHelpSupport;

    public static String credit, EarningReport, MainUrl;

    public static String WalletCreate, GetAllWallet, heplsupportreq;

    // The native library supplies the API configuration through getAPIJNI().
    static {
        // Runs once when the class is first used; if the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("native-lib");
    }
    public static String Login,gettask,getExtraTask,GETVIDEOSTATUS,creditExtraEarn;


    /**
     * Calls getAPIJNI twice, once to log the raw string and once to parse it, so the native method
     * runs on each call.
     */
    public static void getAllAPI() {
        Log.e("JSON", getAPIJNI());
        try {
            JSONObject jsonObject = new JSONObject(getAPIJNI());

            // getString throws JSONException if "MainUrl" is absent, and then no endpoint field is
            // assigned.
            MainUrl = jsonObject.getString("MainUrl");

            JSONArray jsonArray = jsonObject.getJSONArray("API");

            // Entries are plain concatenation with no separator added: a MainUrl of "A" and an
            // entry of "B" give "AB", so any slash must already be in one of the two strings.
            Login = MainUrl + jsonArray.get(0).toString();

            GETVIDEOSTATUS = MainUrl + jsonArray.get(1).toString();

            Registration = MainUrl + jsonArray.get(2).toString();
            GetBalance = MainUrl + jsonArray.get(3).toString();

            getAds = MainUrl+jsonArray.get(4).toString();
            verifyReferral = MainUrl + jsonArray.get(5).toString();

            myprofile = MainUrl + jsonArray.get(6).toString();
            RealClickReport = MainUrl + jsonArray.get(7).toString();

            credit = MainUrl + jsonArray.get(8).toString();
            creditExtraEarn = MainUrl + jsonArray.get(9).toString();

            EarningReport = MainUrl + jsonArray.get(10).toString();
            WalletCreate = MainUrl + jsonArray.get(11).toString();

            GetAllWallet = MainUrl + jsonArray.get(12).toString();
            getHelpSupport =  MainUrl+jsonArray.get(13).toString();

            Notification = MainUrl+jsonArray.get(14).toString();
            getDownLine =  MainUrl+jsonArray.get(15).toString();

            gettask = MainUrl+jsonArray.get(16).toString();
            getExtraTask = MainUrl +jsonArray.get(17).toString();

            // Index 18 is the highest position read, so the array needs at least 19 entries; a
            // shorter array throws at the first missing index, and every field after it stays
            // unassigned.
            heplsupportreq = MainUrl+jsonArray.get(18).toString();


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Implemented in the native library loaded above; its result must be a JSON object string for
     * getAllAPI to parse.
     */
    public static native String getAPIJNI();
}
