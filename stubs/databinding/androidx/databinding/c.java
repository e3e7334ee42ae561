// Stand-in for the data binding runtime's CreateWeakListener (R8 name androidx.databinding.c): makes the listener
// that watches one observable field of a binding.
package androidx.databinding;

public interface c {
    j create(ViewDataBinding binding, int localFieldId);
}
