package androidx.databinding;

/**
 * The app's binding component. The layouts use no binding adapters that need an instance, so it
 * holds none.
 */
public interface DataBindingComponent {
}
