/*
 * Parses each successful string response into a BaseModel with Gson and passes it to the
 * subclass's onSuccess. Any exception from parsing or from the subclass handler is routed to
 * onError instead.
 */
package com.norrilia.app.xlyz.base;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.norrilia.app.xlyz.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseCallback extends StringCallback {
    @Override
    public void onSuccess(String s, Call call, Response response) {
        try {
            Gson gson = new Gson();
            BaseModel resp = gson.fromJson(s, BaseModel.class);
            onSuccess(resp);
        } catch (Exception e) {
            // Exceptions thrown by the subclass's onSuccess(BaseModel) also land here, not only
            // parse errors.
            onError(call, response, e);
        }
    }

    public abstract void onSuccess(BaseModel objModel);
}
