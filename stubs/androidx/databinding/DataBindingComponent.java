// Stands in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served by the registry).
package androidx.databinding;

public interface DataBindingComponent {
}
