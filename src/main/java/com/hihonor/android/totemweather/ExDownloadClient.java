/*
 * Connects to a remote download service through a content provider call, keeps its binder in
 * remoteService, and forwards pause, start and cancel requests for a package to it. initClient
 * must succeed first: it fetches the binder, links a death recipient and starts the task. onInit
 * registers the downloader callback as a listener, and stopTask undoes all of this by unlinking,
 * unregistering, clearing callbacks and nulling remoteService. Each remote call is wrapped so that
 * a thrown Throwable becomes a failure value that is only logged. isBinderDead simply reports
 * whether remoteService is null.
 */
package com.hihonor.android.totemweather;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import androidx.core.app.BundleCompat;

import com.hihonor.gamecenter.externalservice.downloader.ExDownloadRequest;
import com.hihonor.gamecenter.externalservice.downloader.SimpleDownloadInfo;

import kotlin.NoWhenBranchMatchedException;

public final class ExDownloadClient extends BaseInstallTask {
    /**
     * Kept so that stopTask can unlink the same recipient that linkDeathRecipient registered.
     */
    private IBinder.DeathRecipient deathRecipient;
    /**
     * Null until initClient obtains the binder and null again after stopTask; every remote call
     * checks it first.
     */
    private IExternalDownloadService remoteService;

    /**
     * Reports the binder's death as a sync failure using the code mapped from action 15, the same
     * code that stopTask sends.
     */
    public static final void notifyBinderDied(ExDownloadClient exDownloadClient) {
        exDownloadClient.notifySyncFail(CommonHelper.mapActionToCode(15));
    }

    /**
     * Builds a fresh request for each call with blank defaults, the target package, and this app's
     * package name as the external id.
     */
    private static ExDownloadRequest createRequest(String str) {
        ExDownloadRequest exDownloadRequest = new ExDownloadRequest("", 0, false, "", "", "", "");
        exDownloadRequest.setPkgName(str);
        exDownloadRequest.setExternalId(BaseInstallTask.getAppContext().getPackageName().toString());
        return exDownloadRequest;
    }

    /**
     * Runs right after initClient assigns remoteService. When the service or its binder is null
     * nothing is linked, but deathRecipient is still replaced. A linkToDeath failure, such as one
     * for an already dead binder, is logged rather than propagated.
     */
    private final void linkDeathRecipient() {
        BinderDeathRecipient recipient = new BinderDeathRecipient(this);
        this.deathRecipient = recipient;
        Object createFailure;
        try {
            IInterface iExternalDownloadService = this.remoteService;
            if (iExternalDownloadService != null) {
                IBinder iBinder = iExternalDownloadService.asBinder();
                if (iBinder != null) {
                    iBinder.linkToDeath(recipient, 0);
                    createFailure = Unit2.INSTANCE;
                } else {
                    createFailure = null;
                }
            } else {
                createFailure = null;
            }
        } catch (Throwable th) {
            createFailure = Preconditions.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(createFailure);
        if (error != null) {
            BuildersKt.logDownloadError("linkToDeath Exception: " + error);
        }
    }

    /**
     * Registers the downloader callback with the remote service under this app's package name. It
     * does nothing when no service is bound and logs any failure instead of throwing.
     */
    @Override
    public final void onInit() {
        Object createFailure;
        try {
            IExternalDownloadService iExternalDownloadService = this.remoteService;
            if (iExternalDownloadService == null) {
                createFailure = null;
            } else {
                iExternalDownloadService.registerListener(BaseInstallTask.getAppContext().getPackageName(), getDownloader());
                createFailure = Unit2.INSTANCE;
            }
        } catch (Throwable th) {
            createFailure = Preconditions.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(createFailure);
        if (error != null) {
            BuildersKt.logDownloadError("registerRemoteCallBack Exception: " + error);
        }
    }

    /**
     * Sends the action-15 sync failure first, then unlinks the death recipient and unregisters the
     * listener. An exception in unlinkToDeath skips unregisterListener. The callback clearing,
     * downloader release and nulling of remoteService come after the try block, so they run even
     * when a remote call throws.
     */
    @Override
    public final void stopTask() {
        super.stopTask();
        Object createFailure;
        try {
            BuildersKt.logDownloadError("iBinder unbindService");
            notifySyncFail(CommonHelper.mapActionToCode(15));
            IBinder.DeathRecipient deathRecipient2 = this.deathRecipient;
            if (deathRecipient2 != null) {
                IInterface iExternalDownloadService = this.remoteService;
                if (iExternalDownloadService != null) {
                    IBinder asBinder = iExternalDownloadService.asBinder();
                    if (asBinder != null) {
                        asBinder.unlinkToDeath(deathRecipient2, 0);
                    }
                }
            }
            IExternalDownloadService iExternalDownloadService2 = this.remoteService;
            if (iExternalDownloadService2 == null) {
                createFailure = null;
            } else {
                iExternalDownloadService2.unregisterListener(BaseInstallTask.getAppContext().getPackageName(), getDownloader());
                createFailure = Unit2.INSTANCE;
            }
        } catch (Throwable th) {
            createFailure = Preconditions.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(createFailure);
        if (error != null) {
            BuildersKt.logDownloadError("unbindService Exception: " + error);
        }
        RemoteDownloadCallback downloader = getDownloader();
        if (downloader != null) {
            downloader.clearCallbacks();
        }
        releaseDownloader();
        this.remoteService = null;
    }

    /**
     * Gets the service binder from the provider call. The provider client is closed on every exit,
     * including failures.
     */
    public final void initClient() {
        Object createFailure;
        ContentProviderClient acquireUnstableContentProviderClient = null;
        BuildersKt.logDebug("ExDownload", "init ExDownloadClient");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("externalHandSecret", "YOUR_EXTERNAL_HAND_SECRET");
            bundle.putString("externalId", BaseInstallTask.getAppContext().getPackageName());
            // An unstable client is used so that a crash in the provider's process does not also
            // kill this one.
            acquireUnstableContentProviderClient = BaseInstallTask.getAppContext().getContentResolver().acquireUnstableContentProviderClient("com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider");
            if (acquireUnstableContentProviderClient == null) {
                BuildersKt.logDownloadError("contentProviderClient is null, return");
                return;
            }
            Bundle call = acquireUnstableContentProviderClient.call("com.hihonor.gamecenter.gcdownloadinstallservice.aidl.provider", "get_gcdownloadinstallservice_binder", (String) null, bundle);
            if (call == null) {
                BuildersKt.logDownloadError("Service Manager is null [Bundle].");
                acquireUnstableContentProviderClient.close();
                return;
            }
            // The returned bundle must carry the service binder under this key; otherwise
            // initialisation stops here.
            IBinder binder = BundleCompat.getBinder(call, "gcdownloadinstallservice_binder");
            if (binder == null) {
                BuildersKt.logDownloadError("Service Manager is null [getBinder].");
                acquireUnstableContentProviderClient.close();
                return;
            }
            // Order matters: remoteService must be set before linkDeathRecipient reads it, and
            // startTask runs only once the binder is known.
            this.remoteService = DownloadServiceStub.asInterface(binder);
            linkDeathRecipient();
            startTask();
            acquireUnstableContentProviderClient.close();
            createFailure = Unit2.INSTANCE;
        } catch (Throwable th) {
            if (acquireUnstableContentProviderClient != null) {
                acquireUnstableContentProviderClient.close();
            }
            createFailure = Preconditions.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(createFailure);
        if (error != null) {
            BuildersKt.logDownloadError("IBinder Exception:" + error);
        }
    }

    /**
     * Returns null when no service is bound, when the service itself returns null, or when the
     * query throws; in the last case the error is logged.
     */
    public final SimpleDownloadInfo findDownloadInfo(String str) {
        Preconditions.checkParameterNotNull(str, "pkgName");
        try {
            IExternalDownloadService iExternalDownloadService = this.remoteService;
            return iExternalDownloadService != null ? iExternalDownloadService.queryDownloadInfo(createRequest(str)) : null;
        } catch (Throwable th) {
            Throwable error = ResultUtils.exceptionOrNull(Preconditions.createFailure(th));
            if (error != null) {
                BuildersKt.logDownloadError("findDownloadInfo Exception: " + error);
            }
            return null;
        }
    }

    /**
     * True before initClient succeeds and after stopTask, not only after a death notification.
     */
    public final boolean isBinderDead() {
        return this.remoteService == null;
    }

    /**
     * Sends one command for a package to the remote service. Commands 1 and 5 are first remapped
     * from the package's current remote state, and the result is translated through
     * ModeIndexTable.indexMap into pause, start or cancel. The sync tag is set even when no
     * service is bound.
     */
    public final void handleDownload(String str, int i, String str2, String str3) {
        Preconditions.checkParameterNotNull(str, "pkgName");
        StringUtils.checkEnumParameter(i, "command");
        Preconditions.checkParameterNotNull(str2, "trackingParameter");
        String sb = "handDownload: " + str + " ,command: " + CommonHelper.getModeName(i);
        Preconditions.checkParameterNotNull(sb, "str");
        BuildersKt.logDebug("ExDownload", sb);
        setSyncTag(str);
        if (this.remoteService == null) {
            BuildersKt.logDownloadError("binder is died");
            return;
        }
        boolean z2 = true;
        int i1;
        // commands 1 and 5 are adjusted to the current remote download state
        if (i == 1 || i == 5) {
            SimpleDownloadInfo findDownloadInfo = findDownloadInfo(str);
            // When no remote info is found, the command falls back to 3.
            i1 = 3;
            if (findDownloadInfo != null) {
                Integer state = findDownloadInfo.getState();
                // A state matching the code of action 1, 5, 14, 6, 9, 8 or 13 turns the command
                // into 3; otherwise the command stays as given. For example, command 1 on a
                // package whose state equals mapActionToCode(6) becomes 3.
                int i3 = ((state != null && state.intValue() == CommonHelper.mapActionToCode(1)) || ((state != null && state.intValue() == CommonHelper.mapActionToCode(5)) || ((state != null && state.intValue() == CommonHelper.mapActionToCode(14)) || ((state != null && state.intValue() == CommonHelper.mapActionToCode(6)) || ((state != null && state.intValue() == CommonHelper.mapActionToCode(9)) || ((state != null && state.intValue() == CommonHelper.mapActionToCode(8)) || (state != null && state.intValue() == CommonHelper.mapActionToCode(13)))))))) ? 3 : i;
                int state2 = findDownloadInfo.getState();
                // The codes of actions 2, 3 and 4 take precedence over the check above and turn
                // the command into 2.
                i1 = (state2 == CommonHelper.mapActionToCode(2) || state2 == CommonHelper.mapActionToCode(3) || state2 == CommonHelper.mapActionToCode(4)) ? 2 : i3;
            }
        } else {
            i1 = i;
        }
        ExDownloadRequest createRequest = createRequest(str);
        Object createFailure;
        try {
            if (str3 != null) {
                createRequest.setExtraInfo(str3);
            }
            createRequest.setTrackingParameter(str2);
            // Uses the original command i, not the remapped i1, so a 5 that was remapped to 2 or 3
            // still starts without notifying the user.
            createRequest.setNotifyUser((i == 5 || i == 6) ? false : z2);
            // Case 1 pauses, cases 2-5 start or continue, and case 6 removes. An unmapped value
            // throws inside the try and is only logged.
            switch (ModeIndexTable.indexMap[StringUtils.ordinalOf(i1)]) {
                case 1: {
                    IExternalDownloadService service = this.remoteService;
                    if (service != null) {
                        service.pauseDownload(createRequest);
                        createFailure = Unit2.INSTANCE;
                    } else {
                        createFailure = null;
                    }
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5: {
                    IExternalDownloadService service = this.remoteService;
                    if (service != null) {
                        service.startDownload(createRequest);
                        createFailure = Unit2.INSTANCE;
                    } else {
                        createFailure = null;
                    }
                    break;
                }
                case 6: {
                    IExternalDownloadService service = this.remoteService;
                    if (service != null) {
                        service.cancelDownload(createRequest);
                        createFailure = Unit2.INSTANCE;
                    } else {
                        createFailure = null;
                    }
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th) {
            createFailure = Preconditions.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(createFailure);
        if (error != null) {
            BuildersKt.logDownloadError("externalJson onFailure: " + error);
        }
    }
}
