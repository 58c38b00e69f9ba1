// Stand-in for the view accessors that the Kotlin Android Extensions plugin (not in Kotlin 2)
// generated for layout activity_new_tag_template_edit_activity: one property per id, found with findViewById.
@file:Suppress("UNUSED")

package kotlinx.android.synthetic.main.activity_new_tag_template_edit_activity

import android.app.Activity
import com.ixsalia.sapphire.R

val Activity.llTemplateName: android.widget.LinearLayout get() = findViewById(R.id.llTemplateName)
val Activity.rlGapType: com.ixsalia.ui.view.RowLayoutView get() = findViewById(R.id.rlGapType)
val Activity.rulerGuideLine: com.ixsalia.template.RulerGuideLine get() = findViewById(R.id.rulerGuideLine)
val Activity.rvOrderAttr: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvOrderAttr)
val Activity.rvProductFieldList: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvProductFieldList)
val Activity.rvSalePriceAttr: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvSalePriceAttr)
val Activity.rvWeightAttr: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvWeightAttr)
val Activity.tagTemplateSizeEdit: com.ixsalia.ui.view.RowLayoutView get() = findViewById(R.id.tagTemplateSizeEdit)
