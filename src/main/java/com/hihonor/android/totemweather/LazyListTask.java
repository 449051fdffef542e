/*
 * Lambda that yields a List in one of two ways chosen by kind. Kind 0 returns source itself as the
 * list. Any other kind treats source as a Provider, calls it, and casts its result to a List.
 */
package com.hihonor.android.totemweather;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.jvm.internal.Lambda;

final class LazyListTask extends Lambda<Object> implements Provider
{
    public final int kind;
    final Object source;

    @Override
    public final Object invoke()
    {
        switch (this.kind)
        {
        case 0:
            return getList();
        default:
            return getList();
        }
    }

    public final List getList()
    {
    switch (this.kind)
    {
        case 0:
            // Unchecked cast: a non-List source throws ClassCastException here.
            return (List)this.source;
        default:
            break;
    }

        List list;

        try
        {
            // An SSLPeerUnverifiedException from the provider gives EmptyLists.EMPTY instead of a
            // failure; other exceptions propagate to the caller.
            list = (List)((Provider)this.source).invoke();
        }
        catch (Exception e)
        {
            // the provider can throw this checked exception without declaring it
            if (!(e instanceof SSLPeerUnverifiedException))
            {
                throw e;
            }
            list = EmptyLists.EMPTY;
        }

        return list;
    }

    public LazyListTask(Object obj, int kind)
    {
        // The 0 passed to Lambda is its arity, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.source = obj;
    }
}
