/*
 * Runnable that sends one card report to ConfigRepository: type 0 reports code 3, and any other
 * type logs the card info for tag and reports code 2, both with the stored tag and message.
 */
package com.hihonor.android.totemweather;

public final class CardLauncherTask implements Runnable {
    public final int type;
    public final String tag;
    public final String message;

    public CardLauncherTask(String tag, String message, int type) {
        this.type = type;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void run() {
        int type = this.type;
        String mTag = this.tag;
        String mMessage = this.message;
        switch (type) {
            case 0:
                ConfigRepository.report(3, mTag, mMessage);
                return;
            default:
                Logger2.d("HwAlertDialogFragment", "add card to launcher: " + ConfigRepository.getCardInfo(mTag));
                ConfigRepository.report(2, mTag, mMessage);
                return;
        }
    }
}
