/*
 * Callback with no argument, run by BindingCommand's no-argument execute.
 */
package com.quavimex.mvvm.binding.command;

/**
 * 无参数的绑定回调
 */
public interface BindingAction {
    void call();
}
