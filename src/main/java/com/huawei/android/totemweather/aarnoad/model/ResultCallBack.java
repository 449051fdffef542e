/*
 * Success overloads do nothing by default; only failed must be implemented.
 */
package com.huawei.android.totemweather.aarnoad.model;

public abstract class ResultCallBack<T> {

    public void success(T t){
    }
    public void success(){
    }

    public abstract void failed();
}
