package androidx.databinding;

/**
 * The binding component that the generated bindings hand to their binding adapters. The app
 * declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
