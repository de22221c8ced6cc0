/*
 * Keeps the loyalty balance list as a shared singleton, held in memory and saved in shared
 * preferences as JSON under "list_balance". The constructor restores the saved list.
 * getListAccount answers from memory when the list has items and otherwise fetches through
 * loadBalance, which updates both copies on success. clear empties only the memory copy, so the
 * next getListAccount fetches again.
 */
package com.jalrolix.mocha.business

import android.content.Context
import com.android.volley.Response
import com.google.gson.reflect.TypeToken
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful

class AccountBalanceManager {
    private var stateLoadBalance = 0
    var listBalance: ArrayList<SCLoyaltyBalanceModel>? = null
    constructor(){
        val listBalanceJson = ApplicationController.self().pref.getString("list_balance", null)
        listBalanceJson?.let {
            listBalance = ApplicationController.self().gson.fromJson(it, object : TypeToken<ArrayList<SCLoyaltyBalanceModel>>() {}.type)
        }
    }
    fun clear() {
        listBalance = null
        stateLoadBalance = 0
    }
    companion object {
        private var instance: AccountBalanceManager? = null
        fun getInstance(): AccountBalanceManager {
            // Creation is synchronized on the companion, so concurrent first calls make only one
            // instance.
            synchronized(this) {
                if (instance == null) {
                    instance = AccountBalanceManager()
                }
                return instance!!
            }
        }
    }

    fun loadBalance(context: Context, loadBalanceListener: LoadBalanceListener) {
        val wsscRestful = WSSCRestful(context)
        wsscRestful.getBalance(Response.Listener { response ->
            loadBalanceListener.onLoadBalance(response.data)
            listBalance = response.data
            ApplicationController.self()
                .pref.edit().putString("list_balance", ApplicationController.self()
                .gson.toJson(response.data)).apply()
        }, Response.ErrorListener {
            loadBalanceListener.onLoadError()
        })
    }
    fun getListAccount(context: Context, loadBalanceListener: LoadBalanceListener) {
        // if listBalance is empty
        if (listBalance == null || listBalance!!.isEmpty()) {
            loadBalance(context, loadBalanceListener)
        } else {
            loadBalanceListener.onLoadBalance(listBalance!!)
        }
    }
    interface LoadBalanceListener {
        /**
         * Both methods have empty default bodies, so an implementer overrides only the outcome it
         * needs.
         */
        fun onLoadBalance(list: ArrayList<SCLoyaltyBalanceModel>) {}
        fun onLoadError() {}
    }
}
