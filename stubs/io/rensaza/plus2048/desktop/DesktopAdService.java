// A plain stand-in for the ad and store-rating services, which are not rebuilt on the desktop: each
// call only logs one line.
package io.rensaza.plus2048.desktop;

import com.badlogic.gdx.Gdx;

import io.rensaza.plus2048.common.GameSettings;
import io.rensaza.plus2048.services.AdService;

public class DesktopAdService implements AdService {
    @Override
    public void rate() {
        Gdx.app.log(GameSettings.LOG, "AdService.rate: no store on the desktop");
    }

    @Override
    public void showBannerAd() {
        Gdx.app.log(GameSettings.LOG, "AdService.showBannerAd: no ads on the desktop");
    }

    @Override
    public void hideBannerAd() {
        Gdx.app.log(GameSettings.LOG, "AdService.hideBannerAd: no ads on the desktop");
    }
}
