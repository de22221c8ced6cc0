/*
 * Shows a community's settings screen, built from the CommunityModel passed in the arguments under
 * "DATA": avatar, name, a mute toggle, and either admin rows (edit, member count) or a management
 * row with the admin count. onViewCreated fills the views, wires the clicks, starts a member
 * fetch, then registers for sticky EventBus events that replace the model or trigger another
 * fetch. currentCommunity is the shared state read by every request, launched screen and event
 * handler. Leaving goes through a confirm dialog or, for a sole admin, a dialog that opens member
 * management.
 */
package com.jalrolix.mocha.module.community.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentSettingCommnunityBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.common.utils.image.ImageBusinessLoader
import com.jalrolix.mocha.helper.KeyboardUtils
import com.jalrolix.mocha.module.community.activity.AddMemberCommunityActivity
import com.jalrolix.mocha.module.community.activity.CommunityActivity
import com.jalrolix.mocha.module.community.activity.EditCommunityActivity
import com.jalrolix.mocha.module.community.activity.ManageMemberActivity
import com.jalrolix.mocha.module.community.event.ReloadListCommunity
import com.jalrolix.mocha.module.community.event.ReloadMemberEvent
import com.jalrolix.mocha.module.community.event.UpdateCommunityEvent
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.MemberProvisional
import com.jalrolix.mocha.module.community.model.response.BaseResponse
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import com.jalrolix.mocha.v5.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class  SettingCommunityFragment : Fragment(){
    /**
     * Both dialogs are kept in fields so showDialogLeaveCommunity can dismiss any earlier instance
     * before it builds a new one.
     */
    var dialogConfirmLeave: DialogConfirm?=null
    var dialogAuthorize: DialogConfirm?=null
    private val TAG = "SettingFragment"
    /**
     * Recomputed from currentCommunity in initView, the leave flow, the update event and after
     * each member fetch, so it follows the latest model.
     */
    var isAdmin = false
    var currentCommunity: CommunityModel? = null
    /**
     * onCreateView returns this same lazily inflated binding, and every view access in the
     * callbacks goes through it.
     */
    val binding by lazy { FragmentSettingCommnunityBinding.inflate(layoutInflater) }
    /**
     * Number of admins; 0 when the community or its admin list is null.
     */
    var sizeAdmin = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        loadDataMember()
        // Registration comes after initView so any pending sticky event, delivered on
        // registration, overwrites the argument model. The guard stops a second registration,
        // which EventBus rejects, when the view is rebuilt while the fragment stays attached.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Unregistering happens once, on detach, so the subscription outlives each view it was
        // registered for.
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        arguments?.apply {
            try {
                // A missing or wrongly typed value leaves currentCommunity null, and the views
                // then fall back to the placeholder avatar, an empty name and the mute label.
                val data = getSerializable("DATA")
                if (data != null && data is CommunityModel) {
                    currentCommunity = data
                }
            }catch (e:Exception){
                Log.e(TAG, "parseModel: ${e.message}", )
            }
        }
        KeyboardUtils.hideSoftInput(requireActivity())
        ImageBusinessLoader.loadImage(binding.ivAvatar,currentCommunity?.avatar,R.drawable.df_avatar_community)
        binding.tvName.text = currentCommunity?.name
        // This flag alone picks which rows are shown below.
        isAdmin = currentCommunity?.checkAdminCommunity()?:false
        val sizeMember = currentCommunity?.totalMember
         sizeAdmin = currentCommunity?.listAdmin?.size ?: 0
        // An admin sees the edit and member rows with the member count. Anyone else sees only the
        // management row, for example with 3 admins formatted into setting_community_management.
        if (isAdmin) {
            binding.layoutEditCommunity.visibility = View.VISIBLE
            binding.layoutMember.visibility = View.VISIBLE
            binding.layoutManagement.visibility = View.GONE
            binding.tvCountMember.text = ApplicationController.self().getString(R.string.setting_member, sizeMember)
        } else {
            binding.layoutEditCommunity.visibility = View.GONE
            binding.layoutMember.visibility = View.GONE
            binding.layoutManagement.visibility = View.VISIBLE
            binding.tvCountAdmin.text = ApplicationController.self().getString(R.string.setting_community_management, sizeAdmin)
        }
        // When notifications are off, the button shows ic_on_noti and text_unmute, the opposite of
        // the current state. requestSetupMute keeps the same mapping.
        val isOffNoti = currentCommunity?.isOffNoti ?: false
        binding.tvOffNoti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (isOffNoti) R.drawable.ic_on_noti else R.drawable.ic_off_noti, 0, 0)
        binding.tvOffNoti.text = activity?.getString( if (isOffNoti) R.string.text_unmute else R.string.text_mute)
        // Writes the name again, this time with an empty-string fallback instead of null.
        binding.tvName.text = currentCommunity?.name?:""
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.tvAddMember.setOnClickListener {
            // Each launched screen gets the current model as the "DATA" extra; the cast requires
            // the fragment to be attached.
            val intent = Intent(activity as Context, AddMemberCommunityActivity::class.java)
            intent.putExtra("DATA", currentCommunity)
            activity?.startActivity(intent)
        }
        binding.tvOffNoti.setOnClickListener {
            requestSetupMute()
        }
        binding.layoutEditCommunity.setOnClickListener {
            val intent = Intent(activity as Context, EditCommunityActivity::class.java)
            intent.putExtra("DATA", currentCommunity)
            activity?.startActivity(intent)
        }
        binding.layoutMember.setOnClickListener {
            val intent = Intent(activity as Context, ManageMemberActivity::class.java)
            intent.putExtra("DATA", currentCommunity)
            activity?.startActivity(intent)
        }
        binding.layoutManagement.setOnClickListener {
            val intent = Intent(activity as Context, ManageMemberActivity::class.java)
            intent.putExtra("DATA", currentCommunity)
            // ONE_TAB is set only on the non-admin path into ManageMemberActivity.
            intent.putExtra("ONE_TAB",true)
            activity?.startActivity(intent)
        }
        binding.layoutLeave.setOnClickListener {
            showDialogLeaveCommunity()
        }
    }

    private fun showDialogLeaveCommunity() {
        // Skips the dialog when detached or when the host is closing, since requireActivity would
        // fail or the dialog could not be shown.
        if (activity == null || requireActivity().isFinishing) return
        dialogAuthorize?.dismissAllowingStateLoss()
        dialogConfirmLeave?.dismissAllowingStateLoss()
        // Re-read here because loadDataMember may have replaced listAdmin since initView.
        isAdmin = currentCommunity?.checkAdminCommunity() ?: false
        sizeAdmin = currentCommunity?.listAdmin?.size ?: 0
        // Example: an admin with listAdmin of size 1 gets the authorize dialog; an admin among 2
        // admins, or any member, gets the leave confirmation.
        if (isAdmin && sizeAdmin == 1) {
            showDialogAuthorize()
        } else {
            dialogConfirmLeave =
                DialogConfirm.newInstance(
                    activity?.getString(R.string.title_leave_community),
                    activity?.getString(R.string.desc_confirm_leave),
                    0,
                    R.string.cancel,
                    R.string.confirm,
                    R.color.v5_main_color
                )
            // Not cancelable by back or outside touch, so only the buttons end it; the left
            // handler does nothing itself.
            dialogConfirmLeave!!.isCancelable = false
            dialogConfirmLeave!!.setCancelTouchOutSide(false)
            dialogConfirmLeave!!.setSelectListener(object :
                BaseDialogFragment.DialogListener {
                override fun dialogLeftClick() {
                }

                override fun dialogRightClick(value: Int) {
                    requestLeaveCommunity()
                }
            })
            dialogConfirmLeave!!.show(requireActivity().supportFragmentManager, "")

        }
    }

    private fun showDialogAuthorize() {
        dialogAuthorize =  DialogConfirm.newInstance(
            activity?.getString(R.string.title_leave_community),
            activity?.getString(R.string.desc_authorize_member),
            0,
            R.string.cancel,
            R.string.text_authorize,
            R.color.v5_main_color
        )
        dialogAuthorize!!.isCancelable = false
        dialogAuthorize!!.setCancelTouchOutSide(false)
        dialogAuthorize!!.setSelectListener(object :
            BaseDialogFragment.DialogListener {
            override fun dialogLeftClick() {
            }

            override fun dialogRightClick(value: Int) {
                // Casts the host to CommunityActivity, so this dialog relies on that host type.
                ManageMemberActivity.startManageMemberActivity(activity as CommunityActivity,currentCommunity)
            }
        })
        dialogAuthorize!!.show(requireActivity().supportFragmentManager, "")
    }

    private fun requestLeaveCommunity() {
        // The spinner shown here is hidden only in onComplete.
        binding.loadingView.loadBegin()
        // Dereferences currentCommunity, so leaving needs a parsed model.
        CommunityApi.getInstance().leaveCommunity(currentCommunity!!.id,
            object : ApiCallbackV2<BaseResponse> {
                override fun onError(errorMess: String?) {
                    ToastUtils.showToast(ApplicationController.self(),
                        R.string.e500_internal_server_error)
                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }

                override fun onSuccess(msg: String?, result: BaseResponse?) {
                    if (result != null && result.isSuccess) {
                        // Posted sticky so a community list registering later still receives the
                        // reload, then the host activity is closed.
                        EventBus.getDefault().postSticky(ReloadListCommunity())
                        ToastUtils.showToast(ApplicationController.self(),msg?: ApplicationController.self().getString(R.string.sc_success))
                        activity?.finish()
                    } else {
                        ToastUtils.showToast(ApplicationController.self(),msg?: ApplicationController.self().getString(R.string.e601_error_but_undefined))
                    }
                }
            })
    }

    private fun requestSetupMute() {
        binding.loadingView.loadBegin()
        val isOffNoti = currentCommunity?.isOffNoti ?: false
        // Example: notifications currently off (isOffNoti true) send type 0 to turn them on;
        // otherwise type 1 turns them off.
        val type = if (isOffNoti) 0 else 1
        CommunityApi.getInstance().setupNotification(currentCommunity!!.id,type,
            object : ApiCallbackV2<BaseResponse> {
                override fun onError(errorMess: String?) {
                    ToastUtils.showToast(ApplicationController.self(),
                        R.string.e500_internal_server_error)
                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }

                override fun onSuccess(msg: String?, result: BaseResponse?) {
                    if (result != null && result.isSuccess) {
                        // Stores the sent type in the role model, then redraws from it: type 1
                        // means now off, so the button shows ic_on_noti and text_unmute as
                        // initView does.
                        currentCommunity?.roleModel?.notification = type
                        val offNoti = type == 1
                        binding.tvOffNoti.setCompoundDrawablesRelativeWithIntrinsicBounds(0, if (offNoti) R.drawable.ic_on_noti else R.drawable.ic_off_noti, 0, 0)
                        binding.tvOffNoti.text = activity?.getString( if (offNoti) R.string.text_unmute else R.string.text_mute)
                    } else {
                        ToastUtils.showToast(ApplicationController.self(),msg?: ApplicationController.self().getString(R.string.e601_error_but_undefined))
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUpdateCommunityEvent(event: UpdateCommunityEvent){
        // Replaces the whole model but refreshes only name, avatar and, for admins, the member
        // count; row visibility is not switched here.
        currentCommunity = event.model
        binding.tvName.text = currentCommunity?.name
        ImageBusinessLoader.loadImage(binding.ivAvatar,currentCommunity?.avatar,R.drawable.df_avatar_community)
        val sizeMember = currentCommunity?.totalMember
        isAdmin = currentCommunity?.checkAdminCommunity() ?: false
        if (isAdmin) {
            binding.tvCountMember.text = ApplicationController.self().getString(R.string.setting_member, sizeMember)
        }
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event)
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReloadMemberEvent(event: ReloadMemberEvent){
        // Starts a fresh member fetch, whose result overwrites the model's member and admin lists.
        loadDataMember()
        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun loadDataMember() {
        binding.loadingView.loadBegin()
        // The id is passed even when currentCommunity is null.
        CommunityApi.getInstance().getMemberOfCommunity(currentCommunity?.id,object :
            ApiCallbackV2<MemberProvisional> {
            // Failures show nothing to the user; the spinner still relies on onComplete.
            override fun onError(s: String?) {

            }

            override fun onComplete() {
                binding.loadingView.loadFinish()
            }

            override fun onSuccess(msg: String?, result: MemberProvisional?) {
                if (result != null){
                    // Lists are replaced in place on the model, which the leave flow and launched
                    // screens read later.
                    currentCommunity?.listMember = result.lstMember
                    currentCommunity?.listAdmin = result.lstOwner
                    // totalMember is read after the lists are replaced, and the admin check is
                    // redone against the new admin list.
                    val sizeMember = currentCommunity?.totalMember
                    isAdmin = currentCommunity?.checkAdminCommunity()?:false
                     if (isAdmin){
                         binding.tvCountMember.text = ApplicationController.self().getString(R.string.setting_member, sizeMember)
                     }else{
                         binding.tvCountAdmin.text = ApplicationController.self().getString(R.string.setting_community_management, currentCommunity?.listAdmin?.size)
                     }
               }
            }

        })
    }
}
