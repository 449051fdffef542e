/*
 * Lets one object serve as any of four callback interfaces by holding an int and a target, and
 * each callback passes them on to a static helper. Only apply() reads type, using it to choose
 * which helper runs. The other three callbacks ignore type and always use value and target.
 */
package com.hihonor.android.totemweather;

import android.util.Pair;
import android.view.View;

import com.hihonor.adsdk.base.widget.action.SensorActionView;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

import java.util.List;

public final class CallbackAdapter implements com.hihonor.adsdk.base.callback.a, com.hihonor.adsdk.common.e.g,
        Function1, HwAdvancedNumberPicker.OnValueChangeListener {
    /**
     * Read only by apply(), where it selects the branch.
     */
    public final int type;
    public final int value;
    /**
     * Each callback casts this to the type it needs, so a target of the wrong class fails with
     * ClassCastException when the callback fires.
     */
    public final Object target;

    /**
     * This constructor takes (value, target, type) and the one at the end of the class takes
     * (target, value, type); both set the same three fields.
     */
    public CallbackAdapter(int i, Object obj, int i2) {
        this.type = i2;
        this.value = i;
        this.target = obj;
    }

    @Override // com.hihonor.adsdk.base.callback.a
    public final void hnadsa(Object obj) {
        int i = this.value;
        View view = (View) this.target;
        SensorActionView.e(view, i, (com.hihonor.adsdk.base.widget.action.a) obj);
    }

    @Override // com.hihonor.adsdk.common.e.g
    public final void hnadsa(List list, List list2) {
        com.hihonor.adsdk.base.f.b.b(this.value, (com.hihonor.adsdk.base.f.d) this.target, list, list2);
    }

    /**
     * Types 2 to 5 each pick their own helper. Every other type, 0 and 1 included, falls through
     * to the default branch, which expects the target to be a Pair.
     */
    @Override // com.hihonor.hianalytics.threads.Function1
    public final Object apply() {
        int i = this.type;
        int i2 = this.value;
        Object obj = this.target;
        switch (i) {
            case 2:
                return com.hihonor.hianalytics.hnha.c3.g((com.hihonor.hianalytics.hnha.c3) obj, i2);
            case 3:
                return com.hihonor.hianalytics.hnha.c3.b((com.hihonor.hianalytics.hnha.i0) obj, i2);
            case 4:
                return com.hihonor.hianalytics.hnha.e3.c((com.hihonor.hianalytics.hnha.e3) obj, i2);
            case 5:
                return com.hihonor.hianalytics.hnha.g.c(i2, (String[]) obj);
            default:
                return com.hihonor.hianalytics.hnha.w2.n(i2, (Pair) obj);
        }
    }

    @Override // com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker.OnValueChangeListener
    public final void onValueChange(HwAdvancedNumberPicker hwAdvancedNumberPicker, int i, int i2) {
        HwAdvancedNumberPicker.a((HwAdvancedNumberPicker) this.target, this.value, hwAdvancedNumberPicker, i, i2);
    }

    public CallbackAdapter(Object obj, int i, int i2) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }
}
