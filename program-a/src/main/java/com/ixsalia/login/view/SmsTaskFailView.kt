package com.ixsalia.login.view

/**
 * The register screen as its request steps see it: where they report a failure, hide the
 * progress or open the register page.
 */
internal class SmsTaskFailView(val activity: RegisterAccountActivity)
