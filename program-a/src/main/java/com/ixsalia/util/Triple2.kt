/*
 * Holds three values immutably with value-based equality: instances are equal when all three
 * fields are equal, with nulls matching nulls.
 */
package com.ixsalia.util

class Triple2<out A, out B, out C>(public val first: A,public val second: B,public val third: C) {
    /**
     * Returns string representation of the [Triple2] including its [first], [second] and [third] values.
     */
    override fun toString(): String = "($first, $second, $third)"
    override fun equals(other: Any?): Boolean {
        return this === other || other is Triple2<*, *, *> && first == other.first && second == other.second && third == other.third
    }

    /**
     * A null field contributes 0, so a triple of three nulls hashes to 0.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        return result
    }
}
