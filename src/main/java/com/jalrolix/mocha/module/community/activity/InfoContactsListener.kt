package com.jalrolix.mocha.module.community.activity

import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.helper.httprequest.ContactRequestHelper

/**
 * The server's answer for a number typed in the add-member search: the numbers it knows join the
 * search results; with none, the results stay as the local search left them.
 */
class InfoContactsListener(private val activity: AddMemberCommunityActivity) :
    ContactRequestHelper.onResponseInfoContactsListener {

    override fun onResponse(response: ArrayList<PhoneNumber>?) {
        activity.binding.loadingView.loadFinish()
        response?.forEach { if (!it.jidNumber.isNullOrEmpty()) activity.listSearchContact.add(it) }
        activity.updateAdapterContact(activity.listSearchContact)
    }

    override fun onError(errorCode: Int) {
        activity.binding.loadingView.loadFinish()
        activity.updateAdapterContact(activity.listSearchContact)
    }
}
