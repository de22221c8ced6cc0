/*
 * Lists one folder at a time, starting at external storage. refresh fills mEntries and the
 * adapter's names in the same order, so a tapped position maps back to its File; tapping a folder
 * or ".." moves into it and refreshes, tapping a file hands it to every listener. Filter settings
 * take effect at the next refresh.
 */
package com.jalrolix.mocha.ui.choosefile;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain file browser (for systems without the document picker): folders open, a file whose name matches the
 * filter is handed to the listeners.
 */
public class FileChooserDialog extends Dialog {
    private final List<OnFileSelectedListener> mListeners = new ArrayList<>();
    private final ListView mList;
    private String mFilter = ".*";
    private boolean mShowOnlySelectable;
    private File mFolder = Environment.getExternalStorageDirectory();
    /**
     * Parallel to the list's rows; replaced whole on each refresh.
     */
    private File[] mEntries = new File[0];

    public interface OnFileSelectedListener {
        void onFileSelected(Dialog source, File file);

        void onFileSelected(Dialog source, File folder, String name);
    }

    public FileChooserDialog(Context context) {
        super(context);
        mList = new ListView(context);
        setContentView(mList);
        mList.setOnItemClickListener((parent, view, position, id) -> {
            File entry = mEntries[position];
            if (entry.isDirectory()) {
                mFolder = entry;
                refresh();
            } else {
                // Any file row reaches the listeners; which files get rows depends on the filter
                // settings.
                for (OnFileSelectedListener listener : mListeners) listener.onFileSelected(this, entry);
            }
        });
    }

    public void addListener(OnFileSelectedListener listener) {
        mListeners.add(listener);
    }

    /** A regular expression a file's name must match to be chosen. */
    public void setFilter(String filter) {
        mFilter = filter;
    }

    public void setShowOnlySelectable(boolean showOnlySelectable) {
        mShowOnlySelectable = showOnlySelectable;
    }

    @Override
    public void show() {
        refresh();
        super.show();
    }

    private void refresh() {
        setTitle(mFolder.getAbsolutePath());
        // Null when the folder can't be read, leaving only the parent row.
        File[] files = mFolder.listFiles();
        List<File> entries = new ArrayList<>();
        // The parent comes first and shows as "..", so the file system's root has no such row.
        if (mFolder.getParentFile() != null) entries.add(mFolder.getParentFile());
        if (files != null) {
            // File's natural order: by path name.
            Arrays.sort(files);
            for (File file : files) {
                // Folders always stay; files are filtered only when mShowOnlySelectable is set,
                // and matches needs the whole name to match, e.g. ".*\\.pdf" keeps "a.pdf" but not
                // "a.pdf.bak".
                if (file.isDirectory() || !mShowOnlySelectable || file.getName().matches(mFilter)) entries.add(file);
            }
        }
        mEntries = entries.toArray(new File[0]);
        List<String> names = new ArrayList<>();
        for (File entry : mEntries) names.add(entry.equals(mFolder.getParentFile()) ? ".." : entry.getName());
        mList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }
}
