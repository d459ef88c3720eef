// Stand-in for the AppUpdate library's configuration, written for this project from its callers.
package com.azhon.appupdate.config;

/** Keeps the chained settings; the DownloadManager stand-in reads enableLog, jumpInstallPage and showBgdToast. */
public class UpdateConfiguration {

    private boolean forcedUpgrade;
    private boolean enableLog = true;
    private boolean jumpInstallPage = true;
    private boolean showBgdToast = true;
    private boolean showNotification = true;
    private int dialogButtonTextColor = -1;
    private int dialogProgressBarColor = -1;

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) { this.forcedUpgrade = forcedUpgrade; return this; }

    public UpdateConfiguration setEnableLog(boolean enableLog) { this.enableLog = enableLog; return this; }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) { this.jumpInstallPage = jumpInstallPage; return this; }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) { this.showBgdToast = showBgdToast; return this; }

    /**
     * The value is only stored and no notification is shown, unlike the library, which reports
     * download progress in a notification when this is on.
     */
    public UpdateConfiguration setShowNotification(boolean showNotification) { this.showNotification = showNotification; return this; }

    public UpdateConfiguration setDialogButtonTextColor(int color) { this.dialogButtonTextColor = color; return this; }

    public UpdateConfiguration setDialogProgressBarColor(int color) { this.dialogProgressBarColor = color; return this; }

    public boolean isEnableLog() { return enableLog; }

    public boolean isJumpInstallPage() { return jumpInstallPage; }

    public boolean isShowBgdToast() { return showBgdToast; }
}
