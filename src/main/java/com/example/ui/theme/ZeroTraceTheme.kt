/*
 * Defines a dark and a light Material 3 color scheme and a typography that swaps font families
 * onto the default type scale, and ZeroTraceTheme installs both through MaterialTheme. Dark or
 * light is chosen by the caller's darkTheme flag; nothing here reads the system setting. Screens
 * read these values only through MaterialTheme. For example, the editor's preview box uses
 * surfaceVariant and its lines onSurfaceVariant, and EditorTest checks a title's colour against
 * the dark onBackground value.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.example.R

/** Obsidian background with a vivid mint accent. */
private val DarkColors = darkColorScheme(
    primary = Color(0xFF00E5A8),
    onPrimary = Color(0xFF00241A),
    primaryContainer = Color(0xFF004D3A),
    onPrimaryContainer = Color(0xFF7DFFD4),
    secondary = Color(0xFF7C8CFF),
    onSecondary = Color(0xFF0B0F2E),
    tertiary = Color(0xFFFFB74D),
    error = Color(0xFFFF5C6C),
    onError = Color(0xFF2D0006),
    errorContainer = Color(0xFF5C1119),
    onErrorContainer = Color(0xFFFFD9DC),
    background = Color(0xFF0A0B0E),
    onBackground = Color(0xFFE8EAED),
    surface = Color(0xFF111318),
    onSurface = Color(0xFFE8EAED),
    surfaceVariant = Color(0xFF1C2027),
    onSurfaceVariant = Color(0xFFA9B0BB),
    surfaceContainer = Color(0xFF161A20),
    surfaceContainerHigh = Color(0xFF1C2027),
    outline = Color(0xFF3A414C),
    outlineVariant = Color(0xFF272C34)
)

/**
 * This scheme sets the same 21 roles as DarkColors. Switching modes therefore changes values, but
 * no role set here falls back to a library default in only one mode.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF00896A),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFB5F5DF),
    onPrimaryContainer = Color(0xFF002117),
    secondary = Color(0xFF4A55C8),
    onSecondary = Color.White,
    tertiary = Color(0xFFB26A00),
    error = Color(0xFFC62839),
    onError = Color.White,
    errorContainer = Color(0xFFFFDADC),
    onErrorContainer = Color(0xFF40000A),
    background = Color(0xFFF5F7F8),
    onBackground = Color(0xFF15181C),
    surface = Color.White,
    onSurface = Color(0xFF15181C),
    surfaceVariant = Color(0xFFE6EAEE),
    onSurfaceVariant = Color(0xFF4A515B),
    surfaceContainer = Color(0xFFEEF1F3),
    surfaceContainerHigh = Color(0xFFE6EAEE),
    outline = Color(0xFF9AA2AC),
    outlineVariant = Color(0xFFD3D8DE)
)

/**
 * Each family is built from a single font file. Compose synthesizes bold and other requested
 * weights from that file when a style asks for them.
 */
private val Display = FontFamily(Font(R.font.space_grotesk))
private val Body = FontFamily(Font(R.font.cairo))

/** Space Grotesk for display/headline/title, Cairo for body/label. */
private val AppTypography = Typography().run {
    // copy keeps every size, weight and line height of the default scale and replaces only
    // fontFamily, on all fifteen styles.
    copy(
        displayLarge = displayLarge.copy(fontFamily = Display),
        displayMedium = displayMedium.copy(fontFamily = Display),
        displaySmall = displaySmall.copy(fontFamily = Display),
        headlineLarge = headlineLarge.copy(fontFamily = Display),
        headlineMedium = headlineMedium.copy(fontFamily = Display),
        headlineSmall = headlineSmall.copy(fontFamily = Display),
        titleLarge = titleLarge.copy(fontFamily = Display),
        titleMedium = titleMedium.copy(fontFamily = Display),
        titleSmall = titleSmall.copy(fontFamily = Display),
        bodyLarge = bodyLarge.copy(fontFamily = Body),
        bodyMedium = bodyMedium.copy(fontFamily = Body),
        bodySmall = bodySmall.copy(fontFamily = Body),
        labelLarge = labelLarge.copy(fontFamily = Body),
        labelMedium = labelMedium.copy(fontFamily = Body),
        labelSmall = labelSmall.copy(fontFamily = Body)
    )
}

/**
 * The typography is the same in both modes; only colorScheme depends on darkTheme.
 */
@Composable
fun ZeroTraceTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = AppTypography,
        content = content
    )
}
