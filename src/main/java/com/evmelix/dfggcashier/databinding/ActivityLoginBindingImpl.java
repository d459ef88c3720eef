/*
 * Holds the login screen's view references and runs the data-binding dirty-flag cycle for a layout
 * that has no bound variables or observed fields. The public constructor collects the views by id
 * through mapBindings and passes them to ActivityLoginBinding, then tags the root and invalidates.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 * Invalidation sets the flags and requests a rebind, the pending check tests them, and execution
 * clears them without touching any view.
 */
package com.evmelix.dfggcashier.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evmelix.common.widget.roundview.RoundTextView;
import com.evmelix.dfggcashier.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is kept for the root
     * ConstraintLayout, so 13 ids plus the root fill the 14 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_user_login, 4);
        sViewsWithIds.put(R.id.et_account, 5);
        sViewsWithIds.put(R.id.line_account, 6);
        sViewsWithIds.put(R.id.et_password, 7);
        sViewsWithIds.put(R.id.line_password, 8);
        sViewsWithIds.put(R.id.et_code, 9);
        sViewsWithIds.put(R.id.line_code, 10);
        sViewsWithIds.put(R.id.tv_login, 11);
        sViewsWithIds.put(R.id.tv_setting, 12);
        sViewsWithIds.put(R.id.tv_version, 13);
    }

    public ActivityLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The slot read for each argument must match the sViewsWithIds table; for example, et_account
     * was put at 5 and is read from bindings[5] as an EditText. The 0 means no local observable
     * fields.
     */
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (EditText) bindings[5]
            , (EditText) bindings[9]
            , (EditText) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[6]
            , (View) bindings[10]
            , (View) bindings[8]
            , (RoundTextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            );
        // Clears the root's plain tag; setRootTag then records this binding on the root so that a
        // later bind of the same view can return it.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial all-ones value with a single bit. Any nonzero value marks the
            // binding as pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change triggers a rebind; the super call registered zero
        // local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags in one locked step, so an invalidateAll that arrives during
        // this pass leaves its bit for the next pass. With no expressions, nothing is then written
        // to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
