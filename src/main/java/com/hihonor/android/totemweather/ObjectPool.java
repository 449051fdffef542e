/*
 * Bounded pool of tasks: obtain reuses a queued task when there is one and otherwise creates a new
 * one, and recycle keeps at most 20. The subclass must be a WeatherFlagHolder, because obtain
 * casts this to read the flag that picks which task type to create.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayDeque;

/**
 * Pool of multiple objects of the same type.
 *
 * @param <T> The type of object to be pooled.
 */
abstract class ObjectPool<T> {
    private final ArrayDeque pool;

    public ObjectPool() {
        ArrayDeque arrayDeque = new ArrayDeque(20);
        int i = GlideSizeUtils.DEFAULT_SIZE;
        this.pool = arrayDeque;
    }

    final Task obtain() {
        ArrayDeque arrayDeque = this.pool;
        Task task = null;
        Task polled = (Task)arrayDeque.poll();
        if (polled != null) {
            task = polled;
        }
        else {
            // Flag 0 creates a ByteArrayObjectFactory, 1 a CacheKey2, and any other value a
            // DefaultObjectFactory.
            switch (((WeatherFlagHolder)this).flag) {
                case 0:
                    task = new ByteArrayObjectFactory((WeatherFlagHolder)this);
                    break;
                case 1:
                    task = new CacheKey2((WeatherFlagHolder)this);
                    break;
                default:
                    task = new DefaultObjectFactory((WeatherFlagHolder)this);
                    break;
            }
        }
        return task;
    }

    public final void recycle(Task task) {
        ArrayDeque arrayDeque = this.pool;
        // Once 20 tasks are queued, further recycled tasks are dropped.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(task);
        }
    }
}
