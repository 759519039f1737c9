/*
 * Equality and hash use value alone, so two entries with the same value but different labels count
 * as the same entry.
 */
package com.lanralia.led.beans

/**
 * An entry of a choice row: a colour or a labelled value. Entries are equal when their values are.
 */
class ChoiceItem(val value: Any, val label: String? = null) {

    override fun equals(other: Any?) = other is ChoiceItem && other.value == value

    override fun hashCode() = value.hashCode()
}
