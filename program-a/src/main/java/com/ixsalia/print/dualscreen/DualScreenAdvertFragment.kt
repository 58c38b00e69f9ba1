/*
 * Shows the dual-screen advert registration page: onViewInitialized asks the presenter for
 * register data, and the presenter answers through the RegisterView callbacks. showRegisterPage
 * fills the QR image, promo message, user fields and daily statistics, then switches the form by
 * register status. Region pickers read provinces, cities and areas from the Room-backed
 * CityDatabase on the io scheduler and deliver results on the main thread to consumer objects
 * built with this fragment. Those helpers and the click listeners reach back through the internal
 * fields, such as the selected province, city and area.
 */
package com.ixsalia.print.dualscreen

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixsalia.dualscreenadvert.base.BaseMvpFragment
import com.ixsalia.dualscreenadvert.entity.RegisterPageData
import com.ixsalia.dualscreenadvert.room.CityDatabase
import com.ixsalia.dualscreenadvert.room.entity.Area
import com.ixsalia.dualscreenadvert.room.entity.City
import com.ixsalia.dualscreenadvert.room.entity.Province
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.MultiSelectDialog
import com.ixsalia.util.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 双屏广告-立即认证
 */
class DualScreenAdvertFragment : BaseMvpFragment<DualScreenAdvertPresenter2>(), RegisterView {

    /**
     * Set in onAttach; the host must implement AdvertCertificationListener or attaching fails.
     */
    internal var listener: AdvertCertificationListener? = null

    /**
     * Keeps the last QR image address from showRegisterPage; it is overwritten on every reload.
     */
    internal var weChatQrCode: String? = null // 微信二维码图片地址

    internal var provinces: List<Province>? = null
    internal var cities: List<City>? = null
    internal var areas: List<Area>? = null
    /**
     * Current region selection, written by showAreaSelection; fetchCitiesOfProvince and
     * fetchAreasOfCity refuse to query while their parent level is null.
     */
    internal var province: Province? = null
    internal var city: City? = null
    internal var area: Area? = null

    /**
     * These fields are internal so classes in the module that receive this fragment, such as its
     * listeners and consumers, can reach them.
     */
    internal var provinceDialog: MultiSelectDialog<Province>? = null
    internal var cityDialog: MultiSelectDialog<City>? = null
    internal var areaDialog: MultiSelectDialog<Area>? = null

    override fun getLayoutId(): Int = R.layout.fragment_dual_screen_advert

    // The layout's views, looked up in the fragment's root view.
    private val tv_advert_input_hint get() = requireView().findViewById<TextView>(R.id.tv_advert_input_hint)!!
    /**
     * Every access repeats findViewById with no caching; requireView throws IllegalStateException
     * outside the view lifecycle, and !! throws if the id is missing from the layout.
     */
    private val tvAdvertProvince get() = requireView().findViewById<TextView>(R.id.tvAdvertProvince)!!
    private val tvAdvertCity get() = requireView().findViewById<TextView>(R.id.tvAdvertCity)!!
    private val tvAdvertArea get() = requireView().findViewById<TextView>(R.id.tvAdvertArea)!!
    private val tvAdvertSubmit get() = requireView().findViewById<TextView>(R.id.tvAdvertSubmit)!!
    private val ivIncomeWithdraw get() = requireView().findViewById<ImageView>(R.id.ivIncomeWithdraw)!!
    private val ivCertification get() = requireView().findViewById<ImageView>(R.id.ivCertification)!!
    private val tv_advert_protocol_hint get() = requireView().findViewById<TextView>(R.id.tv_advert_protocol_hint)!!
    private val ivAdvertWeChatBarcode get() = requireView().findViewById<ImageView>(R.id.ivAdvertWeChatBarcode)!!
    private val tvAttractMessage get() = requireView().findViewById<TextView>(R.id.tvAttractMessage)!!
    private val vDotAttractMessage get() = requireView().findViewById<View>(R.id.vDotAttractMessage)!!
    private val etAddress get() = requireView().findViewById<EditText>(R.id.etAddress)!!
    private val etMobile get() = requireView().findViewById<EditText>(R.id.etMobile)!!
    private val tvAdvertTodayPlayTimes get() = requireView().findViewById<TextView>(R.id.tvAdvertTodayPlayTimes)!!
    private val tvAdvertTodayAmount get() = requireView().findViewById<TextView>(R.id.tvAdvertTodayAmount)!!
    private val tvIncomeDeadline get() = requireView().findViewById<TextView>(R.id.tvIncomeDeadline)!!
    private val tvAdvertCheckStatus get() = requireView().findViewById<TextView>(R.id.tvAdvertCheckStatus)!!
    private val rlIncomeAmount get() = requireView().findViewById<RelativeLayout>(R.id.rlIncomeAmount)!!
    private val rlBeforeSubmit get() = requireView().findViewById<RelativeLayout>(R.id.rlBeforeSubmit)!!
    private val cbAdvertProtocol get() = requireView().findViewById<CheckBox>(R.id.cbAdvertProtocol)!!

    override fun initView(rootView: View) {
        setUpView()
    }

    private fun setUpView() {
        // The hint string is parsed as HTML, so its markup renders as styled text instead of
        // literal tags.
        tv_advert_input_hint.text = Html.fromHtml(resources.getString(R.string.advert_hint))

        //省市区的级联
        tvAdvertProvince.setOnClickListener(AreaPickerClickListener(this))
        // Each listener receives this fragment and so can reach its internal state and fetch
        // methods.
        tvAdvertCity.setOnClickListener(StreetPickerClickListener(this))
        tvAdvertArea.setOnClickListener(CertificationClickListener(this))

        tvAdvertSubmit.setOnClickListener(SubmitInfoClickListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AdvertCertificationListener) {
            this.listener = context
        } else {
            // Failing here stops a host without the callback interface from ever reaching the view
            // code.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * The callback the host activity must provide; onAttach enforces it through the type check.
     */
    interface AdvertCertificationListener {
        /**
         * 滚动至广告认证
         */
        fun scrollToAdvertCertification(location: IntArray)
    }

    override fun setListeners() {
        super.setListeners()
        // Registered in setListeners rather than setUpView; both attach listeners to views of the
        // same layout.
        ivIncomeWithdraw.setOnClickListener(ProvincePickerClickListener(this))
        ivCertification.setOnClickListener(CityPickerClickListener(this))
        tv_advert_protocol_hint.setOnClickListener(AdvertAgreementClickListener(this))
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        // Reloading starts here; showRegisterError calls this again to refresh the page.
        mPresenter.loadRegisterInfo()
    }

    override fun showRegisterPage(registerInfo: RegisterPageData) {
        weChatQrCode = registerInfo.wechat_qrcode_image
        Glide.with(this)
            .load(weChatQrCode)
            .into(ivAdvertWeChatBarcode)

        // TextUtils.isEmpty treats null and "" alike, so a message of "" hides the dot; INVISIBLE
        // keeps its layout space, unlike GONE.
        registerInfo.attract_message.attract_register_message.let { attractMessage ->
            tvAttractMessage.text = attractMessage
            if (TextUtils.isEmpty(attractMessage)) {
                vDotAttractMessage.visibility = View.INVISIBLE
            } else {
                vDotAttractMessage.visibility = View.VISIBLE
            }
        }

        val userInfo = registerInfo.user_info
        // With no user_info the address, mobile and status are left untouched and the region
        // lookup is skipped.
        if (userInfo != null) {
            etAddress.setText(userInfo.address)
            etMobile.setText(userInfo.mobile)
            applyRegisterStatus(userInfo.user_register_status)

            // The whole user info goes to the presenter, which resolves the stored region.
            mPresenter.queryRegion(userInfo)
        }

        val dayStatistics = registerInfo.day_settlement
        if (dayStatistics != null) {
            tvAdvertTodayPlayTimes.text = dayStatistics.play_num.toString()
            tvAdvertTodayAmount.text = dayStatistics.amount
            // For a settlement_time of "12:00" the label reads "显示12:00前统计的数据".
            tvIncomeDeadline.text =
                String.format("显示%s前统计的数据", dayStatistics.settlement_time)
        }
    }

    // 1 认证中，2 认证成功，3 认证失败，其他为未提交
    private fun applyRegisterStatus(registerStatus: Int) {
        // Each branch sets only some views; the rest keep whatever an earlier call left, which
        // matters because a reload reuses the same views.
        when (registerStatus) {
            // In review the whole form is frozen: inputs disabled, submit and both panels hidden.
            1 -> {
                tvAdvertCheckStatus.text =
                    Html.fromHtml(resources.getString(R.string.advert_certification_status_ing))
                tvAdvertProvince.isEnabled = false
                tvAdvertCity.isEnabled = false
                tvAdvertArea.isEnabled = false
                etAddress.isEnabled = false
                etMobile.isEnabled = false

                tvAdvertSubmit.visibility = View.GONE
                rlIncomeAmount.visibility = View.GONE
                rlBeforeSubmit.visibility = View.GONE

                cbAdvertProtocol.isChecked = true
                cbAdvertProtocol.isEnabled = false
            }
            // Approved users see the income panel and may resubmit; the protocol box is locked as
            // accepted.
            2 -> {
                tvAdvertCheckStatus.text =
                    Html.fromHtml(resources.getString(R.string.advert_certification_status_success))
                rlIncomeAmount.visibility = View.VISIBLE
                tvAdvertSubmit.text = "重新提交"
                rlIncomeAmount.visibility = View.VISIBLE
                rlBeforeSubmit.visibility = View.GONE

                cbAdvertProtocol.isChecked = true
                cbAdvertProtocol.isEnabled = false
            }
            // Rejected users may resubmit, but neither the income nor the pre-submit panel is
            // shown.
            3 -> {
                tvAdvertCheckStatus.text =
                    Html.fromHtml(resources.getString(R.string.advert_certification_status_fail))
                tvAdvertSubmit.text = "重新提交"
                rlBeforeSubmit.visibility = View.GONE
                rlIncomeAmount.visibility = View.GONE

                cbAdvertProtocol.isChecked = true
                cbAdvertProtocol.isEnabled = false
            }
            else -> {
                // Not yet submitted: the pre-submit panel shows and the protocol box must be
                // ticked again.
                rlBeforeSubmit.visibility = View.VISIBLE
                cbAdvertProtocol.isChecked = false
            }
        }
    }

    /**
     * Exposes mPresenter to module classes that hold this fragment.
     */
    internal val presenter get() = mPresenter

    override fun createPresenter(): DualScreenAdvertPresenter2 {
        // The presenter keeps this fragment as its view so it can call back into the RegisterView
        // methods.
        return DualScreenAdvertPresenter2(this)
    }

    override fun showRegisterSuccess() {
        // Counterpart of hideRegisterPage, which disables the same button.
        tvAdvertSubmit?.isEnabled = true
    }

    override fun showRegisterError() {
        // Shows a toast, then reloads the register data so the status and fields redraw.
        ToastUtil.show(getString(R.string.advert_user_register_success))
        //注册成功后刷新 view
        onViewInitialized()
    }

    override fun showAreaSelection(triple: Triple<Province, City, Area>?) {
        // A null triple leaves both the stored selection and the labels unchanged.
        triple?.let {
            province = it.first
            city = it.second
            area = it.third

            // A null level shows an empty label instead of the text "null".
            tvAdvertProvince.text = province?.province_name ?: ""
            tvAdvertCity.text = city?.city_name ?: ""
            tvAdvertArea.text = area?.area_name ?: ""
        }
    }

    override fun hideRegisterPage() {
        tvAdvertSubmit?.isEnabled = false
    }

    internal fun postScrollToCertification() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // Looper thread; the task runs after messages already queued there.
        Handler().post(ScrollToCertificationTask(this))
    }

    @SuppressLint("CheckResult")
    internal fun fetchAreas(cityNo: Int) {
        // If the fragment is detached, context is null and !! throws NullPointerException; the
        // query runs on the io scheduler and its result arrives on the main thread.
        context?.let { CityDatabase.getDatabase(it) }!!
            .getRegionDao()
            .getAreas(cityNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AreaListConsumer(this), AreaErrorConsumer)
    }

    @SuppressLint("CheckResult")
    internal fun fetchCities(provinceNo: Int) {
        // Same threading as fetchAreas; results go to CityListConsumer and errors to
        // CityErrorConsumer.
        context?.let { CityDatabase.getDatabase(it) }!!
            .getRegionDao()
            .getCities(provinceNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CityListConsumer(this), CityErrorConsumer)
    }

    @SuppressLint("CheckResult")
    internal fun fetchProvinces() {
        // Loads every province with no filter; results go to ProvinceListConsumer.
        context?.let { CityDatabase.getDatabase(it) }!!
            .getRegionDao()
            .getProvinces()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProvinceListConsumer(this), ProvinceErrorConsumer)
    }

    @SuppressLint("CheckResult")
    internal fun fetchCitiesOfProvince() {
        // Without a chosen province there is no province_no to query, so a toast explains this and
        // nothing is loaded.
        if (province == null) {
            ToastUtil.show(getString(R.string.advert_user_province_no_empty))
            return
        }
        context?.let { CityDatabase.getDatabase(it) }!!
            .getRegionDao()
            .getCities(province!!.province_no)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CityListConsumer2(this), CityErrorConsumer2)
    }

    @SuppressLint("CheckResult")
    internal fun fetchAreasOfCity() {
        // Same guard one level down: areas need a selected city's city_no.
        if (city == null) {
            ToastUtil.show(getString(R.string.advert_user_city_no_empty))
            return
        }
        // Results go to AreaListDialogConsumer, not to the AreaListConsumer used by fetchAreas.
        context?.let { CityDatabase.getDatabase(it) }!!
            .getRegionDao()
            .getAreas(city!!.city_no)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AreaListDialogConsumer(this), DialogErrorConsumer)
    }
}
