/*
 * Binds a textChanged attribute to a BindingCommand<String>. It adds a TextWatcher whose
 * onTextChanged hands the whole current text, not just the edited span, to the command's
 * one-argument execute.
 */
package com.quavimex.mvvm.binding.viewadapter.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.databinding.BindingAdapter;

import com.quavimex.mvvm.binding.command.BindingCommand;

/**
 * EditText的绑定适配器
 */
public class ViewAdapter {
    /**
     * 文字改变时把新的文字交给命令
     */
    @BindingAdapter(value = {"textChanged"}, requireAll = false)
    public static void addTextChangedListener(EditText editText, final BindingCommand<String> textChanged) {
        if (textChanged == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // This runs during each edit, before afterTextChanged. A command built from a
                // BindingAction ignores this call.
                textChanged.execute(text.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
