/*
 * Base for events that have no receiver: it passes CallableRef.NO_RECEIVER, with the class,
 * handler name and event code, to ReceiverReference.
 */
package com.hihonor.android.totemweather;

public abstract class AbstractReceiverEvent extends ReceiverReference {
    public AbstractReceiverEvent(Class<?> cls, String handlerName, String eventCode) {
        super(CallableRef.NO_RECEIVER, cls, handlerName, eventCode);
    }
}
