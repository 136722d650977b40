package android.databinding;

/** The app-level component the data-binding compiler generates; the app's bindings use no instance adapters. */
public interface DataBindingComponent {
}
