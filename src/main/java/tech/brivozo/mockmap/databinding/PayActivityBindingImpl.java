/*
 * Drives the purchase screen from three LiveData values in its view model: loading, renew and
 * goods. Each is registered as a local field (0, 1, 2), so a new value sets bit 0x1, 0x2 or 0x4
 * and requests a rebind; setViewModel sets 0x8 and invalidateAll sets 0x10. executeBindings
 * snapshots the bits and reads and re-registers only the LiveData those bits need. From them it
 * sets the progress bar, the pay button and its companion text, the two labels, and the list
 * contents through PayActivity.updateAdapter.
 */
package tech.brivozo.mockmap.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mymkmp.lib.entity.AppGoods;

import tech.brivozo.mockmap.ui.pay.PayActivity;
import tech.brivozo.mockmap.ui.pay.PayViewModel;

public class PayActivityBindingImpl extends PayActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions fill slots 6 to 8 of nine; slots 1 to 5 hold views
        // that do carry expressions.
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.webView, 6);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.ivBack, 7);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.ivProblem, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;

    /**
     * Every bit stays set until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public PayActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PayActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the ids routed in onFieldChange. Slot 7 is the back image, 8
        // the other image, 2 the list, 4 the pay button, 1 the title and 6 the WebView.
        super(bindingComponent, root, 3,
            (AppCompatImageView) bindings[7],
            (AppCompatImageView) bindings[8],
            (RecyclerView) bindings[2],
            (AppCompatTextView) bindings[4],
            (AppCompatTextView) bindings[1],
            (WebView) bindings[6]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        this.payView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 means the goods LiveData changed. Field id 0 is a whole-value change; other ids
     * return false.
     */
    private boolean onChangeViewModelGoods(MutableLiveData<List<AppGoods>> viewModelGoods, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelRenew(MutableLiveData<Boolean> viewModelRenew, int fieldId) {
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
        // Snapshotting and clearing under the lock lets a change that arrives during the pass
        // schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        tech.brivozo.mockmap.ui.pay.PayViewModel viewModel = this.viewModel;

        int payVisibility = 0;
        LiveData<Boolean> viewModelLoading;
        Boolean viewModelLoadingValue;
        boolean loading;
        String titleText;
        String payText;
        boolean goodsEmpty;
        int progressVisibility;
        List<AppGoods> viewModelGoodsValue;
        // 0x1f is any of the five source bits; with none set, every value keeps its default and no
        // view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is loading, view model or full rebind. A null view model or null value unboxes
            // to false, which makes progress GONE.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingValue = viewModelLoading.getValue();
                } else {
                    viewModelLoadingValue = null;
                }
                loading = ViewDataBinding.safeUnbox(viewModelLoadingValue);
                if (loading) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
                progressVisibility = loading ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = 0;
                loading = false;
                viewModelLoading = null;
                viewModelLoadingValue = null;
            }
            // 0x1a is renew, view model or full rebind. renew true picks the renew wording for
            // both the title and the pay button, and false picks the other pair.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelRenew;
                if (viewModel != null) {
                    viewModelRenew = viewModel.getRenew();
                } else {
                    viewModelRenew = null;
                }
                updateLiveDataRegistration(1, viewModelRenew);
                boolean renew = ViewDataBinding.safeUnbox(viewModelRenew != null ? viewModelRenew.getValue() : null);
                if (renew) {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x80L;
                }
                titleText = renew ? "续费会员" : "开通会员";
                payText = renew ? "立即续费" : "立即开通";
            } else {
                payText = null;
                titleText = null;
            }
            // 0x1d is loading, goods, view model or full rebind: the inputs of the pay button's
            // visibility.
            if ((dirtyFlags & 0x1dL) != 0) {
                LiveData<List<AppGoods>> viewModelGoods;
                if (viewModel != null) {
                    viewModelGoods = viewModel.getGoods();
                } else {
                    viewModelGoods = null;
                }
                updateLiveDataRegistration(2, viewModelGoods);
                if (viewModelGoods != null) {
                    viewModelGoodsValue = viewModelGoods.getValue();
                } else {
                    viewModelGoodsValue = null;
                }
                // A null list is not treated as empty, so only a delivered empty list forces the
                // button hidden.
                if (viewModelGoodsValue != null) {
                    goodsEmpty = viewModelGoodsValue.isEmpty();
                } else {
                    goodsEmpty = false;
                }
                if (goodsEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            } else {
                goodsEmpty = false;
                viewModelGoodsValue = null;
            }
        } else {
            progressVisibility = 0;
            goodsEmpty = false;
            loading = false;
            viewModelLoading = null;
            viewModelGoodsValue = null;
            payText = null;
            titleText = null;
            viewModelLoadingValue = null;
        }

        // 0x20 marks a non-empty list. Loading is then needed even when only the goods changed and
        // the block above was skipped, so it is read and registered here; the earlier value is the
        // fallback when the LiveData is null.
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);
            loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : viewModelLoadingValue);
            if ((dirtyFlags & 0x19L) != 0) {
                if (loading) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        // the pay button is hidden while loading or when there are no goods
        if ((dirtyFlags & 0x1dL) != 0) {
            // An empty list forces the hidden state by reusing loading. Example: empty goods with
            // loading false give GONE, two items with loading false give VISIBLE, and loading true
            // gives GONE either way.
            if (goodsEmpty) {
                loading = true;
            }
            if (loading) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            payVisibility = !loading ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Progress is written only when one of its inputs changed.
            this.mboundView3.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // The text in slot 5 shares the pay button's visibility.
            this.mboundView5.setVisibility(payVisibility);
            this.payView.setVisibility(payVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Runs on goods, view model or full rebind; the list passed is null when the view
            // model or its LiveData is null.
            PayActivity.updateAdapter(this.recyclerView, viewModelGoodsValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Both labels are set together because both depend on renew alone.
            TextViewBindingAdapter.setText(this.payView, payText);
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x10 alone forces every branch.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelRenew((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelGoods((MutableLiveData<List<AppGoods>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 11, the view model, is accepted.
        if (11 == variableId) {
            setViewModel((PayViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable PayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 makes the next pass fetch and register all three LiveData from the new view
            // model, replacing the registrations made on the old one's.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
