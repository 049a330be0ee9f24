/*
 * A country record with an id, name, student count, selected standard and flag URL, converted to
 * and from JSON. getActiveCountry sends a POST for a student through Volley, using the queue from
 * User.getRequestQueue. It passes the raw response text to a UICallback, and callers are expected
 * to parse that text, for example with initFromJson.
 */
package com.albenex.revision.model.country;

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

import org.json.JSONException;
import org.json.JSONObject;

public class Country {
    public int ccoCountryId = -1;
    public String name = "";
    public int studentCount = 0;
    public int selectedStandard = -1;
    public String flagIconurl = "";

    /**
     * The callback receives the unparsed response String, not a Country. On a network or HTTP
     * error the error is printed, the SharedData.connErrorMsg toast is shown, and the callback is
     * not called at all.
     */
    public static void getActiveCountry(int studentId, Context context, UICallback callbackObj){
        final String URL= SharedData.API_PATH+"user/student/OnafesStudentAPI.php?method=getActiveCountry";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A JSONException thrown by the caller's callback is caught here and
                            // printed, so it does not reach Volley.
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
                        Toast.makeText(context,SharedData.connErrorMsg,Toast.LENGTH_LONG).show();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentId", studentId+"");
                return params;
            }

        };
        RequestQueue requestQueue = User.getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * All five keys are required. The fields are assigned in order, so a missing key leaves the
     * fields read before it updated and the later ones at their old values.
     */
    public void initFromJson(JSONObject data){
        try {
            ccoCountryId = data.getInt("ccoCountryId");
            name = data.getString("name");
            studentCount = data.getInt("studentCount");
            selectedStandard = data.getInt("selectedStandard");
            flagIconurl = data.getString("flagIconurl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same five keys that initFromJson reads, so a full round trip restores every
     * field.
     */
    public JSONObject getAsJson(){
        JSONObject countryJsonObj = new JSONObject();

        try {
            countryJsonObj.put("ccoCountryId", ccoCountryId);
            countryJsonObj.put("name", name);
            countryJsonObj.put("studentCount", studentCount);
            countryJsonObj.put("selectedStandard", selectedStandard);
            countryJsonObj.put("flagIconurl", flagIconurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryJsonObj;
    }
}
