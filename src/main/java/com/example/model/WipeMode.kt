package com.example.model

/**
 * Number of overwrite passes used when wiping.
 */
enum class WipeMode {
    /**
     * Reordering entries changes their ordinal and compareTo results.
     */
    ONE_PASS_FAST,
    THREE_PASS_DEEP
}
