/*
 * Lets the user turn a socket connection on or off and edit its IP address and port, with the
 * settings stored as JSON in the app preferences. Saving reads the form into a SocketInfoEntity.
 * When the switch is off, the entity is stored at once. When it is on, a TCP connect is first
 * tried on the IO dispatcher behind a cancelable waiting dialog, and the entity is stored only if
 * that connect succeeds. isTestingConnect, testJob and waitingDialog together describe the single
 * test that may be running, and finishConnectTest resets all three. Closing the screen with
 * unsaved edits opens a confirm dialog instead.
 */
package com.ixsalia.socket

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.infrastructure.databinding.ActivitySocketSettingBinding
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.CancelableWaitingDialog
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.StringUtils

import java.net.InetSocketAddress
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HardwareSockerSettingActivity : ActivityRoot() {

    private var binding: ActivitySocketSettingBinding? = null

    private val IP_ADDRESS_PATTERN = "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$"

    /**
     * Timeout in milliseconds passed to Socket.connect in isHostReachable.
     */
    private val connectTimeout = 3000

    private var waitingDialog: CancelableWaitingDialog? = null
    /**
     * Set while a test runs, so a repeated save during a test is ignored until finishConnectTest
     * clears it.
     */
    private var isTestingConnect = false
    var testJob: Job? = null

    /**
     * Stores the JSON first, then connects or releases the application socket according to
     * isEnable, and clears any error text left from an earlier attempt.
     */
    private fun doSave(entity: com.ixsalia.socket.entity.SocketInfoEntity) {
        val info = Gson().toJson(entity)
        RootApplication.getIxsaliaPreferenceManager().setSocketInfoJson(info)
        if (entity.isEnable) {
            RootApplication.getApplication().connectSocket(entity)
        } else {
            RootApplication.getApplication().releaseSocket()
        }
        setErrorInfo("")
        ToastUtil.showToast(R.string.pos_promotion_create_save_success)
    }

    /**
     * Called from the coroutine's finally block, so the flag, job and dialog are reset after
     * success, failure or cancellation alike.
     */
    private fun finishConnectTest() {
        isTestingConnect = false
        testJob = null
        waitingDialog?.dismiss()
        waitingDialog = null
    }

    private fun initView() {
        val socketInfo: com.ixsalia.socket.entity.SocketInfoEntity = ToastUtil.getSocketInfo()
        var cbl = binding?.cblSocketSetting
        // The row starts in the saved on/off state, and its visibility listener is registered
        // along with it.
        cbl?.setCallback(socketInfo.isEnable, RowVisibilityListener(this))

        setViewVisibility(socketInfo.isEnable)
        binding?.etCctvIp?.setEditText(socketInfo.ip)
        binding?.etCctvPort?.setEditText(socketInfo.port.toString())
    }

    /**
     * The port is compared as text, so a field holding "080" counts as changed against a stored
     * port of 80.
     */
    internal fun isChanged(): Boolean {
        val socketInfo: com.ixsalia.socket.entity.SocketInfoEntity = ToastUtil.getSocketInfo()
        val isChecked = binding?.cblSocketSetting?.isCheckedFlag ?: false
        val ip = binding?.etCctvIp?.editTextValue?.toString()?.trim { it <= ' ' } ?: ""
        val port = binding?.etCctvPort?.editTextValue?.toString()?.trim { it <= ' ' } ?: ""

            if (isChecked != socketInfo.isEnable || ip != socketInfo.ip || port != socketInfo.port.toString()) {
                return true
            } 
        return false
    }

    internal fun isCheck(): Boolean {
        // Fields are checked only while the switch is on; when it is off, this returns true
        // whatever the fields hold.
        if (binding?.cblSocketSetting?.isCheckedFlag == true) {
        (binding?.etCctvIp?.editTextValue?.toString()?.trim { it <= ' ' } ?: "").let { ip ->
            if (StringUtils.isNull(ip)) {
                // The first field that fails gets focus, and its message goes to the error line;
                // later fields are not checked.
                binding?.etCctvIp?.requestEditFocus()
                // ip地址不能为空
                val message = getString(R.string.ip_address_cannot_be_empty)
                setErrorInfo(message)
                return false
            } else if (!isValidIPAddress(ip)) {
                binding?.etCctvIp?.requestEditFocus()
                // ip地址格式异常
                val message = getString(R.string.abnormal_ip_address_format)
                setErrorInfo(message)
                return false
            }
        }

        (binding?.etCctvPort?.editTextValue?.toString()?.trim { it <= ' ' } ?: "").let { port ->
            if (StringUtils.isNull(port)) {
                binding?.etCctvPort?.requestEditFocus()
                // 端口号码不能为空
                val message = getString(R.string.port_number_cannot_be_empty)
                setErrorInfo(message)
                return false
            }
        }
        }
        return true
    }

    //验证下ip地址格式是否正确
    private fun isValidIPAddress(ipAddress: String): Boolean {
        val pattern = Pattern.compile(IP_ADDRESS_PATTERN)
        val matcher = pattern.matcher(ipAddress)
        return matcher.matches()
    }

    internal fun save() {
        val isChecked = binding?.cblSocketSetting?.isCheckedFlag ?: false
        val ip = binding?.etCctvIp?.editTextValue?.toString()?.trim { it <= ' ' } ?: ""
        // An empty or non-numeric port becomes 0; for example, "abc" gives 0.
        val port = binding?.etCctvPort?.editTextValue?.toString()?.trim { it <= ' ' }?.toIntOrNull() ?: 0

        val entity = com.ixsalia.socket.entity.SocketInfoEntity(
            isEnable = isChecked,
            ip = ip,
            port = port
        )

        // Turning the connection off needs no reachability test, so it is saved directly.
        if (!isChecked) {
            doSave(entity)
        } else {
            testConnectAndSave(entity)
        }
    }

    private fun setErrorInfo(msg: String) {
        binding?.tvErrorInfo?.text = msg
    }

    internal fun setViewVisibility(isEnable: Boolean) {
        // Each on/off state gets its own background, matching whether the two fields below are
        // shown or hidden.
        binding?.cblSocketSetting?.apply {
            if (isEnable) {
                setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail)
            } else {
                setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail)
            }
        }
        binding?.etCctvIp?.visibility = if (isEnable) View.VISIBLE else View.GONE
        binding?.etCctvPort?.visibility = if (isEnable) View.VISIBLE else View.GONE
    }

    private fun showTestingDialog() {

        // The dialog's own cancel callback and its cancel listener both cancel testJob. The
        // listener removes itself after its first call.
        waitingDialog = CancelableWaitingDialog(this) { testJob?.cancel() }.apply {
            setOnCancelListener {
                if (isTestingConnect) {
                    testJob?.cancel()
                }
                setOnCancelListener(null)
            }
            val message = getString(R.string.socket_testing_connection)
            setProgressText(message)
            show()
        }
    }

    private fun testConnectAndSave(setting: com.ixsalia.socket.entity.SocketInfoEntity) {
        if (isTestingConnect) {
            return
        }
        isTestingConnect = true
        showTestingDialog()
        // The job runs in lifecycleScope, so destroying the activity also cancels it, and
        // cancellation still reaches the finally block.
        testJob = lifecycleScope.launch {
            try {
                // Suspends while the connect runs on the IO dispatcher; doSave and setErrorInfo
                // then run back in the lifecycle scope.
                val isReachable = isHostReachable(setting)
                if (isReachable) {
                    doSave(setting)
                } else {
                    val message = getString(R.string.socket_connect_failed)
                    setErrorInfo(message)
                }
            } finally {
                finishConnectTest()
            }
        }
    }

    override fun beforeCloseActivity(): Boolean {
        // Returning true keeps the activity open; the outcome is decided by the dialog's listener.
        if (isChanged()) {
            val confirmDialog = ConfirmDialog(
                this,
                1,
                com.ixsalia.socket.HardwareSocketSettingDialogListener(this@HardwareSockerSettingActivity)
            )
            confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title))
            confirmDialog.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg))
            confirmDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure))
            confirmDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel))
            confirmDialog.show()
            return true
        }
        return super.beforeCloseActivity()
    }

    internal suspend fun isHostReachable(setting: com.ixsalia.socket.entity.SocketInfoEntity): Boolean {
        // Any exception yields false: an unreachable host, a refused connection, a timeout after
        // 3000 ms, or a port outside 0..65535 such as 70000, which InetSocketAddress rejects.
        return withContext(Dispatchers.IO) {
            var socket: java.net.Socket? = null
            try {
                socket = java.net.Socket()
                val socketAddress = InetSocketAddress(setting.ip, setting.port)
                socket.connect(socketAddress, connectTimeout)
                true
            } catch (e: Exception) {
                false
            } finally {
                try {
                    // The socket is closed even after a successful connect, so the probe never
                    // keeps a connection open.
                    socket?.close()
                } catch (_: Exception) {
                    // Ignore close failure
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The returned binding may be null, which is why every later access goes through safe
        // calls.
        binding = setDataBindingContentViewSetCustomTitle(R.layout.activity_socket_setting) as ActivitySocketSettingBinding?
        binding?.let {
            it.lifecycleOwner = this
        }
        setTitleTextView(R.string.socket_setting)
        setTitleTextViewRight(R.string.print_usage_save, SaveClickListener(this@HardwareSockerSettingActivity))
        initView()
    }

    override fun onDestroy() {
        // Stops a running test and dismisses the dialog so that neither outlives the activity.
        testJob?.cancel()
        waitingDialog?.dismiss()
        waitingDialog = null
        super.onDestroy()
    }
}
