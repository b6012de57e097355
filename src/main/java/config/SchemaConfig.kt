package config

/**
 * The settings the event schema is made from.
 */
data class SchemaConfig(val name: String, val version: Int)
