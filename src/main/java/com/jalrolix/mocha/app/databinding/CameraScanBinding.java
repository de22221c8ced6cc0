/*
 * Wraps the camera_scan layout, a FrameLayout root holding the ivFlashlight ImageView and a camera
 * PreviewView, and exposes both children as typed fields. Both inflate overloads end in bind,
 * which looks up each child by id, so an instance exists only when both views were found.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class CameraScanBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivFlashlight;

    @NonNull
    public final PreviewView previewView;

    private CameraScanBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFlashlight,
            @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.ivFlashlight = ivFlashlight;
        this.previewView = previewView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater takes layout params from parent but does not attach the view, and the next
        // lines do the attaching. So attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.camera_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraScanBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup breaks to the throw below, with id still set to the id just tried. So a
        // layout lacking previewView reports previewView's resource name, not ivFlashlight's.
        missingId: {
            id = R.id.ivFlashlight;
            ImageView ivFlashlight = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashlight == null) {
                break missingId;
            }

            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type raises
            // ClassCastException.
            return new CameraScanBinding((FrameLayout) rootView, ivFlashlight, previewView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
