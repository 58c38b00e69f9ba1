/*
 * Footer row for a paged list that shows one of four load states by setting the visibility of a
 * progress bar, an error message, a retry button and a no-more-data text. The adapter calls
 * showLoadState on each bind, and the retry callback is wired once when the holder is built.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.infrastructure.databinding.LoadStateItemBinding

class LoadStateViewHolder(
    private val binding: LoadStateItemBinding,
    internal val retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Attached once per holder, so the same retry lambda runs whenever the button is pressed,
        // though the button is visible only in the Error state.
        binding.retryButton.setOnClickListener { retry() }
    }

    fun showLoadState(loadState: LoadState){
        loadState.apply {
            when(this){
                is LoadState.Loading -> {
                    binding.progressBar.visibility = VISIBLE
                    binding.errorMessage.visibility = GONE
                    binding.retryButton.visibility = GONE
                    binding.noMoreDataText.visibility = GONE
                }
                is LoadState.Error -> {
                    binding.progressBar.visibility = GONE
                    binding.errorMessage.visibility = VISIBLE
                    binding.retryButton.visibility = VISIBLE
                    binding.noMoreDataText.visibility = GONE

                }
                is LoadState.Idle -> {
                    // Idle hides all four views, leaving the row blank if it is ever bound in that
                    // state.
                    binding.progressBar.visibility = GONE
                    binding.errorMessage.visibility = GONE
                    binding.retryButton.visibility = GONE
                    binding.noMoreDataText.visibility = GONE
                }

                is LoadState.Success -> {
                    // Success shows only the no-more-data text.
                    binding.progressBar.visibility = GONE
                    binding.errorMessage.visibility = GONE
                    binding.retryButton.visibility = GONE
                    binding.noMoreDataText.visibility = VISIBLE
                }
            }
        }
    }

}
