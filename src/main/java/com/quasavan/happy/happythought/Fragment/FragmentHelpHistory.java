/*
 * Shows the user's past help requests and their answers, with a native ad slot after each group of
 * three entries. binding, activity and preferences are static fields set in onCreateView, and the
 * static callAPIHistory reads them. setUserVisibleHint calls callAPIHistory whenever the page
 * becomes visible and the fragment has an activity. callAPIHistory GETs the history with a bearer
 * token, turns each "data" entry into a ModelHelpHistory, inserts null markers and hands the
 * result to HelpHistoryAdapter. The adapter draws null entries as a native ad and the rest as a
 * card with subject, question and answer.
 */
package com.quasavan.happy.happythought.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import com.quasavan.happy.happythought.Model.ModelHelpHistory;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentHelpHistoryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHelpHistory extends Fragment {

    /**
     * Static so that the static callAPIHistory and its listeners can reach them; each new instance
     * overwrites them in onCreateView.
     */
    static FragmentHelpHistoryBinding binding;
    static Activity activity;
    static Preferences preferences;

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help_history, container, false);
        View view = binding.getRoot();

        activity = getActivity();
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(activity, binding.linearBanner, 0);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
    }

    public static void callAPIHistory() {
        if (Utils.isOnline(activity)) {
            Utils.showProgressDialog(activity);

            // A local list, so every call starts from empty and earlier results are not repeated.
            ArrayList<ModelHelpHistory> arrayList = new ArrayList<>();

            StringRequest mRequest = new StringRequest(Request.Method.GET, InitAPI.getHelpSupport, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Utils.hideProgressDialog();
                    if (response != null && response != "") {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            String message = jsonObject.getString("message");
                            // On a "false" flag in any casing the list is hidden, the server's
                            // message is shown, and setAdapter(null) drops rows from an earlier
                            // load.
                            if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                binding.listView.setVisibility(View.GONE);
                                Utils.showMessage(activity, message, false);
                                binding.listView.setAdapter(null);
                            } else {
                                binding.listView.setVisibility(View.VISIBLE);
                                // Without a "data" key the list becomes visible but keeps its
                                // previous adapter.
                                if (jsonObject.has("data")) {

                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // All three fields are read with getString, so one entry
                                        // missing a key aborts the whole load into the catch and
                                        // nothing new is shown.
                                        arrayList.add(new ModelHelpHistory(
                                                jsonArray.getJSONObject(i).getString("subject"),
                                                jsonArray.getJSONObject(i).getString("query"),
                                                jsonArray.getJSONObject(i).getString("answer")));

                                    }

                                    // A null entry before every third item marks an ad slot
                                    List<ModelHelpHistory> mainDataList = new ArrayList<>();
                                    // For five entries e0 to e4 the result is e0, e1, e2, null,
                                    // e3, e4: a null goes before index 3, 6 and so on, never
                                    // before index 0 and never after the last entry.
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        if (i % 3 == 0 && i != 0) {
                                            mainDataList.add(null);
                                        }
                                        mainDataList.add(arrayList.get(i));
                                    }

                                    binding.listView.setAdapter(new HelpHistoryAdapter(activity, mainDataList));
                                }
                            }
                            Utils.hideProgressDialog();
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
                public Map<String, String> getHeaders()
                        throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    return params;
                }
            };

            AppSingleton.getInstance(activity).addToRequestQueue(mRequest, "AsyncCallShowAppList");
        } else {
            binding.listView.setVisibility(View.GONE);
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }

    /**
     * ListView adapter whose list mixes ModelHelpHistory entries with null markers;
     * getItemViewType tells the two apart, and getView draws the matching half of the row.
     */
    public static class HelpHistoryAdapter extends BaseAdapter implements ListAdapter {

        private List<ModelHelpHistory> items;
        private Context context;

        public int flagPos = 6;

        /**
         * Values returned by getItemViewType; TYPE_AD stands for a null entry.
         */
        int TYPE_AD = 0;
        int TYPE_DATA = 1;

        public HelpHistoryAdapter(Context context, List<ModelHelpHistory> list) {
            this.items = list;
            this.context = context;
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
            // Every row reports id 0.
            return 0;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // One item_help_history layout holds both the ad container and the card, so a recycled
            // view of either kind fits any position; each call sets both visibilities to undo the
            // previous use.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_help_history, null);
            }

            TextView txtSubject = view.findViewById(R.id.txtSubject);
            TextView txtQuestion = view.findViewById(R.id.txtQuestion);
            TextView txtAnswer = view.findViewById(R.id.txtAnswer);

            CardView cardView = view.findViewById(R.id.cardView);
            LinearLayout linearNative = view.findViewById(R.id.linearNative);

            if (getItemViewType(position) == TYPE_AD) {
                linearNative.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
                // showNativeFB is called again every time an ad row is drawn, including when it
                // scrolls back into view.
                Utils.showNativeFB(context, linearNative);
            } else {
                linearNative.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);

                // The entry is non-null here, because null entries always take the ad branch.
                txtSubject.setText(items.get(position).getSubject());
                txtQuestion.setText(items.get(position).getQuery());
                txtAnswer.setText(items.get(position).getAnswer());
            }

            return view;
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position) == null) {
                return TYPE_AD;
            }
            return TYPE_DATA;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The history is reloaded on every visit to this page; the call is skipped while the
        // fragment has no activity.
        if (isVisibleToUser) {
            if (getActivity() != null) {
                callAPIHistory();
            }
        }
    }

}
