// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves:
// only the members this project calls. The component that binding adapters are looked up on.
package androidx.databinding;

public interface DataBindingComponent {
}
