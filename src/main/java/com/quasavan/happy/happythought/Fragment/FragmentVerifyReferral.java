/*
 * Lets the user submit a referral code and records a successful verification locally. onCreateView
 * inflates the bound layout, loads the ad views and wires the verify button. A blank code is
 * rejected on the field itself; any other code goes to verifyReferral, which posts it with the
 * stored bearer token through the app-wide request queue. The response handler marks the referral
 * as verified in Preferences only when the server's flag is not "false", and it shows the server's
 * message in both cases.
 */
package com.quasavan.happy.happythought.Fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.Constants;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentVerifyReferralBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVerifyReferral extends Fragment {
    /**
     * These fields are set in onCreateView and read later by the click listener and the request
     * callbacks, so verifyReferral depends on the view having been created first.
     */
    FragmentVerifyReferralBinding binding;
    Activity activity;
    Preferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify_referral, container, false);
        View view = binding.getRoot();

        activity = getActivity();
        preferences = new Preferences(activity);

        binding.editReferal.setTypeface(Utils.customFont(activity));

        Utils.bannerAdLoadFacebook(activity, binding.llBanner1, 0);
        Utils.showNativeFB(activity, binding.llBanner);
        Utils.loadInterstitialGoogle(activity, 0);

        binding.btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a code of only spaces, such as "   ", counts as empty, gets the
                // field error and never starts a request.
                if (binding.editReferal.getText().toString().trim().isEmpty()) {
                    binding.editReferal.setError("Required Referral Code");
                } else {
                    verifyReferral();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void verifyReferral() {
        // When offline, no progress dialog is opened and nothing is queued; the user only sees the
        // connection message.
        if (Utils.isOnline(activity)) {

            // The dialog opened here is closed by whichever listener Volley calls, the success one
            // or the error one.
            Utils.showProgressDialog(activity);
            StringRequest post = new StringRequest(Request.Method.POST, InitAPI.verifyReferral, new Response.Listener<String>() {
                public void onResponse(String response) {
                    Utils.hideProgressDialog();
                    if (response != null && response != "") {
                        try {
                            JSONObject jobj = new JSONObject(response);

                            // getString throws JSONException if "flag" or "message" is missing,
                            // which lands in the catch block and shows the generic error instead
                            // of the server message.
                            String flag = jobj.getString("flag");
                            String message = jobj.getString("message");
                            // Only checked for presence; throws if the response lacks it
                            jobj.getString("code");


                            // Any flag other than "false", in any letter case, counts as success.
                            // For example, "FALSE" stops here, while "true" or "1" go on to store
                            // the status.
                            if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                Utils.showMessage(activity, message, false);
                                return;
                            }
                            // The verified status is written only on this path, after the flag
                            // check has passed, so a failed or malformed response leaves the
                            // stored value as it was.
                            preferences.setPRE_ReferralStatus(true);
                            Utils.showMessage(activity, message, true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showMessage(activity, "Something went wrong, please try again", false);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {
                // Volley asks for the headers when it sends the request, so the token is read from
                // Preferences at that moment rather than when the request object is built.
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(Constants.refrell_code, binding.editReferal.getText().toString());
                    return params;
                }
            };
            // The request joins the shared queue under a tag. By default Volley delivers both
            // listener callbacks on the main thread, which is why they can touch the dialog and
            // views directly.
            AppSingleton.getInstance(activity).addToRequestQueue(post, "AsyncCallProfile");
        } else {
            Utils.showMessage(activity, "Please Connect to Internet", false);
        }
    }
}
