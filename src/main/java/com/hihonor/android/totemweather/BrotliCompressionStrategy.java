/*
 * Negotiates Brotli and gzip compression for HTTP calls as a ChainInterceptor. interceptRequest
 * widens the Accept-Encoding header so the server may answer with br or gzip. interceptResponse
 * turns a body whose Content-Encoding is exactly br or gzip into a decoding stream. The decoded
 * body replaces the original and the encoding and length headers are dropped, so later stages read
 * plain content of unknown length.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public final class BrotliCompressionStrategy extends ChainInterceptor {

    public BrotliCompressionStrategy() {
        ReportManager.getInstance().addReportInfo(new TaggedValue2(this, 1));
    }

    @Override
    public final Request interceptRequest(Request request) {
        Logger2.info("BrotliStrategy", "interceptRequest: brotli");
        String accept = request.header("Accept-Encoding");
        Logger2.info("BrotliStrategy", "interceptRequest: Accept-Encoding = " + accept);
        // With no header, the client offers both encodings, br first.
        if (accept == null) {
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.header("Accept-Encoding", "br,gzip");
            return requestBuilder.build();
        }
        // A request that already asks only for br is passed on as it is.
        if ("br".equals(accept)) {
            return request;
        }
        // An exact gzip becomes "gzip,br".
        if ("gzip".equals(accept)) {
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.header("Accept-Encoding", accept + ",br");
            return requestBuilder.build();
        }
        // The checks above compare whole strings, so any other value, such as "deflate", keeps its
        // text with both appended, giving "deflate,br,gzip".
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("Accept-Encoding", accept + ",br,gzip");
        return requestBuilder.build();
    }

    @Override
    public final Response interceptResponse(Response response) throws IOException {
        Logger2.info("BrotliStrategy", "interceptResponse: brotli");
        // By HTTP rules, some responses have no body, such as one to HEAD or one with status 204
        // or 304; these are returned untouched.
        if (!HttpHeaders.promisesBody(response)) {
            return response;
        }
        ResponseBody body = response.body();
        if (body == null) {
            Logger2.info("BrotliStrategy", "interceptResponse: response body is null");
            return response;
        }
        String contentEncoding = response.header("Content-Encoding", null);
        if (TextUtils.isEmpty(contentEncoding)) {
            Logger2.info("BrotliStrategy",
                    "interceptResponse: response is not compressed");
            return response;
        }

        BufferedSource bufferedSource;
        // Only the exact tokens br and gzip are decoded; a list such as "gzip, br", a different
        // case or another encoding reaches the else branch and is returned unchanged.
        if ("br".equals(contentEncoding)) {
            BufferedSource rawSource = body.source();
            // Brotli decoding runs on a java.io stream bridged out of okio and back, and the
            // BufferedInputStream batches reads from the decoder.
            bufferedSource = Okio.buffer(Okio.source(
                    new BufferedInputStream(new BrotliDecoderInputStream(rawSource.inputStream()))));
        } else if ("gzip".equals(contentEncoding)) {
            BufferedSource rawSource = body.source();
            bufferedSource = Okio.buffer(new GzipSource(rawSource));
        } else {
            return response;
        }

        Logger2.info("BrotliStrategy",
                "interceptResponse: response is compressed: Content-Encoding = "
                        + contentEncoding);

        // A length of -1 marks the decoded size as unknown, because the server's Content-Length
        // counted compressed bytes.
        ResponseBody compressedBody = ResponseBody.create(
                body.contentType(), -1L, bufferedSource);
        Response.Builder responseBuilder = response.newBuilder();
        // Removing both headers keeps later stages from decoding the body again or trusting the
        // compressed length.
        responseBuilder.removeHeader("Content-Encoding");
        responseBuilder.removeHeader("Content-Length");
        responseBuilder.body(compressedBody);
        return responseBuilder.build();
    }

    @Override
    public String getName() {
        return "brotli";
    }
}
