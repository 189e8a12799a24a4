/*
 * Implements SurveyPointStore, which declares no members, so the class needs no body.
 */
package app.survey.point

class SurveyPointStoreImpl : SurveyPointStore
