/*
 * Shows one tab of a community's people, either ordinary members or admins, and lets an admin
 * promote, demote or remove them or lets the user leave the community. The community and tab index
 * arrive through the fragment arguments and are read once in initView, which fills listMember and
 * hands it to MemberCommunityAdapter. A member tap opens a bottom-sheet menu, and each chosen
 * action calls CommunityApi, shows the loading view until onComplete, then edits listMember and
 * the matching list on currentCommunity. After a change, ManageMemberActivity is told which tab to
 * refresh, and sticky EventBus events let other screens reload.
 */
package com.jalrolix.mocha.module.community.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrolix.mocha.adapter.BaseAdapter
import com.jalrolix.mocha.adapter.dialog.BottomSheetMenuAdapter
import com.jalrolix.mocha.app.ApplicationController
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentMemberCommunityBinding
import com.jalrolix.mocha.common.api.base.ApiCallbackV2
import com.jalrolix.mocha.database.model.ItemContextMenu
import com.jalrolix.mocha.helper.Constants
import com.jalrolix.mocha.module.community.activity.ListCommunityActivity
import com.jalrolix.mocha.module.community.activity.ManageMemberActivity
import com.jalrolix.mocha.module.community.adapter.MemberCommunityAdapter
import com.jalrolix.mocha.module.community.event.ReloadListCommunity
import com.jalrolix.mocha.module.community.event.ReloadMemberEvent
import com.jalrolix.mocha.module.community.listener.OnClickMemberListener
import com.jalrolix.mocha.module.community.model.CommunityModel
import com.jalrolix.mocha.module.community.model.UserModel
import com.jalrolix.mocha.module.community.model.response.BaseResponse
import com.jalrolix.mocha.module.community.utils.CommunityApi
import com.jalrolix.mocha.module.keeng.widget.CustomLinearLayoutManager
import com.jalrolix.mocha.module.keeng.widget.DividerItemDecoration
import com.jalrolix.mocha.ui.dialog.BottomSheetDialog
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener
import com.jalrolix.mocha.v5.dialog.DialogConfirm
import com.jalrolix.mocha.v5.home.base.BaseDialogFragment
import com.jalrolix.mocha.v5.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class ListMemberFragment : Fragment(), OnClickMemberListener {

    /**
     * Inflated on first access and kept for the fragment's lifetime, so onCreateView returns this
     * same root view every time it runs.
     */
    val binding: FragmentMemberCommunityBinding by lazy {
        FragmentMemberCommunityBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Comes from the "TAB_TYPE" argument; 0 means the member tab and 1 means the admin tab. A
     * missing key reads as 0, which selects the member tab.
     */
    var currentTab = 0
    var mAdapter: MemberCommunityAdapter? = null
    val mLayoutManager by lazy { CustomLinearLayoutManager(activity) }
    var currentCommunity: CommunityModel? = null
    var isAdmin = false
    /**
     * The rows currently shown in this tab. initView fills it with a fresh copy, but
     * updateListMember points it at the model's own list, so removals then change that list in
     * place.
     */
    var listMember: ArrayList<UserModel> = arrayListOf()
    internal val mApp: ApplicationController by lazy {
        ApplicationController.self()
    }

    /**
     * Only written by showDialogLeaveCommunity, together with isAdmin, just before it picks which
     * dialog to show.
     */
    var sizeAdmin = 0

    /**
     * The open bottom sheet, if any, so a new tap can cancel it before replacing it.
     */
    var dialog: BottomSheetDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Requires a "DATA" argument holding a CommunityModel, because currentCommunity is
     * dereferenced with !! right after parsing; any other type is ignored and then fails there.
     */
    private fun initView() {
        arguments?.apply {
            try {
                getSerializable("DATA")?.let {
                    if (it is CommunityModel) {
                        currentCommunity = it
                    }
                }
            } catch (e: Exception) {

            }
            currentTab = getInt("TAB_TYPE")
        }
        listMember = arrayListOf()
        if (currentTab == TAB_MEMBER) {
            currentCommunity!!.listMember?.let { listMember.addAll(it) }
        } else {
            // On the admin tab each admin object is flagged isAdmin before being listed, which
            // changes the shared model objects themselves.
            currentCommunity!!.listAdmin?.forEach { admin ->
                admin.isAdmin = true
                listMember.add(admin)
            }
        }
        // Must run before the adapter is built because the adapter takes avatarBitmaps as its
        // colour array.
        initAvatarColor()
        mAdapter = MemberCommunityAdapter(this@ListMemberFragment).apply {
            setTypeTab(currentTab)
            setArrColor(avatarBitmaps)
        }
        binding.rcvMember.apply {
            isNestedScrollingEnabled = false
            adapter = mAdapter
            layoutManager = mLayoutManager
            // The guard keeps dividers from stacking when initView runs again on the same
            // RecyclerView.
            if (itemDecorationCount == 0) addItemDecoration(
                DividerItemDecoration(
                    ApplicationController.self(),
                    R.drawable.divider_default
                )
            )
        }

        mAdapter?.updateItems(listMember)

    }

    /**
     * These property initialisers run when the fragment is constructed, so the lists exist before
     * initView uses them even though they are declared below it.
     */
    private val avatarBitmaps = ArrayList<Bitmap>(10)
    private val avatar = ArrayList<Drawable>(10)
    private val avatarDefaultColor = arrayOf(
        "#93D0AC",
        "#FFED46",
        "#FFCC99",
        "#82D554",
        "#F38AA5",
        "#B98215",
        "#CB95C3",
        "#007DB6",
        "#01B199",
        "#f68d76"
    )

    private fun initAvatarColor() {
        // The bound of 10 matches the ten entries in avatarDefaultColor, so adding a colour means
        // changing both. Each call rebuilds the ten bitmaps.
        avatar.clear()
        avatarBitmaps.clear()
        for (i in 0 until 10) {

            // Both gradient stops use the same colour, so each drawable is a solid square; for
            // example, index 0 becomes a plain #93D0AC fill.
            avatar.add(GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor(avatarDefaultColor[i]),
                    Color.parseColor(avatarDefaultColor[i])
                )
            ).apply {
                setSize(50, 50)
            })

            // Each drawable is painted into its own 50 by 50 bitmap whose bounds match the canvas,
            // which gives the adapter ten ready-made colour tiles.
            avatarBitmaps.add(
                Bitmap.createBitmap(50, 50, Constants.IMAGE_CACHE.BITMAP_CONFIG)
                    .apply {
                        Canvas(this).run {
                            avatar[i].setBounds(
                                0,
                                0,
                                this.width,
                                this.height
                            )
                            avatar[i].draw(this)
                        }
                    })
        }
    }

    companion object {
        /**
         * The bundle is expected to carry the "DATA" and "TAB_TYPE" keys that initView reads.
         */
        fun newInstance(arg: Bundle?): ListMemberFragment {
            val fragment = ListMemberFragment()
            fragment.arguments = arg
            return fragment
        }

        private const val TAB_MEMBER = 0
        private const val TAB_ADMIN = 1
    }

    override fun onClickMember(member: UserModel?) {
        showDialogClickMember(member)
    }

    /**
     * Builds the menu fresh for each tap: view profile is always listed, and the role and remove
     * entries are added only for a community admin acting on someone other than themselves.
     */
    private fun showDialogClickMember(member: UserModel?) {
        dialog?.cancel()
        dialog = BottomSheetDialog(requireActivity())
        val menus = ArrayList<ItemContextMenu>()
        menus.add(
            ItemContextMenu(
                requireActivity().getString(R.string.view_profile),
                R.drawable.ic_view_profile,
                null,
                689
            )
        )

        // A null community gives null here, which the check below treats as not admin.
        val isAdminCommunity = currentCommunity?.checkAdminCommunity()
        // Compares the signed-in account's number with the tapped member's username, so admins get
        // no role or remove options on their own row.
        val isCurrentUser = ApplicationController.self()
            .reengAccountBusiness.jidNumber == member?.username

        // chi admin moi duoc thay xoa hoac phong quyen
        if (isAdminCommunity == true && !isCurrentUser) {
            // The admin tab offers demote (691), while the member tab offers promote (690); both
            // tabs also offer remove (695).
            if (TAB_ADMIN == currentTab) {
                menus.add(
                    ItemContextMenu(
                        requireActivity().getString(R.string.label_remove_admin_right),
                        R.drawable.ic_make_admin,
                        null,
                        691
                    )
                )
                menus.add(
                    ItemContextMenu(
                        requireActivity().getString(R.string.kick_admin_community),
                        R.drawable.ic_remove_member,
                        null,
                        695
                    )
                )
            } else {
                menus.add(
                    ItemContextMenu(
                        requireActivity().getString(R.string.make_admin_community),
                        R.drawable.ic_make_admin,
                        null,
                        690
                    )
                )
                menus.add(
                    ItemContextMenu(
                        requireActivity().getString(R.string.kick_admin_community),
                        R.drawable.ic_remove_member,
                        null,
                        695
                    )
                )
            }
        }

        val contentView: View = requireActivity().layoutInflater
            .inflate(R.layout.dialog_more_tab_video, null, false)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        val menuAdapter = BottomSheetMenuAdapter(menus)
        menuAdapter.setGroupMode(true)
        menuAdapter.setRecyclerClickListener(object : RecyclerClickListener {
            override fun onClick(v: View?, pos: Int, obj: Any?) {
                // The sheet closes before any request starts. The actionTag values link each menu
                // entry to one branch of the when below.
                dialog?.dismiss()
                if (obj is ItemContextMenu) {
                    when (obj.actionTag) {
                        690 -> requestSetRoleMember(true, member)
                        691 -> requestSetRoleMember(false, member)
                        // A null member or username becomes an empty string, which
                        // requestRemoveMember rejects without a network call.
                        695 -> requestRemoveMember(member?.username ?: "")
                    }
                }
            }

            override fun onLongClick(v: View?, pos: Int, obj: Any?) {

            }
        })
        BaseAdapter.setupVerticalMenuRecycler(
            activity,
            recyclerView,
            null,
            menuAdapter,
            true
        )
        dialog?.setContentView(contentView)
        dialog?.show()
    }

    /**
     * Removes one user from the community on the server, and only then from the local list;
     * onError just shows a toast, so the list stays as it was.
     */
    internal fun requestRemoveMember(msisdnMember: String) {
        if (msisdnMember.isEmpty()) {
            return
        }
        // Paired with loadFinish in onComplete, so the loading view is hidden after both success
        // and error.
        binding.loadingView.loadBegin()
        CommunityApi.getInstance().removeMemberCommunity(
            currentCommunity!!.id,
            msisdnMember,
            object : ApiCallbackV2<BaseResponse> {
                override fun onError(s: String?) {
                    ToastUtils.showToast(
                        ApplicationController.self(),
                        R.string.e500_internal_server_error
                    )

                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }

                override fun onSuccess(msg: String?, result: BaseResponse?) {
                    if (result != null && result.isSuccess) {
                        // Called with default flags, so ManageMemberActivity is not told; only the
                        // local list, the model and the sticky reload event change.
                        removeMember(msisdnMember)
                    } else {
                        ToastUtils.showToast(
                            mApp, msg ?: mApp.getString(R.string.e601_error_but_undefined)
                        )
                    }
                }
            }
        )
    }

    /**
     * Drops every row with this username from the current tab, writes the list back to the
     * matching field of currentCommunity, and optionally asks ManageMemberActivity to refresh the
     * other tab.
     */
    private fun removeMember(
        msisdnMember: String,
        isRequestSetRole: Boolean = false,
        isAuthorAdmin: Boolean = false
    ) {
        // Walking backwards keeps removeAt from shifting entries that are still to be checked, so
        // duplicate usernames are all removed.
        for (i in listMember.size - 1 downTo 0) {
            if (listMember[i].username == msisdnMember) {
                listMember.removeAt(i)
            }
        }
        mAdapter?.updateItems(listMember)
        if (currentTab == TAB_MEMBER) {
            currentCommunity?.listMember = listMember
        } else {
            currentCommunity?.listAdmin = listMember
        }
        // After a promote the admin tab is refreshed, and after a demote the member tab is,
        // because the user moved there.
        if (isRequestSetRole && activity is ManageMemberActivity) {
            if (isAuthorAdmin) {
                (activity as ManageMemberActivity).updateMember(TAB_ADMIN, currentCommunity!!)
            } else {
                (activity as ManageMemberActivity).updateMember(TAB_MEMBER, currentCommunity!!)
            }
        }
        // Posted sticky so a subscriber that registers later still receives the latest reload.
        EventBus.getDefault().postSticky(ReloadMemberEvent())

    }

    /**
     * A null user or empty username returns before any request; a null username that is not empty
     * becomes an empty string below.
     */
    internal fun requestSetRoleMember(isAuthorAdmin: Boolean, userModel: UserModel?) {
        if (userModel == null || userModel.username?.isEmpty() == true) {
            return
        }
        // Promote sends role "1" and demote sends role "2".
        val role = if (isAuthorAdmin) "1" else "2"
        val msisdnMember = userModel.username ?: ""
        binding.loadingView.loadBegin()
        CommunityApi.getInstance().setRoleMemberCommunity(
            currentCommunity!!.id,
            msisdnMember,
            role,
            object : ApiCallbackV2<BaseResponse> {
                override fun onError(s: String?) {
                    ToastUtils.showToast(
                        ApplicationController.self(),
                        R.string.e500_internal_server_error
                    )
                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }

                override fun onSuccess(msg: String?, result: BaseResponse?) {
                    if (result != null && result.isSuccess) {
                        // The user is first added to the destination list on the model, then
                        // removeMember takes them out of this tab's list. For example, a promote
                        // on the member tab adds them to listAdmin and drops them from listMember.
                        if (isAuthorAdmin) {
                            currentCommunity?.listAdmin?.add(userModel)
                        } else {
                            // remove relies on UserModel equality, while removeMember below
                            // matches rows by username.
                            currentCommunity?.listAdmin?.remove(userModel)
                            currentCommunity?.listMember?.add(userModel)
                        }
                        removeMember(msisdnMember, isRequestSetRole = true, isAuthorAdmin)
                    } else {
                        ToastUtils.showToast(
                            mApp, msg ?: mApp.getString(R.string.e601_error_but_undefined)
                        )
                    }

                }
            }
        )
    }

    /**
     * Replaces the shown rows with the chosen list from the new model without copying it; a null
     * list becomes an empty one.
     */
    fun updateListMember(model: CommunityModel) {
        currentCommunity = model
        listMember = (if (currentTab == TAB_MEMBER) model.listMember else model.listAdmin) ?: arrayListOf()
        mAdapter?.updateItems(listMember)
    }


    var dialogAuthorize: DialogConfirm? = null
    var dialogConfirmLeave: DialogConfirm? = null

    /**
     * Returns early when the fragment has no live activity, and closes any earlier confirm dialogs
     * so only one stays open.
     */
    internal fun showDialogLeaveCommunity() {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        dialogAuthorize?.dismissAllowingStateLoss()
        dialogConfirmLeave?.dismissAllowingStateLoss()

        isAdmin = currentCommunity?.checkAdminCommunity() ?: false
        sizeAdmin = currentCommunity?.listAdmin?.size ?: 0

        // A sole admin must hand over the role before leaving. For example, an admin with
        // listAdmin size 1 sees the authorize dialog, while an admin with size 2 or any non-admin
        // sees the leave confirmation.
        if (isAdmin && sizeAdmin == 1) {
            // phan quyen cho user khac
            showDialogAuthorize()
        } else {
            dialogConfirmLeave = DialogConfirm.newInstance(
                activity?.getString(R.string.title_leave_community),
                activity?.getString(R.string.desc_confirm_leave),
                0,
                R.string.cancel,
                R.string.confirm,
                R.color.v5_main_color
            )
            // Neither the back button nor an outside tap closes the dialog; only its buttons do.
            dialogConfirmLeave!!.isCancelable = false
            dialogConfirmLeave!!.setCancelTouchOutSide(false)
            dialogConfirmLeave!!.setSelectListener(object : BaseDialogFragment.DialogListener {
                override fun dialogLeftClick() {

                }

                override fun dialogRightClick(type: Int) {
                    // Only the right button does anything; the left button just closes the dialog.
                    requestLeaveCommunity()
                }

            })
            dialogConfirmLeave!!.show(requireActivity().supportFragmentManager, "")
        }

    }

    /**
     * Shown instead of the leave confirmation when the current user is the only admin.
     */
    private fun showDialogAuthorize() {
        dialogAuthorize = DialogConfirm.newInstance(
            activity?.getString(R.string.title_leave_community),
            activity?.getString(R.string.desc_authorize_member),
            1,
            R.string.cancel,
            R.string.text_authorize,
            R.color.v5_main_color
        )
        dialogAuthorize!!.isCancelable = false
        dialogAuthorize!!.setCancelTouchOutSide(false)
        dialogAuthorize!!.setSelectListener(object : BaseDialogFragment.DialogListener {
            override fun dialogLeftClick() {

            }

            override fun dialogRightClick(type: Int) {

            }

        })
        dialogAuthorize!!.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Leaves the current community and, on success, tells other screens to reload their community
     * lists and opens the community list screen.
     */
    private fun requestLeaveCommunity() {
        binding.loadingView.loadBegin()
        CommunityApi.getInstance().leaveCommunity(
            currentCommunity!!.id,
            object : ApiCallbackV2<BaseResponse> {
                override fun onError(s: String?) {
                    ToastUtils.showToast(
                        ApplicationController.self(),
                        R.string.e500_internal_server_error
                    )
                }

                override fun onComplete() {
                    binding.loadingView.loadFinish()
                }

                override fun onSuccess(msg: String?, result: BaseResponse?) {
                    if (result != null && result.isSuccess) {
                        // Sticky, so the community list screen gets the reload even if it
                        // subscribes after this event is posted.
                        EventBus.getDefault().postSticky(ReloadListCommunity())
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            msg ?: ApplicationController.self().getString(R.string.sc_success)
                        )
                        // The toast above uses the application context, so it still shows if the
                        // fragment has lost its activity; in that case navigation is skipped.
                        val currentActivity = activity ?: return
                        val intent = Intent(currentActivity, ListCommunityActivity::class.java)
                        // NEW_TASK is added before the list screen is started from the fragment's
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        currentActivity.startActivity(intent)
                    } else {
                        ToastUtils.showToast(
                            ApplicationController.self(),
                            msg ?: ApplicationController
                                .self().getString(R.string.e601_error_but_undefined)
                        )
                    }
                }
            }
        )
    }


}
