/*
 * Coordinates a primary request c and a secondary request d, both set through l, as one request
 * under the shared lock b. begin starts d, then c; once c succeeds, d is cleared unless it already
 * finished, and from then on only c may set its image. Only c's state e drives isRunning,
 * isComplete and isCleared, and only c's outcome reaches the parent a; d's outcome is recorded in
 * f alone. Each can* check first asks the parent, if any, passing this coordinator.
 */
package com.hihonor.android.totemweather;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

/**
 * Drives two requests under one lock; d is started before c.
 *
 */
public final class vz0 implements RequestCoordinator, Request {

    /**
     * Shared lock. Every method except isEquivalentTo and l holds it while reading or changing e,
     * f, g, c or d.
     */
    private final Object b;

    /**
     * Parent coordinator, may be null; when absent, the can* checks rest on this coordinator's own
     * state and getRoot returns this.
     */
    private final RequestCoordinator a;

    /**
     * e tracks c and f tracks d. Both start at 3, which clear restores. begin sets 1, pause sets 2,
     * onRequestSuccess sets 4 and onRequestFailed sets 5.
     */
    private int e = 3;

    private int f = 3;

    /**
     * True only while begin holds the lock; clear resets it, so a reentrant clear during d.begin
     * keeps c from starting.
     */
    private boolean g;

    /**
     * Primary request: the only one allowed to notify cleared or status change, and the one whose
     * success or failure is passed to the parent.
     */
    private volatile Request c;

    /**
     * Secondary request: may set an image only until c succeeds.
     */
    private volatile Request d;

    public vz0(Object obj, RequestCoordinator request) {
        this.b = obj;
        this.a = request;
    }

    @Override
    public boolean isAnyResourceSet() {
        boolean isOrNot = false;
        synchronized (b) {
            if (d.isAnyResourceSet() || c.isAnyResourceSet()) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    @Override
    public boolean canSetImage(Request request) {
        boolean canSet = false;
        synchronized (b) {
            boolean isOrNot = true;
            if (a != null && !a.canSetImage(this)) {
                isOrNot = false;
            }
            // Example: after c succeeds (e = 4) d is refused while c is still allowed; before that
            // both may set.
            if (isOrNot && (request.equals(c) || e != 4)) {
                canSet = true;
            }
        }
        return canSet;
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (b) {
            int state = 5;
            // Any request other than c is treated as d here, so its failure only sets f and is not
            // forwarded.
            if (!request.equals(c)) {
                f = state;
                return;
            }
            e = state;
            RequestCoordinator parent = this.a;
            if (parent != null) {
                parent.onRequestFailed(this);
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
            // Both states return to 3, so isCleared reports true afterwards.
            d.clear();
            c.clear();
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        RequestCoordinator request = this;
        synchronized (b) {
            RequestCoordinator parent = this.a;
            if (parent != null) {
                request = parent.getRoot();
            }
        }
        return request;
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        synchronized (b) {
            boolean isOrNot = true;
            if (a != null && !a.canNotifyCleared(this)) {
                isOrNot = false;
            }
            // A paused c (e = 2) does not notify cleared.
            return isOrNot && request.equals(c) && e != 2;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (b) {
            boolean isCleared = true;
            if (a != null && !a.canNotifyStatusChanged(this)) {
                isCleared = false;
            }
            // isAnyResourceSet takes b again, which works because Java monitors are reentrant.
            return isCleared && request.equals(c) && !isAnyResourceSet();
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        int state = 4;
        synchronized (b) {
            // Completion of d only records f. Completion of c sets e to 4, notifies the parent,
            // and clears d unless isComplete(f) holds.
            if (request.equals(d)) {
                f = state;
                return;
            }
            e = state;
            RequestCoordinator parent = this.a;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }

            if (!isComplete(f)) {
                d.clear();
            }
        }
    }

    @Override
    public boolean isCleared() {
        boolean isOrNot = false;
        synchronized (b) {
            if (e == 3) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        boolean isEquivalent = false;
        // Compares without the lock: equivalent when the c requests match and the d requests
        // match, null matching only null.
        if (request instanceof vz0) {
            vz0 tmpRequest = (vz0) request;
            if (c == null
                ? tmpRequest.c == null
                : c.isEquivalentTo(tmpRequest.c)) {

                isEquivalent = d == null
                    ? tmpRequest.d == null
                    : d.isEquivalentTo(tmpRequest.d);
            }
        }
        return isEquivalent;
    }

    @Override
    public boolean isRunning() {
        boolean isOrNot = false;
        synchronized (b) {
            // Reflects c only: with d running and c paused, this is false.
            if (e == 1) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    @Override
    public void begin() {
        synchronized (b) {
            g = true;
            try {
                // d is not restarted once c has succeeded or while d is already running.
                if (e != 4 && f != 1) {
                    f = 1;
                    d.begin();
                }
                if (g && e != 1) {
                    e = 1;
                    c.begin();
                }
            } finally {
                g = false;
            }
        }
    }

    @Override
    public boolean isComplete() {
        boolean isOrNot = false;
        synchronized (b) {
            // Example: d succeeded (f = 4) while c still runs (e = 1) gives false.
            if (e == 4) {
                isOrNot = true;
            }
        }
        return isOrNot;
    }

    /**
     * Must run before begin, clear, pause or isAnyResourceSet, which call c and d without null
     * checks; written outside the lock, the volatile fields make them visible to other threads.
     */
    public void l(Request first, Request second) {
        c = first;
        d = second;
    }

    @Override
    public void pause() {
        synchronized (b) {
            // d is paused before c, and each one only if its state is not complete.
            if (!isComplete(f)) {
                f = 2;
                d.pause();
            }
            if (!isComplete(e)) {
                e = 2;
                c.pause();
            }
        }
    }

    /** A request state is complete once it succeeded (4) or failed (5). */
    private static boolean isComplete(int state) {
        return state == 4 || state == 5;
    }
}
