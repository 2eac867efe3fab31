/*
 * Holds text and hex preview lines, plus total and previewed byte counts.
 */
package com.example.model

data class RawEditorPreview(
    val textLines: List<String>,
    val hexLines: List<String>,
    val totalBytes: Long,
    val previewedBytes: Int,
    val isTruncated: Boolean
)
