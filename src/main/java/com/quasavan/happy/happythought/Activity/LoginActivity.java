/*
 * Checks the mobile number and password fields, then posts them with the stored FCM token and
 * Utils.IMEI1 to InitAPI.Login through the shared Volley queue in AppSingleton. A reply whose flag
 * is not "false" stores the mobile number and, when a data block exists, the token and account
 * details in Preferences; it then subscribes to the Utils.topic FCM topic, opens MainActivity and
 * closes this screen. A "false" flag, a JSON parse error or a network error shows a message and
 * leaves the user here.
 */
package com.quasavan.happy.happythought.Activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.Constants;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Model.ModelAllData;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.ActivityLoginBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    ActivityLoginBinding binding;
    Activity activity;
    private Preferences preferences;
    private ArrayList<ModelAllData> preArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        activity = this;

        // Both input fields use the shared custom font from Utils.
        binding.edMobile.setTypeface(Utils.customFont(activity));
        binding.edPassword.setTypeface(Utils.customFont(activity));
    }

    public void onClick(View view) {
        Utils.animationPopUp(view);
        // Views are matched by identity against the bound views, so only these three trigger an
        // action; any other view only plays the pop-up animation.
        if (view == binding.imgEnter) {
            checkField();
        } else if (view == binding.imgBack) {
            finish();
            // Leaves with the back transition, while opening registration below uses the forward
            // one.
            Utils.backScreenAnimation(activity);
        } else if (view == binding.tvGotoRegistration) {
            startActivity(new Intent(activity, RegistrationActivity.class));
            Utils.nextScreenAnimation(activity);
        }
    }

    private void requestFocus(View view) {
        // The keyboard is asked to show only if the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Checks run in order and only the first failure is flagged, so a blank mobile hides any
     * password error; length is measured after trimming, so "12345" fails as invalid while any
     * trimmed value of 10 or more characters passes.
     */
    private void checkField() {
        if (binding.edMobile.getText().toString().trim().isEmpty()) {
            binding.edMobile.setError("Required Mobile Number");
            requestFocus(binding.edMobile);
        } else if (binding.edMobile.getText().toString().trim().length() < 10) {
            binding.edMobile.setError("Invaild Mobile Number");
            requestFocus(binding.edMobile);
        } else if (binding.edPassword.getText().toString().trim().isEmpty()) {
            binding.edPassword.setError("Required Password");
            requestFocus(binding.edPassword);
        } else {
            callLoginAPI();
        }
    }

    private void callLoginAPI() {
        // Without a connection no request is built and only a message is shown.
        if (Utils.isOnline(activity)) {
            Utils.showProgressDialog(activity);
            // preferences must be assigned before the request is queued, because getParams reads
            // the FCM token from it when Volley builds the body.
            preferences = new Preferences(activity);
            preArray = new ArrayList<>();
            // Tag used to cancel the request
            String tag_json_obj = "AsyncCallShowAppList";
            StringRequest postRequest = new StringRequest(Request.Method.POST, InitAPI.Login,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The progress dialog is closed as soon as any reply arrives, before
                            // it is parsed.
                            Utils.hideProgressDialog();
                            if (response != null && response != "") {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);

                                    //Check Status
                                    String flag = jsonObject.getString("flag");
                                    // getString throws JSONException when flag or message is
                                    // missing, which ends in the generic error message below.
                                    String message = jsonObject.getString("message");

                                    // The flag is compared case-insensitively, so "False" also
                                    // fails; any other value, such as "true", is treated as
                                    // success.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        Utils.showMessage(activity, message, false);
                                    } else {
                                        //Set Preferences Mobile
                                        preferences.setPRE_Mobile(binding.edMobile.getText().toString().trim());

                                        //Add Data into array
                                        if (jsonObject.has("data")) {
                                            // The data block must hold a token and a detail
                                            // object; a missing key throws JSONException, which
                                            // shows an error message, so the user stays on this
                                            // screen.
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            JSONObject detail = data.getJSONObject("detail");

                                            // All account values are stored as strings;
                                            // impression_sec is later read by FullScreenActivity
                                            // and multiplied by 1000 to time its countdown.
                                            preferences.setPRE_Token(data.getString("token"));

                                            preferences.setPRE_Id(detail.getString("id"));
                                            preferences.setPRE_Balance(detail.getString("balance"));
                                            preferences.setPRE_ImapressionSecound(detail.getString("impression_sec"));
                                            preferences.setPRE_G_MaxClick(detail.getString("g_max_click"));
                                            preferences.setPRE_F_MaxClick(detail.getString("f_max_click"));
                                            preferences.setPRE_Referral(detail.getString("referral_code"));
                                            preferences.setPRE_ad_Type(detail.getString("ad_type"));

                                            Utils.putInArray(detail);
                                        }
                                        //Subscribe Auto notification
                                        FirebaseMessaging.getInstance().subscribeToTopic(Utils.topic);

                                        // This runs even when the reply has no data block, so
                                        // MainActivity can open without a stored token.
                                        startActivity(new Intent(activity, MainActivity.class));
                                        Utils.nextScreenAnimation(activity);
                                        // Finishing after starting MainActivity keeps this screen
                                        // out of the back stack.
                                        finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Parse failures land here and show the same text as network
                                    // errors.
                                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors close the progress dialog and show an error message.
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // An empty map means no headers beyond Volley's defaults are sent.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The returned map is sent as the form-encoded POST body, with both fields
                    // trimmed the same way checkField measured them.
                    Map<String, String> params = new HashMap<String, String>();

                    params.put(Constants.mobile_no, binding.edMobile.getText().toString().trim());
                    params.put(Constants.password, binding.edPassword.getText().toString().trim());
                    params.put(Constants.mob_imei, Utils.IMEI1);
                    params.put(Constants.mob_imei2, Utils.IMEI1);
                    // The FCM token stored earlier in Preferences goes out as gcm_id.
                    params.put(Constants.gcm_id, preferences.getPRE_TokenFCM());

                    return params;
                }
            };

            // Adding request to request queue
            AppSingleton.getInstance(activity).addToRequestQueue(postRequest, tag_json_obj);
        } else {
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }
}
