/*
 * Wraps each observer so it only forwards a value while a shared pending flag is set; setValue
 * raises the flag and the first wrapper to run clears it. A value that LiveData replays to a newly
 * attached observer finds the flag already cleared, so it is dropped.
 */
package com.quavimex.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只发送一次的LiveData：每个新值只交给观察者一次，界面重建后不会再收到旧的事件。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Only the first active observer takes a pending value.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be raised before super.setValue, because LiveData calls active observers
        // synchronously from setValue on the main thread.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * 无数据的事件
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
