/*
 * Base type for the purchase screen binding. It exposes two image views, the goods list, the pay
 * button, the title text and a WebView as public fields, plus a bindable view model. Static
 * inflate and bind factories tie it to the pay_activity layout; the concrete subclass supplies
 * setViewModel and the binding logic.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tech.brivozo.mockmap.R;

public abstract class PayActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView problemView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView payView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final android.webkit.WebView webView;
    @Bindable
    protected tech.brivozo.mockmap.ui.pay.PayViewModel viewModel;

    /**
     * Each view argument is stored in the public field of the matching role.
     */
    protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView ivBack, androidx.appcompat.widget.AppCompatImageView ivProblem,
        androidx.recyclerview.widget.RecyclerView recyclerView,
        androidx.appcompat.widget.AppCompatTextView tvPay, androidx.appcompat.widget.AppCompatTextView tvTitle,
        android.webkit.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = ivBack;
        this.problemView = ivProblem;
        this.recyclerView = recyclerView;
        this.payView = tvPay;
        this.titleView = tvTitle;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable tech.brivozo.mockmap.ui.pay.PayViewModel viewModel);
    @Nullable
    public tech.brivozo.mockmap.ui.pay.PayViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates pay_activity under root, attaching it only when attachToRoot is true.
        return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root,
            attachToRoot, bindingComponent);
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller places the returned root view itself.
        return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, tech.brivozo.mockmap.R.layout.pay_activity, null, false, bindingComponent);
    }

    public static PayActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayActivityBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The view must be the root of a pay_activity layout.
        return bind(bindingComponent, root, tech.brivozo.mockmap.R.layout.pay_activity);
    }
}
