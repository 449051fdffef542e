/*
 * Times OkHttp calls and turns each finished call into a statistics record. callStart puts a
 * NetworkTimings into metricsByCall, and the connection, request and response events stamp times
 * into it. Then callEnd, callFailed or canceled removes it, stamps the end and builds a
 * NetworkRequest2. callEnd and callFailed pass that object to saveSuccessEvent or saveFailEvent,
 * which fill a StatRecorder from NetworkStatReporter and flush it. Every event is also relayed to
 * the optional wrapped listeners in list order, and a terminal event first waits up to two seconds
 * on any lock registered for its call in waitLocks.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps timings per Call and forwards every event to the wrapped listeners. When a call ends
 * or fails, it writes one statistics record built from those timings. Events for a call with no
 * timings entry are only forwarded.
 */
public final class NetworkEventListener extends EventListener {

    private static final String TAG = "NKEventListener";

    /**
     * An entry lives from callStart until the first terminal event removes it; the stamping
     * methods only read the map, so events outside that window change nothing.
     */
    private final ConcurrentHashMap<Call, NetworkTimings> metricsByCall=new ConcurrentHashMap<>(10);

    private final Context context;

    /**
     * Null if the constructor got null, which every relay loop checks. Otherwise it is a read-only
     * view of the caller's list, so later changes to that list still reach the relay loops.
     */
    private final List<EventListener> listeners;

    /**
     * Optional per-call lock for terminal events. The wait ends on notify, after 2000 ms or on
     * interrupt, and the finally block removes the entry in every case.
     */
    private final ConcurrentHashMap<Call,Object> waitLocks=new ConcurrentHashMap<>(10);

    /**
     * The list is wrapped, not copied. The context serves both the network-type lookups and the
     * stat reporter.
     */
    public NetworkEventListener(Context context,ArrayList<EventListener> newEventListeners) {
        this.context=context;
        this.listeners=newEventListeners == null ? null : Collections.unmodifiableList(newEventListeners);
    }

    /**
     * Writes one failure record: the URL without its query, the method, network type, the
     * exception's simple class name such as SocketTimeoutException, total call time and the
     * version stats, then flushes. Null metrics only logs. SQLiteException is logged and dropped
     * here; other exceptions, a failed cast included, reach the catch in callFailed.
     */
    private void saveFailEvent(Exception e,MarkerInterface6 metrics){
        Context context=this.context;
        if(metrics==null){
            NetworkLog.info("NKEventListener","The metrics is null.");
            return;
        }
        try{
            StatRecorder createRecorder=NetworkStatReporter.getInstance(context).newEvent("885601010012");
            // The cast holds because callFailed passes the result of NetworkTimings.build, which
            // is typed NetworkRequest2.
            NetworkRequest2 networkRequest=(NetworkRequest2)metrics;
            createRecorder.addCount("Url",networkRequest.getUrlWithoutQuery());
            createRecorder.addCount("Method",networkRequest.getMethod());
            createRecorder.addCount("NetworkType",networkRequest.getNetworkType());
            createRecorder.addCount("ExceptionType",e.getClass().getSimpleName());
            createRecorder.addDuration(networkRequest.getTimings().getCallTotalTime(),"call_total_time");
            NetworkStatReporter.getInstance(context).getClass();
            createRecorder.addAllRecords(NetworkStatReporter.buildVersionStats("885601010012"));
            createRecorder.flush();
            NetworkLog.info("NKEventListener","FailEvent add to database.");
        }catch(SQLiteException e2){
            NetworkLog.info("NKEventListener",e2.getMessage());
        }
    }

    /**
     * Same pattern for successes under its own event id. It drops the exception type from the
     * failure record and adds status code, protocol and eleven phase durations.
     */
    private void saveSuccessEvent(MarkerInterface6 metrics) {
        Context context=this.context;
        if(metrics==null){
            NetworkLog.info("NKEventListener","The Metrics is null.");
            return;
        }
        try{
            StatRecorder recorder=NetworkStatReporter.getInstance(context).newEvent("885601010011");
            NetworkRequest2 request=(NetworkRequest2)metrics;
            recorder.addCount("Url",request.getUrlWithoutQuery());
            recorder.addCount("Method",request.getMethod());
            // The code is stored as text, so for example 404 becomes code_404.
            recorder.addCount("Code","code_" + request.getCode());
            // A null protocol is stored as Unknown, so no null value is passed to addCount.
            recorder.addCount("Protocol",request.getProtocol()==null?"Unknown":request.getProtocol());
            recorder.addCount("NetworkType",request.getNetworkType());
            recorder.addDuration(request.getTimings().getCallTotalTime(),"call_total_time");
            recorder.addDuration(request.getTimings().getQueueWaitingDuration(),"queue_waiting_duration");
            recorder.addDuration(request.getTimings().getDnsResolutionDuration(),"dns_resolution_duration");
            recorder.addDuration(request.getTimings().getTcpConnectionDuration(),"tcp_connection_duration");
            recorder.addDuration(request.getTimings().getTlsConnectionDuration(),"tls_connection_duration");
            recorder.addDuration(request.getTimings().getTotalConnectionDuration(),"total_connection_duration");
            recorder.addDuration(request.getTimings().getClientProcessingRequestDuration(),"client_processing_request_duration");
            recorder.addDuration(request.getTimings().getRequestSendingDuration(),"request_sending_duration");
            recorder.addDuration(request.getTimings().getServerProcessingDuration(),"server_processing_duration");
            recorder.addDuration(request.getTimings().getResponseReceivingDuration(),"response_receiving_duration");
            recorder.addDuration(request.getTimings().getResponseBodyParsingDuration(),"response_body_parsing_duration");
            NetworkStatReporter.getInstance(context).getClass();
            recorder.addAllRecords(NetworkStatReporter.buildVersionStats("885601010011"));
            recorder.flush();
            NetworkLog.info("NKEventListener","SuccessEvent add to database.");
        }catch(SQLiteException e){
            NetworkLog.info("NKEventListener",e.getMessage());
        }
    }

    /**
     * The order matters: remove and stamp first, then wait, build, relay and save. Because the
     * entry is removed first, any late event for this call is only relayed.
     */
    @Override
    public void callEnd(Call call) {
        NetworkRequest2 build=null;

        // 移除相关联对象
        NetworkTimings metric = metricsByCall.remove(call);
        // End time and the current network type are stamped only when an entry existed;
        // setProtocol receives the network type here.
        if (metric != null) {
            metric.setEndTime(System.currentTimeMillis());
            metric.setProtocol(CoroutineContextUtils.getNetworkType(context));
        }

        // 若存在等待锁，最多等待2秒后将其移除
        Object waitLock = waitLocks.get(call);
        // wait needs the monitor held. An interrupt is only logged, and catching it clears the
        // thread's interrupt flag, which is not restored.
        if (waitLock != null) {
            synchronized (waitLock) {
                try {
                    waitLock.wait(2000);
                }catch (InterruptedException iEx){
                    NetworkLog.warn(TAG, "wait lock timeout");
                } finally {
                     waitLocks.remove(call);
                 }
            }
        }
        // With no timings entry, build stays null and saveSuccessEvent only logs that the metrics
        // are null.
        if(metric!=null){
            build=metric.build();
        }
        // Listeners hear of the end before the database write, so a slow or failing write does not
        // affect them.
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.callEnd(call);
            }
        }
        // Catches any exception beyond the SQLiteException handled inside, such as a
        // ClassCastException, so none escapes into OkHttp.
        try{
            saveSuccessEvent(build);
        }catch (Exception e){
            NetworkLog.warn(TAG, e.toString());
        }
    }

    /**
     * Follows callEnd step for step. The differences are the relayed callFailed, a warning with
     * the IOException message and a failure record instead of a success record.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        NetworkRequest2 build=null;

        // 移除相关联对象
        NetworkTimings metric = metricsByCall.remove(call);
        if (metric != null) {
            metric.setEndTime(System.currentTimeMillis());
            metric.setProtocol(CoroutineContextUtils.getNetworkType(context));
        }

        // 若存在等待锁，最多等待2秒后将其移除
        Object waitLock = waitLocks.get(call);
        if (waitLock != null) {
            synchronized (waitLock) {
                try {
                    waitLock.wait(2000);
                }catch (InterruptedException iEx){
                    NetworkLog.warn(TAG, "wait lock timeout");
                } finally {
                    waitLocks.remove(call);
                }
            }
        }
        if(metric!=null){
            build=metric.build();
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.callFailed(call, ioe);
            }
        }
        // Logged after the relay; a null message prints as the text null.
        NetworkLog.warn(TAG, "callFailed:exception=" + ioe.getMessage());
        try{
            saveFailEvent(ioe,build);
        }catch (Exception e){
            NetworkLog.warn(TAG, e.toString());
        }
    }
    /**
     * The entry is created the first time the call is seen. A repeated callStart reuses it and
     * overwrites start time, URL and method. The stored URL is the full request URL, query
     * included.
     */
    @Override
    public void callStart(Call httpCall) {
        NetworkTimings metrics = metricsByCall.get(httpCall);
        if (metrics == null) {
            metrics = new NetworkTimings();
            metricsByCall.put(httpCall, metrics);
        }
        metrics.setStartTime(System.currentTimeMillis());
        metrics.setHost(httpCall.request().url().toString());
        // The timings' field names are scrambled: "ip" carries the request method and "url" the
        // response protocol (NetworkRequest2 reads them back as Method and Protocol).
        metrics.setIp(httpCall.request().method());
        if (listeners != null) {
            for(EventListener eventListener : listeners) {
                eventListener.callStart(httpCall);
            }
        }
    }

    /**
     * Cancellation does the same cleanup, wait and relay as callEnd but writes no statistics
     * record; it logs a trace line instead.
     */
    @Override
    public void canceled(Call call) {
        NetworkRequest2 build=null;

        // 移除相关联对象
        NetworkTimings metric = metricsByCall.remove(call);
        if (metric != null) {
            metric.setEndTime(System.currentTimeMillis());
            metric.setProtocol(CoroutineContextUtils.getNetworkType(context));
        }
        // 若存在等待锁，最多等待2秒后将其移除
        Object waitLock = waitLocks.get(call);
        if (waitLock != null) {
            synchronized (waitLock) {
                try {
                    waitLock.wait(2000);
                }catch (InterruptedException iEx){
                    NetworkLog.warn(TAG, "wait lock timeout");
                } finally {
                    waitLocks.remove(call);
                }
            }
        }
        if(metric!=null){
            build=metric.build();
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.canceled(call);
            }
        }
        NetworkLog.trace(TAG, "User Canceled.");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setDnsEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.connectEnd(call,inetSocketAddress,proxy,protocol);
            }
        }
    }

    /**
     * A failed attempt stamps the same field as connectEnd, so the timings cannot tell a failed
     * connect from a successful one.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setDnsEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.connectFailed(call,inetSocketAddress,proxy,protocol,ioe);
            }
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setDnsStart(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.connectStart(call,inetSocketAddress,proxy);
            }
        }
    }

    /**
     * Connection acquire and release, and both proxy selection events, are only relayed and leave
     * no timing.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.connectionAcquired(call,connection);
            }
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.connectionReleased(call,connection);
            }
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setConnectEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.dnsEnd(call,domainName,inetAddressList);
            }
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setConnectStart(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.dnsStart(call, domainName);
            }
        }
    }


    @Override
    public void proxySelectEnd(Call call, HttpUrl httpUrl, List<Proxy> proxies) {
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.proxySelectEnd(call, httpUrl, proxies);
            }
        }
    }

    @Override
    public void proxySelectStart(Call call, HttpUrl httpUrl) {
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.proxySelectStart(call, httpUrl);
            }
        }
    }

    /**
     * requestHeadersEnd, requestBodyEnd and requestFailed share one request-end stamp, and the
     * latest wins. For a POST with a body, the body end follows the headers end and replaces it.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setRequestEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.requestBodyEnd(call,byteCount);
            }
        }
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setRequestEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.requestFailed(call,ioe);
            }
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetworkTimings timings = metricsByCall.get(call);
        if (timings != null) {
            timings.setRequestEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.requestHeadersEnd(call,request);
            }
        }
    }

    /**
     * The request-start stamp is taken when headers begin, before any body is written.
     */
    @Override
    public void requestHeadersStart(Call httpCall) {
        NetworkTimings timings = metricsByCall.get(httpCall);
        if (timings != null) {
            timings.setRequestStart(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.requestHeadersStart(httpCall);
            }
        }
    }

    @Override
    public void responseBodyEnd(Call httpCall, long byteCount) {
        NetworkTimings timings = metricsByCall.get(httpCall);
        if (timings != null) {
            timings.setResponseEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.responseBodyEnd(httpCall,byteCount);
            }
        }
    }

    @Override
    public void responseFailed(Call httpCall, IOException ioe) {
        NetworkTimings timings = metricsByCall.get(httpCall);
        if (timings != null) {
            timings.setResponseEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.responseFailed(httpCall,ioe);
            }
        }
    }

    /**
     * responseHeadersEnd and responseBodyEnd share one response-end stamp, so the body end
     * normally replaces the headers end. Only this event sets the status code and protocol, so a
     * call that never reaches it never sets them.
     */
    @Override
    public void responseHeadersEnd(Call httpCall, Response response2) {
        NetworkTimings timings = metricsByCall.get(httpCall);
        if (timings != null) {
            timings.setResponseEnd(System.currentTimeMillis());
            timings.setCode(response2.code());
            // Protocol.toString gives names such as http/1.1 or h2.
            timings.setUrl(response2.protocol().toString());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.responseHeadersEnd(httpCall,response2);
            }
        }
    }

    /**
     * Response start is stamped when the response headers begin to arrive, after OkHttp has
     * finished sending the request.
     */
    @Override
    public void responseHeadersStart(Call httpCall) {
        NetworkTimings timings = metricsByCall.get(httpCall);
        if (timings != null) {
            timings.setResponseStart(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.responseHeadersStart(httpCall);
            }
        }
    }

    /**
     * OkHttp raises the TLS events only for HTTPS connections, so for plain HTTP calls these
     * stamps are never set here.
     */
    @Override
    public void secureConnectEnd(Call httpCall, Handshake handshake) {
        NetworkTimings timings = metricsByCall.get(httpCall);
        if (timings != null) {
            timings.setTlsEnd(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.secureConnectEnd(httpCall,handshake);
            }
        }
    }

    @Override
    public void secureConnectStart(Call httpCall) {
        NetworkTimings timings = metricsByCall.get(httpCall);
        if (timings != null) {
            timings.setTlsStart(System.currentTimeMillis());
        }
        if(listeners!=null){
            for(EventListener respEventListener : listeners){
                respEventListener.secureConnectStart(httpCall);
            }
        }
    }
}
