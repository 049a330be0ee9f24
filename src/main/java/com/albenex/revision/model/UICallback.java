/*
 * A single-method hook that lets asynchronous network calls hand their result back.
 */
package com.albenex.revision.model;

import org.json.JSONException;

public interface UICallback {
    public void callback(Object result) throws JSONException;
}
