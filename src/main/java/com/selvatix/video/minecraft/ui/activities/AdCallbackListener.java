/*
 * Behaves exactly as AdRequestCallback, with the points wall activity as its context; it adds no
 * code of its own.
 */
package com.selvatix.video.minecraft.ui.activities;

/**
 * The points wall's ad request: the ads received fill the ad cache, whose observers show them; a
 * failure leaves the cache as it is.
 */
class AdCallbackListener extends AdRequestCallback {

    AdCallbackListener(KyxIntegralWallActivity activity) {
        super(activity);
    }
}
