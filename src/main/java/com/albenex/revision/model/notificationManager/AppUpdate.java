/*
 * Asks the app update web service for the latest version code with a GET request and hands the
 * response to the caller's UICallback.
 */
package com.albenex.revision.model.notificationManager;

import android.content.Context;

import com.albenex.revision.model.UICallback;
import com.aquery.AQuery;

public class AppUpdate {
    public void getLastVersionCode(Context context, final UICallback callBackObj) {
        AQuery aQuery = new AQuery(context);
        aQuery.ajax("https://quizhub.example/revision/revision-php/ws/notificationManager/AppUpdateWS.php?method=getLastVersionCode")
                .get()
                .response((json, error) -> {
                    System.out.println("getLastVersionCode response : " + json.toString());
                    try {
                        // The callback receives json as delivered, and any JSONException it throws
                        // is printed and goes no further.
                        callBackObj.callback(json);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                });
    }
}
