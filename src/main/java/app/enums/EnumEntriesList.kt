package app.enums

import java.io.Serializable

/**
 * A list containing all the enum entries, looked up by ordinal in [get], [contains] and [indexOf].
 *
 * @param entries All the entries of the enum class [E].
 */
class EnumEntriesList<E : Enum<E>>(@JvmField val entries: Array<E>) :
    AbstractList<E>(),
    Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: E): Boolean {
        // An element belongs to the list only if it sits at its own ordinal.
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) == element
    }

    override fun get(index: Int): E {
        // Get enum entry without copying the whole values.
        val length = entries.size
        // The half-open range rejects negative indices and index == size alike.
        if (index !in 0..<length) throw IndexOutOfBoundsException("index: $index, size: $length")
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        // The index of an entry is its ordinal.
        val ordinal = element.ordinal
        // This is -1 when the array is shorter than the ordinal or holds a different entry there.
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * Each entry can occur at most once, so the last index equals the first.
     */
    override fun lastIndexOf(element: E) = indexOf(element)
}
