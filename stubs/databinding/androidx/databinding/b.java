// Stand-in for the data binding runtime's PropertyChangeRegistry (R8 name androidx.databinding.b): the property
// callbacks of a binding; a(sender, fieldId) tells each that the property fieldId (a BR id) changed.
package androidx.databinding;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b {
    public interface Callback {
        void onPropertyChanged(Object sender, int propertyId);
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public void add(Callback callback) {
        callbacks.add(callback);
    }

    public void a(Object sender, int fieldId) {
        for (Callback callback : callbacks) {
            callback.onPropertyChanged(sender, fieldId);
        }
    }
}
