/*
 * Maps the app's twelve data-binding layouts to their binding classes for androidx data binding. A
 * layout resource id is first turned into a small local id from 1 to 12. Then the root view's tag
 * must equal "layout/<name>_0" before the matching BindingImpl is built. Unknown layouts give
 * null, and the base adapters mapper is listed as a dependency for everything else. Reverse
 * lookups turn a tag into a layout id and a binding id into its name.
 */
package com.jalrolix.mocha.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.mocha.app.databinding.ActivityAdminPermissionBindingImpl;
import com.jalrolix.mocha.app.databinding.DialogConfirmV2BindingImpl;
import com.jalrolix.mocha.app.databinding.FragmentCallHistoryDetailBindingImpl;
import com.jalrolix.mocha.app.databinding.FragmentCommentPostBindingImpl;
import com.jalrolix.mocha.app.databinding.FragmentPlanBindingImpl;
import com.jalrolix.mocha.app.databinding.FragmentPublicChatBindingImpl;
import com.jalrolix.mocha.app.databinding.FragmentRegistrationSubmittedBindingImpl;
import com.jalrolix.mocha.app.databinding.FragmentSelfieWithPaperBindingImpl;
import com.jalrolix.mocha.app.databinding.ItemBenefitPlanBindingImpl;
import com.jalrolix.mocha.app.databinding.ItemEmptyXgBindingImpl;
import com.jalrolix.mocha.app.databinding.ItemInfoPlanBindingImpl;
import com.jalrolix.mocha.app.databinding.PopupChatBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because the lookup below answers 0 for layouts it does not hold.
   */
  private static final int LAYOUT_ACTIVITYADMINPERMISSION = 1;

  private static final int LAYOUT_DIALOGCONFIRMV2 = 2;

  private static final int LAYOUT_FRAGMENTCALLHISTORYDETAIL = 3;

  private static final int LAYOUT_FRAGMENTCOMMENTPOST = 4;

  private static final int LAYOUT_FRAGMENTPLAN = 5;

  private static final int LAYOUT_FRAGMENTPUBLICCHAT = 6;

  private static final int LAYOUT_FRAGMENTREGISTRATIONSUBMITTED = 7;

  private static final int LAYOUT_FRAGMENTSELFIEWITHPAPER = 8;

  private static final int LAYOUT_ITEMBENEFITPLAN = 9;

  private static final int LAYOUT_ITEMEMPTYXG = 10;

  private static final int LAYOUT_ITEMINFOPLAN = 11;

  private static final int LAYOUT_POPUPCHATBAR = 12;

  /**
   * Filled once in the static block, before any getDataBinder call can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin_permission, LAYOUT_ACTIVITYADMINPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_v2, LAYOUT_DIALOGCONFIRMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_history_detail, LAYOUT_FRAGMENTCALLHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment_post, LAYOUT_FRAGMENTCOMMENTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plan, LAYOUT_FRAGMENTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_public_chat, LAYOUT_FRAGMENTPUBLICCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_submitted, LAYOUT_FRAGMENTREGISTRATIONSUBMITTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selfie_with_paper, LAYOUT_FRAGMENTSELFIEWITHPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_benefit_plan, LAYOUT_ITEMBENEFITPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty_xg, LAYOUT_ITEMEMPTYXG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_info_plan, LAYOUT_ITEMINFOPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_chat_bar, LAYOUT_POPUPCHATBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key, so a positive value means the layout is one of
    // the twelve listed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout without a tag is treated as an error, not as a reason to return null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADMINPERMISSION: {
          // The tag must match exactly. For example, fragment_plan inflated with the tag
          // "layout/fragment_plan_0" gives FragmentPlanBindingImpl, and any other tag throws
          // IllegalArgumentException with the tag it received.
          if ("layout/activity_admin_permission_0".equals(tag)) {
            return new ActivityAdminPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_admin_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMV2: {
          if ("layout/dialog_confirm_v2_0".equals(tag)) {
            return new DialogConfirmV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLHISTORYDETAIL: {
          if ("layout/fragment_call_history_detail_0".equals(tag)) {
            return new FragmentCallHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTPOST: {
          if ("layout/fragment_comment_post_0".equals(tag)) {
            return new FragmentCommentPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAN: {
          if ("layout/fragment_plan_0".equals(tag)) {
            return new FragmentPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLICCHAT: {
          if ("layout/fragment_public_chat_0".equals(tag)) {
            return new FragmentPublicChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_public_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATIONSUBMITTED: {
          if ("layout/fragment_registration_submitted_0".equals(tag)) {
            return new FragmentRegistrationSubmittedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_submitted is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELFIEWITHPAPER: {
          if ("layout/fragment_selfie_with_paper_0".equals(tag)) {
            return new FragmentSelfieWithPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selfie_with_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBENEFITPLAN: {
          if ("layout/item_benefit_plan_0".equals(tag)) {
            return new ItemBenefitPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_benefit_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTYXG: {
          if ("layout/item_empty_xg_0".equals(tag)) {
            return new ItemEmptyXgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_xg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFOPLAN: {
          if ("layout/item_info_plan_0".equals(tag)) {
            return new ItemInfoPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_info_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCHATBAR: {
          if ("layout/popup_chat_bar_0".equals(tag)) {
            return new PopupChatBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_chat_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the table, so a caller can fall back to the dependency
    // mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked. No binding is built, so after the
    // check the method still returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_empty_xg_0" gives R.layout.item_empty_xg. A tag with no entry
    // gives null here, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so only id 0 gets a name, "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Bindings from the androidx base adapters are resolved by this extra mapper, not by this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder checks, and each value is the matching layout
   * resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_admin_permission_0", R.layout.activity_admin_permission);
      sKeys.put("layout/dialog_confirm_v2_0", R.layout.dialog_confirm_v2);
      sKeys.put("layout/fragment_call_history_detail_0", R.layout.fragment_call_history_detail);
      sKeys.put("layout/fragment_comment_post_0", R.layout.fragment_comment_post);
      sKeys.put("layout/fragment_plan_0", R.layout.fragment_plan);
      sKeys.put("layout/fragment_public_chat_0", R.layout.fragment_public_chat);
      sKeys.put("layout/fragment_registration_submitted_0", R.layout.fragment_registration_submitted);
      sKeys.put("layout/fragment_selfie_with_paper_0", R.layout.fragment_selfie_with_paper);
      sKeys.put("layout/item_benefit_plan_0", R.layout.item_benefit_plan);
      sKeys.put("layout/item_empty_xg_0", R.layout.item_empty_xg);
      sKeys.put("layout/item_info_plan_0", R.layout.item_info_plan);
      sKeys.put("layout/popup_chat_bar_0", R.layout.popup_chat_bar);
    }
  }
}
