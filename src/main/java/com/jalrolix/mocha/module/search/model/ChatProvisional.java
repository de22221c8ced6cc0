/*
 * Holds the matched chats and contacts; unlike the box kinds, each item takes its own row of the
 * suggestion list.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.database.model.PhoneNumber;

import java.util.ArrayList;

/** The chats and the contacts whose name or number matched the key. */
public class ChatProvisional extends Provisional {
    /**
     * Typed Object, so it may hold items of mixed types, and readers must check each item's type.
     */
    private ArrayList<Object> listChat;
    private ArrayList<PhoneNumber> listContacts;

    public ArrayList<Object> getListChat() {
        return listChat;
    }

    public void setListChat(ArrayList<Object> listChat) {
        this.listChat = listChat;
    }

    public ArrayList<PhoneNumber> getListContacts() {
        return listContacts;
    }

    public void setListContacts(ArrayList<PhoneNumber> listContacts) {
        this.listContacts = listContacts;
    }

    @Override
    public int getSize() {
        // Counts every item, a null list counting 0: 3 chats and 2 contacts give 5 rows.
        return (listChat == null ? 0 : listChat.size()) + (listContacts == null ? 0 : listContacts.size());
    }
}
