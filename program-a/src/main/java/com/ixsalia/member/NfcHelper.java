/*
 * Prepares NFC foreground dispatch for an activity and reads tag IDs from incoming intents. The
 * constructor looks up the default adapter, then builds the pending intent and filters. These stay
 * in public fields shaped like the arguments of NfcAdapter.enableForegroundDispatch.
 */
package com.ixsalia.member;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import java.io.UnsupportedEncodingException;

public class NfcHelper {

    public NfcAdapter nfcAdapter=null;
    public IntentFilter[] techFilters=null;
    public PendingIntent pendingIntent=null;
    public String[][] techLists=null;

    public NfcHelper(Activity activity) {
        nfcAdapter = initAdapter(activity);
        setupForegroundDispatch(activity);
    }
    private NfcAdapter initAdapter(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        // With no NFC hardware, nfcAdapter stays null. A disabled adapter opens the NFC settings
        // screen but is still returned.
        if(adapter==null){
            return null;
        }else {
            if(!adapter.isEnabled()){
                activity.startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
            }
            return adapter;
        }
    }
    private void setupForegroundDispatch(Activity activity) {
        // SINGLE_TOP sends a tag intent to the running activity instead of stacking a new copy of
        // it.
        pendingIntent = PendingIntent.getActivity(
                activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // 同时监听 NDEF 与 TAG 两类 NFC 意图
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        try {
            // Accepts any MIME type. A malformed type would only be printed, leaving the NDEF
            // filter without a data type.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        techFilters = new IntentFilter[] { ndef, tech };
        techLists = null;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. Masking with 0x00ff drops
     * sign extension, so byte -91 (0xA5) gives A then 5.
     */
    private static String bytesToHex(byte[] bmp) {
        String[] string16={"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
        String hex="";
        for(int i=0;i<bmp.length;i++){
            hex+=string16[(bmp[i]&0x00ff)>>4&(0x0F)];
            hex+=string16[bmp[i]&0x00ff&0x0F];
        }
        return hex;
    }
    /**
     * Returns the tag ID as hex, e.g. bytes 0x04, 0xA5 give "04A5". A missing tag extra yields an
     * empty string rather than null.
     */
    public static String getTagId(Intent intent) throws UnsupportedEncodingException {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag != null) {
            return bytesToHex(tag.getId());
        } else {
            return "";
        }
    }
    /**
     * Only drops the references; no adapter method is called here.
     */
    public void close() {
        nfcAdapter=null;
        techFilters=null;
        pendingIntent=null;
        techLists=null;
    }
}
