/*
 * Base class for context elements whose subclasses supply dispatch to run a Runnable for a
 * CoroutineContext. The element answers get and minusKey for ConfigConstants.defaultValue by
 * identity. For an AbstractContextKey, it asks the key whether it is a sub-key of this element's
 * own key and whether tryCast accepts this element.
 */
package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;

public abstract class AbstractResource extends AbstractContextElement
        implements ConfigConstants {

    public static final ConfigHolder DEFAULT = new ConfigHolder(0, 0);

    public AbstractResource() {
        super(ConfigConstants.defaultValue);
    }

    public abstract void dispatch(CoroutineContext coroutineContext, Runnable runnable);

    /**
     * Returns true for every subclass except UnconfinedDispatcher instances.
     */
    public boolean isDispatchNeeded() {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey contextKey) {
        if (contextKey instanceof AbstractContextKey) {
            AbstractContextKey abstractContextKey = (AbstractContextKey) contextKey;
            // The element is removed only when both checks pass; a key from an unrelated
            // hierarchy, or one whose tryCast yields null, leaves the context unchanged.
            if ((!abstractContextKey.isSubKeyOf(getKey()) || abstractContextKey.tryCast(this) == null)) {
                return this;
            }
            return EmptyContext.INSTANCE;
        } else if (ConfigConstants.defaultValue != contextKey) {
            return this;
        } else {
            return EmptyContext.INSTANCE;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('@');
        sb.append(DebugStringUtils.identityHexString(this));
        return sb.toString();
    }

    @Override
    public final OptionalPayload get(ContextKey contextKey) {
        if (contextKey instanceof AbstractContextKey) {
            AbstractContextKey abstractContextKey = (AbstractContextKey) contextKey;
            if (!abstractContextKey.isSubKeyOf(getKey())) {
                return null;
            }
            OptionalPayload element = abstractContextKey.tryCast(this);
            // This check also turns a null from tryCast into a null result.
            if (!(element instanceof OptionalPayload)) {
                return null;
            }
            return element;
        } else if (ConfigConstants.defaultValue == contextKey) {
            return this;
        } else {
            return null;
        }
    }
}
