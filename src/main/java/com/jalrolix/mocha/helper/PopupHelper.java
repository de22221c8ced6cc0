package com.jalrolix.mocha.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.jalrolix.mocha.listeners.ClickListener;

/** The app's popups. */
public class PopupHelper {
    private static final PopupHelper mInstance = new PopupHelper();

    public static PopupHelper getInstance() {
        return mInstance;
    }

    /** A confirm dialog: its positive button hands entry and menuId to the listener, the negative one only closes it. */
    public void showDialogConfirm(Activity activity, String title, String message, String labelOK, String labelCancel,
                                  ClickListener.IconListener listener, Object entry, int menuId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(labelOK, (dialog, which) -> listener.onIconClickListener(null, entry, menuId))
                .setNegativeButton(labelCancel, null);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.show();
    }

    /** Closes the overflow menu a screen opened through this helper; no screen of this build opens one yet. */
    public void destroyOverFlowMenu() {
    }

    private android.widget.PopupWindow mPopupPlayGif;

    /**
     * The actions of a text the user tapped in a message (a number, a mail, a link): a menu whose choice goes to
     * the listener with the text as its entry.
     */
    public void showContextMenuSmartText(Activity activity, androidx.fragment.app.FragmentManager fm, String title,
                                         String content, int type, ClickListener.IconListener listener) {
        String[] labels = {activity.getString(com.jalrolix.mocha.app.R.string.smart_text_copy)};
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> listener.onIconClickListener(null, content, 102))
                .show();
    }

    /** Closes the popup that plays a GIF sticker, if one shows. */
    public void destroyPopupPlayGif() {
        if (mPopupPlayGif != null && mPopupPlayGif.isShowing()) mPopupPlayGif.dismiss();
        mPopupPlayGif = null;
    }

    /** A menu of actions: the chosen one goes to the listener with its entry and id. */
    public void showContextMenu(Activity activity, String title,
                                java.util.ArrayList<com.jalrolix.mocha.database.model.ItemContextMenu> menus,
                                ClickListener.IconListener listener) {
        String[] labels = new String[menus.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = menus.get(i).getText();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> listener.onIconClickListener(null,
                        menus.get(which).getObj(), menus.get(which).getActionTag()));
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.show();
    }
}
