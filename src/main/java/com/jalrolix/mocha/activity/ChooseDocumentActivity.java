/*
 * Lists the supported files found directly in the public Documents and Download folders, keeps
 * them in mFiles in the same order as the shown names, and returns the tapped one as a
 * DocumentClass.
 */
package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.DocumentClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picks a document of the device's Documents and Download folders (the kinds a chat sends) as "document_data". */
public class ChooseDocumentActivity extends BaseSlidingFragmentActivity {
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String folder : new String[]{Environment.DIRECTORY_DOCUMENTS, Environment.DIRECTORY_DOWNLOADS}) {
            // Only each folder's top level is read; listFiles gives null for a missing or
            // unreadable folder, which is then skipped.
            File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles();
            if (files == null) continue;
            for (File file : files) {
                if (file.isFile() && ReengMessageConstant.FileType.isSupported(extension(file))) mFiles.add(file);
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : mFiles) names.add(file.getName());
        ListView list = new ListView(this);
        list.setId(R.id.choose_document_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = mFiles.get(position);
            DocumentClass document = new DocumentClass();
            document.setName(file.getName());
            // The description field carries the file's absolute path for the caller.
            document.setDesc(file.getAbsolutePath());
            document.setType(extension(file));
            setResult(RESULT_OK, new Intent().putExtra("document_data", document));
            finish();
        });
        setContentView(list);
    }

    /**
     * Text after the last dot: "notes.v2.pdf" gives "pdf", while a name without a dot, or one
     * ending in a dot, gives an empty string.
     */
    private static String extension(File file) {
        int dot = file.getName().lastIndexOf('.');
        return dot < 0 ? "" : file.getName().substring(dot + 1);
    }
}
