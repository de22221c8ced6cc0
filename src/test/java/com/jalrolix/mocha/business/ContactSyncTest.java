/*
 * Robolectric tests of how address-book rows reach ContactBusiness and then name chats.
 * AddressBook is an in-memory ContentProvider registered under the contacts authority, and the
 * tests add rows to it and fire change notifications by hand. ContentObserverBusiness is a
 * singleton that keeps its first application, so @Before resets its instance through reflection
 * and empties the rows. Some tests sign in through ChatScreenTest.signInApp and check chat titles
 * and drawer rows in ChatActivity. One test also has a contact write in over a Smack connection.
 * Another drives the observer directly, including its action and unregistering.
 */
package com.jalrolix.mocha.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.adapter.ThreadListAdapterRecyclerView;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.chat.ChatScreenTest;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {

    /** The device's address book for the test: phone rows (contact id, name, number, starred). */
    public static class AddressBook extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates and the test body share one
         * list. Each row must hold a Long id first, because query casts it with (long).
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // When the selection contains ">", args[0] is read as a contact-id lower bound. For
            // example, args ["1"] returns only the rows with ids 2 and 3. Any other selection sets
            // the bound to -1, which returns every row. Rows are added whole, in their stored
            // order, so MatrixCursor.addRow rejects a projection whose column count is not four.
            long after = selection != null && selection.contains(">") ? Long.parseLong(args[0]) : -1;
            for (Object[] row : rows) if ((long) row[0] > after) cursor.addRow(row);
            return cursor;
        }

        /**
         * Reads are the only operation the tests need: type, insert, delete and update do nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The observer's one instance keeps the application it was first given, and each test's
     * application is new; each test's address book starts empty.
     */
    @Before
    public void freshObserverAndAddressBook() throws Exception {
        // Registers AddressBook under ContactsContract.AUTHORITY, so ContactsContract URIs
        // resolved through the app's ContentResolver reach this provider.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        AddressBook.rows.clear();
        // Clearing the private static mInstance makes the next getInstance call build a new
        // observer with this test's application.
        java.lang.reflect.Field instance = ContentObserverBusiness.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** From a login: the app registers the observer itself, so a contact added later reaches ContactBusiness and names its chat. */
    @Test
    public void contactAddedAfterALoginReachesContactBusiness() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AddressBook.rows.add(new Object[]{1L, "Alice", "0912345678", 0});
        logIn(app);
        ContactBusiness contacts = app.getContactBusiness();
        // Alice was saved before the login. Waiting for her entry ensures the initial load is done
        // before the change notification below.
        waitFor(() -> contacts.getPhoneNumberFromNumber("0912345678") != null);

        // Dave's chat is there first; his contact, saved in the international form, names it
        ThreadMessage chat = app.getMessageBusiness().findExistingOrCreateNewThread("0944556677");
        // The contact is saved in international form with spaces but looked up in local form.
        // Stripping the spaces gives "+95944556677", and the local form is "0944556677".
        AddressBook.rows.add(new Object[]{2L, "Dave", "+95 9 4455 6677", 0});
        // Rows are added to the list directly, so this notification is the only signal observers
        // get that anything changed.
        app.getContentResolver().notifyChange(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null);
        waitFor(() -> contacts.getPhoneNumberFromNumber("0944556677") != null);
        assertEquals("Dave", contacts.getPhoneNumberFromNumber("0944556677").getName());
        // ChatActivity finds its thread through the "id" extra, and THREAD_IS_GROUP 0 marks it as
        // a one-to-one chat.
        Intent open = new Intent(app, ChatActivity.class).putExtra("id", chat.getId()).putExtra("THREAD_IS_GROUP", 0);
        assertEquals("Dave", ((TextView) Robolectric.buildActivity(ChatActivity.class, open).setup().get().findViewById(R.id.ab_title)).getText().toString());
        app.getXmppManager().disconnect();
    }

    /** A contact saved before the login who then writes gets a new chat named after them, in its title and the chat list. */
    @Test
    public void contactSavedBeforeALoginWhoWritesShowsByName() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // "0944" plus six digits from nanoTime. For example, a remainder of 123456 gives
        // "0944123456".
        String erin = "0944" + String.format("%06d", System.nanoTime() % 1000000L);
        AddressBook.rows.add(new Object[]{1L, "Erin", erin, 0});
        String me = logIn(app);
        // Erin must be known to ContactBusiness before she writes, so her chat is named at the
        // time it is created.
        waitFor(() -> app.getContactBusiness().getPhoneNumberFromNumber(erin) != null);

        XMPPTCPConnection erinsPhone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(app.getResources().getInteger(R.integer.xmpp_port))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(erin, "erin-secret").setResource("phone").build());
        erinsPhone.connect().login();
        erinsPhone.sendStanza(StanzaBuilder.buildMessage().to(me + "@127.0.0.1").ofType(Message.Type.chat).setBody("hi, Erin here").build());
        MessageBusiness messages = app.getMessageBusiness();
        // The thread list gains Erin's thread once the incoming message has been handled. The
        // lookup below then returns that thread instead of creating a new one.
        waitFor(() -> messages.getThreadMessageArrayList().stream().anyMatch(t -> erin.equals(t.getSoloNumber())));
        erinsPhone.disconnect();
        ThreadMessage chat = messages.findExistingOrCreateNewThread(erin);

        assertTitleAndDrawerRowRead(app, chat, "Erin");
        app.getXmppManager().disconnect();
    }

    /** The chat's title and its row in the chat's drawer read name. */
    private static void assertTitleAndDrawerRowRead(ApplicationController app, ThreadMessage chat, String name) {
        Intent open = new Intent(app, ChatActivity.class).putExtra("id", chat.getId()).putExtra("THREAD_IS_GROUP", 0);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals(name, ((TextView) screen.findViewById(R.id.ab_title)).getText().toString());
        // Sliding the drawer to the halfway point fills the side list, and the idle lets that
        // posted work run.
        screen.onDrawerSlide(screen.findViewById(R.id.activity_slide_menu_left_frame), 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.message_list_recycleview);
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        ThreadListAdapterRecyclerView threads = (ThreadListAdapterRecyclerView) list.getAdapter();
        int row = 0;
        while (threads.getItem(row) != chat) row++;
        assertEquals(name, ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.thread_name)).getText().toString());
    }

    /**
     * A number saved in the address book while the app was stopped names its chat at the
     * next start; a number that is no contact keeps its number.
     */
    @Test
    public void aNumberSavedWhileTheAppWasStoppedNamesItsChatAtTheNextStart() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        logIn(app);
        // The stranger's number shares Frank's last six digits but starts with "0955", so only the
        // prefix tells the two apart.
        String frank = "0944" + String.format("%06d", System.nanoTime() % 1000000L), stranger = "0955" + frank.substring(4);
        app.getMessageBusiness().findExistingOrCreateNewThread(frank);
        app.getMessageBusiness().findExistingOrCreateNewThread(stranger);
        // The disconnect happens only after the sign-in has completed.
        waitFor(() -> app.getXmppManager().isAuthenticated());
        app.getXmppManager().disconnect();

        // The row is added without a change notification, and onCreate is run again to act as the
        // next start. Frank's name can only come from the contact load at that start.
        AddressBook.rows.add(new Object[]{1L, "Frank", frank, 0});
        app.onCreate();
        MessageBusiness messages = app.getMessageBusiness();
        assertTitleAndDrawerRowRead(app, messages.findExistingOrCreateNewThread(frank), "Frank");
        assertTitleAndDrawerRowRead(app, messages.findExistingOrCreateNewThread(stranger), stranger);
        app.getXmppManager().disconnect();
    }

    @Test
    public void addressBookChangesReachContactBusiness() throws Exception {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        ContactBusiness contacts = app.getContactBusiness();
        // Loads the current, empty address book before the observer is registered, so later
        // changes are measured against it.
        contacts.initArrayListPhoneNumber();
        ContentObserverBusiness observer = ContentObserverBusiness.getInstance(app);
        observer.registerContactObserver();

        // A change syncs the whole address book (the default action).
        AddressBook.rows.add(new Object[]{1L, "Alice", "0912 345 678", 0});
        app.getContentResolver().notifyChange(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null);
        // The lookup uses the number without spaces, which shows that the stored "0912 345 678"
        // was normalized.
        waitFor(() -> contacts.getPhoneNumberFromNumber("0912345678") != null);
        assertEquals("Alice", contacts.getPhoneNumberFromNumber("0912345678").getName());

        // With the insert action only the contact added last is taken in.
        observer.setAction(1002);
        AddressBook.rows.add(new Object[]{2L, "Bob", "0987654321", 1});
        app.getContentResolver().notifyChange(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null);
        waitFor(() -> contacts.getPhoneNumberFromNumber("0987654321") != null);
        PhoneNumber bob = contacts.getPhoneNumberFromNumber("0987654321");
        assertEquals("Bob", bob.getName());
        // The contact id is read back as a String, here "2" from the row's 2L.
        assertEquals("2", bob.getContactId());

        // Once unregistered, changes are no longer seen.
        observer.unRegisterContactObserver();
        // Resetting the action after unregistering shows that not even the default full sync runs.
        observer.setAction(0);
        AddressBook.rows.add(new Object[]{3L, "Carol", "0900000003", 0});
        app.getContentResolver().notifyChange(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null);
        // Idling plus a short sleep gives any sync that was wrongly triggered time to land. Only
        // then is the absence of Carol meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertNull(contacts.getPhoneNumberFromNumber("0900000003"));
    }

    /** The app's own login by OTP (as the chat screen's tests sign in) for a new number, returned. */
    private static String logIn(ApplicationController app) throws Exception {
        // "0966" plus six nanoTime digits, so the number differs from run to run.
        String phone = "0966" + String.format("%06d", System.nanoTime() % 1000000L);
        ChatScreenTest.signInApp(app, phone);
        return phone;
    }

    /**
     * Up to 400 passes of 25 ms, about 10 seconds, checking more often than the 100 ms loops in
     * the other test classes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
