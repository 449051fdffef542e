/*
 * OkHttp interceptor with two behaviours chosen by kind. Kind 0 throws an ErrorCodeException when
 * AMS access is enabled, the URL is not the sign page and the refused-force-sign flag is set;
 * otherwise it passes the request through unchanged. Any other kind replaces the User-Agent
 * header, resends a POST body as JSON text and proceeds. Non-IO failures in that path become a
 * synthetic 400 response.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public final class UserAgentInterceptor implements Interceptor {
    /**
     * 0 selects the AMS sign check, and any other value selects User-Agent rewriting.
     */
    public final int kind;

    public UserAgentInterceptor (int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws
        IOException {
        switch (kind) {
            case 0:
                HttpUrl url = interceptorChain.request().url();
                String amsSignPageUrl = ServiceLocator.getAmsSignPageUrl();
                AmsLogicManager amsLogicManager = AmsLogicManager.getInstance();
                // Any one of these lets the request through: access is disabled, the URL contains
                // the sign page URL, or force signing is not refused.
                if (!amsLogicManager.isAmsAccessEnabled() || url.toString().contains(amsSignPageUrl) || !ConfigManager2.getInstance().isRefusedAmsForceSign()) {
                    return  interceptorChain.proceed( interceptorChain.request() );
                }
                Logger2.e( "AmsInterceptor",
                    "refused to force sign ams " + "agreement" );
                throw new ErrorCodeException(
                    String.valueOf( -801075 ), "refused to force sign ams agreement." );
            default:
                Request request = interceptorChain.request();
                try {
                    Request.Builder builder = request.newBuilder();
                    // Removing before adding leaves exactly one User-Agent header.
                    builder.removeHeader( "User-Agent" );
                    builder.addHeader( "User-Agent",
                        CoroutineContextUtils.buildUserAgent( AppContext.getInstance().getContext(), null ) );
                    Request userAgentRequest = builder.build();
                    Request.Builder builder2 = userAgentRequest.newBuilder();
                    String str = "";
                    // Reading the body can fail, for example when there is no body to write. The
                    // error is then logged and the body text stays empty.
                    try {
                        RequestBody requestBody = userAgentRequest.body();
                        Buffer buffer = new Buffer();
                        requestBody.writeTo( buffer );
                        // Decodes with the platform default charset, while the new body built
                        // below declares UTF-8 JSON.
                        str = buffer.readString( Charset.defaultCharset() );
                    } catch ( Exception unused ) {
                        ErrorLog.logErrorFormat(
                            "UserAgentInterceptor",
                            "IOException when " + "read request body to string" );
                    }
                    RequestBody okhttpRequestBody =
                        RequestBody.create(
                            MediaType.parse( "application/json; charset=utf-8" ),
                            str );
                    Request rebuiltRequest = builder2.build();
                    Request.Builder builder3 = rebuiltRequest.newBuilder();
                    String method = userAgentRequest.method();
                    // Only GET and POST are rebuilt. Any other method keeps its original body.
                    if ( "GET".equalsIgnoreCase( method ) ) {
                        builder3.method( "GET", null );
                        builder3.build();
                    } else if ( "POST".equalsIgnoreCase( method ) ) {
                        builder3.post( okhttpRequestBody );
                        builder3.build();
                    }
                    Response response = interceptorChain.proceed( builder3.build() );
                    return response;
                } catch ( IOException e ) {
                    throw e;
                } catch ( Exception e ) {
                    String message =  "call chain proceed exception.  message is " + e;
                    ErrorLog.logErrorFormat( "UserAgentInterceptor", message );
                    ResponseBody errorBody = ResponseBody.create(
                        MediaType.parse(
                            "application/json; charset=utf-8" ),
                        "{\"code\": 400,\"message\": " + "\"userAgent intercept exception\"}" );
                    Response.Builder responseBuilder = new Response.Builder();
                    responseBuilder.protocol( Protocol.HTTP_1_1 );
                    responseBuilder.code( 400 );
                    responseBuilder.request( interceptorChain.request() );
                    responseBuilder.body( errorBody );
                    responseBuilder.message( message );
                    return responseBuilder.build();
                }
        }
    }
}
