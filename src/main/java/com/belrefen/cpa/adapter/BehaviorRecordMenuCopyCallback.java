/*
 * Logs the outcome of an OkHttp request made for the menu adapter: the failure message, the body
 * parsed as JSON, or the JSON parse error.
 */
package com.belrefen.cpa.adapter;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BehaviorRecordMenuCopyCallback implements Callback {
   final HomeRecyclerViewMenuAdapterCpaV2 adapter;


    BehaviorRecordMenuCopyCallback(HomeRecyclerViewMenuAdapterCpaV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // All three logs here use an empty tag, unlike the other two callbacks, which log under
        // their adapter's TAG.
        Log.d("", "postBehaviorRecordNew1" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        try {
            // string() consumes and closes the body, so it can be read only once.
            final JSONObject resultJson = NBSJSONObjectInstrumentation.init(response.body().string());
            Log.d("", "postBehaviorRecordNew2" + resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("", "postBehaviorRecordNew3" + e.getMessage());
        }
    }
}
