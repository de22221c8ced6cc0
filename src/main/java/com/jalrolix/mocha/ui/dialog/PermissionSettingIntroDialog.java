/*
 * Builds a dialog that lists, one row per setting, the permissions the user must turn on by hand,
 * and it closes the hosting activity when dismissed. The static entry point stores the request
 * code and permission list, then calls builDialog. builDialog inflates the layout, fills the
 * shared item list through setListData, sets the header through setHeaderText and binds the
 * adapter. The adapter holds the same list object that setListData fills. Both fill steps read
 * permissionCode and permissions, so these must be set before the dialog is built.
 */
package com.jalrolix.mocha.ui.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

import java.util.ArrayList;

/**
 * Dialog me ta theem huong dan bat set permission.
 */


public class PermissionSettingIntroDialog {
    public final static String TAG = PermissionSettingIntroDialog.class.getSimpleName();

    ListView mListView;
    // ListView adapter
    PermissionListAdapter mAdapter;
    View mUnderstoodBtn;

    // Danh sach item
    ArrayList<PermissionItem> permissionItems = new ArrayList<>();
    // Danh sach quyen
    ArrayList<String> permissions = new ArrayList<>();
    /**
     * Selects which rows setListData adds; a code with no matching case falls to the default
     * branch, which inspects every permission in the list.
     */
    int permissionCode;
    // textview tang giua
    TextView tvHeader;

    private Context mContext;

    public PermissionSettingIntroDialog(Context context) {
        mContext = context;
    }

    /**
     * Creates, configures and shows the dialog in one call. The caller's list is stored as is, not
     * copied. A null list gives no rows for the cases that check permissions, and it leaves the
     * header unchanged.
     */
    public static void showDialog(Context context,ArrayList<String> permissions,int permissionCode) {
        PermissionSettingIntroDialog dialog = new PermissionSettingIntroDialog(context);
        // Set context
        dialog.mContext = context;
        // Set permissionCode
        dialog.permissionCode = permissionCode;
        // Set permissions
        dialog.permissions = permissions;
        // Show dialog
        dialog.builDialog().show();
    }

    /**
     * Looks up the views, fills the data and creates the AlertDialog. The view lookups must run
     * before setHeaderText, which skips the header while tvHeader is still null.
     */
    private Dialog builDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mViewParent = inflater.inflate(R.layout.dialog_permission_setting_intro, null);
        mListView = (ListView) mViewParent.findViewById(R.id.permission_setting_listview);
        mUnderstoodBtn = mViewParent.findViewById(R.id.btn_understood_permission);
        tvHeader = (TextView) mViewParent.findViewById(R.id.dialog_permission_settings_header);
        // Khoi tao adapter
        mAdapter = new PermissionListAdapter(mContext, permissionItems);
        // Rows are filled before setAdapter, so the list shows complete data on its first layout
        // without a notifyDataSetChanged call.
        setListData();
        setHeaderText();
        // Gan adapter vao list view
        mListView.setAdapter(mAdapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(mViewParent);
        // Back presses and outside taps cannot close it, so the button below is the only way out.
        builder.setCancelable(false);
        Dialog dialog = builder.create();

        mUnderstoodBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, then finishes the host only if it is a
                // BaseSlidingFragmentActivity; any other Context stays open. After mContext is
                // cleared, a later setHeaderText call returns at once.
                if(dialog != null){
                    // Dissmiss dialog
                    dialog.dismiss();
                    // Destroy Activity
                    if (mContext != null && mContext instanceof BaseSlidingFragmentActivity) {
                        ((BaseSlidingFragmentActivity) mContext).finish();
                    }
                    // Clear context
                    mContext = null;
                }
            }
        });
        return dialog;
    }

    // Lay danh sach item dua tren permissions can hanh dong
    private void setListData() {
        // Clear data truoc
        permissionItems.clear();
        // Clears first so a repeated build does not duplicate rows, then adds rows in a fixed
        // order for each code. Some codes add a row whatever the list holds, and others check
        // permissions, so an empty or null list can leave the dialog with no rows. Every row's
        // text comes from mContext, which must be non-null here.
        switch (permissionCode) {
            // Example: on SDK 29 with READ_PHONE_STATE and READ_MEDIA_IMAGES, the rows are phone
            // then storage. On SDK 30 or later READ_PHONE_STATE alone adds nothing, since only
            // READ_PHONE_NUMBERS yields the phone row there.
            case 1:
                if (permissions != null && permissions.contains(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT < 30) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_phone, mContext.getString(R.string.permission_setting_phone)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.READ_PHONE_NUMBERS) && Build.VERSION.SDK_INT >= 30) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_phone, mContext.getString(R.string.permission_setting_phone)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_CONTACTS)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_contact, mContext.getString(R.string.permission_setting_contact)));
                }
                // Any of the five storage or media permissions yields one storage row, not one row
                // per permission.
                if (permissions != null && (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.READ_MEDIA_IMAGES) || permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions.contains(Manifest.permission.READ_MEDIA_AUDIO) || permissions.contains(Manifest.permission.READ_MEDIA_VIDEO))) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                }
                break;
            // Codes 2, 3, 6, 7, 8, 14 to 19 and 103 each add one fixed row and ignore the
            // permission list.
            case 2:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_location, mContext.getString(R.string.permission_setting_location)));
                break;
            case 3:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_mic, mContext.getString(R.string.permission_setting_mic)));
                break;
            // The camera row is added unconditionally, and storage only for
            // WRITE_EXTERNAL_STORAGE, so a list holding only READ_MEDIA_IMAGES shows the camera
            // row alone. Codes 5 and 100 behave the same way.
            case 4:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_camera, mContext.getString(R.string.permission_setting_camera)));
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                }
                break;
            case 5:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_camera, mContext.getString(R.string.permission_setting_camera)));
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                }
                break;
            case 6:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_contact, mContext.getString(R.string.permission_setting_contact)));
                break;
            case 7:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_contact, mContext.getString(R.string.permission_setting_contact)));
                break;
            case 8:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_contact, mContext.getString(R.string.permission_setting_contact)));
                break;
            case 9:
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                }
                break;
            case 10:
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_CONTACTS)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_contact, mContext.getString(R.string.permission_setting_contact)));
                }
                break;
            case 14:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_camera, mContext.getString(R.string.permission_setting_camera)));
                break;
            case 15:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                break;
            case 16:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                break;
            case 17:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                break;
            case 18:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_sms, mContext.getString(R.string.permission_setting_sms)));
                break;
            case 19:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_phone, mContext.getString(R.string.permission_setting_phone)));
                break;
            case 100:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_camera, mContext.getString(R.string.permission_setting_camera)));
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                }
                break;
            // Each row here depends on the list. With both CAMERA and RECORD_AUDIO the order is
            // camera then mic; with neither, no rows are added.
            case 101:
                if (permissions != null && permissions.contains(Manifest.permission.CAMERA)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_camera, mContext.getString(R.string.permission_setting_camera)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_mic, mContext.getString(R.string.permission_setting_mic)));
                }
                break;
            // Storage is checked before contacts, the reverse of the order code 1 uses.
            case 102:
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_CONTACTS)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_contact, mContext.getString(R.string.permission_setting_contact)));
                }
                break;
            case 103:
                permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_camera, mContext.getString(R.string.permission_setting_camera)));
                break;
            // Codes without a case check six groups in the order phone, contacts, storage,
            // location, mic, camera. Unlike code 1, storage here responds only to
            // WRITE_EXTERNAL_STORAGE, and either location permission gives a single location row.
            default:
                if (permissions != null && permissions.contains(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT < 30) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_phone, mContext.getString(R.string.permission_setting_phone)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.READ_PHONE_NUMBERS) && Build.VERSION.SDK_INT >= 30) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_phone, mContext.getString(R.string.permission_setting_phone)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_CONTACTS)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_contact, mContext.getString(R.string.permission_setting_contact)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_storage, mContext.getString(R.string.permission_setting_storage)));
                }
                if (permissions != null && (permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_location, mContext.getString(R.string.permission_setting_location)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_mic, mContext.getString(R.string.permission_setting_mic)));
                }
                if (permissions != null && permissions.contains(Manifest.permission.CAMERA)) {
                    permissionItems.add(new PermissionItem(R.drawable.ic_permission_settings_camera, mContext.getString(R.string.permission_setting_camera)));
                }
                break;
        }

    }

    /**
     * Draws each item of the dialog's list as a row and uses the row position to mark the first
     * and last entries.
     */
    public static class PermissionListAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflater;
        /**
         * This is the same list object the dialog fills, so clearing or adding in setListData
         * changes what the adapter reports.
         */
        ArrayList<PermissionItem> list;

        PermissionListAdapter(Context context, ArrayList<PermissionItem> list) {
            super();
            mLayoutInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            // Returns null for an index at or past the end rather than throwing.
            if (list != null && i < list.size()) {
                return list.get(i);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since rows carry no identifier of their own.
            return i;
        }

        @Override
        public View getView(int i, View convertView, final ViewGroup root) {
            ViewHolder holder;
            // Inflates and caches child views only for a new row. A recycled row reuses the holder
            // stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                // Passing root with attachToRoot false keeps the item's layout parameters and
                // leaves attaching the row to the ListView.
                convertView = mLayoutInflater.inflate(R.layout.item_permission_setting_intro, root, false);
                holder = new ViewHolder();
                holder.imagePermission = (ImageView) convertView.findViewById(R.id.item_permission_image);
                holder.tvPermission = (TextView) convertView.findViewById(R.id.item_permission_text);
                holder.imagePermissionStep = (ImageView) convertView.findViewById(R.id.item_permission_step_2);
                holder.imagePermissionHandle = (ImageView) convertView.findViewById(R.id.item_permission_image_handler);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The step image shows only on the first row and the handle image only on the last.
            // With three rows, row 0 shows the step, row 2 the handle and row 1 neither; a single
            // row shows both. Both are set on every bind because a recycled view keeps the
            // previous row's visibility, and INVISIBLE keeps each row the same size.
            holder.imagePermissionStep.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.imagePermissionHandle.setVisibility(i == getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            holder.tvPermission.setText(list.get(i).permission);
            holder.imagePermission.setImageResource(list.get(i).permissionImageId);
            return convertView;
        }


    }

    /**
     * Holds the child views of one row, cached in the row's tag by getView.
     */
    private static class ViewHolder {
        ImageView imagePermission;
        TextView tvPermission;
        ImageView imagePermissionStep;
        ImageView imagePermissionHandle;
    }

    // Data Item
    private static class PermissionItem {
        // ImageId
        int permissionImageId;
        // Noi dung
        String permission;

        public PermissionItem(int permissionImageId, String permission) {
            this.permission = permission;
            this.permissionImageId = permissionImageId;
        }
    }

    // Set text tren tv
    public void setHeaderText() {
        // Changes the header only when the list holds exactly one permission that maps to a known
        // label; otherwise the layout's own header text stays. Returns at once after the button
        // has cleared mContext.
        if (mContext == null) {
            return;
        }
        String des = "";
        String permission = "";

        if (permissions == null || permissions.size() != 1) {
            return;
        } else {
            // Example: a list of just CAMERA sets the header from the camera label, while a list
            // of CAMERA and RECORD_AUDIO leaves the header as it was.
            permission = permissions.get(0);
            if (permission == null) {
                return;
            }
            // On SDK 30 or later, a lone READ_PHONE_STATE matches no branch, so des stays empty
            // and the header is not changed. READ_CONTACTS is accepted here as well as
            // WRITE_CONTACTS, while setListData reacts only to WRITE_CONTACTS.
            if (permission.equals(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT < 30) {
                des = mContext.getString(R.string.permission_setting_phone);
            } else
            if (permission.equals(Manifest.permission.READ_PHONE_NUMBERS) && Build.VERSION.SDK_INT >= 30) {
                des = mContext.getString(R.string.permission_setting_phone);
            } else if (permission.equals(Manifest.permission.WRITE_CONTACTS) || permission.equals(Manifest.permission.READ_CONTACTS)) {
                des = mContext.getString(R.string.permission_setting_contact);
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)||permission.equals(Manifest.permission.READ_MEDIA_IMAGES)||permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)||permission.equals(Manifest.permission.READ_MEDIA_AUDIO)||permission.equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                des = mContext.getString(R.string.permission_setting_storage);
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                des = mContext.getString(R.string.permission_setting_camera);
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) || permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                des = mContext.getString(R.string.permission_setting_location);
            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                des = mContext.getString(R.string.permission_setting_mic);
            }
        }

        // tvHeader is null until builDialog has looked it up, so calling this method earlier does
        // nothing.
        if(tvHeader!=null&&!TextUtils.isEmpty(des)){
            tvHeader.setText(mContext.getString(R.string.permission_setting_header,des));
        }
    }

}
