package com.jalrolix.mocha.fragment.message;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.database.model.StrangerPhoneNumber;

import java.util.ArrayList;

/**
 * A chat thread: its messages (ThreadDetailAdapter) and the chat bar (CusKeyboardController) that sends into it.
 */
public class ThreadDetailFragment extends Fragment {
    public static final String TAG = ThreadDetailFragment.class.getSimpleName();

    /** What the thread screen asks of its host (ChatActivity): the screens it opens. */
    public interface OnFragmentInteractionListener {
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
    }
}
