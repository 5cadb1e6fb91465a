/*
 * Binds a MockViewModel's six LiveData values (running, frequency, address, latitude, longitude,
 * vip) to the views of the mock screen. The constructor finds the views through mapBindings and
 * sViewsWithIds, then calls invalidateAll, which sets a dirty bit and asks for a rebind.
 * setViewModel and the LiveData callbacks routed through onFieldChange each OR one bit into
 * mDirtyFlags. executeBindings later takes a snapshot of those bits, re-reads only the LiveData
 * they cover, re-registers observers and writes the results into the views. Every read and write
 * of mDirtyFlags happens under this object's lock, so flag updates from callbacks and from the
 * binding pass do not interleave.
 */
package tech.brivozo.mockmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.brivozo.mockmap.R;

/**
 * Dirty bits are 0x1 running, 0x2 frequency, 0x4 address, 0x8 latitude, 0x10 longitude and 0x20
 * vip; each equals 1 shifted by the local field ID of the same LiveData. 0x40 marks the viewModel
 * variable itself and 0x80 a full invalidate. Every mask in executeBindings includes 0x40 and
 * 0x80, so a new view model or invalidateAll refreshes every view.
 */
public class MockFragmentBindingImpl extends MockFragmentBinding  {

    /**
     * Null because this layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slot indices 12 to 25 of the 26-slot array built by mapBindings. These
        // views receive no bound values; they are only handed to the base class constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 12);
        sViewsWithIds.put(R.id.tvMsg, 13);
        sViewsWithIds.put(R.id.layoutMock, 14);
        sViewsWithIds.put(R.id.ivLat, 15);
        sViewsWithIds.put(R.id.ivLng, 16);
        sViewsWithIds.put(R.id.ivFre, 17);
        sViewsWithIds.put(R.id.labelFre, 18);
        sViewsWithIds.put(R.id.frequencyView, 19);
        sViewsWithIds.put(R.id.tvModifyMock, 20);
        sViewsWithIds.put(R.id.layoutVar, 21);
        sViewsWithIds.put(R.id.adContainer, 22);
        sViewsWithIds.put(R.id.ivDesc, 23);
        sViewsWithIds.put(R.id.ivShareLocation, 24);
        sViewsWithIds.put(R.id.ivMoreSettings, 25);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollRoot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivRunIcon;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvRunStatus;

    public MockFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size. Slots 0 to 11 hold the views that take bound values, and slots 12
        // to 25 come from sViewsWithIds. Adding a view to either group means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private MockFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed LiveData slots, matching localFieldId 0 to 5 in
        // onFieldChange and in updateLiveDataRegistration. Each cast must match the view type at
        // that index in the layout, or a ClassCastException follows.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[22]
            , (android.view.View) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Clearing each tag removes the marker mapBindings used to locate the bound view, so no
        // view keeps a leftover tag.
        this.ivVip.setTag(null);
        this.ivMockState.setTag(null);
        // Slot 0 is the layout root. It and slots 7 and 9 are stored in fields of this class
        // rather than passed to the base class.
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.ivRunIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.ivRunIcon.setTag(null);
        this.tvRunStatus = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.tvRunStatus.setTag(null);
        this.tvAddress.setTag(null);
        this.tvFrequency.setTag(null);
        this.tvLatitude.setTag(null);
        this.tvLongitude.setTag(null);
        this.tvMockSwitch.setTag(null);
        this.tvVipPrimary.setTag(null);
        this.tvVipSecondary.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed. 0x80 alone is enough because every mask tested
        // in executeBindings contains it.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do.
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
        // 11 is the ID this binding uses for viewModel, the same ID passed to
        // notifyPropertyChanged. Any other ID returns false, telling the caller that the variable
        // does not belong to this layout.
        if (11 == variableId) {
            setViewModel((tech.brivozo.mockmap.ui.mock.MockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable tech.brivozo.mockmap.ui.mock.MockViewModel ViewModel) {
        // The field is written before the bit is set, so the next pass reads the new model. Bit
        // 0x40 then makes every block re-read its LiveData from that model and move each observer
        // off the old model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given earlier to updateLiveDataRegistration: 0 running, 1
        // frequency, 2 address, 3 latitude, 4 longitude, 5 vip. Each handler returns true after
        // setting its bit, which schedules a rebind. An unknown slot returns false and changes
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRunning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFrequency((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLatitude((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLongitude((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelVip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRunning(androidx.lifecycle.MutableLiveData<Boolean> ViewModelRunning, int fieldId) {
        // Only fieldId 0, meaning the LiveData's whole value changed, marks the running bit. The
        // other handlers below follow the same rule for their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFrequency(androidx.lifecycle.MutableLiveData<Integer> ViewModelFrequency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(androidx.lifecycle.MutableLiveData<String> ViewModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLatitude(androidx.lifecycle.MutableLiveData<String> ViewModelLatitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLongitude(androidx.lifecycle.MutableLiveData<String> ViewModelLongitude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVip(androidx.lifecycle.MutableLiveData<Boolean> ViewModelVip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every local starts at null, false or 0, so a missing view model or LiveData leads to
        // null text and false flags rather than an exception.
        long dirtyFlags = 0;
        java.lang.Boolean viewModelRunningJavaLangObjectNullViewModelGetRunningGetValue = null;
        java.lang.String viewModelRuning = null;
        android.graphics.drawable.Drawable androidxAppcompatResourcesGetDrawableTvRunStatusContextIvRunStatusIsRunningIvRunStatusContextGetDrawableIdIcPlayIcPause = null;
        android.graphics.drawable.Drawable androidxAppcompatResourcesGetDrawableIvRunStatusContextIsRunningMockRuningMockNotRun = null;
        boolean viewModelRunning = false;
        java.lang.String viewModelRunningReStartMockReStopMock = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRunning1 = null;
        int viewModelVipInt0Int8 = 0;
        java.lang.Integer viewModelGetFrequency = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFrequency = null;
        java.lang.String stringValueOfViewModelGetFrequencyMs = null;
        java.lang.String viewModelAddress = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAddress1 = null;
        java.lang.String viewModelLatitude = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLatitude1 = null;
        java.lang.String viewModelLongitude = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLongitude1 = null;
        java.lang.Boolean viewModelVipGetValue = null;
        boolean viewModelVipSafeUnbox = false;
        int viewModelVipInt0Int8Int0 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVip = null;
        tech.brivozo.mockmap.ui.mock.MockViewModel viewModel = mViewModel;

        // The flags are copied and cleared under the lock. A change that arrives after this point
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xff covers all eight source bits. If none is set, no view is touched.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the running bit 0x1 plus 0x40 and 0x80. For example, if running turns true,
            // 0x1 is set and this block reads true. It then picks ic_pause, mock_runing and the
            // first label of each pair, while the other blocks are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.running
                        viewModelRunning1 = viewModel.getRunning();
                    }
                    // This is called even when the LiveData is null, so a replaced or absent
                    // model's running LiveData stops being observed in slot 0.
                    updateLiveDataRegistration(0, viewModelRunning1);


                    // If the model, its LiveData or the stored value is null, safeUnbox below
                    // turns the null into false. The screen then shows the not-running drawables
                    // and labels.
                    if (viewModelRunning1 != null) {
                        // read ViewModel.running.getValue()
                        viewModelRunningJavaLangObjectNullViewModelGetRunningGetValue = viewModelRunning1.getValue();
                    }


                    // read safeUnbox(ViewModel.running.getValue())
                    viewModelRunning = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRunningJavaLangObjectNullViewModelGetRunningGetValue);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelRunning) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read safeUnbox(ViewModel.running.getValue()) ? "已模拟" : "未模拟"
                    viewModelRuning = ((viewModelRunning) ? ("已模拟") : ("未模拟"));
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelRunning) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read safeUnbox(ViewModel.running.getValue()) ? @drawable/ic_pause : @drawable/ic_play
                    androidxAppcompatResourcesGetDrawableTvRunStatusContextIvRunStatusIsRunningIvRunStatusContextGetDrawableIdIcPlayIcPause = ((viewModelRunning) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivRunIcon.getContext(), R.drawable.ic_pause)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivRunIcon.getContext(), R.drawable.ic_play)));
                    // read safeUnbox(ViewModel.running.getValue()) ? @drawable/mock_runing : @drawable/mock_not_run
                    androidxAppcompatResourcesGetDrawableIvRunStatusContextIsRunningMockRuningMockNotRun = ((viewModelRunning) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMockState.getContext(), R.drawable.mock_runing)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMockState.getContext(), R.drawable.mock_not_run)));
                    // read safeUnbox(ViewModel.running.getValue()) ? "停止模拟" : "开始模拟"
                    viewModelRunningReStartMockReStopMock = ((viewModelRunning) ? ("停止模拟") : ("开始模拟"));
            }

            // 0xc2 is frequency plus 0x40 and 0x80. String.valueOf turns a null value into the
            // text "null", so a missing value shows "nullms", while 250 shows "250ms".
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.frequency
                        viewModelFrequency = viewModel.getFrequency();
                    }
                    updateLiveDataRegistration(1, viewModelFrequency);


                    if (viewModelFrequency != null) {
                        // read ViewModel.frequency.getValue()
                        viewModelGetFrequency = viewModelFrequency.getValue();
                    }


                    // read String.valueOf(ViewModel.frequency.getValue())
                    stringValueOfViewModelGetFrequencyMs = java.lang.String.valueOf(viewModelGetFrequency);


                    // read String.valueOf(ViewModel.frequency.getValue()) + "ms"
                    stringValueOfViewModelGetFrequencyMs = stringValueOfViewModelGetFrequencyMs + "ms";
            }

            // Address, latitude and longitude are passed through as strings without any
            // formatting. A null value is handed to setText unchanged.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.address
                        viewModelAddress1 = viewModel.getAddress();
                    }
                    updateLiveDataRegistration(2, viewModelAddress1);


                    if (viewModelAddress1 != null) {
                        // read ViewModel.address.getValue()
                        viewModelAddress = viewModelAddress1.getValue();
                    }
            }

            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.latitude
                        viewModelLatitude1 = viewModel.getLatitude();
                    }
                    updateLiveDataRegistration(3, viewModelLatitude1);


                    if (viewModelLatitude1 != null) {
                        // read ViewModel.latitude.getValue()
                        viewModelLatitude = viewModelLatitude1.getValue();
                    }
            }

            // 0xd0 is the longitude bit 0x10 plus 0x40 and 0x80.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.longitude
                        viewModelLongitude1 = viewModel.getLongitude();
                    }
                    updateLiveDataRegistration(4, viewModelLongitude1);


                    if (viewModelLongitude1 != null) {
                        // read ViewModel.longitude.getValue()
                        viewModelLongitude = viewModelLongitude1.getValue();
                    }
            }

            // 0xe0 is the vip bit 0x20 plus 0x40 and 0x80. A null or false vip value unboxes to
            // false, which hides the VIP views below.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.vip
                        viewModelVip = viewModel.getVip();
                    }
                    updateLiveDataRegistration(5, viewModelVip);


                    if (viewModelVip != null) {
                        // read ViewModel.vip.getValue()
                        viewModelVipGetValue = viewModelVip.getValue();
                    }


                    // read safeUnbox(ViewModel.vip.getValue())
                    viewModelVipSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipGetValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelVipSafeUnbox) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read safeUnbox(ViewModel.vip.getValue()) ? View.VISIBLE : View.GONE
                    viewModelVipInt0Int8 = ((viewModelVipSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(ViewModel.vip.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelVipInt0Int8Int0 = ((viewModelVipSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // ivVip uses INVISIBLE and keeps its space in the layout, while the two VIP texts use GONE
        // and collapse. Both visibilities come from the same vip value.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.ivVip.setVisibility(viewModelVipInt0Int8Int0);
            this.tvVipPrimary.setVisibility(viewModelVipInt0Int8);
            this.tvVipSecondary.setVisibility(viewModelVipInt0Int8);
        }
        // The view writes use the same masks as the reads above. A view is therefore set only when
        // its source bit, 0x40 or 0x80 was set, and every other view keeps its current content.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivMockState, androidxAppcompatResourcesGetDrawableIvRunStatusContextIsRunningMockRuningMockNotRun);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivRunIcon, androidxAppcompatResourcesGetDrawableTvRunStatusContextIvRunStatusIsRunningIvRunStatusContextGetDrawableIdIcPlayIcPause);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRunStatus, viewModelRuning);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMockSwitch, viewModelRunningReStartMockReStopMock);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, viewModelAddress);
        }
        // Each view depends on a single source, so the order of these writes does not change the
        // result.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFrequency, stringValueOfViewModelGetFrequencyMs);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLatitude, viewModelLatitude);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLongitude, viewModelLongitude);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
