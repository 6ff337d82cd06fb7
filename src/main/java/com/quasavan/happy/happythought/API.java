/*
 * Sends a task credit to the server and shows the server's reply as a toast. Credit reads the
 * bearer token from Preferences and posts type, package name and task id as form fields to
 * InitAPI.credit through the shared AppSingleton queue. On a reply it parses the JSON "flag" and
 * "message" fields, and any flag other than "false" (ignoring case) is shown as a success.
 */
package com.quasavan.happy.happythought;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests made from more than one screen.
 */
public class API {

    /**
     * Reports a credit for a task: type "1" a tracked ad click, "2" a finished impression
     * countdown, "3" an app installed after a click.
     */
    public static void Credit(final Context ctx, final String type, final String packageName, final String taskId) {
        // Final so the anonymous request can still read the token when Volley builds the headers,
        // which happens after Credit has returned.
        final Preferences preferences = new Preferences(ctx);
        StringRequest request = new StringRequest(Request.Method.POST, InitAPI.credit,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String flag = jsonObject.getString("flag");
                            // A reply that is not JSON, or lacks "flag" or "message", lands in the
                            // catch and shows no toast.
                            Utils.showMessage(ctx, jsonObject.getString("message"), !flag.equalsIgnoreCase("false"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                params.put("type", type);
                params.put("package_name", packageName);
                params.put("task_id", taskId);
                return params;
            }
        };
        // The tag marks this request in the queue, so it can be picked out by tag, for example to
        // cancel it.
        AppSingleton.getInstance(ctx).addToRequestQueue(request, "AsyncCallCredit");
    }
}
