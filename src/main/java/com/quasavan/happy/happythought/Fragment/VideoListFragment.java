/*
 * Shows the signed-in user's profile header, a menu list built from a string array and an earnings
 * summary. onCreateView fills the name, referral code and avatar from Preferences and sets a
 * HomeAdapter over the "title" array. onViewCreated then calls getProfitDetail, which fetches the
 * earning report with the stored bearer token. On success it writes income, expense and balance
 * into the three amount views with the currency prefix. If the request fails, reports a false flag
 * or has no "data" key, those views keep the text from the layout.
 */
package com.quasavan.happy.happythought.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quasavan.happy.happythought.Adapter.HomeAdapter;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {
    /**
     * Looked up in onCreateView. The earning report's listener writes into the three amount views
     * later, once the request returns.
     */
    TextView txtName, txtReferalCode,txtEarning, txtTransfer, txtBalance;
    ImageView imgProfilePic;
    Preferences preferences;
    HomeAdapter homeAdapter;
    RecyclerView recyclerView;
    Activity activity;
    LinearLayout llBanner;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        activity = getActivity();
        // Created before any profile field is read below, since every value shown in the header
        // comes from it.
        preferences = new Preferences(getActivity());

        //banner ad
        llBanner = view.findViewById(R.id.llBanner);
        Utils.bannerAdLoadFacebook(getActivity(), llBanner, 0);

        txtName = view.findViewById(R.id.txtName);
        imgProfilePic = view.findViewById(R.id.imgProfilePic);
        txtReferalCode = view.findViewById(R.id.txtReferalCode);
        txtEarning = view.findViewById(R.id.txtEarning);
        txtTransfer = view.findViewById(R.id.txtTransfer);
        txtBalance = view.findViewById(R.id.txtBalance);
        txtName.setText(preferences.getPRE_Name());
        txtReferalCode.setText("Referal Code : "+preferences.getPRE_Referral());
        // An empty stored URL shows the bundled placeholder; any other value is loaded through
        // Glide with rounded corners.
        if(preferences.getPRE_ImageUrl().equals("")){
            imgProfilePic.setImageResource(R.drawable.no_image);
        }else{
            loadImageWithCorners(preferences.getPRE_ImageUrl(),imgProfilePic);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        // The menu titles come from the "title" string array, copied into a mutable ArrayList for
        // the adapter.
        ArrayList<String> listItems = new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.title)));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        homeAdapter = new HomeAdapter(activity, listItems,"0");
        recyclerView.setAdapter(homeAdapter);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts here, after onCreateView has returned, so the amount views are
        // already assigned when the listener writes to them.
        getProfitDetail(activity);
    }

    //Earning Report API Method
    public void getProfitDetail(final Context ctx) {
        if (Utils.isOnline(ctx)) {
            // Shown before the request is queued and hidden on each listener path.
            Utils.showProgressDialog(ctx);
            final String TAG = "AsyncCallShowAppList";
            StringRequest strRequest = new StringRequest(Request.Method.GET, InitAPI.EarningReport,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Utils.hideProgressDialog();
                            if ((response != null) && (response != "")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String strflag = jsonObject.getString("flag");
                                    String strMsg = jsonObject.getString("message");
                                    // A flag of "false" in any letter case shows the server's
                                    // message and leaves the amounts unchanged.
                                    if ((strflag == "false") || (strflag.equalsIgnoreCase("false"))) {
                                        Utils.showMessage(ctx, strMsg, false);
                                    } else {
                                        if ((strflag == "false") || (strflag.equalsIgnoreCase("false"))) {

                                        } else {
                                            // Without a "data" key the success reply changes
                                            // nothing on screen.
                                            if (jsonObject.has("data")) {
                                                JSONObject data = jsonObject.getJSONObject("data");
                                                String balance = data.getString("balance");
                                                String expense = data.getString("expense");
                                                String income = data.getString("income");
                                                // Amounts are shown as the server's strings with no
                                                // number formatting. Example: income "250" becomes
                                                // the rs string, a space and "250".
                                                txtEarning.setText(ctx.getString(R.string.rs)+" "+income);
                                                txtTransfer.setText(ctx.getString(R.string.rs)+" "+expense);
                                                txtBalance.setText(ctx.getString(R.string.rs)+" "+balance);
                                            }
                                            // A second hide after the one at the top of
                                            // onResponse, matching the other request paths.
                                            Utils.hideProgressDialog();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Log error
                                    e.printStackTrace();
                                    Utils.showMessage(ctx, "Something went wrong, please try again", false);
                                    // Bad JSON or a missing field leaves the amounts as they were
                                    // and shows the generic message.
                                    Utils.hideProgressDialog();

                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utils.hideProgressDialog();
                            // Network and HTTP errors show the generic message and leave the
                            // amount views untouched.
                            Utils.showMessage(ctx, "Something went wrong, please try again", false);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    // Volley reads the token from preferences when it sends the request.
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };

            // Adding request to request queue
            AppSingleton.getInstance(ctx).addToRequestQueue(strRequest, TAG);
        } else {
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }

    /**
     * Glide.with(this) ties the load to this fragment's lifecycle, so Glide pauses or clears it
     * along with the fragment.
     */
    public void loadImageWithCorners(String url, ImageView imageView) {
        if (url != null || url != "") {
            // The transformation rounds the corners with a radius of 120 pixels and no margin, and
            // the result is set into the given view.
            Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(120, 0))).into(imageView);
        }
    }
}
