/*
 * Turns raw byte arrays into display strings for an editor view: a wrapped text form, a hex dump
 * with a character column, and a readable size label. Both line formatters render each byte
 * through decodeByteToEditorChar, so the text view and the hex dump's right column show the same
 * glyph for a given byte. The object holds no state, so its methods can be called in any order.
 */
package com.example.util

import java.util.Locale

object ByteTextFormatter {
    const val CHARS_PER_TEXT_LINE = 44
    const val BYTES_PER_HEX_LINE = 8

    fun decodeByteToEditorChar(byteValue: Int): Char {
        // Kotlin bytes are signed, so masking maps -1 to 255 before the range checks below.
        val b = byteValue and 0xFF
        // Control bytes other than NUL, tab and line breaks, plus 0x7F through 0xA0, fall through
        // to the placeholder dot.
        return when {
            b == 0 -> '\u2400'
            b == 9 -> '\u21E5'
            b == 10 || b == 13 -> '\u21B5'
            b in 0x20..0x7E -> b.toChar()
            b in 0xA1..0xFF -> b.toChar()
            else -> '\u00B7'
        }
    }

    fun formatAsTextLines(bytes: ByteArray): List<String> {
        if (bytes.isEmpty()) return emptyList()

        val lines = ArrayList<String>(bytes.size / CHARS_PER_TEXT_LINE + 1)
        val currentLine = StringBuilder(CHARS_PER_TEXT_LINE)

        for (i in bytes.indices) {
            currentLine.append(decodeByteToEditorChar(bytes[i].toInt()))

            // Flushes at 44 characters or on the final byte, so 100 bytes give lines of 44, 44 and
            // 12.
            if (currentLine.length == CHARS_PER_TEXT_LINE || i == bytes.lastIndex) {
                lines.add(currentLine.toString())
                currentLine.setLength(0)
            }
        }
        return lines
    }

    fun formatAsHexLines(bytes: ByteArray): List<String> {
        if (bytes.isEmpty()) return emptyList()

        val lines = ArrayList<String>(bytes.size / BYTES_PER_HEX_LINE + 1)
        var offset = 0

        while (offset < bytes.size) {
            val end = minOf(offset + BYTES_PER_HEX_LINE, bytes.size)
            val hexPart = StringBuilder(24)
            val asciiPart = StringBuilder(BYTES_PER_HEX_LINE)

            for (i in offset until end) {
                val b = bytes[i].toInt() and 0xFF
                hexPart.append(String.format(Locale.US, "%02X ", b))
                asciiPart.append(decodeByteToEditorChar(b))
            }

            // A short last row is padded with three spaces per absent byte; 10 bytes leave 6
            // missing on the row at offset 8, which keeps the bar column aligned with full rows.
            val missing = BYTES_PER_HEX_LINE - (end - offset)
            for (i in 0 until missing) {
                hexPart.append("   ")
            }

            val line = String.format(Locale.US, "%06X: %s| %s", offset, hexPart, asciiPart)
            lines.add(line)
            offset = end
        }

        return lines
    }

    fun formatByteSize(bytes: Long, isArabic: Boolean): String {
        if (bytes <= 0L) return if (isArabic) "0 بايت" else "0 B"

        val kb = 1024.0
        val mb = kb * 1024.0
        val gb = mb * 1024.0

        return when {
            bytes < kb -> {
                if (isArabic) "$bytes بايت" else "$bytes B"
            }
            bytes < mb -> {
                val value = bytes / kb
                // Locale.US keeps a dot as the decimal separator whatever the device locale; 1536
                // bytes give 1.5 KB.
                val s = String.format(Locale.US, "%.1f", value)
                if (isArabic) "$s ك.ب" else "$s KB"
            }
            bytes < gb -> {
                val value = bytes / mb
                val s = String.format(Locale.US, "%.2f", value)
                if (isArabic) "$s م.ب" else "$s MB"
            }
            else -> {
                val value = bytes / gb
                val s = String.format(Locale.US, "%.2f", value)
                if (isArabic) "$s ج.ب" else "$s GB"
            }
        }
    }
}
