// Stand-in for ML Kit's TextRecognition (ML Kit's text recognition runs only on a device's
// native library, not under Robolectric): its recogniser reads no text in any image, so every
// detection answers "nothing found".
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.Collections;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer() {
            @Override
            public com.google.android.gms.tasks.Task<Text> process(com.google.mlkit.vision.common.InputImage image) {
                return Tasks.forResult(new Text("", Collections.emptyList()));
            }

            @Override
            public void close() {
            }
        };
    }
}
