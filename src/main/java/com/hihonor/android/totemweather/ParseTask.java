/*
 * Runnable that runs a subclass's parse step for one WeatherInfo and reports the outcome to its
 * TaskRunner2 owner. setOwner must be called before run; without an owner, run logs an error and
 * returns. Thrown failures become an ErrorMessageException. isReallyException then decides by
 * parse type whether the failure goes to onFailed or is ignored; an ignored failure ends in
 * onComplete, just like success.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.json.JSONException;

public abstract class ParseTask implements Runnable {
    private TaskRunner2 owner = null;
    /**
     * The code set at construction selects the failure policy in isReallyException: 4, 5 and 8 are
     * handled specially.
     */
    private int parseType = 0;
    protected WeatherInfo weatherInfo;

    public ParseTask(WeatherInfo city_info, int parse_type) {
        this.weatherInfo = city_info;
        this.parseType = parse_type;
    }

    public final TaskRunner2 getOwner() {
        return owner;
    }

    protected abstract void parse() throws JSONException;

    public final void setOwner(TaskRunner2 taskRunner) {
        this.owner = taskRunner;
    }

    @Override
    public final void run() {
        ErrorMessageException pe = null;
        if (owner == null) {
            Logger2.logError("ParseTask",
                    "TaskRunnable->run, there is no owner task, must never reach here ");
            return;
        }
        // Every Throwable is caught, Errors included. Anything other than an ErrorMessageException is
        // wrapped in a WeatherParseException that names parseType.
        try {
            parse();
        } catch (ErrorMessageException e) {
            Logger2.logWarn("ParseTask", "weathertask exception happened: WeatherTaskException");
            pe = e;
        } catch (JSONException e2) {
            Logger2.logWarn("ParseTask", "json exception happened: JSONException");
            pe = new WeatherParseException(
                    "json exception happened when parse type is:" + parseType);
        } catch (RuntimeException e3) {
            Logger2.logWarn("ParseTask", "runtime exception happened: RuntimeException");
            pe = new WeatherParseException(
                    "other exception happened when parse type is:" + parseType);
        } catch (Throwable runtimeException) {
            Logger2.logWarn("ParseTask", "Throwable happened: RuntimeException");
            pe = new WeatherParseException(
                    "Throwable happened parse type is:" + parseType);
        }
        // Success leaves pe null, which isReallyException reports as false, so success and ignored
        // failures both reach onComplete.
        boolean reallyException = isReallyException(pe);
        if (!reallyException) {
            owner.onComplete();
        } else if (pe != null) {
            owner.onFailed(pe);
        } else {
            Logger2.logWarn("ParseTask", "parseException is invalid");
        }
    }

    /**
     * Types 4 and 5 count only ConnectionTimeoutException and HttpConnectionException as real.
     * Type 8 ignores every failure, and all other types treat any failure as real. Example: a
     * WeatherParseException from a JSON error is ignored under type 5 but is real under type 1.
     */
    private boolean isReallyException(ErrorMessageException exception) {
        boolean reallyException = false;
        if (exception != null) {
            if (parseType == 4 || parseType == 5) {
                if ((exception instanceof ConnectionTimeoutException)
                        || (exception instanceof HttpConnectionException)) {
                    Logger2.logInfo("ParseTask", "isReallyException->network is bad, retry");
                    reallyException = true;
                } else {
                    Logger2.logInfo("ParseTask",
                            "isReallyException->ignoring type exception happened when parse type:"
                                    + parseType);
                }
            } else if (parseType == 8) {
                Logger2.logInfo("ParseTask",
                        "mParseType == TASK_TYPE_NEW_CAST_INFO_CN, ignoring type exception");
            } else {
                Logger2.logInfo("ParseTask",
                        "isReallyException->some exception happened when parse must exist info");
                reallyException = true;
            }
        }
        return reallyException;
    }
}
