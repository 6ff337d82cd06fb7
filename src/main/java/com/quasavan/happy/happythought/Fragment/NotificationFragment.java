/*
 * Fetches the user's notifications and lists them with ad slots mixed in. The binding, activity
 * and preferences are static, so the static callAPINotification can be called again once
 * onCreateView has set them; onViewCreated calls it for the first load. The response is parsed
 * into ModelNotification objects and padded with null entries that mark ad positions. The padded
 * list goes to the nested NotificationAdapter, which shows a native ad or a notification card for
 * each row depending on whether the entry is null. A "false" flag or a missing connection hides
 * the list.
 */
package com.quasavan.happy.happythought.Fragment;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Model.ModelNotification;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.NotificationFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {
    /**
     * These are static so the static callAPINotification can reach them. Each new view creation
     * overwrites them with the newest fragment's binding and activity.
     */
    static NotificationFragmentBinding binding;
    static Activity activity;
    static Preferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.notification_fragment, container, false);
        View view = binding.getRoot();

        activity = getActivity();
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(activity, binding.llBanner, 0);
        Utils.loadInterstitialGoogle(activity, 0);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callAPINotification();
    }

    /**
     * Depends on onCreateView having run, since it uses the static activity and binding without
     * checking them.
     */
    public static void callAPINotification() {
        if (Utils.isOnline(activity)) {

            // Showing the dialog through runOnUiThread keeps that UI call on the main thread even
            // if this method is invoked from another thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Utils.showProgressDialog(activity);
                }
            });

            // The token store and the result list are final locals so the anonymous request and
            // listener can capture them. Each call starts with a fresh, empty list.
            final Preferences settingStore = new Preferences(activity);
            final ArrayList<ModelNotification> arrayList = new ArrayList<>();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, InitAPI.Notification, new Response.Listener<String>() {
                public void onResponse(String response) {
                    Utils.hideProgressDialog();

                    if (response != null && response != "") {
                        try {
                            JSONObject jobj = new JSONObject(response);

                            String flag = jobj.getString("flag");
                            String message = jobj.getString("message");

                            // A "false" flag, in any letter case, hides the list and shows the
                            // server's message through Utils.dialog rather than Utils.showMessage.
                            if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                binding.recyclerview.setVisibility(View.GONE);
                                Utils.dialog(activity, message);
                                return;
                            }

                            // Any other flag shows the list again, undoing a GONE left by an
                            // earlier failed or offline call.
                            binding.recyclerview.setVisibility(View.VISIBLE);
                            // Without "data", the list is made visible but keeps whatever adapter
                            // it already had.
                            if (jobj.has("data")) {
                                JSONArray jsonArray = jobj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ModelNotification modelNotification = new ModelNotification();

                                    // Each of these eight keys has to be present in every element.
                                    // One missing key throws JSONException, which drops the whole
                                    // list and shows the generic error.
                                    modelNotification.id = jsonArray.getJSONObject(i).getString("id");
                                    modelNotification.type = jsonArray.getJSONObject(i).getString("type");
                                    modelNotification.title = jsonArray.getJSONObject(i).getString("title");
                                    modelNotification.message = jsonArray.getJSONObject(i).getString("message");
                                    modelNotification.status = jsonArray.getJSONObject(i).getString("status");
                                    modelNotification.date = jsonArray.getJSONObject(i).getString("date");
                                    modelNotification.day = jsonArray.getJSONObject(i).getString("day");
                                    modelNotification.month = jsonArray.getJSONObject(i).getString("month");

                                    arrayList.add(modelNotification);
                                }

                                binding.recyclerview.setLayoutManager(new LinearLayoutManager(activity));
                                binding.recyclerview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                                // A null entry before every third item marks an ad slot
                                final ArrayList<ModelNotification> arrayListAd = new ArrayList<>();
                                // Worked trace: five notifications A to E become A, B, C, null, D,
                                // E. A null goes before indexes 3, 6, 9 and so on, so an ad row is
                                // never first or last. For n items (n at least 1) the padded list
                                // holds n + (n - 1) / 3 entries using integer division, for
                                // example 7 items give 9 entries.
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (i % 3 == 0 && i != 0) {
                                        arrayListAd.add(null);
                                    }
                                    arrayListAd.add(arrayList.get(i));
                                }
                                // The adapter receives the padded list, so its positions count the
                                // ad slots and do not line up with indexes in arrayList.
                                NotificationAdapter notificationAdapter = new NotificationAdapter(activity, arrayListAd);
                                binding.recyclerview.setAdapter(notificationAdapter);
                            }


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
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + settingStore.getPRE_Token());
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
            // When offline, the list is hidden and no progress dialog is opened.
            binding.recyclerview.setVisibility(View.GONE);
            Utils.showMessage(activity,"Please check your internet connection",false);
        }
    }

    /**
     * Binds a mixed list in which null entries are native ad rows and non-null entries are
     * notification cards. Every row uses the same cell layout, which holds both an ad container
     * and a card, and binding switches which of the two is visible.
     */
    public static class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

        public static int flagPos = 6;
        /**
         * Holds the item currently being bound. It is overwritten on every data bind and only has
         * meaning inside onBindViewHolder.
         */
        ModelNotification modelNotification;
        private Context mContext;
        private ArrayList<ModelNotification> arrayList;
        private Preferences settingStore;
        public String videoURL = "";


        /**
         * These are the view type codes returned by getItemViewType. onCreateViewHolder does not
         * branch on them, because every row inflates cell_notification.
         */
        int TYPE_AD = 0;
        int TYPE_DATA = 1;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtMsg, txtTitle, txtTime;
            CardView cardView;
            LinearLayout linearNative;
            public ImageView img, imgType, imgVideo, imgPlay;
            public ProgressBar progressBar1, progressBarV;

            /**
             * Looks up every view the cell might show once per holder, so binding does not search
             * the view hierarchy again.
             */
            public MyViewHolder(View view) {
                super(view);
                txtMsg = view.findViewById(R.id.txtMsg);
                txtTitle = view.findViewById(R.id.txtTitle);
                txtTime = view.findViewById(R.id.txtTime);
                img = view.findViewById(R.id.img);
                imgType = view.findViewById(R.id.imgType);
                progressBar1 = view.findViewById(R.id.progressBar1);
                imgVideo = view.findViewById(R.id.imgVideo);
                imgPlay = view.findViewById(R.id.imgPlay);
                progressBarV = view.findViewById(R.id.progressBarV);
                cardView = view.findViewById(R.id.cardView);
                linearNative = view.findViewById(R.id.linearNative);

            }
        }


        public NotificationAdapter(Context mContext, ArrayList<ModelNotification> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
            settingStore = new Preferences(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_notification, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Holders are recycled between ad rows and data rows, so each branch sets the
            // visibility of both the ad container and the card explicitly.
            if (getItemViewType(position) == TYPE_AD) {
                holder.linearNative.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.GONE);
                // mContext is cast to Activity here, so the adapter has to be built with an
                // Activity; the fragment passes its activity.
                Utils.loadNativeAdGoogle((Activity) mContext, holder.linearNative, 0);
            } else {
                holder.linearNative.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.VISIBLE);
                this.modelNotification = this.arrayList.get(position);
                // The message, image, video and progress views are all hidden first, so a recycled
                // holder does not keep showing views set for an earlier item.
                holder.txtMsg.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.progressBar1.setVisibility(View.GONE);
                holder.imgVideo.setVisibility(View.GONE);
                holder.imgPlay.setVisibility(View.GONE);
                holder.progressBarV.setVisibility(View.GONE);
                holder.txtTitle.setText(this.modelNotification.title);
                holder.txtTime.setText(this.modelNotification.date);

                // Only type "text" shows a message body, rendered from HTML, together with the
                // text icon. For other types the card shows just the title and date.
                if (this.modelNotification.type.equals("text")) {
                    holder.txtMsg.setText(Html.fromHtml(this.modelNotification.message));
                    holder.imgType.setImageResource(R.drawable.textnoti);
                    holder.txtMsg.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return this.arrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is an ad slot and any real notification is a data row. This is the same
            // convention used when the list was padded.
            if (arrayList.get(position) == null) {
                return TYPE_AD;
            } else {
                return TYPE_DATA;
            }
        }
    }
}
