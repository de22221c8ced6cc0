/*
 * Wraps the custom_spinner_item layout, whose root is itself an AppCompatTextView. So no child
 * lookup is done, and bind only checks and casts the view it is given.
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

public final class CustomSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView text1;

    private CustomSpinnerItemBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Layout params come from parent while attaching is left to the next step; a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.custom_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSpinnerItemBinding bind(@NonNull View rootView) {

        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // rootView and text1 are the same object, so changing text1 changes the binding root. A
        // root that is not an AppCompatTextView raises ClassCastException.
        AppCompatTextView text1 = (AppCompatTextView) rootView;

        return new CustomSpinnerItemBinding((AppCompatTextView) rootView, text1);
    }
}
