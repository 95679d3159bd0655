/*
 * Holds three values that can each be replaced, and compares them field by field.
 */
package com.valmetro.mediaroom.tvx.sdk.helper

/**
 * Mutable version of kotlin.Triple.
 */
class MutableTriple<A, B, C>(var value1: A, var value2: B, var value3: C) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) return true
        else if (MutableTriple::class.java != other?.javaClass) false
        else other is MutableTriple<*, *, *> &&
                other.value1 == value1 &&
                other.value2 == value2 &&
                other.value3 == value3
    }

    /**
     * A null value hashes to 0 through Kotlin's Any?.hashCode(); only value1 is weighted by 31, so
     * swapping value2 and value3 keeps the hash.
     */
    override fun hashCode(): Int = value1.hashCode() * 31 + value2.hashCode() + value3.hashCode()

    companion object
}
