package com.jalrolix.mocha.module.community.adapter;

/**
 * The contacts to add to a community; members already in it come disabled (PhoneNumber.isDisable).
 */
public class AddMemberAdapter extends ListContactAdapter {
}
