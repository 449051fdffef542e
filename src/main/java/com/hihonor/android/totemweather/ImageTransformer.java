package com.hihonor.android.totemweather;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * 转换
 *
 */
public interface ImageTransformer extends Transformer {
    /**
     * 按给定参数生成新的实例
     *
     * @param context 协程上下文
     * @param value 容量
     * @param iteratorDepth 缓冲区溢出策略
     */
    Transformer decode(CoroutineContext context, int value, BufferOverflow iteratorDepth);
}
