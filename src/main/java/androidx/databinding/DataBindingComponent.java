package androidx.databinding;

/** Written in the form the data-binding compiler generates; the app has no binding adapters. */
public interface DataBindingComponent {
}
