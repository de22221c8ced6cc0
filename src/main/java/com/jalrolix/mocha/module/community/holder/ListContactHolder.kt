/*
 * Binds one row of the contact picker: checked state, a display name, the number as subtitle and
 * the avatar. Tapping the row sends the contact to the listener unless the contact is disabled.
 */
package com.jalrolix.mocha.module.community.holder

import com.blankj.utilcode.util.StringUtils
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.databinding.HolderContactListBinding
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.module.community.listener.OnChooseContactListener
import com.jalrolix.xgaming.view.base.BaseViewBindingViewHolder

open class ListContactHolder(override val binding: HolderContactListBinding) :
    BaseViewBindingViewHolder(binding) {

    fun binData(model: PhoneNumber, listener: OnChooseContactListener?) {
        binding.apply {
            // A row with an empty number skips all text and avatar setup, so it keeps what a
            // previous bind left.
            if (!StringUtils.isEmpty(model.jidNumber)) {
                ivSelected.isSelected = model.isChecked
                // The nickname replaces the looked-up name when the lookup is empty or just echoes
                // the number, e.g. a lookup of "0912" for number "0912".
                var name =
                    ApplicationController.self().messageBusiness.getFriendNameOfGroup(model.jidNumber)
                if (!StringUtils.isEmpty(name)) {
                    if (name.contentEquals(model.jidNumber)) {
                        name = model.nickName
                    }
                } else {
                    name = model.nickName
                }
                tvName.text = name
                tvStatus.text = model.jidNumber
                ApplicationController.self().avatarBusiness
                    .setPhoneNumberAvatar(ivAvatar, tvAvatar, model, 55);
            }
            root.setOnClickListener {
                listener?.let {
                    // Disabled contacts ignore taps. Each bind sets a new click handler.
                    if (!model.isDisable)
                        listener.onChooseContact(model)
                }
            }
        }
    }
}
