/*
 * Runs a one-time hardware setup guarded by a stored flag. It reads back and saves the print
 * usage, hardware, card reader and customer display settings, and sets the flag only when all four
 * saves succeed. All four saves run before the check, so one failure does not skip the rest. A
 * false result means the setup had already run or a save failed, and after a failure the flag
 * stays unset, so a later call tries again.
 */
package com.ixsalia.hardware;

import android.content.Context;

import com.ixsalia.db.config.DeviceConfigModel;
import com.ixsalia.pos.hardware.CustomerDisplayConfig;
import com.ixsalia.pos.hardware.DisplaySettingRepository;
import com.ixsalia.print.cardreader.CardReaderManager;
import com.ixsalia.print.usage.PrintUsageManager;

public final class HardwareInitializer {
    public static synchronized boolean initialize(Context context) {
        context = context.getApplicationContext();
        DeviceConfigModel preferences = new DeviceConfigModel(context);

        try {
            if (preferences.isHardwareInitialized()) {
                return false;
            }

            PrintUsageManager printUsageManager = PrintUsageManager.getInstance(context);
            boolean initPrintUsage = printUsageManager.saveSettings(printUsageManager.getSettings());
            boolean initSetting = preferences.saveHardwareSettings(preferences.getHardwareSettings());
            CardReaderManager cardReaderManager = CardReaderManager.getInstance(context);
            boolean initCardReaderSetting = cardReaderManager.saveSettings(cardReaderManager.getSettings());
            CustomerDisplayConfig customerDisplayConfig = DisplaySettingRepository.INSTANCE.getConfig();
            boolean initCustomerDisplay = DisplaySettingRepository.INSTANCE.saveConfig(customerDisplayConfig);
            if (!(initPrintUsage && initSetting && initCardReaderSetting && initCustomerDisplay)) {
                return false;
            }

            return preferences.setHardwareInitialized();
        } finally {
            // Closing in finally also covers the early returns and any exception thrown by a save.
            preferences.close();
        }

    }
}
