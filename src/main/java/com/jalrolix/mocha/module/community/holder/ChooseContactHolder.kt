/*
 * Binds one already-selected contact. The shown name comes from the group friend-name lookup and
 * the avatar from the avatar helper. A close icon asks the listener to remove this contact.
 */
package com.jalrolix.mocha.module.community.holder

import android.view.View
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.databinding.HolderContactSelectedBinding
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.module.community.listener.OnChooseContactListener
import com.jalrolix.xgaming.view.base.BaseViewBindingViewHolder

class ChooseContactHolder(override val binding: HolderContactSelectedBinding) :
    BaseViewBindingViewHolder(binding) {

    fun bindData(number: PhoneNumber, listener: OnChooseContactListener?) {
        binding.apply {
            tvName.text =
                ApplicationController.self().messageBusiness.getFriendNameOfGroup(number.jidNumber)
            ApplicationController.self().avatarBusiness
                .setPhoneNumberAvatar(ivAvatar, tvAvatar, number, 55);
            // Disabled contacts get no close icon, so they cannot be removed from this row.
            ivClose.visibility = if (number.isDisable) View.GONE else View.VISIBLE
            // With a null listener the tap does nothing; each bind replaces the click handler, so
            // it reports the number from the latest bind.
            ivClose.setOnClickListener { if (listener != null) listener.onRemoveSelectedContact(number) }
        }

    }
}
