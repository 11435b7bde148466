/*
 * Generic OkGo callback that deserializes the response into the Type given at construction. A
 * parsed value that is not a BaseModel goes straight to onSuccess. A BaseModel goes to onSuccess
 * only when its isOk() reports true. Exceptions go to onError, which shows a network-failure toast
 * after the default handling.
 */
package com.norrilia.app.xlyz.base;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.norrilia.app.xlyz.model.BaseModel;
import com.wl.android.framework.app.App;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ObjCallback<T> extends StringCallback {
    public Object tag;
    final Type type;

    /**
     * Pass the full generic Type, for example from a Gson TypeToken, because T itself is erased at
     * runtime.
     */
    public ObjCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        try {
            Gson gson = new Gson();
            T resp = gson.fromJson(s, type);
            // Only a BaseModel whose isOk() is true reaches onSuccess. A BaseModel that is not OK
            // calls neither onSuccess nor onError.
            if (resp instanceof BaseModel) {
                BaseModel baseModel = (BaseModel) resp;
                if(baseModel.isOk()){
                    onSuccess(resp);
                }
            }else {
                onSuccess(resp);
            }
        } catch (Exception e) {
            e.toString();
            onError(call, response, e);
        }
    }

    /**
     * On any network failure, or a body that does not parse, shows a retry toast after the
     * default handling.
     */
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        App.showToast("访问失败，请检查网络后重试");
    }

    public abstract void onSuccess(T objModel);
}
