/*
 * Resolves a layout resource id to its binding object for the data binding runtime. getDataBinder
 * looks the id up in a static table of layout names and checks the root view's tag against that
 * name. It then builds the binding class name from the name and creates the binding by reflection.
 * getLayoutId runs the same tag format in reverse by scanning the table, and convertBrIdToString
 * names the BR variable ids.
 */
package com.peltarel.life.feter;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;

/**
 * The app's data binding mapper (normally generated): each bound layout to its binding. The
 * binding of layout fragment_xxx_yyy is databinding.FragmentXxxYyyBindingImpl, built with its
 * (DataBindingComponent, View) constructor; the layout's root carries the tag layout/fragment_xxx_yyy_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout id to its file name; that one name drives both the expected root tag and
     * the binding class name, and the capacity of 20 matches the twenty entries below.
     */
    private static final SparseArray<String> LAYOUTS = new SparseArray<>(20);

    static {
        LAYOUTS.put(R.layout.fragment_account, "fragment_account");
        LAYOUTS.put(R.layout.fragment_add_feed, "fragment_add_feed");
        LAYOUTS.put(R.layout.fragment_card, "fragment_card");
        LAYOUTS.put(R.layout.fragment_chat, "fragment_chat");
        LAYOUTS.put(R.layout.fragment_chatlist, "fragment_chatlist");
        LAYOUTS.put(R.layout.fragment_contact_detail, "fragment_contact_detail");
        LAYOUTS.put(R.layout.fragment_delete, "fragment_delete");
        LAYOUTS.put(R.layout.fragment_edit, "fragment_edit");
        LAYOUTS.put(R.layout.fragment_email, "fragment_email");
        LAYOUTS.put(R.layout.fragment_feed, "fragment_feed");
        LAYOUTS.put(R.layout.fragment_invite, "fragment_invite");
        LAYOUTS.put(R.layout.fragment_mutual_friends, "fragment_mutual_friends");
        LAYOUTS.put(R.layout.fragment_notice, "fragment_notice");
        LAYOUTS.put(R.layout.fragment_perfect, "fragment_perfect");
        LAYOUTS.put(R.layout.fragment_plus, "fragment_plus");
        LAYOUTS.put(R.layout.fragment_role_test, "fragment_role_test");
        LAYOUTS.put(R.layout.fragment_settings, "fragment_settings");
        LAYOUTS.put(R.layout.fragment_splash, "fragment_splash");
        LAYOUTS.put(R.layout.fragment_user_profile, "fragment_user_profile");
        LAYOUTS.put(R.layout.fragment_viewable, "fragment_viewable");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = LAYOUTS.get(layoutId);
        if (name == null) {
            // A null result means this mapper has no binding for the id, which is different from
            // the exceptions below for a known layout with a bad view.
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For fragment_chat the root must carry exactly "layout/fragment_chat_0"; any other tag,
        // including one from a different layout, is rejected before any class is loaded.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        StringBuilder className = new StringBuilder("com.peltarel.life.feter.databinding.");
        // Worked example: "fragment_contact_detail" splits into fragment, contact and detail,
        // giving com.peltarel.life.feter.databinding.FragmentContactDetailBindingImpl.
        for (String word : name.split("_")) {
            className.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        className.append("BindingImpl");
        try {
            return (ViewDataBinding) Class.forName(className.toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown inside the binding constructor, so callers see the real
            // failure rather than the reflection wrapper; checked causes are wrapped in a
            // RuntimeException.
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            // Reached when the class or its (DataBindingComponent, View) constructor cannot be
            // found or accessed, or the class cannot be instantiated.
            throw new IllegalStateException("No binding class for " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No bound layout has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Linear scan that rebuilds each entry's tag and returns the first matching layout id; 0
        // means no match, as it does for a null tag.
        for (int i = 0; i < LAYOUTS.size(); i++) {
            if (("layout/" + LAYOUTS.valueAt(i) + "_0").equals(tag)) {
                return LAYOUTS.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR._all is 0 and viewModel is 1; any other id has no name here and yields null.
        switch (localId) {
            case BR._all:
                return "_all";
            case BR.viewModel:
                return "viewModel";
            default:
                return null;
        }
    }
}
