// Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding), with the members the app's
// generated binding classes call under their R8 names: g (mapBindings), j (requestRebind), a (executeBindings),
// c (hasPendingBindings), h (onFieldChange), i (registerTo), d (field observers), m (set while registering a
// LiveData observer), o (the LiveData listener factory), a_5 (property callbacks), and the public getRoot,
// setLifecycleOwner/getLifecycleOwner, executePendingBindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    protected static final c o = j::new;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    protected final j[] d;
    protected boolean m;
    protected b a_5;
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPending;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.d = new j[localFieldCount];
    }

    // Views of the tree by index: the root's "layout/<name>_N" tag, "binding_N" tags, else the index of the view's id.
    protected static Object[] g(e bindingComponent, View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] views = new Object[numBindings];
        mapBindings(root, views, viewsWithIds, true);
        return views;
    }

    private static void mapBindings(View view, Object[] views, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String && (((String) tag).startsWith("binding_") || isRoot && ((String) tag).startsWith("layout/"))) {
            index = Integer.parseInt(((String) tag).substring(((String) tag).lastIndexOf('_') + 1));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && views[index] == null) {
            views[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), views, viewsWithIds, false);
            }
        }
    }

    protected abstract void a();

    public abstract boolean c();

    protected abstract boolean h(int localFieldId, Object object, int fieldId);

    // Schedules a() on the main thread; it runs once however often this is called before.
    protected void j() {
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        MAIN.post(() -> {
            synchronized (this) {
                rebindPending = false;
            }
            executePendingBindings();
        });
    }

    public void executePendingBindings() {
        if (c()) {
            a();
        }
    }

    protected boolean i(Object observable, c listenerFactory) {
        if (observable == null) {
            return false;
        }
        j listener = d[0];
        if (listener == null) {
            listener = listenerFactory.create(this, 0);
            d[0] = listener;
            listener.setLifecycleOwner(lifecycleOwner);
        }
        listener.setTarget(observable);
        return true;
    }

    void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (m) {
            return;
        }
        if (h(localFieldId, object, fieldId)) {
            j();
        }
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        for (j listener : d) {
            if (listener != null) {
                listener.setLifecycleOwner(owner);
            }
        }
    }
}
