/*
 * Handles the reply to an OkHttp request made for InformationContentFragmentCpaV2 by logging it
 * under that fragment's TAG. The suffixes 1, 2 and 3 mark a failed call, a parsed reply and a
 * parse error, and nothing is shown to the user.
 */
package com.belrefen.cpa.fragment.informationFragment;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class InformationContentFragmentCpaV2PostCallback implements Callback {
    final InformationContentFragmentCpaV2 fragment;

    InformationContentFragmentCpaV2PostCallback(InformationContentFragmentCpaV2 fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(InformationContentFragmentCpaV2.TAG, "postBehaviorRecordNew1" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try {
            // The whole body is read into one string. A body that is not a JSON object goes to the
            // catch, while an IOException from reading it is thrown to OkHttp.
            JSONObject object = NBSJSONObjectInstrumentation.init(response.body().string());
            Log.d(InformationContentFragmentCpaV2.TAG, "postBehaviorRecordNew2" + object);

        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.d(InformationContentFragmentCpaV2.TAG, "postBehaviorRecordNew3" + e1.getMessage());
        }

    }
}
