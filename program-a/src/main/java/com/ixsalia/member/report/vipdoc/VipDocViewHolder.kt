/*
 * Shows one member-document row. bind sets the data-bound entity, attaches the click listener,
 * picks the row background and then colors three amount fields by sign.
 */
package com.ixsalia.member.report.vipdoc

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.basic.RootApplication
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ItemVipDocRowHsvBinding

class VipDocViewHolder(
    private val binding: ItemVipDocRowHsvBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Any text containing a minus sign, such as -5.00, turns green; anything else, such as 5.00,
     * uses the red color.
     */
    private fun updateTextColor(tv: TextView) {
        val textColor = RootApplication.getApplication().resources
        if (tv.text.toString().contains("-")) {
            tv.setTextColor(textColor.getColor(R.color.green_color_10500))
        } else {
            tv.setTextColor(textColor.getColor(R.color.pos_red_blackground))
        }
    }

    fun bind(entity: VipDocEntity?, onItemClick: ((VipDocEntity) -> Unit)?, position: Int) {
        if (entity != null) {
            binding.vipDocEntity = entity
            // Applies the bindings now, so updateTextColor below reads the new entity's text
            // rather than the previous one.
            binding.executePendingBindings()
            binding.layoutRoot.setOnClickListener(
                VipDocClickListener(this, onItemClick, entity, position)
            )
            // Matching positions get the pressed color. Otherwise the parity of the holder's own
            // position picks the drawable: 4 gets the even one and 3 the odd one.
            if (position == this.position) {
                binding.layoutRoot.setBackgroundColor(
                    RootApplication.getApplication().resources
                        .getColor(R.color.press_state_content_background_color_retail)
                )
            } else {
                if (this.position % 2 == 0)
                    binding.layoutRoot.setBackgroundResource(R.drawable.activable_even_bg_color)
                else binding.layoutRoot.setBackgroundResource(R.drawable.activable_odd_bg_color)
            }

            updateTextColor(binding.tvReceived)
            updateTextColor(binding.tvGiftConsume)
            updateTextColor(binding.tvBaseConsume)
        }
    }

}
