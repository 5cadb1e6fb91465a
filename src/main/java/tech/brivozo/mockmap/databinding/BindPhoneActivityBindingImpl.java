/*
 * Connects bind_phone_activity's views to a BindPhoneViewModel in both directions. executeBindings
 * reads the model's eight LiveData values, registering an observer on each, and pushes them into
 * text fields, the check box, visibilities and the bind button; observer callbacks reach
 * onFieldChange, which sets one dirty bit per field so the next pass touches only the views that
 * depend on it. Going the other way, four InverseBindingListeners copy edited text and the check
 * box state back into the model, and two ClickCallback instances route clicks to sendCode and
 * bind. All pending work lives in mDirtyFlags under this object's lock.
 */
package tech.brivozo.mockmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

public class BindPhoneActivityBindingImpl extends BindPhoneActivityBinding implements tech.brivozo.mockmap.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these three views are located by id; slots 0 to 7 are filled from binding tags that
        // mapBindings reads and the constructor later clears.
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.ivLogo, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox showPwdCheckBox;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView sendCodeView;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    /**
     * Both wrap this binding with a source id, so a click returns through _internalCallbackOnClick
     * carrying 1 or 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Fires after each text change in etCode and writes the full text into viewModel.code; if the
     * model or its LiveData is null the edit stays only in the view.
     */
    private InverseBindingListener codeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.getValue()
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
            tech.brivozo.mockmap.ui.login.BindPhoneViewModel viewModel = BindPhoneActivityBindingImpl.this.viewModel;

            if (viewModel != null) {
                viewModelCode = viewModel.getCode();
                if (viewModelCode != null) {
                    viewModelCode.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same write-back for etPassword into viewModel.password, skipped when the model or the
     * LiveData is null.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            tech.brivozo.mockmap.ui.login.BindPhoneViewModel viewModel = BindPhoneActivityBindingImpl.this.viewModel;

            if (viewModel != null) {
                viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same write-back for etPhone into viewModel.phone; the resulting LiveData change comes back
     * through onPhoneChanged and re-sets etPhone with the same text.
     */
    private InverseBindingListener phoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            tech.brivozo.mockmap.ui.login.BindPhoneViewModel viewModel = BindPhoneActivityBindingImpl.this.viewModel;

            if (viewModel != null) {
                viewModelPhone = viewModel.getPhone();
                if (viewModelPhone != null) {
                    viewModelPhone.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Copies the check box state into viewModel.showPwd as a boolean, skipped when the model or
     * the LiveData is null.
     */
    private InverseBindingListener showPwdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.showPwd.getValue()
            //         is viewModel.showPwd.setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = showPwdCheckBox.isChecked();
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowPwd = null;
            tech.brivozo.mockmap.ui.login.BindPhoneViewModel viewModel = BindPhoneActivityBindingImpl.this.viewModel;

            if (viewModel != null) {
                viewModelShowPwd = viewModel.getShowPwd();
                if (viewModelShowPwd != null) {
                    viewModelShowPwd.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x80 mark the eight LiveData fields in the order of onFieldChange's local ids,
     * 0x100 marks a new view model and 0x200 a full refresh; starts with every bit set until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public BindPhoneActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, seven bound views at 1 to 7, and the three id-only views at
        // 8 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private BindPhoneActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 reserves one observer slot per LiveData field, matching the indexes 0 to 7 passed
        // to updateLiveDataRegistration in executeBindings.
        super(bindingComponent, root, 8
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Binding tags are no longer needed once mapBindings has filled the array, so each bound
        // view's tag is cleared.
        this.etCode.setTag(null);
        this.etPassword.setTag(null);
        this.etPhone.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.showPwdCheckBox = (androidx.appcompat.widget.AppCompatCheckBox) bindings[3];
        this.showPwdCheckBox.setTag(null);
        this.sendCodeView = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.sendCodeView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        this.tvBind.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 here are the cases handled in _internalCallbackOnClick.
        mCallback1 = new tech.brivozo.mockmap.generated.callback.ClickCallback(this, 1);
        mCallback2 = new tech.brivozo.mockmap.generated.callback.ClickCallback(this, 2);
        // Leaves only 0x200 pending, so the first executeBindings runs every read block and also
        // attaches the watchers and click listeners, which no other bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the pending bits instead of adding to them: 0x200 alone satisfies
                // every mask in executeBindings, since each one includes it.
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a rebind has run, and again after any field or model
            // change sets a bit.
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
            setViewModel((tech.brivozo.mockmap.ui.login.BindPhoneViewModel) variable);
        }
        else {
            // Any other id is rejected so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable tech.brivozo.mockmap.ui.login.BindPhoneViewModel ViewModel) {
        // Bit 0x100 is part of every read mask, so replacing the model re-reads all eight LiveData
        // fields and moves each observer to the new model's objects; listeners need no
        // re-attaching because they read this field at event time.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Lets anything observing this binding's viewModel property hear of the change before the
        // rebind is requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateLiveDataRegistration; each case sets that
        // field's dirty bit, for example slot 4 (phone) sets 0x10, and any unknown slot is
        // ignored.
        switch (localFieldId) {
        case 0 :
            return onCheckingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onShowPwdChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 2 :
            return onCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 3 :
            return onCanNextChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 4 :
            return onPhoneChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 5 :
            return onCodeRequiredChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 6 :
            return onSendTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 7 :
            return onPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onCheckingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecking, int fieldId) {
        // A LiveData observer always reports fieldId 0 for a whole-value change; returning true
        // tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowPwdChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCanNextChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCodeRequiredChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCodeRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onSendTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a change arriving during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue = false;
        java.lang.Boolean viewModelCheckingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelChecking = null;
        int viewModelCheckingIsCheckingProgressBarAndroidVISIBLEProgressBarGONE = 0;
        tech.brivozo.mockmap.ui.login.BindPhoneViewModel viewModel = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelChecking = false;
        java.lang.String viewModelSendTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSendText = null;
        java.lang.String viewModelCheckingIsCheckingTvBindAndroidTextResources = null;
        boolean viewModelShowPwdGetValueAndroidXDatabindingViewDataBindingSafeUnboxJavaLangBooleanValue = false;
        java.lang.String viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhone = null;
        int viewModelCodeRequiredViewVISIBLEEtCodeAndroidVISIBLEEtCodeAndroidGONE = 0;
        java.lang.Boolean viewModelCanNextGetValue = null;
        java.lang.String viewModelCodeAndroidxLifecycleMutableLiveDataJavaLangStringValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCode = null;
        java.lang.Boolean viewModelCodeRequiredGetValue = null;
        java.lang.String viewModelPasswordAndroidxLifecycleMutableLiveDataJavaLangStringValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPassword = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCodeRequired = null;
        boolean viewModelCanNextGetValueAndroidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowPwd = null;
        java.lang.Boolean viewModelShowPwdGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanNext = null;

        // Phase one reads values only for dirty groups; each group mask is its own field bit plus
        // 0x100 and 0x200, e.g. 0x310 for phone. Phase two below writes views under the same
        // masks, so a local that was not read is never pushed into a view.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // The checking value drives both the progress bar's visibility and the bind button's
            // text.
            if((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.checking
                    viewModelChecking = viewModel.getChecking();
                }
                // Re-observes the current checking LiveData at slot 0; passing null, as when
                // viewModel is null, drops the earlier observer.
                updateLiveDataRegistration(0, viewModelChecking);


                if (viewModelChecking != null) {
                    // read viewModel.checking.getValue()
                    viewModelCheckingGetValue = viewModelChecking.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.checking.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelChecking = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCheckingGetValue);
                // The extra bits only record which branch was taken in this local copy;
                // mDirtyFlags is not affected.
                if((dirtyFlags & 0x301L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelChecking) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                // the button text is hidden while the check is running
                viewModelCheckingIsCheckingTvBindAndroidTextResources = ((androidxDatabindingViewDataBindingSafeUnboxViewModelChecking) ? ("") : ("\u7ed1\u5b9a"));
                // Worked case: a null or false checking gives the progress bar GONE and the bind
                // button its fixed non-empty text; true gives VISIBLE and an empty string.
                viewModelCheckingIsCheckingProgressBarAndroidVISIBLEProgressBarGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelChecking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showPwd
                    viewModelShowPwd = viewModel.getShowPwd();
                }
                updateLiveDataRegistration(1, viewModelShowPwd);


                if (viewModelShowPwd != null) {
                    // read viewModel.showPwd.getValue()
                    viewModelShowPwdGetValue = viewModelShowPwd.getValue();
                }


                // safeUnbox turns a null Boolean into false, so the check box shows unchecked
                // until showPwd holds a value.
                viewModelShowPwdGetValueAndroidXDatabindingViewDataBindingSafeUnboxJavaLangBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPwdGetValue);
            }
            if((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
                updateLiveDataRegistration(2, viewModelCode);


                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeAndroidxLifecycleMutableLiveDataJavaLangStringValue = viewModelCode.getValue();
                }
            }
            if((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canNext
                    viewModelCanNext = viewModel.getCanNext();
                }
                updateLiveDataRegistration(3, viewModelCanNext);


                if (viewModelCanNext != null) {
                    // read viewModel.canNext.getValue()
                    viewModelCanNextGetValue = viewModelCanNext.getValue();
                }


                // A null canNext unboxes to false, which leaves the bind button disabled.
                viewModelCanNextGetValueAndroidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanNextGetValue);
            }
            if((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
                updateLiveDataRegistration(4, viewModelPhone);


                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringValue = viewModelPhone.getValue();
                }
            }
            if((dirtyFlags & 0x320L) != 0) {
                if (viewModel != null) {
                    // read viewModel.codeRequired
                    viewModelCodeRequired = viewModel.getCodeRequired();
                }
                updateLiveDataRegistration(5, viewModelCodeRequired);


                if (viewModelCodeRequired != null) {
                    // read viewModel.codeRequired.getValue()
                    viewModelCodeRequiredGetValue = viewModelCodeRequired.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.codeRequired.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCodeRequiredGetValue);
                if((dirtyFlags & 0x320L) != 0) {
                    // A null codeRequired unboxes to false, so both code views below become GONE.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.codeRequired.getValue()) ? View.VISIBLE : View.GONE
                viewModelCodeRequiredViewVISIBLEEtCodeAndroidVISIBLEEtCodeAndroidGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCodeRequiredGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sendText
                    viewModelSendText = viewModel.getSendText();
                }
                updateLiveDataRegistration(6, viewModelSendText);


                if (viewModelSendText != null) {
                    // read viewModel.sendText.getValue()
                    viewModelSendTextGetValue = viewModelSendText.getValue();
                }
            }
            if((dirtyFlags & 0x380L) != 0) {
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(7, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordAndroidxLifecycleMutableLiveDataJavaLangStringValue = viewModelPassword.getValue();
                }
            }
        }

        // Phase two: one codeRequired value sets both etCode and sendCodeView, so the code field
        // and its send control appear and vanish together.
        if ((dirtyFlags & 0x320L) != 0) {

            this.etCode.setVisibility(viewModelCodeRequiredViewVISIBLEEtCodeAndroidVISIBLEEtCodeAndroidGONE);
            this.sendCodeView.setVisibility(viewModelCodeRequiredViewVISIBLEEtCodeAndroidVISIBLEEtCodeAndroidGONE);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // When the model's text equals what the field already holds, the adapter leaves the
            // field alone, so a watcher-driven write-back echoing here does not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCodeAndroidxLifecycleMutableLiveDataJavaLangStringValue);
        }
        // Listeners are attached only under 0x200, i.e. on the first pass or after invalidateAll;
        // a later setViewModel alone does not reattach them, and they keep working because they
        // read the model at event time.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
            // The check box reports state changes only through showPwdListener; no plain change
            // listener is installed.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.showPwdCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, showPwdListener);
            this.sendCodeView.setOnClickListener(mCallback1);
            this.tvBind.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordAndroidxLifecycleMutableLiveDataJavaLangStringValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.showPwdCheckBox, viewModelShowPwdGetValueAndroidXDatabindingViewDataBindingSafeUnboxJavaLangBooleanValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendCodeView, viewModelSendTextGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Both values come from the same checking read, so the spinner and the empty button
            // text always change together.
            this.progressBar.setVisibility(viewModelCheckingIsCheckingProgressBarAndroidVISIBLEProgressBarGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBind, viewModelCheckingIsCheckingTvBindAndroidTextResources);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Enabled only while canNext holds true; a disabled button ignores clicks, so bind is
            // not reached through mCallback2.
            this.tvBind.setEnabled(viewModelCanNextGetValueAndroidxDatabindingViewDataBindingSafeUnboxJavaLangBooleanValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 is the send-code view and source 2 the bind button, matching the ids given when
        // the callbacks were built; with no model set a click does nothing.
        switch(sourceId) {
            case 1: {
                tech.brivozo.mockmap.ui.login.BindPhoneViewModel viewModel = this.viewModel;

                if (viewModel != null) {


                    viewModel.sendCode();
                }
                break;
            }
            case 2: {
                tech.brivozo.mockmap.ui.login.BindPhoneViewModel viewModel = this.viewModel;

                if (viewModel != null) {


                    viewModel.bind();
                }
                break;
            }
        }
    }
}
