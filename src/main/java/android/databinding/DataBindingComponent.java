package android.databinding;

/**
 * Normally generated per app by the data binding compiler. The app declares no binding adapters
 * of its own, so it has no members; bindings only pass it on.
 */
public interface DataBindingComponent {
}
