/*
 * Shows one image at a fixed pixel size, loaded with Glide from a URL. newInstance puts the sizes,
 * image and link in the fragment's arguments, which onCreateDialog reads back; a tap opens the
 * link through DeepLinkHelper and closes the dialog, and each close reports to the dismiss
 * listener.
 */
package com.jalrolix.mocha.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.DeepLinkHelper;

/** The full-screen banner of the home tab: its image; a tap opens its link. */
public class DialogBanner extends DialogFragment {
    /**
     * Held in this instance only, not in the arguments, so a fragment the system recreates has
     * none.
     */
    private OnDismissListener dismissListener;

    /** The banner's image shown at the given size (px). */
    public static DialogBanner newInstance(String id, String deepLink, String imageUrl, int width, int height) {
        DialogBanner dialog = new DialogBanner();
        Bundle args = new Bundle();
        args.putInt("width", width);
        args.putInt("height", height);
        args.putString("id", id);
        args.putString("image", imageUrl);
        args.putString("link", deepLink);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView image = new ImageView(requireContext());
        // The pixel size given to newInstance; a missing key reads as 0.
        image.setLayoutParams(new android.view.ViewGroup.LayoutParams(requireArguments().getInt("width"),
                requireArguments().getInt("height")));
        image.setContentDescription(getString(R.string.banner));
        Glide.with(this).load(requireArguments().getString("image")).into(image);
        image.setOnClickListener(v -> {
            // The link opens only in a BaseSlidingFragmentActivity host; the banner closes either
            // way.
            if (getActivity() instanceof BaseSlidingFragmentActivity) {
                DeepLinkHelper.getInstance().openSchemaLink((BaseSlidingFragmentActivity) getActivity(),
                        requireArguments().getString("link"));
            }
            dismiss();
        });
        return new AlertDialog.Builder(requireContext()).setView(image).create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for any close: the tap, back, or a touch outside.
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
