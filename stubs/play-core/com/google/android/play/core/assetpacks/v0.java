// Stand-in for the one play-core helper the app names (R8 merged ViewBindings.findChildViewById here):
// a child view of the root with the given id, or null. play-core is served by no registry here.
package com.google.android.play.core.assetpacks;

import android.view.View;
import android.view.ViewGroup;

public final class v0 {
    private v0() {
    }

    public static View e(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
