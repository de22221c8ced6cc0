/*
 * Collects Kotlin extension functions used across the app for reading Intent and Bundle extras on
 * both old and new Android APIs, for checking network and permission state, and for launching
 * share, store, link and in-app review flows from an Activity. Most receivers are nullable, and
 * each function turns a null or dying receiver into an early return or a fixed result instead of
 * throwing. The Activity helpers first pass through isActivityAlive before starting any other
 * activity. Separate groups handle date formatting, URL encoding, MD5 and Triple DES string
 * hashing and encryption, density unit conversion, and View visibility and click wiring.
 */
package com.telsalor.apptool.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.telsalor.apptool.listener.OnSingleClickListener
import com.jalrolix.mocha.app.R

import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec

fun Intent?.printInfo(tag: String = "") {
}

/**
 * Clears both extras and data, so later reads of the same Intent see neither the old payload nor
 * its URI.
 */
fun Intent?.resetExtras(tag: String = "") {
    if (this == null) return
    replaceExtras(Bundle())
    data = null
}

/**
 * API 33+ uses the typed lookup, which yields null when the stored value is not a clazz. Older
 * APIs fall back to the untyped call, where the cast to the erased T is unchecked. Any thrown
 * exception is printed and becomes null.
 */
fun <T : Serializable> Intent?.getSerializableNew(key: String, clazz: Class<T>): T? {
    if (this == null) return null
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getSerializableExtra(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            this.getSerializableExtra(key) as? T
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Only the container is checked as an ArrayList; because of type erasure the element type T is
 * never checked here, so a wrong element type shows up only when the caller reads an item.
 */
fun <T : Serializable> Intent?.getSerializableArrayList(key: String): ArrayList<T>? {
    if (this == null) return null
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getSerializableExtra(key, java.util.ArrayList::class.java) as? ArrayList<T>
        } else {
            @Suppress("DEPRECATION")
            this.getSerializableExtra(key) as? ArrayList<T>
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Bundle?.printInfo(tag: String = "") {
}

/**
 * Same branching as the Intent version: a typed lookup on API 33+, an unchecked cast before that,
 * and null on any exception.
 */
fun <T : Serializable> Bundle?.getSerializableNew(key: String, clazz: Class<T>): T? {
    if (this == null) return null
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getSerializable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            this.getSerializable(key) as? T
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Same as the Intent list reader; only the ArrayList type is checked, never its elements.
 */
fun <T : Serializable> Bundle?.getSerializableArrayList(key: String): ArrayList<T>? {
    if (this == null) return null
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getSerializable(key, java.util.ArrayList::class.java) as? ArrayList<T>
        } else {
            @Suppress("DEPRECATION")
            this.getSerializable(key) as? ArrayList<T>
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun Context?.isConnectedNetwork(): Boolean {
    if (this == null) return false
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On API 23+ a missing active network gives null capabilities, and the == true comparison
    // turns that into false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetworkInfo = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return activeNetworkInfo?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } else {
        @Suppress("DEPRECATION") val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isConnected == true
    }
}

@RequiresPermission(Manifest.permission.RECORD_AUDIO)
fun Context.hasRecordAudioPermission(): Boolean = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

/**
 * Before API 33 there is no runtime notification permission, so the app-level
 * notifications-enabled setting is used in its place.
 */
fun Context.hasNotificationPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    } else {
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.areNotificationsEnabled()
    }
}

/**
 * An activity that is finishing or destroyed counts as dead, so callers skip startActivity and
 * dialog work on it.
 */
fun Activity?.isActivityAlive(): Boolean {
    if (this == null) return false
    if (isDestroyed) return false
    if (isFinishing) return false
    return true
}

/**
 * The dialog is returned unshown; the caller must show and dismiss it.
 */
fun Activity.getProgressLoadingDialog(): AlertDialog {
    val alertDialogBuilder = AlertDialog.Builder(this)

    // Inflate the layout
    val layoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view: View = layoutInflater.inflate(R.layout.layout_progress, null)

    // Set the layout to the AlertDialog builder
    alertDialogBuilder.setView(view)

    // Create the AlertDialog object
    val alertDialog = alertDialogBuilder.create()
    // A transparent window background leaves only the inflated progress layout visible.
    alertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    // Not cancelable, so back presses and outside taps cannot dismiss it.
    alertDialog.setCancelable(false)
    return alertDialog
}

@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun Activity?.isNetworkAvailable(): Boolean {
    // Any exception while querying connectivity makes this function return true.
    if (this == null || isFinishing || isDestroyed) return false
    return try {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        activeNetworkInfo != null && activeNetworkInfo.isConnected
    } catch (e: Exception) {
        true
    }
}

fun Activity?.shareApp() {
    if (isActivityAlive().not()) return

    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    // Add app link
    val strAppLink = "https://play.google.com/store/apps/details?id=com.example.app"
    shareIntent.putExtra(Intent.EXTRA_TEXT, strAppLink)
    // createChooser always shows the system picker, even when a default app for text is set.
    this?.startActivity(Intent.createChooser(shareIntent, "Share"))
}

fun Activity?.openPlayStore() {
    if (isActivityAlive().not()) return
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // The market scheme opens the store app; when no app handles it, ActivityNotFoundException
        // switches to the web URL below.
        intent.data = Uri.parse("market://details?id=com.example.app")
        this?.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
        this?.startActivity(intent)
    }
}

fun Activity?.feedbackApp() {
    if (isActivityAlive().not()) return
}

fun Activity?.openLink(url: String) {
    if (isActivityAlive().not()) return
    try {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        this?.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity?.rateApp() {
    if (isActivityAlive().not()) return
    // isActivityAlive returned true, so the receiver cannot be null at this point.
    this!!.reviewFromStore()
}

private fun Activity.reviewFromStore() {
    if (isActivityAlive().not()) return
    val reviewManager = ReviewManagerFactory.create(this)
    val request = reviewManager.requestReviewFlow()
    // Runs asynchronously; the launch below needs the ReviewInfo from a successful request.
    request.addOnCompleteListener { request ->
        if (request.isSuccessful) {
            // We got the ReviewInfo object
            Log.e("ReviewManager", "reviewFromStore request review ok")
            val reviewInfo = request.result
            val flow = reviewManager.launchReviewFlow(this, reviewInfo)
            flow.addOnCompleteListener { _ ->
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow:
                Log.e("ReviewManager", "reviewFromStore complete flow")
                // Runs whether or not a review was actually shown or submitted, since the
                // completion result does not report that.
                SharedPrefs.setRateAppSuccess(true)
            }
        } else {
            // There was a problem, log the error:
            val reviewException = request.exception as? ReviewException
            // A failure that is not a ReviewException logs -1 as its error code.
            Log.e("ReviewManager", "reviewFromStore request review fail" + (reviewException?.errorCode ?: -1).toString())
        }
    }
}

fun Activity?.openHistory() {
    if (isActivityAlive().not()) return
}

fun Activity?.shareText(content: String) {
    if (isActivityAlive().not()) return
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    shareIntent.putExtra(Intent.EXTRA_TEXT, content)
    this?.startActivity(Intent.createChooser(shareIntent, "Share Text"))
}

fun Activity?.shareImage(content: String) {
    if (isActivityAlive().not()) return
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "image/jpeg" // Set the MIME type for the image
    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(content))
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    this?.startActivity(Intent.createChooser(shareIntent, "Share Image"))
}

@RequiresPermission(value = Manifest.permission.POST_NOTIFICATIONS)
fun Activity?.isBypassPermission(): Boolean {
    // A null, finishing or destroyed activity yields true.
    var result = true
    if (this == null || isFinishing || isDestroyed) {
        result = true
    } else {
        // On API 33+ notification permission must be granted; on older APIs this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }
        // Record-audio permission is required on every API level; for example, API 30 with audio
        // granted gives true.
        if (result && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            result = false
        }
    }
    return result
}

fun Long.millis2StringLog(): String {
    // Uses the default locale and time zone; 0L in UTC formats as 1970-01-01 00:00:00. A new
    // formatter per call avoids sharing SimpleDateFormat across threads.
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return formatter.format(this)
}

fun Long.millis2StringTracking(): String {
    // Compact digits only; 0L in UTC gives 19700101000000.
    val formatter = SimpleDateFormat("yyyyMMddHHmmss")
    return formatter.format(this)
}

fun Long.millis2StringLogDebug(): String {
    // Adds milliseconds: 1500L in UTC gives 19700101000001500.
    val formatter = SimpleDateFormat("yyyyMMddHHmmssSSS")
    return formatter.format(this)
}

fun String?.urlEncode(charsetName: String): String? {
    // A null or empty receiver returns an empty string, not null.
    if (this.isNullOrEmpty()) return ""
    return try {
        URLEncoder.encode(this, charsetName) ?: ""
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        // An unknown charset name returns the input unchanged, so callers cannot tell encoded from
        // raw text.
        this
    } catch (e: Exception) {
        e.printStackTrace()
        this
    }
}

fun String?.urlEncode(): String? = urlEncode("UTF-8")

fun String.encryptMD5(): String {
    try {
        // Create MD5 Hash
        val digest = MessageDigest.getInstance("MD5")
        // Hashes the string's UTF-8 bytes, the Kotlin default for toByteArray.
        val messageDigest = digest.digest(toByteArray())

        // Create Hex String
        val hexString = StringBuffer()
        messageDigest.forEach { byte ->
            val text = Integer.toHexString(0xFF and byte.toInt() or 0x100)
            hexString.append(text.substring(1, 3))
        }
        // Always 32 lowercase hex characters when hashing succeeds; any exception yields an empty
        // string instead.
        return hexString.toString()
    } catch (e: Exception) {

    }
    return ""
}

fun String?.encrypt3DES(key: String): String {
    if (this.isNullOrEmpty()) return ""
    try {
        // The key is the 32-character MD5 hex text turned into 32 ASCII bytes, not the 16 raw
        // digest bytes.
        val md5Key = key.encryptMD5().toByteArray()
        val keyBytes = ByteArray(24) // DESede -> 192bit
        // Dùng 24 byte đầu tiên của MD5
        for (index in keyBytes.indices) {
            // Copies bytes 0 to 23 of those 32, the 24 bytes DESedeKeySpec needs.
            keyBytes[index] = md5Key[index]
        }
        val keySpec = DESedeKeySpec(keyBytes)
        val keyFactory = SecretKeyFactory.getInstance("DESede")
        val secretKey: SecretKey = keyFactory.generateSecret(keySpec)
        // The IV is fixed, so the same text and key always give the same ciphertext; decryption
        // must use the same IV.
        val iv = IvParameterSpec(ByteArray(8))
        val cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
        val plainTextBytes: ByteArray = this.toByteArray(Charset.forName("UTF-8"))
        val encryptedBytes = cipher.doFinal(plainTextBytes)
        val output = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        // Base64.DEFAULT inserts line breaks; removing them gives one continuous string. Any
        // failure returns an empty string.
        return output.replace("\r".toRegex(), "").replace("\n".toRegex(), "")
    } catch (e: Exception) {
    }
    return ""
}

fun Float.dp2px(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    // Adding 0.5 before truncation rounds positive results to the nearest pixel: density 2.75 and
    // 10f give 27.5 + 0.5, so 28.
    return (scale * this + 0.5f).toInt()
}

fun Float.px2dp(): Int {
    val scale = Resources.getSystem().displayMetrics.density
    // Reverse of dp2px with the same rounding: 28f at density 2.75 gives about 10.18 + 0.5, so 10.
    return (this / scale + 0.5f).toInt()
}

fun Float.sp2px(): Int {
    // scaledDensity includes the user's font-size setting, so sp results change with that setting
    // while dp results do not.
    val fontScale: Float = Resources.getSystem().displayMetrics.scaledDensity
    return (this * fontScale + 0.5f).toInt()
}

fun Float.px2sp(): Int {
    val fontScale: Float = Resources.getSystem().displayMetrics.scaledDensity
    return (this / fontScale + 0.5f).toInt()
}

/**
 * Wraps the lambda in OnSingleClickListener and calls it from onSingleClick; a null lambda still
 * installs the listener but does nothing.
 */
fun View.setOnSingleClickListener(onItemClick: ((v: View) -> Unit)? = null) {
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            onItemClick?.invoke(v)
        }
    })
}


fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Passes this view rather than the callback's argument; both refer to the same view.
 */
fun View.setOnSafeClickListener(onClickListener: View.OnClickListener) {
    setOnSingleClickListener {
        onClickListener.onClick(this)
    }
}

fun ImageView?.loadGif(resourceId: Int) {
    if (this == null) return
    // Glide.with(view) ties the request to the view's lifecycle; asGif requires resourceId to
    // point to an animated GIF resource.
    Glide.with(this)
        .asGif()
        .load(resourceId)
        .into(this)
}

fun Configuration?.printInfo() {
}
