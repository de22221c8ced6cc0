/*
 * Builds comparators for sorting lists; here, phone numbers ordered by name for display.
 */
package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.database.model.PhoneNumber;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders of lists.
 */
public class ComparatorHelper {
    /** Numbers by their name (as the language sorts it, case aside), then by number. */
    public static Comparator<PhoneNumber> getComparatorNumberByName() {
        Collator collator = Collator.getInstance(Locale.getDefault());
        // SECONDARY strength ignores case but keeps accents: "anna" and "Anna" tie and fall
        // through to the number, while "Ana" and "Ána" differ.
        collator.setStrength(Collator.SECONDARY);
        return (a, b) -> {
            // A missing name compares as an empty string, which sorts ahead of named entries.
            String na = a.getName() == null ? "" : a.getName();
            String nb = b.getName() == null ? "" : b.getName();
            int byName = collator.compare(na, nb);
            if (byName != 0) return byName;
            String ja = a.getJidNumber() == null ? "" : a.getJidNumber();
            String jb = b.getJidNumber() == null ? "" : b.getJidNumber();
            // Numbers compare by plain character order, so "100" comes before "99".
            return ja.compareTo(jb);
        };
    }
}
