/*
 * Lists the user's tasks from the server and lets each row expand into progress counters for that
 * task. onResume calls callTaskList, which fetches the list with the stored bearer token, builds a
 * ModelTask for each entry and installs a fresh TaskAdapter. Tapping a row's top area or its arrow
 * either collapses the row's detail panel or calls getTask. getTask fetches the report for that
 * task id, fills the row's impression, click and download counters, shows the panel and wires its
 * go button to open ShowDataListActivity. Both requests share the progress dialog from Utils and
 * show a message on network failure, a false flag or unparsable JSON.
 */
package com.quasavan.happy.happythought.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.quasavan.happy.happythought.Activity.ShowDataListActivity;
import com.quasavan.happy.happythought.AppSingleton;
import com.quasavan.happy.happythought.InitAPI;
import com.quasavan.happy.happythought.Model.ModelTask;
import com.quasavan.happy.happythought.Preferences;
import com.quasavan.happy.happythought.R;
import com.quasavan.happy.happythought.Utils;
import com.quasavan.happy.happythought.databinding.TaskFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends Fragment {
    TaskFragmentBinding binding;
    Activity activity;
    Preferences preferences;
    /**
     * Replaced with a new list on each callTaskList, then handed to the adapter built from that
     * response.
     */
    ArrayList<ModelTask> arrayList;
    int[] colorArray = null;
    int oldPosition = -1;
    LinearLayout llDetailTemp = null;

    public TaskFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.task_fragment, container, false);
        View view = binding.getRoot();
        activity = getActivity();
        preferences = new Preferences(activity);

        Utils.bannerAdLoadFacebook(activity, binding.linearBanner, 0);

        colorArray = activity.getResources().getIntArray(R.array.colorArray);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the list is reloaded on every resume, returning from ShowDataListActivity
        // refetches the tasks and every row comes back collapsed.
        callTaskList();
    }

    //Task List API Method
    public void callTaskList() {
        // When offline, the list is hidden and no request is queued.
        if (Utils.isOnline(activity)) {

            // The dialog is shown before the request is queued; each listener path below hides it
            // again.
            Utils.showProgressDialog(activity);
            final String TAG = "AsyncCallShowAppList";
            // A fresh list for each call means a refetch never appends to the rows of an earlier
            // load.
            arrayList = new ArrayList<>();
            StringRequest strRequest = new StringRequest(Request.Method.GET, InitAPI.gettask,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Utils.hideProgressDialog();
                            if ((response != null) && (response != "")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // org.json's getString throws JSONException when "flag" or
                                    // "message" is absent, so such a reply goes to the catch and
                                    // shows the generic error.
                                    String strflag = jsonObject.getString("flag");
                                    String strMsg = jsonObject.getString("message");
                                    // The case-insensitive match treats "false", "False" or
                                    // "FALSE" as failure; any other flag value takes the success
                                    // branch.
                                    if ((strflag == "false") || (strflag.equalsIgnoreCase("false"))) {
                                        binding.listView.setVisibility(View.GONE);
                                        Utils.showMessage(activity, strMsg, false);
                                    } else {
                                        binding.listView.setVisibility(View.VISIBLE);
                                        // With a success flag but no "data" key, the list is made
                                        // visible but keeps whatever adapter it already had, or
                                        // none on the first load.
                                        if (jsonObject.has("data")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                // Each entry must carry id, name and status; a
                                                // missing key throws into the catch before
                                                // setAdapter runs, so the partly filled list is
                                                // never shown.
                                                ModelTask task = new ModelTask(
                                                        jsonArray.getJSONObject(i).getString("id"),
                                                        jsonArray.getJSONObject(i).getString("name"),
                                                        jsonArray.getJSONObject(i).getString("status"));
                                                arrayList.add(task);

                                            }

                                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
                                            binding.listView.setLayoutManager(layoutManager);

                                            // A new adapter on every load also resets every row's
                                            // expanded state.
                                            binding.listView.setAdapter(new TaskAdapter(activity, arrayList));
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Log error
                                    e.printStackTrace();
                                    Utils.showMessage(activity, "Something went wrong, please try again", false);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utils.hideProgressDialog();
                            // Covers Volley failures such as timeouts, no connection and non-2xx
                            // status codes; the list keeps its current contents.
                            Utils.showMessage(activity, "Something went wrong, please try again", false);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    // Volley calls getHeaders when it sends the request, so the token is read from
                    // preferences at send time, not when the request is built.
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                    // No body parameters; the GET request carries only the authorization header.
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

            };

            // Adding request to request queue
            AppSingleton.getInstance(activity).addToRequestQueue(strRequest, TAG);
        } else {
            binding.listView.setVisibility(View.GONE);
            Utils.showMessage(activity, "Please check your internet connection", false);
        }
    }

    //single Task List API Method
    public void getTask(final Context ctx, final String task, final LinearLayout llDetail, final TextView tvImp, final TextView tvClick, final TextView tvDownload, final TextView imgGo) {
        if (Utils.isOnline(ctx)) {
            Utils.showProgressDialog(ctx);
            final String TAG = "AsyncCallShowAppList";
            // The report URL is the endpoint constant with the task id appended directly; no
            // separator is added here.
            StringRequest strRequest = new StringRequest(Request.Method.GET, InitAPI.RealClickReport + task,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Utils.hideProgressDialog();
                            if ((response != null) && (response != "")) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String strflag = jsonObject.getString("flag");
                                    String strMsg = jsonObject.getString("message");
                                    if ((strflag == "false") || (strflag.equalsIgnoreCase("false"))) {
                                        Utils.showMessage(ctx, strMsg, false);
                                    } else {
                                        if (jsonObject.has("data")) {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            // Stored in shared preferences rather than on the row,
                                            // so it always holds the value from the most recently
                                            // expanded task.
                                            preferences.setPRE_ImapressionSecound(data.getString("impression_sec"));
                                            String type = data.getString("type");
                                            String total_impression = data.getString("total_impression");

                                            String impression = data.getString("impression");
                                            String total_count = data.getString("total_count");
                                            String count = data.getString("count");

                                            // Caps progress at its total for display. Example:
                                            // impression "12" with total_impression "10" shows
                                            // "10/10". The values are parsed as int only for this
                                            // comparison and shown as the server's strings.
                                            if (Integer.parseInt(impression) > Integer.parseInt(total_impression)) impression = total_impression;
                                            if (Integer.parseInt(count) > Integer.parseInt(total_count)) count = total_count;

                                            //TASK Detail Set
                                            llDetail.setVisibility(View.VISIBLE);
                                            // Only one counter is live per task. Example: type
                                            // "click", count 3, total_count 5 gives Click "3/5"
                                            // and Download "0/0"; any other type puts "3/5" under
                                            // Download instead.
                                            if (type.equalsIgnoreCase("click")) {
                                                tvDownload.setText("0/0");
                                                tvClick.setText(count + "/" + total_count);
                                            } else {
                                                tvClick.setText("0/0");
                                                tvDownload.setText(count + "/" + total_count);
                                            }
                                            tvImp.setText(impression + "/" + total_impression);

                                            // The listener is replaced on each expand and captures
                                            // this call's context and task id.
                                            imgGo.setOnClickListener( new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // ShowDataListActivity receives the task id as the
                                                    // "task" string extra.
                                                    Intent intent = new Intent(ctx, ShowDataListActivity.class);
                                                    intent.putExtra("task", task);
                                                    Log.d("TASK_ID",task);
                                                    ctx.startActivity(intent);
                                                }
                                            });

                                        }
                                        // Hidden again after the hide at the top of onResponse.
                                        // The extra hide covers paths where the dialog may still
                                        // be showing.
                                        Utils.hideProgressDialog();
                                    }
                                } catch (JSONException e) {
                                    // Log error
                                    e.printStackTrace();
                                    Utils.showMessage(ctx, "Something went wrong, please try again", false);
                                    // The dialog is hidden here as well as at the top of
                                    // onResponse, so the catch path also ends with it hidden.
                                    Utils.hideProgressDialog();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utils.hideProgressDialog();
                            // On a network or HTTP error the panel keeps its current visibility
                            // and contents.
                            Utils.showMessage(ctx, "Something went wrong, please try again", false);
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    // Same bearer header as the list request, also read from preferences at send
                    // time.
                    headers.put("Authorization", "Bearer " + preferences.getPRE_Token());
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };
            AppSingleton.getInstance(ctx).addToRequestQueue(strRequest, TAG);
        } else {
            // When offline, the tapped row stays collapsed and only a message is shown.
            Utils.showMessage(ctx, "Please check your internet connection", false);
        }
    }

    /**
     * Declared as an inner, non-static class so its click handlers can call the enclosing
     * fragment's getTask.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.MyViewHolder> {
        private ArrayList<ModelTask> arrayList;
        String task;
        Context ctx;

        public TaskAdapter(Context ctx, ArrayList<ModelTask> arrayList) {
            this.arrayList = arrayList;
            this.ctx = ctx;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_task, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Caches each row's views once per holder so binding needs no further findViewById calls.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtTask, txtStatus, taskName;
            public LinearLayout llDetail, llTop;
            public ImageView imgArrow;
            public TextView tvImp, tvClick, tvDownload, imgGo;

            public MyViewHolder(View view) {
                super(view);
                txtTask = view.findViewById(R.id.txtTask);
                imgArrow = view.findViewById(R.id.imgArrow);
                txtStatus = view.findViewById(R.id.txtStatus);
                taskName = view.findViewById(R.id.taskName);
                llDetail = view.findViewById(R.id.llDetail);
                llTop = view.findViewById(R.id.llTop);
                tvImp = view.findViewById(R.id.tvImp);
                tvClick = view.findViewById(R.id.tvClick);
                tvDownload = view.findViewById(R.id.tvDownload);
                imgGo = view.findViewById(R.id.imgGo);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            // txtTask shows the task's id, not its name; the name goes to taskName.
            holder.txtTask.setText(arrayList.get(position).getId());
            holder.txtStatus.setText(arrayList.get(position).getStatus());
            holder.taskName.setText(arrayList.get(position).getName());
            // A recycled holder may still show another task's panel, so each row starts collapsed.
            holder.llDetail.setVisibility(View.GONE);
            // Collapsing is local and sends no request. Expanding always fetches fresh figures,
            // and the panel appears only once getTask's response arrives.
            holder.llTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel's visibility is the only open/closed state. VISIBLE collapses the
                    // row; GONE or INVISIBLE triggers a fetch.
                    if (holder.llDetail.getVisibility() == View.VISIBLE) {
                        holder.llDetail.setVisibility(View.GONE);
                    } else {
                        // The id comes from the item at the position captured when this row was
                        // bound.
                        getTask(ctx, arrayList.get(position).getId(), holder.llDetail, holder.tvImp, holder.tvClick, holder.tvDownload, holder.imgGo);
                        Log.d("TASK_ID", arrayList.get(position).getId());
                    }
                }
            });
            // The arrow repeats the top area's toggle, so both targets behave the same way.
            holder.imgArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.llDetail.getVisibility() == View.VISIBLE) {
                        holder.llDetail.setVisibility(View.GONE);
                    } else {
                        getTask(ctx, arrayList.get(position).getId(), holder.llDetail, holder.tvImp, holder.tvClick, holder.tvDownload, holder.imgGo);
                        Log.d("TASK_ID", arrayList.get(position).getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor; a reload supplies a new adapter rather
            // than changing this list.
            return arrayList.size();
        }
    }

}
