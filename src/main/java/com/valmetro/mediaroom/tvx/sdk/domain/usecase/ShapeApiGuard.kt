/*
 * Declares an empty public class with no members, parameters or behavior.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

class ShapeApiGuard
