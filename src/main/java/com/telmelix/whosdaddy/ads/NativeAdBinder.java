/*
 * Handles a newly loaded native ad by storing it in the AdsManager in place of the previous ad and
 * rendering it into the given frame. Rendering fills the small or the medium binding. Each
 * optional asset view is passed, with a flag for whether the ad supplies that asset, to a binder
 * object that holds the binding and the ad. Then the asset views are registered on the ad view,
 * and that ad view replaces whatever the frame held. When the ad has video content, a lifecycle
 * callback object is attached to its video controller.
 */
package com.telmelix.whosdaddy.ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.telmelix.whosdaddy.databinding.NativeAdBinding;
import com.telmelix.whosdaddy.databinding.SmallNativeAdBinding;

public final class NativeAdBinder implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Owner whose nativeAd field is replaced on every load.
     */
    public final AdsManager host;
    /**
     * Container that is emptied and refilled with the chosen ad view on each load.
     */
    public final FrameLayout adLayout;
    /**
     * Both bindings are built once and reused, so repeated loads refill the same views rather than
     * creating new ones.
     */
    public final NativeAdBinding mediumAdBinding;
    public final SmallNativeAdBinding smallAdBinding;

    public NativeAdBinder(AdsManager adsManager, FrameLayout frameLayout, NativeAdBinding nativeAdBinding, SmallNativeAdBinding smallNativeAdBinding) {
        this.host = adsManager;
        this.adLayout = frameLayout;
        this.mediumAdBinding = nativeAdBinding;
        this.smallAdBinding = smallNativeAdBinding;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAds) {
        AdsManager adsManager = this.host;
        ViewGroup viewGroup = this.adLayout;
        NativeAdBinding mediumBinding = this.mediumAdBinding;
        SmallNativeAdBinding smallBinding = this.smallAdBinding;
        com.bumptech.glide.load.resource.transcode.b.j(adsManager, "this$0");
        com.bumptech.glide.load.resource.transcode.b.j(viewGroup, "$adLayout");
        com.bumptech.glide.load.resource.transcode.b.j(mediumBinding, "$mediumAdBinding");
        com.bumptech.glide.load.resource.transcode.b.j(smallBinding, "$smallAdBinding");
        com.bumptech.glide.load.resource.transcode.b.j(nativeAds, "nativeAds");

        // The previous ad is destroyed before it is replaced, so it is released. On the first load
        // the field is null and nothing is destroyed.
        NativeAd nativeAd = adsManager.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The manager keeps a reference to the ad on screen, so a later load can destroy it.
        adsManager.nativeAd = nativeAds;
        // the ad size is fixed to "medium", so the small layout is never chosen
        if (com.bumptech.glide.load.resource.transcode.b.e("medium", "small")) {
            smallBinding.headlineText.setText(nativeAds.getHeadline());
            // Each optional asset is passed with a flag that is true when the ad supplies it. For
            // example, an ad with no advertiser gives false for advertiserText.
            androidx.appcompat.a.v(smallBinding.bodyText, nativeAds.getBody() != null, new SmallBodyBinder(smallBinding, nativeAds));
            androidx.appcompat.a.v(smallBinding.callToActionButton, nativeAds.getCallToAction() != null, new SmallCallToActionBinder(smallBinding, nativeAds));
            androidx.appcompat.a.v(smallBinding.appIcon, nativeAds.getIcon() != null, new SmallIconBinder(smallBinding, nativeAds));
            androidx.appcompat.a.v(smallBinding.advertiserText, nativeAds.getAdvertiser() != null, new SmallAdvertiserBinder(smallBinding, nativeAds));
            // The small layout registers headline, body, icon and call-to-action views, but no
            // media view or star rating.
            smallBinding.adView.setNativeAd(nativeAds);
            smallBinding.adView.setCallToActionView(smallBinding.callToActionButton);
            smallBinding.adView.setIconView(smallBinding.appIcon);
            smallBinding.adView.setHeadlineView(smallBinding.headlineText);
            smallBinding.adView.setBodyView(smallBinding.bodyText);
            // Clearing first keeps repeated loads from stacking ad views. It also detaches an ad
            // view that is already in this frame, because addView throws when the child still has
            // a parent.
            viewGroup.removeAllViews();
            viewGroup.addView(smallBinding.adView);

            MediaContent mediaContent = nativeAds.getMediaContent();
            com.bumptech.glide.load.resource.transcode.b.g(mediaContent);
            if (mediaContent.hasVideoContent()) {
                MediaContent mediaContent2 = nativeAds.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent2);
                mediaContent2.getAspectRatio();

                MediaContent mediaContent3 = nativeAds.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent3);
                mediaContent3.getDuration();

                // The media content is read again and null-checked here, and the controller may be
                // null; in either case no callbacks are attached.
                VideoController videoController = null;
                MediaContent mediaContent4 = nativeAds.getMediaContent();
                if (mediaContent4 != null) {
                    videoController = mediaContent4.getVideoController();
                }

                if (videoController != null) {
                    videoController.setVideoLifecycleCallbacks(new SmallVideoCallbacks());
                }
            }
        } else {
            // The medium layout also shows the media content, price, store and star rating, and it
            // registers the media view on the ad view as well.
            mediumBinding.mediaView.setMediaContent(nativeAds.getMediaContent());
            mediumBinding.headlineText.setText(nativeAds.getHeadline());
            androidx.appcompat.a.v(mediumBinding.bodyText, nativeAds.getBody() != null, new MediumBodyBinder(mediumBinding, nativeAds));
            androidx.appcompat.a.v(mediumBinding.callToActionButton, nativeAds.getCallToAction() != null, new MediumCallToActionBinder(mediumBinding, nativeAds));
            androidx.appcompat.a.v(mediumBinding.appIcon, nativeAds.getIcon() != null, new MediumIconBinder(mediumBinding, nativeAds));
            androidx.appcompat.a.v(mediumBinding.priceText, nativeAds.getPrice() != null, new MediumPriceBinder(mediumBinding, nativeAds));
            androidx.appcompat.a.v(mediumBinding.storeText, nativeAds.getStore() != null, new MediumStoreBinder(mediumBinding, nativeAds));
            androidx.appcompat.a.v(mediumBinding.starRating, nativeAds.getStarRating() != null, new MediumStarRatingBinder(mediumBinding, nativeAds));
            androidx.appcompat.a.v(mediumBinding.advertiserText, nativeAds.getAdvertiser() != null, new MediumAdvertiserBinder(mediumBinding, nativeAds));
            mediumBinding.adView.setMediaView(mediumBinding.mediaView);
            mediumBinding.adView.setNativeAd(nativeAds);
            mediumBinding.adView.setCallToActionView(mediumBinding.callToActionButton);
            mediumBinding.adView.setIconView(mediumBinding.appIcon);
            mediumBinding.adView.setHeadlineView(mediumBinding.headlineText);
            mediumBinding.adView.setStarRatingView(mediumBinding.starRating);
            mediumBinding.adView.setBodyView(mediumBinding.bodyText);
            // Same replace step as the small layout, so only the newest ad view stays in the
            // frame.
            viewGroup.removeAllViews();
            viewGroup.addView(mediumBinding.adView);

            MediaContent mediaContent7 = nativeAds.getMediaContent();
            com.bumptech.glide.load.resource.transcode.b.g(mediaContent7);
            if (mediaContent7.hasVideoContent()) {
                MediaContent mediaContent8 = nativeAds.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent8);
                mediaContent8.getAspectRatio();

                MediaContent mediaContent9 = nativeAds.getMediaContent();
                com.bumptech.glide.load.resource.transcode.b.g(mediaContent9);
                mediaContent9.getDuration();

                // If there is no media content or no video controller, the video callbacks are
                // skipped and the ad is still shown.
                VideoController videoController2 = null;
                MediaContent mediaContent10 = nativeAds.getMediaContent();
                if (mediaContent10 != null) {
                    videoController2 = mediaContent10.getVideoController();
                }
                if (videoController2 != null) {
                    videoController2.setVideoLifecycleCallbacks(new MediumVideoCallbacks());
                }
            }
        }
    }
}
