/*
 * Shows a bottom-sheet list of phone accounts from AccountBalanceManager, keeping only numbers
 * that PhoneNumberHelper accepts and moving the current number to the top. onViewCreated first
 * works out the current number, then either uses the cached balance list or loads it.
 * setListAccount filters and reorders the rows and hands them to AccountAdapter. Each
 * AccountHolder compares its row's msisdn with currentNumberSelect to style the row as current or
 * selectable. Tapping any other row reports it to listener and closes the sheet, and both
 * dismissing and cancelling report onDismiss.
 */
package com.jalrolix.mocha.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.BottomSheetSelectAccountBinding
import com.jalrolix.mocha.app.databinding.ItemSelectAccountHomeBinding
import com.jalrolix.mocha.business.AccountBalanceManager
import com.jalrolix.mocha.common.utils.SharedPrefs
import com.jalrolix.mocha.helper.PhoneNumberHelper
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel
import com.jalrolix.mocha.module.selfcare.utils.SCUtils
import com.jalrolix.xgaming.utils.gone
import com.jalrolix.xgaming.utils.visible
import com.jalrolix.xgaming.view.base.BaseAdapter
import com.jalrolix.xgaming.view.base.BaseViewHolder

class SelectAccountBottomSheet : BottomSheetDialogFragment() {

    /**
     * Local form of the active account's number, set in onViewCreated before any rows are shown
     * and then read by setListAccount and by every holder, so no row may be bound before
     * onViewCreated runs.
     */
    private lateinit var currentNumberSelect: String
    var listener: Listener? = null
    private lateinit var accountAdapter: AccountAdapter
    lateinit var binding: BottomSheetSelectAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = BottomSheetSelectAccountBinding.inflate(inflater, container, false)
        binding.rvAccount.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter starts empty and is filled only by setListAccount, so the list shows
            // nothing until balances are available.
            accountAdapter = AccountAdapter()
            adapter = accountAdapter
        }
        binding.close.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        fun newInstance() = SelectAccountBottomSheet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no number is selected, the stored preference is used, with an empty string as its
        // default, which setListAccount treats as having no current account.
        currentNumberSelect = SCUtils.getSelectedPhoneNumber()
            ?: SharedPrefs.getInstance().get("SC_PHONE_NUMBER", String::class.java, "")
        // Convert the international prefix to the local "0" form
        if (currentNumberSelect.startsWith("+95")) {
            // For example, "+95123" becomes "0123", so it can be compared as-is with the msisdn
            // values in the balance list.
            currentNumberSelect = "0" + currentNumberSelect.substring(3)
        }

        val listBalance = AccountBalanceManager.getInstance().listBalance
        // A load is started only when nothing is cached; a cached list is shown straight away.
        if (listBalance == null || listBalance.isEmpty()) {
            binding.progressLoading.visible()
            AccountBalanceManager.getInstance()
                .loadBalance(requireContext(), object : AccountBalanceManager.LoadBalanceListener {
                    override fun onLoadBalance(list: ArrayList<SCLoyaltyBalanceModel>) {
                        super.onLoadBalance(list)
                        // The load finishes asynchronously, and context is null once the fragment
                        // is detached, so this check skips the update if the sheet was closed in
                        // the meantime.
                        if (view != null && context != null) {
                            binding.progressLoading.gone()
                            setListAccount(list)
                        }
                    }

                    override fun onLoadError() {
                        super.onLoadError()
                        binding.progressLoading.gone()
                    }
                })
        } else {
            setListAccount(AccountBalanceManager.getInstance().listBalance!!)
        }
    }

    fun setListAccount(list: ArrayList<SCLoyaltyBalanceModel>) {
        val listViettel = ArrayList<SCLoyaltyBalanceModel>()
        list.forEach {
            // The helper is given the international form, so a stored "0123" is checked as
            // "+95123", while the row itself keeps its stored msisdn.
            var msisdn = it.msisdn!!
            // Check the number in international form
            if (msisdn.startsWith("0")) {
                msisdn = "+95" + msisdn.substring(1)
            }
            if (PhoneNumberHelper.getInstant().isViettelNumber(msisdn)) {
                listViettel.add(it)
            }
        }
        // If a number is current, its row moves to index 0 and the others keep their order, so [A,
        // B, C] with C current becomes [C, A, B]. If none is current, the first row becomes
        // current, so it is marked Current and cannot be picked.
        if (currentNumberSelect.isNotEmpty()) {
            // Move the selected account to the top
            for (i in listViettel.indices) {
                if (listViettel[i].msisdn == currentNumberSelect) {
                    val data = listViettel.removeAt(i)
                    listViettel.add(0, data)
                    break
                }
            }
        } else if (listViettel.isNotEmpty()) {
            currentNumberSelect = listViettel[0].msisdn
        }

        accountAdapter.updateItems(listViettel)
    }


    inner class AccountAdapter : BaseAdapter<SCLoyaltyBalanceModel, AccountHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AccountHolder {
            val binding = ItemSelectAccountHomeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AccountHolder(binding)
        }

        override fun onBindViewHolder(holder: AccountHolder, position: Int) {
            holder.bindData(getItem(position)!!)
        }
    }

    inner class AccountHolder(private val holderBinding: ItemSelectAccountHomeBinding) :
        BaseViewHolder(holderBinding.root) {
        /**
         * The layout's original label is saved here so that a reused holder that last showed the
         * current label can put it back.
         */
        private val selectText: CharSequence = holderBinding.btnSelect.text
        init {
            holderBinding.btnSelect.setOnClickListener {
                // The item is looked up at bindingAdapterPosition, so the tap uses the row as it
                // is bound now. A tap on the current row is ignored.
                if (accountAdapter.getItem(bindingAdapterPosition)!!.msisdn == currentNumberSelect) {
                    return@setOnClickListener
                }
                listener?.onSelectAccount(accountAdapter.getItem(bindingAdapterPosition)!!)
                dismiss()
            }
        }

        fun bindData(data: SCLoyaltyBalanceModel) {
            holderBinding.tvPhone.text = data.msisdn ?: ""
            // Rows are matched on their stored msisdn, so a row counts as current only when that
            // number has the same form as currentNumberSelect.
            if (currentNumberSelect == data.msisdn) {
                // Both branches set the background, text colour and label because holders are
                // reused across rows.
                holderBinding.btnSelect.setBackgroundColorAndPress(
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                )
                holderBinding.btnSelect.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.v5_main_color
                    )
                )
                holderBinding.btnSelect.setText(R.string.current)
                holderBinding.root.isSelected = true
            } else {
                holderBinding.btnSelect.setBackgroundColorAndPress(
                    ContextCompat.getColor(requireContext(), R.color.v5_main_color),
                    ContextCompat.getColor(requireContext(), R.color.v5_main_color)
                )
                holderBinding.btnSelect.setTextColor(Color.WHITE)
                holderBinding.btnSelect.text = selectText
                holderBinding.root.isSelected = false
            }
        }
    }


    interface Listener {
        /**
         * Both callbacks have empty defaults, so a listener overrides only the ones it needs.
         */
        fun onSelectAccount(data: SCLoyaltyBalanceModel) {}

        fun onDismiss() {}
    }

    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by back press or by tapping outside does not go through dismiss, so onDismiss
        // is also reported from here.
        listener?.onDismiss()
    }
}
