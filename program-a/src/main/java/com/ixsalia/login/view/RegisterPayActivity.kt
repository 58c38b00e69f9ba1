/*
 * Sets the register-pay layout through setContentViewSetCustomTitle, then titles the screen with
 * the register string.
 */
package com.ixsalia.login.view

import android.os.Bundle
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot

class RegisterPayActivity : ActivityRoot() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_register_pay)
        setTitle(R.string.l_register)
    }
}
