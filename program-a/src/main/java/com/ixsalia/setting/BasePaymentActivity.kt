/*
 * A settings screen for payment methods: a list shows a fixed set of default entries followed by
 * entries fetched by a subclass, the user toggles each one and edits custom ones in a dialog, and
 * changes are saved when the title's right button is pressed. onCreate sets up the title bar and
 * calls initCustomPay, which builds the adapter and dialog and starts an asynchronous load through
 * updateData. The adapter's data list is the shared state: rows change its entities, and isChanged
 * and save read their isChange flags. save writes custom entries to the database in one batch and
 * hands the rest to the subclass's savePayment.
 */
package com.ixsalia.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.PayTypeEntity
import com.ixsalia.db.tablemodel.PayTypeModel
import com.ixsalia.pos.PayTypeCustomDialog
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.toast.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 其他付款方式的设置页
 */
abstract class BasePaymentActivity : PaymentDetailActivity() {

        /**
         * Created in initCustomPay, which onCreate calls; isChanged and save dereference it with
         * !!, so they rely on onCreate having run.
         */
        internal var otherAdapter: OtherAdapter? = null

        /**
         * Also created in initCustomPay; the add button's handlers use !! on it, which works
         * because clicks can only arrive after the assignment below.
         */
        internal var payTypeCustomDialog: PayTypeCustomDialog? = null

        /**
         * 初始化自定义支付方式相关
         */
        private fun initCustomPay() {
            findViewById<RelativeLayout>(R.id.add_pay_type).setOnClickListener {
                // Add a new payment method
                // 添加新支付方式
                payTypeCustomDialog!!.open(0L, null, false)
            }
            // The first callback gets the count of fetched entries only, without the fixed ones,
            // and shows or hides the add button; the second opens the dialog to edit the tapped
            // custom entry.
            otherAdapter = OtherAdapter(
                activity,
                getDefaultPayTypeList(),
                { dataSize: Int ->
                    findViewById<RelativeLayout>(R.id.add_pay_type).visibility = if (isShowPayAdd(dataSize)) View.VISIBLE else View.GONE
                },
                { lPaytype: Long, paytypeText: String, applyPayType: Boolean ->
                    payTypeCustomDialog?.open(lPaytype, paytypeText, applyPayType)
                })
            payTypeCustomDialog = PayTypeCustomDialog(this).apply {
                setListener(PayTypeCustomDialogCallback(this@BasePaymentActivity))
            }
            // Opens the dialog for a new entry with ID 0 and no text; a view keeps one click
            // listener, so this handler replaces the one set above.
            findViewById<RelativeLayout>(R.id.add_pay_type)?.setOnClickListener {
                payTypeCustomDialog!!.open(0L, null, true)
            }

            // Get custom payment method information
            // 获取自定义支付方式信息
            launch {
                updateData()
                val otherListview = findViewById<ListView>(R.id.pay_other_listview)
                otherListview.adapter = otherAdapter
            }
        }

        // 是否显示添加支付按钮
        abstract fun isShowPayAdd(dataSize: Int): Boolean

        // 默认的支付方式集合
        abstract fun getDefaultPayTypeList(): ArrayList<PayTypeEntity>

        /**
         * The fetched entries, shown below the fixed ones; updateData inserts the fixed entries
         * into the returned list itself.
         */
        abstract suspend fun getPayInfo(): ArrayList<PayTypeEntity>

        // 是否有支付方式被修改
        internal fun isChanged(): Boolean {
            // Returns true as soon as any listed entity, fixed or fetched, has isChange set; an
            // empty list gives false.
            for (entity in otherAdapter!!.data) {
                if (entity!!.isChange) {
                    return true
                }
            }
            return false
        }

        /**
         * Called by save for each changed entry that is not a custom pay type; custom ones are
         * written together by savePayInfo instead.
         */
        abstract fun savePayment(payEntity: PayTypeEntity)

        internal class OtherAdapter(
            private val content: Context,
            defaultPayTypeDefault: ArrayList<PayTypeEntity>,
            val addPayTypeVisibility: (dataSize: Int) -> Unit,
            val editPayTypeCustom: (lPaytype: Long, paytypeText: String, applyPayType: Boolean) -> Unit
        ) : BaseAdapter() {
            // True when the fetched list was non-empty, checked before the fixed entries are
            // added.
            var hasData = false
            private val defaultPayTypeList: ArrayList<PayTypeEntity>

            // 固定的支付方式列表
            val fixedPayTypeList = ArrayList<PayTypeEntity>()
            // Starts empty and is replaced wholesale by updateData; list positions map straight
            // onto it, with the fixed entries first.
            var data: ArrayList<PayTypeEntity>

            override fun getCount(): Int {
                return data.size
            }

            override fun getItem(position: Int): PayTypeEntity {
                return data[position]!!
            }

            override fun getItemId(position: Int): Long {
                return 0
            }

            // Inflates a row only when no recycled view is given, and stores its Holder as the tag
            // of both the row and its edit button so the click handlers can find the entity bound
            // at click time.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val holder: Holder
                val view: View
                if (convertView == null) {
                    view = View.inflate(content, R.layout.pos_other_paytype_setting_other_item, null)
                    val selected = view.findViewById<View>(com.ixsalia.db.R.id.selected) as IconFontToggleButton
                    val name = view.findViewById<View>(com.ixsalia.db.R.id.name) as TextView
                    val update = view.findViewById<View>(R.id.update)
                    view.setOnClickListener {
                        // 点击整行切换该支付方式的选中状态
                        val rowHolder = it.tag as Holder
                        // payType is rebound on every getView call, so a recycled row toggles the
                        // entity it currently shows, not the one it was created for.
                        rowHolder.payType?.let { payType ->
                            payType.selectedNow = !payType.selectedNow
                            rowHolder.selected.isChecked = payType.selectedNow
                        }
                    }
                    holder = Holder(selected, name, update)
                    update.setTag(holder)
                    update.setOnClickListener {
                        val clickedHolder: Holder = it.tag as Holder
                        // 编辑自定义支付方式
                        editPayTypeCustom.invoke(clickedHolder.payType!!.ID, clickedHolder.payType!!.name, clickedHolder.payType!!.selectedNow)
                    }
                    view.tag = holder
                } else {
                    view = convertView
                    holder = convertView.tag as Holder
                }
                val current = getItem(position)
                holder.payType = current
                holder.selected.isChecked = current.selectedNow
                holder.name.text = current.name
                // Only custom pay types get the edit button.
                if (current.isCustomPayType) {
                    holder.update.visibility = View.VISIBLE
                } else {
                    holder.update.visibility = View.GONE
                }
                return view
            }

            inner class Holder(
                val selected: IconFontToggleButton,
                val name: TextView,
                val update: View
            ) {
                var payType: PayTypeEntity? = null
            }

            init {
                defaultPayTypeList = defaultPayTypeDefault
                // The fixed entries go into a list of their own, so clearing or replacing data
                // does not lose them.
                fixedPayTypeList.addAll(defaultPayTypeList)
                data = ArrayList()
            }
        }

        /**
         * 是否需要显示继续添加的提示
         */
        abstract fun isNeedContinueTip(): Boolean

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setTitleTextView(R.string.all_payment_methods)
            findViewById<LinearLayout>(R.id.rl_all_payment).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_other).visibility = View.GONE
            // If a continue-adding prompt is due, this shows it and stays. Otherwise it saves when
            // something changed and finishes, unless the prompt has become due. save returns once
            // its coroutine is launched, so finish may run before the database write completes.
            setTitleTextViewRight(com.ixsalia.db.R.string.auth_submitButton) {
                if (isNeedContinueTip()) {
                    showTip()
                    return@setTitleTextViewRight
                }
                // 是否有修改数据
                if (isChanged()) {
                    // 表示用户更改了数据，但要保存，用户选择全选项
                    save() // 希望进行保存功能并设置铺助功能
                    if (isNeedContinueTip()) {
                        return@setTitleTextViewRight
                    }
                }
                activity.finish()
            }
            initCustomPay()
        }

        internal suspend fun savePayInfo(selectedCustomPayTypeList: ArrayList<PayTypeEntity>): Boolean {
            // Runs the write on the IO dispatcher and returns saveAll's result; the model is
            // opened with the application context and closed before returning.
            return withContext(Dispatchers.IO) {
                val model = PayTypeModel(RootApplication.getApplication())
                val saved = model.saveAll(selectedCustomPayTypeList)
                model.close()
                saved
            }
        }
        /**
         * Display tips on whether to continue adding
         * 显示是否继续添加的提示
         */
        internal fun showTip(){
            // Type 3 dialog that cannot be dismissed by cancelling; confirming saves and then
            // leaves unless the prompt is still needed.
            val dialog = ConfirmDialog(this, 3, object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    // 表示用户更改了数据，但要保存，用户选择全选项
                    save() // 希望进行保存功能并设置铺助功能
                    if (isNeedContinueTip()) {
                        return
                    }
                    activity.finish()
                }
            })
            dialog.setCancelable(false)
            dialog.setTitle(getString(R.string.purchases_new_exit_all))
            dialog.setMessageText(getString(R.string.create_pay_type_tip))
            dialog.centerButton.text = getString(R.string.StartScreen_UPDATE_INFO_OK)
            dialog.show()
        }
        internal fun save() {
            var isChange = false
            launch {
                // Example: fixed A changed, custom B changed and custom C unchanged give
                // savePayment(A), one savePayInfo call with [B] and its toast, then one broadcast.
                val selectedCustomPayTypeList = ArrayList<PayTypeEntity>()
                for (entity in otherAdapter!!.data) {
                    if (entity!!.isChange) {
                        // 自定义支付方式的保存
                        if (entity.isCustomPayType) {
                            selectedCustomPayTypeList.add(entity)
                        } else // 非自定义支付方式由子类保存
                            savePayment(entity)

                        isChange = true
                    }
                }
                // A toast appears only when custom entries were written; changes handled by
                // savePayment show none here.
                if (!selectedCustomPayTypeList.isEmpty()) {
                    if (savePayInfo(selectedCustomPayTypeList)) {
                        ToastUtils.showStringRes(com.ixsalia.meituan.R.string.save_success)
                    } else {
                        ToastUtils.showStringRes(com.ixsalia.db.R.string.save_settings_failed)
                    }
                }
                // Broadcasts once if any entry, custom or not, was changed, whether or not the
                // batch write succeeded.
                if (isChange) {
                    sendBroadcast()
                }
            }
        }

        fun updateData() {
            otherAdapter?.run {
                launch {
                    // Clears the old list before the reference is replaced by the fetched one,
                    // into which the fixed entries are then inserted at the front. Example: 3
                    // fixed and 2 fetched entries give the button callback 2 and a list of 5, with
                    // the fixed ones at positions 0 to 2.
                    data.clear()
                    data = getPayInfo()
                    hasData = data.isNotEmpty()
                    addPayTypeVisibility(data.size)
                    data.addAll(0, fixedPayTypeList)
                    notifyDataSetChanged()
                }
            }

        }
        // 由子类实现，支付方式保存后调用
        abstract fun sendBroadcast()
    }
