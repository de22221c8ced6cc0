/*
 * Shows the other members of one community in a list and filters them as the user types. onCreate
 * reads a CommunityModel from the "DATA" extra, then initView builds ten solid-colour avatar
 * bitmaps, sets up the adapter and pushes the full member list into liveData. Every list change,
 * whether full or filtered, goes through liveData, whose observer switches between the list and
 * the empty layout. Typing calls getListSearch, which posts its filtering to the main thread and
 * drops the result if the text has changed since. Tapping a member saves its username as a
 * non-contact when unknown and opens its contact detail screen.
 */
package com.jalrolix.mocha.module.community.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.CollectionUtils
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.activity.ContactDetailActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ActivitySearchMemberCommunityBinding
import com.jalrolix.mocha.database.model.PhoneNumber
import com.jalrolix.mocha.helper.Constants
import com.jalrolix.mocha.helper.KeyboardUtils
import com.jalrolix.mocha.module.community.adapter.MemberCommunityAdapter
import com.jalrolix.mocha.module.community.listener.OnClickMemberListener
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager
import com.jalrolix.mocha.module.keeng.widget.DividerItemDecoration

import java.util.Locale
import java.util.concurrent.Executors

class SearchMemberActivity : BaseSlidingFragmentActivity(), OnClickMemberListener {

    val binding by lazy { ActivitySearchMemberCommunityBinding.inflate(layoutInflater) }
    val mAdapter by lazy { MemberCommunityAdapter(this) }
    val mLayoutManager by lazy { CustomLinearLayoutManager(this) }

    var currentCommunity: CommunityModel? = null
    var listMember = arrayListOf<UserModel>()
    var listSearch = arrayListOf<UserModel>()

    var liveData = MutableLiveData<ArrayList<UserModel>>()

    /**
     * Holds one 50x50 bitmap per entry of avatarDefaultColor, in the same order; initAvatarColor
     * fills it and setArrColor hands it to the adapter.
     */
    private val avatarBitmaps = ArrayList<Bitmap>(10)
    private val avatar = ArrayList<Drawable>(10)
    private val avatarDefaultColor = arrayOf("#93D0AC", "#FFED46", "#FFCC99", "#82D554",
        "#F38AA5", "#B98215", "#CB95C3", "#007DB6", "#01B199", "#f68d76")

    /**
     * The 0..9 range matches the ten colours, and both gradient ends use the same colour, so each
     * drawable is flat. Each drawable is painted into a bitmap of its own size. A second call
     * would append ten more entries to both lists.
     */
    private fun initAvatarColor() {
        for (i in 0..9) {
            val colors = intArrayOf(Color.parseColor(avatarDefaultColor[i]), Color.parseColor(avatarDefaultColor[i]))
            val drawableBg = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            drawableBg.setSize(50, 50)
            avatar.add(drawableBg)
            val bitmap = Bitmap.createBitmap(50, 50, Constants.IMAGE_CACHE.BITMAP_CONFIG)
            val canvas = Canvas(bitmap)
            drawableBg.setBounds(0, 0, canvas.width, canvas.height)
            drawableBg.draw(canvas)
            avatarBitmaps.add(bitmap)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing or wrongly typed extra leaves currentCommunity null, and any exception is
        // swallowed. initView then shows the empty state.
        try {
            if (intent != null) {
                val data = intent.getSerializableExtra("DATA")
                if (data is CommunityModel) {
                    currentCommunity = data
                }
            }
        } catch (e: Exception) {

        }
        initView()

    }

    private fun initView() {
        initAvatarColor()
        // A null or empty list shows the empty layout with the search-empty texts. Any other list
        // shows the RecyclerView and goes to the adapter.
        liveData.observe(this, {
            if(CollectionUtils.isEmpty(it)){
                binding.tvTitleEmpty.text = getString(R.string.title_search_empty)
                binding.tvDescEmpty.text=getString(R.string.desc_search_history)
                binding.rcvMember.visibility=View.GONE
                binding.layoutEmpty.visibility=View.VISIBLE
            }else{
                binding.rcvMember.visibility=View.VISIBLE
                binding.layoutEmpty.visibility=View.GONE
                mAdapter.updateItems(it)
            }
        })
        KeyboardUtils.hideKeyboardWhenTouch(binding.rcvMember, this)
        //set adapter
        mAdapter.setArrColor(avatarBitmaps)
        binding.rcvMember.adapter = mAdapter
        binding.rcvMember.layoutManager = mLayoutManager
        binding.rcvMember.addItemDecoration(DividerItemDecoration(ApplicationController.self(), R.drawable.divider_default))
        // With no community, this is an empty list, which the observer shows as the empty state.
        listMember = currentCommunity?.listOtherMember ?: arrayListOf()
        liveData.value = listMember
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                listSearch.clear()
                // Clearing the field restores the full member list, and any other text starts a
                // filtered search.
                if (s.toString().isEmpty()) {
                    binding.ivClear.visibility = View.INVISIBLE
                    liveData.value = listMember
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    getListSearch(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.ivClear.setOnClickListener {
            binding.edtSearch.setText("")
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The executor thread only posts to the main looper, so the matching itself runs on the main
     * thread. The text check drops stale searches: typing "a" then "ab" quickly queues two
     * searches, and when the "a" one runs, the field reads "ab", so it returns. Matching is a
     * case-insensitive substring test on name or username in the default locale. For example, the
     * key "An" matches the name "Hoang Anh".
     */
    private fun getListSearch(searchKey: String) {
        var searchExecutor = Executors.newSingleThreadExecutor()
        val runnable = Runnable {
            Handler(Looper.getMainLooper()).post {
                if (binding.edtSearch.text.toString() != searchKey) return@post
                listSearch.clear()
                listMember.forEach { bean ->
                    val nameMatches = !TextUtils.isEmpty(bean.name) &&
                            bean.name?.lowercase(Locale.getDefault())!!.contains(searchKey.lowercase(Locale.getDefault()))
                    val usernameMatches = !TextUtils.isEmpty(bean.username) &&
                            bean.username?.lowercase(Locale.getDefault())?.contains(searchKey.lowercase(Locale.getDefault())) ?: false
                    if (nameMatches || usernameMatches) {
                        listSearch.add(bean)
                    }
                }
                // Posting listSearch itself means an empty result shows the empty layout.
                liveData.value = listSearch
            }
        }
        searchExecutor.execute(runnable)
        searchExecutor.shutdown()
    }

    /**
     * The username is used as the phone number. It is stored as a non-contact when the contact
     * business does not know it yet. The detail screen then opens with type 1 and that number.
     */
    override fun onClickMember(userModel: UserModel?) {
        val phoneNumber = userModel!!.username
        if (ApplicationController.self().contactBusiness.getExistNonContact(phoneNumber) == null) {
            val mNonContact = PhoneNumber(phoneNumber, phoneNumber)
            ApplicationController.self().contactBusiness.insertNonContact(mNonContact, false)
        }
        val intent = Intent(ApplicationController.self(), ContactDetailActivity::class.java)
        val bunde = Bundle()
        bunde.putInt("CONTACT_DETAIL_TYPE", 1)
        bunde.putString("number", phoneNumber)
        intent.putExtras(bunde)
        startActivity(intent)
    }
}
