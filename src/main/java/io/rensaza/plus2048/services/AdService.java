/*
 * Platform hooks for rating the app and showing or hiding a banner ad.
 */
package io.rensaza.plus2048.services;

public interface AdService {
    void rate();
    void showBannerAd();
    void hideBannerAd();
}
