/*
 * Backs the onboarding pager. On creation it builds the slide list, submits it to a new adapter
 * and posts that adapter through LiveData. A page-change callback drives five boolean LiveData
 * indicators so that only the current page's flag ends up true. Indicators change only once the
 * view registers the listener on its ViewPager2.
 */
package com.valmetro.mediaroom.tvx.ui.main.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2

import com.valvovio.R
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingItem
import com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingViewPagerAdapter

class OnboardingViewModel(
    val isOptikBranding: Boolean = sdk.appBuildConfig.isOptikApp,
    private val strings: Strings = sdk.forStrings
) : ViewModel() {

    /**
     * Positions 0 to 4 map to indicator1 to indicator5; any other position leaves all five false,
     * because every flag is cleared first.
     */
    val listener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // The posted tasks run in order, so the later true overrides this false for the
            // selected page.
            indicator1.postValue(false)
            indicator2.postValue(false)
            indicator3.postValue(false)
            indicator4.postValue(false)
            indicator5.postValue(false)

            when (position) {
                0 -> indicator1.postValue(true)
                1 -> indicator2.postValue(true)
                2 -> indicator3.postValue(true)
                3 -> indicator4.postValue(true)
                4 -> indicator5.postValue(true)
            }
        }
    }

    val adapter = MutableLiveData<OnboardingViewPagerAdapter>()
    val indicator1 = MutableLiveData(false)
    val indicator2 = MutableLiveData(false)
    val indicator3 = MutableLiveData(false)
    val indicator4 = MutableLiveData(false)
    val indicator5 = MutableLiveData(false)

    init {
        val adapter = OnboardingViewPagerAdapter()
        val list = getOnboardingList(isOptikBranding)
        adapter.submitList(list)

        // postValue delivers the adapter to observers only after the main thread runs the posted
        // task.
        this.adapter.postValue(adapter)
    }

    private fun getOnboardingList(isOptik: Boolean): MutableList<OnboardingItem> {
        val list = mutableListOf(
            OnboardingItem(logo = R.drawable.ic_valmetro_tv_logo, welcomeTitle = strings.welcome_to.get()),
            OnboardingItem(image = R.drawable.onboarding_2, title = strings.onboarding_one_tap_easy_access_title.get(), description = strings.onboarding_one_tap_easy_access_description.get()),
            OnboardingItem(image = R.drawable.onboarding_3, title = strings.onboarding_live_tv_guide_title.get(), description = strings.onboarding_live_tv_guide_description.get()),
            OnboardingItem(image = R.drawable.onboarding_4, title = strings.onboarding_easy_binge_watching_title.get(), description = strings.onboarding_easy_binge_watching_description.get())
        )

        // With Optik branding, a fifth image-only slide is appended, giving five pages; otherwise
        // there are four, and indicator5 never turns true.
        if (isOptik) {
            list.add(OnboardingItem(image = R.drawable.onboarding_5))
        }

        return list
    }
}
