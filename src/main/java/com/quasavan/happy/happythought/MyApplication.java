/*
 * Runs when the app process starts. onCreate keeps the Application in a static field and calls
 * InitAPI.getAllAPI before any activity runs. getData uses that stored instance as its context, so
 * it may be called only after onCreate. It requests the profile with the saved bearer token. On a
 * reply whose flag is not "false" and that carries "data", it writes the detail fields into
 * Preferences and replaces the cached account record through Utils.putInArray.
 */
package com.quasavan.happy.happythought;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the API endpoints at start, before any screen sends a request.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate and read by getData, which needs a context but takes none as an argument.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InitAPI.getAllAPI();
    }

    /**
     * Fetches the profile of the stored session and keeps its detail as LoginActivity keeps it.
     */
    public static void getData() {
        final Preferences preferences = new Preferences(instance);
        StringRequest request = new StringRequest(Request.Method.GET, InitAPI.myprofile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both checks must pass; a "false" flag or a missing data object
                            // leaves the stored values as they were.
                            if (!jsonObject.getString("flag").equalsIgnoreCase("false") && jsonObject.has("data")) {
                                // Each getString throws JSONException on a missing key. For
                                // example, if "g_max_click" is absent, id, balance and
                                // impression_sec are already saved, the later keys are not, and
                                // putInArray is skipped.
                                JSONObject detail = jsonObject.getJSONObject("data").getJSONObject("detail");
                                preferences.setPRE_Id(detail.getString("id"));
                                preferences.setPRE_Balance(detail.getString("balance"));
                                preferences.setPRE_ImapressionSecound(detail.getString("impression_sec"));
                                preferences.setPRE_G_MaxClick(detail.getString("g_max_click"));
                                preferences.setPRE_F_MaxClick(detail.getString("f_max_click"));
                                preferences.setPRE_Referral(detail.getString("referral_code"));
                                preferences.setPRE_ad_Type(detail.getString("ad_type"));
                                Utils.putInArray(detail);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                return headers;
            }
        };
        AppSingleton.getInstance(instance).addToRequestQueue(request, "AsyncCallProfile");
    }
}
