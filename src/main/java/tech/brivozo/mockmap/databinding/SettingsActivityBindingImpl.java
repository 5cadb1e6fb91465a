/*
 * Connects the settings_activity views to SettingsViewModel: three LiveData<String> values
 * (vipExpires, version, icpApp) feed mboundView1, mboundView2 and tvIcp. Setting the view model or
 * a LiveData change raises dirty bits and asks for a rebind. executeBindings then takes and clears
 * the bits under the lock and re-reads only the LiveData whose own bit, or the shared 0x8 or 0x10
 * bit, is set. It re-registers each one as observed local field 0 to 2 and pushes its current
 * value into the text view.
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
 * Binds SettingsActivity to its SettingsViewModel: each LiveData below has its own dirty bit (0x1 upwards), 0x8 marks a
 * new view model and 0x10 a full rebind.
 */
public class SettingsActivityBindingImpl extends SettingsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are not found by id; the constructor clears their tags after mapping, and
        // ids fill slots 4 to 9.
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.ivAvatar, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.tvLogout, 7);
        sViewsWithIds.put(R.id.tvVip, 8);
        sViewsWithIds.put(R.id.tvUsername, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public SettingsActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields, one per LiveData, matching the ids 0, 1 and 2 that onFieldChange accepts
        // and executeBindings registers.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvIcp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes all three masks in executeBindings, so every text view is
                // refreshed.
                mDirtyFlags = 0x10L;
        }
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
        // 11 is the binding id of the viewModel variable
        if (11 == variableId) {
            setViewModel((tech.brivozo.mockmap.ui.setting.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable tech.brivozo.mockmap.ui.setting.SettingsViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new view model. notifyPropertyChanged(11) tells listeners of this binding's own
        // viewModel property.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is a change of the LiveData value itself; it sets the field's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                    // Example: a new version value arrives as localFieldId 1 and sets 0x2. Then
                    // 0x2 & 0x19 and 0x2 & 0x1c are 0, while 0x2 & 0x1a is 0x2, so only
                    // mboundView2 is rewritten.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits and request another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tech.brivozo.mockmap.ui.setting.SettingsViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVipExpires = null;
        java.lang.String viewModelVipExpiresGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVersion = null;
        java.lang.String viewModelVersionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelIcpApp = null;
        java.lang.String viewModelIcpAppGetValue = null;

        // 0x19 is 0x10 | 0x8 | 0x1: a full rebind, a new view model or a vipExpires change.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.vipExpires
                viewModelVipExpires = viewModel.getVipExpires();
            }
            // Called even when the LiveData is null, so a replaced or removed view model stops
            // being observed in slot 0.
            updateLiveDataRegistration(0, viewModelVipExpires);
            if (viewModelVipExpires != null) {
                viewModelVipExpiresGetValue = viewModelVipExpires.getValue();
            }
            // With no view model or no value yet, null is passed and the view shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelVipExpiresGetValue);
        }

        // 0x1a is 0x10 | 0x8 | 0x2, with the version bit.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.version
                viewModelVersion = viewModel.getVersion();
            }
            updateLiveDataRegistration(1, viewModelVersion);
            if (viewModelVersion != null) {
                viewModelVersionGetValue = viewModelVersion.getValue();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelVersionGetValue);
        }

        // 0x1c is 0x10 | 0x8 | 0x4, with the icpApp bit.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.icpApp
                viewModelIcpApp = viewModel.getIcpApp();
            }
            updateLiveDataRegistration(2, viewModelIcpApp);
            if (viewModelIcpApp != null) {
                viewModelIcpAppGetValue = viewModelIcpApp.getValue();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIcp, viewModelIcpAppGetValue);
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
