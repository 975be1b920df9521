// Stand-in for the data-binding library (not served here): the component handed to bindings; the app has no binding adapters.
package android.databinding;

public interface DataBindingComponent {
}
