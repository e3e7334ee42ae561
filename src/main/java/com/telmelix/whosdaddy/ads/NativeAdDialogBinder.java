/*
 * Receives each loaded native ad, destroys the ad previously held in the AdsManager's nativeAd
 * field, stores the new one there and renders it into the dialog. Rendering fills one of two
 * prebuilt layouts from the ad's assets, registers the asset views with that layout's ad view, and
 * puts the ad view into the dialog's frame. When the ad's media has video, lifecycle callbacks are
 * attached to its controller. The four bindings are fixed at construction and reused on every
 * load, so a later ad overwrites the views filled by an earlier one.
 */
package com.telmelix.whosdaddy.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.telmelix.whosdaddy.databinding.DialogNativeAdBinding;
import com.telmelix.whosdaddy.databinding.NativeAdBinding;
import com.telmelix.whosdaddy.databinding.SmallNativeAdBinding;

public final class NativeAdDialogBinder implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Owner of the shared nativeAd slot, which each load reads and then overwrites.
     */
    public final AdsManager host;
    /**
     * Supplies adFrame, the container whose children are replaced by the rendered ad view.
     */
    public final DialogNativeAdBinding adBinding;
    /**
     * Layout with a media view, price, store and star rating fields, filled by the else branch.
     */
    public final NativeAdBinding mediumAdBinding;
    /**
     * Compact layout with headline, body, call-to-action, icon and advertiser fields.
     */
    public final SmallNativeAdBinding smallAdBinding;

    public NativeAdDialogBinder(AdsManager adsManager, DialogNativeAdBinding adBinding, NativeAdBinding nativeAdBinding, SmallNativeAdBinding smallNativeAdBinding) {
        this.host = adsManager;
        this.adBinding = adBinding;
        this.mediumAdBinding = nativeAdBinding;
        this.smallAdBinding = smallNativeAdBinding;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd builder) {
        AdsManager adsManager = this.host;
        DialogNativeAdBinding adBinding = this.adBinding;
        NativeAdBinding mediumBinding = this.mediumAdBinding;
        SmallNativeAdBinding smallBinding = this.smallAdBinding;
        com.bumptech.glide.load.resource.transcode.b.j(adsManager, "this$0");
        com.bumptech.glide.load.resource.transcode.b.j(adBinding, "$adBinding");
        com.bumptech.glide.load.resource.transcode.b.j(mediumBinding, "$mediumAdBinding");
        com.bumptech.glide.load.resource.transcode.b.j(smallBinding, "$smallAdBinding");
        com.bumptech.glide.load.resource.transcode.b.j(builder, "builder");

        // The previous ad is destroyed before its reference is dropped, so its resources are
        // released instead of staying with an ad that is no longer shown; on the first load the
        // field is null and nothing is destroyed.
        NativeAd nativeAd = adsManager.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The new ad is kept so that the next load, or the manager, can destroy it in turn.
        adsManager.nativeAd = builder;
        // the ad size is fixed to "medium", so the small layout is never chosen
        if (com.bumptech.glide.load.resource.transcode.b.e("medium", "small")) {
            smallBinding.headlineText.setText(builder.getHeadline());
            androidx.appcompat.a.v(smallBinding.bodyText, builder.getBody() != null, new DialogSmallBodyBinder(smallBinding, builder));
            androidx.appcompat.a.v(smallBinding.callToActionButton, builder.getCallToAction() != null, new DialogSmallCallToActionBinder(smallBinding, builder));
            androidx.appcompat.a.v(smallBinding.appIcon, builder.getIcon() != null, new DialogSmallIconBinder(smallBinding, builder));
            androidx.appcompat.a.v(smallBinding.advertiserText, builder.getAdvertiser() != null, new DialogSmallAdvertiserBinder(smallBinding, builder));
            smallBinding.adView.setNativeAd(builder);
            smallBinding.adView.setCallToActionView(smallBinding.callToActionButton);
            smallBinding.adView.setNativeAd(builder);
            smallBinding.adView.setCallToActionView(smallBinding.callToActionButton);
            smallBinding.adView.setIconView(smallBinding.appIcon);
            smallBinding.adView.setHeadlineView(smallBinding.headlineText);
            smallBinding.adView.setBodyView(smallBinding.bodyText);
            // The frame is cleared before adding, so it holds just one ad view even when the same
            // binding's view is re-added on a later load.
            ViewGroup frameLayout = adBinding.adFrame;
            frameLayout.removeAllViews();
            frameLayout.addView(smallBinding.adView);

            // Video handling runs only after the view is in the frame, and only when the ad's
            // media reports video content.
            MediaContent mediaContent = builder.getMediaContent();
            com.bumptech.glide.load.resource.transcode.b.g(mediaContent);
            if (mediaContent.hasVideoContent()) {
                MediaContent mediaContent2 = builder.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent2);
                mediaContent2.getAspectRatio();
                MediaContent mediaContent3 = builder.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent3);
                mediaContent3.getDuration();
                VideoController videoController = null;
                MediaContent mediaContent4 = builder.getMediaContent();
                if (mediaContent4 != null) {
                    videoController = mediaContent4.getVideoController();
                }
                if (videoController != null) {
                    videoController.setVideoLifecycleCallbacks(new DialogSmallVideoCallbacks());
                }
            }
        } else {
            // The media view gets its content here, before it is registered with the ad view
            // below.
            mediumBinding.mediaView.setMediaContent(builder.getMediaContent());
            mediumBinding.headlineText.setText(builder.getHeadline());
            // Each optional asset is paired with a flag saying whether the ad supplies it, for
            // example a null body gives false; the headline above is set without such a test.
            androidx.appcompat.a.v(mediumBinding.bodyText, builder.getBody() != null, new DialogMediumBodyBinder(mediumBinding, builder));
            androidx.appcompat.a.v(mediumBinding.callToActionButton, builder.getCallToAction() != null, new DialogMediumCallToActionBinder(mediumBinding, builder));
            androidx.appcompat.a.v(mediumBinding.appIcon, builder.getIcon() != null, new DialogMediumIconBinder(mediumBinding, builder));
            androidx.appcompat.a.v(mediumBinding.priceText, builder.getPrice() != null, new DialogMediumPriceBinder(mediumBinding, builder));
            androidx.appcompat.a.v(mediumBinding.storeText, builder.getStore() != null, new DialogMediumStoreBinder(mediumBinding, builder));
            androidx.appcompat.a.v(mediumBinding.starRating, builder.getStarRating() != null, new DialogMediumStarRatingBinder(mediumBinding, builder));
            androidx.appcompat.a.v(mediumBinding.advertiserText, builder.getAdvertiser() != null, new DialogMediumAdvertiserBinder(mediumBinding, builder));

            // Registering the asset views with the NativeAdView lets the SDK tie clicks and
            // impressions to them, and setNativeAd links this ad to the view.
            mediumBinding.adView.setMediaView(mediumBinding.mediaView);
            mediumBinding.adView.setNativeAd(builder);
            mediumBinding.adView.setCallToActionView(mediumBinding.callToActionButton);
            mediumBinding.adView.setIconView(mediumBinding.appIcon);
            mediumBinding.adView.setHeadlineView(mediumBinding.headlineText);
            mediumBinding.adView.setStarRatingView(mediumBinding.starRating);
            mediumBinding.adView.setBodyView(mediumBinding.bodyText);
            // Clearing first keeps exactly one child in the frame, so repeated loads replace the
            // medium ad view rather than stacking copies.
            ViewGroup frameLayout = adBinding.adFrame;
            frameLayout.removeAllViews();
            frameLayout.addView(mediumBinding.adView);

            MediaContent mediaContent6 = builder.getMediaContent();
            com.bumptech.glide.load.resource.transcode.b.g(mediaContent6);
            // The video branch is entered only when the media content reports video; ads with only
            // an image skip the controller setup entirely.
            if (mediaContent6.hasVideoContent()) {
                MediaContent mediaContent7 = builder.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent7);
                mediaContent7.getAspectRatio();
                MediaContent mediaContent8 = builder.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent8);
                mediaContent8.getDuration();
                VideoController videoController3 = null;
                // This read of the media content is null-checked, and a missing controller leaves
                // the video controller null, so no callbacks are set.
                MediaContent mediaContent9 = builder.getMediaContent();
                if (mediaContent9 != null) {
                    videoController3 = mediaContent9.getVideoController();
                }
                if (videoController3 != null) {
                    // A new callbacks object is attached for each loaded video ad, so it applies
                    // to this ad's controller only.
                    videoController3.setVideoLifecycleCallbacks(new DialogMediumVideoCallbacks());
                }
            }
        }
    }
}
