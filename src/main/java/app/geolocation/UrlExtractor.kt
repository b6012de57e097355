/*
 * Finds URL-like substrings for a few schemes using a case-insensitive regex and returns them in
 * order of appearance. Null input yields an empty list.
 */
package app.geolocation

import java.util.regex.Pattern

const val URL_PATTERN =
    "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)"

object UrlExtractor {

    fun extractUrls(input: String?): List<String> {
        if (input == null) {
            return emptyList()
        }

        val result = mutableListOf<String>()

        val pattern = Pattern.compile(URL_PATTERN, Pattern.CASE_INSENSITIVE)
        val urlMatcher = pattern.matcher(input)

        // Matches never overlap, because each search resumes after the end of the previous match.
        while (urlMatcher.find()) {
            result.add(input.substring(urlMatcher.start(0), urlMatcher.end(0)))
        }

        return result
    }
}
