/*
 * Supplies every user-visible text of the app in two languages and picks one set by the language
 * passed in. Two private AppStrings tables, one Arabic and one English, are built from the same
 * named arguments, and forLanguage returns one of them for an AppLanguage value. Most entries are
 * fixed strings. A few are lambdas that build text from runtime values: remaining counts, a
 * payment reference, a WipeStage, or a file's position in a batch. Nothing outside this object can
 * reach the two tables except through forLanguage.
 */
package com.example.ui.i18n

import com.example.model.AppLanguage
import com.example.model.WipeStage

/**
 * As a Kotlin object, this is created once, on first access, and both tables are built at that
 * point. They then live for the rest of the process. JVM class initialization runs that first
 * build only once, even if several threads touch the object at the same moment. Every later call
 * to forLanguage hands out one of these two existing instances and never builds a new one.
 * Building both tables up front also means a language switch costs only a lookup, not a rebuild.
 */
object LocalizedStrings {

    /**
     * Arabic entries are written as backslash-u escapes. The compiler turns each escape into its
     * character, so at runtime the String is the same as if the characters had been typed
     * directly. When editing, each escape must stay a backslash, a u and exactly four hex digits,
     * or the file will not compile. ASCII pieces sit unescaped between the escapes: digits, Latin
     * words and the string-template references to r, l, ref, idx and tot. Template substitution
     * therefore still works inside the escaped text. Every argument name here also appears in the
     * English table. If AppStrings declares a parameter with no default, both tables must pass it
     * or the file will not compile.
     */
    private val ArabicStrings = AppStrings(
        appName = "ZeroTrace",
        tagline = "\u0645\u062d\u0648 \u0628\u0644\u0627 \u0623\u062b\u0631",
        languageToggle = "EN",
        subtitle = "\u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u0645\u0633\u062d \u0648\u0627\u0644\u0645\u0638\u0647\u0631",
        heroBadge = "\u062d\u0645\u0627\u064a\u0629 \u0627\u0644\u062e\u0635\u0648\u0635\u064a\u0629 \u0627\u0644\u0645\u062d\u0644\u064a\u0629",
        heroTitle = "\u0627\u0645\u0633\u062d \u0627\u0644\u0635\u0648\u0631 \u0648\u0627\u0644\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0628\u062f\u0648\u0646 \u0623\u064a \u0623\u062b\u0631",
        heroSubtitle = "\u0627\u062e\u062a\u0631 \u0627\u0644\u0635\u0648\u0631 \u0623\u0648 \u0627\u0644\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0627\u0644\u062d\u0633\u0627\u0633\u0629\u060c \u0627\u0641\u062a\u062d\u0647\u0627 \u0641\u064a \u0645\u062d\u0631\u0631 \u0627\u0644\u0646\u0635\u0648\u0635 \u0627\u0644\u0645\u062f\u0645\u062c \u0644\u0639\u0631\u0636 \u0631\u0645\u0648\u0632\u0647\u0627 \u0627\u0644\u062e\u0627\u0645\u060c \u062b\u0645 \u0627\u0645\u062d\u064f \u0643\u0644 \u0627\u0644\u0631\u0645\u0648\u0632 \u0648\u0627\u0643\u062a\u0628 \u0641\u0648\u0642 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0648\u0627\u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641 \u0646\u0647\u0627\u0626\u064a\u0627\u064b.",
        pickFiles = "\u0627\u062e\u062a\u064a\u0627\u0631 \u0635\u0648\u0631 \u0648\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a",
        pickImagesOnly = "\u0635\u0648\u0631 \u0641\u0642\u0637",
        pickVideosOnly = "\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0641\u0642\u0637",
        howItWorksTitle = "\u0622\u0644\u064a\u0629 \u0627\u0644\u0645\u0633\u062d \u0627\u0644\u0622\u0645\u0646",
        step1 = "1. \u0627\u062e\u062a\u064a\u0627\u0631 \u0627\u0644\u0648\u0633\u0627\u0626\u0637",
        step2 = "2. \u0641\u062a\u062d\u0647\u0627 \u0643\u0631\u0645\u0648\u0632 \u0646\u0635\u064a\u0629",
        step3 = "3. \u0645\u0633\u062d \u0627\u0644\u0631\u0645\u0648\u0632 \u0648\u0627\u0644\u062d\u0630\u0641",
        selectedFiles = "\u0627\u0644\u0645\u0644\u0641\u0627\u062a \u0627\u0644\u0645\u062e\u062a\u0627\u0631\u0629",
        clearAll = "\u0625\u0641\u0631\u0627\u063a \u0627\u0644\u0642\u0627\u0626\u0645\u0629",
        openAsText = "\u0641\u062a\u062d \u0641\u064a \u0645\u062d\u0631\u0631 \u0627\u0644\u0646\u0635\u0648\u0635",
        wipeAll = "\u0645\u0633\u062d \u0648\u062d\u0630\u0641 \u0627\u0644\u0643\u0644",
        imageTag = "\u0635\u0648\u0631\u0629",
        videoTag = "\u0641\u064a\u062f\u064a\u0648",
        remove = "\u0625\u0632\u0627\u0644\u0629 \u0645\u0646 \u0627\u0644\u0642\u0627\u0626\u0645\u0629",
        statusIdle = "\u062c\u0627\u0647\u0632 \u0644\u0644\u0645\u0633\u062d",
        statusWiping = "\u062c\u0627\u0631\u064d \u0645\u062d\u0648 \u0627\u0644\u0631\u0645\u0648\u0632...",
        statusComplete = "\u062a\u0645 \u0627\u0644\u0645\u0633\u062d \u0648\u0627\u0644\u062d\u0630\u0641 \u0646\u0647\u0627\u0626\u064a\u0627\u064b",
        statusZeroed = "\u062a\u0645 \u062a\u0635\u0641\u064a\u0631 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a (0 \u0628\u0627\u064a\u062a)",
        statusError = "\u062a\u0639\u0630\u0631 \u0627\u0644\u062a\u0639\u062f\u064a\u0644",
        sessionLogTitle = "\u0633\u062c\u0644 \u0627\u0644\u062c\u0644\u0633\u0629 \u0627\u0644\u0645\u0624\u0642\u062a",
        sessionLogClear = "\u0645\u0633\u062d \u0627\u0644\u0633\u062c\u0644",
        sessionLogSecurity = "\u0644\u0627 \u064a\u062a\u0645 \u062d\u0641\u0638 \u0623\u064a \u0623\u0633\u0645\u0627\u0621 \u0645\u0644\u0641\u0627\u062a \u0623\u0648 \u0635\u0648\u0631 \u0645\u0635\u063a\u0631\u0629 \u0639\u0644\u0649 \u0630\u0627\u0643\u0631\u0629 \u0627\u0644\u0647\u0627\u062a\u0641.",
        emptyQueue = "\u0627\u0636\u063a\u0637 \u0639\u0644\u0649 \u00ab\u0627\u062e\u062a\u064a\u0627\u0631 \u0635\u0648\u0631 \u0648\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a\u00bb \u0644\u062a\u062d\u062f\u064a\u062f \u0627\u0644\u0645\u0644\u0641\u0627\u062a \u0627\u0644\u062a\u064a \u062a\u0631\u064a\u062f \u0625\u0632\u0627\u0644\u062a\u0647\u0627 \u0646\u0647\u0627\u0626\u064a\u0627\u064b.",
        usageFreeRemaining = "\u0627\u0644\u0631\u0635\u064a\u062f \u0627\u0644\u0645\u062c\u0627\u0646\u064a \u0627\u0644\u0645\u062a\u0628\u0642\u064a",
        usageProActive = "\u0627\u0634\u062a\u0631\u0627\u0643 ZeroTrace Pro \u0646\u0634\u0637",
        usageProUnlimited = "\u0645\u0633\u062d \u063a\u064a\u0631 \u0645\u062d\u062f\u0648\u062f \u0644\u0644\u0635\u0648\u0631 \u0648\u0627\u0644\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0628\u062f\u0648\u0646 \u0642\u064a\u0648\u062f.",
        photosRemaining = { r, l -> "\u0627\u0644\u0635\u0648\u0631: $r \u0645\u0646 $l \u0645\u062a\u0628\u0642\u064a\u0629" },
        videosRemaining = { r, l -> "\u0627\u0644\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a: $r \u0645\u0646 $l \u0645\u062a\u0628\u0642\u064a\u0629" },
        usageActivePro = "\u0627\u0634\u062a\u0631\u0627\u0643 \u0645\u0641\u062a\u0648\u062d",
        usageLimitReached = "\u0627\u0646\u062a\u0647\u0649 \u0627\u0644\u062d\u062f \u0627\u0644\u0645\u062c\u0627\u0646\u064a",
        goPro = "\u0627\u0634\u062a\u0631\u0643 \u0644\u0644\u0645\u062a\u0627\u0628\u0639\u0629",
        paywallTitle = "\u0627\u0634\u062a\u0631\u0643 \u0641\u064a ZeroTrace Pro",
        paywallSubtitle = "\u0644\u0642\u062f \u0627\u0633\u062a\u062e\u062f\u0645\u062a \u0627\u0644\u062d\u062f \u0627\u0644\u0645\u062c\u0627\u0646\u064a \u0627\u0644\u0645\u0633\u0645\u0648\u062d \u0628\u0647 (5 \u0635\u0648\u0631 \u0648\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u0646). \u0627\u062f\u0641\u0639 \u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643 \u0639\u0628\u0631 \u0634\u0627\u0645 \u0643\u0627\u0634 \u0623\u0648 USDT \u0644\u0644\u0645\u062a\u0627\u0628\u0639\u0629 \u0628\u062f\u0648\u0646 \u062d\u062f\u0648\u062f.",
        paywallFeatureUnlimited = "\u0627\u062d\u0635\u0644 \u0639\u0644\u0649 \u0645\u0633\u062d \u0648\u062d\u0630\u0641 \u063a\u064a\u0631 \u0645\u062d\u062f\u0648\u062f \u0644\u062c\u0645\u064a\u0639 \u0627\u0644\u0635\u0648\u0631 \u0648\u0627\u0644\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0639\u0628\u0631 \u0634\u0627\u0645 \u0643\u0627\u0634 \u0623\u0648 USDT.",
        featureUnlimited = "\u0645\u0633\u062d \u063a\u064a\u0631 \u0645\u062d\u062f\u0648\u062f \u0644\u0644\u0635\u0648\u0631 \u0648\u0627\u0644\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a",
        featureEditor = "\u0645\u062d\u0631\u0631 \u0627\u0644\u0646\u0635\u0648\u0635 \u0627\u0644\u062e\u0627\u0645 \u0645\u0639 \u0627\u0644\u062a\u0635\u0641\u064a\u0631 \u0648\u0627\u0644\u062d\u0630\u0641 \u0627\u0644\u0646\u0647\u0627\u0626\u064a",
        featureDeepWipe = "\u0645\u0633\u062d \u0639\u0645\u064a\u0642 \u0628\u0640 3 \u062a\u0645\u0631\u064a\u0631\u0627\u062a \u0623\u0645\u0646\u064a\u0629 \u0648\u0645\u0633\u062d \u062c\u0645\u0627\u0639\u064a",
        plan1Title = "\u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643 \u0627\u0644\u0634\u0647\u0631\u064a",
        plan1Duration = "\u062a\u0641\u0639\u064a\u0644 \u0644\u0645\u062f\u0629 30 \u064a\u0648\u0645\u0627\u064b",
        plan2Title = "\u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643 \u0627\u0644\u0633\u0646\u0648\u064a",
        plan2Duration = "\u062a\u0641\u0639\u064a\u0644 \u0644\u0645\u062f\u0629 \u0633\u0646\u0629 \u0643\u0627\u0645\u0644\u0629 \u0628\u0623\u0641\u0636\u0644 \u0642\u064a\u0645\u0629",
        plan2Badge = "\u0627\u0644\u0623\u0648\u0641\u0631",
        paymentMethod = "\u0627\u062e\u062a\u0631 \u0637\u0631\u064a\u0642\u0629 \u0627\u0644\u062f\u0641\u0639",
        shamCash = "\u0634\u0627\u0645 \u0643\u0627\u0634",
        usdtWallet = "USDT",
        shamAccountLabel = "\u062d\u0633\u0627\u0628 / \u0631\u0645\u0632 \u0634\u0627\u0645 \u0643\u0627\u0634",
        usdtNetworkLabel = "\u0634\u0628\u0643\u0629 \u0627\u0644\u062a\u062d\u0648\u064a\u0644",
        usdtAddressLabel = "\u0639\u0646\u0648\u0627\u0646 \u0645\u062d\u0641\u0638\u0629 USDT",
        usdtNotSet = "\u0644\u0645 \u064a\u062a\u0645 \u0636\u0628\u0637 \u0627\u0644\u0639\u0646\u0648\u0627\u0646 \u0628\u0639\u062f \u0641\u064a \u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u0645\u0648\u0642\u0639/\u0627\u0644\u0628\u0646\u0627\u0621",
        copyToClipboard = "\u0646\u0633\u062e",
        copied = "\u062a\u0645 \u0627\u0644\u0646\u0633\u062e",
        shamInstructions = "\u062d\u0648\u0651\u0644 \u0642\u064a\u0645\u0629 \u0627\u0644\u062e\u0637\u0629 \u0625\u0644\u0649 \u062d\u0633\u0627\u0628 \u0634\u0627\u0645 \u0643\u0627\u0634 \u062b\u0645 \u0623\u062f\u062e\u0644 \u0631\u0642\u0645 \u0627\u0644\u0639\u0645\u0644\u064a\u0629 \u0623\u0648 \u0643\u0648\u062f \u0627\u0644\u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0635\u0627\u062f\u0631 \u0645\u0646 \u0645\u0648\u0642\u0639 \u0627\u0644\u062a\u0637\u0628\u064a\u0642.",
        usdtInstructions = "\u0623\u0631\u0633\u0644 \u0642\u064a\u0645\u0629 \u0627\u0644\u062e\u0637\u0629 \u0628\u0639\u0645\u0644\u0629 USDT \u0639\u0644\u0649 \u0627\u0644\u0634\u0628\u0643\u0629 \u0627\u0644\u0645\u062d\u062f\u062f\u0629\u060c \u062b\u0645 \u0627\u0644\u0635\u0642 \u0645\u0639\u0631\u0651\u0641 \u0627\u0644\u0645\u0639\u0627\u0645\u0644\u0629 (TXID) \u0623\u0648 \u0643\u0648\u062f \u0627\u0644\u062a\u0641\u0639\u064a\u0644.",
        shamReferenceLabel = "\u0631\u0642\u0645 \u0639\u0645\u0644\u064a\u0629 \u0634\u0627\u0645 \u0643\u0627\u0634 / \u0643\u0648\u062f \u0627\u0644\u062a\u0641\u0639\u064a\u0644",
        txIdLabel = "\u0645\u0639\u0631\u0651\u0641 \u0627\u0644\u0645\u0639\u0627\u0645\u0644\u0629 (TXID) / \u0643\u0648\u062f \u0627\u0644\u062a\u0641\u0639\u064a\u0644",
        txIdPlaceholder = "\u0623\u062f\u062e\u0644 \u0631\u0642\u0645 \u0627\u0644\u0639\u0645\u0644\u064a\u0629 \u0623\u0648 TXID (6 \u0623\u062d\u0631\u0641 \u0641\u0623\u0643\u062b\u0631)",
        txIdError = "\u064a\u0631\u062c\u0649 \u0625\u062f\u062e\u0627\u0644 \u0631\u0642\u0645 \u0639\u0645\u0644\u064a\u0629 \u0623\u0648 TXID \u0635\u062d\u064a\u062d (6 \u0623\u062d\u0631\u0641 \u0639\u0644\u0649 \u0627\u0644\u0623\u0642\u0644 \u0628\u062f\u0648\u0646 \u0641\u0631\u0627\u063a\u0627\u062a).",
        verifyPayment = "\u062a\u0623\u0643\u064a\u062f \u0627\u0644\u062f\u0641\u0639 \u0648\u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u0627\u0634\u062a\u0631\u0627\u0643",
        refreshStatus = "\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u062d\u0627\u0644\u0629 \u0627\u0644\u062f\u0641\u0639",
        openWebsitePayment = "\u0627\u0644\u062f\u0641\u0639 \u0639\u0628\u0631 \u0645\u0648\u0642\u0639 \u0627\u0644\u062a\u0637\u0628\u064a\u0642",
        websitePaymentNote = "\u0623\u0636\u0641 \u0631\u0627\u0628\u0637 \u0645\u0648\u0642\u0639 \u0627\u0644\u062f\u0641\u0639 (WEBSITE_PAYMENT_URL) \u0639\u0646\u062f \u0646\u0634\u0631 \u0627\u0644\u0645\u0648\u0642\u0639.",
        paymentPendingNote = "\u062a\u0645 \u062d\u0641\u0638 \u0645\u0631\u062c\u0639 \u0627\u0644\u062f\u0641\u0639 \u0645\u062d\u0644\u064a\u0627\u064b \u0643\u0637\u0644\u0628 \u0645\u0639\u0644\u0651\u0642. \u0644\u0644\u062a\u062d\u0642\u0642 \u0627\u0644\u062a\u0644\u0642\u0627\u0626\u064a\u060c \u0627\u0631\u0628\u0637 \u0631\u0627\u0628\u0637 \u0627\u0644\u062a\u062d\u0642\u0642 \u0627\u0644\u062e\u0627\u0635 \u0628\u0645\u0648\u0642\u0639\u0643 (VERIFY_PAYMENT_ENDPOINT) \u0641\u064a \u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u0628\u0646\u0627\u0621.",
        paymentPendingLabel = { ref -> "\u0637\u0644\u0628 \u062f\u0641\u0639 \u0645\u0639\u0644\u0651\u0642 \u0628\u0627\u0644\u0645\u0631\u062c\u0639: $ref" },
        editorTitle = "\u0645\u062d\u0631\u0631 \u0627\u0644\u0646\u0635\u0648\u0635 \u0627\u0644\u062e\u0627\u0645",
        editorBack = "\u0631\u062c\u0648\u0639",
        editorSymbolsView = "\u0631\u0645\u0648\u0632 \u0646\u0635\u064a\u0629",
        editorHexView = "\u0633\u062f\u0627\u0633\u064a \u0639\u0634\u0631\u064a + \u0646\u0635",
        editorReadOnly = "\u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u062e\u0627\u0645 \u0638\u0627\u0647\u0631\u0629",
        editorErasingLabel = "\u062c\u0627\u0631\u064d \u0645\u0633\u062d \u0627\u0644\u0631\u0645\u0648\u0632...",
        editorErasedLabel = "0 \u0628\u0627\u064a\u062a \u2014 \u0645\u062d\u0630\u0648\u0641 \u0646\u0647\u0627\u0626\u064a\u0627\u064b",
        editorSafeNote = "\u064a\u062a\u0645 \u0639\u0631\u0636 \u0623\u0648\u0644 6 \u0643.\u0628 \u0645\u0646 \u0627\u0644\u0631\u0645\u0648\u0632 \u0644\u062d\u0645\u0627\u064a\u0629 \u0627\u0644\u0630\u0627\u0643\u0631\u0629 \u2014 \u0639\u0645\u0644\u064a\u0629 \u0627\u0644\u0645\u0633\u062d \u062a\u0634\u0645\u0644 100% \u0645\u0646 \u0627\u0644\u0645\u0644\u0641.",
        editorErasedMessage = "[ 0 \u0628\u0627\u064a\u062a \u2014 \u062a\u0645 \u0645\u062d\u0648 \u062c\u0645\u064a\u0639 \u0627\u0644\u0643\u0644\u0645\u0627\u062a \u0648\u0627\u0644\u0631\u0645\u0648\u0632 \u0648\u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641 \u0646\u0647\u0627\u0626\u064a\u0627\u064b ]",
        editorWipeCta = "\u0645\u0633\u062d \u0643\u0644 \u0627\u0644\u0631\u0645\u0648\u0632 \u0648\u0627\u0644\u062d\u0630\u0641 \u0646\u0647\u0627\u0626\u064a\u0627\u064b",
        editorWipeProgress = "\u062c\u0627\u0631\u064d \u0645\u062d\u0648 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0648\u0627\u0644\u062d\u0630\u0641...",
        wipeConfirmTitle = "\u062a\u0623\u0643\u064a\u062f \u0627\u0644\u0645\u0633\u062d \u0627\u0644\u0646\u0647\u0627\u0626\u064a",
        wipeConfirmText = "\u0633\u064a\u062a\u0645 \u0627\u0633\u062a\u0628\u062f\u0627\u0644 \u062c\u0645\u064a\u0639 \u0631\u0645\u0648\u0632 \u0648\u0628\u0627\u064a\u062a\u0627\u062a \u0647\u0630\u0627 \u0627\u0644\u0645\u0644\u0641 \u0628\u0628\u064a\u0627\u0646\u0627\u062a \u0641\u0627\u0631\u063a\u0629 \u062b\u0645 \u062d\u0630\u0641\u0647 \u0646\u0647\u0627\u0626\u064a\u0627\u064b \u0645\u0646 \u0627\u0644\u062c\u0647\u0627\u0632. \u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0644\u062a\u0631\u0627\u062c\u0639 \u0639\u0646 \u0647\u0630\u0647 \u0627\u0644\u0639\u0645\u0644\u064a\u0629.",
        wipeConfirm = "\u0627\u0645\u0633\u062d \u0648\u0627\u062d\u0630\u0641 \u0646\u0647\u0627\u0626\u064a\u0627\u064b",
        wipeCancel = "\u0625\u0644\u063a\u0627\u0621",
        wipeAllConfirmTitle = "\u0645\u0633\u062d \u0648\u062d\u0630\u0641 \u062c\u0645\u064a\u0639 \u0627\u0644\u0645\u0644\u0641\u0627\u062a \u0627\u0644\u0645\u062e\u062a\u0627\u0631\u0629\u061f",
        wipeAllConfirmText = "\u0633\u064a\u062a\u0645 \u0641\u062a\u062d \u0648\u0645\u0633\u062d \u0643\u0644 \u0627\u0644\u0631\u0645\u0648\u0632 \u0641\u064a \u062c\u0645\u064a\u0639 \u0627\u0644\u0635\u0648\u0631 \u0648\u0627\u0644\u0641\u064a\u062f\u064a\u0648\u0647\u0627\u062a \u0627\u0644\u0645\u062e\u062a\u0627\u0631\u0629 \u0648\u0627\u0644\u0643\u062a\u0627\u0628\u0629 \u0641\u0648\u0642 \u0628\u064a\u0627\u0646\u0627\u062a\u0647\u0627 \u062b\u0645 \u062d\u0630\u0641\u0647\u0627 \u0646\u0647\u0627\u0626\u064a\u0627\u064b.",
        backToList = "\u0627\u0644\u0639\u0648\u062f\u0629 \u0644\u0644\u0642\u0627\u0626\u0645\u0629",
        nextFile = "\u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u062a\u0627\u0644\u064a",
        summaryWipedTitle = "\u062a\u0645 \u0645\u0633\u062d \u0627\u0644\u0631\u0645\u0648\u0632 \u0648\u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641 \u0628\u0644\u0627 \u0623\u062b\u0631",
        summaryWipedMessage = "\u062a\u0645\u062a \u0627\u0644\u0643\u062a\u0627\u0628\u0629 \u0641\u0648\u0642 \u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u0644\u0641 \u0648\u062a\u0635\u0641\u064a\u0631\u0647 \u062b\u0645 \u062d\u0630\u0641\u0647 \u0646\u0647\u0627\u0626\u064a\u0627\u064b \u0645\u0646 \u0648\u062d\u062f\u0629 \u0627\u0644\u062a\u062e\u0632\u064a\u0646.",
        summaryWipedLabel = "\u062a\u0645 \u0645\u0633\u062d \u0627\u0644\u0631\u0645\u0648\u0632 \u0648\u062a\u0635\u0641\u064a\u0631 \u0627\u0644\u0645\u0644\u0641 \u0625\u0644\u0649 0 \u0628\u0627\u064a\u062a",
        summaryFailedTitle = "\u062a\u0639\u0630\u0631 \u062a\u0639\u062f\u064a\u0644 \u0647\u0630\u0627 \u0627\u0644\u0645\u0644\u0641",
        settingsTitle = "\u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u0645\u062d\u0648 \u0627\u0644\u0622\u0645\u0646",
        settingsStrategy = "\u0645\u0633\u062a\u0648\u0649 \u0627\u0644\u0643\u062a\u0627\u0628\u0629 \u0641\u0648\u0642 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a",
        strategyQuick = "\u0645\u0633\u062d \u0633\u0631\u064a\u0639 (\u062a\u0645\u0631\u064a\u0631\u0629 \u0648\u0627\u062d\u062f\u0629 0x00)",
        strategyQuickDesc = "\u064a\u0645\u0633\u062d \u0643\u0644 \u0627\u0644\u0631\u0645\u0648\u0632 \u0648\u064a\u0633\u062a\u0628\u062f\u0644\u0647\u0627 \u0628\u0623\u0635\u0641\u0627\u0631 \u062b\u0645 \u064a\u0641\u0631\u063a \u0627\u0644\u0645\u0644\u0641 \u0648\u064a\u062d\u0630\u0641\u0647 \u0641\u0648\u0631\u0627\u064b.",
        strategyStandard = "\u0645\u0633\u062d \u0639\u0645\u064a\u0642 (3 \u062a\u0645\u0631\u064a\u0631\u0627\u062a \u0623\u0645\u0646\u064a\u0629)",
        strategyStandardDesc = "\u064a\u0643\u062a\u0628 \u0628\u064a\u0627\u0646\u0627\u062a \u0639\u0634\u0648\u0627\u0626\u064a\u0629 \u062b\u0645 \u0646\u0645\u0637 \u0628\u0627\u064a\u062a\u0627\u062a \u062b\u0645 \u0623\u0635\u0641\u0627\u0631 \u0642\u0628\u0644 \u0627\u0644\u062a\u0641\u0631\u064a\u063a \u0648\u0627\u0644\u062d\u0630\u0641 \u0627\u0644\u0646\u0647\u0627\u0626\u064a.",
        settingsThemeTitle = "\u0627\u0644\u0645\u0638\u0647\u0631",
        settingsThemeDark = "\u0627\u0644\u0648\u0636\u0639 \u0627\u0644\u062f\u0627\u0643\u0646",
        settingsThemeDescDark = "\u0648\u0627\u062c\u0647\u0629 \u062f\u0627\u0643\u0646\u0629 \u0639\u0627\u0644\u064a\u0629 \u0627\u0644\u062a\u0628\u0627\u064a\u0646 \u0645\u0631\u064a\u062d\u0629 \u0644\u0642\u0631\u0627\u0621\u0629 \u0627\u0644\u0631\u0645\u0648\u0632.",
        settingsLanguageTitle = "\u0644\u063a\u0629 \u0627\u0644\u062a\u0637\u0628\u064a\u0642",
        langArabic = "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
        langEnglish = "English",
        settingsNoteTitle = "\u0645\u0644\u0627\u062d\u0638\u0629 \u062a\u0642\u0646\u064a\u0629 \u0647\u0627\u0645\u0629",
        settingsNoteDesc = "\u064a\u0639\u0645\u0644 \u0627\u0644\u0645\u0633\u062d \u0639\u0644\u0649 \u0627\u0644\u0645\u0644\u0641\u0627\u062a \u0627\u0644\u0645\u062d\u0644\u064a\u0629 \u0627\u0644\u0645\u062e\u062a\u0627\u0631\u0629 \u0639\u0628\u0631 \u0645\u0646\u062a\u0642\u064a \u0627\u0644\u0646\u0638\u0627\u0645. \u0627\u0644\u0646\u0633\u062e \u0627\u0644\u0633\u062d\u0627\u0628\u064a\u0629 (\u0645\u062b\u0644 \u0635\u0648\u0631 Google) \u064a\u062c\u0628 \u062d\u0630\u0641\u0647\u0627 \u0645\u0646 \u0627\u0644\u0633\u062d\u0627\u0628\u0629 \u0628\u0634\u0643\u0644 \u0645\u0646\u0641\u0635\u0644.",
        settingsClose = "\u0625\u063a\u0644\u0627\u0642",
        stageLabel = { stage ->
            when (stage) {
                // The when is the lambda's result and has no else branch. It therefore compiles
                // only while its seven branches cover every WipeStage constant. If a stage is
                // added to WipeStage, a branch is needed here and in the English table before the
                // build succeeds.
                WipeStage.READING -> "\u062c\u0627\u0631\u064d \u0642\u0631\u0627\u0621\u0629 \u0627\u0644\u0631\u0645\u0648\u0632..."
                // The 1/3 in this label is fixed ASCII text inside the escaped string. It is not
                // computed from the stage or from the configured wipe method, so it reads the same
                // whichever method led to this stage.
                WipeStage.OVERWRITING_RANDOM -> "\u0627\u0644\u0645\u0631\u062d\u0644\u0629 1/3: \u0627\u0644\u0643\u062a\u0627\u0628\u0629 \u0628\u0628\u064a\u0627\u0646\u0627\u062a \u0639\u0634\u0648\u0627\u0626\u064a\u0629..."
                // Only the two overwrite stages carry a pass number in their label. The stages
                // after them are labelled without one, in this table and in the English one.
                WipeStage.OVERWRITING_PATTERN -> "\u0627\u0644\u0645\u0631\u062d\u0644\u0629 2/3: \u0627\u0633\u062a\u0628\u062f\u0627\u0644 \u0627\u0644\u0631\u0645\u0648\u0632..."
                // Each branch returns a string literal, and the lambda keeps no state. Calling
                // stageLabel again for the same stage therefore always gives equal text.
                WipeStage.ZEROING_SYMBOLS -> "\u062a\u0635\u0641\u064a\u0631 \u062c\u0645\u064a\u0639 \u0627\u0644\u0643\u0644\u0645\u0627\u062a \u0648\u0627\u0644\u0631\u0645\u0648\u0632..."
                // Like the other in-progress labels in this table, this one ends with three dots.
                // That matches the English table, where only COMPLETED lacks them.
                WipeStage.TRUNCATING -> "\u062a\u0641\u0631\u064a\u063a \u0627\u0644\u0645\u0644\u0641 \u0625\u0644\u0649 0 \u0628\u0627\u064a\u062a..."
                // The order of the branches mirrors the English table for easier side-by-side
                // editing. Matching does not depend on that order, because each constant hits
                // exactly one branch.
                WipeStage.DELETING_FILE -> "\u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641 \u0646\u0647\u0627\u0626\u064a\u0627\u064b \u0645\u0646 \u0627\u0644\u062c\u0647\u0627\u0632..."
                // COMPLETED has its own label. A caller can therefore show stageLabel for the
                // final state the same way as for the running ones, with no special case.
                WipeStage.COMPLETED -> "\u0627\u0643\u062a\u0645\u0644 \u0627\u0644\u0645\u0633\u062d \u0628\u062f\u0648\u0646 \u0623\u062b\u0631"
            }
        },
        wipingFileLabel = { idx, tot -> "\u062c\u0627\u0631\u064d \u0645\u0633\u062d \u0627\u0644\u0645\u0644\u0641 $idx \u0645\u0646 $tot..." }
    )

    /**
     * The English table fills the same named parameters and its plain-text values show what each
     * key is for. The lambdas insert their arguments exactly as given, with no number formatting.
     * With r = 3 and l = 5, photosRemaining yields "Photos: 3 / 5 left". paymentPendingLabel given
     * ABC123 yields "Pending payment reference: ABC123". Numbers inside the fixed strings are
     * literal text tied to no value in this file: the free limit, the 6 KB preview, the 30-day
     * plan and the 6-character minimum. Changing such a limit means editing both tables.
     * WEBSITE_PAYMENT_URL and VERIFY_PAYMENT_ENDPOINT appear here only as displayed words; nothing
     * looks them up.
     */
    private val EnglishStrings = AppStrings(
        appName = "ZeroTrace",
        tagline = "No-Trace Media Eraser",
        languageToggle = "\u0639\u0631\u0628\u064a",
        subtitle = "Wipe & display settings",
        heroBadge = "LOCAL PRIVACY SHREDDER",
        heroTitle = "Erase Photos & Videos With Zero Trace",
        heroSubtitle = "Pick sensitive photos or videos, inspect their raw characters and symbols in the built-in text editor, wipe all bytes, and permanently delete the file.",
        pickFiles = "Select Photos & Videos",
        pickImagesOnly = "Photos Only",
        pickVideosOnly = "Videos Only",
        howItWorksTitle = "How Secure Wipe Works",
        step1 = "1. Pick Media",
        step2 = "2. Open as Raw Text",
        step3 = "3. Erase & Delete",
        selectedFiles = "Selected Files",
        clearAll = "Clear List",
        openAsText = "Open in Text Editor",
        wipeAll = "Wipe & Delete All",
        imageTag = "Photo",
        videoTag = "Video",
        remove = "Remove from queue",
        statusIdle = "Ready to wipe",
        statusWiping = "Wiping symbols...",
        statusComplete = "Wiped & Deleted Forever",
        statusZeroed = "Zeroed to 0 Bytes",
        statusError = "Write Restricted",
        sessionLogTitle = "Transient Session Log",
        sessionLogClear = "Clear Log",
        sessionLogSecurity = "Zero file names, logs, or thumbnails are stored on disk.",
        emptyQueue = "Tap \"Select Photos & Videos\" above to load files into the shredder queue.",
        usageFreeRemaining = "Free Allowance Remaining",
        usageProActive = "ZeroTrace Pro Active",
        usageProUnlimited = "Unlimited photo and video zero-trace wiping unlocked.",
        photosRemaining = { r, l -> "Photos: $r / $l left" },
        videosRemaining = { r, l -> "Videos: $r / $l left" },
        usageActivePro = "Go Pro",
        usageLimitReached = "Free Limit Reached",
        goPro = "Subscribe to Continue",
        paywallTitle = "Upgrade to ZeroTrace Pro",
        paywallSubtitle = "You have reached the free limit (5 photos and 2 videos). Subscribe via Sham Cash or USDT to continue without limits.",
        paywallFeatureUnlimited = "Unlock unlimited zero-trace wiping for all photos and videos via Sham Cash or USDT.",
        featureUnlimited = "Unlimited photo & video erasing",
        featureEditor = "Built-in raw text editor with overwrite & permanent delete",
        featureDeepWipe = "3-pass deep overwrite & batch shredding",
        plan1Title = "Monthly Plan",
        plan1Duration = "30-day unlimited access",
        plan2Title = "Annual Plan",
        plan2Duration = "Full year unlimited access • Best value",
        plan2Badge = "BEST VALUE",
        paymentMethod = "Select Payment Method",
        shamCash = "Sham Cash",
        usdtWallet = "USDT",
        shamAccountLabel = "Sham Cash Account / Code",
        usdtNetworkLabel = "Transfer Network",
        usdtAddressLabel = "USDT Wallet Address",
        usdtNotSet = "Not configured yet — set in website/build config",
        copyToClipboard = "Copy",
        copied = "Copied",
        shamInstructions = "Transfer the plan amount to the Sham Cash account above, then enter your transaction number or website activation code.",
        usdtInstructions = "Send USDT on the selected network, then paste your transaction hash (TXID) or website activation code.",
        shamReferenceLabel = "Sham Cash Reference / Activation Code",
        txIdLabel = "Transaction Hash (TXID) / Activation Code",
        txIdPlaceholder = "Enter reference or TXID (min 6 characters)",
        txIdError = "Please enter a valid reference or TXID (at least 6 characters, no spaces).",
        verifyPayment = "Verify Payment & Activate",
        refreshStatus = "Re-check Payment Status",
        openWebsitePayment = "Pay on App Website",
        websitePaymentNote = "Configure WEBSITE_PAYMENT_URL when your app website is live.",
        paymentPendingNote = "Payment reference saved locally as pending. Connect your website backend (VERIFY_PAYMENT_ENDPOINT) in build config for automatic verification.",
        paymentPendingLabel = { ref -> "Pending payment reference: $ref" },
        editorTitle = "Raw Text Editor",
        editorBack = "Back",
        editorSymbolsView = "Text Symbols",
        editorHexView = "Hex + Text",
        editorReadOnly = "RAW DATA EXPOSED",
        editorErasingLabel = "ERASING SYMBOLS...",
        editorErasedLabel = "0 BYTES — DELETED",
        editorSafeNote = "Showing first 6 KB of raw symbols for speed — wiping overwrites 100% of the file.",
        editorErasedMessage = "[ 0 BYTES — ALL WORDS & SYMBOLS ERASED, FILE DELETED ]",
        editorWipeCta = "Erase All Symbols & Delete Permanently",
        editorWipeProgress = "Overwriting & Deleting...",
        wipeConfirmTitle = "Confirm Permanent Wipe",
        wipeConfirmText = "All raw symbols and bytes in this file will be overwritten with zeroes and the file will be permanently deleted. This cannot be undone.",
        wipeConfirm = "Erase & Delete",
        wipeCancel = "Cancel",
        wipeAllConfirmTitle = "Wipe & Delete All Selected Files?",
        wipeAllConfirmText = "Every queued photo and video will have all its bytes overwritten, truncated to zero, and permanently deleted.",
        backToList = "Back to Queue",
        nextFile = "Next File",
        summaryWipedTitle = "Symbols Erased & File Deleted",
        summaryWipedMessage = "File bytes were overwritten, truncated to 0 bytes, and permanently removed from storage.",
        summaryWipedLabel = "Symbols Erased (0 Bytes Saved)",
        summaryFailedTitle = "Unable to Modify File",
        settingsTitle = "Secure Wipe Settings",
        settingsStrategy = "Overwrite Method",
        strategyQuick = "Fast Wipe (1-Pass Zero Fill)",
        strategyQuickDesc = "Overwrites all raw bytes with 0x00, truncates to zero, and deletes immediately.",
        strategyStandard = "Deep Wipe (3-Pass Overwrite)",
        strategyStandardDesc = "Writes random noise, pattern bytes, and zeroes before truncating and deleting.",
        settingsThemeTitle = "Appearance",
        settingsThemeDark = "Dark Theme",
        settingsThemeDescDark = "High-contrast obsidian terminal interface.",
        settingsLanguageTitle = "App Language",
        langArabic = "العربية",
        langEnglish = "English",
        settingsNoteTitle = "Technical Privacy Note",
        settingsNoteDesc = "Wiping operates on local files chosen via the system picker. Cloud-synced copies (e.g. Google Photos) must be deleted from the cloud separately.",
        settingsClose = "Close",
        stageLabel = { stage ->
            when (stage) {
                // Each branch pairs with the Arabic branch for the same WipeStage, so a wording
                // change here usually needs its counterpart there. This when is also exhaustive
                // without an else, so a new stage must get an English label too.
                WipeStage.READING -> "Reading raw symbol stream..."
                // For OVERWRITING_RANDOM the user sees "Pass 1/3: Overwriting with random
                // noise...". The pass number is part of the literal and is not derived from the
                // stage.
                WipeStage.OVERWRITING_RANDOM -> "Pass 1/3: Overwriting with random noise..."
                // This is the second and last label that carries a pass number. The 2/3 is fixed
                // text, like the 1/3 above.
                WipeStage.OVERWRITING_PATTERN -> "Pass 2/3: Overwriting symbol pattern..."
                // ZEROING_SYMBOLS comes after the two overwrite passes in the branch order. The
                // label itself says nothing about the quick or deep method being used.
                WipeStage.ZEROING_SYMBOLS -> "Zeroing all words & symbols..."
                // The label names the end size of 0 bytes as literal text. It does not read the
                // file's actual size.
                WipeStage.TRUNCATING -> "Truncating file to 0 bytes..."
                // DELETING_FILE has its own label, separate from TRUNCATING, so the two steps can
                // be shown one after the other.
                WipeStage.DELETING_FILE -> "Permanently deleting file..."
                // Only COMPLETED ends without three dots, marking it as the one finished state.
                // The wipingFileLabel that follows prints its two values as given: idx 2 and tot 4
                // give "Wiping file 2 of 4...". Whether the first file shows as 0 or 1 depends on
                // what the caller passes.
                WipeStage.COMPLETED -> "Wipe complete — zero trace"
            }
        },
        wipingFileLabel = { idx, tot -> "Wiping file $idx of $tot..." }
    )

    /**
     * Looks up the prebuilt table for the given language and returns it. Nothing is copied or
     * built in this function. Two calls with the same language return the very same AppStrings
     * instance, so a caller holding an earlier result sees the same values as a later call. The
     * return type is non-null and every branch yields one of the two tables, so callers need no
     * fallback.
     */
    fun forLanguage(language: AppLanguage): AppStrings {
        // The when is used as the return value and has no else branch. It compiles only while its
        // two branches cover every AppLanguage value. Adding a language to AppLanguage therefore
        // fails the build until a table and a branch are added here. Every language that compiles
        // thus maps to a table.
        return when(language) {
            // ARABIC returns the table whose entries are written as escapes.
            AppLanguage.ARABIC -> ArabicStrings
            // ENGLISH returns the table with plain ASCII text, apart from its language-name
            // entries.
            AppLanguage.ENGLISH -> EnglishStrings
        }
    }
}
