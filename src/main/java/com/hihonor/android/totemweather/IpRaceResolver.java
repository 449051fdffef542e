/*
 * Orders the resolved IP addresses of a host by racing them. preferIps returns a copy of the
 * candidates at once. For two or more addresses whose host has not been raced within the interval,
 * it also records the time and starts a thread running a TaskRunnable over its own copy. raceIps
 * runs one IpRaceTask per address, sorts the TimedEntry results, rewrites the given list in that
 * order and stores it through DnsDao.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hm.httpdns.db.DnsDao;
import com.hihonor.hm.httpdns.dns.IpsHandler;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class IpRaceResolver implements IpsHandler {
    /**
     * Maps each host to the start time of its last race in epoch milliseconds. A host that was
     * never raced reads as 0, so its first multi-address lookup starts a race.
     */
    private final ConcurrentHashMap lastRaceTimes = new ConcurrentHashMap();
    private long raceIntervalMillis;

    public IpRaceResolver() {
        raceIntervalMillis = TimeUnit.MINUTES.toMillis(10L);
    }

    public static void raceIps(IpRaceResolver resolver, List list, String host) {
        resolver.getClass();
        // One thread per address lets all probes run at once. The list must not be empty, because
        // a pool size of 0 is rejected with IllegalArgumentException.
        ExecutorService executor = Executors.newFixedThreadPool(list.size());
        try {
            List results = executor.invokeAll(wrapCandidates(list));
            ArrayList entries = new ArrayList();
            Iterator it = results.iterator();
            while (it.hasNext()) {
                entries.add((TimedEntry) ((Future) it.next()).get());
            }
            // The caller's list is cleared and refilled in place, so the same list object ends up
            // holding the ranked addresses.
            Collections.sort(entries);
            list.clear();
            Iterator it2 = entries.iterator();
            while (it2.hasNext()) {
                list.add(((TimedEntry) it2.next()).label);
            }
            NetworkLog.info("IPRace", "IP race done. update cache.");
            DnsDao.getInstance().updateIps(host, list);
        } catch (InterruptedException | ExecutionException e) {
            DnsLog.w("IPRace", "getBestIp: " + e.getMessage(), e);
        } finally {
            executor.shutdown();
        }
    }

    private static ArrayList wrapCandidates(List list) {
        ArrayList tasks = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            tasks.add(new IpRaceTask((String) it.next()));
        }
        return tasks;
    }

    @Override
    public final List preferIps(String host, List list) {
        List preferred;
        if (list.size() == 0) {
            preferred = Collections.emptyList();
        } else {
            ArrayList copy = new ArrayList(list);
            if (list.size() > 1) {
                Long lastRace = (Long) this.lastRaceTimes.get(host);
                if (lastRace == null) {
                    lastRace = 0L;
                }
                // Races at most once per interval per host. The timestamp is stored before the
                // thread starts, so later calls within ten minutes skip the race.
                if (System.currentTimeMillis() - lastRace.longValue() > this.raceIntervalMillis) {
                    this.lastRaceTimes.put(host, Long.valueOf(System.currentTimeMillis()));
                    new Thread(new TaskRunnable(19, host, this, copy)).start();
                }
            }
            preferred = copy;
        }
        // Returns a new ArrayList, so the caller never holds the copy handed to the race thread.
        return new ArrayList(preferred);
    }
}
