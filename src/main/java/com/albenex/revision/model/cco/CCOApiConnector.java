package com.albenex.revision.model.cco;

import android.content.Context;
import android.widget.Toast;

import com.albenex.revision.model.SharedData;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the curriculum data (grades of a standard, learning objective titles, cognitive levels).
 * Each call posts its form parameters and hands the raw response string to the callback; on a
 * network error only a toast is shown and the callback is never called.
 */
public class CCOApiConnector {

    public static final String CCO_API_PATH = SharedData.API_PATH + "cco/CCOApi.php";

    /**
     * The answer holds "detail", an array of {GRADE_ID, GRADE_Name}.
     */
    public static void getStandardGrad(Context context, int standardId, UICallback callbackObj) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("standardId", standardId + "");
        post(context, CCO_API_PATH + "?method=getStandardGrade", params, callbackObj);
    }

    /**
     * ids is sent as JSON text, e.g. "[3,7]"; the answer's "detail" array holds one {LO_NAME}
     * per id, in the same order.
     */
    public static void getLOTitles(Context context, JSONArray ids, UICallback callbackObj) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loIds", ids.toString());
        post(context, CCO_API_PATH + "?method=getLOTitles", params, callbackObj);
    }

    /**
     * The answer holds "cognitiveListJson", an array of {cognitiveId, cognitiveNameAr}.
     */
    public static void getCognitiveList(Context context, UICallback callbackObj) {
        post(context, CCO_API_PATH + "?method=getCognitiveList", new HashMap<String, String>(), callbackObj);
    }

    private static void post(Context context, String url, Map<String, String> params, UICallback callbackObj) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            callbackObj.callback(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Toast.makeText(context, SharedData.connErrorMsg, Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueue requestQueue = User.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }
}
