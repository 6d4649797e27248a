package sinks

import okio.Sink
import okio.blackholeSink

/** A sink that accepts every write and keeps nothing. */
class DiscardingSink : Sink by blackholeSink()
