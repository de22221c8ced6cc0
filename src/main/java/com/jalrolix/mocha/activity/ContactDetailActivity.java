package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.business.ContactBusiness;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.util.Utilities;

/**
 * A number's details: its name (from the contacts, or the numbers met outside them) and the
 * number itself. Extras: "number", and "CONTACT_DETAIL_TYPE" (1: a number outside the contacts).
 */
public class ContactDetailActivity extends BaseSlidingFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra("number");
        int type = getIntent().getIntExtra("CONTACT_DETAIL_TYPE", 0);
        ContactBusiness contacts = ApplicationController.self().getContactBusiness();
        PhoneNumber phone = type == 1 ? contacts.getExistNonContact(number) : contacts.getPhoneNumberFromNumber(number);
        TextView view = new TextView(this);
        int padding = Utilities.dpToPx(16f);
        view.setPadding(padding, padding, padding, padding);
        String name = phone != null && phone.getName() != null ? phone.getName() : number;
        view.setText(name + "\n" + number);
        setContentView(view);
    }
}
