/*
 * A view model that keeps only the Application passed to its AndroidViewModel base and adds no
 * state or behaviour of its own.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class TransitionViewModel extends AndroidViewModel {
    /**
     * 构造函数。
     *
     * @param application Application 实例
     */
    public TransitionViewModel(@NonNull Application application) {
        super(application);
    }


}
