/*
 * Also extends Kotlin's Function1, so an implementation can be invoked as a one-argument function.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;

/**
 * 属性访问接口：按接收者读取值与委托，并提供 getter
 */
public interface SetterBase extends SetterExtra, Function1 {
    MixedCallback getGetter();

    Object get(Object thisRef);

    Object getDelegate(Object thisRef);
}
