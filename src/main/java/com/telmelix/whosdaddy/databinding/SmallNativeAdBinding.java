/*
 * Builds a holder for the small native ad layout. inflate expands R.layout.ad_unified_small
 * without a parent, looks up five required children in turn, and wraps them together with the root
 * NativeAdView. Any null lookup ends the chain and raises a NullPointerException naming the first
 * missing view.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.assetpacks.v0;
import com.telmelix.whosdaddy.R;

public final class SmallNativeAdBinding {
    public final NativeAdView adView;

    public final TextView advertiserText;

    public final ImageView appIcon;

    public final TextView bodyText;

    public final Button callToActionButton;

    public final TextView headlineText;

    public SmallNativeAdBinding(final NativeAdView rootView, final TextView advertiserView,
                                final ImageView appIconView, final TextView bodyView,
                                final Button callToActionView, final TextView headlineView) {
        this.adView = rootView;
        this.advertiserText = advertiserView;
        this.appIcon = appIconView;
        this.bodyText = bodyView;
        this.callToActionButton = callToActionView;
        this.headlineText = headlineView;
    }

    public static SmallNativeAdBinding inflate(final LayoutInflater inflater) {
        // With a null parent, the root gets no layout parameters from a container, so the caller
        // must supply them when adding adView.
        final View root = inflater.inflate(R.layout.ad_unified_small, null, false);
        // id is updated before each lookup, so the final throw reports the one that failed; if
        // ad_headline is missing, the message names that ID.
        int id = R.id.ad_advertiser;
        final TextView advertiserView = (TextView) v0.e(root, R.id.ad_advertiser);
        if (advertiserView != null) {
            id = R.id.ad_app_icon;
            final ImageView appIconView = (ImageView) v0.e(root, R.id.ad_app_icon);
            if (appIconView != null) {
                id = R.id.ad_body;
                final TextView bodyView = (TextView) v0.e(root, R.id.ad_body);
                if (bodyView != null) {
                    id = R.id.ad_call_to_action;
                    final Button callToActionView = (Button) v0.e(root, R.id.ad_call_to_action);
                    if (callToActionView != null) {
                        id = R.id.ad_headline;
                        final TextView headlineView = (TextView) v0.e(root, R.id.ad_headline);
                        if (headlineView != null) {
                            // The root cast comes last, only after all five children are found; a
                            // root of another type throws ClassCastException.
                            return new SmallNativeAdBinding((NativeAdView) root, advertiserView, appIconView,
                                    bodyView, callToActionView, headlineView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
