/*
 * Receives the result of an OkHttp request made for the class-type adapter and only logs it under
 * that adapter's TAG: the failure message, the body parsed as JSON, or the parse error when the
 * body is not JSON.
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

class BehaviorRecordTypeCallback implements Callback {
   final ClassTypeRecyclerViewAdapterCpaV2 adapter;


    BehaviorRecordTypeCallback(ClassTypeRecyclerViewAdapterCpaV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(ClassTypeRecyclerViewAdapterCpaV2.TAG, "postBehaviorRecordNew1" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        try {
            // Reading with string() closes the body. An IOException from reading is thrown out of
            // onResponse rather than caught with the JSON error.
            final JSONObject resultJson = NBSJSONObjectInstrumentation.init(response.body().string());
            Log.d(ClassTypeRecyclerViewAdapterCpaV2.TAG, "postBehaviorRecordNew2" + resultJson);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(ClassTypeRecyclerViewAdapterCpaV2.TAG, "postBehaviorRecordNew3" + e.getMessage());
        }
    }
}
