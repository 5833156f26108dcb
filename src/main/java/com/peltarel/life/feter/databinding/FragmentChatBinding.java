/*
 * Declares the chat screen binding. It holds the message list and message input views of the
 * fragment_chat layout and has no bindable variables. Its static inflate and bind methods return
 * the concrete binding for that layout. When no component is given, they use DataBindingUtil's
 * default component.
 */
package com.peltarel.life.feter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peltarel.life.feter.R;
import com.peltarel.life.feter.view.chat.MessageInputView;
import com.peltarel.life.feter.view.chat.MessageListView;

public abstract class FragmentChatBinding extends ViewDataBinding {
    @NonNull public final MessageInputView messageInput;
    @NonNull public final MessageListView messageList;

    /**
     * The two views are set once here and kept in final fields for the binding's lifetime.
     */
    protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MessageInputView messageInput, MessageListView messageList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageInput = messageInput;
        this.messageList = messageList;
    }

    /**
     * root supplies layout parameters and, when attachToRoot is true, the parent that the new view
     * is added to.
     */
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentChatBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_chat, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the returned root view
     * itself.
     */
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentChatBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_chat, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_chat instead of inflating a new one.
     */
    @NonNull
    public static FragmentChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChatBinding) bind(component, view, R.layout.fragment_chat);
    }
}
