/*
 * Turns provider group titles into one of the ten canonical genres. resolve trims and lowercases
 * its input and tries a case-insensitive canonical match before any alias set. aliasesFor goes the
 * other way and lists the spellings that a canonical genre covers.
 */
package com.zalterix.app.utils

/**
 * Maps provider ugly genre names to clean, canonical genres.
 */
object GenreMap {
    val canonical = listOf(
        "Action", "Comedy", "Drama", "Sci-Fi", "Animation",
        "Documentary", "Fantasy", "Crime", "Romance", "Thriller"
    )

    private val aliasMap: Map<String, Set<String>> = mapOf(
        "Action" to setOf("action", "aktion", "action & adventure", "adventure"),
        "Comedy" to setOf("comedy", "komödie", "fun"),
        "Drama" to setOf("drama"),
        "Sci-Fi" to setOf("sci-fi", "science fiction", "sci fi", "scifi"),
        "Animation" to setOf("animation", "anime", "cartoon"),
        "Documentary" to setOf("documentary", "dokumentation", "doku"),
        "Fantasy" to setOf("fantasy"),
        "Crime" to setOf("crime", "krimi"),
        "Romance" to setOf("romance", "romanze", "love"),
        "Thriller" to setOf("thriller"),
    )

    fun resolve(groupTitle: String?): String? {
        // Null input yields null; alias matching needs the whole trimmed title, so "Action &
        // Adventure " resolves to Action while "action adventure" resolves to nothing.
        val gt = groupTitle?.trim()?.lowercase() ?: return null
        return canonical.firstOrNull { it.lowercase() == gt }
            ?: aliasMap.entries.firstOrNull { gt in it.value }?.key
    }

    /** Returns all alias strings mapping to the given canonical genre, plus the genre itself as given and lowercased. */
    fun aliasesFor(canonicalGenre: String): List<String> {
        val key = canonicalGenre.trim()
        // Lookup uses the exact canonical spelling, so "action" finds no aliases and yields only
        // ["action"]; the result is a set, so "Action" gives its four aliases plus "Action".
        return (aliasMap[key]?.toMutableSet() ?: mutableSetOf())
            .also { it.add(key.lowercase()) }
            .plus(key)
            .toList()
    }
}
