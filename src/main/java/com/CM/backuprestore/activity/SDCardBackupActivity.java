/*
 * Reuses the whole backup flow and changes only three things: the storage root, the My Backups tab
 * index and the interstitial listener.
 */
package com.CM.backuprestore.activity;

import java.io.File;

import app.activity.listener.SDCardBackupInterstitialListener;

import com.google.android.gms.ads.AdListener;

/**
 * The backup screen with the SD card as its root: the second entry of getExternalFilesDirs(null),
 * where SDCardBackupListActivity and RestoreActivity look for SD-card backups.
 */
public class SDCardBackupActivity extends PhoneMemoryBackupActivity {

    @Override
    public String getStorageRoot() {
        File[] dirs = getExternalFilesDirs(null);
        // With no second entry, or a null one, this returns null, and onCreate then shows "No SD
        // Card found" and hides the Backup button.
        return dirs.length > 1 && dirs[1] != null ? dirs[1].getAbsolutePath() : null;
    }

    @Override
    public int getMyBackupsTab() {
        return 1;
    }

    @Override
    public AdListener createInterstitialListener() {
        return new SDCardBackupInterstitialListener(this);
    }
}
