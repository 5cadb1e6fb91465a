// Stands in for androidx.databinding.DataBindingUtil of the data-binding runtime. The app's mapper is the class
// <package name>.DataBinderMapperImpl, found by name once.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper sMapper;
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        int start = parent == null || !attachToParent ? 0 : parent.getChildCount();
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the first view added to the parent is bound; the library binds every added view
        // when a layout adds several.
        return bind(bindingComponent, attachToParent ? parent.getChildAt(start) : view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Likewise, only the last content child is bound, where the library binds every view the
        // layout added.
        return bind(sDefaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        if (sMapper == null) {
            try {
                String name = root.getContext().getPackageName() + ".DataBinderMapperImpl";
                sMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No DataBinderMapperImpl in the app", e);
            }
        }
        return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
    }
}
