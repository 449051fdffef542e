/*
 * Checks whether one host answers within one second and records how long that took, as a Callable
 * that can run alongside others. Each outcome, including an IOException, becomes a TimedEntry
 * labelled with the host.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.Callable;

final class IpRaceTask implements Callable<TimedEntry> {
    private final String host;

    public IpRaceTask(String str) {
        this.host = str;
    }

    @Override // java.util.concurrent.Callable
    public final TimedEntry call() {
        TimedEntry timedEntry = new TimedEntry();
        timedEntry.label = this.host;
        long j = 1000;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            boolean isReachable = InetAddress.getByName(this.host).isReachable(1000);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            timedEntry.flag = isReachable;
            // Only a reachable result keeps the measured time: a reply after 230 ms stores 230,
            // while an unreachable host or an IOException stores the 1000 ms timeout, so a failure
            // never looks faster than a reply.
            if (isReachable) {
                j = currentTimeMillis2;
            }
            timedEntry.timestamp = j;
            NetworkLog.info("IPRaceTask", "IP:" + this.host + ",success:" + timedEntry.flag + ",delayMs:" + timedEntry.timestamp);
        } catch (IOException e) {
            NetworkLog.warn("IPRaceTask", "IP (" + this.host + ") 竞速失败: " + e);
            timedEntry.flag = false;
            timedEntry.timestamp = 1000;
        }
        return timedEntry;
    }
}
