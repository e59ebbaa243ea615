package androidx.databinding;

/** The binding adapters' component; this app's layouts use no binding adapters. */
public interface DataBindingComponent {
}
