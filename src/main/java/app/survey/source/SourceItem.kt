/*
 * Declares SourceItem, an interface with no members that any class can implement.
 */
package app.survey.source

interface SourceItem
