package com.example.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate keeps one DataStore per file; renaming the file drops saved preferences.
 */
private val Context.zeroTraceDataStore: DataStore<Preferences> by preferencesDataStore(name = "zerotrace_prefs")
