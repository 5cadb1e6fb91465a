/*
 * Binds free_main_fragment by pushing two LiveData values of FreeMainViewModel into untagged
 * views: an address string into a text view, and a location-permission flag into the visibility of
 * that text view and of a LinearLayout. Setting the model, or a LiveData change, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then copies and clears the flags under the
 * lock, rereads only the sources whose bits are set, refreshes the LiveData registrations and
 * writes only the affected views. The bits are 0x1 for the permission LiveData, 0x2 for the
 * address LiveData, 0x4 for the view model and 0x8 for invalidate-all.
 */
package tech.brivozo.mockmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FreeMainFragmentBindingImpl extends FreeMainFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at index 3 because indices 0 to 2 hold the root, the address text and the
        // LinearLayout, which are located through their layout tags rather than this table; there
        // are 11 slots in total.
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.topBg, 3);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.tvTitle, 4);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.tvMsg, 5);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.ivRealtimeLocation, 6);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.tvRequestPermission, 7);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.ivDesc, 8);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.ivShareLocation, 9);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.ivMoreSettings, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public FreeMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FreeMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for the permission LiveData and 1 for the address LiveData, the
        // same numbers used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // These three views are written by executeBindings, so they are kept privately, and the
        // tags used to locate them are cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask tested in executeBindings (0xf, 0xd and 0xe), so
                // the next pass rereads both LiveData values and rewrites every bound view.
                mDirtyFlags = 0x8L;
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
            setViewModel((tech.brivozo.mockmap.ui.main.FreeMainViewModel) variable);
        }
        else {
            // Any other id is reported as not set, so the caller can tell that the variable does
            // not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable tech.brivozo.mockmap.ui.main.FreeMainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new model makes the next pass reread both LiveData
            // values and move the observers onto the new model's instances.
            mDirtyFlags |= 0x4L;
        }
        // Listeners of the viewModel property are notified before the rebind is scheduled.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The slot numbers match the first argument that executeBindings passes to
                // updateLiveDataRegistration.
                return onChangeViewModelHasLocationPermission((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasLocationPermission(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasLocationPermission, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in mask 0xd but not in 0xe, so only the two visibilities are
                    // recomputed and the address text is left alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddress, int fieldId) {
        // Any property change reports 0; 0x2 is in 0xe only, so only the address text is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a change that arrives during the pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tech.brivozo.mockmap.ui.main.FreeMainViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelHasLocationPermissionGetValue = null;
        java.lang.String viewModelAddressGetValue = null;
        int viewModelHasLocationPermissionViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelHasLocationPermission = null;
        int viewModelHasLocationPermissionViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAddress = null;

        // 0xf covers all four input bits; if none is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasLocationPermission
                        viewModelHasLocationPermission = viewModel.getHasLocationPermission();
                    }
                    // Called even with null, so an observer left on an earlier model's LiveData is
                    // removed from slot 0.
                    updateLiveDataRegistration(0, viewModelHasLocationPermission);


                    if (viewModelHasLocationPermission != null) {
                        // read viewModel.hasLocationPermission.getValue()
                        viewModelHasLocationPermissionGetValue = viewModelHasLocationPermission.getValue();
                    }

                    // safeUnbox turns a null Boolean (no model, no LiveData or no value yet) into
                    // false, which hides the address text and shows the LinearLayout.
                    boolean hasLocationPermission = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasLocationPermissionGetValue);

                    if ((dirtyFlags & 0xdL) != 0) {
                        if (hasLocationPermission) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // The two views always get opposite visibilities, so exactly one of them is
                    // shown; for example, true gives VISIBLE for the text and GONE for the layout.
                    viewModelHasLocationPermissionViewVISIBLEViewGONE = ((hasLocationPermission) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    viewModelHasLocationPermissionViewGONEViewVISIBLE = ((hasLocationPermission) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
                    // Slot 1 observes the address LiveData, and a null model removes that
                    // observer.
                    updateLiveDataRegistration(1, viewModelAddress);


                    // With no model or no LiveData, the text value stays null.
                    if (viewModelAddress != null) {
                        // read viewModel.address.getValue()
                        viewModelAddressGetValue = viewModelAddress.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The adapter skips the write when the text is unchanged, and a null value shows as
            // empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAddressGetValue);
        }
        // Uses the same 0xd mask as the computation above, so the visibilities are written only
        // when they were computed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setVisibility(viewModelHasLocationPermissionViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(viewModelHasLocationPermissionViewGONEViewVISIBLE);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x8, which
     * still selects every path on the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
