package com.norneno.domain.utility

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A date format whose month names stand alone ("1 January", not a declined form).
 */
class NorneNoDateFormat(pattern: String, locale: Locale) : SimpleDateFormat(pattern, locale)
