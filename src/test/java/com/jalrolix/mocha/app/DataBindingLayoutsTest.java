/*
 * Inflates each listed data-binding layout through DataBindingUtil under Robolectric. For each one
 * it checks that the expected binding class comes back, that the binding is attached to its root
 * view, and that every public view field of that class is set.
 */
package com.jalrolix.mocha.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.mocha.app.databinding.ActivityAdminPermissionBinding;
import com.jalrolix.mocha.app.databinding.DialogConfirmV2Binding;
import com.jalrolix.mocha.app.databinding.FragmentCallHistoryDetailBinding;
import com.jalrolix.mocha.app.databinding.FragmentCommentPostBinding;
import com.jalrolix.mocha.app.databinding.FragmentPlanBinding;
import com.jalrolix.mocha.app.databinding.FragmentPublicChatBinding;
import com.jalrolix.mocha.app.databinding.FragmentRegistrationSubmittedBinding;
import com.jalrolix.mocha.app.databinding.FragmentSelfieWithPaperBinding;
import com.jalrolix.mocha.app.databinding.ItemBenefitPlanBinding;
import com.jalrolix.mocha.app.databinding.ItemEmptyXgBinding;
import com.jalrolix.mocha.app.databinding.ItemInfoPlanBinding;
import com.jalrolix.mocha.app.databinding.PopupChatBarBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void eachDataBindingLayoutInflatesThroughDataBindingUtilWithEveryBoundViewFilled()
            throws IllegalAccessException {
        // Each row pairs a layout resource id with the binding class DataBindingUtil should return
        // for it. A layout not listed here is not checked by this test.
        Object[][] layouts = {
                {R.layout.activity_admin_permission, ActivityAdminPermissionBinding.class},
                {R.layout.dialog_confirm_v2, DialogConfirmV2Binding.class},
                {R.layout.fragment_call_history_detail, FragmentCallHistoryDetailBinding.class},
                {R.layout.fragment_comment_post, FragmentCommentPostBinding.class},
                {R.layout.fragment_plan, FragmentPlanBinding.class},
                {R.layout.fragment_public_chat, FragmentPublicChatBinding.class},
                {R.layout.fragment_registration_submitted, FragmentRegistrationSubmittedBinding.class},
                {R.layout.fragment_selfie_with_paper, FragmentSelfieWithPaperBinding.class},
                {R.layout.item_benefit_plan, ItemBenefitPlanBinding.class},
                {R.layout.item_empty_xg, ItemEmptyXgBinding.class},
                {R.layout.item_info_plan, ItemInfoPlanBinding.class},
                {R.layout.popup_chat_bar, PopupChatBarBinding.class},
        };
        // The theme wrapper lets layouts that refer to AppTheme attributes resolve them during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Object[] layout : layouts) {
            Class<?> type = (Class<?>) layout[1];
            // A null parent with attach set to false inflates the layout on its own, and the
            // layout id alone selects the binding class.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            assertTrue(type.getSimpleName() + " from the mapper", type.isInstance(binding));
            // getBinding on the root must hand back this same binding, which proves the binding
            // was attached to that view.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Only fields declared on the binding class itself are read. Public fields of a View
            // type are the bound views, and all other fields are skipped.
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers()) && View.class.isAssignableFrom(field.getType())) {
                    // A null field means a view the binding expects was not found in the inflated
                    // layout.
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
