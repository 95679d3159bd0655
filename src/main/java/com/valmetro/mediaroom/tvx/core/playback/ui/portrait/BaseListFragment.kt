package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.databinding.BaselistfragmentBinding

/**
 * A list of the player's tray (mini guide, episodes, recordings): the cards, a progress bar and
 * an error panel with retry, over the activity's PlaybackViewModel. Subclasses fill the list in
 * onAfterViewCreated.
 */
abstract class BaseListFragment : Fragment() {

    val coreUseCase: CoreUseCase by lazy(LazyThreadSafetyMode.NONE) { BaseListCoreUseCase(this)() }
    val playbackViewModel: PlaybackViewModel by lazy(LazyThreadSafetyMode.NONE) { BaseListActivityViewModel(this)() }

    private var _binding: BaselistfragmentBinding? = null
    val binding: BaselistfragmentBinding get() = _binding!!

    /** Called whenever the list scrolls. */
    var onScrolled: () -> Unit = BaseListScrolled

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BaselistfragmentBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retry.text = playbackViewModel.getString("retry")
        binding.retry.setOnClickListener { onRetryClicked() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = this@BaseListFragment.onScrolled()
        })
        onAfterViewCreated()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    abstract fun onAfterViewCreated()

    open fun onRetryClicked() {}

    /** The error panel (with retry) or, while loading, the progress bar; a reset also hides the list. */
    fun showError(shouldShow: Boolean, shouldResetUi: Boolean, showLoading: Boolean) {
        if (shouldResetUi) resetUi()
        binding.errorContainer?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    fun hideError() {
        showError(shouldShow = false, shouldResetUi = false, showLoading = false)
        binding.recyclerView.visibility = View.VISIBLE
    }

    fun resetUi() {
        binding.recyclerView.visibility = View.INVISIBLE
    }
}
