/*
 * Shows one chat thread and sends into it. onAttach reads the thread id and type from the
 * arguments and looks the ThreadMessage up; onCreateView builds the adapter and the chat bar;
 * onViewCreated registers for message events, starts the first reading and sends any messages
 * handed in through the arguments. Readings and downloads run on one background executor and their
 * results are applied on the main thread, where a counter drops stale readings. Most outgoing
 * items are built by newMessage and sent by send, and MessageBusiness's listener callbacks then
 * trigger a new reading. The listener is removed and the reading cancelled in onDestroyView, and
 * the executor is shut down only in onDestroy.
 */
package com.jalrolix.mocha.fragment.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.ChatActivity;
import com.jalrolix.mocha.adapter.BaseEmoGridAdapter;
import com.jalrolix.mocha.adapter.ThreadDetailAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.database.constant.ReengMessageConstant;
import com.jalrolix.mocha.database.model.DocumentClass;
import com.jalrolix.mocha.database.model.GiftLixiModel;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ReengMessageWrapper;
import com.jalrolix.mocha.database.model.StickerItem;
import com.jalrolix.mocha.database.model.StrangerPhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.images.ImageInfo;
import com.jalrolix.mocha.holder.message.TextMessageHolder;
import com.jalrolix.mocha.listeners.FilePickerListener;
import com.jalrolix.mocha.listeners.ICusKeyboard;
import com.jalrolix.mocha.listeners.MessageInteractionListener;
import com.jalrolix.mocha.listeners.ReengMessageListener;
import com.jalrolix.mocha.ui.CusKeyboardController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A chat thread: its messages (ThreadDetailAdapter, from the message database through MessageBusiness) and the
 * chat bar (CusKeyboardController) that sends text, photos, files, contacts, a location or a song into it. The
 * pickers are the host's (ChatActivity) screens; what they pick comes back through FilePickerListener.
 */
public class ThreadDetailFragment extends Fragment implements MessageInteractionListener, FilePickerListener,
        ICusKeyboard.SendReengClickListener, ICusKeyboard.OpenCusKeyboarListener, ICusKeyboard.CloseCusKeyboarListener,
        ICusKeyboard.ChangeListMessageSizeListener, BaseEmoGridAdapter.KeyClickListener, ReengMessageListener {
    public static final String TAG = ThreadDetailFragment.class.getSimpleName();
    /** The request code under which a song picked for this thread is sent. */
    public static final int REQUEST_SELECT_SONG = 1033;
    /**
     * Keys of the arguments bundle that arguments() and newInstance write; onAttach and
     * sendHandedMessages read them back.
     */
    private static final String ARG_THREAD_ID = "thread_id";
    private static final String ARG_THREAD_TYPE = "thread_type";
    private static final String ARG_ARRAY_MESSAGE = "array_message";
    private static final String ARG_MESSAGE_SHARE = "message_share";
    private static final String ARG_SRC_SCREEN = "src_screen_id";
    private static final String ARG_PACKET_ID = "packet_id";

    /**
     * One thread, so readings and downloads run one after another in submit order; after shutdown
     * in onDestroy no further task can be submitted.
     */
    private final ExecutorService mLoader = Executors.newSingleThreadExecutor();
    /**
     * Results of background work are posted through this handler, so views are touched only on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ApplicationController mApplication;
    private MessageBusiness mMessageBusiness;
    private OnFragmentInteractionListener mListener;
    /**
     * Null when getThreadById finds no thread; sending then does nothing and the title stays
     * unset.
     */
    private ThreadMessage mThreadMessage;
    /**
     * Taken from the arguments, so readings and event filtering work even when mThreadMessage is
     * null.
     */
    private int mThreadId;
    private int mThreadType;
    private ThreadDetailAdapter mAdapter;
    private CusKeyboardController mKeyboardController;
    private ListView mListView;
    private EditText mInput;
    private View mAppBar;
    /**
     * Non-null only while a long-click menu is showing; its dismiss listener clears it.
     */
    private PopupMenu mPopup;
    /**
     * The pending reading, kept so that cancelLoadMoreMessage can stop it.
     */
    private Future<?> mLoading;
    /**
     * Passed to the chat bar once in onCreateView; later changes through onGsmModeChangeListener
     * only switch the input hint.
     */
    private boolean mGsmMode;
    private boolean mFullScreen;

    /**
     * The two factories share arguments() and differ only in which serialized extra they add;
     * sendHandedMessages reads both keys, so either one may be absent.
     */
    public static ThreadDetailFragment newInstance(int threadId, int threadType, ReengMessageWrapper arrayMessage,
                                                   int srcScreenId, String packetId) {
        Bundle args = arguments(threadId, threadType, srcScreenId, packetId);
        args.putSerializable(ARG_ARRAY_MESSAGE, arrayMessage);
        ThreadDetailFragment fragment = new ThreadDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ThreadDetailFragment newInstance(int threadId, int threadType, ReengMessage messageShare,
                                                   int srcScreenId, String packetId) {
        Bundle args = arguments(threadId, threadType, srcScreenId, packetId);
        args.putSerializable(ARG_MESSAGE_SHARE, messageShare);
        ThreadDetailFragment fragment = new ThreadDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static Bundle arguments(int threadId, int threadType, int srcScreenId, String packetId) {
        Bundle args = new Bundle();
        args.putInt(ARG_THREAD_ID, threadId);
        args.putInt(ARG_THREAD_TYPE, threadType);
        args.putInt(ARG_SRC_SCREEN, srcScreenId);
        args.putString(ARG_PACKET_ID, packetId);
        return args;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The application object must be an ApplicationController, or this cast throws.
        mApplication = (ApplicationController) context.getApplicationContext();
        mMessageBusiness = mApplication.getMessageBusiness();
        // A host that does not implement the listener leaves mListener null, and the navigation
        // callbacks then do nothing.
        if (context instanceof OnFragmentInteractionListener) mListener = (OnFragmentInteractionListener) context;
        // Registers with the host so that what its pickers return reaches the transfer callbacks
        // below.
        if (context instanceof ChatActivity) ((ChatActivity) context).setFilePickerListener(this);
        mThreadId = requireArguments().getInt(ARG_THREAD_ID);
        mThreadType = requireArguments().getInt(ARG_THREAD_TYPE);
        // The thread is looked up before any view exists; the rest of the fragment allows for a
        // null result.
        mThreadMessage = mMessageBusiness.getThreadById(mThreadId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_thread_detail, container, false);
        mAppBar = root.findViewById(R.id.app_bar);
        mListView = root.findViewById(R.id.person_chat_detail_content);
        mInput = root.findViewById(R.id.person_chat_detail_input_text);
        TextView title = root.findViewById(R.id.ab_title);
        if (mThreadMessage != null) {
            // The title is the thread name, or the solo number when the thread has no name.
            title.setText(mThreadMessage.getThreadName() != null ? mThreadMessage.getThreadName() : mThreadMessage.getSoloNumber());
        }
        root.findViewById(R.id.ab_back_btn).setOnClickListener(v -> requireActivity().onBackPressed());
        // The settings button requires the host to be a ChatActivity, as do the pickers and the
        // leave dialog below.
        root.findViewById(R.id.ab_setting).setOnClickListener(v -> ((ChatActivity) requireActivity()).showViewSetting());
        BaseSlidingFragmentActivity activity = (BaseSlidingFragmentActivity) requireActivity();
        // The adapter reports taps on smart text, on messages and on avatars back to this
        // fragment.
        mAdapter = new ThreadDetailAdapter(activity, mThreadType, this::onSmartTextClick, this,
                (msisdn, name) -> onFriendAvatarClick(msisdn, name));
        mAdapter.mThreadMessage = mThreadMessage;
        // Starts with an empty list; setDataAndDraw refills this same list in place instead of
        // replacing it.
        mAdapter.setMessages(new CopyOnWriteArrayList<>());
        mListView.setAdapter(mAdapter);
        mKeyboardController = new CusKeyboardController(mApplication, activity);
        mKeyboardController.initKeyboardController(activity, root.findViewById(R.id.person_chat_detail_layout_id),
                root.findViewById(R.id.drawer), this, this, mGsmMode, this, null, this, mThreadType, mThreadId,
                false, false);
        mKeyboardController.setSendReengClickListener(this);
        mKeyboardController.setOpenCusKeyboarListener(this);
        mKeyboardController.setCloseCusKeyboarListener(this);
        // A stored background is a file path, drawn behind the list.
        if (mThreadMessage != null && mThreadMessage.getBackground() != null) updateBackgroundUI(mThreadMessage.getBackground());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and removed in onDestroyView, so message events arrive only while the
        // views exist.
        mMessageBusiness.addReengMessageListener(this);
        setDataAndDraw(true);
        // savedInstanceState is null only on first creation, so a recreated screen does not send
        // the handed messages again; a null thread sends nothing.
        if (savedInstanceState == null && mThreadMessage != null) sendHandedMessages();
    }

    /** The messages the thread was opened with (forwarded, or a list to send) go out once. */
    private void sendHandedMessages() {
        ReengMessage share = (ReengMessage) requireArguments().getSerializable(ARG_MESSAGE_SHARE);
        ReengMessageWrapper array = (ReengMessageWrapper) requireArguments().getSerializable(ARG_ARRAY_MESSAGE);
        ArrayList<ReengMessage> toSend = new ArrayList<>();
        if (share != null) toSend.add(share);
        if (array != null && array.getMessages() != null) toSend.addAll(array.getMessages());
        // The shared message goes first, then the list in its order; each source gets a new
        // outgoing message for this thread, and only the fields copied below carry over.
        for (ReengMessage source : toSend) {
            ReengMessage copy = mMessageBusiness.createOutgoingMessage(mThreadMessage, source.getMessageType());
            copy.setContent(source.getContent());
            copy.setFileName(source.getFileName());
            copy.setFilePath(source.getFilePath());
            copy.setDirectLinkMedia(source.getDirectLinkMedia());
            copy.setImageUrl(source.getImageUrl());
            copy.setSongId(source.getSongId());
            copy.setForwardingMessage(source.isForwardingMessage());
            mMessageBusiness.sendMessage(mThreadMessage, copy);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mKeyboardController.onResume();
        // Each time the screen resumes, the thread's messages are marked as read.
        if (mThreadMessage != null) mMessageBusiness.markAllMessageIsOld(mThreadMessage, mThreadId);
    }

    @Override
    public void onStop() {
        super.onStop();
        mKeyboardController.onStop();
    }

    @Override
    public void onDestroyView() {
        // The listener goes first so no event can start a reading after the views are gone; a
        // reading already running is cancelled next.
        mMessageBusiness.removeReengMessageListener(this);
        cancelLoadMoreMessage();
        mKeyboardController.freeController();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The executor outlives onDestroyView because the fragment may create its view again and
        // load through it.
        mLoader.shutdown();
        super.onDestroy();
    }

    /** The latest reading of the messages: an earlier one that ends later is not shown. */
    private int mReading;

    /** Reads the thread's messages again from the database and shows them; scrolled to the last when asked. */
    public void setDataAndDraw(boolean scrollToBottom) {
        // The earlier reading is cancelled first; one that has already finished may still post its
        // result, which the counter check then drops.
        cancelLoadMoreMessage();
        // Example: reading 3 starts, then reading 4; when 3's result arrives late, 3 != 4 and it
        // is not shown.
        int reading = ++mReading;
        mLoading = mLoader.submit(() -> {
            // Runs on the executor thread, away from the main thread.
            ArrayList<ReengMessage> messages = mMessageBusiness.getMessagesOfThread(mThreadId);
            mHandler.post(() -> {
                // A null view means the screen was torn down before the reading finished.
                if (getView() == null || reading != mReading) return;
                // The list is cleared and refilled in place, so the adapter and the thread keep
                // sharing one list object.
                mAdapter.getMessages().clear();
                mAdapter.getMessages().addAll(messages);
                // The thread's allMessages points at the adapter's list, so both show the same
                // messages.
                if (mThreadMessage != null) mThreadMessage.setAllMessages(mAdapter.getMessages());
                mAdapter.notifyDataSetChanged();
                if (scrollToBottom) mListView.setSelection(mAdapter.getCount() - 1);
            });
        });
    }

    /** Stops a reading of the messages that has not finished. */
    public void cancelLoadMoreMessage() {
        // cancel(true) may interrupt a reading in progress; mLoading is cleared so a second call
        // does nothing.
        if (mLoading != null) mLoading.cancel(true);
        mLoading = null;
    }

    public boolean isCustomKeyboardOpened() {
        // False before onCreateView has built the controller.
        return mKeyboardController != null && mKeyboardController.isCusKeyboardOpened();
    }

    public void hideCusKeyboard() {
        if (mKeyboardController != null) mKeyboardController.hideCusKeyboard();
    }

    /** Photos are picked on the host's own screen, so no picking panel stays open over the thread. */
    public boolean isShowSelectImage() {
        // The result is false in every case, so the host never finds a picking panel open.
        return false;
    }

    public void hideSelectImage() {
        hideCusKeyboard();
    }

    public boolean isPopupShowing() {
        return mPopup != null;
    }

    public void dismissPopup() {
        // Dismissing also fires the dismiss listener, which clears mPopup as well.
        if (mPopup != null) mPopup.dismiss();
        mPopup = null;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** Shows the thread over the whole screen (without its bar), or back with its bar when exit. */
    public void toggleScreen(boolean exit) {
        // Example: exit true gives mFullScreen false and shows the bar; exit false hides it.
        mFullScreen = !exit;
        mAppBar.setVisibility(mFullScreen ? View.GONE : View.VISIBLE);
    }

    /** A text still in the chat bar: asks whether to leave without sending it (true: the question is showing). */
    public boolean showDialogConfirmLeave() {
        // Whitespace-only text counts as empty, so the method returns false and the host may leave
        // at once.
        if (mInput == null || mInput.getText().toString().trim().isEmpty()) return false;
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.chat_leave_unsent)
                .setPositiveButton(R.string.chat_leave, (d, w) -> ((ChatActivity) requireActivity()).goPreviousOrHomeWhenBackPress())
                .setNegativeButton(R.string.chat_stay, null)
                .show();
        return true;
    }

    /** The group's members changed: their names show again on their messages. */
    public void setListMemberTag() {
        // Only redraws the rows; the messages are not read again.
        mAdapter.notifyDataSetChanged();
    }

    /** In GSM mode (a friend without the app) the text goes as an SMS, which the chat bar says. */
    public void onGsmModeChangeListener(boolean gsmMode, boolean isReengUser) {
        mGsmMode = gsmMode;
        // Example: gsmMode true with a user of the app still shows the normal hint; the SMS hint
        // needs gsmMode and a friend without the app.
        if (mInput != null) mInput.setHint(gsmMode && !isReengUser ? R.string.chat_hint_sms : R.string.chat_hint_message);
    }

    /** A text copied at timestamp (null: none) is offered to paste into the chat bar while it is empty. */
    public void handleShowLinkSuggest(String copied, long timestamp) {
        // The hint changes only while the chat bar is empty; a null copy restores the normal or
        // SMS hint of the current mode.
        if (mInput != null && mInput.getText().length() == 0) {
            mInput.setHint(copied == null ? getString(mGsmMode ? R.string.chat_hint_sms : R.string.chat_hint_message)
                    : getString(R.string.chat_hint_paste, copied));
        }
    }

    public void updateBackgroundUI(String path) {
        // Drawable.createFromPath gives null when the file cannot be read, which clears the list's
        // background.
        Drawable background = Drawable.createFromPath(path);
        if (mListView != null) mListView.setBackground(background);
    }

    /** Photos are picked on the host's screen. */
    @Override
    public void showImages() {
        ((ChatActivity) requireActivity()).dispatchPickPictureIntent();
    }

    public void reloadImage() {
        // Reads the messages again without moving the scroll position.
        setDataAndDraw(false);
    }

    public void showMediaPreview() {
        showImages();
    }

    /** This build keeps no end-to-end keys, so a thread never turns encrypted. */
    public void checkThreadEncrypt() {
    }

    private void send(ReengMessage message) {
        // Without a thread the message is dropped, with no notice to the user.
        if (mThreadMessage == null) return;
        mMessageBusiness.sendMessage(mThreadMessage, message);
    }

    private ReengMessage newMessage(ReengMessageConstant.MessageType type) {
        // The thread is passed even when it is null; send then drops the message.
        return mMessageBusiness.createOutgoingMessage(mThreadMessage, type);
    }

    public void sendVideoWatchTogether(MediaModel video) {
        // A shared video carries its name as content and its media address as the direct link.
        ReengMessage message = newMessage(ReengMessageConstant.MessageType.shareVideo);
        message.setContent(video.getName());
        message.setDirectLinkMedia(video.getMedia_url());
        send(message);
    }

    public void sendMessageGiftLixi(GiftLixiModel gift) {
        ReengMessage message = newMessage(ReengMessageConstant.MessageType.gift);
        // The content is a formatted text that includes the gift's amount.
        message.setContent(getString(R.string.chat_gift, gift.getAmount()));
        send(message);
    }

    @Override
    public void onSendReengClick() {
        // Whitespace-only input sends nothing and is left in the chat bar.
        String text = mInput.getText().toString().trim();
        if (text.isEmpty() || mThreadMessage == null) return;
        mMessageBusiness.sendTextMessage(mThreadMessage, text);
        // The input is cleared and the reply footer closed only after the text has been handed to
        // MessageBusiness.
        mInput.setText("");
        mKeyboardController.hideFooterReplyView();
    }

    @Override
    public void onSendReengKeyboardClick() {
        onSendReengClick();
    }

    @Override
    public void onOpenCusKeyboard() {
        // Opening and closing the keyboard both scroll to the last message, so it stays in view.
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onCloseCusKeyboard() {
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onChangeListMessageSize(int sizeListMessage) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emoClicked(String emoPath, String emoText, int emoIndex) {
        // With no cursor, getSelectionStart gives -1, which is clamped to 0, so the emoji goes at
        // the start.
        mInput.getText().insert(Math.max(mInput.getSelectionStart(), 0), emoText);
        mKeyboardController.showEditTextWhenSendEmo();
    }

    @Override
    public void stickerClicked(StickerItem stickerItem) {
        // A sticker is sent as an image of its file; an empty path sends nothing, but the sticker
        // selection is reset either way.
        onSendImage(stickerItem.getImagePath());
        mKeyboardController.resetSelectSticker();
    }

    @Override
    public void onChatBarClickBottomAction(int action) {
        ChatActivity chat = (ChatActivity) requireActivity();
        // Each action opens a picker of the host; what it picks comes back through the
        // FilePickerListener callbacks, and unknown actions are ignored.
        switch (action) {
            case CusKeyboardController.ACTION_IMAGE:
                chat.dispatchShareImage();
                break;
            case CusKeyboardController.ACTION_FILE:
                chat.dispatchShareFile();
                break;
            case CusKeyboardController.ACTION_CONTACT:
                chat.dispatchShareContactIntent();
                break;
            case CusKeyboardController.ACTION_LOCATION:
                chat.dispatchShareLocation();
                break;
            case CusKeyboardController.ACTION_SONG:
                // The song picker receives this fragment's request code and the thread id.
                chat.dispatchSelectSongIntent(REQUEST_SELECT_SONG, mThreadId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        ReengMessage message = newMessage(ReengMessageConstant.MessageType.image);
        message.setFilePath(filePath);
        // The file name is the last part of the path.
        message.setFileName(new File(filePath).getName());
        send(message);
    }

    @Override
    public void transferTakenPhoto(String filePath) {
        onSendImage(filePath);
    }

    @Override
    public void transferPickedPhoto(ArrayList<String> filePaths) {
        // A null list is ignored; each path goes out as its own message, in order.
        if (filePaths != null) for (String path : filePaths) onSendImage(path);
    }

    @Override
    public void transferPickedMedia(ArrayList<ImageInfo> listImage) {
        if (listImage == null) return;
        for (ImageInfo info : listImage) {
            // Videos go through transferTakenVideo1 with a size of 0; everything else is sent as
            // an image.
            if (info.isVideo()) {
                transferTakenVideo1(info.getImagePath(), new File(info.getImagePath()).getName(), info.getDurationInSecond(), 0);
            } else {
                onSendImage(info.getImagePath());
            }
        }
    }

    @Override
    public void transferTakenVideo1(String filePath, String fileName, int duration, int fileSize) {
        // The video is sent as a file message through transferPickedFile; only its path and name
        // reach the message.
        transferPickedFile(filePath, fileName, "mp4");
    }

    @Override
    public void transferPickedFile(String filePath, String fileName, String extension) {
        if (TextUtils.isEmpty(filePath)) return;
        ReengMessage message = newMessage(ReengMessageConstant.MessageType.file);
        message.setFilePath(filePath);
        // Without a given name, the last part of the path is used, and the content repeats that
        // name for display.
        message.setFileName(fileName != null ? fileName : new File(filePath).getName());
        message.setContent(message.getFileName());
        send(message);
    }

    /**
     * A document picked through the system's picker (a content Uri): copied into the app's files under its own
     * name, then sent as a file when its kind can be sent.
     */
    @Override
    public void sendFileNeedCopy(Uri uri) {
        String name = null;
        // try-with-resources closes the cursor and also accepts a null cursor, in which case the
        // name stays null.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        if (name == null) name = uri.getLastPathSegment();
        // Example: "report.final.pdf" gives "pdf"; a name without a dot gives "", which must still
        // pass isSupported.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        BaseSlidingFragmentActivity activity = (BaseSlidingFragmentActivity) requireActivity();
        // An unsupported kind only shows a toast; nothing is copied or sent.
        if (!ReengMessageConstant.FileType.isSupported(extension)) {
            activity.showToast(R.string.e666_not_support_function);
            return;
        }
        File folder = new File(requireContext().getFilesDir(), "chat");
        // new File(name).getName() strips any directory parts from the display name, and the
        // millisecond prefix keeps copies of the same name apart.
        File file = new File(folder, System.currentTimeMillis() + "_" + new File(name).getName());
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            // A null stream or a folder that cannot be created takes the same path as a failed
            // read: a toast and no message.
            if (in == null || (!folder.exists() && !folder.mkdirs())) throw new IOException("no file");
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            activity.showToast(R.string.e668_file_not_found);
            return;
        }
        // The copy's path is sent with the original display name and extension.
        transferPickedFile(file.getAbsolutePath(), name, extension);
    }

    @Override
    public void transferSelectedDocument(DocumentClass document) {
        if (document == null) return;
        // The document's description serves as the file path and its type as the extension.
        transferPickedFile(document.getDesc(), document.getName(), document.getType());
    }

    @Override
    public void transferSelectedContact(String contactName, String contactNumber) {
        ReengMessage message = newMessage(ReengMessageConstant.MessageType.shareContact);
        // The contact's name goes in the content and the number in the file name;
        // shareContactClickCallBack reads them back from the same fields.
        message.setContent(contactName);
        message.setFileName(contactNumber);
        send(message);
    }

    @Override
    public void transferSelectListContact(ArrayList<PhoneNumber> listContact) {
        // Each contact becomes its own message and uses the JID number.
        if (listContact != null) for (PhoneNumber phone : listContact) transferSelectedContact(phone.getName(), phone.getJidNumber());
    }

    /** A location: its address as the content, its latitude as the file path and longitude as the image link. */
    @Override
    public void transferShareLocation(String content, String latitude, String longitude) {
        ReengMessage message = newMessage(ReengMessageConstant.MessageType.shareLocation);
        message.setContent(content);
        message.setFilePath(latitude);
        message.setImageUrl(longitude);
        send(message);
    }

    @Override
    public void notifyNewIncomingMessage(ReengMessage reengMessage, ThreadMessage threadMessage) {
        // Events of other threads are ignored; messages are marked read only while the screen is
        // resumed, otherwise onResume does it.
        if (threadMessage.getId() != mThreadId) return;
        setDataAndDraw(true);
        if (isResumed()) mMessageBusiness.markAllMessageIsOld(threadMessage, mThreadId);
    }

    @Override
    public void notifyNewOutgoingMessage() {
        // Reloads and scrolls on any outgoing message, whichever thread it belongs to.
        setDataAndDraw(true);
    }

    @Override
    public void notifyMessageSentSuccessfully(int id) {
        // A sent message only changes its status, so the list reloads without scrolling.
        setDataAndDraw(false);
    }

    @Override
    public void onRefreshMessage(int threadId) {
        if (threadId == mThreadId) setDataAndDraw(false);
    }

    @Override
    public void retryClickCallBack(ReengMessage message) {
        // Resending needs the thread; without one the tap does nothing.
        if (mThreadMessage != null) mMessageBusiness.resendMessage(mThreadMessage, message);
    }

    @Override
    public void longClickBgrCallback(ReengMessage message, View view) {
        // An earlier menu is closed first, so only one is ever open.
        dismissPopup();
        mPopup = new PopupMenu(requireContext(), view);
        mPopup.getMenu().add(0, R.id.chat_menu_reply, 0, R.string.chat_menu_reply);
        mPopup.getMenu().add(0, R.id.chat_menu_copy, 1, R.string.chat_menu_copy);
        mPopup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.chat_menu_reply) {
                // Reply opens the chat bar's quote footer for this message in this thread.
                mKeyboardController.showFooterReplyView(message, mThreadMessage);
            } else {
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Any item other than Reply copies the message's content as plain text.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
            }
            return true;
        });
        // Clearing mPopup here keeps isPopupShowing accurate however the menu is closed.
        mPopup.setOnDismissListener(menu -> mPopup = null);
        mPopup.show();
    }

    @Override
    public void onSmartTextClick(String content, int type) {
        Intent intent = type == TextMessageHolder.SMART_TEXT_NUMBER ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content))
                : new Intent(Intent.ACTION_VIEW, Uri.parse(content.contains("://") ? content : "http://" + content));
        try {
            // With no app able to handle the intent, a toast is shown instead of a crash.
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ((BaseSlidingFragmentActivity) requireActivity()).showToast(R.string.chat_no_app_to_open);
        }
    }

    @Override
    public void onFriendAvatarClick(String friendJid, String friendName) {
        // An avatar opens the stranger detail by number and name, with no StrangerPhoneNumber
        // object.
        if (mListener != null) mListener.navigateToStrangerDetail(null, friendJid, friendName);
    }

    @Override
    public void imageContentClickCallBack(ReengMessage message) {
        openFile(message);
    }

    @Override
    public void fileContentClickCallBack(ReengMessage message, boolean isClickDownload) {
        // A tap that is not on download opens the file; a download is queued on the executor
        // behind any reading.
        if (!isClickDownload) {
            openFile(message);
            return;
        }
        mLoader.execute(() -> {
            boolean done = mMessageBusiness.downloadFile(message);
            mHandler.post(() -> {
                // A download that ends after the view is gone is dropped without a toast.
                if (getView() == null) return;
                mAdapter.notifyDataSetChanged();
                if (!done) ((BaseSlidingFragmentActivity) requireActivity()).showToast(R.string.chat_download_failed);
            });
        });
    }

    private void openFile(ReengMessage message) {
        Uri uri;
        // A local file is opened through FileProvider with the package's ".provider" authority;
        // getUriForFile throws when the path lies outside that provider's paths.
        if (!TextUtils.isEmpty(message.getFilePath()) && new File(message.getFilePath()).exists()) {
            uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider",
                    new File(message.getFilePath()));
        } else if (!TextUtils.isEmpty(message.getDirectLinkMedia())) {
            uri = Uri.parse(message.getDirectLinkMedia());
        } else {
            return;
        }
        // The read grant lets the viewing app open the content Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ((BaseSlidingFragmentActivity) requireActivity()).showToast(R.string.chat_no_app_to_open);
        }
    }

    @Override
    public void shareContactClickCallBack(ReengMessage message) {
        // Reads back the number from fileName and the name from content, as
        // transferSelectedContact stored them.
        if (mListener != null) mListener.navigateToStrangerDetail(null, message.getFileName(), message.getContent());
    }

    @Override
    public void shareLocationClickCallBack(ReengMessage message) {
        if (mListener != null) mListener.navigateToViewLocation(message);
    }

    @Override
    public void onTryPlayMusicClick(ReengMessage message) {
        if (TextUtils.isEmpty(message.getDirectLinkMedia())) return;
        // The song's direct link is handed to any app that plays audio.
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(message.getDirectLinkMedia()), "audio/*"));
    }

    /** What the thread screen asks of its host (ChatActivity): the screens it opens. */
    public interface OnFragmentInteractionListener {
        /**
         * Every method has an empty default, so a host overrides only what it needs; this fragment
         * calls navigateToStrangerDetail and navigateToViewLocation.
         */
        default void navigateToThreadDetail(int threadId) {
        }

        default void navigateToSettingThreadDetail(int threadId, Integer typeChat) {
        }

        default void navigateToContactDetail(String phoneNumber) {
        }

        default void navigateToContactDetailActivity(String contactId) {
        }

        default void navigateToStrangerDetail(StrangerPhoneNumber stranger, String number, String name) {
        }

        default void navigateToNonContactDetailActiviy(String phoneNumber) {
        }

        default void navigateToShareContact(int threadId) {
        }

        default void navigateToMessageFragmentById(int threadId) {
        }

        default void navigateToCreateGroup(ArrayList<String> numbers) {
        }

        default void navigateToAddMemberAvno(int threadId, String threadName) {
        }

        default void navigateToAddPersonToGroup(int threadId, String name, ArrayList<String> numbers) {
        }

        default void addNewContact(String phoneNumber, String name) {
        }

        default void navigateToSendEmail(String emailAddress) {
        }

        default void navigateToThreadDetail(ThreadMessage thread) {
        }

        default void navigateToOfficialDetail(String serverId) {
        }

        default void navigateToStatusMessageFragment(int threadId, int messageId, String status) {
        }

        default void navigateToCall(String number) {
        }

        default void navigateToViewLocation(ReengMessage message) {
        }

        default void navigateToInvite(String url) {
        }

        default void navigateToPollActivity(ThreadMessage thread, ReengMessage message, String pollDetailId, int dataType, boolean isChannel) {
        }

        default void navigateToChooseDocument(ThreadMessage thread) {
        }
    }
}
