/*
 * Lists extra tasks fetched from the server and starts VideoAdsActivity for the one tapped.
 * onCreateView inflates the layout, loads a banner ad and sets activity and preferences;
 * onViewCreated then calls callTaskList, which issues an authorized GET through the shared Volley
 * queue. On success each "data" entry becomes a ModelExtraTask, and TaskAdapter shows them. The
 * item click listener indexes the fragment's arrayList, which is the same list handed to
 * TaskAdapter, so list positions line up. Before starting the activity, it stores in Preferences
 * an ad id built from the task's two video ids, chosen by the task type.
 */
package com.quasavan.happy.happythought.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quasavan.happy.happythought.Activity.VideoAdsActivity;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Model.ModelExtraTask;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.FragmentExtraTaskBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraTaskFragment extends Fragment {

    FragmentExtraTaskBinding binding;
    Activity activity;
    /**
     * Replaced by an empty list on each online callTaskList and then filled from the response; it
     * stays null if no online load has run, in which case the list is hidden.
     */
    ArrayList<ModelExtraTask> arrayList;
    Preferences preferences;

    int[] colorArray = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_extra_task, container, false);
        View view = binding.getRoot();

        // activity must be set before Preferences is built from it, and both before onViewCreated,
        // which relies on them through callTaskList.
        activity = getActivity();
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(activity, binding.linearBanner, 0);

        colorArray = activity.getResources().getIntArray(R.array.colorArray);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so that binding, activity and preferences are
        // already set when the request and its listeners use them.
        callTaskList();

        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The type string picks the Preferences slot; a type other than google, facebook
                // or appnext stores nothing but still starts VideoAdsActivity.
                if (arrayList.get(position).getType().equals("google")) {
                    String vid1 = Utils.getDecryptId(arrayList.get(position).getVideo_id1());
                    String vid2 = Utils.getDecryptId(arrayList.get(position).getVideo_id2());

                    // Stored in the ca-app-pub-<first>/<second> shape of an AdMob ad unit id.
                    preferences.setPRE_Video_Google("ca-app-pub-" + vid1 + "/" + vid2);
                } else if (arrayList.get(position).getType().equals("facebook")) {
                    String vid1 = Utils.getDecryptId(arrayList.get(position).getVideo_id1());
                    String vid2 = Utils.getDecryptId(arrayList.get(position).getVideo_id2());

                    preferences.setPRE_Video_Facebook(vid1 + "_" + vid2);
                } else if (arrayList.get(position).getType().equals("appnext")) {
                    // This branch uses the AppNext decoding, and only the first decoded id is
                    // stored.
                    String vid1 = Utils.getDecryptIdAppNext(arrayList.get(position).getVideo_id1());
                    String vid2 = Utils.getDecryptIdAppNext(arrayList.get(position).getVideo_id2());

                    preferences.setPRE_Video_AppNext(vid1);
                }

                // The task's id is sent under the key "task", alongside its type.
                Intent intent = new Intent(activity, VideoAdsActivity.class);
                intent.putExtra("type", arrayList.get(position).getType());
                intent.putExtra("task", arrayList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the request only when online, showing a progress dialog that both the success and
     * error listeners hide; when offline it hides the list and shows a message instead.
     */
    public void callTaskList() {
        if (Utils.isOnline(activity)) {
            Utils.showProgressDialog(activity);

            // A fresh list on each call, so reloading does not append to the rows of an earlier
            // load.
            arrayList = new ArrayList<>();

            StringRequest mRequest = new StringRequest(Request.Method.GET, InitAPI.getExtraTask, new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    Utils.hideProgressDialog();
                    // An empty body still passes this check, fails in the JSONObject constructor
                    // and ends in the catch with the generic message.
                    if (response != null && response != "") {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            String message = jsonObject.getString("message");
                            // Any casing of "false" counts as failure: the list is hidden and the
                            // server's own message is shown.
                            if (flag == "false" || flag.equalsIgnoreCase("false")) {
                                binding.listView.setVisibility(View.GONE);
                                Utils.showMessage(activity, message, false);
                            } else {
                                binding.listView.setVisibility(View.VISIBLE);
                                // Without a "data" key the list is made visible but keeps whatever
                                // adapter it had before.
                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    // Every field is read with getString, so one entry missing any
                                    // of the five keys aborts the loop; since setAdapter comes
                                    // after it, no rows from that response are shown.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        arrayList.add(new ModelExtraTask(
                                                jsonArray.getJSONObject(i).getString("type"),
                                                jsonArray.getJSONObject(i).getString("video_id1"),
                                                jsonArray.getJSONObject(i).getString("video_id2"),
                                                jsonArray.getJSONObject(i).getString("name"),
                                                jsonArray.getJSONObject(i).getString("id")));
                                    }

                                    binding.listView.setAdapter(new TaskAdapter(activity, arrayList));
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
                public void onErrorResponse(VolleyError error)
                {
                    // On a network or HTTP error the dialog is closed and an error message shown.
                    Utils.hideProgressDialog();
                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                }
            }) {

                // The bearer token is read from Preferences when Volley asks for the headers.
                @Override
                public Map<String, String> getHeaders()
                        throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                // Empty; this GET carries no parameters.
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    return params;
                }
            };

            // FragmentHelpHistory queues its request under this same tag.
            AppSingleton.getInstance(activity).addToRequestQueue(mRequest, "AsyncCallShowAppList");
        } else {
            binding.listView.setVisibility(View.GONE);
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }

    /**
     * ListView adapter over the given ModelExtraTask list, drawing each task's name into an
     * item_extra_task row.
     */
    public class TaskAdapter extends BaseAdapter implements ListAdapter {

        private ArrayList<ModelExtraTask> arrayList;
        private Context context;

        public TaskAdapter(Context context, ArrayList<ModelExtraTask> list) {
            this.arrayList = list;
            this.context = context;
        }


        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int pos) {
            return arrayList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Every row reports id 0; the click listener works from the position instead.
            return 0;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as is; only a missing one is inflated.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_extra_task, null);
            }

            TextView txtTask = view.findViewById(R.id.txtTask);

            // Every "Task " substring is removed, so a name of "Task 3" shows as "3".
            txtTask.setText(arrayList.get(position).getName().replaceAll("Task ", ""));

            return view;
        }
    }

}
