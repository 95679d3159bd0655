/*
 * Repository contract with unwrapped results: menu items, each page section mapped to its child
 * containers, and one swim lane's items.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.domain

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.home.model.MenuItem

interface HomeRepository {
    suspend fun fetchMenu(): List<MenuItem>
    suspend fun fetchPageContent(pageActionUri: String): Map<Container, List<Container>>
    suspend fun fetchSwimLaneContent(actionUri: String, containerType: String): List<Container>
}
