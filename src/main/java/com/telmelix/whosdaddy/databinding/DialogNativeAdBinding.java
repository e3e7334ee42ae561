/*
 * Holds the native ad dialog's root layout, its continue button and its ad frame.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telmelix.whosdaddy.R;

public final class DialogNativeAdBinding {
    public final LinearLayout root;
    public final Button continueButton;
    public final FrameLayout adFrame;

    public DialogNativeAdBinding(LinearLayout root, Button continueButton, FrameLayout adFrame) {
        this.root = root;
        this.continueButton = continueButton;
        this.adFrame = adFrame;
    }

    /**
     * Inflates dialog_native_ad with no parent; the cast throws if the root is not a LinearLayout,
     * and a missing id leaves that field null.
     */
    public static DialogNativeAdBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_native_ad, null, false);
        return new DialogNativeAdBinding((LinearLayout) root, root.findViewById(R.id.btn_continue), root.findViewById(R.id.ad_frame));
    }
}
