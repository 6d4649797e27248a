package io.text

import java.io.BufferedReader

/**
 * The lines of [reader] as a sequence, read lazily one at a time by [LineIterator].
 */
class TextSource(val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = LineIterator(this)
}
