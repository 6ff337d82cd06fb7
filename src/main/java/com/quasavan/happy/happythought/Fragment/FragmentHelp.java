/*
 * Lets the user send a help request made of a subject picked from a fixed list and a typed
 * message. onCreateView sets up the ads, a spinner over arraySubject whose listener records the
 * chosen index in selectedItemPos, and a submit button. The button calls callSubmit only when the
 * trimmed message is non-empty. callSubmit posts the subject and message with a bearer token
 * through the shared Volley queue. It then shows the server's message, with the third argument
 * chosen by the "flag" field.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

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
import com.quasavan.happy.happythought.databinding.FragmentHelpBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHelp extends Fragment {

    FragmentHelpBinding binding;
    Activity activity;
    Preferences preferences;

    /**
     * The spinner's adapter is built from this array, so a selected position is always a valid
     * index into it and picks the subject that is sent.
     */
    String[] arraySubject = new String[]{"Wallet", "Task", "My Group", "Wallet History", "Other"};
    /**
     * Starts at 0, the spinner's initial selection, so "Wallet" is sent if the user never changes
     * it.
     */
    int selectedItemPos = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false);
        View view = binding.getRoot();

        activity = getActivity();
        // The Authorization header of callSubmit reads the token from this instance.
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(activity, binding.linearBanner1, 0);
        Utils.showNativeFB(activity, binding.linearBanner);

        ArrayAdapter arrayAdapterStore = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, arraySubject);
        arrayAdapterStore.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.edSpinner.setAdapter(arrayAdapterStore);
        binding.edSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedItemPos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        binding.edMsg.setTypeface(Utils.customFont(activity));

        binding.txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, but the text sent in getParams is the
                // untrimmed original.
                if (binding.edMsg.getText().toString().trim().length() > 0) {
                    callSubmit();
                } else {
                    Utils.showMessage(activity, "Please Enter Message.", false);
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
    }

    /**
     * Queues the POST behind a progress dialog that either listener hides; when offline it only
     * shows a message and sends nothing.
     */
    private void callSubmit() {
        if (Utils.isOnline(activity)) {
            Utils.showProgressDialog(activity);
            StringRequest mRequest = new StringRequest(Request.Method.POST, InitAPI.heplsupportreq, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Utils.hideProgressDialog();
                    // This reference compare does not catch an empty body; that body fails to
                    // parse and shows an error message.
                    if (response != null && response != "") {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            String message = jsonObject.getString("message");
                            // Read but unused; if the key is missing, getString throws and the
                            // error message is shown.
                            String code = jsonObject.getString("code");
                            // Any casing of "false" passes the server's message to showMessage
                            // with false, and any other flag passes it with true.
                            if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                Utils.showMessage(activity, message, false);
                            } else {
                                Utils.showMessage(activity, message, true);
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
                    // Network errors close the dialog and show an error message.
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {

                @Override
                public Map<String, String> getHeaders()
                        throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                // Volley calls this when it builds the form body, so the subject and text are read
                // at send time rather than when the button was pressed.
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();

                    params.put("subject", arraySubject[selectedItemPos]);
                    params.put("query", binding.edMsg.getText().toString());

                    return params;
                }
            };

            // The tag names this request in the shared queue.
            AppSingleton.getInstance(activity).addToRequestQueue(mRequest, "AsyncCallSubmit");
        } else {
            Utils.showMessage(activity, "Please Connect to Internet", false);
        }
    }

}
