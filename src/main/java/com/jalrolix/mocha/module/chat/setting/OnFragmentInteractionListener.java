/*
 * Callbacks that the settings fragment reaches by casting its host context in onAttach, so any
 * activity that hosts it must implement every one of them.
 */
package com.jalrolix.mocha.module.chat.setting;

import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;

import java.util.ArrayList;

/** What a thread's settings screen (ThreadDetailSettingFragmentV5) asks of its host (ChatActivity). */
public interface OnFragmentInteractionListener {
    /**
     * Receives a copy of the thread's numbers, with its solo number added when that is set.
     */
    void navigateToChooseFriendsActivity(ArrayList<String> listContactSelected, ThreadMessage thread);

    void takePhotoChangeGroupAvatar();

    void openGalleryChangeGroupAvatar();

    void navigateToSelectCallGroup(ThreadMessage thread, ArrayList<String> numbers);

    void notifyReloadMessage(ThreadMessage thread);

    void notifyGetListMemberThread(ArrayList<PhoneNumber> members);
}
