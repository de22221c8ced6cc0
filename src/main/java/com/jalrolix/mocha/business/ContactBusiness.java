package com.jalrolix.mocha.business;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.Contact;
import com.jalrolix.mocha.database.model.PhoneNumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's copy of the device's contacts (ContactsContract phones): kept in memory, synced again
 * when the address book changes (ContentObserverBusiness), and looked up by number.
 */
public class ContactBusiness {
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.STARRED};

    private final ApplicationController mApplication;
    private final ArrayList<Contact> mContacts = new ArrayList<>();
    private ArrayList<PhoneNumber> mListPhoneNumbers = new ArrayList<>();
    private Map<String, PhoneNumber> mPhoneNumberMap = new LinkedHashMap<>();
    private ArrayList<PhoneNumber> mFavoriteNumbers = new ArrayList<>();
    private final Map<String, PhoneNumber> mNonContacts = new LinkedHashMap<>();
    private long mLastContactId;
    private volatile boolean isContactReady;
    private volatile boolean isSyncContact;
    private volatile boolean isInsertContact;

    public ContactBusiness(ApplicationController application) {
        mApplication = application;
    }

    public boolean isContactReady() {
        return isContactReady;
    }

    public boolean isSyncContact() {
        return isSyncContact;
    }

    public boolean isInsertContact() {
        return isInsertContact;
    }

    /**
     * Reads the device's contacts again and keeps them in place of the old copy.
     */
    public void syncContact() {
        isSyncContact = true;
        try {
            ArrayList<Contact> contacts = readDeviceContacts(null, null);
            synchronized (mContacts) {
                mContacts.clear();
                mContacts.addAll(contacts);
                for (Contact contact : contacts) mLastContactId = Math.max(mLastContactId, contact.getContactId());
            }
        } finally {
            isSyncContact = false;
        }
    }

    /**
     * The contact added to the device since the last one the app has (the highest id), or null.
     */
    public Contact insertNewContactLastId() {
        isInsertContact = true;
        try {
            ArrayList<Contact> contacts = readDeviceContacts(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " > ?",
                    new String[]{String.valueOf(mLastContactId)});
            return contacts.isEmpty() ? null : contacts.get(contacts.size() - 1);
        } finally {
            isInsertContact = false;
        }
    }

    public void insertContactToDB(Contact contact, ArrayList<PhoneNumber> numbers) {
        synchronized (mContacts) {
            mContacts.add(contact);
            mLastContactId = Math.max(mLastContactId, contact.getContactId());
        }
        initArrayListPhoneNumber();
    }

    /**
     * Builds the list of numbers (and the number lookup) from the contacts; contacts are ready then.
     */
    public void initArrayListPhoneNumber() {
        ArrayList<PhoneNumber> list = new ArrayList<>();
        Map<String, PhoneNumber> map = new LinkedHashMap<>();
        synchronized (mContacts) {
            for (Contact contact : mContacts) {
                for (PhoneNumber phone : contact.getListNumbers()) {
                    list.add(phone);
                    map.put(phone.getJidNumber(), phone);
                }
            }
        }
        mListPhoneNumbers = list;
        mPhoneNumberMap = map;
        isContactReady = true;
    }

    /**
     * The numbers of the contacts starred on the device.
     */
    public void initFavoriteListPhoneNumber() {
        ArrayList<PhoneNumber> favorites = new ArrayList<>();
        synchronized (mContacts) {
            for (Contact contact : mContacts) {
                if (contact.isFavorite()) favorites.addAll(contact.getListNumbers());
            }
        }
        mFavoriteNumbers = favorites;
    }

    /** A number the user met outside the contacts (a community member), or null. */
    public PhoneNumber getExistNonContact(String number) {
        if (TextUtils.isEmpty(number)) return null;
        synchronized (mNonContacts) {
            return mNonContacts.get(number);
        }
    }

    /** Keeps a number met outside the contacts; notify tells the contact listeners (none here yet). */
    public void insertNonContact(PhoneNumber nonContact, boolean notify) {
        if (nonContact == null || TextUtils.isEmpty(nonContact.getJidNumber())) return;
        synchronized (mNonContacts) {
            mNonContacts.put(nonContact.getJidNumber(), nonContact);
        }
    }

    public PhoneNumber getPhoneNumberFromNumber(String number) {
        if (TextUtils.isEmpty(number)) return null;
        return mPhoneNumberMap.get(localNumber(number));
    }

    /** A number in the app's one local form: digits and "+" only, "+95…" as "0…" (as TabHomeFragment.showLoyaltyView converts). */
    private static String localNumber(String number) {
        String digits = number.replaceAll("[^+0-9]", "");
        return digits.startsWith("+95") ? "0" + digits.substring(3) : digits;
    }

    /**
     * The device's contacts with their numbers (in the local form, localNumber), by contact id ascending.
     */
    private ArrayList<Contact> readDeviceContacts(String selection, String[] selectionArgs) {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        try (Cursor cursor = mApplication.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, selection, selectionArgs, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2) == null ? "" : localNumber(cursor.getString(2));
                Contact contact = contacts.get(id);
                if (contact == null) {
                    contact = new Contact(id, name, cursor.getInt(3) == 1);
                    contacts.put(id, contact);
                }
                if (number.isEmpty()) continue;
                PhoneNumber phone = new PhoneNumber(number, name);
                phone.setContactId(String.valueOf(id));
                contact.getListNumbers().add(phone);
            }
        }
        return new ArrayList<>(contacts.values());
    }

    /**
     * The contacts' numbers that can be tagged and messaged in the app.
     */
    public ArrayList<PhoneNumber> getListNumberUseMocha() {
        return mListPhoneNumbers;
    }



    public void insertOrUpdateListNonContact(ArrayList<PhoneNumber> numbers) {
        synchronized (mNonContacts) {
            for (PhoneNumber phone : numbers) {
                if (phone != null && !TextUtils.isEmpty(phone.getJidNumber())) mNonContacts.put(phone.getJidNumber(), phone);
            }
        }
    }

    /** Opens the device's new-contact screen filled with the number and name. */
    public void navigateToAddContact(android.app.Activity activity, String number, String name) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number)
                .putExtra(ContactsContract.Intents.Insert.NAME, name);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(activity, com.jalrolix.mocha.app.R.string.permission_activity_notfound, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    // ---- community ----

    /** Keeps a number met outside the contacts for this run (see insertNonContact). */
    public void insertNonContactOnMemory(com.jalrolix.mocha.database.model.NonContact nonContact) {
        insertNonContact(nonContact, false);
    }

    /** Every number of the device's contacts. */
    public ArrayList<PhoneNumber> getListNumberAlls() {
        return new ArrayList<>(mPhoneNumberMap.values());
    }

    /** The numbers sorted by name (a new list). */
    public ArrayList<PhoneNumber> sortNumberByName(java.util.List<PhoneNumber> numbers) {
        ArrayList<PhoneNumber> sorted = numbers == null ? new ArrayList<>() : new ArrayList<>(numbers);
        java.util.Collections.sort(sorted, com.jalrolix.mocha.helper.ComparatorHelper.getComparatorNumberByName());
        return sorted;
    }

    /**
     * A community's members as numbers: the contact of each member's number, else the number met outside the
     * contacts (kept, with the member's name and avatar, when addNonContact).
     */
    public ArrayList<PhoneNumber> getListPhoneNumbersFromMemberCommunity(
            java.util.List<com.jalrolix.mocha.module.community.model.UserModel> members, boolean addNonContact) {
        ArrayList<PhoneNumber> result = new ArrayList<>();
        if (members == null) return result;
        for (com.jalrolix.mocha.module.community.model.UserModel member : members) {
            String number = member.getUsername() != null ? member.getUsername() : member.getMsisdn();
            if (TextUtils.isEmpty(number)) continue;
            PhoneNumber phone = getPhoneNumberFromNumber(number);
            if (phone == null) phone = getExistNonContact(number);
            if (phone == null) {
                com.jalrolix.mocha.database.model.NonContact nonContact = new com.jalrolix.mocha.database.model.NonContact();
                nonContact.setJidNumber(number);
                nonContact.setNickName(member.getName());
                nonContact.setLAvatar(member.getLavatar());
                if (addNonContact) insertNonContactOnMemory(nonContact);
                phone = nonContact;
            }
            result.add(phone);
        }
        return result;
    }
}
