package androidx.databinding;

/**
 * The component that bindings hand to their binding adapters. The app's adapters in
 * ViewBindingAdapters are top-level functions, so it has no members.
 */
public interface DataBindingComponent {
}
