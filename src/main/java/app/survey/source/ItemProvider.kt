/*
 * Declares a source that supplies SourceItem lists on demand.
 */
package app.survey.source

interface ItemProvider {
    fun getItems(): List<SourceItem>
}
