package com.google.android.gms.common.api.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telmelix.whosdaddy.R;

// The app's native-ad dialog binding (dialog_native_ad) under an R8 name.
public final class p {
    public final LinearLayout root;
    public final Button continueButton;
    public final FrameLayout d;

    public p(LinearLayout root, Button continueButton, FrameLayout d) {
        this.root = root;
        this.continueButton = continueButton;
        this.d = d;
    }

    public static p inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_native_ad, null, false);
        return new p((LinearLayout) root, root.findViewById(R.id.btn_continue), root.findViewById(R.id.ad_frame));
    }
}
