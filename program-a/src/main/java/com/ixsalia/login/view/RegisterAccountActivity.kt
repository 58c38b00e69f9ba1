/*
 * Clicking the register button runs register(), which subscribes to the view model's request built
 * from the phone and password text. The subscription is kept in disposables, so onDestroy can cut
 * it off. setErrorLog and hideProgress are the screen's public hooks for showing a message and
 * ending the progress state.
 */
package com.ixsalia.login.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.ActivityRoot
import io.reactivex.disposables.CompositeDisposable

/**
 * Registration: the phone number is checked with the server, then the register page is opened
 * with the phone and password; a refused number shows the server's message.
 */
class RegisterAccountActivity : ActivityRoot() {
    private val viewModel = RegisterAccountActivityViewModel()
    private val disposables = CompositeDisposable()
    private lateinit var etPhone: EditText
    private lateinit var etPassword: EditText
    private lateinit var tvError: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_register_account)
        setTitleTextViewHideRightView(R.string.l_register)
        findViewById<View>(R.id.title_back).setOnClickListener(BackClickListener(this))
        etPhone = findViewById(R.id.et_register_phone)
        etPassword = findViewById(R.id.et_register_password)
        tvError = findViewById(R.id.tv_register_error)
        progress = findViewById(R.id.pb_register)
        findViewById<View>(R.id.btn_register).setOnClickListener { v ->
            TrackViewHelper.trackViewOnClick(v)
            register()
        }
    }

    private fun register() {
        // Hide any earlier error first, so a message from a previous attempt doesn't stay visible
        // next to the new request.
        tvError.visibility = View.GONE
        progress.visibility = View.VISIBLE
        val view = SmsTaskFailView(this)
        // The action given to doFinally runs once the request ends, whether it succeeded, failed
        // or was disposed, so its step runs on every outcome.
        disposables.add(viewModel.getRegisterUrl(etPhone.text.toString(), etPassword.text.toString())
                .doFinally(HideProgressAction(view))
                .subscribe(OpenWebPageConsumer<String>(view), ErrorMessageConsumer<String>(view)))
    }

    fun setErrorLog(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun onDestroy() {
        // Clearing disposes the pending request, so a late result doesn't reach a destroyed
        // screen.
        disposables.clear()
        super.onDestroy()
    }
}
