package com.talsano.surveys.entities.survey.theme

/**
 * The colours of one theme; each ThemeType has its own kind.
 */
interface ColorScheme
