/*
 * Same parse-then-dispatch pattern as BaseCallback, but the response body is mapped to MapModel.
 * Parse or handler exceptions go to onError.
 */
package com.norrilia.app.xlyz.base;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.norrilia.app.xlyz.model.MapModel;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MapStringCallback extends StringCallback {
    @Override
    public void onSuccess(String s, Call call, Response response) {
        try {
            Gson gson = new Gson();
            MapModel resp = gson.fromJson(s, MapModel.class);
            onSuccess(resp);
        } catch (Exception e) {
            onError(call, response, e);
        }
    }

    public abstract void onSuccess(MapModel objModel);
}
