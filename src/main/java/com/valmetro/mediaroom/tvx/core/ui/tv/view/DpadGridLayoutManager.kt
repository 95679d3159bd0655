/*
 * Grid layout manager built with a null context and one span.
 */
package com.valmetro.mediaroom.tvx.core.ui.tv.view

import androidx.recyclerview.widget.GridLayoutManager

class DpadGridLayoutManager protected constructor() : GridLayoutManager(null, 1)
