/*
 * Shows the user's earnings summary, fetched from the server. onCreateView inflates the layout,
 * stores the activity and Preferences, and loads the ad views. onViewCreated then calls
 * getProfitDetail, which sends an authenticated GET and writes income, expense and balance into
 * three text views, each prefixed with the rs currency string. Both listeners close the progress
 * dialog that the request opened. A network error or unparsable JSON shows a generic message.
 */
package com.quasavan.happy.happythought.Fragment;

import android.app.Activity;
import android.content.Context;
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
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentMyearningBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEarningFragment extends Fragment {
    /**
     * These fields are assigned in onCreateView and used later by the response callbacks, which
     * write to the views through binding once the request finishes.
     */
    FragmentMyearningBinding binding;
    Activity activity;
    Preferences preferences;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_myearning, container, false);
        View view = binding.getRoot();

        activity = getActivity();
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(activity, binding.linearBanner1, 0);
        Utils.showNativeFB(activity, binding.linearBanner);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts only after the view exists, so the bound text views are in place before
        // any response tries to fill them.
        getProfitDetail(activity);
    }



    /**
     * The passed context is used for the connectivity check, the dialog, the queue and the
     * currency string, while messages go through the activity field. The fragment passes that same
     * activity for both.
     */
    public void getProfitDetail(final Context context) {
        if (Utils.isOnline(context)) {
            Utils.showProgressDialog(context);
            StringRequest jsonCall = new StringRequest(Request.Method.GET, InitAPI.EarningReport, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Utils.hideProgressDialog();
                    if (response != null && response != "") {
                        try {
                            JSONObject jobj = new JSONObject(response);

                            String flag = jobj.getString("flag");
                            String message = jobj.getString("message");
                            // The server's message is shown for every response that parses, with a
                            // "false" flag too, before the flag decides whether to go on.
                            Utils.showMessage(activity, message, true);
                            // A "false" flag, in any letter case, ends here and leaves the three
                            // amounts showing whatever they showed before.
                            if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                return;
                            }
                            // If there is no "data" object, the views keep their previous text. If
                            // there is one, each of balance, expense and income has to be present,
                            // or getString throws and the generic error appears.
                            if (jobj.has("data")) {
                                JSONObject jobjData = jobj.getJSONObject("data");
                                String balance = jobjData.getString("balance");
                                String expense = jobjData.getString("expense");
                                String income = jobjData.getString("income");

                                // Each amount is the rs string, a space, then the raw server
                                // value. For example, income "120" is shown as the rs string
                                // followed by " 120".
                                binding.tvEarning.setText(context.getString(R.string.rs) + " " + income);
                                binding.tvTransfer.setText(context.getString(R.string.rs) + " " + expense);
                                binding.tvBalance.setText(context.getString(R.string.rs) + " " + balance);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showMessage(activity, "Something went wrong, please try again", false);
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };
            // The request is queued on the app-wide Volley queue under a tag, and its callbacks
            // arrive on the main thread.
            AppSingleton.getInstance(context).addToRequestQueue(jsonCall, "AsyncCallShowAppList");
        } else {
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }
}
