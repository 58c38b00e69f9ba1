/*
 * An Android view model that keeps only the Application it was created with.
 */
package com.ixsalia.setting.manualsynclog

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class ManualSyncLogManageVM(private val context: Application) : AndroidViewModel(context) {
}
