// Stand-in for the view accessors that the Kotlin Android Extensions plugin (not in Kotlin 2)
// generated for layout fragment_dual_screen_advert: one property per id, found with findViewById.
@file:Suppress("UNUSED")

package kotlinx.android.synthetic.main.fragment_dual_screen_advert

import androidx.fragment.app.Fragment
import com.ixsalia.sapphire.R

/**
 * Here view!! throws NullPointerException when the fragment has no view, before onCreateView or
 * after onDestroyView, unlike the plugin's accessors, which returned null then; found views aren't
 * cached here either.
 */
val Fragment.cbAdvertProtocol: android.widget.CheckBox get() = view!!.findViewById(R.id.cbAdvertProtocol)
val Fragment.etAddress: android.widget.EditText get() = view!!.findViewById(R.id.etAddress)
val Fragment.etMobile: android.widget.EditText get() = view!!.findViewById(R.id.etMobile)
val Fragment.ivAdvertWeChatBarcode: android.widget.ImageView get() = view!!.findViewById(R.id.ivAdvertWeChatBarcode)
val Fragment.ivCertification: android.widget.ImageView get() = view!!.findViewById(R.id.ivCertification)
val Fragment.ivIncomeWithdraw: android.widget.ImageView get() = view!!.findViewById(R.id.ivIncomeWithdraw)
val Fragment.rlBeforeSubmit: android.widget.RelativeLayout get() = view!!.findViewById(R.id.rlBeforeSubmit)
val Fragment.rlIncomeAmount: android.widget.RelativeLayout get() = view!!.findViewById(R.id.rlIncomeAmount)
val Fragment.tvAdvertArea: android.widget.TextView get() = view!!.findViewById(R.id.tvAdvertArea)
val Fragment.tvAdvertCheckStatus: android.widget.TextView get() = view!!.findViewById(R.id.tvAdvertCheckStatus)
val Fragment.tvAdvertCity: android.widget.TextView get() = view!!.findViewById(R.id.tvAdvertCity)
val Fragment.tvAdvertProvince: android.widget.TextView get() = view!!.findViewById(R.id.tvAdvertProvince)
val Fragment.tvAdvertSubmit: android.widget.TextView get() = view!!.findViewById(R.id.tvAdvertSubmit)
val Fragment.tvAdvertTodayAmount: android.widget.TextView get() = view!!.findViewById(R.id.tvAdvertTodayAmount)
val Fragment.tvAdvertTodayPlayTimes: android.widget.TextView get() = view!!.findViewById(R.id.tvAdvertTodayPlayTimes)
val Fragment.tvAttractMessage: android.widget.TextView get() = view!!.findViewById(R.id.tvAttractMessage)
val Fragment.tvIncomeDeadline: android.widget.TextView get() = view!!.findViewById(R.id.tvIncomeDeadline)
val Fragment.tv_advert_input_hint: android.widget.TextView get() = view!!.findViewById(R.id.tv_advert_input_hint)
val Fragment.tv_advert_protocol_hint: android.widget.TextView get() = view!!.findViewById(R.id.tv_advert_protocol_hint)
val Fragment.vDotAttractMessage: android.view.View get() = view!!.findViewById(R.id.vDotAttractMessage)
