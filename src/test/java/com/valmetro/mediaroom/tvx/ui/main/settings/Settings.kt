package com.valmetro.mediaroom.tvx.ui.main.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valvovio.R
import com.valvovio.start.StandIn

/** The more tab's settings screen once its list is built. */
internal fun settingsOf(navHost: NavHostFragment): SettingsFragment {
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is SettingsFragment }
    val settings = navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment
    StandIn.waitFor(30) { settings.viewModel.settingsList.value.orEmpty().isNotEmpty() }
    return settings
}

/** A view and all the views under it. */
internal fun View.views(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

/** The texts a view and its children show. */
internal fun texts(view: View): List<String> = view.views().filterIsInstance<TextView>().map { it.text.toString() }

/** The settings list's rows as laid out on a phone's width, each its row view. */
internal fun SettingsFragment.rows(): List<View> {
    val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    list.layout(0, 0, 1080, list.measuredHeight)
    return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
}

/** The row that shows the given text, once the list shows it. */
internal fun SettingsFragment.row(text: String): View {
    StandIn.waitFor(30) { rows().any { text in texts(it) } }
    return rows().first { text in texts(it) }
}

/** Taps the settings row with the given title and waits for the screen it opens. */
internal inline fun <reified T : Fragment> openRow(navHost: NavHostFragment, title: String): T {
    settingsOf(navHost).row(title).performClick()
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is T }
    return navHost.childFragmentManager.primaryNavigationFragment as T
}

/** The texts a screen shows, laid out on a phone's width. */
internal fun Fragment.shownTexts(): List<String> {
    val root = requireView()
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    root.layout(0, 0, 1080, root.measuredHeight)
    return texts(root)
}

/** A Compose node and all the nodes under it. */
internal fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The texts a Compose node and the nodes under it show. */
internal fun SemanticsNode.texts(): List<String> = all().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** The Compose nodes under a view (a Compose screen or a dialog's window). */
internal fun View.nodes(): List<SemanticsNode> = views().filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

/** The innermost tappable Compose node under a view that shows the text. */
internal fun View.tappable(text: String): SemanticsNode? =
    nodes().lastOrNull { SemanticsActions.OnClick in it.config && text in it.texts() }

/** Taps a Compose node, as a user's tap on it does. */
internal fun SemanticsNode.tap() {
    config[SemanticsActions.OnClick].action!!()
    StandIn.waitFor(5) { true }
}
