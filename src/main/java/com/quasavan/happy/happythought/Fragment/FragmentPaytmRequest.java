/*
 * Lets the user request a wallet transfer to a mobile number, and shows their main balance and
 * past requests. onCreateView sets up pull-to-refresh and the submit button and starts
 * callAPIHistory, which fills lvData with null ad slots the same way the history page does.
 * onViewCreated and each visible hint call getProfitDetail to fill txtBalance. Submitting runs
 * checkField, then callAPITransfer, whose POST parameter names come from the native
 * WalletCreateJNI and whose values are MyEncrypt output in hex. Every request sends the bearer
 * token from preferences.
 */
package com.quasavan.happy.happythought.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Model.ModelBalanceTransfer;
import com.quasavan.happy.happythought.MyEncrypt;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentPaytmRequestBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPaytmRequest extends Fragment {

    /**
     * Set in onCreateView and read again in onViewCreated; every callback and the adapter use it.
     */
    Activity activity;
    /**
     * Created in onCreateView before the first request is queued; getHeaders reads the token from
     * it.
     */
    Preferences preferences;
    FragmentPaytmRequestBinding binding;
    RecyclerView recyclerView;

    static {
        // Loads native-lib once, when the class is first initialised, so the library is present
        // before any instance can call WalletCreateJNI. Without it that call would throw
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_paytm_request, container, false);

        View root = binding.getRoot();

        activity = getActivity();
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(getActivity(), binding.linearBanner1, 0);

        binding.swiperefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_blue_light), getResources().getColor(android.R.color.holo_green_light), getResources().getColor(android.R.color.holo_red_light));
        binding.swiperefreshLayout.setProgressBackgroundColor(android.R.color.white);
        binding.swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After 1.5 seconds the spinner is stopped, then callAPIHistory runs with its own
                // progress dialog. Pull-to-refresh reloads only the list, not the balance.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        binding.swiperefreshLayout.setRefreshing(false);

                        callAPIHistory();
                    }
                }, 1500);

            }
        });

        // The list loads as soon as the view is built; the balance waits for onViewCreated.
        callAPIHistory();


        // Each tap plays the pop-up animation, then validates; a request is sent only when
        // checkField finds no error.
        binding.imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.animationPopUp(view);

                checkField();
            }
        });

        return root;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();

        // Runs after onCreateView has returned, so binding and preferences exist when the response
        // and headers use them.
        getProfitDetail();
    }

    /**
     * Fetches the earnings report and shows only the balance. A balance of "120" displays Main
     * Balance :, the rs string, a space and 120. No progress dialog is shown for this request.
     * Offline, the only effect is the connection message.
     */
    public void getProfitDetail() {

        if (Utils.isOnline(activity)) {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, InitAPI.EarningReport,
                    new Response.Listener<String>() {


                        @Override
                        public void onResponse(String response) {

                            if (response != null && response != "") {
                                try {

                                    JSONObject object = new JSONObject(response);

                                    String flag = object.getString("flag");
                                    String message = object.getString("message");

                                    // A false flag in any letter case shows the server's message
                                    // and leaves txtBalance unchanged.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        Utils.showMessage(activity, message, false);

                                    } else {

                                        if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        } else {

                                            if (object.has("data")) {

                                                JSONObject data = object.getJSONObject("data");

                                                // expense and income are read too, so a reply
                                                // missing either key throws JSONException and the
                                                // balance is not updated, though only balance is
                                                // shown.
                                                String balance = data.getString("balance");
                                                String expense = data.getString("expense");
                                                String income = data.getString("income");

                                                binding.txtBalance.setText("Main Balance : " + activity.getString(R.string.rs) + " " + balance);
                                            }
                                        }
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
                    // On a network or HTTP error the balance keeps its previous text and a generic
                    // message is shown.
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Read when Volley sends the request, so the token current at that time is
                    // used.
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends no params with a GET, so this empty map has no effect.
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }
            };
            AppSingleton.getInstance(activity).addToRequestQueue(stringRequest, "AsyncCallShowAppList");


        } else {
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }


    /**
     * Checks in order and stops at the first failure, marking only that field: an empty mobile
     * number, then a mobile number shorter than 10 characters after trimming, then an empty
     * amount. Length is the only mobile test, so "12345abcde" passes. Any non-empty amount goes
     * through unchanged to callAPITransfer.
     */
    private void checkField() {

        if (binding.edMobile.getText().toString().trim().isEmpty()) {
            binding.edMobile.setError("Required Mobile Number");
        } else if (binding.edMobile.getText().toString().trim().length() < 10) {
            binding.edMobile.setError("Invalid Mobile Number");
        } else if (binding.edAmount.getText().toString().trim().isEmpty()) {
            binding.edAmount.setError("Required Amount");
        } else {
            callAPITransfer();
        }
    }

    /**
     * Posts a new transfer request to WalletCreate. On success the server's message opens in
     * Utils.dialog and both fields are cleared. On a false flag the message is shown and the input
     * stays so it can be corrected. Offline, nothing is sent and the fields keep their text.
     */
    private void callAPITransfer() {

        if (Utils.isOnline(activity)) {

            Utils.showProgressDialog(activity);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, InitAPI.WalletCreate,
                    new Response.Listener<String>() {


                        @Override
                        public void onResponse(String response) {

                            // Closed before parsing so the dialog goes away on every outcome,
                            // including a JSONException.
                            Utils.hideProgressDialog();

                            if (response != null && response != "") {
                                try {

                                    JSONObject object = new JSONObject(response);

                                    String flag = object.getString("flag");
                                    String message = object.getString("message");

                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                        Utils.showMessage(activity, message, false);

                                    } else {

                                        Utils.dialog(activity, message);

                                        binding.edMobile.setText("");
                                        binding.edAmount.setText("");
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
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    // WalletCreateJNI must return JSON text with a WalletCreate array of at least
                    // three names. They are used in order as the keys for wallet type, mobile
                    // number and amount.
                    String jsonString = WalletCreateJNI();
                    Log.e("JSON", jsonString);

                    try {

                        // Volley calls getParams when it builds the POST body, so the mobile and
                        // amount texts are read at that time, not when the button was tapped.
                        JSONObject jsonObject = new JSONObject(jsonString);

                        // parameter names come from the native library
                        JSONArray fieldNames = jsonObject.getJSONArray("WalletCreate");

                        String walletNameKey = fieldNames.get(0).toString();
                        String mobileKey = fieldNames.get(1).toString();
                        String amountKey = fieldNames.get(2).toString();

                        MyEncrypt myEncrypt = new MyEncrypt();

                        // The wallet type sent is always the text "2". Each of the three values
                        // goes through MyEncrypt.encrypt and then MyEncrypt.bytesToHex, so the
                        // server receives hex strings.
                        byte[] encryptWalletType = myEncrypt.encrypt("2");
                        String secretWalletType = MyEncrypt.bytesToHex(encryptWalletType);

                        byte[] encryptMobile = myEncrypt.encrypt(binding.edMobile.getText().toString().trim());
                        String secretMobile = MyEncrypt.bytesToHex(encryptMobile);

                        byte[] encryptAmount = myEncrypt.encrypt(binding.edAmount.getText().toString().trim());
                        String secretAmount = MyEncrypt.bytesToHex(encryptAmount);

                        // All three puts come after everything that can throw. If any step above
                        // fails, the catches only log it and params goes out empty.
                        params.put(walletNameKey, secretWalletType);
                        params.put(mobileKey, secretMobile);
                        params.put(amountKey, secretAmount);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // Queued on the shared AppSingleton queue under the same tag string as the two GET
            // requests.
            AppSingleton.getInstance(activity).addToRequestQueue(stringRequest, "AsyncCallShowAppList");

        } else {

            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }

    /**
     * Same load as the history page: each GetAllWallet entry becomes a ModelBalanceTransfer, a
     * false flag hides and empties lvData, and a missing key aborts the load through the catch. It
     * runs from onCreateView and from pull-to-refresh.
     */
    private void callAPIHistory() {

        if (Utils.isOnline(activity)) {

            Utils.showProgressDialog(activity);

            final ArrayList<ModelBalanceTransfer> dataArrayList = new ArrayList<>();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, InitAPI.GetAllWallet,
                    new Response.Listener<String>() {


                        @Override
                        public void onResponse(String response) {

                            Utils.hideProgressDialog();

                            // The progress dialog is already closed above, so a reply that is
                            // skipped here ends with no message and the list unchanged.
                            if (response != null && response != "") {
                                try {

                                    JSONObject object = new JSONObject(response);

                                    String flag = object.getString("flag");
                                    String message = object.getString("message");

                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {

                                        binding.lvData.setVisibility(View.GONE);

                                        Utils.showMessage(activity, message, false);
                                        binding.lvData.setAdapter(null);

                                    } else {

                                        binding.lvData.setVisibility(View.VISIBLE);

                                        if (object.has("data")) {

                                            JSONArray data = object.getJSONArray("data");

                                            for (int i = 0; i < data.length(); i++) {

                                                ModelBalanceTransfer model = new ModelBalanceTransfer();

                                                model.wallet_name = data.getJSONObject(i).getString("wallet_name");
                                                model.mobile_no = data.getJSONObject(i).getString("mobile_no");
                                                model.amount = data.getJSONObject(i).getString("amount");
                                                model.status = data.getJSONObject(i).getString("status");
                                                model.date = data.getJSONObject(i).getString("date");

                                                dataArrayList.add(model);
                                            }

                                            ArrayList<ModelBalanceTransfer> mainDataList = new ArrayList<>();

                                            // a null entry marks a native ad slot after every three items
                                            for (int i1 = 0; i1 < dataArrayList.size(); i1++) {
                                                // A null goes before every third item after the
                                                // first. Four items 0 to 3 become d0 d1 d2 null d3,
                                                // five rows in all, and the list never ends with an
                                                // ad slot.
                                                if (i1 % 3 == 0 && i1 != 0) {
                                                    mainDataList.add(null);
                                                }
                                                mainDataList.add(dataArrayList.get(i1));

                                            }

                                            binding.lvData.setVisibility(View.VISIBLE);
                                            // A new adapter replaces the old one on every
                                            // successful load.
                                            binding.lvData.setAdapter(new RedeemHistoryAdapter(activity, mainDataList));
                                        }
                                        Utils.hideProgressDialog();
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
                    // On failure the list keeps whatever it last showed.
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };
            AppSingleton.getInstance(activity).addToRequestQueue(stringRequest, "AsyncCallShowAppList");


        } else {
            binding.lvData.setVisibility(View.GONE);

            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getActivity() != null) {
                // Here the visible hint refreshes only the balance. The list reloads when the view
                // is created and on pull-to-refresh.
                getProfitDetail();
            }
        }
    }

    /**
     * Same null-as-ad model as the history page. In its row layout, cell_wallet_request, tvStatus
     * is an image, not a label.
     */
    public class RedeemHistoryAdapter extends BaseAdapter implements ListAdapter {

        private Context context;

        public int flagPos = 6;

        int TYPE_AD = 0;
        int TYPE_DATA = 1;

        /**
         * The caller's mixed list; getCount includes the null ad slots, so positions match it one
         * to one.
         */
        private List<ModelBalanceTransfer> items;

        public RedeemHistoryAdapter(Context act,List<ModelBalanceTransfer> mainDataList) {
            this.items = mainDataList;
            context = act;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Returns the position itself as the row id.
            return pos;
        }

        @Override
        @SuppressLint("ResourceType")
        public View getView(int pos, View view, ViewGroup parent) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Both row kinds share cell_wallet_request, and every bind sets both containers'
                // visibility, so a recycled view of either kind can be reused for the other.
                view = inflater.inflate(R.layout.cell_wallet_request, null);

            }

            ImageView tvStatus = view.findViewById(R.id.tvStatus);
            TextView tvMobile = view.findViewById(R.id.tvMobile);
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            TextView tvDate = view.findViewById(R.id.tvDate);

            LinearLayout llMain = view.findViewById(R.id.llMain);
            LinearLayout linearNative = view.findViewById(R.id.linearNative);

            if (getItemViewType(pos) == TYPE_AD){
                linearNative.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                // A native ad is loaded into linearNative each time this row is bound, including
                // when it scrolls back into view.
                Utils.loadNativeAdGoogle((Activity) context, linearNative, 0);
            } else {
                linearNative.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);

                final String mobile_no = items.get(pos).mobile_no;
                final String amount = items.get(pos).amount;
                final String date = items.get(pos).date;
                final String status = items.get(pos).status;

                tvDate.setText(date);
                tvMobile.setText(mobile_no);
                // The amount follows the rs string resource and a space; "75" shows that prefix, a
                // space, then 75.
                tvAmount.setText(context.getResources().getString(R.string.rs)+" "+amount);

                // Statuses "1", "0" and "2" set their own icon and background. Other values change
                // nothing.
                if (status.equalsIgnoreCase("1")){
                    llMain.setBackground(context.getResources().getDrawable(R.drawable.gradient_success));
                    tvStatus.setImageResource(R.drawable.complete);
                } else if (status.equalsIgnoreCase("0")){
                    llMain.setBackground(context.getResources().getDrawable(R.drawable.gradient_pending));
                    tvStatus.setImageResource(R.drawable.pending);
                }  else if (status.equalsIgnoreCase("2")){
                    llMain.setBackground(context.getResources().getDrawable(R.drawable.gradient_reject));
                    tvStatus.setImageResource(R.drawable.reject);
                }
            }



            return view;

        }
        @Override
        public int getItemViewType(int position) {
            // Only a null entry, as inserted by callAPIHistory, marks an ad row.
            if (items.get(position) == null) {
                return TYPE_AD;
            } else {
                return TYPE_DATA;
            }
        }
    }

    /**
     * Implemented in native-lib, loaded in the static block. It returns the JSON text that
     * callAPITransfer reads to get its parameter names.
     */
    public native String  WalletCreateJNI();

}
