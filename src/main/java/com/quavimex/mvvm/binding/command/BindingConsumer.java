/*
 * Callback with one argument, run by BindingCommand's one-argument execute.
 */
package com.quavimex.mvvm.binding.command;

/**
 * 带一个参数的绑定回调
 */
public interface BindingConsumer<T> {
    void call(T t);
}
