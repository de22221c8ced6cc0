/*
 * Robolectric UI tests of ChatActivity and the screens it starts, run against the local XMPP
 * server. @Before signs the app in through signInApp, connects a friend's Smack client that queues
 * chat stanzas, waits for XmppManager to be authenticated as this test's number and creates the
 * friend's thread. Tests open the thread with openThread, act on its views or feed it activity
 * results, and then check the friend's inbox, the message list or the title. Media sends are
 * checked through the "media" extension in urn:x-chat:media, using its type, lat, lng, name and
 * link attributes, and links are fetched to compare bytes. signInApp and tap are public so other
 * test classes can reuse them.
 */
package com.jalrolix.mocha.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.activity.HomeActivity;
import com.jalrolix.mocha.activity.ImageBrowserActivity;
import com.jalrolix.mocha.activity.SettingActivity;
import com.jalrolix.mocha.activity.ShareLocationActivity;
import com.jalrolix.mocha.adapter.ThreadListAdapterRecyclerView;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ReengMessageWrapper;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.ads.AdsModel;
import com.jalrolix.mocha.listeners.FilePickerListener;
import com.jalrolix.mocha.listeners.LoginStateListener;
import com.jalrolix.mocha.module.auth.AuthRepository;
import com.jalrolix.mocha.module.tab_home.adapter.ContentAdapter;
import com.jalrolix.mocha.module.tab_home.fragment.TabHomeFragment;
import com.jalrolix.mocha.module.tab_home.model.HomeContact;
import com.jalrolix.mocha.ui.draggableselectchatimage.SelectImageTest;
import com.jalrolix.mocha.ui.draggableselectchatimage.SelectMultipleImageFrameLayout;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The chat thread screen (ChatActivity with ThreadDetailFragment) against the stand-in server's XMPP server. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private final ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
    /**
     * Filled by the friend's asynchronous listener and read by tests with a timed poll.
     */
    private final LinkedBlockingQueue<Message> friendInbox = new LinkedBlockingQueue<>();
    private final String me = "0966" + String.format("%06d", System.nanoTime() % 1000000L);
    /**
     * The friend's number is me plus "7", eleven digits, so it never equals me.
     */
    private final String friend = me + "7";
    private XMPPTCPConnection friendDevice;
    private ThreadMessage thread;

    @Before
    public void signInBothAccounts() throws Exception {
        // The app signs in first, so its data is ready before the friend's client and the thread
        // are set up.
        signInApp(app, me);
        friendDevice = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("127.0.0.1").setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(app.getResources().getInteger(R.integer.xmpp_port))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(friend, "friend-secret").setResource("phone").build());
        // The listener is added before connecting, so a stanza that arrives right after login is
        // still queued.
        friendDevice.addAsyncStanzaListener(stanza -> friendInbox.add((Message) stanza), MessageTypeFilter.CHAT);
        friendDevice.connect().login();
        // Checking the number as well as authentication waits for the sign-in of this test's
        // account specifically.
        waitFor(() -> app.getXmppManager().isAuthenticated() && me.equals(app.getXmppManager().getNumber()));
        thread = app.getMessageBusiness().findExistingOrCreateNewThread(friend);
    }

    @After
    public void signOut() {
        friendDevice.disconnect();
        app.getXmppManager().disconnect();
    }

    /** The app's own login (an OTP from the stand-in server's inbox), after which its data is ready. */
    public static void signInApp(ApplicationController app, String phone) throws Exception {
        AuthRepository auth = AuthRepository.getInstance(app);
        auth.getOTPLogin(phone).blockingGet();
        String otp;
        try (InputStream in = new URL(app.getString(R.string.server_domain) + "/myid/authen/v1.0/sms?phoneNumber=" + phone).openStream()) {
            otp = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        }
        String token = auth.loginByOTP(phone, otp).blockingGet().getResult().getThirdPartyToken();
        app.getApplicationComponent().provideUserApi().checkTokenAuth(phone, token, new LoginStateListener() {
            public void onLoginSuccess(ReengAccount account) { }
            public void onLoginError(String error) { }
        });
        waitFor(app::isDataReady);
    }

    /**
     * Up to 100 passes of 100 ms, idling the main looper each time, so posted UI work runs while
     * the test waits.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup() runs create, start and resume, and the idle then drains work those steps posted.
     */
    private ChatActivity openThread() {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("id", thread.getId()).putExtra("THREAD_IS_GROUP", 0);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ReengMessage row(ChatActivity activity, int position) {
        // Rows come from the message ListView's adapter, so the checks see what the screen shows
        // rather than what is stored.
        return (ReengMessage) ((ListView) activity.findViewById(R.id.person_chat_detail_content)).getAdapter().getItem(position);
    }

    private static int rows(ChatActivity activity) {
        return ((ListView) activity.findViewById(R.id.person_chat_detail_content)).getAdapter().getCount();
    }

    /** A text typed in the thread reaches the other account, and its answer shows under it. */
    @Test
    public void textTypedInTheThreadReachesTheFriendAndTheAnswerShows() throws Exception {
        ChatActivity activity = openThread();
        ((EditText) activity.findViewById(R.id.person_chat_detail_input_text)).setText("see you at 6");
        // Sending must also clear the input field, which is checked once the message is delivered.
        activity.findViewById(R.id.person_chat_detail_send_reeng_text).performClick();

        Message received = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals("see you at 6", received.getBody());
        // The single row must reach STATUS_SENT. Its status changes only after the send succeeds,
        // so a row count alone would pass too early.
        waitFor(() -> rows(activity) == 1 && row(activity, 0).getStatus() == ReengMessageConstant.STATUS_SENT);
        assertEquals("", ((EditText) activity.findViewById(R.id.person_chat_detail_input_text)).getText().toString());

        friendDevice.sendStanza(StanzaBuilder.buildMessage().to(me + "@127.0.0.1").ofType(Message.Type.chat).setBody("ok!").build());
        waitFor(() -> rows(activity) == 2);
        assertEquals("ok!", row(activity, 1).getContent());
        assertEquals(ReengMessageConstant.Direction.received, row(activity, 1).getDirection());

        // A link in an answer that no app on the phone opens is told, and the chat stays open.
        shadowOf(app).checkActivities(true);
        friendDevice.sendStanza(StanzaBuilder.buildMessage().to(me + "@127.0.0.1").ofType(Message.Type.chat).setBody("menu: shop.example.com/menu").build());
        waitFor(() -> rows(activity) == 3);
        ListView list = activity.findViewById(R.id.person_chat_detail_content);
        // getView builds the third row directly, without laying out the list. Clicking the first
        // ClickableSpan of its text acts as tapping the link.
        TextView link = list.getAdapter().getView(2, null, list).findViewById(R.id.message_content);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(app.getString(R.string.chat_no_app_to_open), ShadowToast.getTextOfLatestToast());
    }

    /** The map's centre (the device's location) picked on the share screen goes into the thread. */
    @Test
    public void locationPickedOnTheMapGoesToTheFriendWithItsCoordinates() throws Exception {
        // The location is set as the GPS provider's last known fix and the provider is enabled,
        // before the chat opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(16.8409);
        here.setLongitude(96.1735);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ChatActivity chat = openThread();
        // The "+" button opens the keyboard pager. Page 2 holds the attach buttons used here and
        // in the photo test.
        chat.findViewById(R.id.iv_emoji_in_text2).performClick();
        ((androidx.viewpager.widget.ViewPager) chat.findViewById(R.id.chat_keyboard_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.chat_attach_location).performClick();
        // The chat starts the share screen for a result. The captured intent both builds that
        // screen and, through receiveResult, matches the request code.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ShareLocationActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<ShareLocationActivity> map = Robolectric.buildActivity(ShareLocationActivity.class, request.intent).setup();
        TextView address = map.get().findViewById(R.id.tv_address);
        // Sending is only tried once the address text has been filled, and that text is expected
        // to become the message body.
        waitFor(() -> address.getText().length() > 0);
        map.get().findViewById(R.id.layout_send_location).performClick();
        assertTrue(map.get().isFinishing());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map.get()).getResultIntent());

        Message received = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        StandardExtensionElement media = received.getExtension("media", "urn:x-chat:media");
        assertEquals(address.getText().toString(), received.getBody());
        assertEquals("shareLocation", media.getAttributeValue("type"));
        // Coordinates travel as attribute text and are compared within 1e-6 of the location set
        // above.
        assertEquals(16.8409, Double.parseDouble(media.getAttributeValue("lat")), 1e-6);
        assertEquals(96.1735, Double.parseDouble(media.getAttributeValue("lng")), 1e-6);
    }

    /** A picked document goes through the server's file store; the friend fetches the same bytes. Other kinds are refused. */
    @Test
    public void documentTravelsAsALinkToTheSameBytesAndOtherFilesAreRefused() throws Exception {
        ChatActivity chat = openThread();
        File pdf = new File(app.getCacheDir(), "minutes.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        File exe = new File(app.getCacheDir(), "tool.exe");
        Files.write(exe.toPath(), new byte[]{1, 2, 3});

        // The same OPEN_DOCUMENT request is answered twice, first with the .exe and then with the
        // .pdf.
        chat.dispatchShareFile();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exe)));
        shadowOf(Looper.getMainLooper()).idle();
        // A one-second empty poll shows the .exe produced no message before the .pdf is offered.
        assertNull(friendInbox.poll(1, TimeUnit.SECONDS));

        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        Message received = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        StandardExtensionElement media = received.getExtension("media", "urn:x-chat:media");
        assertEquals("file", media.getAttributeValue("type"));
        assertEquals("minutes.pdf", media.getAttributeValue("name"));
        // Fetching the link and comparing the text proves the server stored the exact bytes
        // written to minutes.pdf.
        try (InputStream in = new URL(media.getAttributeValue("link")).openStream()) {
            assertEquals("%PDF-1.4 minutes of the meeting", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The chat screen's side list shows the threads, with the ad after the fifth of more than six. */
    @Test
    public void sideListShowsTheThreadsWithAnAdSlotAndOpensTheTappedOne() throws Exception {
        // Six more threads plus the test's own make at least seven, so the list is long enough to
        // get its ad slot.
        for (int i = 0; i < 6; i++) app.getMessageBusiness().findExistingOrCreateNewThread(friend + i);
        ChatActivity chat = openThread();
        chat.onDrawerSlide(chat.findViewById(R.id.activity_slide_menu_left_frame), 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.message_list_recycleview);
        int threads = app.getMessageBusiness().getThreadMessageArrayList().size();
        // The adapter holds one item per thread plus exactly one ad.
        assertEquals(threads + 1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // Position 5, the sixth item, is the ad, so threads fill positions 0 to 4 before it.
        assertTrue(((ThreadListAdapterRecyclerView) list.getAdapter()).getItem(5) instanceof AdsModel);
        ThreadMessage other = (ThreadMessage) ((ThreadListAdapterRecyclerView) list.getAdapter()).getItem(1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a side-list row switches the open screen to that thread. With no contact name,
        // the title shows its number.
        assertEquals(other.getSoloNumber(), ((TextView) chat.findViewById(R.id.ab_title)).getText().toString());
    }

    /** A contact row of the home tab (its quick contact, the tab as listener) opens that thread with its messages; its back button reads as one. */
    @Test
    public void homeContactRowOpensTheThreadWithItsMessages() throws Exception {
        friendDevice.sendStanza(StanzaBuilder.buildMessage().to(me + "@127.0.0.1").ofType(Message.Type.chat).setBody("are you home?").build());
        // Waits until the friend's message is stored, so the opened thread has something to show.
        waitFor(() -> app.getMessageBusiness().getMessagesOfThread(thread.getId()).size() == 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHomeFragment tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // The adapter is built directly with the tab as its listener and one HomeContact for the
        // thread. This tests the row's click without the tab's own data loading.
        ContentAdapter contacts = new ContentAdapter(home, tab);
        contacts.setItems(new ArrayList<>(List.of(new HomeContact(thread))));
        RecyclerView row = new RecyclerView(home);
        row.setLayoutManager(new LinearLayoutManager(home));
        row.setAdapter(contacts);
        // An exact 1080x1920 measure and layout make the RecyclerView bind position 0, so it has a
        // view holder to click.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 1920);
        row.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click only asks for the activity. The test builds it from the intent that home
        // recorded.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(chat));
        assertEquals("are you home?", row(chat, 0).getContent());
        assertEquals(app.getString(R.string.chat_back), ((TextView) chat.findViewById(R.id.ab_back_btn)).getText().toString());
    }

    /** The PIN entered for one hidden thread does not open another hidden thread picked in the side list. */
    @Test
    public void pinOfOneHiddenThreadDoesNotOpenAnotherHiddenOne() throws Exception {
        ThreadMessage other = app.getMessageBusiness().findExistingOrCreateNewThread(friend + "1");
        // Both threads are marked hidden and saved, so opening either one requires a PIN.
        for (ThreadMessage hidden : new ThreadMessage[]{thread, other}) {
            hidden.setHiddenThread(1);
            app.getMessageBusiness().updateThreadMessage(hidden);
        }
        ChatActivity chat = openThread();
        // Opening a hidden thread first starts SettingActivity for a result, which is where the
        // PIN is entered.
        ShadowActivity.IntentForResult pin = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), pin.intent.getComponent().getClassName());
        // RESULT_OK with no data stands for the correct PIN for the first thread.
        shadowOf(chat).receiveResult(pin.intent, Activity.RESULT_OK, null);
        chat.navigateToChatDetailActivity(other);
        ShadowActivity.IntentForResult again = shadowOf(chat).getNextStartedActivityForResult();
        // Switching to the other hidden thread must ask again, for that thread's id, rather than
        // reuse the earlier approval.
        assertNotNull(again);
        assertEquals(other.getId(), again.intent.getIntExtra("thread_id", -1));
    }

    /** A file picked while the account's data is still loading is handed to the chat on the main thread once it is. */
    @Test
    public void resultArrivingWhileDataLoadsIsHandledOnTheMainThread() throws Exception {
        ChatActivity chat = openThread();
        File pdf = new File(app.getCacheDir(), "agenda.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 agenda".getBytes(StandardCharsets.UTF_8));
        LinkedBlockingQueue<Boolean> onMainThread = new LinkedBlockingQueue<>();
        // Replacing the picker listener lets the test record on which looper the picked file is
        // delivered.
        chat.setFilePickerListener(new FilePickerListener() {
            @Override
            public void sendFileNeedCopy(Uri uri) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        chat.dispatchShareFile();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // The account is kept so it can be restored after logout has made the data not ready.
        ReengAccount account = app.getReengAccountBusiness().getCurrentAccount();
        app.getReengAccountBusiness().logout();
        // The result arrives while the account is logged out. Restoring the account afterwards is
        // what should let the pending file through.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        app.getReengAccountBusiness().updateReengAccount(account);
        waitFor(() -> !onMainThread.isEmpty());
        assertTrue(onMainThread.poll());
    }

    /** Video capture asked for without the camera permission opens the video camera once it is granted. */
    @Test
    public void videoAskedWithoutCameraPermissionOpensTheVideoCameraOnceGranted() throws Exception {
        ChatActivity chat = openThread();
        // Camera permission has not been granted, so this call requests it first instead of
        // opening the camera.
        chat.dispatchTakeVideo(1015);
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The callback is replayed with the request code and permissions that were actually asked
        // for, now marked as granted.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
    }

    /** Messages the thread was opened with are sent once; a screen made anew (rotation) keeps the thread last picked. */
    @Test
    public void recreatedScreenKeepsItsThreadAndDoesNotSendTheHandedMessagesAgain() throws Exception {
        ReengMessage note = new ReengMessage();
        note.setMessageType(ReengMessageConstant.MessageType.text);
        note.setContent("shared note");
        Intent intent = new Intent(app, ChatActivity.class).putExtra("id", thread.getId()).putExtra("THREAD_IS_GROUP", 0)
                .putExtra("array_message", new ReengMessageWrapper(new ArrayList<>(List.of(note))));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shared note", friendInbox.poll(10, TimeUnit.SECONDS).getBody());
        ThreadMessage other = app.getMessageBusiness().findExistingOrCreateNewThread(friend + "1");
        chat.get().navigateToChatDetailActivity(other);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() builds the activity again from its original intent. The thread must stay the
        // one picked last, and the note must not be sent again, so the first thread keeps a single
        // message.
        chat.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other.getSoloNumber(), ((TextView) chat.get().findViewById(R.id.ab_title)).getText().toString());
        assertEquals(1, app.getMessageBusiness().getMessagesOfThread(thread.getId()).size());
    }

    /** A finger's tap on the middle of the view, through its window (whatever lies on top takes it). */
    public static void tap(View view) {
        // Touch events are sent through the root view at the centre of the view's window position,
        // so whatever view lies on top there handles them. For example, a view at (100, 200) that
        // is 300x80 is tapped at (250, 240). idleFor then advances the clock by one second for
        // delayed work.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The chat bar's "+" opens the keyboard's pages; their photo button opens ImageBrowserActivity on the first commit's picker; its header takes taps
     *  (the album switch, Cancel), and the photo tapped in a second album reaches the friend. */
    @Test
    public void photoPickedInThePickerReachesTheFriend() throws Exception {
        // Passed as a string, so the permission is granted by name.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        SelectImageTest.Pictures.rows.clear();
        for (String name : new String[]{"beach.png", "sunset.png", "dog.png"}) {
            File photo = new File(app.getFilesDir(), name);
            Files.write(photo.toPath(), ("png bytes of " + name).getBytes(StandardCharsets.UTF_8));
            // Each row pairs a file path with an album name. The dog photo is the only one in
            // "Pets", and the other two are in "Camera".
            SelectImageTest.Pictures.rows.add(new String[]{photo.getAbsolutePath(), name.startsWith("dog") ? "Pets" : "Camera"});
        }
        // The provider is registered after its rows are filled, so the picker's first query
        // already sees all three photos.
        Robolectric.setupContentProvider(SelectImageTest.Pictures.class, MediaStore.AUTHORITY);
        ChatActivity chat = openThread();
        assertEquals("+", ((TextView) chat.findViewById(R.id.iv_emoji_in_text2)).getText().toString());
        chat.findViewById(R.id.iv_emoji_in_text2).performClick();
        ((androidx.viewpager.widget.ViewPager) chat.findViewById(R.id.chat_keyboard_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.chat_attach_image).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImageBrowserActivity.class.getName(), request.intent.getComponent().getClassName());

        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The picker layout is the grandparent of the album title view.
        SelectMultipleImageFrameLayout picker = (SelectMultipleImageFrameLayout) browser.findViewById(R.id.tvAlbum).getParent().getParent();
        assertFalse(browser.isFinishing());
        assertEquals(SelectMultipleImageFrameLayout.STATE_EXPANDED, picker.getState());
        assertEquals("Camera", ((TextView) browser.findViewById(R.id.tvAlbum)).getText().toString());
        tap(browser.findViewById(R.id.layoutSwitchAlbum));
        ((RecyclerView) browser.findViewById(R.id.rvAlbum)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Pets", ((TextView) browser.findViewById(R.id.tvAlbum)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) picker.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        browser.findViewById(R.id.image_browser_done).performClick();
        assertTrue(browser.isFinishing());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        // The browser is opened again with the same intent to check that Cancel, tapped through
        // the window, finishes it.
        ImageBrowserActivity again = Robolectric.buildActivity(ImageBrowserActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(again.isFinishing());
        tap(again.findViewById(R.id.tvCancelSelectImage));
        assertTrue(again.isFinishing());

        Message received = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(received);
        StandardExtensionElement media = received.getExtension("media", "urn:x-chat:media");
        assertEquals("image", media.getAttributeValue("type"));
        // The friend's link must return the bytes of dog.png, which shows the photo picked in the
        // second album is the one sent.
        try (InputStream in = new URL(media.getAttributeValue("link")).openStream()) {
            assertEquals("png bytes of dog.png", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
