/*
 * Keeps the message screen's views in step with its view model: an empty-state image and text, a
 * progress bar, and an included title layout. Setting the view model, calling invalidateAll, or a
 * new value in the observed loading or messages LiveData ORs a bit into mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The loading and messages LiveData are local fields 0 and 1 and the
 * title binding is field 2, so onFieldChange can route each change to its own bit.
 */
package tech.brivozo.mockmap.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mymkmp.lib.entity.Msg;

import tech.brivozo.mockmap.ui.msg.MsgViewModel;

public class MsgActivityBindingImpl extends MsgActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all; slot 4 is filled by the included title_view layout, which is
        // attached under the root at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"title_view"},
            new int[] {4},
            new int[] {tech.brivozo.mockmap.R.layout.title_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView has an id but no expressions, so it is only looked up and stored in
        // slot 5.
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    /**
     * Starts with every bit set, so nothing counts as clean before the constructor's invalidateAll
     * narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public MsgActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views by slot; the private
        // constructor then casts each slot to its known type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MsgActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, matching the three ids handled in onFieldChange. Slot
        // 1 is the empty image, slot 5 the list and slot 4 the title binding.
        super(bindingComponent, root, 3,
            (AppCompatImageView) bindings[1],
            (RecyclerView) bindings[5],
            (TitleViewBinding) bindings[4]);
        this.ivEmpty.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        // Registering the included binding ties its pending state and change notifications to this
        // one.
        setContainedBinding(this.titleView);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 marks the title binding. Field id 0 is a whole-object change; any other property id
     * is ignored and returns false.
     */
    private boolean onChangeTitleView(TitleViewBinding titleView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 means the loading LiveData delivered a new value.
     */
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 means the messages LiveData delivered a new value.
     */
    private boolean onChangeViewModelMessages(MutableLiveData<List<Msg>> viewModelMessages, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and clearing under the lock means a change that arrives mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        tech.brivozo.mockmap.ui.msg.MsgViewModel viewModel = mViewModel;

        List<Msg> viewModelMessagesValue = null;
        int emptyVisibility = 0;
        boolean loading;
        int progressVisibility;
        // 0x1b covers loading, messages, view model and full rebind. Loading is read for any of
        // them because the empty hint depends on it.
        if ((dirtyFlags & 0x1bL) != 0) {
            LiveData<Boolean> viewModelLoading;
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            } else {
                viewModelLoading = null;
            }
            // Registers slot 0 again on every pass so a replaced view model's LiveData is the one
            // observed. A null view model gives null, which unboxes to false.
            updateLiveDataRegistration(0, viewModelLoading);
            loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            if (loading) {
                // Bits 0x20 and above live only in the local copy and record which branch was
                // taken; 0x20 (not loading) later gates reading the messages.
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // With loading true this gives VISIBLE, with false GONE. It is applied only under
            // 0x19, because a messages-only change cannot move it.
            progressVisibility = (dirtyFlags & 0x19L) != 0 && !loading ? View.GONE : View.VISIBLE;
        } else {
            loading = false;
            progressVisibility = 0;
        }
        boolean hideEmpty = true;
        boolean hasMessages;
        // The messages are read only when not loading; while loading, the empty hint stays hidden
        // whatever the list holds.
        if ((dirtyFlags & 0x20L) != 0) {
            LiveData<List<Msg>> viewModelMessages;
            if (viewModel != null) {
                viewModelMessages = viewModel.getMessages();
            } else {
                viewModelMessages = null;
            }
            updateLiveDataRegistration(1, viewModelMessages);
            if (viewModelMessages != null) {
                viewModelMessagesValue = viewModelMessages.getValue();
            }
            // A null list counts as having messages, so the hint stays hidden until a list is
            // actually delivered and found empty.
            hasMessages = !(viewModelMessagesValue != null ? viewModelMessagesValue.isEmpty() : false);
        } else {
            hasMessages = false;
        }
        // the empty hint shows only while not loading and the loaded list is empty
        if ((dirtyFlags & 0x1bL) != 0) {
            if (!loading) {
                // Example: loading false and an empty list give hasMessages false, hideEmpty false
                // and emptyVisibility VISIBLE; a one-item list gives GONE.
                hideEmpty = hasMessages;
            }
            if (hideEmpty) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            emptyVisibility = !hideEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.ivEmpty.setVisibility(emptyVisibility);
            this.mboundView2.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView3.setVisibility(progressVisibility);
        }
        // The included title layout runs its own pending bindings in the same pass.
        executeBindingsOn(titleView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x10 alone already forces every branch in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        titleView.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelMessages((MutableLiveData<List<Msg>>) object, fieldId);
            case 2:
                return onChangeTitleView((TitleViewBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner so its bindings observe under the same
        // lifecycle.
        titleView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 11 is rejected with false.
        if (11 == variableId) {
            setViewModel((MsgViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MsgViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 makes the next pass fetch and register both LiveData again from the new view
            // model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
