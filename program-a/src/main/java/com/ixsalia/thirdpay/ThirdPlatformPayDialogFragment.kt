/*
 * Shows a bottom sheet where the user picks a platform payment plan and scans its payment image.
 * show() opens it after a network check. onViewCreated wires the list and the view model
 * observers, then requests plans. Loaded plans go to showPlans, which selects the first. Each
 * selection runs through selectPlan, which moves the highlight, asks for a payment link and shows
 * the amount; the qrCode observer later loads the image.
 */
package com.ixsalia.thirdpay

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.DbThreadPoolManager as ThreadDbPoolManager
import com.ixsalia.infrastructure.R
import com.ixsalia.infrastructure.databinding.DialogThirdPlatformPayLayoutBinding
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils

class ThirdPlatformPayDialogFragment(private val type: Int) : DialogFragment() {
    private lateinit var binding: DialogThirdPlatformPayLayoutBinding
    private val viewModel =
        PaymentViewModel()
    val adapter: ThirdPlatformPayAdapter by lazy {
        ThirdPlatformPayAdapter(arrayListOf<PaymentPlan>())
    }
    /**
     * This is created on first use because it needs the host activity, and it stays up until the
     * isLoading observer dismisses it.
     */
    private val waitingDialog: WaitingDialog by lazy {
        WaitingDialog(requireActivity()).also {
            it.setCancelable(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialog_fullscreenTranslucent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogThirdPlatformPayLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is showing; it is stretched to full width, wraps
        // its content and sits at the bottom.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set up before the observers can push plans into it.
        setupViews()
        setupObservers()
        //请求套餐
        viewModel.fetchPaymentPlans(type)
    }

    private fun showPlans(list: ArrayList<PaymentPlan>) {
        adapter.setNewData(list)
        //选中第一个
        if (list.isNotEmpty()) {
            binding.tvScan.setText(R.string.alipay_scan_qrcode)
            val entity = list[0]
            selectPlan(entity, 0)
        }
    }

    private fun initAdapter() {
        binding.gvPackage.layoutManager = LinearLayoutManager(requireContext())
        // This fires for the row container registered in the adapter's convert, and position
        // indexes the list that showPlans set.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            //选中item
            val entity = adapter.data[position] as PaymentPlan
            selectPlan(entity, position)
        }
        binding.gvPackage.adapter = adapter
    }

    private fun setupObservers() {
        viewModel.paymentPlans.observe(viewLifecycleOwner, {
            showPlans(it ?: arrayListOf())
        })
        viewModel.isLoading.observe(viewLifecycleOwner, {
            if (it) {
                waitingDialog.show()
            }else{
                waitingDialog.dismiss()
            }
        })
        viewModel.qrCode.observe(viewLifecycleOwner, {
            // the payment link (QR image URL); it is empty when the request failed, so the transparent
            // placeholder set in selectPlan stays.
            if (!TextUtils.isEmpty(it)){
                ImageUtil.loadImg(binding.ivPayImage, it)
            }
        })
    }

    private fun setupViews() {
        initAdapter()
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * These accessors expose private members to the same module; binding throws
         * UninitializedPropertyAccessException before onCreateView.
         */
        internal fun waitingDialogOf(fragment: ThirdPlatformPayDialogFragment) = fragment.waitingDialog
        internal fun binding(fragment: ThirdPlatformPayDialogFragment) = fragment.binding
        internal fun updatePlansFrom(fragment: ThirdPlatformPayDialogFragment, plans: ArrayList<PaymentPlan>) = fragment.showPlans(plans)
        internal fun selectPlanFrom(fragment: ThirdPlatformPayDialogFragment, plan: PaymentPlan, position: Int) = fragment.selectPlan(plan, position)

        fun show(
            type: Int,
            activity: FragmentActivity,
        ): ThirdPlatformPayDialogFragment? {
            // Without network, no dialog is created and null is returned.
            if (!ThreadDbPoolManager.newInstance().isInternetAvailable) {
                ToastUtils.showStringRes(R.string.please_check_network)
                return null
            }
            val ft = activity.supportFragmentManager.beginTransaction()
            // Any dialog already shown under this tag is removed in the same transaction, so the
            // new one replaces it.
            val prev = activity.supportFragmentManager
                .findFragmentByTag("ThirdPlatformPayDialogFragment")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            // Create and show the dialog.
            val fragment = ThirdPlatformPayDialogFragment(type)
            fragment.show(ft, "ThirdPlatformPayDialogFragment")
            return fragment
        }
    }

    private fun selectPlan(entity: PaymentPlan, position: Int) {
        // When offline, the tap changes nothing: the selection, amount and image keep their old
        // values.
        if (!ThreadDbPoolManager.newInstance().isInternetAvailable) {
            ToastUtils.showStringRes(R.string.please_check_network)
            return
        }
        adapter.setSelectedPosition(position)
        // Rebinding every row moves the selected state from the old row to the new one.
        adapter.notifyDataSetChanged()
        //请求支付信息
        viewModel.getPaymentQr(entity, type)

        val content: CharSequence = StringUtils.highlightText(
            getString(R.string.dual_screen_alipay_qrcode_actual_pay) + entity.amountStr,
            entity.amountStr,
            16,
            SkinHelper.getSkinColor(
                RootApplication.getApplication(),
                R.color.caveat_text_color_retail
            )
        )
        binding.tvPayAmount.text = content
        // Blanks the previous plan's image until the qrCode observer loads the new, non-empty
        // link.
        binding.ivPayImage.setImageResource(R.drawable.transparent)
    }
}
