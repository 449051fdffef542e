/*
 * Wraps a Kotlin one-argument function as an androidx.lifecycle Observer, so each value delivered
 * to onChanged is passed on to that function. The integer key chosen at construction selects a
 * switch case, but every case does the same thing.
 */
package com.hihonor.android.totemweather;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

public final class ObserverAdapter implements Observer {
    /**
     * Fixed at construction. It only picks the switch case in onChanged and never alters what is
     * forwarded.
     */
    public final int eventKey;

    /**
     * Receives every value unchanged; its return value is ignored.
     */
    public final Function1 callback;

    /**
     * Neither argument is checked, so a null callback fails only when the first value arrives.
     */
    public ObserverAdapter(int eventKey, Function1 callback) {
        this.eventKey = eventKey;
        this.callback = callback;
    }

    /**
     * Whatever t is, null included, it is passed on unchanged and the method returns right after.
     */
    @Override
    public final void onChanged(Object t) {
        int i = this.eventKey;
        Function1 callback = this.callback;
        // each key stands for one registering screen; every one forwards the value to the callback
        switch (i) {

            // For example, a key of 5 reaches case 5 and calls callback.invoke(t) once, exactly as
            // key 0 or key 99 would.
            case 0:
                callback.invoke(t);
                return;
            case 1:
                callback.invoke(t);
                return;
            case 2:
                callback.invoke(t);
                return;
            case 3:
                callback.invoke(t);
                return;
            case 4:
                callback.invoke(t);
                return;
            case 5:
                callback.invoke(t);
                return;
            case 6:
                callback.invoke(t);
                return;
            case 7:
                callback.invoke(t);
                return;
            case 8:
                callback.invoke(t);
                return;
            case 9:
                callback.invoke(t);
                return;
            case 10:
                callback.invoke(t);
                return;
            case 11:
                callback.invoke(t);
                return;
            case 12:
                callback.invoke(t);
                return;
            case 13:
                callback.invoke(t);
                return;
            case 14:
                callback.invoke(t);
                return;
            case 15:
                callback.invoke(t);
                return;
            case 16:
                callback.invoke(t);
                return;
            case 17:
                callback.invoke(t);
                return;
            case 18:
                callback.invoke(t);
                return;
            case 19:
                callback.invoke(t);
                return;
            case 20:
                callback.invoke(t);
                return;
            case 21:
                callback.invoke(t);
                return;
            case 22:
                callback.invoke(t);
                return;
            case 23:
                callback.invoke(t);
                return;
            case 24:
                callback.invoke(t);
                return;
            case 25:
                callback.invoke(t);
                return;
            case 26:
                callback.invoke(t);
                return;
            case 27:
                callback.invoke(t);
                return;
            case 28:
                callback.invoke(t);
                return;
            // Any key outside 0 to 28, negative ones included, ends here and forwards the value
            // the same way.
            default:
                callback.invoke(t);
                return;
        }
    }
}
