package com.jalrolix.mocha.module.scratch_card

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.business.AccountBalanceManager
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel

/**
 * Load-balance callback: once the balance is loaded, hide the loading dialog and show the
 * phone-number selection popup.
 */
class ScratchCardLoadBalanceListener(private val fragment: RequestScratchCardFragment) :
    AccountBalanceManager.LoadBalanceListener {
    /**
     * The loading dialog is hidden before the number popup opens, so the two never overlap.
     */
    override fun onLoadBalance(balanceArrayList: ArrayList<SCLoyaltyBalanceModel>) {
        super.onLoadBalance(balanceArrayList)
        (fragment.activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
        fragment.showPopupSelectNumber(balanceArrayList)
    }

    /**
     * On error only the dialog is hidden; no popup or message is shown.
     */
    override fun onLoadError() {
        super.onLoadError()
        (fragment.activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
    }
}
