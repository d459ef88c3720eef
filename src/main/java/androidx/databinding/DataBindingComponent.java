package androidx.databinding;

/**
 * Generated per app by the data-binding compiler (one getter per @BindingAdapter class); this app
 * has none.
 */
public interface DataBindingComponent {
}
