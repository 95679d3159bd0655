/*
 * Wraps one non-null value that can be replaced after creation.
 */
package com.valmetro.mediaroom.tvx.sdk.helper

/**
 * Mutable holder of a single value.
 */
class MutableSingle<A : Any>(var value: A) {

    /**
     * Equal only to an object of exactly this class holding an equal value; the hash follows the
     * value, so changing it breaks lookups in hash sets.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) return true
        else if (MutableSingle::class.java != other?.javaClass) false
        else (other as MutableSingle<*>).value == value
    }

    override fun hashCode(): Int = value.hashCode() * 31
}
