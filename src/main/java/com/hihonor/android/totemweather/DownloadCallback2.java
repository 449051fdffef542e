/*
 * Handles results from an external download client. Success just calls invokeStartSync on the
 * install task. For errors, code 3001 opens a game center deep link for the package and code 3003
 * logs a failed whitelist check and stops the task. Every error code, known or not, then ends with
 * the same invokeStartSync call.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import java.util.Arrays;

public final class DownloadCallback2 implements TaskEventCallback{
     final BaseInstallTask manager;

    DownloadCallback2( ExDownloadClient exDownloadClient){
        this.manager = exDownloadClient;
    }

    @Override 
    public final void onSuccess(SimpleDownloadInfo downloadInfoBean){
        Preconditions.checkParameterNotNull(downloadInfoBean, "downloadInfoBean");
        BaseInstallTask baseClient= this.manager;
        // Calling getClass() here only makes a null manager fail at once with a
        // NullPointerException.
        baseClient.getClass();
        BaseInstallTask.invokeStartSync(baseClient);
    }

    @Override 
    public final void onError(int errorCode,  String pkgName){
        BaseInstallTask baseClient= this.manager;
        baseClient.getClass();
        switch(errorCode){
            case 3001:
                Context appContext = BaseInstallTask.getAppContext();
                Object result;
                try{
                    // Both placeholders receive pkgName. Spaces are then removed from the result
                    // before Uri.parse sees it.
                    String format = String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=1", Arrays.copyOf(new Object[]{pkgName, pkgName}, 2));
                    Preconditions.checkNotNullParam(format, "java.lang.String.format(format, *args)");
                    String uri = StringUtils2.replaceString(format, " ", "");
                    BuildersKt.logDebug("ExDownload", "deeplinkGC uri=".concat(uri));
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                    result = Unit2.INSTANCE;
                }catch (Throwable th){
                    result = Preconditions.createFailure(th);
                }
                // A launch failure, such as no app handling the URI, is only logged. It neither
                // stops the task nor skips the invokeStartSync call below.
                Throwable failure = ResultUtils.exceptionOrNull(result);
                if (failure != null) {
                    BuildersKt.logDebug("ExDownload", "deeplinkGC onFailure:" + failure);
                    break;
                }
                break;
            case 3003:
                BuildersKt.logDebug("ExDownload", "pkgName=" + pkgName + " errorCode=" + errorCode + " ,Whitelist verification failed");
                baseClient.stopTask();
                break;
        }
        BaseInstallTask.invokeStartSync(baseClient);
    }
}
