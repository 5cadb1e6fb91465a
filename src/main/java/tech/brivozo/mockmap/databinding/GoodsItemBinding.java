/*
 * Gives typed access to the goods_item layout's price container, name text and original-price
 * text, plus the AppGoods item the layout binds to. The view fields are fixed at construction. The
 * goods field is written through the abstract setGoods that an implementing binding provides, and
 * getGoods reads it back, returning null until it is set. The static bind and inflate overloads
 * resolve R.layout.goods_item through the ViewDataBinding helpers, and the short forms supply
 * DataBindingUtil.getDefaultComponent().
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mymkmp.lib.entity.AppGoods;

import tech.brivozo.mockmap.R;

public abstract class GoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView originPriceText;

  @Bindable
  protected AppGoods goods;

  protected GoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout priceLayout, AppCompatTextView nameText, AppCompatTextView originPriceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceLayout = priceLayout;
    this.nameText = nameText;
    this.originPriceText = originPriceText;
  }

  public static GoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract, so the layout-specific subclass decides how assigning an item updates the bound
   * views.
   */
  public abstract void setGoods(@Nullable AppGoods goods);

  @Nullable
  public AppGoods getGoods() {
    // Returns only the stored item; it does not trigger a rebind.
    return goods;
  }

  @Deprecated
  public static GoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for goods_item; the cast assumes
    // that class extends this one.
    return (GoodsItemBinding)bind(component, view, R.layout.goods_item);
  }

  @Deprecated
  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters, which suits adapters that attach the row themselves.
    return (GoodsItemBinding)inflateInternal(inflater, R.layout.goods_item, root, attachToRoot, component);
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters from the row's XML root are not resolved
    // against a container.
    return (GoodsItemBinding)inflateInternal(inflater, R.layout.goods_item, null, false, component);
  }
}
