/*
 * Holds typed references to the seven views of the mock_settings layout, found once by ID. inflate
 * builds the layout and passes its root to bind. bind looks up each required child in a fixed
 * order and either returns a filled binding or throws an exception naming the first ID it could
 * not find. getRoot then gives back the layout's top view.
 */
package tech.brivozo.mockmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tech.brivozo.mockmap.R;

public final class MockSettingsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox chkBackground;

    @NonNull
    public final AppCompatCheckBox chkJitter;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatTextView labelMode;

    @NonNull
    public final AppCompatTextView tvChangeMode;

    @NonNull
    public final AppCompatTextView tvMode;

    @NonNull
    public final AppCompatTextView tvTips;

    private MockSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox chkBackground,
            @NonNull AppCompatCheckBox chkJitter, @NonNull Guideline guideline,
            @NonNull AppCompatTextView labelMode, @NonNull AppCompatTextView tvChangeMode,
            @NonNull AppCompatTextView tvMode, @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.chkBackground = chkBackground;
        this.chkJitter = chkJitter;
        this.guideline = guideline;
        this.labelMode = labelMode;
        this.tvChangeMode = tvChangeMode;
        this.tvMode = tvMode;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MockSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the new view is not attached and receives no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MockSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding the root by hand keeps root as the layout's
        // own top view, which bind needs. With attach true, LayoutInflater would return the parent
        // instead.
        View root = inflater.inflate(R.layout.mock_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MockSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path, with id still
        // holding the ID that was not found. Because the lookups run in a fixed order, only the
        // first missing view is reported.
        missingId: {
            id = R.id.chkBackground;
            AppCompatCheckBox chkBackground = ViewBindings.findChildViewById(rootView, id);
            if (chkBackground == null) {
                break missingId;
            }

            id = R.id.chkJitter;
            AppCompatCheckBox chkJitter = ViewBindings.findChildViewById(rootView, id);
            if (chkJitter == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.labelMode;
            AppCompatTextView labelMode = ViewBindings.findChildViewById(rootView, id);
            if (labelMode == null) {
                break missingId;
            }

            id = R.id.tvChangeMode;
            AppCompatTextView tvChangeMode = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeMode == null) {
                break missingId;
            }

            id = R.id.tvMode;
            AppCompatTextView tvMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMode == null) {
                break missingId;
            }

            id = R.id.tvTips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new MockSettingsBinding((ConstraintLayout) rootView, chkBackground, chkJitter,
                    guideline, labelMode, tvChangeMode, tvMode, tvTips);
        }
        // getResourceName turns the numeric ID into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
