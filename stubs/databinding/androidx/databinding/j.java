// Stand-in for the data binding runtime's WeakListener with its LiveData listener (R8 name androidx.databinding.j):
// watches the LiveData in c (the target) with the binding's lifecycle owner and reports each change to the binding.
package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class j implements Observer<Object> {
    private final ViewDataBinding binding;
    private final int localFieldId;
    private LifecycleOwner owner;
    public Object c;

    j(ViewDataBinding binding, int localFieldId) {
        this.binding = binding;
        this.localFieldId = localFieldId;
    }

    @SuppressWarnings("unchecked")
    void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (owner == lifecycleOwner) {
            return;
        }
        if (c != null) {
            ((LiveData<Object>) c).removeObserver(this);
        }
        owner = lifecycleOwner;
        if (c != null && owner != null) {
            ((LiveData<Object>) c).observe(owner, this);
        }
    }

    @SuppressWarnings("unchecked")
    void setTarget(Object target) {
        c = target;
        if (owner != null) {
            ((LiveData<Object>) target).observe(owner, this);
        }
    }

    // unregister
    @SuppressWarnings("unchecked")
    public boolean a() {
        boolean registered = c != null;
        if (registered) {
            ((LiveData<Object>) c).removeObserver(this);
        }
        c = null;
        return registered;
    }

    @Override
    public void onChanged(Object value) {
        binding.handleFieldChange(localFieldId, c, 0);
    }
}
