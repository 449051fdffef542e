/*
 * A Runnable that runs one of two operations on the target given at construction, chosen by
 * opType.
 */
package com.hihonor.android.totemweather;

public final class JobRunnable implements Runnable {
    public final int opType;
    public final com.hihonor.hianalytics.hnha.j3 target;

    public JobRunnable(com.hihonor.hianalytics.hnha.j3 j3Var, int i) {
        this.opType = i;
        this.target = j3Var;
    }

    @Override
    public final void run() {
        int i = this.opType;
        com.hihonor.hianalytics.hnha.j3 target = this.target;
        switch (i) {
            // opType 0 calls the instance method b on the target. Any other value calls the static
            // method a, passing the target.
            case 0:
                target.b();
                break;
            default:
                com.hihonor.hianalytics.hnha.j3.a(target);
                break;
        }
    }
}
