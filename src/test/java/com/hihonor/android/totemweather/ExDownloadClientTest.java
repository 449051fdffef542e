/*
 * Replaces ExDownloadClient's remote service with a recording proxy. It then checks which service
 * methods two handleDownload calls reach, and in what order.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExDownloadClientTest {

    @Test
    public void pauseCommandPausesAndStartCommandStarts() throws Exception {
        List<String> calls = new ArrayList<>();
        // The game center's bound download service, as the binder would hand it in; it knows no task.
        Object service = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IExternalDownloadService.class}, (proxy, method, args) -> {
                    // Every call is recorded by its method name and answered with null.
                    calls.add(method.getName());
                    return null;
                });
        GcDownloadInstaller.init(false, 10000L);
        ExDownloadClient client = new ExDownloadClient();
        Field remote = ExDownloadClient.class.getDeclaredField("remoteService");
        remote.setAccessible(true);
        // The private remoteService field is set by reflection, so handleDownload talks to the
        // proxy without any binding.
        remote.set(client, service);

        client.handleDownload("com.example.game", 2, "track", null);
        client.handleDownload("com.example.game", 1, "track", null);

        // Command 2 reaches only pauseDownload; command 1 queries first and still starts, even
        // though the query answered null.
        assertEquals(List.of("pauseDownload", "queryDownloadInfo", "startDownload"), calls);
    }
}
