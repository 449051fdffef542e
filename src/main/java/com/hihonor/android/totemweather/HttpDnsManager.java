/*
 * Lazily builds an HTTP DNS interceptor on the first call to getDnsConfig and returns the cached
 * one afterwards. The first build decrypts the stored key, timing the work and logging it. It then
 * collects four overseas API hosts from string resources, wraps the key in a DnsQueryState, and
 * assembles a DNS strategy with those hosts, that state as interceptor and a DnsLogger as
 * provider.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

public final class HttpDnsManager {
    private HttpDnsInterceptor config;
    /**
     * Accumulates the host names across builds. The cache in config keeps later calls from
     * appending them again.
     */
    private final ArrayList<String> hosts = new ArrayList();
    private final String encryptedKey = "iRm6sLbhmDP0mO/ybF5tSlUjjCqBEatAWoYeStwbPkw=";

    public final HttpDnsInterceptor getDnsConfig() {
        HttpDnsInterceptor httpDnsInterceptor = this.config;
        if (httpDnsInterceptor != null) {
            return httpDnsInterceptor;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.debug("HttpDnsManager", "initDnsConfig-> start ");
        String decryptedKey = ((SecretDecoder) SecretDecoder.getInstanceLazy().getValue()).decrypt(this.encryptedKey);
        Logger2.debug("HttpDnsManager", "initDnsConfig-> timeCost:"
            + (System.currentTimeMillis() - currentTimeMillis));
        Context context = AppContext.getContext();
        ArrayList list;
        // With no application context the host list is empty. The interceptor is still built and
        // receives the null context.
        if (context == null) {
            list = new ArrayList();
        } else {
            Resources resources = context.getResources();
            String url1 = resources.getString(R.string.api_url_oversea_dr1);
            Preconditions.checkNotNullParam(url1, "getString(...)");
            Resources resources2 = context.getResources();
            String url2 = resources2.getString(R.string.api_url_oversea_dr2);
            Preconditions.checkNotNullParam(url2, "getString(...)");
            Resources resources3 = context.getResources();
            String url3 = resources3.getString(R.string.api_url_oversea_dr3);
            Preconditions.checkNotNullParam(url3, "getString(...)");
            Resources resources4 = context.getResources();
            String url4 = resources4.getString(R.string.api_url_oversea_dr4);
            Preconditions.checkNotNullParam(url4, "getString(...)");
            // strip the scheme so only the host names remain
            String[] strArr = new String[4];
            strArr[0] = StringUtils2.replaceString(StringUtils2.replaceString(url1, "https://", ""), "http://", "");
            strArr[1] = StringUtils2.replaceString(StringUtils2.replaceString(url2, "https://", ""), "http://", "");
            strArr[2] = StringUtils2.replaceString(StringUtils2.replaceString(url3, "https://", ""), "http://", "");
            strArr[3] = StringUtils2.replaceString(StringUtils2.replaceString(url4, "https://", ""), "http://", "");
            list = CollectionUtils.toArrayList(strArr);
        }
        this.hosts.addAll(list);
        // The hosts are turned into an array because the strategy takes its servers as a String
        // array.
        String[] dnsArray = (String[])this.hosts.toArray(new String[0]);
        Logger2.debug("HttpDnsManager", "initDnsConfig-> " + JsonUtils.toJsonString(dnsArray));
        DnsQueryState queryState = new DnsQueryState(decryptedKey);
        queryState.useDefaultTimeout();
        queryState.disable();
        DnsStrategy$DnsConfig dnsConfig = new DnsStrategy$DnsConfig();
        dnsConfig.setServers(dnsArray);
        dnsConfig.disable();
        dnsConfig.setTtlOneDay();
        dnsConfig.enableForceRefresh();
        dnsConfig.addInterceptor(queryState);
        dnsConfig.addProvider(new DnsLogger());
        HttpDnsInterceptor interceptor = new HttpDnsInterceptor(context, dnsConfig);
        this.config = interceptor;
        return interceptor;
    }
}
