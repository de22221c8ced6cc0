/*
 * Renders a home-screen account card with the phone number, the main balance (shown or masked),
 * loyalty points and rank, and passes taps on to a LoyaltyListener. bindData stores an
 * AccountHomeModel, taken either directly or from a HomeModel's data. bindBalance, setPointAndRank
 * and bindLoadingBalance then read that stored model. The click handlers in init change the same
 * model's isShowBalance and stateLoadingBalance flags. Once a balance load is requested, the
 * spinner stays until bindLoadingBalance or bindData runs again with stateLoadingBalance no longer
 * 1.
 */
package com.jalrolix.mocha.module.tab_home.holder

import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.jalrolix.mocha.adapter.BaseAdapter
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ItemAccountLoyaltyHomeV3Binding
import com.jalrolix.mocha.module.selfcare.utils.SCUtils
import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel
import com.jalrolix.mocha.module.tab_home.model.HomeModel
import com.jalrolix.mocha.module.tab_home.utils.ConvertHelper
import com.jalrolix.xgaming.utils.Utilities
import com.jalrolix.xgaming.utils.gone
import com.jalrolix.xgaming.utils.invisible
import com.jalrolix.xgaming.utils.visible

class LoyaltyHomeViewHolderV4(private val binding: ItemAccountLoyaltyHomeV3Binding, private val listener: LoyaltyListener) : BaseAdapter.ViewHolder(binding.root) {

    /**
     * Null until bindData runs. The helpers that use let do nothing while it is null, but
     * setPointAndRank dereferences it with !!.
     */
    private var accountHomeModel: AccountHomeModel? = null

    init {
        binding.tvNumber.setOnClickListener {
            // The arrow stays at -180 degrees until rotateArrow turns it back to 0.
            binding.icSelectAccount.animate().rotation(-180f).setDuration(200).start()
            listener.clickSelectAccount()
        }
        binding.icShowBalance.setOnClickListener {
            accountHomeModel?.let {
                // 2 = balance loaded, 1 = balance loading
                if (it.stateLoadingBalance == 2) {
                    it.isShowBalance = !it.isShowBalance
                    bindBalance()
                } else {
                    binding.loadingBalance.visible()
                    binding.icShowBalance.invisible()
                    it.stateLoadingBalance = 1
                    listener.loadBalance()
                }
            }
        }
        binding.viewAccount.setOnClickListener {
            listener.clickAccDetail()
        }
        binding.viewLoyalty.setOnClickListener {
            listener.clickLoyalty()
        }
    }

    override fun bindData(item: Any?, position: Int, showEdit: Boolean) {
        super.bindData(item, position, showEdit)
    }

    override fun bindData(item: Any?, position: Int) {
        super.bindData(item, position)
        // A HomeModel is unwrapped through its data field. A non-null value of any other type
        // makes the cast throw, while a null item just leaves the model null.
        if (item is HomeModel) {
            accountHomeModel = item.data as AccountHomeModel?
        } else {
            accountHomeModel = item as AccountHomeModel?
        }
        // With a null currentNumber nothing is rebound, so a recycled holder keeps the views left
        // by its previous item.
        if (accountHomeModel != null && accountHomeModel!!.currentNumber != null) {
            accountHomeModel?.let { binding.tvNumber.text = it.currentNumber }
            bindBalance()
            //rank and point
            setPointAndRank()
            bindLoadingBalance()
        }
    }

    fun bindBalance() {
        accountHomeModel?.let {
            if (it.isShowBalance) {
                // Needs currentSelect to be non-null while the balance is shown. The formatter
                // returns a value and a suffix, and they are joined after SCUtils.numberFormat.
                val formatNumber = ConvertHelper.getFormatNumber(it.currentSelect!!.mainBalance.main.amount)
                binding.tvUnit.text = it.currentSelect!!.mainBalance.main.unit
                binding.tvBalance.text = SCUtils.numberFormat(formatNumber.value) + formatNumber.suffix
                val paramsBalance = binding.icBalance.layoutParams as ConstraintLayout.LayoutParams
                // The shown branch sets both bottom margins to 0 and the masked branch sets them
                // to 5dp. Setting them in each branch keeps a recycled view from holding the other
                // state's margin.
                paramsBalance.bottomMargin = 0
                val paramsUnit = binding.tvUnit.layoutParams as ConstraintLayout.LayoutParams
                paramsUnit.bottomMargin = 0
                binding.icShowBalance.setImageResource(R.drawable.ic_show_balance_home)
            } else {
                // tvUnit is not touched here, so it keeps the last unit that was set.
                binding.tvBalance.text = "******"
                val paramsBalance = binding.icBalance.layoutParams as ConstraintLayout.LayoutParams
                paramsBalance.bottomMargin = Utilities.dpToPx(5f)
                val paramsUnit = binding.tvUnit.layoutParams as ConstraintLayout.LayoutParams
                paramsUnit.bottomMargin = Utilities.dpToPx(5f)
                binding.icShowBalance.setImageResource(R.drawable.ic_hide_balance_home)
            }
        }
    }

    fun bindLoadingBalance() {
        accountHomeModel?.let {
            if (it.stateLoadingBalance == 1) {
                binding.loadingBalance.visible()
                binding.icShowBalance.invisible()
            } else {
                binding.loadingBalance.gone()
                binding.icShowBalance.visible()
            }
        }
    }

    fun setPointAndRank() {
        binding.icRank.setImageResource(SCUtils.getRankResourceV3(accountHomeModel!!.currentRankName))
        // An exchangeBalance of -1.0 counts as missing and shows as 0. Other values are truncated
        // by toLong, so 1234.9 becomes 1234.
        val formatNumber =
            ConvertHelper.getFormatNumber(if (accountHomeModel!!.exchangeBalance != -1.0) accountHomeModel!!.exchangeBalance.toLong() else 0)
        binding.tvPoint.text = SCUtils.numberFormat(formatNumber.value) + formatNumber.suffix
        binding.tvRank.text = accountHomeModel?.currentRankName
        // The match is an exact, case-sensitive string comparison. A null or unknown rank name
        // falls back to the welcome background.
        val rankId = when (accountHomeModel?.currentRankName) {
            "Silver" -> R.drawable.bg_sc_ranking_sliver
            "Diamond" -> R.drawable.bg_sc_ranking_diamond
            "Gold" -> R.drawable.bg_sc_ranking_gold
            "Ruby" -> R.drawable.bg_sc_ranking_ruby
            "C-Class" -> R.drawable.bg_sc_ranking_cclass
            "Swarovski" -> R.drawable.bg_sc_ranking_swarovski
            "Platinum" -> R.drawable.bg_sc_ranking_platinum
            else -> R.drawable.bg_sc_ranking_welcome
        }
        // The image is sized to bg's current width and height at bind time.
        Glide.with(binding.bg).load(rankId).override(binding.bg.width, binding.bg.height)
            .centerCrop().into(binding.bg)
    }

    fun bindNumberSelect() {
        accountHomeModel?.let {
            // Uses the selected subscription's msisdn when one exists, otherwise currentNumber.
            binding.tvNumber.text = it.currentSelect?.msisdn ?: it.currentNumber
            bindBalance()
        }
    }

    fun rotateArrow() {
        binding.icSelectAccount.animate().rotation(0f).setDuration(200).start()
    }

}
