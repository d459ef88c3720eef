/*
 * Maps this app's layouts, plus activity_common_list from the common module, to their binding
 * classes. getDataBinder builds a binding for a root view, getLayoutId turns a root tag back into
 * a layout id, and convertBrIdToString names variable ids. The androidx.databinding
 * DataBinderMapperImpl adds this mapper to its list.
 */
package com.evmelix.dfggcashier;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evmelix.common.BR;
import com.evmelix.dfggcashier.databinding.ActivityLaunchBindingImpl;
import com.evmelix.dfggcashier.databinding.ActivityLoginBindingImpl;
import com.evmelix.dfggcashier.databinding.ActivityMainBindingImpl;
import com.evmelix.dfggcashier.databinding.ActivityPaymentBindingImpl;
import com.evmelix.dfggcashier.databinding.ActivitySettingBindingImpl;
import com.evmelix.dfggcashier.databinding.DialogMoreListBottomBindingImpl;
import com.evmelix.dfggcashier.databinding.ItemOilGunLayoutBindingImpl;
import com.evmelix.dfggcashier.databinding.ItemOrderListLayoutBindingImpl;

/**
 * Finds the binding of a layout from the "layout/name_0" tag on its root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A root without a tag cannot be matched, so this fails before any layout is tried.
        if (tag == null) throw new RuntimeException("view must have a tag");
        // Both the layout id and the tag string must agree. A view inflated from one layout but
        // passed with another layout's id falls through to the exception at the end.
        if (layoutId == R.layout.activity_common_list && "layout/activity_common_list_0".equals(tag)) return new com.evmelix.common.databinding.ActivityCommonListBindingImpl(component, view);
        if (layoutId == R.layout.activity_launch && "layout/activity_launch_0".equals(tag)) return new ActivityLaunchBindingImpl(component, view);
        if (layoutId == R.layout.activity_login && "layout/activity_login_0".equals(tag)) return new ActivityLoginBindingImpl(component, view);
        if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) return new ActivityMainBindingImpl(component, view);
        if (layoutId == R.layout.activity_payment && "layout/activity_payment_0".equals(tag)) return new ActivityPaymentBindingImpl(component, view);
        if (layoutId == R.layout.activity_setting && "layout/activity_setting_0".equals(tag)) return new ActivitySettingBindingImpl(component, view);
        if (layoutId == R.layout.dialog_more_list_bottom && "layout/dialog_more_list_bottom_0".equals(tag)) return new DialogMoreListBottomBindingImpl(component, view);
        if (layoutId == R.layout.item_oil_gun_layout && "layout/item_oil_gun_layout_0".equals(tag)) return new ItemOilGunLayoutBindingImpl(component, view);
        if (layoutId == R.layout.item_order_list_layout && "layout/item_order_list_layout_0".equals(tag)) return new ItemOrderListLayoutBindingImpl(component, view);
        // Reached for a layout id not listed above, or for a tag that does not belong to that id.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every multi-view request, whatever the layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, which is not a valid resource id.
        if (tag == null) return 0;
        switch (tag) {
            // Each tag is "layout/" plus the layout name plus "_0", the same strings that
            // getDataBinder compares.
            case "layout/activity_common_list_0": return R.layout.activity_common_list;
            case "layout/activity_launch_0": return R.layout.activity_launch;
            case "layout/activity_login_0": return R.layout.activity_login;
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_payment_0": return R.layout.activity_payment;
            case "layout/activity_setting_0": return R.layout.activity_setting;
            case "layout/dialog_more_list_bottom_0": return R.layout.dialog_more_list_bottom;
            case "layout/item_oil_gun_layout_0": return R.layout.item_oil_gun_layout;
            case "layout/item_order_list_layout_0": return R.layout.item_order_list_layout;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only the _all id has a name; any other id gives null.
        return id == BR._all ? "_all" : null;
    }
}
