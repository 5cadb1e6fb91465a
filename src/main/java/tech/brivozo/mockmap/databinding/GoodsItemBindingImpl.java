/*
 * Fills one goods row from an AppGoods. setGoods stores the object, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then reads the name, both prices and the checked state in one
 * pass and writes them to the four views. The constructor maps five slots and calls invalidateAll,
 * so the row binds once even before any goods is set, receiving null texts and the unselected
 * state.
 */
package tech.brivozo.mockmap.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mymkmp.lib.entity.AppGoods;

/**
 * Binds one goods row: name, price, origin price and the checked state, which selects the row's
 * background. AppGoods is a plain object, so nothing is observed and a change shows only after
 * setGoods and a rebind.
 */
public class GoodsItemBindingImpl extends GoodsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the price text, found by its tag. The ids take 2 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.tvName, 2);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.layoutPrice, 3);
        sViewsWithIds.put(tech.brivozo.mockmap.R.id.tvOriginPrice, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public GoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: the root, the price text, then the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; the base class receives layoutPrice, the name text and the origin
        // price text from slots 3, 2 and 4, in that order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This view is the price text from slot 1; it has no public field and is only written by
        // executeBindings.
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.nameText.setTag(null);
        this.originPriceText.setTag(null);
        setRootTag(root);
        // Schedules the first bind with flag 0x2, so a row binds even if setGoods is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the goods variable and 0x2 means everything.
                mDirtyFlags = 0x2L;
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
        // 5 is the binding id of the goods variable
        if (5 == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setGoods((AppGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable AppGoods Goods) {
        // Null is accepted; the next pass then writes null texts and unselects the row.
        this.goods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the goods property, using the same id that setVariable checks.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one object.
        AppGoods goods = this.goods;
        java.lang.String goodsName = null;
        java.lang.String goodsPrice = null;
        java.lang.String goodsOriginPrice = null;
        boolean goodsChecked = false;

        // 0x3 covers both a new goods (0x1) and a full rebind (0x2). All four views come from one
        // source, so there are no finer masks.
        if ((dirtyFlags & 0x3L) != 0) {

                // With null goods the defaults stay: null texts and checked false.
                if (goods != null) {
                    // read goods.name
                    goodsName = goods.getName();
                    // read "¥" + goods.price
                    goodsPrice = "¥" + goods.getPrice();
                    // read "原价¥" + goods.originPrice
                    goodsOriginPrice = "原价¥" + goods.getOriginPrice();
                    // read goods.checked
                    goodsChecked = goods.getChecked();
                }
        }
        // The reads and the writes use the same mask, so every pass that reads also writes all
        // four views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setSelected(goodsChecked);
            // The price text is the ¥ sign followed by getPrice() as Java string concatenation
            // renders it; the origin price text is built the same way with its own prefix.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, goodsPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originPriceText, goodsOriginPrice);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
