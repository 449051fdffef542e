package com.huawei.android.totemweather.aarnoad.log;

/**
 * Values run from least detail (FORBIDDEN) to most (ALLOW); BaseLogger treats a null throwable as
 * FORBIDDEN.
 */
public interface IExceptionLogChecker {
    public enum Type {
        FORBIDDEN, SIMPLE, ALLOW
    }

    /**
     * 主要检查 throwable 消息中是否含有敏感信息，根据返回的类型决定打印异常信息的详细程度
     * Type.FORBIDDEN : 只打印 "Something is wrong"
     * Type.SIMPLE : 选择性的打印异常消息
     * Type.ALLOW : 完整打印异常消息
     */
    Type forbidden(Throwable throwable);
}
