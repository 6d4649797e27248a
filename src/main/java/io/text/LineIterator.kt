/*
 * Wraps the source's line reader as an Iterator: hasNext reads one line ahead into nextLine, and
 * next hands that line out.
 */
package io.text

import java.util.NoSuchElementException

class LineIterator(val reader: TextSource) : Iterator<String>
{
    var nextLine: String? = null

    var endReached = false

    override fun hasNext(): Boolean
    {
        if (nextLine == null && !endReached)
        {
            nextLine = reader.reader.readLine()
            if (nextLine == null)
                endReached = true
        }
        return nextLine != null
    }

    override fun next(): String
    {
        if (!hasNext())
            throw NoSuchElementException()
        val answer = nextLine
        // Clearing the cached line makes the next hasNext read a new one, while endReached stops
        // any read after the first null.
        nextLine = null
        return answer!!
    }
}
