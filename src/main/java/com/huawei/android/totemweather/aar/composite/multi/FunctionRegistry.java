/*
 * Keeps each observer keyed to the lifecycle owner it was registered with and drops it
 * automatically when that owner is destroyed. observe adds one shared lifecycle observer to the
 * owner and records the pair. On the owner's destroy event, that observer unregisters itself and
 * removes every entry whose owner matches.
 */
package com.huawei.android.totemweather.aar.composite.multi;

import androidx.lifecycle.LifecycleOwner;

import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/****
 * 事件观察注册表.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FunctionRegistry<T extends FunctionObserver> {
    private static final String TAG = "FunctionRegistry";

    // Holds one entry per observer; registering the same observer again replaces its owner.
    private final ConcurrentHashMap<T, LifecycleOwner> observers = new ConcurrentHashMap<>();

    // 维护一个观察者针对某一执行者
    private SampleLifeCycleObserver mLifeCycleObserverImpl = new SampleLifeCycleObserver() {
        @Override
        public void onDestroy(LifecycleOwner owner) {
            owner.getLifecycle().removeObserver(this);
            // 根据所有者删除该所有者的观察者
            FunctionRegistry.this.removeObservers(owner);
            super.onDestroy(owner);
        }
    };

    /**
     * 清空观察者注册表.
     */
    public void clearObserver() {
        observers.clear();
    }

    /**
     * 拿到所有观察者.
     *
     * @return Observers
     */
    public Set<T> getObservers() {
        // This is a live view, so later registrations and removals show through without calling
        // again.
        return observers.keySet();
    }

    /**
     * 注册关联即向观察者注册表注册关联关系.
     *
     * @param observer           FragmentObserver
     * @param thirdPartyFragment FamilyFragment
     */
    public void observe(T observer, LifecycleOwner thirdPartyFragment) {
        // Calls made off the main thread are ignored silently and nothing is added.
        if (BackgroundTaskUtils.isMainThread()) {
            thirdPartyFragment.getLifecycle().addObserver(mLifeCycleObserverImpl);
            this.observers.put(observer, thirdPartyFragment);
        }
    }

    /**
     * 注册表解除观察,仅移除.
     *
     * @param observer T
     */
    public void removeObserver(T observer) {
        observers.remove(observer);
    }

    /**
     * 注册表根据所有者进行解除关联操作.
     *
     * @param thirdPartyFragment familyFragment
     */
    public void removeObservers(LifecycleOwner thirdPartyFragment) {
        // Removing through the iterator deletes matching entries while walking the map; owners are
        // compared with equals.
        final Iterator<Map.Entry<T, LifecycleOwner>> iterator = observers.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<T, LifecycleOwner> next = iterator.next();
            if (next.getValue().equals(thirdPartyFragment)) {
                iterator.remove();
            }
        }
    }
}
