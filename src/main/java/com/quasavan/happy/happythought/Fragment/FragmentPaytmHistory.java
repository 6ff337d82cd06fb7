/*
 * Shows the user's wallet transfer history as a list with ad rows mixed in. callAPIHistory runs
 * when the page is reported visible or after a pull-to-refresh. It sends an authorised GET to
 * InitAPI.GetAllWallet and turns each entry of the reply's data array into a ModelBalanceTransfer.
 * It then inserts a null after every three entries and hands the list to RedeemHistoryAdapter on
 * lvData, which draws a null as an ad row and any other entry as a transfer row. activity and
 * preferences are set in onCreateView and read later by the request callbacks and headers.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentPaytmHistoryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPaytmHistory extends Fragment {

    /**
     * Used by every request callback, and passed to the adapter as its context; set in
     * onCreateView and read again in onViewCreated.
     */
    Activity activity;
    /**
     * Created in onCreateView from activity; its token is read in getHeaders each time a request
     * is sent.
     */
    Preferences preferences;
    FragmentPaytmHistoryBinding binding;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_paytm_history, container, false);

        View root = binding.getRoot();

        activity = getActivity();
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(activity, binding.linearBanner, 0);

        // These four colours cycle in the pull-to-refresh spinner.
        binding.swiperefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_blue_light), getResources().getColor(android.R.color.holo_green_light), getResources().getColor(android.R.color.holo_red_light));
        binding.swiperefreshLayout.setProgressBackgroundColor(android.R.color.white);
        binding.swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After a 1.5 second delay the spinner is stopped first, then callAPIHistory runs
                // and shows its own progress dialog, so only one loading indicator is on screen at
                // a time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        binding.swiperefreshLayout.setRefreshing(false);

                        callAPIHistory();
                    }
                }, 1500);

            }
        });

        return root;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = getActivity();

    }

    /**
     * Loads the transfer list. Offline, it hides lvData and shows a connection message without
     * sending anything. Online, it shows a progress dialog, queues the request and returns at
     * once; every list change happens later in the Volley listeners, which run on the main thread.
     */
    private void callAPIHistory() {

        if (Utils.isOnline(activity)) {

            Utils.showProgressDialog(activity);

            // Built fresh for each call and filled only inside onResponse, so each reload starts
            // from an empty list instead of adding to the last one.
            final ArrayList<ModelBalanceTransfer> dataArrayList = new ArrayList<>();

            StringRequest stringRequest = new StringRequest(Request.Method.GET, InitAPI.GetAllWallet,
                    new Response.Listener<String>() {


                        @Override
                        public void onResponse(String response) {

                            // Hidden before parsing, so the dialog is closed on every path below,
                            // including a JSONException.
                            Utils.hideProgressDialog();

                            if (response != null && response != "") {
                                try {

                                    JSONObject object = new JSONObject(response);

                                    // getString throws JSONException if either key is absent; the
                                    // catch then shows the generic message instead of the
                                    // server's.
                                    String flag = object.getString("flag");
                                    String message = object.getString("message");

                                    // A flag of false in any letter case is an error reply: the
                                    // list is hidden and emptied and the server's message shown.
                                    // Any other flag value counts as success.
                                    if (flag == "false" || flag.equalsIgnoreCase("false")) {

                                        binding.lvData.setVisibility(View.GONE);

                                        Utils.showMessage(activity, message, false);
                                        binding.lvData.setAdapter(null);

                                    } else {

                                        binding.lvData.setVisibility(View.VISIBLE);

                                        // Without a data key the list is made visible but keeps
                                        // whatever adapter it had before.
                                        if (object.has("data")) {

                                            JSONArray data = object.getJSONArray("data");

                                            // Each entry needs all five keys as strings. One
                                            // missing key aborts the whole load through the
                                            // JSONException catch, and lvData keeps its old
                                            // adapter.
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
                                                // The test puts a null before items 3, 6, 9 and so
                                                // on. Seven items 0 to 6 become d0 d1 d2 null d3 d4
                                                // d5 null d6, nine rows in all. An ad slot is only
                                                // ever added before a real item, so the list never
                                                // ends with one, and three or fewer items get no ad.
                                                if (i1 % 3 == 0 && i1 != 0) {
                                                    mainDataList.add(null);
                                                }
                                                mainDataList.add(dataArrayList.get(i1));

                                            }

                                            // A new adapter is set on every load, so the whole
                                            // list is replaced rather than updated in place.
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
                    // Network failures and HTTP error statuses land here; lvData keeps whatever it
                    // showed before.
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Volley calls getHeaders when it sends the request, so the token stored in
                    // Preferences at that moment is the one used.
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley does not send params with a GET, so this empty map has no effect.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };
            // Queued on the shared queue held by AppSingleton under a fixed tag string.
            AppSingleton.getInstance(activity).addToRequestQueue(stringRequest, "AsyncCallShowAppList");


        } else {
            binding.lvData.setVisibility(View.GONE);

            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }

    /**
     * Each time the page is reported visible and the fragment has an activity, the list is
     * reloaded. onCreateView loads nothing itself, so this hint and pull-to-refresh are the only
     * triggers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getActivity() != null) {
                callAPIHistory();
            }
        }
    }

    /**
     * Maps the mixed list built by callAPIHistory onto lvData. items is the caller's list and
     * getCount includes the null slots, so adapter positions match that list one to one.
     */
    public class RedeemHistoryAdapter extends BaseAdapter implements ListAdapter {

        private Context context;

        public int flagPos = 6;

        /**
         * getItemViewType returns one of these two values. getViewTypeCount is not overridden, so
         * the list may hand an ad row's view back for a data row; getView therefore sets both
         * containers' visibility on every call.
         */
        int TYPE_AD = 0;
        int TYPE_DATA = 1;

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
            return 0;
        }

        @Override
        @SuppressLint("ResourceType")
        public View getView(int pos, View view, ViewGroup parent) {

            // A recycled view is reused as is. Both row kinds share cell_history, so one inflated
            // layout serves either kind.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.cell_history, null);

            }

            TextView tvStatus = view.findViewById(R.id.tvStatus);
            TextView tvMobile = view.findViewById(R.id.tvMobile);
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            TextView tvDate = view.findViewById(R.id.tvDate);

            LinearLayout llMain = view.findViewById(R.id.llMain);
            LinearLayout linearNative = view.findViewById(R.id.linearNative);

            // The ad branch loads a native ad into linearNative each time the row is bound,
            // including when an ad row scrolls back into view.
            if (getItemViewType(pos) == TYPE_AD){
                linearNative.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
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
                // The amount follows the rs string resource and a space; an amount of "50" shows
                // that prefix, a space, then 50.
                tvAmount.setText(context.getResources().getString(R.string.rs)+" "+amount);

                // Status is compared as text. "1", "0" and "2" set the label, colour and
                // background. Any other value leaves whatever the recycled row last showed.
                if (status.equalsIgnoreCase("1")){
                    tvStatus.setText("Completed");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                    llMain.setBackground(context.getResources().getDrawable(R.drawable.gradient_success));
                } else if (status.equalsIgnoreCase("0")){
                    tvStatus.setText("Still Pending");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.colorYellow));
                    llMain.setBackground(context.getResources().getDrawable(R.drawable.gradient_pending));

                }  else if (status.equalsIgnoreCase("2")){
                    tvStatus.setText("Rejected");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
                    llMain.setBackground(context.getResources().getDrawable(R.drawable.gradient_reject));
                }
            }



            return view;

        }
        @Override
        public int getItemViewType(int position) {
            // A null entry, as inserted by callAPIHistory, is the only thing that marks an ad row.
            if (items.get(position) == null) {
                return TYPE_AD;
            } else {
                return TYPE_DATA;
            }
        }
    }

}
