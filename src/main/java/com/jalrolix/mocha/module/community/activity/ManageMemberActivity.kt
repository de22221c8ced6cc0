/*
 * Shows the members of one community in a view pager, either as two tabs (all members and
 * administrators) or, with ONE_TAB, as a single administrator list with the tab strip hidden.
 * onCreate reads the community from the DATA extra, then loadDataMember fetches its member and
 * owner lists from CommunityApi. The lists are stored on that model, and only then are the
 * fragments built, so each fragment is created from a community whose lists are filled. A failed
 * or empty response shows a toast and closes the screen. updateMember replaces the held community
 * and forwards it to the tab chosen by its type.
 */
package com.jalrolix.mocha.module.community.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.ActivityManageMemberBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.module.community.fragment.ListMemberFragment
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.MemberProvisional
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.module.keeng.adapter.category.ViewPagerDetailAdapter
import com.jalrolix.mocha.v5.utils.ToastUtils
import java.util.ArrayList

class ManageMemberActivity : BaseSlidingFragmentActivity() {
    val binding: ActivityManageMemberBinding by lazy {
        ActivityManageMemberBinding.inflate(
            layoutInflater
        )
    }

    /**
     * Both stay null until initView runs after the member request succeeds. listMemberFragment
     * also stays null in one-tab mode, so every call through it must be null-safe.
     */
    private var listMemberFragment: ListMemberFragment? = null
    private var listAdminFragment: ListMemberFragment? = null
    val viewPagerAdapter: ViewPagerDetailAdapter by lazy {
        ViewPagerDetailAdapter(supportFragmentManager)
    }
    private var currentCommunity: CommunityModel? = null
    /**
     * True shows only the administrator list, with the admin management title and no tab strip.
     */
    private var oneTab: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (intent != null) {
            try {
                oneTab = intent.getBooleanExtra("ONE_TAB", false)
                val data = intent.getSerializableExtra("DATA")
                // Anything in DATA that is not a CommunityModel is ignored, which leaves
                // currentCommunity as it was.
                if (data is CommunityModel) {
                    currentCommunity = data
                }
            } catch (ex: Exception) {
                Log.e("ParseData", "initView: ")
            }

        }
        binding.tvTitle.text =
            getString(if (oneTab) R.string.title_admin_management else R.string.title_member)
        // The pager is not built here; initView is called from the success callback once the lists
        // are loaded.
        loadDataMember()
        initListener()
    }

    private fun initView() {
        // Page order is fixed. With two tabs, page 0 is all members (TAB_TYPE 0) and page 1 is the
        // administrators (TAB_TYPE 1). In one-tab mode the administrator list is the only page.
        if (!oneTab) {
            val bundle = Bundle()
            bundle.putSerializable("DATA", currentCommunity)
            bundle.putInt("TAB_TYPE", 0)
            listMemberFragment = ListMemberFragment.newInstance(bundle)
            viewPagerAdapter.addFragment(
                listMemberFragment!!, this.getString(R.string.sex_all)
            )
        }

        val bundle = Bundle()
        bundle.putSerializable("DATA", currentCommunity)
        bundle.putInt("TAB_TYPE", 1)
        listAdminFragment = ListMemberFragment.newInstance(bundle)
        viewPagerAdapter.addFragment(
            listAdminFragment!!, this.getString(R.string.text_managerment)
        )

        binding.viewPager.adapter = viewPagerAdapter
        if (!oneTab) {
            // Keeps both pages in memory, so switching tabs does not rebuild either list.
            binding.viewPager.offscreenPageLimit = 2
        }
        binding.viewPager.currentItem = 0
        if (oneTab) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivSearch.setOnClickListener {
            val intent = Intent(this, SearchMemberActivity::class.java)
            // Passes the community as last stored, including any model given to updateMember.
            intent.putExtra("DATA", currentCommunity)
            startActivity(intent)
        }
    }
    private fun loadDataMember() {
        binding.loadingView.loadBegin()
        CommunityApi.getInstance()
            .getMemberOfCommunity(
                currentCommunity!!.id, object : ApiCallbackV2<MemberProvisional> {
                    override fun onSuccess(msg: String?, result: MemberProvisional?) {
                        // With no result the server message is shown, or a generic error when that
                        // message is null, and the screen closes.
                        if (result == null) {
                            ToastUtils.showToast(
                                ApplicationController.self(),
                                msg ?: ApplicationController.self()
                                    .getString(R.string.e601_error_but_undefined)
                            )
                            this@ManageMemberActivity.finish()
                        } else {
                            val listMember: ArrayList<UserModel> = result.lstMember
                            val listOwner: ArrayList<UserModel> = result.lstOwner
                            // The fetched lists are written onto the held model before initView
                            // puts it into each fragment's arguments.
                            currentCommunity!!.listMember = listMember
                            currentCommunity!!.listAdmin = listOwner
                            initView()
                        }
                    }

                    override fun onError(s: String?) {
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            R.string.e500_internal_server_error
                        )
                        this@ManageMemberActivity.finish()
                    }

                    override fun onComplete() {
                        binding.loadingView.loadFinish()
                    }
                })
    }

    companion object {
        fun startManageMemberActivity(
            activity: AppCompatActivity?,
            currentCommunity: CommunityModel?,
            oneTab: Boolean = false
        ) {
            // Does nothing when either argument is null; oneTab defaults to the two-tab layout.
            if (activity != null && currentCommunity != null) {
                val intent = Intent(activity, ManageMemberActivity::class.java)
                intent.putExtra("DATA", currentCommunity)
                intent.putExtra("ONE_TAB", oneTab)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Any typeTab other than 0 goes to the administrator list. In one-tab mode typeTab 0 reaches
     * no fragment, because the member fragment was never created, but currentCommunity is still
     * replaced.
     */
    fun updateMember(typeTab: Int, model: CommunityModel) {
        currentCommunity = model
        if (typeTab == 0)
            listMemberFragment?.updateListMember(model)
        else
            listAdminFragment?.updateListMember(model)

    }
}
