package androidx.activity;

import com.unity3d.mediation.ad.AdLoadCallback;

// The mediation SDK's R8 lambda group: runs the lambda with the given id.
public final class k implements Runnable {
    public final Object captured;
    public final int id;

    public k(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 11:
                ((AdLoadCallback) captured).onAdLoaded();
                break;
            default:
                throw new IllegalArgumentException("no lambda " + id);
        }
    }
}
