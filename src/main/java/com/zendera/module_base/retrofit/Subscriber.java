/*
 * Subclasses must name T concretely, because RetrofitRequest reads it by reflection to parse data;
 * the default failure handler only logs.
 */
package com.zendera.module_base.retrofit;

import com.zendera.module_base.utils.LogUtils;

/**
 * 请求回调：code为0时onResult(data)，否则onAfterFailure(code, msg)；均在主线程
 */
public abstract class Subscriber<T> {

    public abstract void onResult(T t);

    public void onAfterFailure(int code, String msg) {
        LogUtils.d("Subscriber", "onAfterFailure code=" + code + " msg=" + msg);
    }
}
