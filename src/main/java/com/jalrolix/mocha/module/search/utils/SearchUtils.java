/*
 * Filters result lists in place by matching every word of the key, case and accents aside, against
 * each item's texts, and trims suggestion lists to MAX_SUGGEST. It also merges found chats with
 * found contacts, dropping contacts whose number repeats a one-to-one chat's, and searches a mixed
 * list of threads and numbers, sorting each group. normalize feeds matches, which both filter and
 * searchMessagesAndContacts use, and nameOf feeds the comparators, so all of them compare the same
 * normalized forms. Cell widths are derived from the display's width.
 */
package com.jalrolix.mocha.module.search.utils;

import android.content.res.Resources;

import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.keeng.model.SearchModel;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.model.voucher.Voucher;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

/**
 * The search's rules: a result stays when its name holds every word of the key (case and accents
 * aside); a suggestion box keeps the first MAX_SUGGEST of them. Also the widths of the cells of
 * the horizontal boxes.
 */
public class SearchUtils {
    public static final int MAX_SUGGEST = 5;

    /** Lower case without accents or marks. */
    public static String normalize(String text) {
        // Null becomes an empty string, so matches can join texts without null checks.
        if (text == null) return "";
        // NFD splits an accented letter into its base and a combining mark, which \p{M} then
        // drops: "Café" becomes "cafe"; Locale.ROOT keeps lowercasing independent of the device
        // language.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    static boolean matches(String key, String... texts) {
        // An empty or blank key yields one empty word, which the isEmpty test skips, so it matches
        // everything.
        String[] words = normalize(key).split("\\s+");
        StringBuilder all = new StringBuilder();
        // The separating space keeps a key word from matching across the end of one text and the
        // start of the next, since words hold no whitespace.
        for (String t : texts) all.append(normalize(t)).append(' ');
        for (String w : words) {
            // A substring match, not a whole-word one, in any order: key "lue re" keeps "Red
            // Blue".
            if (!w.isEmpty() && all.indexOf(w) < 0) return false;
        }
        return true;
    }

    private static <T> void filter(String key, List<T> list, boolean isSuggest, Function<T, String[]> texts) {
        if (list == null) return;
        // Removes in place, so the caller's list itself shrinks; null items are dropped before
        // texts is applied, so the extractors need no null check.
        list.removeIf(item -> item == null || !matches(key, texts.apply(item)));
        // Trims from the end, keeping the first MAX_SUGGEST matches in the list's own order: 8
        // matches leave items 0 to 4.
        if (isSuggest) {
            while (list.size() > MAX_SUGGEST) list.remove(list.size() - 1);
        }
    }

    public static void filterSearchVideo(String key, List<Video> list, boolean isSuggest) {
        filter(key, list, isSuggest, v -> new String[]{v.getTitle()});
    }

    public static void filterSearchChannel(String key, List<Channel> list, boolean isSuggest) {
        filter(key, list, isSuggest, c -> new String[]{c.getChannelName()});
    }

    public static void filterSearchMovies(String key, List<Movie> list, boolean isSuggest) {
        filter(key, list, isSuggest, m -> new String[]{m.getName()});
    }

    /** Songs and music videos by name, and by singer too when withSinger. */
    public static void filterSearchMusic(String key, List<SearchModel> list, boolean isSuggest, boolean withSinger) {
        // With the singer, the key's words may be split between the two texts: one word in the
        // name and one in the singer still match.
        filter(key, list, isSuggest, m -> withSinger ? new String[]{m.getName(), m.getSinger()} : new String[]{m.getName()});
    }

    /** Packages by name or code; with isFilter false the list is kept as it came. */
    public static void filterSearchPackage(String key, List<SCPackage> list, boolean isFilter, boolean isSuggest) {
        // With isFilter false the list is not trimmed either, even when isSuggest is true.
        if (isFilter) filter(key, list, isSuggest, p -> new String[]{p.getName(), p.getCode()});
    }

    /** Vouchers by title or shop. */
    public static void filterSearchVoucher(String key, List<Voucher> list, boolean isFilter, boolean isSuggest) {
        // Only the first shop's name is searched; a voucher with no shops is matched on its title
        // alone.
        if (isFilter) filter(key, list, isSuggest, v -> new String[]{v.getTitle(),
                v.getListShop() == null || v.getListShop().isEmpty() ? "" : v.getListShop().get(0).getName()});
    }

    public static void filterSearchApp(String key, List<ItemMoreHome> list, boolean isFilter, boolean isSuggest) {
        if (isFilter) filter(key, list, isSuggest, a -> new String[]{a.getTitle()});
    }

    /**
     * The chats found, then the contacts found that have no one-to-one chat among them.
     */
    public static ArrayList<Object> mergeContactsToThreadChat(List<Object> chats, List<PhoneNumber> contacts) {
        ArrayList<Object> result = new ArrayList<>();
        // Holds the chats' solo numbers, then each added contact's number too, so a contact
        // repeating an earlier contact's number is also dropped.
        Set<String> numbers = new HashSet<>();
        if (chats != null) {
            for (Object chat : chats) {
                // Every chat is kept, whatever its type; only a ThreadMessage with a solo number
                // adds to the set.
                result.add(chat);
                if (chat instanceof ThreadMessage && ((ThreadMessage) chat).getSoloNumber() != null) {
                    numbers.add(((ThreadMessage) chat).getSoloNumber());
                }
            }
        }
        if (contacts != null) {
            for (PhoneNumber contact : contacts) {
                // Set.add returns false for a number already seen, which drops the contact; a null
                // number is stored once, so only the first contact without one is kept.
                if (numbers.add(contact.getJidNumber())) result.add(contact);
            }
        }
        return result;
    }

    private static int screenWidth() {
        // Read on each call, not cached.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** A video cell: 60% of the screen's width. */
    public static int getWidthVideo() {
        // Multiplying before dividing keeps the precision: 1080 px gives 648.
        return screenWidth() * 3 / 5;
    }

    public static int getWidthChannelVideo() {
        // Two fifths: 1080 px gives 432.
        return screenWidth() * 2 / 5;
    }

    public static int getWidthPosterMovie() {
        // One third, remainder dropped: 1080 px gives 360.
        return screenWidth() / 3;
    }

    public static int getWidthMV() {
        // Half: 1080 px gives 540.
        return screenWidth() / 2;
    }

    // ---- chats and contacts (community members) ----

    /**
     * The threads and numbers of the list whose name (or number) holds every word of the key: threads first
     * (by messageComparator), then numbers (by contactComparator); null without a key.
     */
    public static com.jalrolix.mocha.module.search.model.ResultSearchContact searchMessagesAndContacts(
            android.content.Context context, String keySearch, List<?> list, java.util.Comparator<Object> keyComparator,
            java.util.Comparator<Object> keyComparatorSecond, java.util.Comparator<Object> messageComparator,
            java.util.Comparator<Object> contactComparator) {
        // A blank key returns null rather than an empty result, so callers must check for null.
        if (keySearch == null || keySearch.trim().isEmpty()) return null;
        java.util.ArrayList<Object> threads = new java.util.ArrayList<>();
        java.util.ArrayList<Object> numbers = new java.util.ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof com.jalrolix.mocha.database.model.PhoneNumber) {
                    com.jalrolix.mocha.database.model.PhoneNumber phone = (com.jalrolix.mocha.database.model.PhoneNumber) item;
                    // A number matches on its name, nick name and number together, so typing
                    // digits finds a contact by its number.
                    if (matches(keySearch, phone.getName(), phone.getNickName(), phone.getJidNumber())) numbers.add(item);
                } else if (item instanceof com.jalrolix.mocha.database.model.ThreadMessage) {
                    com.jalrolix.mocha.database.model.ThreadMessage thread = (com.jalrolix.mocha.database.model.ThreadMessage) item;
                    // A thread matches on its name alone; items of other types are skipped.
                    if (matches(keySearch, thread.getThreadName())) threads.add(item);
                }
            }
        }
        // Each group is sorted on its own and numbers are appended after, so threads come first
        // whatever the comparators return.
        threads.sort(messageComparator);
        numbers.sort(contactComparator);
        java.util.ArrayList<Object> result = new java.util.ArrayList<>(threads);
        result.addAll(numbers);
        // The key is stored as passed, untrimmed.
        return new com.jalrolix.mocha.module.search.model.ResultSearchContact(keySearch, result);
    }

    private static String nameOf(Object item) {
        if (item instanceof com.jalrolix.mocha.database.model.PhoneNumber) {
            com.jalrolix.mocha.database.model.PhoneNumber phone = (com.jalrolix.mocha.database.model.PhoneNumber) item;
            // A contact without a name sorts by its number instead.
            return normalize(phone.getName() != null ? phone.getName() : phone.getJidNumber());
        }
        if (item instanceof com.jalrolix.mocha.database.model.ThreadMessage) {
            return normalize(((com.jalrolix.mocha.database.model.ThreadMessage) item).getThreadName());
        }
        // Other types give an empty string, so they sort before any named item.
        return "";
    }

    /** Results by name, as the user reads them. */
    public static java.util.Comparator<Object> getComparatorKeySearchForSearch() {
        return java.util.Comparator.comparing(SearchUtils::nameOf);
    }

    /** Threads by name. */
    public static java.util.Comparator<Object> getComparatorMessageForSearch() {
        // Same ordering as getComparatorKeySearchForSearch: both compare nameOf.
        return java.util.Comparator.comparing(SearchUtils::nameOf);
    }

    /** Numbers by name, then by number. */
    public static java.util.Comparator<Object> getComparatorContactForSearch() {
        // Ties on name are broken by number: two contacts named "a" with 0902 and 0901 put 0901
        // first; String.valueOf turns a null number into "null", so the comparison does not throw.
        return java.util.Comparator.comparing(SearchUtils::nameOf).thenComparing(item ->
                item instanceof com.jalrolix.mocha.database.model.PhoneNumber
                        ? String.valueOf(((com.jalrolix.mocha.database.model.PhoneNumber) item).getJidNumber()) : "");
    }
}
