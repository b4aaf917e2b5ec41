/*
 * OkHttp callback that only logs the outcome of a request under TiKuFragmentCpaV2.TAG. A failure
 * logs the IOException message, and a response logs either the parsed JSON body or the parse
 * error.
 */
package com.belrefen.cpa.fragment;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class TiKuPostBehaviorCallback implements Callback {
    final TiKuFragmentCpaV2 fragment;

    TiKuPostBehaviorCallback(TiKuFragmentCpaV2 tiKuFragmentCpaV2) {
        fragment = tiKuFragmentCpaV2;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        Log.d(TiKuFragmentCpaV2.TAG, "postBehaviorRecordNew1" + e.getMessage());

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body().string());
            Log.d(TiKuFragmentCpaV2.TAG, "postBehaviorRecordNew2" + jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TiKuFragmentCpaV2.TAG, "postBehaviorRecordNew3" + e.getMessage());
        }

    }
}
