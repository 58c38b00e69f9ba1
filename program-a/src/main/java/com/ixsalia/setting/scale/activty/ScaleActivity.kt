/*
 * Entry screen for weighing settings that links to the communication scale and barcode scale
 * setting screens. During onCreate it sets the communication title from the isAiScale preference.
 * It then attaches a link listener and a button listener to each section. The two internal start
 * methods launch the target activities with explicit Intents.
 */
package com.ixsalia.setting.scale.activty

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.barcode.BarcodeScaleSettingActivity
import com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity
import com.ixsalia.ui.ActivityRoot

class ScaleActivity : ActivityRoot() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_scale)
        setTitleTextView(R.string.weigh_setting)
        initListener()
    }

    private fun initListener(){
        // The preference is read once, in onCreate. If it changes while this screen is open, the
        // title stays as it was until the activity is created again.
        if (RootApplication.getIxsaliaPreferenceManager().isAiScale()) {
            findViewById<TextView>(R.id.tv_communication_title)!!.text = getString(R.string.ai_communication_scale)
        } else {
            findViewById<TextView>(R.id.tv_communication_title)!!.text = getString(R.string.communication_scale)
        }
        // Each section has both a row listener and a separate button listener. These are distinct
        // classes, and each receives this activity.
        findViewById<LinearLayout>(R.id.ll_communication_scale)!!.setOnClickListener(CommunicationLinkClickListener(this))
        findViewById<TextView>(R.id.tv_communication_scale_setting)!!.setOnClickListener(CommunicationButtonClickListener(this))
        findViewById<LinearLayout>(R.id.ll_barcode_scale)!!.setOnClickListener(BarcodeLinkClickListener(this))
        findViewById<TextView>(R.id.tv_barcode_scale_setting)!!.setOnClickListener(BarcodeButtonClickListener(this))
    }

    /**
     * These are internal so classes in the same module can open the target screens without
     * building the Intent themselves. Each call starts a new activity instance.
     */
    internal fun startBarcodeActivity() {
        val intent = Intent(this, BarcodeScaleSettingActivity::class.java)
        this.startActivity(intent)
    }

    internal fun startCommunicationActivity() {
        val intent = Intent(this, CommunicationScaleSettingActivity::class.java)
        this.startActivity(intent)
    }
}
