/*
 * Receives the result of an OkHttp request and only logs it under the class adapter's TAG: the
 * failure message, the response body parsed as JSON, or the parse error when the body is not valid
 * JSON.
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

class BehaviorRecordClassCallback implements Callback {
   final HomeRecyclerViewClassAdapterCpaV2 adapter;


    BehaviorRecordClassCallback(HomeRecyclerViewClassAdapterCpaV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(HomeRecyclerViewClassAdapterCpaV2.TAG, "postBehaviorRecordNew1" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        try {
            // string() reads the whole body and closes it. An IOException while reading is thrown
            // out of onResponse instead of reaching the JSONException catch below.
            final JSONObject resultJson = NBSJSONObjectInstrumentation.init(response.body().string());
            Log.d(HomeRecyclerViewClassAdapterCpaV2.TAG, "postBehaviorRecordNew2" + resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(HomeRecyclerViewClassAdapterCpaV2.TAG, "postBehaviorRecordNew3" + e.getMessage());
        }
    }
}
