/*
 * A coroutine body that reads the asset sign_white_list.json as UTF-8 and returns its whole text
 * as one String. Lines are joined with no separator, because readLine drops the line breaks. If
 * opening or reading throws an IOException, the method logs the message and returns an empty
 * string instead of throwing. Other throwables still propagate. invoke builds a fresh instance for
 * the given continuation and runs it at once.
 */
package com.hihonor.android.totemweather;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * 获取存储文件中签名
 *
 */
final class SignWhiteListLoader extends SuspendLambda implements Function2 {
    
    /**
     * @param continuation continuation
     */
    SignWhiteListLoader(Continuation continuation) {
        // Arity 2 matches Function2: a scope plus the continuation.
        super(2, continuation);
    }
    
    @NonNull
    public Continuation create(@Nullable Object value, @NonNull Continuation continuation) {
        return new SignWhiteListLoader(continuation);
    }
    
    @Nullable
    public Object invoke(@NonNull Object scope, @Nullable Object continuation) {
        return new SignWhiteListLoader((Continuation) continuation)
            .invokeSuspend(Unit.INSTANCE);
    }
    
    @Nullable
    public Object invokeSuspend(@NonNull Object result) {
        String sign;
        Preconditions.throwOnFailure(result);
        try {
            AssetManager assetManager = AppContextHolder.getContext().getResources().getAssets();
            InputStreamReader inputStreamReader = new InputStreamReader(
                assetManager.open("sign_white_list.json"), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            Throwable exception = null;
            
            try {
                StringBuilder stringBuilder = new StringBuilder();
                
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                // 将读取的内容转换为字符串类型并返回
                sign = stringBuilder.toString();
            } catch (Throwable throwable) {
                // Keeping the throwable lets closeFinally add any close error to it as suppressed
                // instead of replacing it, and the rethrow keeps the original failure.
                exception = throwable;
                throw throwable;
            } finally {
                // Closing the BufferedReader also closes the InputStreamReader and the asset
                // stream beneath it.
                kotlin.io.CloseableKt.closeFinally(bufferedReader, exception);
            }
        } catch (IOException e) {
            LogUtils.logInfoConcat("getPkgSignList error : ", e.getMessage(), "SignUtils");
            return "";
        }
        return sign;
    }
}
