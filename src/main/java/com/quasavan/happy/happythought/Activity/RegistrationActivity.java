/*
 * Registration form that validates the user name, mobile number, referral code and matching
 * passwords, then posts them with the IMEI, email and FCM token to the registration endpoint.
 * onClick sends taps on the registration text view to checkRegistrationField, which calls
 * callRegistrationAPI only when every check passes. Volley calls getParams to fill the static
 * paramsRegister map from the fields. A success response subscribes the device to the push topic,
 * opens LoginActivity, finishes this screen and saves the entered name and mobile to Preferences.
 */
package com.quasavan.happy.happythought.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.Constants;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.ActivityRegistrationBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions, so the permission result callback can tell this
     * request apart from others.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    ActivityRegistrationBinding binding;
    /** This screen, which the response listener finishes. */
    Activity activity;
    /**
     * Static, so it keeps the parameters Volley built most recently even after this activity is
     * gone; getParams replaces it with a new map on each call.
     */
    public static Map<String, String> paramsRegister;
    /**
     * Static Preferences that each callRegistrationAPI call replaces; getParams reads the FCM
     * token from it, and the success listener writes the name and mobile into it.
     */
    private static Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration);
        activity = this;

        binding.edUserName.setTypeface(Utils.customFont(activity));
        binding.edMobile.setTypeface(Utils.customFont(activity));
        binding.edEmail.setTypeface(Utils.customFont(activity));
        binding.edRefer.setTypeface(Utils.customFont(activity));
        binding.edPass.setTypeface(Utils.customFont(activity));
        binding.edCoPass.setTypeface(Utils.customFont(activity));
    }
    /**
     * Shared click handler: the back image and the go-to-login text both just finish this screen
     * with the back animation, while the registration text starts validation.
     */
    public void onClick(View view) {
        Utils.animationPopUp(view);
        if (view == binding.tvRegistration) {
            checkRegistrationField();
        }else if (view == binding.imgBack) {
            finish();
            Utils.backScreenAnimation(activity);
        }else if (view == binding.tvGotoLogin) {
            finish();
            Utils.backScreenAnimation(activity);
        }
    }
    /**
     * super already finishes the activity; this method then also starts a new LoginActivity, so
     * Back always lands on a fresh login screen whatever sits below in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startActivity(new Intent(activity, LoginActivity.class));
        Utils.backScreenAnimation(activity);
    }

    /**
     * Gathers the permissions not yet granted and asks for them in one request. Returns true only
     * when nothing needed asking, and false once a request has been issued; the user's answer
     * arrives later in the permission result callback.
     */
    private boolean checkAndRequestPermissions() {
        int send_sms = ContextCompat.checkSelfPermission(this,Manifest.permission.SEND_SMS);
        int receiveSMS = ContextCompat.checkSelfPermission(this,Manifest.permission.RECEIVE_SMS);
        int read_sms = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_SMS);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_MMS);
        }
        if (read_sms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (send_sms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Stops at the first failing check and marks only that field. The order is: user name, mobile
     * empty or under 10 characters after trimming, referral code, password, confirm password, then
     * the two passwords compared after trimming. Example: "abc1 " and "abc1" match because both
     * are trimmed first. Email is not checked and may be empty.
     */
    private void checkRegistrationField() {
        if (binding.edUserName.getText().toString().trim().isEmpty()) {
            binding.edUserName.setError("Required UserName"); return;
        }else if (binding.edMobile.getText().toString().trim().isEmpty()) {
            binding.edMobile.setError("Required Mobile Number"); return;
        }else if (binding.edMobile.getText().toString().trim().length() < 10) { binding.edMobile.setError("Invaild Mobile Number");
            return;
        }else if (binding.edRefer.getText().toString().trim().isEmpty()) {
            binding.edRefer.setError("Required Reffer Code");
            return;
        }else if (binding.edPass.getText().toString().trim().isEmpty()) {
            binding.edPass.setError("Required Password");
            return;
        }else if (binding.edCoPass.getText().toString().trim().isEmpty()) {
            binding.edCoPass.setError("Required Comfirm Password");
            return;
        }else if (!binding.edPass.getText().toString().trim().equals(binding.edCoPass.getText().toString().trim())) {
            binding.edPass.setError("Password not Match");
            return;
        }else {
            callRegistrationAPI(activity);
        }
    }

    /**
     * Takes a Context, but finishing and the offline message go through the activity field,
     * so that field must be set first, as onCreate does.
     */
    public void callRegistrationAPI(final Context ctx) {

        // When offline, only the connectivity message is shown. Otherwise Preferences is recreated
        // from ctx, so getParams and the success listener share that one instance.
        if (Utils.isOnline(ctx)) {
            preferences = new Preferences(ctx);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, InitAPI.Registration,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Utils.hideProgressDialog();
                            if (response != null && response != "") {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String flag = jsonObject.getString("flag");
                                    String message = jsonObject.getString("message");
                                    // A flag equal to "false", ignoring case, shows the server
                                    // message in a dialog; any other value is treated as success.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        Utils.dialog(ctx, message);
                                    } else {
                                        FirebaseMessaging.getInstance().subscribeToTopic(Utils.topic);
                                        // LoginActivity is started and this screen finished before
                                        // the name and mobile are saved; the field text is still
                                        // readable at that point because the binding remains
                                        // referenced.
                                        Intent intent = new Intent(ctx, LoginActivity.class);
                                        ctx.startActivity(intent);
                                        activity.finish();
                                        Utils.nextScreenAnimation(ctx);
                                        preferences.setPRE_Name(binding.edUserName.getText().toString().trim());
                                        preferences.setPRE_Mobile(binding.edMobile.getText().toString().trim());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Utils.showMessage(ctx, "Something went wrong, please try again", false);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.hideProgressDialog();
                    Utils.showMessage(ctx, "Something went wrong, please try again", false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    paramsRegister = new HashMap<String, String>();
                    // Each value is trimmed field text or a stored value, read when Volley builds
                    // the body; the form key names come from Constants.
                    paramsRegister.put(Constants.user_name, binding.edUserName.getText().toString().trim());
                    paramsRegister.put(Constants.password, binding.edPass.getText().toString().trim());
                    paramsRegister.put(Constants.c_pass, binding.edCoPass.getText().toString().trim());
                    paramsRegister.put(Constants.mob_imei, Utils.IMEI1);
                    paramsRegister.put(Constants.mob_imei2, Utils.IMEI1);
                    paramsRegister.put(Constants.mobile_no, binding.edMobile.getText().toString().trim());
                    paramsRegister.put(Constants.refrell_code, binding.edRefer.getText().toString().trim());
                    paramsRegister.put(Constants.email_id, binding.edEmail.getText().toString().trim());
                    paramsRegister.put(Constants.gcm_id, preferences.getPRE_TokenFCM());
                    return paramsRegister;
                }

                // Returns an empty header map, so unlike the login request this one sends no
                // Authorization header.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }
            };
            // Queued on the shared AppSingleton queue under the same tag that the login screen
            // uses.
            AppSingleton.getInstance(ctx).addToRequestQueue(stringRequest, "AsyncCallShowAppList");
        } else {
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }
}
