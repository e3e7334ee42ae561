/*
 * Builds a holder for a native ad layout. inflate expands R.layout.ad_unified, looks up nine
 * required child views by ID in a fixed order, and returns a binding only if every lookup is
 * non-null. The root itself is cast to NativeAdView and kept as adView. A null lookup stops the
 * chain, and the error names the view being sought at that point. Instances do not change after
 * creation; the constructor only stores the ten views.
 */
package com.telmelix.whosdaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.assetpacks.v0;
import com.telmelix.whosdaddy.R;

public final class NativeAdBinding {
    public final NativeAdView adView;

    public final TextView advertiserText;

    public final ImageView appIcon;

    public final TextView bodyText;

    public final Button callToActionButton;

    public final TextView headlineText;

    public final MediaView mediaView;

    public final TextView priceText;

    public final RatingBar starRating;

    public final TextView storeText;

    public NativeAdBinding(final NativeAdView rootView, final TextView advertiserView,
                           final ImageView appIconView, final TextView bodyView,
                           final Button callToActionView, final TextView headlineView,
                           final MediaView mediaView, final TextView priceView,
                           final RatingBar starRatingView, final TextView storeView) {
        this.adView = rootView;
        this.advertiserText = advertiserView;
        this.appIcon = appIconView;
        this.bodyText = bodyView;
        this.callToActionButton = callToActionView;
        this.headlineText = headlineView;
        this.mediaView = mediaView;
        this.priceText = priceView;
        this.starRating = starRatingView;
        this.storeText = storeView;
    }

    public static NativeAdBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // attachToParent is false, so the parent only shapes layout parameters, and the caller
        // must add adView to a container itself.
        final View root = inflater.inflate(R.layout.ad_unified, parent, false);
        // id always holds the ID of the lookup in progress, so when the chain falls through to the
        // throw, it names the first missing view. For example, a null ad_body result leaves id at
        // R.id.ad_body.
        int id = R.id.ad_advertiser;
        // Each result is cast to the expected widget type; a view of another type under that ID
        // throws ClassCastException, not the missing-view error.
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
                        // The root cast happens only after the first four views are found; if the
                        // inflated root is not a NativeAdView, it throws ClassCastException rather
                        // than the missing-view error.
                        final NativeAdView adView = (NativeAdView) root;
                        id = R.id.ad_headline;
                        final TextView headlineView = (TextView) v0.e(root, R.id.ad_headline);
                        if (headlineView != null) {
                            id = R.id.ad_media;
                            final MediaView mediaView = (MediaView) v0.e(root, R.id.ad_media);
                            if (mediaView != null) {
                                id = R.id.ad_price;
                                final TextView priceView = (TextView) v0.e(root, R.id.ad_price);
                                if (priceView != null) {
                                    id = R.id.ad_stars;
                                    final RatingBar starRatingView = (RatingBar) v0.e(root, R.id.ad_stars);
                                    if (starRatingView != null) {
                                        id = R.id.ad_store;
                                        final TextView storeView = (TextView) v0.e(root, R.id.ad_store);
                                        if (storeView != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // values.
                                            return new NativeAdBinding(adView, advertiserView,
                                                    appIconView, bodyView, callToActionView, headlineView,
                                                    mediaView, priceView, starRatingView, storeView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the integer id into its
        // full resource name for the message, for example the ad_stars entry when the rating bar
        // lookup came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
