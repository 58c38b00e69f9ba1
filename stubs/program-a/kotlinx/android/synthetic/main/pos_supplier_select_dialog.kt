// Stand-in for the view accessors that the Kotlin Android Extensions plugin (not in Kotlin 2)
// generated for layout pos_supplier_select_dialog: one property per id, found with findViewById.
@file:Suppress("UNUSED")

package kotlinx.android.synthetic.main.pos_supplier_select_dialog

import androidx.fragment.app.Fragment
import com.ixsalia.sapphire.R

val Fragment.iv_clear: android.widget.ImageView get() = view!!.findViewById(R.id.iv_clear)
val Fragment.rvProductUnit: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rvProductUnit)
val Fragment.rvSupplierTypeList: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rvSupplierTypeList)
