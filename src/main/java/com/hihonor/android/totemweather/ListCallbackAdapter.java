/*
 * Adapts both list-delivery callbacks to the wrapped target by passing its arguments unchanged to
 * static method a or b on the target's class.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public final class ListCallbackAdapter implements com.hihonor.adsdk.base.i.n.a, com.hihonor.adsdk.base.f.d {
    public final com.hihonor.adsdk.base.i.o.g target;

    @Override
    public final void hnadsa(List list) {
        com.hihonor.adsdk.base.i.o.g.a(this.target, list);
    }

    /**
     * The two-argument form also passes the int unchanged and goes to b instead of a.
     */
    @Override
    public final void hnadsa(List list, int i) {
        com.hihonor.adsdk.base.i.o.g.b(this.target, list, i);
    }

    public ListCallbackAdapter(com.hihonor.adsdk.base.i.o.g target) {
        this.target = target;
    }
}
