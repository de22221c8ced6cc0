/*
 * Binds the holder_text_contact layout, whose root is a single AppCompatTextView with no children
 * to search. bind only checks for null and casts, so getRoot and tvCharacter return the same view.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.jalrolix.mocha.app.R;

/**
 * Wired with {@link R.layout#holder_text_contact}.
 */
public final class HolderTextContactBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    /**
     * Refers to the root itself, not to a child.
     */
    @NonNull
    public final AppCompatTextView tvCharacter;

    private HolderTextContactBinding(@NonNull AppCompatTextView rootView,
                                     @NonNull AppCompatTextView tvCharacter) {
        this.rootView = rootView;
        this.tvCharacter = tvCharacter;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderTextContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HolderTextContactBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated with attach false and added by hand, so bind always receives the layout's own
        // text view. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.holder_text_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderTextContactBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView, since no lookup
        // exists that would fail first.
        if (rootView == null) throw new NullPointerException("rootView");
        // The root is the only view, so tvCharacter is the root cast. A root of any other type
        // throws ClassCastException here.
        AppCompatTextView tvCharacter = (AppCompatTextView) rootView;
        return new HolderTextContactBinding((AppCompatTextView) rootView, tvCharacter);
    }
}
