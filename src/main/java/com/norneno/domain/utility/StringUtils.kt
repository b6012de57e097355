/*
 * Scores how alike two strings are. apply returns a Jaro-Winkler similarity rounded to two
 * decimals, built from the counts that matches collects. getFuzzyDistance scores query characters
 * found in order within a term. Neither keeps state between calls.
 */
package com.norneno.domain.utility

import java.util.Locale

object StringUtils {

    /**
     * String compare algorithm with implementation of
     * Jaro-Winkler distance algorithm
     *
     * @return degree of matching strings in range [0-1], 1 - the same strings, 0 - no similarity
     */
    fun apply(left: CharSequence, right: CharSequence): Double {
        val m = matches(left, right)
        // An empty string on either side gives no matches, so the method returns 0 before any
        // division.
        if (m[0] == 0) {
            return 0.0
        }
        // For "martha" and "marhta" there are 6 matches and 1 transposition, so the score is (1 +
        // 1 + 5/6) / 3 ≈ 0.944.
        val j = (m[0].toDouble() / left.length + m[0].toDouble() / right.length + (m[0] - m[1]) / m[0].toDouble()) / 3
        // Above 0.7, the common prefix lifts the score by a factor of min(0.1, 1/longer length).
        // For that pair, 0.944 + 0.1 * 3 * 0.056 ≈ 0.961, which rounds to 0.96.
        val jw: Double = if (j < 0.7) j else j + Math.min(0.1, 1.0 / m[3]) * m[2] * (1.0 - j)
        return (Math.round(jw * 100.0) / 100.0)
    }

    private fun matches(s1: CharSequence, s2: CharSequence): IntArray {
        val max: CharSequence
        val min: CharSequence

        if (s1.length > s2.length) {
            max = s1
            min = s2
        } else {
            max = s2
            min = s1
        }

        // Characters match only when they lie within half the longer length minus one of each
        // other's position, and each character of the longer string can be claimed only once.
        val range = Math.max(max.length / 2 - 1, 0)
        val matchIndexes = IntArray(min.length) { -1 }
        val matchFlags = BooleanArray(max.length) { false }

        var matches = 0
        for (mi in min.indices) {
            val c1 = min[mi]
            var xi = Math.max(mi - range, 0)
            val xn = Math.min(mi + range + 1, max.length)
            while (xi < xn) {
                if (!matchFlags[xi] && c1 == max[xi]) {
                    matchIndexes[mi] = xi
                    matchFlags[xi] = true
                    matches++
                    break
                }
                xi++
            }
        }

        val ms1 = CharArray(matches)
        val ms2 = CharArray(matches)
        var i = 0
        var si = 0
        while (i < min.length) {
            if (matchIndexes[i] != -1) {
                ms1[si] = min[i]
                si++
            }
            i++
        }
        var i1 = 0
        var si1 = 0
        while (i1 < max.length) {
            if (matchFlags[i1]) {
                ms2[si1] = max[i1]
                si1++
            }
            i1++
        }
        // Matched characters are compared in order of appearance in each string, and the mismatch
        // count is halved on return.
        var transpositions = 0
        for (mi in ms1.indices) {
            if (ms1[mi] != ms2[mi]) {
                transpositions++
            }
        }
        var prefix = 0
        for (mi in min.indices) {
            if (s1[mi] == s2[mi]) {
                prefix++
            } else {
                break
            }
        }
        return intArrayOf(matches, transpositions / 2, prefix, max.length)
    }

    fun getFuzzyDistance(term: CharSequence, query: CharSequence, locale: Locale): Int {
        // Count query characters found in order within the term
        val termLowerCase = term.toString().lowercase(locale)
        val queryLowerCase = query.toString().lowercase(locale)

        var score = 0

        var termIndex = 0
        // Starting at Int.MIN_VALUE keeps the first match from earning the adjacency bonus.
        var previousMatchingCharacterIndex = Int.MIN_VALUE

        // Example: with the term "kotlin" and the query "kot", k scores 1, o directly after it
        // adds 3 and t adds 3, for a total of 7. The term index only moves forward, so characters
        // found out of order are skipped.
        for (i in queryLowerCase.indices) {
            val queryChar = queryLowerCase[i]

            var termCharacterMatchFound = false
            while (termIndex < termLowerCase.length && !termCharacterMatchFound) {
                val termChar = termLowerCase[termIndex]
                if (queryChar == termChar) {
                    score++

                    //bonus if this character directly follows the previous match
                    if (previousMatchingCharacterIndex == termIndex - 1) {
                        score += 2
                    }
                    termCharacterMatchFound = true
                    previousMatchingCharacterIndex = termIndex
                }
                ++termIndex
            }
        }
        return score
    }

}
