package text.match

import matching.RegexMatcher
import sequence.MatchSequence

/**
 * A sequence over [input] whose elements are produced by a [RegexMatchIterator].
 *
 * @param startIndex the index at which match attempts start.
 */
class RegexMatchSequence(
  val input: CharSequence,
  val startIndex: Int,
  val limit: Int,
  matchFinder: MatchFinder,
) : MatchSequence {

  /**
   * The finder passed in is kept as the matcher that the iterator uses.
   */
  val matcher: RegexMatcher = matchFinder

  override fun iterator(): Iterator<MatchResult> = RegexMatchIterator(this)
}
