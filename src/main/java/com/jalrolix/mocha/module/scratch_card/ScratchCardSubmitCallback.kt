/*
 * Turns the reply to a scratch-card claim submission into dialogs on the owning fragment. A 2xx
 * reply posts a sticky SCScratchCardEvent and then reads errorCode from the JSON body. Zero shows
 * a success dialog and resets the fragment, and any other code shows the body's result and
 * message. Non-2xx replies read result and message from the error body and fall back to a generic
 * server error, while transport failures show the fragment's default error dialog.
 */
package com.jalrolix.mocha.module.scratch_card

import android.graphics.Color
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.google.gson.JsonParser
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.module.selfcare.activity.ClaimScratchCardActivity
import com.jalrolix.mocha.module.selfcare.event.SCScratchCardEvent

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScratchCardSubmitCallback(private val fragment: RequestScratchCardFragment) : Callback<ResponseBody> {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // A reply that arrives after the fragment lost its context or view is dropped, because the
        // string lookups and dialogs below need both.
        if (fragment.context == null || fragment.view == null) {
            return
        }
        (fragment.activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
        if (response.isSuccessful) {
            // The event is posted before the body is parsed, so it goes out even when errorCode
            // later reports a failure; being sticky, it also reaches subscribers that register
            // afterwards.
            EventBus.getDefault()
                .postSticky(SCScratchCardEvent("create"))
            val responseString = response.body()?.string()
            try {
                val jsonResult = JsonParser.parseString(responseString)
                    .asJsonObject
                // A missing errorCode throws and falls to the outer catch, which shows a generic error.
                if (jsonResult["errorCode"].asInt == 0) {
                    val messageSuccess = fragment.getString(R.string.submission_scratch_card_success)
                    val titleSuccess = fragment.getString(R.string.sc_successful)

                    val dialogInfo = InfoScratchCardDialog.newInstance(
                        R.drawable.ic_tick_green,
                        titleSuccess,
                        ContextCompat.getColor(fragment.requireContext(), R.color.color_valid),
                        mascom.liveness.R.string.ok, R.string.mp_history,
                        colorNegativeButton = Color.parseColor("#4E7E95")
                    )
                    dialogInfo.setStringSpannable(
                        SpannableString(messageSuccess)
                    )

                    // Any button other than 1 switches ClaimScratchCardActivity to position 1.
                    dialogInfo.setCallback { button ->
                        if (button != 1)
                            (dialogInfo.activity as ClaimScratchCardActivity?)?.openPosition(1)

                    }
                    dialogInfo.show(fragment.childFragmentManager, "InfoScratchCardDialog")
                    // resetValue runs only when errorCode is 0, so every failure path leaves the
                    // fragment's values as they were.
                    fragment.resetValue()
                } else {
                    val errorResult: String
                    val errorMessage: String
                    // If either field is missing or not a primitive, the read throws, a generic
                    // error is shown instead and the method returns.
                    try {
                        errorResult = jsonResult["result"].asString
                        errorMessage = jsonResult["message"].asString
                    } catch (e: Exception) {
                        fragment.showDialogError(
                            fragment.getString(R.string.error),
                            fragment.getString(R.string.e500_internal_server_error)
                        )
                        // Returning here is what lets both vals count as assigned when the call
                        // below uses them.
                        return
                    }
                    fragment.showDialogError(errorResult, errorMessage)
                }
            } catch (e: Exception) {
                // A malformed response body shows a generic server-error dialog; after the state
                // is saved no dialog can be shown.
                if (!fragment.isStateSaved) fragment.showDialogError(
                    fragment.getString(R.string.error),
                    fragment.getString(R.string.e500_internal_server_error)
                )
            }
        } else {
            // Each field is overwritten one at a time, so an error body that has result but no
            // message shows that result with the generic message.
            var errorResult = fragment.getString(R.string.error)
            var errorMessage = fragment.getString(R.string.e500_internal_server_error)
            try {
                val jsonResult = JsonParser.parseString(response.errorBody()?.string())
                    .asJsonObject
                errorResult = jsonResult["result"].asString
                errorMessage = jsonResult["message"].asString
            } catch (e: Exception) {
                // Keep the values read so far
            }
            fragment.showDialogError(errorResult, errorMessage)
        }
    }

    /**
     * Unlike onResponse, this shows the error dialog before hiding the loading dialog.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (fragment.context == null || fragment.view == null) return

        fragment.showDialogError()

        (fragment.activity as BaseSlidingFragmentActivity?)?.hideLoadingDialog()
    }

}
