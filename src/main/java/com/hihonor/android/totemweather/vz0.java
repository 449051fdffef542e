package com.hihonor.android.totemweather;

/**
 * Drives two requests under one lock; d is started before c.
 *
 */
public final class vz0 implements lp0, cp0 {

    /**
     * Shared lock. Every method except i and l holds it while reading or changing e, f, g, c or d.
     */
    private final Object b;

    private final lp0 a;

    /**
     * e tracks c and f tracks d. Both start at 3, which clear restores. j sets 1, pause sets 2, g
     * sets 4 and the c callback sets 5.
     */
    private int e = 3;

    private int f = 3;

    private boolean g;

    private volatile cp0 c;

    private volatile cp0 d;

    public vz0(Object obj, lp0 request) {
        this.b = obj;
        this.a = request;
    }

    @Override
    public boolean a() {
        boolean isOrNot = false;
        synchronized (b) {
            // c and d must have been set through l first, or this call and most others fail on
            // null.
            if (d.a() || c.a()) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    @Override
    public boolean b(cp0 request) {
        boolean canSet = false;
        synchronized (b) {
            boolean isOrNot = true;
            if (a != null && !a.b(this)) {
                isOrNot = false;
            }
            // Allowed when the parent agrees and either the request is c or e is not 4.
            if (isOrNot && (request.equals(c) || e != 4)) {
                canSet = true;
            }
        }
        return canSet;
    }

    @Override
    public void c(cp0 request) {
        synchronized (b) {
            int state = 5;
            // A callback from d only records f and never reaches the parent. A callback from c
            // records e and is passed up.
            if (!request.equals(c)) {
                f = state;
                return;
            }
            e = state;
            lp0 parent = this.a;
            if (parent != null) {
                parent.c(this);
            }
        }
    }

    @Override
    public void clear() {
        synchronized (b) {
            g = false;
            int i = 3;
            e = i;
            f = i;
            d.clear();
            c.clear();
        }
    }

    @Override
    public lp0 d() {
        // Walks up the parent chain and returns the topmost one, or this when there is no parent.
        lp0 request = this;
        synchronized (b) {
            lp0 parent = this.a;
            if (parent != null) {
                request = parent.d();
            }
        }
        return request;
    }

    @Override
    public boolean e(cp0 request) {
        synchronized (b) {
            boolean isOrNot = true;
            if (a != null && !a.e(this)) {
                isOrNot = false;
            }
            // Only c qualifies, and only while e is not 2.
            return isOrNot && request.equals(c) && e != 2;
        }
    }

    @Override
    public boolean f(cp0 request) {
        synchronized (b) {
            boolean isCleared = true;
            if (a != null && !a.f(this)) {
                isCleared = false;
            }
            return isCleared && request.equals(c) && !a();
        }
    }

    @Override
    public void g(cp0 request) {
        int state = 4;
        synchronized (b) {
            // Completion of d only records f. Completion of c sets e to 4, notifies the parent,
            // and clears d unless lg0.a(f) holds.
            if (request.equals(d)) {
                f = state;
                return;
            }
            e = state;
            lp0 parent = this.a;
            if (parent != null) {
                parent.g(this);
            }

            if (!lg0.a(f)) {
                d.clear();
            }
        }
    }

    @Override
    public boolean h() {
        boolean isOrNot = false;
        synchronized (b) {
            if (e == 3) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    @Override
    public boolean i(cp0 request) {
        boolean isEquivalent = false;
        if (request instanceof vz0) {
            vz0 tmpRequest = (vz0) request;
            // Equivalence compares c with c and d with d; two null fields count as equal.
            if (c == null
                ? tmpRequest.c == null
                : c.i(tmpRequest.c)) {

                isEquivalent = d == null
                    ? tmpRequest.d == null
                    : d.i(tmpRequest.d);
            }
        }
        return isEquivalent;
    }

    @Override
    public boolean isRunning() {
        boolean isOrNot = false;
        synchronized (b) {
            if (e == 1) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    @Override
    public void j() {
        synchronized (b) {
            g = true;
            try {
                // d is skipped once e is 4 or d is already at 1. c is skipped while e is already
                // 1. g is always reset on the way out, even if a start throws.
                if (e != 4 && f != 1) {
                    f = 1;
                    d.j();
                }
                if (g && e != 1) {
                    e = 1;
                    c.j();
                }
            } finally {
                g = false;
            }
        }
    }

    @Override
    public boolean k() {
        boolean isOrNot = false;
        synchronized (b) {
            if (e == 4) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    public void l(cp0 first, cp0 second) {
        c = first;
        d = second;
    }

    @Override
    public void pause() {
        synchronized (b) {
            // d is paused before c, and each one only if lg0.a returns false for its state.
            if (!lg0.a(f)) {
                f = 2;
                d.pause();
            }
            if (!lg0.a(e)) {
                e = 2;
                c.pause();
            }
        }
    }
}
