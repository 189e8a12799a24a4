/*
 * Abstracts reading the current time in milliseconds, so callers need not use the system clock
 * directly.
 */
package app.screen

interface Clock {
	fun currentTimeMillis(): Long
}
