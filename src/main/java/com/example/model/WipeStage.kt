package com.example.model

/**
 * Overwrite steps to present as UI progress.
 */
enum class WipeStage {
    /**
     * Ordinal follows declaration order, so inserting a stage shifts every later ordinal.
     */
    READING,
    OVERWRITING_RANDOM,
    OVERWRITING_PATTERN,
    ZEROING_SYMBOLS,
    TRUNCATING,
    DELETING_FILE,
    COMPLETED
}
