/*
 * An AndroidViewModel with no state or methods of its own, holding only the Application passed in.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class AgreementChangedViewModel extends AndroidViewModel {

    public AgreementChangedViewModel(@NonNull Application application) {
        super(application);
    }
}
