// Stand-in for the data binding runtime's PropertyChangeRegistry (R8 name androidx.databinding.b): the property
// callbacks of a binding; nothing here registers one, so a(sender, fieldId) has no one to tell.
package androidx.databinding;

public class b {
    /**
     * Empty in this stub, unlike the data binding runtime, whose registry notifies each registered
     * callback.
     */
    public void a(Object sender, int fieldId) {
    }
}
