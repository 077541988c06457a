// Stand-in for the app's RxEasyHttp variant (com.zhouyou.http, not served by Maven Central): only the members the app calls.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * A request's callback, called on the main thread: onStart, then onSuccess and onCompleted, or onError.
 * T (read from the subclass's generic superclass) is what the answer's data is parsed into.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The T the subclass gives, e.g. List<Bean> for new SimpleCallBack<List<Bean>>() {}; Object when none. */
    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        while (type != null) {
            Class<?> raw;
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) return arg;
                raw = (Class<?>) ((ParameterizedType) type).getRawType();
            } else if (type instanceof Class) {
                raw = (Class<?>) type;
            } else {
                break;
            }
            if (raw == CallBack.class) break;
            type = raw.getGenericSuperclass();
        }
        return Object.class;
    }
}
