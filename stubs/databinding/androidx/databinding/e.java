// Stand-in for the data binding runtime's DataBindingComponent (R8 name androidx.databinding.e): the component
// handed to bindings. The app has no binding adapters of its own, so it declares nothing.
package androidx.databinding;

public interface e {
}
