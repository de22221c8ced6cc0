package com.jalrolix.mocha.ui.tokenautocomplete;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.jalrolix.mocha.database.model.PhoneNumber;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A comment input that tags people: typing "@" and some letters offers the adapter's contacts, and
 * picking one writes "@name" into the text and remembers the contact.
 */
public class TagsCompletionView extends AppCompatMultiAutoCompleteTextView {
    private static final char TAG = '@';
    private final ArrayList<PhoneNumber> tagged = new ArrayList<>();

    public TagsCompletionView(Context context) {
        this(context, null);
    }

    public TagsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new TagTokenizer());
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        if (selectedItem instanceof PhoneNumber) {
            PhoneNumber phone = (PhoneNumber) selectedItem;
            if (!tagged.contains(phone)) tagged.add(phone);
            return TAG + phone.getName();
        }
        return super.convertSelectionToString(selectedItem);
    }

    /** The tagged contacts whose "@name" is still in the text. */
    public ArrayList<PhoneNumber> getUserInfo() {
        String text = getText().toString();
        ArrayList<PhoneNumber> byLength = new ArrayList<>(tagged);
        Collections.sort(byLength, (a, b) -> String.valueOf(b.getName()).length() - String.valueOf(a.getName()).length());
        ArrayList<PhoneNumber> present = new ArrayList<>();
        for (PhoneNumber phone : byLength) {
            if (text.contains(TAG + phone.getName())) {
                present.add(phone);
                text = text.replace(TAG + phone.getName(), " ");
            }
        }
        return present;
    }

    /** The text with each tag written as "@" and the contact's jid number instead of its name. */
    public String getTextTag() {
        String text = getText().toString();
        for (PhoneNumber phone : getUserInfo()) {
            text = text.replace(TAG + phone.getName(), TAG + phone.getJidNumber());
        }
        return text;
    }

    /** Empties the input and forgets its tags. */
    public void resetObject() {
        tagged.clear();
        setText("");
    }

    /** A token runs from an "@" to the cursor; picking a contact ends it with a space. */
    private static class TagTokenizer implements Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            while (i > 0 && text.charAt(i - 1) != TAG && !Character.isWhitespace(text.charAt(i - 1))) i--;
            return i > 0 && text.charAt(i - 1) == TAG ? i - 1 : cursor;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            while (i < text.length() && !Character.isWhitespace(text.charAt(i))) i++;
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text + " ";
        }
    }
}
