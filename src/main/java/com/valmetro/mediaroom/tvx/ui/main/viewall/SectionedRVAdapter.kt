/*
 * Shows a map of filter sections as one flat list in which each section's header row is followed
 * by its item rows, and keeps one chosen item per section. updateItems replaces the data, picks
 * initial choices and redraws the list. Every lookup turns a flat position back into a section
 * index and a child index. It does so by walking the sections in order and adding up their child
 * counts, so each lookup costs time in proportion to the number of sections. A click on an item
 * row records the choice, publishes the joined names through selectionString and passes the whole
 * selection to selectionListener.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.HolderFilterItemBinding
import com.valmetro.mediaroom.tvx.databinding.HolderFilterSectionItemBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import timber.log.Timber

@StabilityInferred(parameters = 0)
class SectionedRVAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the names of the chosen items joined by " | ". The value is set with postValue, so
     * observers receive it asynchronously.
     */
    val selectionString = MutableLiveData<String>()
    var selectionListener : SelectionChangeListener? = null
    /**
     * The order of the keys sets the order of the sections on screen, because mutableMapOf keeps
     * insertion order.
     */
    private var itemsMap : MutableMap<AdapterFilter.Section, List<AdapterFilter.SectionItem>> = mutableMapOf()
    /**
     * Keyed by section, so a new click in a section replaces that section's earlier choice.
     */
    val selectedItems : MutableMap<AdapterFilter.Section, AdapterFilter.SectionItem> = mutableMapOf()
    /**
     * A snapshot of the section keys, used only to label header rows and rebuilt on each
     * updateItems call.
     */
    private var keysList = emptyList<AdapterFilter.Section>()
    private val user : MutableSingle<User> = sdk.cache.user

    private val itemClickListener = object : AdapterItemClickListener{
        override fun onClick(view: View, absoluteAdapterPosition : Int) {

            // Clicks on header rows do not change the selection.
            if (!isSection(absoluteAdapterPosition)) {
                val sectionIndex = getBelongingSection(absoluteAdapterPosition)
                val index = getChildIndexFromAbsPosition(absoluteAdapterPosition)
                val sectionItem = getSectionItemBySectionPosition(sectionIndex)
                val item = itemsMap[sectionItem]?.get(index)

                if (sectionItem != null && item != null) {
                    selectedItems[sectionItem] = item
                    updateSelectionText()
                    notifyDataSetChanged() //This is needed since it is not known at this point which item has to be deselected.
                    selectionListener?.selectionUpdated(selectedItems)
                } else {
                    Timber.d("Selected item/section not found")
                }
            }
        }
    }

    /**
     * Each section adds one header row plus its children, so sections with 2 items and 1 item give
     * 3 + 2 = 5 rows.
     */
    override fun getItemCount(): Int {
        var itemsCount = 0
        for (i in 0 until getSectionCount()) {
            itemsCount += getChildCount(i)
        }
        return itemsCount + getSectionCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids serve as view types, so onCreateViewHolder compares viewType with
        // the same ids.
        return if (isSection(position)) R.layout._holder_filter_section_item else R.layout._holder_filter_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionViewHolder) {
            holder.bind(keysList.getOrNull(getSectionIndexFromAbsPosition(position)))
        } else if (holder is ItemViewHolder) {
            val sectionIndex = getBelongingSection(position)
            val itemIndex = getChildIndexFromAbsPosition(position)
            val sectionItem = getSectionItemBySectionPosition(sectionIndex)
            holder.bind(sectionItem, itemsMap[sectionItem]?.get(itemIndex), selectedItems)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout._holder_filter_section_item) SectionViewHolder(
            HolderFilterSectionItemBinding.inflate(inflater, parent, false), itemClickListener) else
                ItemViewHolder(HolderFilterItemBinding.inflate(inflater, parent, false), itemClickListener)
    }

    /**
     * A null or empty newItemsMap keeps the current items, and only the preselection runs again.
     */
    fun updateItems(newItemsMap : Map<AdapterFilter.Section, List<AdapterFilter.SectionItem>>?, preSelectedItems: Map<AdapterFilter.Section, AdapterFilter.SectionItem>?) {
        if (!newItemsMap.isNullOrEmpty()) {
            itemsMap.clear()
            itemsMap.putAll(newItemsMap)
        }
        keysList = itemsMap.keys.toList()
        preSelectItems(preSelectedItems)
        notifyDataSetChanged()
    }

    private fun preSelectItems(preSelectedItems: Map<AdapterFilter.Section, AdapterFilter.SectionItem>?) {
        // When no preset is given, existing entries are overwritten but not cleared, so a section
        // with no match keeps its earlier choice.
        if (preSelectedItems.isNullOrEmpty()) {
            itemsMap.forEach { section ->
                if (section.key.key.contains("lang")) {
                    section.value.forEach { item ->
                        if (item.itemName.equals(user.value.settings.language.isoValue, ignoreCase = true)) {
                            selectedItems[section.key] = item
                        }
                    }
                } else {
                    val chosenItem = section.value.firstOrNull()
                    if (chosenItem != null) {
                        selectedItems[section.key] = chosenItem
                    }
                }
            }
        } else {
            // A non-empty preset replaces every earlier choice.
            selectedItems.clear()
            selectedItems.putAll(preSelectedItems)
        }
        updateSelectionText()
    }

    private fun updateSelectionText() {
        // The names are joined in the insertion order of selectedItems.
        selectionString.postValue(selectedItems.values.joinToString(" | ") { item ->
            item.itemName
        })
    }

    /**
     * Returns true if the given position corresponds to a Section item
     */
    private fun isSection(position: Int): Boolean {
        // Header i sits at i plus the children of all earlier sections. With sections of 2 and 1
        // items, the headers are at 0 and 3, and positions 1, 2 and 4 are items.
        var previousCounts = 0
        for (i in 0 until getSectionCount()) {
            if (position == previousCounts + i) {
                return true
            }
            previousCounts += getChildCount(i)
        }
        return false
    }

    /**
     * Returns the section index for the given position, or -1 if it is not a section.
     */
    private fun getSectionIndexFromAbsPosition(position: Int): Int {
        // Uses the same walk as isSection, but returns the matching section index.
        var previousCounts = 0
        for (i in 0 until getSectionCount()) {
            if (position == previousCounts + i) {
                return i
            }
            previousCounts += getChildCount(i)
        }
        return -1
    }

    /**
     * Returns the child index in the section
     */
    private fun getChildIndexFromAbsPosition(position: Int): Int {
        var previousCount = 0
        for (i in 0 until getSectionCount()) {
            // rangeStart is the header position, and the children fill rangeStart+1 through
            // rangeEnd. Position 4 in the 2-and-1 layout falls into section 1 with range 3..4,
            // giving 4 - 3 - 1 = 0.
            val rangeStart = i + previousCount
            val rangeEnd = rangeStart + getChildCount(i)
            if (rangeStart + 1 <= position && position <= rangeEnd) {
                return position - rangeStart - 1
            }
            previousCount += getChildCount(i)
        }
        // Header positions and positions past the end give -1.
        return -1
    }

    /**
     * Returns the child's section number in the general layout.
     */
    private fun getBelongingSection(position: Int): Int {
        var previousCounts = 0
        for (i in 0 until getSectionCount()) {
            val rangeStart = i + previousCounts
            val rangeEnd = rangeStart + getChildCount(i)
            // Uses the same range test as getChildIndexFromAbsPosition but returns the section
            // index instead of the offset.
            if (rangeStart + 1 <= position && position <= rangeEnd) {
                return i
            }
            previousCounts += getChildCount(i)
        }
        return -1
    }

    /**
     * Returns the total number of sections to be displayed.
     */
    private fun getSectionCount(): Int = itemsMap.keys.size

    /**
     * Returns the count of child items that belong under the given section.
     */
    private fun getChildCount(sectionIndex: Int): Int {
        // An index with no matching key counts as having 0 children.
        return itemsMap[getSectionItemBySectionPosition(sectionIndex)]?.size ?: 0
    }

    /**
     * Returns the section item
     */
    private fun getSectionItemBySectionPosition(absPosition: Int): AdapterFilter.Section? {
        // Takes a section index and walks the key set, returning null when the index is past the
        // end.
        return itemsMap.keys.elementAtOrNull(absPosition)
    }

    @StabilityInferred(parameters = 0)
    class SectionViewHolder(private val viewBinding : HolderFilterSectionItemBinding, private val adapterItemClickListener: AdapterItemClickListener) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(item: AdapterFilter.Section?) {
            viewBinding.sectionText.text = item?.filterName
            // absoluteAdapterPosition is read when the click happens, not when the row is bound,
            // so the click handler receives the row's current position.
            viewBinding.root.setOnClickListener { adapterItemClickListener.onClick(it, absoluteAdapterPosition) }
        }
    }

    @StabilityInferred(parameters = 0)
    class ItemViewHolder(private val viewBinding : HolderFilterItemBinding, private val adapterItemClickListener: AdapterItemClickListener) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(sectionItem: AdapterFilter.Section?, item: AdapterFilter.SectionItem?, selectedItems: Map<AdapterFilter.Section, AdapterFilter.SectionItem>) {
            viewBinding.itemName.text = item?.itemName
            // The check mark shows when this item equals the section's chosen item. INVISIBLE
            // keeps the mark's space, so names stay aligned.
            viewBinding.checkMark.visibility = if (selectedItems[sectionItem] == item) View.VISIBLE else View.INVISIBLE
            viewBinding.root.setOnClickListener { adapterItemClickListener.onClick(it, absoluteAdapterPosition) }
        }
    }

    /**
     * Lets the view holders pass clicks back to the adapter as flat positions, which the adapter
     * then maps to a section and item.
     */
    interface AdapterItemClickListener {
        fun onClick(view: View, absoluteAdapterPosition: Int)
    }
}
