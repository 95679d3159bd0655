/*
 * Lists three user rights on content: BUY, WATCH or NONE.
 */
package com.valmetro.mediaroom.tvx.core.repositories.details

enum class UserRights { BUY, WATCH, NONE }
