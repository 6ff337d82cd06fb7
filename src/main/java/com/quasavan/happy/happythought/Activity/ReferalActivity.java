/*
 * Collects a mobile number and referral code, checks them locally, and posts them to the login
 * endpoint together with sign-in details passed in through the launching Intent. onCreate copies
 * the Intent extras into fields. onClick on the enter image runs checkField, which calls
 * callLoginAPI only once every check passes. The request's getParams takes its form key names from
 * a JSON string returned by the native ReferralJNI method and sends each value hex-encoded through
 * MyEncrypt. The response listener stores the returned user profile in Preferences and, depending
 * on the numeric code, either clears the login flags or opens MainActivity as a new task.
 */
package com.quasavan.happy.happythought.Activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.MyApplication;
import com.quasavan.happy.happythought.MyEncrypt;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.ActivityReferalBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferalActivity extends AppCompatActivity {

    /**
     * Same object as this, kept in a field so the anonymous Volley callbacks can pass it to the
     * Utils helpers.
     */
    Activity activity;
    /**
     * Created in onCreate; getParams reads stored device values from it and the response listener
     * writes the returned user data into it.
     */
    Preferences settingStore;
    /**
     * A second Preferences instance, created in callLoginAPI just before the request is built;
     * getHeaders reads the bearer token from it, so it stays null until a request has been
     * started.
     */
    private Preferences preferences;
    ActivityReferalBinding binding;

    /**
     * Sign-in kind from the "type" extra: 0 sends "google" and sets the Google login flag, while
     * any other value sends "facebook" and sets the Facebook flag. It stays 0 when the Intent
     * carries no extras.
     */
    int type = 0;
    /**
     * Filled from the name, id and email extras; getStringExtra returns null for an absent key,
     * and whatever these hold is encrypted and sent by getParams.
     */
    String name = "",id = "",email = "";
    static {
        // Loads the native library that implements ReferralJNI; it runs once when the class is
        // loaded, before any getParams call needs that method.
        System.loadLibrary("native-lib");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_referal);
        activity = this;
        settingStore = new Preferences(activity);
        // Extras are read only when the Intent carries a Bundle; otherwise type stays 0 and the
        // three strings stay empty.
        if (getIntent().getExtras() != null){
            type = getIntent().getIntExtra("type",0);
            name = getIntent().getStringExtra("name");
            id = getIntent().getStringExtra("id");
            email = getIntent().getStringExtra("email");
        }
        binding.edMobile.setTypeface(Utils.customFont(activity));
        binding.edReferral.setTypeface(Utils.customFont(activity));
    }

    /**
     * Shared click handler: it plays the pop-up animation for any view it is given, then acts only
     * on the enter and back images.
     */
    public void onClick(View view) {
        Utils.animationPopUp(view);
        if (view == binding.imgEnter) {
            checkField();
        }else if (view == binding.imgBack) {
            finish();
            Utils.backScreenAnimation(activity);
        }
    }

    /**
     * Moves focus to the given field and, only if focus was granted, asks the window to keep the
     * soft keyboard visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on that field and
     * focuses it: mobile empty, mobile shorter than 10 characters after trimming, then referral
     * code empty. Example: "98765" trims to 5 characters and fails the length check, while an
     * 11-character number passes because only a minimum length is enforced.
     */
    private void checkField() {
        if (binding.edMobile.getText().toString().trim().isEmpty()) {
            binding.edMobile.setError("Required Mobile Number");
            requestFocus(binding.edMobile);
            return;
        }else if (binding.edMobile.getText().toString().trim().length() < 10) {
            binding.edMobile.setError("Invaild Mobile Number");
            requestFocus(binding.edMobile);
            return;
        }else if (binding.edReferral.getText().toString().trim().isEmpty()) {
            binding.edReferral.setError("Required Referral Code");
            requestFocus(binding.edReferral);
            return;
        }else {
            callLoginAPI();
        }
    }

    /**
     * When offline, only the connectivity message is shown and no request is made. Otherwise a
     * progress dialog is shown here, and both the success and error listeners hide it.
     */
    private void callLoginAPI() {
        if (Utils.isOnline(activity)) {
            Utils.showProgressDialog(activity);
            preferences = new Preferences(activity);
            // POST to InitAPI.Login; the body comes from getParams and the Authorization header
            // from getHeaders below.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, InitAPI.Login,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Utils.hideProgressDialog();
                            // A null or empty body leaves the screen as it is: the dialog is
                            // already hidden and no message is shown.
                            if (response != null && response != "") {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The flag, message and code keys are all required. A missing
                                    // one throws JSONException, which shows an error message;
                                    // the dialog is already hidden and nothing else happens.
                                    String flag = jsonObject.getString("flag");
                                    String message = jsonObject.getString("message");
                                    String code = jsonObject.getString("code");
                                    // A flag equal to "false", ignoring case, is a failure and
                                    // shows the server message; any other value counts as success.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        Utils.showMessage(activity, message,false);
                                    } else {
                                        // On success the device subscribes to the Utils.topic push
                                        // topic before the optional data object is read.
                                        FirebaseMessaging.getInstance().subscribeToTopic(Utils.topic);
                                        // Without a data object no profile is stored, but the code
                                        // check below still runs. Inside data, the token and each
                                        // listed user key are required; a missing key throws
                                        // JSONException after the earlier values have already been
                                        // saved.
                                        if (jsonObject.has("data")){
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            settingStore.setPRE_Token(data.getString("token"));
                                            JSONObject user = data.getJSONObject("user");
                                            settingStore.setPRE_Id(user.getString("unique_id"));
                                            settingStore.setPRE_Email(user.getString("email_id"));
                                            settingStore.setPRE_LoginId(user.getString("login_id"));
                                            settingStore.setPRE_Mobile(user.getString("mobile_no"));
                                            settingStore.setPRE_Referral(user.getString("refrell_code"));
                                            settingStore.setPRE_Balance(user.getString("final_balance"));
                                            settingStore.setPRE_Name(user.getString("user_name"));
                                            String verifyStatus = user.getString("verify_status");
                                            // Only the exact string "true" marks the referral as
                                            // verified; any other value, such as "1" or "TRUE",
                                            // stores false.
                                            if (verifyStatus == "true" || verifyStatus.equals("true")) {
                                                settingStore.setPRE_ReferralStatus(true);
                                            }else {
                                                settingStore.setPRE_ReferralStatus(false);
                                            }
                                            // Called only after all profile values above have been
                                            // saved.
                                            MyApplication.getData();
                                        }
                                        // code is parsed as an integer here. Code 2 clears both
                                        // the Google and Facebook login flags and keeps this
                                        // screen open; code 4 sets the flag that matches type and
                                        // moves to MainActivity; any other code changes neither.
                                        if (Integer.parseInt(code) == 2){
                                            settingStore.setPRE_GLogin(false);
                                            settingStore.setPRE_FLogin(false);
                                        }else if (Integer.parseInt(code) == 4){
                                            if (type == 0) {
                                                settingStore.setPRE_GLogin(true);
                                            }else {
                                                settingStore.setPRE_FLogin(true);
                                            }
                                            Intent main = new Intent(activity, MainActivity.class);
                                            // NEW_TASK together with CLEAR_TASK removes this
                                            // screen and those below it from the back stack, so
                                            // Back from MainActivity does not return here.
                                            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(main);
                                            Utils.nextScreenAnimation(activity);
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network and HTTP errors hide the dialog and show a generic retry message.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {
                // The token is read from preferences when Volley builds the request, so it is
                // whatever value was stored before this response saves a new one.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                // Volley calls this when it builds the request body, so the field text and stored
                // values are read at that point.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("JSON",ReferralJNI());
                    try {
                        // ReferralJNI must return a JSON object whose "Referral" array has at
                        // least nine entries. Entries 0 to 8 are used, in order, as the form keys
                        // for name, id, login type, email, first IMEI, second IMEI, FCM token,
                        // mobile and referral code.
                        JSONObject respObj = new JSONObject(ReferralJNI());
                        JSONArray json = respObj.getJSONArray("Referral");

                        String nameKey = json.get(0).toString();
                        String idKey = json.get(1).toString();
                        String loginTypeKey = json.get(2).toString();
                        String emailKey = json.get(3).toString();
                        String imei1Key = json.get(4).toString();
                        String imei2Key = json.get(5).toString();
                        String tokenKey = json.get(6).toString();
                        String mobileKey = json.get(7).toString();
                        String referralKey = json.get(8).toString();

                        // Each value below is encrypted by MyEncrypt and sent as a hex string.
                        MyEncrypt myEncrypt = new MyEncrypt();
                        String name = MyEncrypt.bytesToHex(myEncrypt.encrypt(ReferalActivity.this.name));
                        String id = MyEncrypt.bytesToHex(myEncrypt.encrypt(ReferalActivity.this.id));
                        String loginType = "",email = "",IMEI1 = "",IMEI2 = "";
                        if (type == 0) {
                            loginType = MyEncrypt.bytesToHex(myEncrypt.encrypt("google"));
                        }else {
                            loginType = MyEncrypt.bytesToHex(myEncrypt.encrypt("facebook"));
                        }
                        email = MyEncrypt.bytesToHex(myEncrypt.encrypt(ReferalActivity.this.email));


                            // When no IMEI is stored, the string "0" is encrypted and sent in its
                            // place; the second IMEI follows the same rule.
                            if (!settingStore.getPRE_Imei().equals("")) {
                                IMEI1 = MyEncrypt.bytesToHex(myEncrypt.encrypt(settingStore.getPRE_Imei()));
                            } else {
                                IMEI1 = MyEncrypt.bytesToHex(myEncrypt.encrypt("0"));
                            }

                            if (!settingStore.getPRE_Imei2().equals("")) {
                                IMEI2 = MyEncrypt.bytesToHex(myEncrypt.encrypt(settingStore.getPRE_Imei2()));
                            } else {
                                IMEI2 = MyEncrypt.bytesToHex(myEncrypt.encrypt("0"));
                            }
                        String token = MyEncrypt.bytesToHex(myEncrypt.encrypt(settingStore.getPRE_TokenFCM()));
                        // Mobile and referral code are read from the fields again and trimmed, so
                        // they match what checkField validated.
                        String mobile = MyEncrypt.bytesToHex(myEncrypt.encrypt(binding.edMobile.getText().toString().trim()));
                        String referral = MyEncrypt.bytesToHex(myEncrypt.encrypt(binding.edReferral.getText().toString().trim()));
                        params.put(nameKey, name);
                        params.put(idKey, id);
                        params.put(loginTypeKey, loginType);
                        params.put(emailKey, email);
                        params.put(imei1Key, IMEI1);
                        params.put(imei2Key, IMEI2);
                        params.put(tokenKey, token);
                        params.put(mobileKey, mobile);
                        params.put(referralKey, referral);
                    } catch (JSONException e) {
                        // Every put comes after the last call that can throw, so any failure
                        // leaves params empty; the stack trace is logged and the request is still
                        // sent with that empty body.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // Adds the request to the shared queue held by AppSingleton under this tag; the result
            // arrives later through the listeners above.
            AppSingleton.getInstance(activity).addToRequestQueue(stringRequest, "AsyncCallShowAppList");
        } else {
            Utils.showMessage(activity, "Please check your internet connection",false);
        }
    }

    /**
     * Implemented in native-lib; getParams logs its result and then parses it as the JSON that
     * supplies the form key names.
     */
    public native String ReferralJNI();
}
