/*
 * A test screen that, when created, shows its layout, encrypts three empty arguments with the
 * parameter encryptor and writes the result to the debug log.
 */
package com.ixsalia.online;

import android.app.Activity;
import android.os.Bundle;

import com.ixsalia.db.sync.ParamEncryptor;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.log.AppLogger;

public class OnlineTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test);
        String params = new ParamEncryptor(this).encrypt("", "", "");
        AppLogger.INSTANCE.debugMessage("encryped params is: " + params);
    }

}
