// Stand-in for ML Kit's Latin-script recogniser options (ML Kit's text recognition runs only on a
// device's native library, not under Robolectric).
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
