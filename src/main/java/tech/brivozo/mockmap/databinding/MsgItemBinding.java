/*
 * Base type for a message list row. It holds the row's message text view, an agree control and a
 * refuse control, plus the bindable content and time strings. Static inflate and bind factories
 * tie it to the msg_item layout; the implementing class supplies the setters, and the getters here
 * return what those setters stored.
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

public abstract class MsgItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView agreeView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageView;
    @NonNull
    public final cn.wandersnail.widget.textview.RoundTextView refuseView;
    /**
     * Backs getContent and is written only through the subclass's setContent.
     */
    @Bindable
    protected String content;
    @Bindable
    protected String time;

    /**
     * The subclass passes its own local field count and the views it found in the layout.
     */
    protected MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatTextView tvAgree, androidx.appcompat.widget.AppCompatTextView tvMsg,
        cn.wandersnail.widget.textview.RoundTextView tvRefuse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeView = tvAgree;
        this.messageView = tvMsg;
        this.refuseView = tvRefuse;
    }

    public abstract void setContent(@Nullable String content);
    @Nullable
    public String getContent() {
        return content;
    }

    public abstract void setTime(@Nullable String time);
    @Nullable
    public String getTime() {
        return time;
    }

    /**
     * Uses the process-wide default binding component; the overload below takes one explicitly.
     */
    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates msg_item and returns its binding; attachToRoot decides whether
        // the row is added to root at once.
        return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, R.layout.msg_item, root, attachToRoot,
            bindingComponent);
    }

    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller places the returned root view itself.
        return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, tech.brivozo.mockmap.R.layout.msg_item, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a msg_item layout.
     */
    public static MsgItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MsgItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        return bind(bindingComponent, root, tech.brivozo.mockmap.R.layout.msg_item);
    }
}
