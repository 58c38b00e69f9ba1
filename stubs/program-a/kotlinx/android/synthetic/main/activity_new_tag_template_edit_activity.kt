// Stand-in for the view accessors that the Kotlin Android Extensions plugin (not in Kotlin 2)
// generated for layout activity_new_tag_template_edit_activity: one property per id, found with findViewById.
@file:Suppress("UNUSED")

package kotlinx.android.synthetic.main.activity_new_tag_template_edit_activity

import android.app.Activity
import com.ixsalia.sapphire.R

/**
 * Each access runs findViewById again, unlike the plugin's accessors, which kept the views they
 * had found in a cache held by each activity.
 */
val Activity.llTemplateName: com.google.android.material.textfield.TextInputLayout get() = findViewById(R.id.llTemplateName)
val Activity.rlGapType: com.ixsalia.ui.view.RowLayoutView get() = findViewById(R.id.rlGapType)
val Activity.rulerGuideLine: com.ixsalia.template.RulerGuideLine get() = findViewById(R.id.rulerGuideLine)
val Activity.rvOrderAttr: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvOrderAttr)
val Activity.rvProductFieldList: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvProductFieldList)
val Activity.rvSalePriceAttr: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvSalePriceAttr)
val Activity.rvWeightAttr: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvWeightAttr)
val Activity.tagTemplateSizeEdit: com.ixsalia.ui.view.RowLayoutView get() = findViewById(R.id.tagTemplateSizeEdit)
val Activity.ibMoveLeft: android.widget.ImageButton get() = findViewById(R.id.ibMoveLeft)
val Activity.ibMoveRight: android.widget.ImageButton get() = findViewById(R.id.ibMoveRight)
val Activity.ibMoveUp: android.widget.ImageButton get() = findViewById(R.id.ibMoveUp)
val Activity.ibMoveDown: android.widget.ImageButton get() = findViewById(R.id.ibMoveDown)
val Activity.ibZoomIn: android.widget.ImageButton get() = findViewById(R.id.ibZoomIn)
val Activity.ibZoomOut: android.widget.ImageButton get() = findViewById(R.id.ibZoomOut)
val Activity.ibRotate: android.widget.ImageButton get() = findViewById(R.id.ibRotate)
val Activity.ibEdit: android.widget.ImageButton get() = findViewById(R.id.ibEdit)
val Activity.ibDelete: android.widget.ImageButton get() = findViewById(R.id.ibDelete)
val Activity.ibCanvasZoomOn: android.widget.ImageButton get() = findViewById(R.id.ibCanvasZoomOn)
val Activity.ibCanvasZoomOrigin: android.widget.ImageButton get() = findViewById(R.id.ibCanvasZoomOrigin)
val Activity.ibCanvasZoomIn: android.widget.ImageButton get() = findViewById(R.id.ibCanvasZoomIn)
val Activity.tvAddText: android.widget.TextView get() = findViewById(R.id.tvAddText)
val Activity.tvAddPic: android.widget.TextView get() = findViewById(R.id.tvAddPic)
val Activity.tvAddLine: android.widget.TextView get() = findViewById(R.id.tvAddLine)
val Activity.tvAddRect: android.widget.TextView get() = findViewById(R.id.tvAddRect)
val Activity.tvAddBg: android.widget.TextView get() = findViewById(R.id.tvAddBg)
