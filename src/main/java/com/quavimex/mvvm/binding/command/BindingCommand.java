/*
 * Holds one of two callbacks, chosen by the constructor, and leaves the other field null. Each
 * execute overload runs only its own callback, so a caller may invoke both overloads and only one
 * of them does anything.
 */
package com.quavimex.mvvm.binding.command;

/**
 * 布局绑定的命令：由BindingAction（无参数）或BindingConsumer（带参数）建立。
 */
public class BindingCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    /**
     * 执行无参数的命令，以BindingConsumer建立时不做任何事
     */
    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    /**
     * 执行带参数的命令，以BindingAction建立时不做任何事
     */
    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
