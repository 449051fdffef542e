/*
 * Routes a click to one of five TravelAssistantFragment actions, chosen by type. Types 0, 6, 7 and
 * 8 call selectOriCity; 1, 2 and 4 call selectOriTime; 3 calls switchCity; 9 through 12 call
 * selectDesCity; and 5, 13 and any other value call selectDesTime. Example: type 10 selects the
 * destination city. The fragment is cast on every click, so it must be a TravelAssistantFragment,
 * or the click throws ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.view.View;

import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;

public final class TravelClickListener implements View.OnClickListener {
    public final int type;

    public final WeatherCallback fragment;

    /**
     * One listener instance serves one view; type is fixed when the listener is built and decides
     * the action for every later click.
     */
    public TravelClickListener(WeatherCallback fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.type) {
            case 0:
                ((TravelAssistantFragment) this.fragment).selectOriCity();
                break;
            case 1:
                ((TravelAssistantFragment) this.fragment).selectOriTime();
                break;
            case 2:
                ((TravelAssistantFragment) this.fragment).selectOriTime();
                break;
            case 3:
                ((TravelAssistantFragment) this.fragment).switchCity();
                break;
            case 4:
                ((TravelAssistantFragment) this.fragment).selectOriTime();
                break;
            case 5:
                ((TravelAssistantFragment) this.fragment).selectDesTime();
                break;
            case 6:
                ((TravelAssistantFragment) this.fragment).selectOriCity();
                break;
            case 7:
                ((TravelAssistantFragment) this.fragment).selectOriCity();
                break;
            case 8:
                ((TravelAssistantFragment) this.fragment).selectOriCity();
                break;
            case 9:
                ((TravelAssistantFragment) this.fragment).selectDesCity();
                break;
            case 10:
                ((TravelAssistantFragment) this.fragment).selectDesCity();
                break;
            case 11:
                ((TravelAssistantFragment) this.fragment).selectDesCity();
                break;
            case 12:
                ((TravelAssistantFragment) this.fragment).selectDesCity();
                break;
            case 13:
                ((TravelAssistantFragment) this.fragment).selectDesTime();
                break;
            // Unlisted values, including negatives, fall back to selectDesTime.
            default:
                ((TravelAssistantFragment) this.fragment).selectDesTime();
                break;
        }
    }
}
