/*
 * Keeps the account screen's views in step with AccountMgrViewModel. The constructor maps the
 * seven view slots of the layout, links the included title bar and calls invalidateAll, so the
 * first bind covers everything. After that, a dirty bit is set by setViewModel or, for a LiveData,
 * by onFieldChange. requestRebind schedules executeBindings, which takes and clears the flags
 * under the lock, refreshes only the views whose mask shares a bit with them and re-registers each
 * LiveData it read under that LiveData's slot number. The included title bar is invalidated,
 * checked for pending work and executed together with this binding.
 */
package tech.brivozo.mockmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

/**
 * Binds AccountMgrActivity to its AccountMgrViewModel: each LiveData below has its own dirty bit (0x1 upwards), 0x10 marks a
 * new view model and 0x20 a full rebind.
 */
public class AccountMgrActivityBindingImpl extends AccountMgrActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all; the title_view include sits inside the root (slot 0), and its
        // binding is stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"title_view"},
            new int[] {3},
            new int[] {R.layout.title_view});
        // Views found by id take slots 4 to 6; slots 1 and 2 are the tagged text views for
        // username and login type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCancelAccount, 4);
        sViewsWithIds.put(R.id.tvResetPassword, 5);
        sViewsWithIds.put(R.id.tvScanAuth, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public AccountMgrActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccountMgrActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData fields, matching the range check in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (tech.brivozo.mockmap.databinding.TitleViewBinding) bindings[3]
            );
        // Each bound view's tag is reset to null once its slot has been taken.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.resetPasswordButton.setTag(null);
        this.scanAuthButton.setTag(null);
        // Registers the included title bar as a child of this binding.
        setContainedBinding(this.titleView);
        setRootTag(root);
        // Runs last, after every field is assigned, because it touches titleView and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x20, for example 0x20 & 0x31 != 0, so
                // this one value refreshes all four views.
                mDirtyFlags = 0x20L;
        }
        titleView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar counts too, so a caller waiting for bindings also
        // waits for the title.
        if (titleView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the binding id of the viewModel variable
        if (11 == variableId) {
            setViewModel((tech.brivozo.mockmap.ui.setting.AccountMgrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable tech.brivozo.mockmap.ui.setting.AccountMgrViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is also in every mask, so with a new view model all four LiveData are read
            // again from it and re-registered.
            mDirtyFlags |= 0x10L;
        }
        // Informs property listeners of this binding that the viewModel property changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData changes only reach onFieldChange while a lifecycle owner is set; the included
        // binding gets the same owner, so its own LiveData are observed too.
        titleView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is a change of the LiveData value itself; it sets the field's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                    // The slot number maps straight to a bit. For example, loginType in slot 1
                    // gives 1L << 1 = 0x2, which only the loginType mask 0x32 picks up.
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change that arrives during the
            // bind sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so all four blocks use the same view model even if setViewModel
        // runs during the pass.
        tech.brivozo.mockmap.ui.setting.AccountMgrViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;
        java.lang.String viewModelUsernameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLoginType = null;
        java.lang.String viewModelLoginTypeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowPwdAction = null;
        java.lang.Boolean viewModelShowPwdActionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanAuthPwdLoginDev = null;
        java.lang.Boolean viewModelCanAuthPwdLoginDevGetValue = null;

        // Mask 0x31 is the full rebind bit 0x20, the new view model bit 0x10 and the username bit
        // 0x1.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.username
                viewModelUsername = viewModel.getUsername();
            }
            // Also called with null, which drops the observer in slot 0, so the LiveData of a
            // replaced or removed view model stops updating this view.
            updateLiveDataRegistration(0, viewModelUsername);
            if (viewModelUsername != null) {
                viewModelUsernameGetValue = viewModelUsername.getValue();
            }
            // With no view model or no value, setText receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUsernameGetValue);
        }

        // Same steps for loginType in slot 1, using mask 0x20 | 0x10 | 0x2.
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                // read viewModel.loginType
                viewModelLoginType = viewModel.getLoginType();
            }
            updateLiveDataRegistration(1, viewModelLoginType);
            if (viewModelLoginType != null) {
                viewModelLoginTypeGetValue = viewModelLoginType.getValue();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLoginTypeGetValue);
        }

        // showPwdAction uses slot 2 and bit 0x4.
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                // read viewModel.showPwdAction
                viewModelShowPwdAction = viewModel.getShowPwdAction();
            }
            updateLiveDataRegistration(2, viewModelShowPwdAction);
            if (viewModelShowPwdAction != null) {
                viewModelShowPwdActionGetValue = viewModelShowPwdAction.getValue();
            }
            // A null value unboxes to false and hides the view.
            this.resetPasswordButton.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPwdActionGetValue) ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        // canAuthPwdLoginDev uses slot 3 and bit 0x8; flags of exactly 0x8 run this block alone.
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                // read viewModel.canAuthPwdLoginDev
                viewModelCanAuthPwdLoginDev = viewModel.getCanAuthPwdLoginDev();
            }
            updateLiveDataRegistration(3, viewModelCanAuthPwdLoginDev);
            if (viewModelCanAuthPwdLoginDev != null) {
                viewModelCanAuthPwdLoginDevGetValue = viewModelCanAuthPwdLoginDev.getValue();
            }
            // A null value unboxes to false and hides the view.
            this.scanAuthButton.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanAuthPwdLoginDevGetValue) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Runs the included title bar's pending bindings after this binding's own, on every pass.
        executeBindingsOn(titleView);
    }
    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
